/*
 * Sets up one role with animations and, each frame, repaints a black screen covered by 500 draws
 * of one bitmap, then the FPS readout. init must run before paint, because paint draws the bitmap
 * that init loads. init builds the role and calls initRoleRes, which loads one animation per
 * non-empty name into mUserResource, the same resource the role is built with. Every input handler
 * and recvMessage return false without acting, and logic and quit do nothing.
 */
package com.zalvetor.android.test;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.core.object.AbstractGameHandler;
import com.zalvetor.android.core.object.Animation;
import com.zalvetor.android.core.resource.ResHead;
import com.zalvetor.android.core.resource.Resource;
import com.zalvetor.android.core.resource.ResourceManager;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.ui.UIWindows;

import java.io.DataInputStream;
import java.util.Random;

public class Test extends AbstractGameHandler
{
	public Resource mUserResource = new Resource();
	private Bitmap m_bitmap;
	private Bitmap m_bitmap2;

	private Role m_role;
	public Test()
	{
		
	}
	
	int[] colors = new int[]{0xbbff0000,0x9900ff00,0x660000ff,0x33ffffff};
	private Random random = new Random(System.currentTimeMillis());
	
	public void logic()
	{
	}

	public boolean recvMessage(int messageId, DataInputStream dis)
			throws Exception
	{
		return false;
	}

	public boolean doDown(PointF point)
	{
		return false;
	}
	public boolean doClick(PointF point)
	{
		return false;
	}
	
	public boolean doDoubleClick(PointF point)
	{
		return false;
	}
	
	public boolean doLongPress(PointF point)
	{
		return false;
	}
	
	public boolean doScroll(PointF point1,PointF point2,float disx,float disy)
	{
		return false;
	}
	
	public boolean doLongScroll(PointF point1,PointF point2,float disx,float disy)
	{
		return false;
	}
	
	public boolean doFling(PointF point1,PointF point2,float velocityx,float velocityy)
	{
		return false;
	}
	
	public boolean doDrag(PointF point1,PointF point2,float disx,float disy)
	{
		return false;
	}
		
	/**
	 * Fills role.m_anims and role.m_refsResHead in parallel, one slot per name. A null or empty
	 * array returns before anything on the role is replaced.
	 */
	public void initRoleRes(final Role role, final String[] urls) {
		
		if(urls==null || urls.length==0){
			return ;
		}

		// 人物动画
		role.m_anims = new Animation[urls.length];
		role.m_refsResHead = new ResHead[urls.length];
		for (int i = 0; i < urls.length; i++) {
			// Null or empty names leave both slots null instead of loading, so code reading the
			// role must expect null animations.
			if (urls[i] != null && urls[i].length() != 0) {
				role.m_refsResHead[i] = new ResHead();
				role.m_refsResHead[i].m_type = 2;
				// A name abc gives /anim/abc.anim; each header uses type 2 and version 1.
				role.m_refsResHead[i].m_url = new StringBuffer().append("/anim/").append(urls[i]).append(".anim").toString();
				role.m_refsResHead[i].m_version = 1;
				role.m_anims[i] = (Animation)ResourceManager.getInstance().loadResource(mUserResource, role.m_refsResHead[i]);
			}
			else
			{
				role.m_refsResHead[i] = null;
				role.m_anims[i] = null;
			}
		}
		
		// Index 3 becomes the current animation, so the array needs at least four names: a shorter
		// one throws, and an empty name at index 3 leaves m_anim null.
		role.m_anim = role.m_anims[3];
	}

	@Override
	public void init()
	{
		m_bitmap = UIWindows.createImage("/img/000.gnp");
		
		m_bitmap2 = UIWindows.createImage("/img/icon/big_datubiao_0.gnp");
		
		m_role = new Role(mUserResource);
		m_role.m_sex = 1;
		m_role.m_posX = 400;
		m_role.m_posY = 300;
		// Each of the five names is first passed through getFigureName with its index, so
		// initRoleRes sees the converted names.
		String[] urls = {"","jianke_1","jianke_1","jianke_1",""};
		String[] urls2 = new String[urls.length];
		for(int i=0;i<urls.length;i++)
			urls2[i] = m_role.getFigureName(i, urls[i]);
		initRoleRes(m_role, urls2);
		m_role.setAction(1, true, true);
	}

	@Override
	public void quit()
	{
	}

	@Override
	public void paint(DWGraphics g)
	{
		// The clip and the black fill cover the whole screen, which wipes the previous frame.
		g.setClip(0, 0, DWGameManager.Screen_Width,DWGameManager.Screen_Height);
		g.setColor(0xff000000);
		g.fillRect(0,0,DWGameManager.Screen_Width,DWGameManager.Screen_Height);
		
		// paintFPS runs after the 500 draws, so its readout lands on top of them.
		for(int i=0;i<500;i++)
			g.drawBitmap(m_bitmap2, 0, 0, 20, true);
		
		paintFPS(g);
	}


	public boolean onTouch(MotionEvent event, PointF point)
	{
		return false;
	}

}
