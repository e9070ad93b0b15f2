/*
 * Shows a bitmap either stretched over the control's show area or at its own size over a filled
 * colour, then adds an optional selection frame, an external draw callback, the rect and the
 * guide. logic() turns the scroll position in m_deviant_x/m_deviant_y, plus centring when the
 * image is smaller than the area, into m_offset_w/m_offset_h, which both render paths subtract
 * from the image origin. So logic() has to run before render for a new scroll or size to show. It
 * also drives flickering by toggling m_is_show. doScroll and setImageShift move the deviant
 * values, clamped to the actual size, and doClick records the click in image coordinates before
 * calling the listener.
 */
package com.zalvetor.android.uicontrols.controls;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWExternalDraw;
import com.zalvetor.android.utils.Tools;

/**
 * <p> Title: 图片容器控件</p>
 * <p> Description:该控件为图片容器，也可以作为触屏控件 </p>
 */ 
public class DWImageBox extends DWControl {

	/**
	 * Chooses the selection frame drawn by render; any other value stored through setSelectType
	 * draws no frame.
	 */
	public final static byte SELECT_TYPE_RECT = 0;
	public final static byte SELECT_TYPE_ARC1 = 1;
	public final static byte SELECT_TYPE_ARC2 = 2;
	public final static byte SELECT_TYPE_ARC3 = 3;
	
	private boolean m_is_flicker = false;//闪烁标识
	/**
	 * The control stays visible while m_timer is at most this value and hidden for the rest of the
	 * cycle.
	 */
	private int m_flicker_no = 0;//闪烁状态标识
	/**
	 * m_timer resets to 0 once it exceeds this. With 5 and 10, ticks 0..5 show and 6..10 hide, so
	 * one cycle is 11 logic calls.
	 */
	private int m_flicker_all = 0;//闪烁一次周期
	private boolean m_auto_fill = true;//自动填充
	private boolean m_is_select = false;//选择
	private int m_color = 0x123456;//默认填充颜色十六进制
	private DWExternalDraw m_external_draw = null;//外部绘制
	private byte m_select_type = SELECT_TYPE_RECT;//选中框类型
	/**
	 * Set by logic(), never directly. It combines the horizontal scroll with centring and is
	 * subtracted from the drawn x position.
	 */
	private int m_offset_w = 0;//当图片尺寸小于控件间距填充时水平方向偏移量
	private int m_offset_h = 0;//当图片尺寸小于控件间距填充时垂直方向偏移量
	private int m_timer = 0;//定时器使用
	/**
	 * Updated only by doClick, and only when a click listener is set. Otherwise the last value
	 * stays.
	 */
	public float m_click_x = 0;//当前点击点的x坐标
	public float m_click_y = 0;//当前点击点的y坐标

	
	/**
	 * <p> Description:构造方法，用于图片容器定位 </p>
	 * @param image 图片资源
	 * @param x 控件坐标位置
	 * @param y 控件坐标位置
	 */
	public DWImageBox(Bitmap image, int x, int y) {
		// A null image is only logged. Construction goes on, and the show size is left unset
		// below.
		if (image == null) {
			Tools.debugPrintln("DWImageBox image is null!");
		}

		this.img_background = image;// 图片赋值

		this.setPoint(x, y);// 设置控件坐标

		if (img_background != null) {
			this.setShowWideHigh(img_background.getWidth(),img_background.getHeight());// 设置控件显示域
		}
	}

	/**
	 * <p> Description:构造方法 </p>
	 * @param image 图片资源
	 */
	public DWImageBox(Bitmap image) {
		this(image, 0, 0);
	}

	/**
	 * 设置控件图片资源
	 * @param image 图片资源
	 */
	public void setImage(Bitmap image) {
		if (image == null) {
			Tools.debugPrintln("DWImageBox setImage is null!");
		}

		this.img_background = image;
	}
	
	/**
	 * 一般控件刷新不用
	 */
	@Override
	public void refreshControl() {
	}

	/**
	 * 增加外部绘制
	 * @param ed 外部绘制类
	 */
	public void addExternalDraw(DWExternalDraw ed) {
		this.m_external_draw = ed;
	}

	/**
	 * 设置背景颜色
	 * @param color 颜色
	 */
	public void setColor(int color) {
		this.m_color = color;
	}

	/**
	 * 设置自动填充
	 * @param result 是否自动填充
	 */
	public void setAutoFill(boolean result) {
		this.m_auto_fill = result;
	}

	/**
	 * 设置控件被选择
	 * @param select 是否被选择
	 */
	public void setSelect(boolean select) {
		this.m_is_select = select;
	}

	/**
	 * 设置控件不停闪烁
	 * @param result 是否闪烁
	 */
	public void setFlicker(boolean result) {
		this.m_is_flicker = result;
		this.setShow(true);
	}

	/**
	 * 设置控件闪烁比率
	 * @param flicker_no 控件显示时间
	 * @param flicker_all 控件显示与屏蔽一次总时间
	 */
	public void setFlickerRate(int flicker_no, int flicker_all) {
		this.m_flicker_no = flicker_no;
		this.m_flicker_all = flicker_all;
		// Setting a rate also switches flicker on.
		this.setFlicker(true);
	}

