/*
 * Base class for screen controls. It holds a display rectangle, touch padding around it,
 * visibility and touch flags, and one listener of each kind, and gives subclasses shared
 * placement, clipping and hit-testing. Setters that move or resize the control call changeAfter,
 * which walks refreshControl up the chain of rely controls; the "Un" variants only store the
 * values. Near-anchor placement lines this control up against another control's rectangle using
 * bit flags. Gesture handlers default to a hit test, while subclasses supply logic, render and
 * doClick.
 */
package com.zalvetor.android.uicontrols.controls;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWDragListener;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.DWLongListener;

public abstract class DWControl {

	/**
	 * refreshControl forwards to this control; null ends the chain.
	 */
	private DWControl m_rely_control = null;	// 依附控件，刷新时向上传递
	
	protected DWListener m_listener = null;	// 点击
	protected DWDragListener m_drag_listener = null;	// 拖动
	protected DWLongListener m_long_listener = null;	// 长点击

	protected Bitmap img_background = null;	// 背景图

	protected String m_name = null;	// 名称
	
	protected float m_deviant_x = 0f;	// 偏离位置
	protected float m_deviant_y = 0f;
	
	protected int m_anchor = 0;

	protected int m_id = 0;	// ID
	
	protected int m_show_x = 0;	// 坐标信息
	protected int m_show_y = 0;
	protected int m_show_w = 0;
	protected int m_show_h = 0;

	protected int m_actual_w = 0;	// 实际宽高
	protected int m_actual_h = 0;
	
	/**
	 * Added on each side by checkPointOnRect and the rect renderers. For example, a padding of 10
	 * on a control 50 wide at x=100 accepts x from 90 to 160.
	 */
	private int m_touch_pixel_x = 0;	// 触摸区域扩展像素
	private int m_touch_pixel_y = 0;
	
	/**
	 * Flags and gaps from the last setNearAnchor or setNearAnchorUn call, kept so
	 * setDefaultNearAnchor can redo the placement after the target moves.
	 */
	protected int m_near_own_anchor = 0;
	protected int m_near_tar_anchor = 0;
	protected int m_near_interspace_x = 0;
	protected int m_near_interspace_y = 0;
	
	/**
	 * Target of that placement; the default-anchor methods do nothing while this is null.
	 */
	protected DWControl m_near_control = null;
	protected DWControl m_anchor_control = null;
	
	protected int m_anchor_interspace_x = 0;
	protected int m_anchor_interspace_y = 0;
	
	protected boolean m_is_deal = false; // 处理
	protected boolean m_is_touch = true;	// 触屏
	protected boolean m_is_show = true; // 显示
	protected boolean m_is_rect = false;	// 矩形
	protected boolean m_is_top = false;	// 顶层
	protected boolean m_is_guide = false;	// 引导
	
	// 显示方式
	public static final byte DISPLAY_TYPE_NONE = 0;
	public static final byte DISPLAY_TYPE_SCALING = 1;
	protected byte m_display_type = DISPLAY_TYPE_NONE;
	
	// ----------------------------------------------------
	// 缩放
	protected boolean m_is_scaling = false;	// 设置使用缩放
	/**
	 * getScalingValue hands out these factors in order, ending at 1.0.
	 */
	protected final float[] SCALING_LIST = { 0.7f, 0.9f, 1.0f };
	/**
	 * Index of the next factor getScalingValue returns; isScaling turns scaling off once it passes
	 * the end.
	 */
	protected int m_scaling_index = 0;
	
	public DWControl() {
		
	}
	
	public void setPoint(int x, int y) {
		m_show_x = x;
		m_show_y = y;
		
		// Propagates a refresh up the rely chain; setPointUn stores the same values without it.
		changeAfter();
	}
	
	public void setPointUn(int x, int y) {
		m_show_x = x;
		m_show_y = y;
	}
	
	public void setShowWideHigh(int w, int h) {
		m_show_w = w;
		m_show_h = h;
		
		changeAfter();
	}
	
	public void setShowWideHighUn(int w, int h) {
		m_show_w = w;
		m_show_h = h;
	}
	
	public void setActualWideHigh(int w, int h) {
		m_actual_w = w;
		m_actual_h = h;
	}
	
