/*
 * Paints a rectangular panel either from a supplied bitmap or, when none is given, as a coloured
 * fill with an outline and four corner images. setBackground decides the style: a null bitmap
 * loads the corner images from the controls manager and a real bitmap drops them, so the
 * constructors that take no bitmap all produce the corner style. render and renderLimits share the
 * same drawing steps, the latter shifting every coordinate by desx-offsetx and desy-offsety for
 * drawing inside a scrolled parent. The panel is decorative only and reports no click or scroll as
 * handled.
 */
package com.zalvetor.android.uicontrols.controls;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.uicontrols.DWControlsManager;

/**
 * 子类控件之——（四角边框）背景框
 * 说明：区域背景框，显示一块区域框控件
 */
public class DWBackground extends DWControl{
	private int		m_background_color = 0x88039AAE;			//半透明色，前面的2位为透明度
	/**
	 * Opaque version of the same RGB, used instead of the translucent colour when m_is_fill is
	 * set.
	 */
	private int		m_background_fill  = 0xFF039AAE;
	/**
	 * When false the corner images are skipped, but the fill and outline are still drawn.
	 */
	private boolean	m_is_corner		   = true;
	
	private Bitmap	img_corner_lu = null;	//左上角coner
	private Bitmap	img_corner_ld = null;	//左下角coner
	private Bitmap	img_corner_rd = null;	//右下角coner
	private Bitmap	img_corner_ru = null;	//右上角coner
	private boolean m_is_fill = false;
	
	public DWBackground(Bitmap bit,int x,int y,int wide,int high){
		super();
		setBackground(bit);
		setPoint(x, y);
		setShowWideHigh(wide, high);
	}
	
	public DWBackground(int wide,int high){
		// Chains through the bitmap overload with null, giving the corner style at point (0,0).
		this(null,wide,high);
	}
	
	public DWBackground(int x,int y,int wide,int high){
		this(null,x,y,wide,high);
	}
	
	public DWBackground(Bitmap bit,int wide,int high){
		this(bit,0,0,wide,high);
	}
	
	public void setFillColor(int color){
		m_background_fill = color;
	}
	
	public void setFill(boolean fill){
		m_is_fill = fill;
	}
	
	public void  setShowCorner(boolean isCorner){
		m_is_corner = isCorner;
	}
	
	public void setBackground(Bitmap imgBck){
		img_background = imgBck;
		// Corner images are reloaded on every null call; any non-null bitmap clears them so only
		// the bitmap is drawn.
		if(imgBck == null){
			img_corner_lu = DWControlsManager.getInstance().createControlImage("UIkz-1");
			img_corner_ld = DWControlsManager.getInstance().createControlImage("UIkz-2");
			img_corner_rd = DWControlsManager.getInstance().createControlImage("UIkz-3");
			img_corner_ru = DWControlsManager.getInstance().createControlImage("UIkz-4");
		}
		else{
			img_corner_lu = null;
			img_corner_ld = null;
			img_corner_rd = null;
			img_corner_ru = null;
		}
	}
	
	@Override
	public void refreshControl() {
		
	}

	@Override
	public void render(DWGraphics graphics) {
		if(m_is_show){
            setClip(graphics);
			if(img_background != null){
				// The bitmap call is given the control's width and height, not the image's own
				// size.
				graphics.drawBitmap(img_background, m_show_x, m_show_y, m_show_w, m_show_h, 20);
	            renderRect(graphics);
			}
			//四角框
			else{
				drawFourCorner(graphics);
	            renderRect(graphics);
			}
		}
	}
	
	@Override
	public void renderLimits(DWGraphics graphics, int desx, int desy, int wide, int high, int offsetx,int offsety) {
		if(m_is_show){
            setSubClip(graphics, desx, desy, wide, high, offsetx, offsety);
			if(img_background != null){
				graphics.drawBitmap(img_background, m_show_x+desx-offsetx, m_show_y+desy-offsety,m_show_w , m_show_h , 20);
				}
			//四角框
			else{
				drawFourCorner(graphics,desx,desy,wide,high,offsetx,offsety);
			}
            renderLimitsRect(graphics, desx, desy, offsetx, offsety);
		}
	}
	
	/**
	 * 画背景
	 */
	private void drawFourCorner(DWGraphics g){
		// m_is_fill picks the opaque colour; otherwise the default alpha of 0x88 lets what is
		// behind show through.
		if(m_is_fill)
			g.setColor(m_background_fill);
		else
			g.setColor(m_background_color);
		g.fillRect(m_show_x, m_show_y, m_show_w, m_show_h);
		g.drawRect(m_show_x, m_show_y, m_show_w-1, m_show_h-1);
		// Each corner image goes at its own corner point of the rectangle with its own anchor
		// value, and a missing image is skipped.
		if(m_is_corner){
			if(img_corner_lu != null)g.drawBitmap(img_corner_lu, m_show_x, m_show_y, 20);
			if(img_corner_ld != null)g.drawBitmap(img_corner_ld, m_show_x, m_show_y+m_show_h, 36);
			if(img_corner_rd != null)g.drawBitmap(img_corner_rd, m_show_x+m_show_w, m_show_y+m_show_h, 40);
			if(img_corner_ru != null)g.drawBitmap(img_corner_ru, m_show_x+m_show_w, m_show_y, 24);
		}
	}
	
	/**
	 * 画背景,有偏移
	 */
	private void drawFourCorner(DWGraphics g,int desx,int desy,int wide,int high,int offsetx,int offsety){
		if(m_is_fill)
			g.setColor(m_background_fill);
		else
			g.setColor(m_background_color);
		// Same layout as the unshifted version, with x moved by desx-offsetx and y by
		// desy-offsety; show y 30, desy 100 and offsety 60 draw at 70.
		g.fillRect(m_show_x+desx-offsetx, m_show_y+desy-offsety, m_show_w, m_show_h);
		g.drawRect(m_show_x+desx-offsetx, m_show_y+desy-offsety, m_show_w-1, m_show_h-1);
		if(m_is_corner){
			if(img_corner_lu != null)g.drawBitmap(img_corner_lu, m_show_x+desx-offsetx, m_show_y+desy-offsety, 20);
			if(img_corner_ld != null)g.drawBitmap(img_corner_ld, m_show_x+desx-offsetx, m_show_y+desy-offsety+m_show_h, 36);
			if(img_corner_rd != null)g.drawBitmap(img_corner_rd, m_show_x+desx-offsetx+m_show_w, m_show_y+desy-offsety+m_show_h, 40);
			if(img_corner_ru != null)g.drawBitmap(img_corner_ru, m_show_x+desx-offsetx+m_show_w, m_show_y+desy-offsety, 24);
		}
	}

	@Override
	public void logic() {
	}

	@Override
	public boolean doClick(float pointX, float pointY) {
		// Returning false means the panel never claims a click.
		return false;
	}
	
	@Override
	public boolean doScroll(PointF down,PointF up,float distanceX,float distanceY){
		return false;
	}

}
