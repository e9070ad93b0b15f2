/*
 * Holds the numeric codes that Particle switches on and the shared art those particles draw. Type
 * codes choose the art and trajectory codes choose the motion. initResource() fills the static
 * bitmap arrays and animations, and it must run before any Particle is constructed, because the
 * constructor copies these references.
 */
package com.zalvetor.android.game.particle;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.object.Animation;
import com.zalvetor.android.core.resource.ResHead;
import com.zalvetor.android.core.resource.ResourceManager;
import com.zalvetor.android.ui.UIWindows;

public class ParticleConstants {
	
	//路数
	public final static byte 类型_元宝=0;
	public final static byte 类型_花瓣=1;
	public final static byte 类型_喜灯=2;
	public final static byte 类型_闪心=3;
	public final static byte 类型_亲亲=4;
	
	
	//轨迹
	public final static byte 轨迹_左斜线=0;
	public final static byte 轨迹_右斜线=1;
	public final static byte 轨迹_花瓣=2;
	public final static byte 轨迹_喜灯左=3;
	public final static byte 轨迹_喜灯右=4;
	public final static byte 轨迹_亲亲静止 =5;
	public final static byte 轨迹_闪心=6;
	
	//动画组信息
	public final static byte 动画组_元宝雨_右=97;
	public final static byte 动画组_花瓣雨=98;
	public final static byte 动画组_结婚=99;
	
	public static Bitmap[] m_gold;
	public static Bitmap[] m_petal;
	
	private static String URL_HEART_ANIM = "/anim/jh_yanhua.anim";
	private static String URL_KISS_ANIM = "/anim/jh_xin.anim";
	private static String URL_HILIGHT_ANIM = "/anim/jh_denglong.anim";
	
	public static Animation m_heart;
	public static Animation m_kiss;
	public static Animation m_hilight;
	
	public static void initResource()
	{
		//元宝图片加载
		m_gold=new Bitmap[8];
		// Both arrays are sized 8 and filled in one loop bounded by m_gold.length; the file suffix
		// is "0" plus i+1, giving 01..08.
		m_petal=new Bitmap[8];
		for (int i = 0; i < m_gold.length; i++) {
			m_gold[i]= UIWindows.createImage("/img/particle/quanping_yuanbao_0"+(i+1)+".gnp");
			m_petal[i]= UIWindows.createImage("/img/particle/quanping_laba_0"+(i+1)+".gnp");
		}
		// The three animations load the same way, through ResourceManager into the game manager's
		// m_resourceStatic set, cast to Animation; they differ only in path.
		ResHead rh = new ResHead(2, URL_HEART_ANIM, 1);
		m_heart = (Animation)ResourceManager.getInstance().loadResource(DWGameManager.getInstance().m_resourceStatic, rh);
		
		rh = new ResHead(2, URL_KISS_ANIM, 1);
		m_kiss = (Animation)ResourceManager.getInstance().loadResource(DWGameManager.getInstance().m_resourceStatic, rh);
		
		
		rh = new ResHead(2, URL_HILIGHT_ANIM, 1);
		m_hilight = (Animation)ResourceManager.getInstance().loadResource(DWGameManager.getInstance().m_resourceStatic, rh);
	}
	
	
}