	public void setTouchZoomIn(int pixel_x, int pixel_y) {
		m_touch_pixel_x = pixel_x;
		m_touch_pixel_y = pixel_y;
	}
	
	public int getShowWidth() {
		return m_show_w;
	}

	public int getShowHeight() {
		return m_show_h;
	}
	
	public int getShowX() {
		return m_show_x;
	}
	
	public int getShowY() {
		return m_show_y;
	}
	
	public void setID(int id) {
		m_id = id;
	}
	
	public int getID() {
		return m_id;
	}
	
	public boolean equalsID(int id) {
		return m_id == id;
	}
	
	public void setName(String name) {
		m_name = name;
	}

	public String getName() {
		return m_name;
	}
	
	public boolean isNoName() {
		return (m_name == null) || (m_name.equals(""));
	}
	
	public void destruct() {
		m_is_deal = true;
	}
	
	public boolean getDeal() {
		return m_is_deal;
	}
	
	public void setDeal(boolean deal) {
		m_is_deal = deal;
	}
	
	public void setShow(boolean show) {
		m_is_show = show;
	}
	
	public boolean isShow() {
		return m_is_show;
	}

	public void setTouch(boolean touch) {
		m_is_touch = touch;
	}
	
	// ------------------------------------------------------------
	// 缩放
	public void setScaling(boolean scaling) {
		m_is_scaling = scaling;
		
		// Turning scaling on restarts at 0.7. Turning it off points at the last entry, so the next
		// getScalingValue returns 1.0.
		if(m_is_scaling)
			m_scaling_index = 0;
		else
			m_scaling_index = SCALING_LIST.length - 1;
	}
	
	public boolean getScaling() {
		return m_is_scaling;
	}
	
	public float getScalingValue() {
		// Post-increment advances on every call. isScaling must return true before each call, or
		// the index runs past the array and throws ArrayIndexOutOfBoundsException.
		return SCALING_LIST[m_scaling_index++];
	}
	
	public boolean isScaling() {
		boolean is_ret = true;
		
		// After all three factors are taken the index is 3, so scaling switches itself off and
		// false is returned.
		if(m_scaling_index >= SCALING_LIST.length) {
			m_is_scaling = false;
			is_ret = false;
		}
		
		return is_ret;
	}
	
	// --------------------------------------------------------------------
	// 显示方式
	public void setDisplayType(byte type) {
		m_display_type = type;
	}
	
	public byte getDisplayType() {
		return m_display_type;
	}
	
	public void setBackground(Bitmap img_background, boolean is_change_wh) {
		// A null bitmap is ignored and the old background is kept.
		if(img_background != null) {
			this.img_background = img_background;
			
			// Resizing goes through setShowWideHigh, so the rely chain is refreshed too.
			if(is_change_wh)
				setShowWideHigh(img_background.getWidth(), img_background.getHeight());
		}
	}
	
	public void setTop(boolean top) {
		m_is_top = top;
	}
	
	public boolean getTop() {
		return m_is_top;
	}
	
	public void setGuide(boolean is_guide) {
		// Only a change from true to false advances the manager's guide frames; setting false
		// again does nothing more.
		if(m_is_guide && !is_guide) {
			if(DWControlsManager.getInstance() != null) {
				DWControlsManager.getInstance().m_guides.nextFrame();
			}
		}
		
		m_is_guide = is_guide;
	}
	
	public void closeGuide() {
		m_is_guide = false;
	}
	
	// ------------------------------------------------------------------------------
	// 靠近功能
	// 锚点位：1 水平居中，2 垂直居中，4 左，8 右，0x10 上，0x20 下
	public void setDefaultNearAnchor() {
		if(m_near_control != null)
			setNearAnchor(m_near_control, m_near_own_anchor, m_near_tar_anchor, m_near_interspace_x, m_near_interspace_y);
	}
	
	public void setNearAnchor(DWControl near_obj, int anchor_o, int anchor_t) {
		this.setNearAnchor(near_obj, anchor_o, anchor_t, 0, 0);
	}
	
