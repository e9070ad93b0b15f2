/*
 * Text label that keeps its name as an array of display lines. nameToContents rebuilds the lines
 * whenever the name or the shown size changes. It wraps the name through
 * DWControlTools.splitString when the name is wider than the box. Both render paths fill an
 * optional background two pixels beyond the box and draw the lines as a vertically centred block.
 */
package com.zalvetor.android.uicontrols.controls;

import android.graphics.PointF;

import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.uicontrols.DWControlTools;

public class DWLabel extends DWControl {
	private int			m_text_color		= 0xFFFFFFFF;
	private int			m_background_color	= 0xFF000000;
	
	private boolean		m_is_background		= true;
	
	/**
	 * Holds one entry per drawn line and stays null until a name is set.
	 */
	public String[]		m_contents			= null;
	
	private DWFont		m_font = DWFont.getDefaultFont();
	
	public DWLabel(String label_name) {
		// setName calls nameToContents before any width is set. The next call sizes the box to the
		// text width plus 4 and rebuilds the lines, so a new label always holds its name as a
		// single line.
		setName(label_name);
		setShowWideHigh((int)m_font.stringWidth(m_name) + 4, 
				(int)m_font.getFontHeight());
		nameToContents();
	}
	
	@Override
	public void setShowWideHigh(int wide, int high) {
		super.setShowWideHigh(wide, high);
		nameToContents();
	}
	
	@Override
	public void setName(String name) {
		super.setName(name);
		nameToContents();
	}
	
	public void resetWideHigh() {
		// Does nothing until contents exist, then restores the single-line size that fits the name
		// exactly.
		if( m_contents != null && m_name != null ) {
			setShowWideHigh((int)m_font.stringWidth(m_name)+4, (int)m_font.getFontHeight());
			m_contents = null;
			m_contents = new String[]{ m_name };
		}
	}
	
	/**
	 * Lines and size keep the old font's measurements until resetWideHigh, setName or
	 * setShowWideHigh runs again.
	 */
	public void setFont(DWFont font) {
		m_font = font;
	}
	
	public void nameToContents() {
		if( m_name != null ) {
			if( (int)m_font.stringWidth(m_name) > m_show_w )
				m_contents = DWControlTools.splitString(m_name, m_font, '`', m_show_w, 0);
			else {
				m_contents = null;
				m_contents = new String[]{ m_name };
			}
		}
	}
	
	public void setTextColor(int color) {
		m_text_color = color;
	}
	
	public void setBackgroundColor(int color) {
		m_background_color = color;
	}
	
	public void setShowBackground(boolean show) {
		m_is_background = show;
	}

	@Override
	public void render(DWGraphics g) {
		g.setClip(m_show_x - 2, m_show_y - 2, m_show_w + 4, m_show_h + 4);
		
		if( m_is_background ) {
			g.setColor(m_background_color);
			g.fillRect(m_show_x - 2, m_show_y - 2, m_show_w + 4, m_show_h + 4);
		}
		if( m_contents != null ) {
			for(int i = 0; i < m_contents.length; i++) {
				// Lines start at top + (height − count × font height) / 2 and step down by one
				// font height. With height 40, font height 16 and two lines, they sit at offsets 4
				// and 20.
				g.drawShadowString(m_font, m_contents[i], 0xFF0F0601, m_text_color, 
						m_show_x + m_show_w / 2, 
						m_show_y + (m_show_h - m_contents.length * m_font.getFontHeight()) / 2f + 
							i * m_font.getFontHeight(),
						17);
			}
		}
		
		renderRect(g);
	}

	@Override
	public void renderLimits(DWGraphics g, int s_x, int s_y, int wide, 
			int high, int off_x, int off_y) {
		setSubClip(g, s_x, s_y, wide, high, off_x, off_y);
		
		if( m_is_background ) {
			g.setColor(m_background_color);
			g.fillRect(m_show_x + s_x - 2 - off_x, m_show_y + s_y - 2 - off_y, m_show_w + 4, m_show_h + 4);
		}
		
		if( m_contents != null ) {
			for(int i = 0; i < m_contents.length; i++) {
				// Uses the same layout, shifted by the parent origin s_x, s_y and the scroll
				// offset off_x, off_y.
				g.drawShadowString(m_font, m_contents[i], 0xFF0F0601, m_text_color, 
						m_show_x + s_x + m_show_w / 2 - off_x, 
						m_show_y + s_y + (m_show_h - m_contents.length * m_font.getFontHeight()) / 2f - off_y + 
							i * m_font.getFontHeight(),
						17);
			}
		}
		
		renderLimitsRect(g, s_x, s_y, off_x, off_y);
	}

	@Override
	public void refreshControl() {
	}

	@Override
	public void logic() {
	}

	@Override
	public boolean doScroll(PointF s_p, PointF e_p, float dis_x, float dis_y) {
		return false;
	}

	@Override
	public boolean doClick(float p_x, float p_y) {
		// Returns false even after notifying the listener, so the click is not reported as
		// handled.
		if( checkPointOnRect(p_x, p_y) && m_listener != null )
			m_listener.OnClick();
		return false;
	}
}
