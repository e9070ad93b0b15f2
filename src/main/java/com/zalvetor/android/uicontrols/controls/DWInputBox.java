/*
 * Text entry field that draws its own black box with a light border and shows either a DWTextbox
 * or an asterisk mask. The text itself is typed elsewhere. doClick marks an input session by
 * storing a random token in DWControlsManager.m_label and handing the current text to DWKey. logic
 * runs each frame and copies DWKey.m_input_text back into the box when the manager label still
 * matches that token. onTouch instead forwards the touch to the game's input view, preloaded with
 * the current text.
 */
package com.zalvetor.android.uicontrols.controls;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.core.input.DWKey;
import com.zalvetor.android.uicontrols.DWControlsManager;

import java.util.Random;

public class DWInputBox extends DWControl {

	private String 		m_text 			= null;
	// Token identifying the input session this box started
	private long 			m_random 		= 0;
	private DWTextbox 	m_text_box 		= null;
	private boolean 		m_is_password 	= false;
	private DWFont 		m_font 			= DWFont.getDefaultFont();
	/**
	 * Holds one asterisk per character, so "abc" gives "***". It is built only inside setText
	 * while password mode is on, so setPassword(true) has to come before setText for the mask to
	 * exist.
	 */
	private String			m_password_text = null;

	
	public DWInputBox(int s_x, int s_y, int wide, int high, DWFrame re) {
		setPoint(s_x, s_y);
		setShowWideHigh(wide, high);
		setRelyControl(re);
		// The inner textbox is 10 pixels narrower than the box, which leaves room for the border
		// and for the offset applied in logic.
		m_text_box = new DWTextbox("", wide - 10, high);
	}

	public DWInputBox(int wide, int high, DWFrame re) {
		this(0, 0, wide, high, re);
	}
	
	@Override
	public void render(DWGraphics g) {
		// The clip grows by one pixel on each side so the outline drawn on the box edge is not cut
		// off.
		g.setClip(m_show_x - 1, m_show_y - 1, m_show_w + 2, m_show_h + 2);
		
		g.setColor(0xFF000000);
		g.fillRect(m_show_x, m_show_y, m_show_w, m_show_h);
		
		g.setColor(0xFFEBEB8B);
		g.drawRect(m_show_x, m_show_y, m_show_w, m_show_h);
		
		if( m_is_password )
			g.drawShadowString(m_font, m_password_text, 0xFF0F0601, 0xFFFFFFFF,
					m_show_x + 5, m_show_y, 20);
		else
			m_text_box.render(g);
			
		renderRect(g);
	}

	@Override
	public void renderLimits(DWGraphics g, int s_x, int s_y, int wide,
			int high, int off_x, int off_y) {		
		setSubClip(g, s_x, s_y, wide, high, off_x, off_y);

		g.setColor(0xFF000000);
		g.fillRect(m_show_x + s_x - off_x, m_show_y + s_y - off_y, m_show_w - 1, m_show_h - 1);
		
		g.setColor(0xFFEBEB8B);
		g.drawRect(m_show_x + s_x - off_x, m_show_y + s_y - off_y, m_show_w - 1, m_show_h - 1);
		
		if( m_is_password )
			g.drawShadowString(m_font, m_password_text, 0xFF0F0601, 0xFFFFFFFF,
					m_show_x + s_x - off_x + 5, m_show_y + s_y - off_y, 20);
		else
			m_text_box.renderLimits(g, s_x, s_y, wide, high, off_x, off_y);
		
		renderLimitsRect(g, s_x, s_y, off_x, off_y);
	}
	
	public void setText(String msg) {
		m_text = msg;
		if( m_text != null && m_is_password ) {
			m_password_text = "";
			for(int i = 0; i < m_text.length(); i++) {
				m_password_text += "*";
			}
		}
		m_text_box.setText(msg);
	}
	
	public String getText() {
		return m_text;
	}
	
	public void setPassword(boolean ispsw) {
		m_is_password = ispsw;
	}

	@Override
	public void logic() {		
		if( m_text_box != null )
			m_text_box.setNearAnchor(this, 6, 6, 5, 0);

		// Take over the entered text once the input session started by this box has finished
		if( DWControlsManager.getInstance().m_label == m_random && 
				DWKey.getInstance().m_input_text != null) {
			setText(DWKey.getInstance().m_input_text);
			// Clearing the shared input straight after copying it keeps the same text from being
			// taken again next frame or by another box.
			DWKey.getInstance().m_input_text = null;
			m_random = 0;
			
			// The listener fires after the new text is stored, so it can read the text through
			// getText.
			if( m_listener != null )
				m_listener.OnClick();
			
			DWControlsManager.getInstance().m_label = 0;
		}
	}

	@Override
	public void refreshControl() {
	}

	@Override
	public boolean doClick(float x, float y) {
		if( checkPointOnRect(x, y) ) {
			// Each click makes a fresh token, so only the box clicked most recently matches the
			// manager label, and boxes holding older tokens ignore the result.
			m_random = new Random().nextLong();
			DWControlsManager.getInstance().m_label = m_random;
			DWKey.getInstance().m_control_text = m_text_box.getText();
			return true;
		}
		return false;
	}
    
	@Override
	public boolean onTouch(MotionEvent event, PointF scale){
		if( checkPointOnRect(scale.x, scale.y) ) {
			DWGameManager.getInstance().getInputView().setText(getText());
			DWGameManager.getInstance().getInputView().onTouchEvent(event);
			return true;
		}
		return false;
	}
}