	/**
	 * First takes a reference point on the target from anchor_t, then shifts by this control's own
	 * size so the anchor_o point lands on it, then adds the gaps. For example, target at (100,50)
	 * sized 200x40 with anchor_t 36 (bottom, left) gives (100,90); anchor_o 20 (top, left) adds no
	 * shift; a gap of (10,5) gives (110,95).
	 */
	public void setNearAnchor(DWControl near_obj, int anchor_o, int anchor_t, int interspace_x, int interspace_y) {
		if(near_obj == null)
			return;
		
		m_near_control = near_obj;
		m_near_own_anchor = anchor_o;
		m_near_tar_anchor = anchor_t;
		m_near_interspace_x = interspace_x;
		m_near_interspace_y = interspace_y;
		
		// 获取坐标
		if((anchor_t & 0x10) != 0) {
			m_show_y = near_obj.m_show_y;
		} else if((anchor_t & 0x20) != 0) {
			m_show_y = near_obj.m_show_y + near_obj.m_show_h;
		} else if((anchor_t & 2) != 0) {
			m_show_y = near_obj.m_show_y + (near_obj.m_show_h>>1);
		}
		if((anchor_t & 4) != 0) {
			m_show_x = near_obj.m_show_x;
		} else if((anchor_t & 8) != 0) {
			m_show_x = near_obj.m_show_x + near_obj.m_show_w;
		} else if((anchor_t & 1) != 0) {
			m_show_x = near_obj.m_show_x + (near_obj.m_show_w>>1);
		}
		
		// 调整坐标
		if((anchor_o & 0x10) != 0) {
			m_show_y += 0;
		} else if((anchor_o & 0x20) != 0) {
			// Own size is used here, so the width and height must be set before anchoring.
			m_show_y -= m_show_h;
		} else if((anchor_o & 2) != 0) {
			m_show_y -= m_show_h>>1;
		}
		if((anchor_o & 4) != 0) {
			m_show_x += 0;
		} else if((anchor_o & 8) != 0) {
			m_show_x -= m_show_w;
		} else if((anchor_o & 1) != 0) {
			m_show_x -= m_show_w>>1;
		}
		
		// 添加间距
		m_show_x += interspace_x;
		m_show_y += interspace_y;
		
		changeAfter();
	}
	
	public void setDefaultNearAnchorUn() {
		if(m_near_control != null)
			setNearAnchorUn(m_near_control, m_near_own_anchor, m_near_tar_anchor, m_near_interspace_x, m_near_interspace_y);
	}
	
	public void setNearAnchorUn(DWControl near_obj, int anchor_o, int anchor_t) {
		this.setNearAnchorUn(near_obj, anchor_o, anchor_t, 0, 0);
	}
	
	/**
	 * Same placement as setNearAnchor, but it ends without calling changeAfter.
	 */
	public void setNearAnchorUn(DWControl near_obj, int anchor_o, int anchor_t, int interspace_x, int interspace_y) {
		if(near_obj == null)
			return;
		
		m_near_control = near_obj;
		m_near_own_anchor = anchor_o;
		m_near_tar_anchor = anchor_t;
		m_near_interspace_x = interspace_x;
		m_near_interspace_y = interspace_y;
		
		// 获取坐标
		if((anchor_t & 0x10) != 0) {
			m_show_y = near_obj.m_show_y;
		} else if((anchor_t & 0x20) != 0) {
			m_show_y = near_obj.m_show_y + near_obj.m_show_h;
		} else if((anchor_t & 2) != 0) {
			m_show_y = near_obj.m_show_y + (near_obj.m_show_h>>1);
		}
		if((anchor_t & 4) != 0) {
			m_show_x = near_obj.m_show_x;
		} else if((anchor_t & 8) != 0) {
			m_show_x = near_obj.m_show_x + near_obj.m_show_w;
		} else if((anchor_t & 1) != 0) {
			m_show_x = near_obj.m_show_x + (near_obj.m_show_w>>1);
		}
		
		// 调整坐标
		if((anchor_o & 0x10) != 0) {
			m_show_y += 0;
		} else if((anchor_o & 0x20) != 0) {
			m_show_y -= m_show_h;
		} else if((anchor_o & 2) != 0) {
			m_show_y -= m_show_h>>1;
		}
		if((anchor_o & 4) != 0) {
			m_show_x += 0;
		} else if((anchor_o & 8) != 0) {
			m_show_x -= m_show_w;
		} else if((anchor_o & 1) != 0) {
			m_show_x -= m_show_w>>1;
		}
		
		// 添加间距
		m_show_x += interspace_x;
		m_show_y += interspace_y;
	}
	