	/**
	 * 设置选择框类型 
	 * @param type SELECT_TYPE_RECT、SELECT_TYPE_ARC1、SELECT_TYPE_ARC2、SELECT_TYPE_ARC3
	 */
	public void setSelectType(byte type) {
		this.m_select_type = type;
	}

	/**
	 * controls类的绘制
	 * @param g 绘制类
	 */
	@Override
	public void render(DWGraphics g) {
		// Nothing at all is drawn while the image is null or while flicker has hidden the control.
		if (img_background != null&&m_is_show) {
			this.setClip(g);

			// With auto fill the bitmap is scaled to the whole show area and offsets are ignored.
			// Without it the area is filled with m_color and the bitmap keeps its size, shifted by
			// the logic() offsets.
			if (m_auto_fill) {
				g.drawBitmap(this.img_background, m_show_x, m_show_y, m_show_w,m_show_h, 20/* 左上对齐 */);
			} else {
				g.setColor(m_color);

				g.fillRect(m_show_x, m_show_y, m_show_w, m_show_h);

				g.drawBitmap(this.img_background, m_show_x - m_offset_w,m_show_y - m_offset_h, 20/* 左上对齐 */);
			}
			
			if (this.m_is_select) {
				if (this.m_select_type == SELECT_TYPE_RECT) {
					DWControlsManager.getInstance().paintSelectRect(g,m_show_x,m_show_y,m_show_w,m_show_h);
				}else if (this.m_select_type == SELECT_TYPE_ARC1) {
					DWControlsManager.getInstance().paintSelectArc1(g,m_show_x,m_show_y,m_show_w,m_show_h);
				}else if (this.m_select_type == SELECT_TYPE_ARC2) {
					DWControlsManager.getInstance().paintSelectArc2(g,m_show_x,m_show_y,m_show_w,m_show_h);
				}else if (this.m_select_type == SELECT_TYPE_ARC3) {
					DWControlsManager.getInstance().paintSelectArc3(g,m_show_x,m_show_y,m_show_w,m_show_h);
				}
			}
			
			// The callback gets the same origin as the unscaled image, so its drawing scrolls and
			// centres with it.
			if (m_external_draw!=null) {
				this.m_external_draw.externalDraw(g,m_show_x - m_offset_w,m_show_y - m_offset_h);
			}
			this.renderRect(g);
			this.renderGuide(g);
		}
	}

	/**
	 * 区域绘制,多目录界面时调用
	 * @param g 绘制类
	 * @param list_x 集合控件 x坐标
	 * @param list_y 集合控件 y坐标
	 * @param list_w 集合控件 宽度限制
	 * @param list_h 集合控件 高度限制
	 * @param offset_x 控件x坐标偏移量
	 * @param offset_y	控件y坐标偏移量
	 */
	@Override
	public void renderLimits(DWGraphics g, int list_x, int list_y, int list_w,
			int list_h, int offset_x, int offset_y) {
		if (img_background != null&&m_is_show) {
			this.setSubClip(g, list_x, list_y, list_w, list_h, offset_x, offset_y);

			if (m_auto_fill) {
				// Positions are relative to the containing list: its origin is added and its
				// scroll offset taken away before the image offsets apply.
				g.drawBitmap(this.img_background, m_show_x + list_x - offset_x, m_show_y + list_y - offset_y, m_show_w, m_show_h, 20/* 左上对齐 */);
			} else {
				g.setColor(m_color);

				g.fillRect(m_show_x + list_x - offset_x, m_show_y + list_y - offset_y, m_show_w, m_show_h);

				g.drawBitmap(this.img_background, m_show_x + list_x - offset_x - m_offset_w,m_show_y + list_y - offset_y - m_offset_h, 20/* 左上对齐 */);
			}
			
			if (this.m_is_select) {
				if (this.m_select_type == SELECT_TYPE_RECT) {
					DWControlsManager.getInstance().paintSelectRect(g,m_show_x + list_x - offset_x,m_show_y + list_y - offset_y,m_show_w,m_show_h);
				}else if (this.m_select_type == SELECT_TYPE_ARC1) {
					DWControlsManager.getInstance().paintSelectArc1(g,m_show_x + list_x - offset_x,m_show_y + list_y - offset_y,m_show_w,m_show_h);
				}else if (this.m_select_type == SELECT_TYPE_ARC2) {
					DWControlsManager.getInstance().paintSelectArc2(g,m_show_x + list_x - offset_x,m_show_y + list_y - offset_y,m_show_w,m_show_h);
				}else if (this.m_select_type == SELECT_TYPE_ARC3) {
					DWControlsManager.getInstance().paintSelectArc3(g,m_show_x + list_x - offset_x,m_show_y + list_y - offset_y,m_show_w,m_show_h);
				}
			}
			
			if (m_external_draw!=null) {
				this.m_external_draw.externalDraw(g,m_show_x + list_x - offset_x - m_offset_w,m_show_y + list_y - offset_y - m_offset_h);
			}
			
			this.renderLimitsRect(g,list_x,list_y,offset_x,offset_y);
			this.renderGuide(g, list_x-offset_x-m_offset_w, list_y-offset_y-m_offset_h);
		}
	}

