/*
 * Builds a pop-up list of buttons stacked vertically over a framed background. It forwards touch
 * input to the buttons in coordinates relative to the menu's top-left corner. Every button uses
 * the given bitmap, so the menu width and row height come from that bitmap plus fixed gaps. A
 * click inside the menu records the clicked button in the index returned by getIndex and calls the
 * listener. A click outside calls destruct(), and both paths report the click as consumed.
 */
package com.zalvetor.android.uicontrols.controls;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.ui.UIWindows;

public class DWPopMenu extends DWControl
{
	private DWButton[] m_buttons			= null;
	/**
	 * Index of the last clicked button; it stays 0 until a click lands on a button.
	 */
	private int	m_index_menu				= 0;
	/**
	 * Horizontal gap on each side of a button, and vertical gap above and below each button.
	 */
	private final int GAP_W_BB=20;
	private final int GAP_H_BB=10;
	
	private DWBackground m_background=null;

	public DWPopMenu(String[] menus)
	{
		this(menus,UIWindows.createImage("/img/newui/anniu_6.gnp"));	
	}
	
	public DWPopMenu(String[] menus,Bitmap background)
	{
		if(menus == null)
		{
			throw new NullPointerException("DWPopMenu menus is null!");
		}
		if(background == null)
		{
			throw new NullPointerException("DWPopMenu background is null!");
		}
	
		img_background = background;
		int button_w=0,button_h=0;
		button_w = background.getWidth();
		button_h = background.getHeight();
		m_buttons = new DWButton[menus.length];
		for (int i = 0; i < menus.length; i++)
		{
			// Row i starts at (button_h + 2*GAP_H_BB)*i + GAP_H_BB. With a 40-pixel-high image,
			// buttons sit at y=10, 70 and 130, each centred in a 60-pixel row.
			m_buttons[i] = new DWButton(menus[i],background,GAP_W_BB,(button_h+GAP_H_BB*2)*i+GAP_H_BB);
		}
		// Example: a 120x40 image and three entries give w=160 and h=180.
		int w=button_w+GAP_W_BB*2;
		int h=menus.length*(button_h+GAP_H_BB*2);
		m_background = new DWBackground(UIWindows.createImage("/img/newui/beijing_1.gnp"), w, h);
		// The control takes the size reported by the background object rather than w and h
		// directly.
		setShowWideHigh(m_background.m_show_w, m_background.m_show_h);
		setCentre();
	}

	/**
	 * Renames buttons in order, reading menus at every button index, so it needs at least as many
	 * entries as there are buttons.
	 */
	public void setMenus(String[] menus)
	{
		for (int i = 0; i < m_buttons.length; i++)
		{
			m_buttons[i].setName(menus[i]);
		}
	}

	public void setDownImage(Bitmap img)
	{
		if (img == null || m_buttons == null) return;
		for (int i = 0; i < m_buttons.length; i++)
		{
			if (m_buttons[i] != null)
			{
				m_buttons[i].setDownImage(img);
			}
		}
	}
	
	public DWControl getButton(int index)
	{
		return m_buttons[index];
	}

	@Override
	public void render(DWGraphics g)
	{
		// Buttons are drawn after the background so they appear on top, and both get the menu
		// rectangle as their parent area.
		m_background.renderLimits(g, m_show_x, m_show_y, m_show_w, m_show_h, 0, 0);
		for (int i = 0; i < m_buttons.length; i++)
		{
			m_buttons[i].renderLimits(g, m_show_x, m_show_y, m_show_w, m_show_h, 0, 0);
		}
	}
	
	@Override
	public void logic()
	{
		
	}
	
	public int getIndex()
	{
		return m_index_menu;
	}
	
	@Override
	public boolean doDown(PointF point)
	{
		if (checkPointOnRect(point.x, point.y))
		{
			for (int i = 0; i < m_buttons.length; i++)
			{
				// Buttons were placed in menu-local coordinates, so the point is shifted by the
				// menu origin first. The first button that accepts the press ends the search.
				if (m_buttons[i].doDown(new PointF(point.x-m_show_x,point.y-m_show_y)))
				{
					return true;
				}
			}
		}
		return false;
	}
	
	
	@Override
	public boolean doDrag(PointF point1, PointF point2, float velocityX,
			float velocityY)
	{
		// Drag and fling are forwarded to the buttons without first checking that the point is
		// inside the menu.
		PointF p1=new PointF(point1.x-m_show_x,point1.y-m_show_y);
		PointF p2=new PointF(point2.x-m_show_x,point2.y-m_show_y);
		for (int i = 0; i < m_buttons.length; i++)
		{
			if (m_buttons[i].doDrag(p1,p2,velocityX,velocityY))
			{
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean doFling(PointF point1, PointF point2, float velocityX,
			float velocityY)
	{
		PointF p1=new PointF(point1.x-m_show_x,point1.y-m_show_y);
		PointF p2=new PointF(point2.x-m_show_x,point2.y-m_show_y);
		for (int i = 0; i < m_buttons.length; i++)
		{
			if (m_buttons[i].doFling(p1,p2,velocityX,velocityY))
			{
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean doClick(float x, float y)
	{
		if (checkPointOnRect(x, y))
		{
			// The loop does not stop on a hit. m_index_menu ends as the last button that accepted
			// the click, and the listener runs once for each accepting button.
			for (int i = 0; i < m_buttons.length; i++)
			{
				if (m_buttons[i].doClick(x-m_show_x, y-m_show_y))
				{
					m_index_menu = i;
					
					if (m_listener != null)
					{
						m_listener.OnClick();
					}
				}
			}
			// The click is consumed even when it falls between buttons.
			return true;
		}
		else
		{
			// A tap outside the menu closes it and still reports the event as handled.
			destruct();
			return true;
		}
	}

}