	// 居中
	public void setCentre() {
		// Integer halving, e.g. screen width 800 and control width 301 give x=249. No refresh is
		// sent.
		m_show_x = ((DWGameManager.Screen_Width - m_show_w)>>1);
		m_show_y = ((DWGameManager.Screen_Height - m_show_h)>>1);
	}
	
	// 设置依附控件
	public void setRelyControl(DWControl control) {
		m_rely_control = control;
	}
	
	// 向上刷新逻辑
	public void refreshControl() {
		// Recursive; the rely chain must not loop back on itself, or this never returns.
		if(m_rely_control != null)
			m_rely_control.refreshControl();
	}
	
	// 获取上层控件
	public DWControl getRelyControl() {
		return m_rely_control;
	}
	
	// ----------------------------------------------------------------
	// 辅助函数
	// 设置Clip
	public void setClip(DWGraphics g) {
		g.setClip(m_show_x, m_show_y, m_show_w, m_show_h);
	}
	
	// 设置SubClip
	public byte setSubClip(DWGraphics g, int sub_x, int sub_y, int w, int h, int add_x, int add_y) {
		byte clip_ret = -1;
		
		// Maps the rectangle into a sub-area at (sub_x,sub_y) of size w by h, scrolled by
		// (add_x,add_y), and trims the clip where it crosses the area's edges.
		int show_x = m_show_x + sub_x - add_x;
		int show_y = m_show_y + sub_y - add_y;
		int show_w = m_show_w;
		int show_h = m_show_h;
		// If the control is scrolled above the area, the clip starts at the area's top and loses
		// the overhang. For example, m_show_y 10 and add_y 30 cut 20 from the height, never below
		// 0.
		if(m_show_y - add_y < 0) {
			show_y = sub_y;
			show_h = m_show_h + (m_show_y - add_y);
			if(show_h < 0)
				show_h = 0;
		}
		// If the control runs past the area's bottom, the clip height is cut to end near sub_y +
		// h.
		if(m_show_y - add_y + m_show_h > h) {
			show_h = sub_y + h - show_y + 1;
			if(show_h < 0)
				show_h = 0;
		}
		if(m_show_x - add_x < 0) {
			show_x = sub_x;
			show_w = m_show_w + (m_show_x - add_x);
			if(show_w < 0)
				show_w = 0;
		}
		if(m_show_x - add_x + m_show_w > w) {
			show_w = sub_x + w - show_x + 1;
			if(show_w < 0)
				show_w = 0;
		}
		
		g.setClip(show_x, show_y, show_w, show_h);
		
		return clip_ret;
	}
	
	// ---------------------------------------------------------------------------
	// 改变之后
	public void changeAfter() {
		refreshControl();
	}
	
	// ----------------------------------------
	// 判断点
	public boolean checkPointOnRect(float point_x, float point_y) {
		// Bounds are inclusive and padded; when touch is disabled the result is false wherever the
		// point is.
		return m_is_touch && point_x >= m_show_x - m_touch_pixel_x && point_x <= m_show_x + m_show_w + m_touch_pixel_x && point_y >= m_show_y - m_touch_pixel_y && point_y <= m_show_y + m_show_h + m_touch_pixel_y; 
	}
	
	// -----------------------------------------------------------------------------------
	// 增加监听器
	public void addListener(DWListener lis) {
		// Each add replaces the previous listener of that kind; null throws.
		if(lis == null)
			throw new NullPointerException("add listener is null!");
		
		m_listener = lis;
	}
	
	public void addDragListener(DWDragListener drag_lis) {
		if(drag_lis == null)
			throw new NullPointerException("add drag listener is null!");
		
		m_drag_listener = drag_lis;
	}
	
