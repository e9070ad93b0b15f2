/*
 * Draws a push button from a background bitmap, or a white rectangle when none is set, with its
 * name centred on it as shadowed text in m_font. A touch goes down through doDown, which sets
 * m_down, and the click fires on release through doDrag, doFling or doClick when the point is
 * still inside the button. setFailureTime starts a cooldown that logic ends once the time has
 * passed. While it runs, the pressed image stays shown and the listener is not called, though the
 * touch is still reported as handled.
 */
package com.zalvetor.android.uicontrols.controls;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.core.graphics.DWGraphics;

/**
 * 子类控件之——按钮
 * 说明：普通按钮，显示一个按钮控件，可以设置字体
 */
public class DWButton extends DWControl{
	private Bitmap  img_down			   = null;
	private boolean m_down				   = false;
	private int     m_text_color    	   = 0xFFFFFFFF;
	/**
	 * Cooldown length in milliseconds; 0 means no cooldown is running.
	 */
	private long    m_failure_time  	   = 0;
	/**
	 * Start time of the cooldown in milliseconds, compared against the current time in logic.
	 */
	private long    m_failure_start 	   = 0;
	private DWFont  m_font      	   	   = DWFont.getDefaultFont();
	
	public DWButton(String name,Bitmap imgBck,int x,int y){
		super();
		// This constructor takes its size from the image, so a null image is refused at once.
		if(imgBck == null)
			throw new NullPointerException("DWButton background is null!");
		setPoint(x, y);
		setShowWideHigh(imgBck.getWidth(), imgBck.getHeight());
		img_background = imgBck;
		setName(name);
	}
	
	public DWButton(String name,Bitmap imgBck){
		this(name,imgBck,0,0);
	}
	
	public DWButton(String name,int wide,int high){
		this(name,0,0,wide,high);
	}
	
	public DWButton(String name,int x,int y,int wide,int high){
		super();
		setName(name);
		setPoint(x, y);
		setShowWideHigh(wide, high);
		setTouchZoomIn(10, 10);
	}
	
	public void setDownImage(Bitmap img){
		img_down = img;
	}
	
	public void setTextColor(int clr){
		m_text_color = clr;
	}
	
	public void setFailureTime(long second){
		// Seconds become milliseconds: setFailureTime(3) stores 3000, and logic clears it 3000 ms
		// after this call; a value of 0 starts no cooldown.
		m_failure_time = second*1000;
		m_failure_start = System.currentTimeMillis();
	}

	@Override
	public void refreshControl() {
	}

	@Override
	public void render(DWGraphics graphics) {
		graphics.setClip(m_show_x, m_show_y, m_show_w+1, m_show_h+1);
		if(img_background != null){
			// The pressed image also shows during a cooldown, and the normal image is used when no
			// pressed image is set.
			if((m_down || m_failure_time > 0) && img_down != null){
				graphics.drawBitmap(img_down, m_show_x, m_show_y, 20);
			}else{
				graphics.drawBitmap(img_background, m_show_x, m_show_y, 20);
			}
		}
		else{
			graphics.setColor(0xFFFFFFFF);
			graphics.fillRect(m_show_x, m_show_y, m_show_w, m_show_h);
		}

		if(m_name != null){
			// Text x is the centre (w>>1); y is the centre minus half the font height, so a
			// 40-high button with a 20-high font puts the text at show y + 10.
			graphics.drawShadowString(m_font, m_name, 0xFF0F0601, m_text_color, m_show_x+(m_show_w>>1), m_show_y+(m_show_h>>1)-m_font.getHeight()/2, 17);
		}
        renderRect(graphics);
		renderGuide(graphics);
	}

	@Override
	public void renderLimits(DWGraphics graphics, int desx, int desy,int wide, int high, int offsetx, int offsety) {
		setSubClip(graphics, desx, desy, wide, high, offsetx, offsety);
		if(img_background != null){
			if((m_down || m_failure_time > 0) && img_down != null){
				graphics.drawBitmap(img_down, m_show_x+desx-offsetx, m_show_y+desy-offsety, 20);
			}else{
				graphics.drawBitmap(img_background, m_show_x+desx-offsetx, m_show_y+desy-offsety, 20);
			}
		}
		else{
			graphics.setColor(0xFFFFFFFF);
			graphics.fillRect(m_show_x+desx-offsetx, m_show_y+desy-offsety, m_show_w, m_show_h);
		}

		if(m_name != null){
			graphics.drawShadowString(m_font, m_name, 0xFF0F0601, m_text_color, m_show_x+desx-offsetx+(m_show_w>>1), m_show_y+desy+(m_show_h>>1)-m_font.getHeight()/2-offsety, 17);
		}
        renderLimitsRect(graphics, desx, desy, offsetx, offsety);
		renderGuide(graphics,desx-offsetx,desy-offsety);
	}

	@Override
	public void logic() {
		if(m_failure_time>0){
			long curtime = System.currentTimeMillis();
			// The cooldown ends when the elapsed time reaches its length, which only happens while
			// logic keeps being called.
			if((curtime - m_failure_start) >= m_failure_time){
				m_failure_time = 0;
				m_failure_start = 0;
			}
		}
	}

	@Override
	public boolean doDown(PointF down) {
		if(checkPointOnRect(down.x, down.y)){
			m_down = true;
			return true;
		}
		return false;
	}

	@Override
	public boolean doDrag(PointF down, PointF up,float distanceX,float distanceY) {
		boolean result = false;
		// Only a press that started on the button can complete a click, and the press is cleared
		// even if the release lands outside.
		if(m_down){
			m_down = false;
			if(checkPointOnRect(up.x, up.y)){
				if(m_listener != null && m_failure_time<=0)
					m_listener.OnClick();
				result = true;
			}
		}
		return result;
	}
	
	@Override
	public boolean doFling(PointF down,PointF up,float distanceX,float distanceY){
		boolean result = false;
		if(m_down){
			m_down = false;
			if(checkPointOnRect(up.x, up.y)){
				if(m_listener != null && m_failure_time<=0)
					m_listener.OnClick();
				result = true;
			}
		}
		return result;
	}
	
	@Override
	public boolean doClick(float pointX, float pointY) {
		// A tap clears any pending press first, so a later drag or fling can't fire a second click
		// from it.
		if(m_down)
			m_down = false;
		if(checkPointOnRect(pointX, pointY)){
			if(m_listener != null && m_failure_time<=0)
				m_listener.OnClick();
			// A tap inside also clears the guide, even during a cooldown when no click is
			// delivered.
			setGuide(false);
			return true;
		}
		return false;
	}
}
