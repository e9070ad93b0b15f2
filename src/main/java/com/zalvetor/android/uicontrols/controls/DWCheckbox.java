/*
 * Draws a checkbox as a box image, with a check image on top when m_is_checked is set, and flips
 * that state on each tap inside its bounds.
 */
package com.zalvetor.android.uicontrols.controls;

import android.graphics.Bitmap;

import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.uicontrols.DWControlsManager;

/**
 * 子类控件之——复选框
 * 说明：复选框
 */
public class DWCheckbox extends DWControl{
	private boolean m_is_checked = false;
	private Bitmap  img_rect	 = null;
	private Bitmap  img_checked  = null;
	
	public DWCheckbox(){
		super();
		// Both images are loaded from the controls manager at construction, and the size is fixed
		// at 67x42 until changed.
		img_rect    = DWControlsManager.getInstance().createControlImage("dengluxz_1");		
		img_checked = DWControlsManager.getInstance().createControlImage("dengluxz_2");
		setShowWideHigh(67, 42);
	}

	@Override
	public void refreshControl() {
	}

	@Override
	public void render(DWGraphics graphics) {
        graphics.setClip(m_show_x, m_show_y, m_show_w, m_show_h);
        // The box image sits 10 px left of the control's centre while the check image is at the
        // exact centre.
        graphics.drawBitmap(img_rect, m_show_x+m_show_w/2-10, m_show_y+m_show_h/2, 3);
    	if(m_is_checked){
    		graphics.drawBitmap(img_checked, m_show_x+m_show_w/2, m_show_y+m_show_h/2, 3);
    	}
        renderRect(graphics);
	}
	
	@Override
	public void renderLimits(DWGraphics graphics, int desx, int desy,int wide, int high, int offsetx, int offsety) {
        setSubClip(graphics, desx, desy, wide, high, offsetx, offsety);
    	graphics.drawBitmap(img_rect, m_show_x+desx+m_show_w/2-10-offsetx, m_show_y+desy+m_show_h/2-offsety, 3);
    	if(m_is_checked){
    		graphics.drawBitmap(img_checked, m_show_x+desx+m_show_w/2-offsetx, m_show_y+desy+m_show_h/2-offsety, 3);
    	}
        renderLimitsRect(graphics, desx, desy, offsetx, offsety);
	}
	
	public boolean getChecked(){
		return m_is_checked;
	}
	
	public void setChecked(boolean isChecked){
		m_is_checked = isChecked;
	}

	@Override
	public void logic() {
	}

	@Override
	public boolean doClick(float pointX, float pointY) {
		if(checkPointOnRect(pointX, pointY)){
			// The state flips before the listener runs, so getChecked inside OnClick already gives
			// the new value.
			m_is_checked = !m_is_checked;
			if(m_listener != null)
				m_listener.OnClick();
			return true;
		}
		return false;
	}
}