	public void addLongListener(DWLongListener long_lis) {
		if(long_lis == null)
			throw new NullPointerException("add long listener is null!");
		
		m_long_listener = long_lis;
	}
	
	// 获取长按监听器
	public DWLongListener getLongListener() {
		return m_long_listener;
	}
	
	// -----------------------------------------------------------
	// 基本函数
	public abstract void logic();
	public abstract void render(DWGraphics g);
	
	// ----------------------------
	public boolean doScroll(PointF start, PointF last, float x, float y) {
		// Scroll, long scroll and fling test the start point, while drag tests the last point, so
		// a drag belongs to the control currently under the finger.
		return checkPointOnRect(start.x, start.y);
	}
	
	public boolean doDown(PointF point) {
		return checkPointOnRect(point.x, point.y);
	}
	
	public boolean doDoubleClick(PointF point) {
		return checkPointOnRect(point.x, point.y);
	}
	
	public boolean doLongPress(PointF point) {
		return checkPointOnRect(point.x, point.y);
	}
	
	public boolean doLongScroll(PointF start, PointF last, float x, float y) {
		return checkPointOnRect(start.x, start.y);
	}
	
	public boolean doFling(PointF start, PointF point, float x, float y) {
		return checkPointOnRect(start.x, start.y);
	}
	
	public boolean doDrag(PointF start, PointF last, float x, float y) {
		return checkPointOnRect(last.x, last.y);
	}
	
	public boolean onTouch(MotionEvent event, PointF point) {
		return false;
	}
	
	// --------------------------------------------
	public void renderLimits(DWGraphics g, int parent_x, int parent_y, int parent_w, int parent_h, int offset_x, int offset_y) {
		
	}
	
	// ---------------------------------------------
	// 判断并且添加引导
	public void renderGuide(DWGraphics g) {
		if(m_is_guide) {
			if(DWControlsManager.getInstance() != null) {
				// Makes this the manager's guide control and hands it the rectangle; the overload
				// below adds a parent offset.
				DWControlsManager.getInstance().m_guide_control = this;
				DWControlsManager.getInstance().setGuidePoint(m_show_x, m_show_y, m_show_w, m_show_h);
			}
		}
	}
	
	public void renderGuide(DWGraphics g, int x, int y) {
		if(m_is_guide) {
			if(DWControlsManager.getInstance() != null) {
				DWControlsManager.getInstance().m_guide_control = this;
				DWControlsManager.getInstance().setGuidePoint(m_show_x + x, m_show_y + y, m_show_w, m_show_h);
			}
		}
	}
	
	// --------------------------------------------------------
	// 矩形
	public void renderRect(DWGraphics g) {
		if(m_is_rect) {
			g.setColor(0xFFFFFFFF);
			// Clips and outlines the padded touch area; drawRect gets width and height minus one,
			// so the outline stays inside the clip.
			g.setClip(m_show_x - m_touch_pixel_x, m_show_y - m_touch_pixel_y, m_show_w + m_touch_pixel_x*2, m_show_h + m_touch_pixel_y*2);
			g.drawRect(m_show_x - m_touch_pixel_x, m_show_y - m_touch_pixel_y, m_show_w - 1 + m_touch_pixel_x*2, m_show_h - 1  + m_touch_pixel_y*2);
		}
	}
	
	public void renderLimitsRect(DWGraphics g, int control_x, int control_y, int offset_x, int offset_y) {
		if(m_is_rect) {
			g.setColor(0xFFFFFFFF);
			// Same as renderRect, moved by the control position minus the scroll offset.
			g.setClip(m_show_x + control_x - offset_x - m_touch_pixel_x, m_show_y + control_y - offset_y - m_touch_pixel_y, m_show_w + m_touch_pixel_x*2, m_show_h + m_touch_pixel_y*2);
			g.drawRect(m_show_x + control_x - offset_x - m_touch_pixel_x, m_show_y + control_y - offset_y - m_touch_pixel_y, m_show_w - 1 + m_touch_pixel_x*2, m_show_h - 1  + m_touch_pixel_y*2);
		}
	}
	
	// -----------------------------------------------------------
	// 点击事件
	public abstract boolean doClick(float start_x, float start_y);
	
	public void destroy() {
		
	}
}