	/**
	 * 控件逻辑,一般会覆盖使用
	 */
	@Override
	public void logic() {
		if (this.img_background != null) {
		
			// When the area is wider than the image the offset goes negative, which centres the
			// image. Show width 100, image 60 and deviant 0 give 0-(40/2) = -20, so the image is
			// drawn 20 pixels to the right.
			if (this.m_show_w>this.img_background.getWidth()) {
				this.m_offset_w = (int)(this.m_deviant_x-(this.m_show_w-this.img_background.getWidth())/2);
			}else{
				this.m_offset_w = (int)this.m_deviant_x;
			}
			
			
			if (this.m_show_h>this.img_background.getHeight()) {
				this.m_offset_h = (int)(this.m_deviant_y-(this.m_show_h-this.img_background.getHeight())/2);
			}else{
				this.m_offset_h = (int)this.m_deviant_y;
			}
		}
		
		// m_timer is checked before it is incremented, so the first tick after a reset always
		// shows the control.
		if (this.m_is_flicker) {// 图片闪烁
			if (this.m_timer > this.m_flicker_all) {
				this.m_timer = 0;
			}
			if (this.m_timer <= this.m_flicker_no) {
				this.m_is_show = true;
			} else {
				this.m_is_show = false;
			}
			this.m_timer++;
		}
	}
	
	/**
	 * 设置图片坐标偏移
	 * @param x x坐标偏移
	 * @param y y坐标偏移
	 */
	public void setImageShift(float x,float y)
	{
		// Sets the scroll so that point (x, y) of the content sits in the middle of the show area,
		// then clamps it to [0, actual-show]. Show width 100, actual 300 and x 280 give 230, which
		// is clamped to 200. m_show_w/2 is integer division.
		float dx = x-this.m_show_w/2;
		float dy = y-this.m_show_h/2;
		this.m_deviant_x = dx;
		this.m_deviant_y = dy;
		
		//限制
		if (m_deviant_x <0) {
			m_deviant_x = 0;
		}else if (m_deviant_x+m_show_w>m_actual_w) {
			m_deviant_x = m_actual_w-m_show_w;
		}
		
		if (m_deviant_y <0) {
			m_deviant_y = 0;
		}else if (m_deviant_y+m_show_h>m_actual_h) {
			m_deviant_y = m_actual_h-m_show_h;
		}
	}
	
	@Override
	public boolean doScroll(PointF startPt,PointF endPt,float dx,float dy)
	{
		// Only a gesture that starts inside the control scrolls it. Each axis scrolls only when
		// the content is larger than the area on that axis.
		if (this.checkPointOnRect(startPt.x, startPt.y)) {
			if (m_actual_h>m_show_h) {
				// The movement is divided by actual/show, so larger content scrolls more slowly.
				// Actual 400, show 100 and dy 20 move m_deviant_y by 5.
				float ratio = (float) m_actual_h/m_show_h;
				m_deviant_y +=dy/ratio;
				if (m_deviant_y <0) {
					m_deviant_y  =0;
				}else if (m_deviant_y +m_show_h>m_actual_h) {
					m_deviant_y  = m_actual_h-m_show_h;
				}
			}
			
			if (m_actual_w>m_show_w) {
				float ratio = (float) m_actual_w/m_show_w;
				m_deviant_x +=dx/ratio;
				if (m_deviant_x <0) {
					m_deviant_x  =0;
				}else if (m_deviant_x +m_show_w>m_actual_w) {
					m_deviant_x  = m_actual_w-m_show_w;
				}
			}
		}
		// The method returns false even after scrolling.
		return false;
	}
	
	/**
	 * 获取当前ImagBox点击点
	 * @return PointF 坐标
	 */
	public PointF getClickPoint()
	{
		return new PointF(m_click_x,m_click_y);
	}
	
	/**
	 * 获取当前ImagBox点击点x坐标
	 * @return x 坐标
	 */
	public float getClickX()
	{
		return m_click_x;
	}
	
	
	/**
	 * 获取当前ImagBox点击点y坐标
	 * @return y 坐标
	 */
	public float getClickY()
	{
		return m_click_y;
	}
	
	@Override
	public boolean doClick(float x, float y) {
		if (this.checkPointOnRect(x, y)) {
			if (m_listener!=null) {

				// The click becomes content coordinates by adding the current scroll. x 50,
				// m_show_x 30 and m_deviant_x 100 give 120.
				this.m_click_x = x-(m_show_x-m_deviant_x);
				this.m_click_y = y-(m_show_y-m_deviant_y);
				
				m_listener.OnClick();
			}
			//被新手引导
			this.setGuide(false);
			// Any point inside consumes the click and clears the guide, even when no listener is
			// set.
			return true;
		}
		return false;
	}
}
