/*
 * Draws a vertical scroll indicator: a track bitmap stretched to the control height, with a marker
 * bitmap placed along it by a 0 to 100 mark. The mark is set from outside through setMark. The
 * control returns false for clicks and scrolls and does not change the mark in response to them.
 */
package com.zalvetor.android.uicontrols.controls;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.uicontrols.DWControlsManager;

public class DWScrollBar extends DWControl
{
	/**
	 * Marker position as a percentage of its travel; a negative value hides the marker.
	 */
	private int m_mark			= 0;
	private Bitmap img_mark=null;
	private Bitmap img_rect=null;
	
	
	public DWScrollBar(int h)
	{
		initImage();
		// Width comes from the track image and height from the caller.
		setShowWideHigh(img_rect.getWidth(), h);
	}
	
	public DWScrollBar(int x,int y,int h)
	{
		initImage();
		setPoint(x, y);
		setShowWideHigh(img_rect.getWidth(), h);
	}

	private void initImage()
	{
		img_mark = DWControlsManager.getInstance().createControlImage("huadongkuai");
		img_rect = DWControlsManager.getInstance().createControlImage("huadongtiao");
	}

	@Override
	public void render(DWGraphics g)
	{
		if (img_rect == null || img_mark == null) return;
		setClip(g);
		g.drawBitmap(img_rect, m_show_x, m_show_y, m_show_w, m_show_h, 20);
		if (m_mark >= 0)
		{
			int xx=m_show_x+3;
			// Travel is the control height minus the marker height, so 0 puts the marker at the
			// top and 100 at the bottom. With height 200, marker 20 and mark 50, it sits at
			// 50*180/100=90.
			int yy=m_show_y + m_mark * (m_show_h - img_mark.getHeight()) / 100;
			g.drawBitmap(img_mark, xx, yy, 20);
		}
	}

	@Override
	public void renderLimits(DWGraphics g, int x, int y, int w, int h,
			int offsetx, int offsety)
	{
		if (img_rect == null || img_mark == null) return;
		setSubClip(g, x, y, w, h, offsetx, offsety);
		g.drawBitmap(img_rect, m_show_x+x-offsetx, m_show_y+y-offsety, m_show_w, m_show_h, 20);
		if (m_mark >= 0)
		{
			int xx=m_show_x+x+3-offsetx;
			// Same placement as render, moved by the parent origin and shifted back by the scroll
			// offsets.
			int yy=m_show_y+y + m_mark * (m_show_h - img_mark.getHeight()) / 100-offsety;
			g.drawBitmap(img_mark, xx, yy, 20);
		}
	}
	@Override
	public void logic()
	{
	}

	@Override
	public boolean doClick(float pointX, float pointY)
	{
		return false;
	}

	@Override
	public boolean doScroll(PointF point1, PointF point2, float distanceX,
			float distanceY)
	{
		return false;
	}

	public void setMark(int mark)
	{
		m_mark = mark;
	}

	public int getMark()
	{
		return m_mark;
	}

}
