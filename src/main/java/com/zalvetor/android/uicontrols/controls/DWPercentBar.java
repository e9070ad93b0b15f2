/*
 * Draws a horizontal progress bar from two bitmaps. The background image is tiled across the whole
 * control, then the foreground image is tiled inside an inset area and clipped to the filled
 * fraction. Callers set that fraction with setPercent(current, total), and each draw recomputes
 * the filled width from those two longs, so nothing is cached between calls. setTurn makes render
 * fill from the right end instead of the left. The constructor derives the inset from the height
 * difference of the two images and sizes the control to the given length by the background height.
 */
package com.zalvetor.android.uicontrols.controls;

import android.graphics.Bitmap;

import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.utils.Tools;

public class DWPercentBar extends DWControl
{
	/**
	 * render divides by this value, so it must be non-zero whenever the bar is drawn.
	 */
	private long m_total_lenght		= 10;
	private long m_current_lenght	= 0;
	private Bitmap img_foreground=null;
	private Bitmap img_background=null;
	/**
	 * The foreground is centred vertically inside the background, and the same margin is used on
	 * the left.
	 */
	private int m_fimg_w=0,m_fimg_h=0,m_bimg_w=0,m_bimg_h=0;
	private int m_foreground_show_w=0,m_foreground_show_x=0,m_foreground_show_y=0;
	/**
	 * When true, render anchors the filled part at the right end of the foreground area.
	 */
	private boolean m_is_turn=false;
	
	public DWPercentBar(int lenght,Bitmap foreground,Bitmap background)
	{
		this(lenght,foreground,background,0,0);
	}
	
	public DWPercentBar(int lenght,Bitmap foreground,Bitmap background,
			                        int x,int y)
	{
		
		if (foreground==null)
		{
			Tools.debugPrintln("DWPercentBar foreground is null!");
		}
		if (background==null)
		{
			Tools.debugPrintln("DWPercentBar background is null!");
		}
		img_foreground = foreground;
		m_fimg_w = img_foreground.getWidth();
		m_fimg_h = img_foreground.getHeight();
		img_background = background;
		m_bimg_w = img_background.getWidth();
		m_bimg_h = img_background.getHeight();
		// Example: length 200, background height 20 and foreground height 12 give a margin of
		// (20-12)/2=4 and a foreground run of 200-8=192 pixels.
		m_foreground_show_w = lenght-(m_bimg_h-m_fimg_h);
		m_foreground_show_x = (m_bimg_h-m_fimg_h)/2;
		m_foreground_show_y = m_foreground_show_x;
		if (m_foreground_show_w<0)
		{
			Tools.debugPrintln("DWPercentBar freground height > background height!");
		}
		setPoint(x, y);
		setShowWideHigh(lenght, img_background.getHeight());
	}
		

	@Override
	public void refreshControl()
	{

	}

	public void setPercent(long current,long total)
	{
		if (current>total)
		{
			Tools.debugPrintln("DWPercentBar current > total!");
		}
		m_current_lenght = current;
		m_total_lenght = total;
	}
	
	public void setTurn(boolean turn)
	{
		m_is_turn = turn;
	}
	
	@Override
	public boolean doClick(float pointX, float pointY)
	{
		return false;
	}

	@Override
	public void render(DWGraphics g)
	{
		if (m_is_show)
		{
			int temp=0;
			// Background tiles repeat every bitmap width, and the clip trims the last tile at
			// m_show_w.
			g.setClip(m_show_x, m_show_y, m_show_w, m_show_h);
			for (temp=0;temp<m_show_w;temp+=m_bimg_w)
			{
				g.drawBitmap(img_background, m_show_x+temp, m_show_y, 20);
			}
			float percent=0;
			// The integer percentage is taken first, then scaled. With current 30 and total 80
			// this gives 30*100/80=37 (truncated), then 37*192/100=71 pixels using the widths
			// above.
			percent=  ((m_current_lenght*100)/m_total_lenght)*m_foreground_show_w/100;
			if (m_is_turn)
			{
				int offside=0;
				// offside shifts the clip start so the filled width ends at the right edge of the
				// foreground area: with 71 of 192 filled, the clip begins 121 pixels in.
				offside=m_foreground_show_w-(int)percent;
				g.setClip(m_show_x+m_foreground_show_x+offside, m_show_y, (int)percent, m_show_h);
				// The whole foreground run is tiled, and the clip set above limits what shows to
				// the filled width.
				for(temp=0;temp<m_foreground_show_w;temp+=m_fimg_w)
				{
					
					g.drawBitmap(img_foreground, m_show_x+m_foreground_show_x+offside+temp, m_show_y+m_foreground_show_y,  20);
				}
			}
			else
			{
				g.setClip(m_show_x+m_foreground_show_x, m_show_y, (int)percent, m_show_h);
				for(temp=0;temp<m_foreground_show_w;temp+=m_fimg_w)
				{
					
					g.drawBitmap(img_foreground, m_show_x+m_foreground_show_x+temp, m_show_y+m_foreground_show_y,  20);
				}
			}
		}
	}

	@Override
	public void renderLimits(DWGraphics g, int x, int y, int w, int h,
			int offsetx, int offsety)
	{
			if (m_is_show)
			{
				int temp=0;
				// Unlike render, this path ignores m_is_turn and does not clip to the filled
				// width; it draws only enough foreground tiles to cover that width.
				setSubClip(g, x, y, w, h, offsetx, offsety);
				for (temp=0;temp<m_show_w;temp+=m_bimg_w)
				{
					g.drawBitmap(img_background, m_show_x+x+temp, m_show_y+y, 20);
				}
				int percent=0;
				percent=  (int) (((m_current_lenght*100)/m_total_lenght)*m_foreground_show_w/100);
				for(temp=0;temp<percent;temp+=m_fimg_w)
				{
					int t=0;
					// The last tile is shifted left by its overhang t, so its right edge lands
					// exactly on the filled width. For a fill of 71 with tile width 30, tiles go
					// at 0 and 30, then at 60-19=41.
					if (temp+m_fimg_w>percent)
					{
						t=temp+m_fimg_w-percent;
					}
					g.drawBitmap(img_foreground, m_show_x+x+m_foreground_show_x+temp-t, m_show_y+y+m_foreground_show_y,  20);
				}
			}
	}

	@Override
	public void logic()
	{
	}

}
