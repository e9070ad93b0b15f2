/*
 * Lays out a list of labels as a grid of radio cells, num_w per row, and tracks the selection as a
 * flat index into the original list. The constructor splits the array into rows, the last possibly
 * shorter, and sizes the control to a full grid of radio_w by radio_h cells. render and
 * renderLimits draw the same cell contents and differ only in origin and clip. doClick maps a tap
 * to a cell, updates the selection and calls the listener.
 */
package com.zalvetor.android.uicontrols.controls;

import android.graphics.Bitmap;

import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.core.graphics.DWGraphics;

public class DWRadioButton extends DWControl
{
	private int m_num_w		= 0;
	/**
	 * Rows of labels; only the last row can hold fewer than m_num_w entries.
	 */
	private String[][] m_contents	= null;
	/**
	 * Flat index i*m_num_w + j of the selected label. It starts at 0, so the first label is
	 * selected before any click.
	 */
	private int m_select_index		= 0;
	private int m_color					= 0xffffffff;
	
	private int m_arc_w=20,m_arc_h=20;
	private int m_radio_w=0,m_radio_h=0;
	private Bitmap img_rect=null;
	private Bitmap img_select=null;
	
	
	public DWRadioButton(String[] contents,int num_w,int radio_w,int radio_h,
			                          Bitmap rect,Bitmap select)
	{
		if (contents == null)
		{
			throw new NullPointerException("DWRadioButton contents is null!");
		}
		m_num_w = num_w;
		m_radio_w = radio_w;
		m_radio_h = radio_h;
		m_arc_w = rect.getWidth();
		m_arc_h = rect.getHeight();
		img_rect = rect;
		img_select=select;
		// Row count is rounded up: 7 labels with num_w 3 give 2 + 1 = 3 rows. num_w must be
		// positive.
		int y = contents.length / num_w + (contents.length % num_w > 0 ? 1 : 0);
		m_contents = new String[y][];
		for (int i = 0; i < m_contents.length; i++)
		{
			// Labels left after i full rows, capped at num_w, so 7 labels fill rows of 3, 3 and 1.
			int l = contents.length - i * num_w;
			m_contents[i] = new String[l > num_w ? num_w : l];
			for (int j = 0; j < m_contents[i].length; j++)
			{
				m_contents[i][j] = contents[i * num_w + j];
			}
		}
		// Width assumes full rows even when the last row is short.
		setShowWideHigh(radio_w*num_w, radio_h*y);
	}

	public int getSelectIndex()
	{
		return m_select_index;
	}

	@Override
	public void refreshControl()
	{
	}

	@Override
	public void render(DWGraphics g)
	{
		setClip(g);
		// Horizontal centre of the label within a cell is the box width plus half the spare width,
		// and the label is centred on it by subtracting half its width. With radio_w 100 and a
		// 20-pixel box, the centre is 20+40=60.
		int arc_w_off=m_arc_w+(m_radio_w-m_arc_w)/2;
		int arc_h_off=(m_radio_h-m_arc_h)/2;
		// Vertical offset that centres one line of the default font in the cell.
		int font_h_off=(int)((m_radio_h-DWFont.getDefaultFont().getFontHeight())/(float)2);
		for (int i = 0; i < m_contents.length; i++)
		{
			for (int j = 0; j < m_contents[i].length; j++)
			{
				
				int strw=(int)(DWFont.getDefaultFont().stringWidth(m_contents[i][j]))/2;
				int nx=m_show_x+m_radio_w*j;
				int ny=m_show_y+m_radio_h*i;
				g.drawBitmap(img_rect, nx, ny+arc_h_off, 20);
				g.drawString(m_contents[i][j], m_color,nx+arc_w_off-strw, ny+font_h_off, 20);
				if (m_select_index == m_num_w * i + j)
				{
					// The selection mark is drawn at the centre point of the box image.
					g.drawBitmap(img_select, m_arc_w / 2 + nx, ny+arc_h_off+m_arc_h/2,3);
				}
				if (m_is_show)
				{
					g.drawRect(nx, ny, m_radio_w-1,m_radio_h-1);
				}
			}
		}
	}

	@Override
	public void renderLimits(DWGraphics g, int x, int y, int w, int h,
			int offsetx, int offsety)
	{
		setSubClip(g, x, y, w, h, offsetx, offsety);
		int arc_w_off=m_arc_w+(m_radio_w-m_arc_w)/2;
		int arc_h_off=(m_radio_h-m_arc_h)/2;
		int font_h_off=(int)((m_radio_h-DWFont.getDefaultFont().getFontHeight())/(float)2);
		for (int i = 0; i < m_contents.length; i++)
		{
			for (int j = 0; j < m_contents[i].length; j++)
			{
				
				int strw=(int)(DWFont.getDefaultFont().stringWidth(m_contents[i][j]))/2;
				// Same layout as render, moved by the parent origin and shifted back by the scroll
				// offsets.
				int nx=m_show_x+x+m_radio_w*j-offsetx;
				int ny=m_show_y+y+m_radio_h*i-offsety;
				g.drawBitmap(img_rect, nx, ny+arc_h_off, 20);
				g.drawString(m_contents[i][j], m_color,nx+arc_w_off-strw, ny+font_h_off, 20);
				if (m_select_index == m_num_w * i + j)
				{
					g.drawBitmap(img_select, m_arc_w / 2 + nx, ny+arc_h_off+m_arc_h/2,3);
				}
				if (m_is_show)
				{
					g.drawRect(nx, ny, m_radio_w-1,m_radio_h-1);
				}
			}
		}
	}

	@Override
	public void logic()
	{
	}

	@Override
	public boolean doClick(float x, float y)
	{
		if (checkPointOnRect(x,y))
		{
			x=x-m_show_x;y=y-m_show_y;
			for (int i = 0; i < m_contents.length; i++)
			{
				for (int j = 0; j < m_contents[i].length; j++)
				{
					// The strict comparisons leave shared cell borders unmatched, so a tap exactly
					// on a border selects nothing but is still consumed below.
					if (x > m_radio_w * j && x < m_radio_w * j + m_radio_w && y > m_radio_h * i && y < m_radio_h * i + m_radio_h)
					{
						// Row and column are turned back into the flat index: row 1, column 2 with
						// num_w 3 gives 5.
						m_select_index = m_num_w * i + j;
						if (m_listener != null)
						{
							m_listener.OnClick();
						}
						return true;
					}
				}
			}
			// Taps inside the control but past the last label of a short row are consumed without
			// changing the selection.
			return true;
		}
		else
		{
			return false;
		}
	}

}
