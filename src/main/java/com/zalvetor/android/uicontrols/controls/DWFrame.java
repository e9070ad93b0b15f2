/*
 * Holds child controls and acts as their container. render paints an optional background, then
 * each visible child in list order, then any active guide overlay and the frame outline; logic
 * runs every child each tick and removes one child that reports getDeal. Each input handler
 * hit-tests the frame, offers the event to children from last to first so the control drawn on top
 * answers first, and stops at the first child that handles it or at a matte. Otherwise m_shield
 * and m_through decide whether the frame itself consumes the event. addControl keeps controls
 * marked top at the end of the list, so they are drawn last and hit first.
 */
package com.zalvetor.android.uicontrols.controls;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWGuideObject;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 框架，主要是用来作为控件的容器</br>
 */
public class DWFrame extends DWControl
{
	/** 框架 全屏*/
	public static final byte			FRAME_TYPE_FULL						= 0;
	/** 框架 左半屏*/
	public static final byte			FRAME_TYPE_HALF_LEFT				= 1;
	/** 框架 右半屏*/
	public static final byte			FRAME_TYPE_HALF_RIGHT				= 2;
	/** 框架 半高*/
	public static final byte			FRAME_TYPE_HALF_HCENTER				= 3;

	/**是否为无框 */
	public boolean							m_null_frame						= true;

	/**框架背景颜色 */
	private int								m_frame_color						= 0x8800504B;

	/**
	 * Child controls in draw order: index 0 is drawn first and is offered input last.
	 */
	private CopyOnWriteArrayList<DWControl>	m_controls;

	/** 遮罩穿透*/
	private boolean							m_through							= false;

	/** 是否点击框架外关闭*/
	private boolean							m_click_close						= true;

	/** 是否拦截*/
	private boolean							m_shield							= false;

	/** 拖拽放大尺寸*/
	private int								m_zoom_size							= 50;

	/**
	 * The default frame gets no size here and stays frameless, so render skips the clip and the
	 * background fill.
	 */
	public DWFrame()
	{
		m_controls = new CopyOnWriteArrayList<DWControl>();

		m_null_frame = true;

		setTouchZoomIn(m_zoom_size, m_zoom_size);
	}

	public DWFrame(byte left)
	{
		this(left, true);

		setTouchZoomIn(m_zoom_size, m_zoom_size);
	}

	/**
	 * 内部类型的frame
	 * @param left</br>
	 * 边框类型</br>
	 *            DWFrame.FRAME_TYPE_FULL	全屏半高</br>
	 *            DWFrame.FRAME_TYPE_HALF_LEFT 左半屏</br>
	 *            DWFrame.FRAME_TYPE_HALF_RIGHT 右半屏</br>
	 *            DWFrame.FRAME_TYPE_HALF_HCENTER 半高</br>
	 * @param alpha</br>
	 *            是否透明阴影
	 */
	public DWFrame(byte left, boolean alpha)
	{
		m_controls = new CopyOnWriteArrayList<DWControl>();

		// A type value outside the four constants matches no case, leaving the frame unsized and
		// unpositioned.
		switch (left)
		{
			case FRAME_TYPE_FULL:
				setShowWideHigh(760, 420);
				setCentre();
				break;
			case FRAME_TYPE_HALF_LEFT:
				setShowWideHigh(370, 420);
				// Centres the 370-wide box within the left half: with an 800-wide screen, x = (400
				// - 370) / 2 = 15.
				setPoint((DWGameManager.Screen_Width / 2 - m_show_w) / 2, (DWGameManager.Screen_Height - m_show_h) / 2);
				// Half-screen frames let events outside them pass through, since every handler
				// ends with return !m_through.
				setThrough(true);
				break;
			case FRAME_TYPE_HALF_RIGHT:
				setShowWideHigh(370, 420);
				// Same centring in the right half, shifted by half the screen: with width 800, x =
				// 400 + 15 = 415.
				setPoint(DWGameManager.Screen_Width / 2 + (DWGameManager.Screen_Width / 2 - m_show_w) / 2,
						(DWGameManager.Screen_Height - m_show_h) / 2);
				setThrough(true);
				break;
			case FRAME_TYPE_HALF_HCENTER:
				setShowWideHigh(360, 420);
				setCentre();
				break;
		}
		// When alpha is true, m_null_frame becomes false and a background is drawn. When alpha is
		// false, the field keeps its initial true, so no background is drawn.
		if (alpha)
		{
			m_null_frame = !alpha;
		}

		setTouchZoomIn(m_zoom_size, m_zoom_size);
	}

	/**
	 * @param wide
	 *            宽度
	 * @param high
	 *            高度
	 */
	public DWFrame(int wide, int high)
	{
		m_controls = new CopyOnWriteArrayList<DWControl>();

		// Subtraction binds tighter than the shift, so this is (screen - size) / 2: an 800-wide
		// screen and a 600-wide frame give x = 100.
		setPoint(DWGameManager.Screen_Width - wide >> 1, DWGameManager.Screen_Height - high >> 1);
		setShowWideHigh(wide, high);
		m_null_frame = false;

		setTouchZoomIn(m_zoom_size, m_zoom_size);
	}

	/**
	 * 设置位置和大小
	 * @param x
	 * @param y
	 *            坐标
	 * @param wide
	 *            宽度
	 * @param high
	 *            高度
	 */
	public DWFrame(int x, int y, int wide, int high)
	{
		m_controls = new CopyOnWriteArrayList<DWControl>();

		setPoint(x, y);
		setShowWideHigh(wide, high);
		m_null_frame = false;

		setTouchZoomIn(m_zoom_size, m_zoom_size);
	}

	/**
	 * 是否事件穿透
	 * @param through
	 */
	public void setThrough(boolean through)
	{
		m_through = through;
	}

	/**
	 * 是否吃掉事件
	 * @param shield
	 */
	public void setShield(boolean shield)
	{
		m_shield = shield;
	}

	public void setClickClose(boolean clickClose)
	{
		m_click_close = clickClose;
	}

	public void addControl(DWControl control)
	{
		// The new control's ID is the child count before insertion, not the index where it ends
		// up.
		if (control != null)
		{
			// 设置ID
			control.setID(m_controls.size());

			int size = m_controls.size();
			// A non-top control goes right after the last non-top one, so top controls stay behind
			// it in the list: [A, B(top)] plus C gives [A, C, B]. If every existing control is
			// top, the loop finds no slot and C is appended after them.
			if (size > 0 && !control.getTop())
			{
				for (int i = size -1; i > -1; i--)
				{
					DWControl temp = m_controls.get(i);
					if (!temp.getTop())
					{
						m_controls.add(i + 1, control);
						return;
					}
				}
			}
			m_controls.add(control);
		}
	}

	public void removeControl(DWControl control)
	{
		if (control != null)
		{
			m_controls.remove(control);
		}
	}

	public boolean contains(DWControl control)
	{
		return control != null ? m_controls.contains(control) : false;
	}

	public void setBackgroundColor(int color)
	{
		m_frame_color = color;
	}

	@Override
	public void render(DWGraphics graphics)
	{

		// Only framed frames set a clip and fill the background colour.
		if (!m_null_frame)
		{
			// 设置裁剪区
			graphics.setClip(m_show_x, m_show_y, m_show_w, m_show_h);

			// 填充背景色
			graphics.setColor(m_frame_color);
			graphics.fillRect(m_show_x, m_show_y, m_show_w, m_show_h);
		}

		// 清空当前激活Guide控件的指针
		DWControlsManager cm = DWControlsManager.getInstance();
		// The guide pointer is cleared before the children draw, so the overlay below appears only
		// if something in this pass sets it again.
		if (cm != null)
		{
			cm.m_guide_control = null;
		}

		// 循环绘制控件
		for (int i = 0; i < m_controls.size(); i++)
		{
			DWControl control = m_controls.get(i);
			if (control.m_is_show)
			{
				control.render(graphics);
			}
		}

		DWGuideObject guide = DWControlsManager.getInstance().m_guides.getCurrentGuideObject();
		if (guide != null && cm != null && cm.m_guide_control != null)
		{
			// The guide is drawn after all children so it sits above them, using the rectangle
			// stored on the manager.
			guide.draw(graphics, cm.m_guide_x, cm.m_guide_y, cm.m_guide_w, cm.m_guide_h);
		}

		// 绘制frame矩形
		renderRect(graphics);
	}

	@Override
	public void logic()
	{
		DWControl control = null;
		// Only the last child flagged by getDeal in this pass is removed; other flagged children
		// wait for later ticks. Removal happens after the loop, so the indices stay valid while it
		// runs.
		for (int i = 0; i < m_controls.size(); i++)
		{
			m_controls.get(i).logic();

			// 寻找删除控件
			if (m_controls.get(i).getDeal())
			{
				control = m_controls.get(i);
			}
		}
		// 删除控件
		if (control != null)
		{
			control.destroy();
			m_controls.remove(control);
		}
	}

	@Override
	public void destroy()
	{
		if (m_controls != null)
		{
			// Detaches children from the head until the list is empty, destroying each one.
			while (m_controls.size() > 0)
			{
				DWControl control = m_controls.remove(0);
				if (control != null)
				{
					control.destroy();
				}
			}
		}
	}

	@Override
	public boolean doLongPress(PointF point)
	{
		// Children are offered the event only when the point lies inside the frame.
		if (this.checkPointOnRect(point.x, point.y))
		{
			// 控件的倒叙处理，后加的控件作用域在最前面
			for (int i = m_controls.size() - 1; i > -1; i--)
			{
				if (m_controls.get(i).doLongPress(point))
				{
					return true;
				}
				
				// 如果遇到Matte就不继续遍历了
				if (DWControlsManager.isMatte(m_controls.get(i)))
				{
					// A matte child that did not take the event keeps it from every control listed
					// before it.
					break;
				}
			}
			// Inside the frame and not taken by a child, the event is consumed here unless
			// m_shield is set. With m_shield set, the result falls through to !m_through, as for a
			// point outside.
			if (!this.m_shield)
			{
				return true;
			}
		}

		// Outside the frame, or when shielded, the event is consumed unless pass-through is on.
		return !m_through;
	}

	@Override
	public boolean doClick(float x, float y)
	{
		if (this.checkPointOnRect(x, y))
		{
			// 控件倒序处理
			for (int i = m_controls.size() - 1; i > -1; i--)
			{
				if (m_controls.get(i).doClick(x, y))
				{
					return true;
				}
				
				// 如果遇到Matte就不继续遍历了
				if (DWControlsManager.isMatte(m_controls.get(i)))
				{
					break;
				}
			}

			if (!this.m_shield)
			{
				return true;
			}
		}
		else
		{
			// 点击框架外时关闭
			if (m_click_close)
			{
				// A click outside a frame with m_click_close set destructs the frame and consumes
				// the click, whatever m_through is.
				this.destruct();
				
				return true;
			}
		}

		return !m_through;
	}

	@Override
	public boolean doLongScroll(PointF start, PointF end, float distanceX, float distanceY)
	{
		// This gesture is hit-tested at its end point, as are fling and drag.
		if (this.checkPointOnRect(end.x, end.y))
		{
			// 控件倒序处理
			for (int i = m_controls.size() - 1; i > -1; i--)
			{
				//调用拖动事件
				if (m_controls.get(i).doLongScroll(start, end, distanceX, distanceY))
				{
					return true;
				}
			
				// 如果遇到Matte就不继续遍历了
				if (DWControlsManager.isMatte(m_controls.get(i)))
				{
					break;
				}
			}

			if (!this.m_shield)
			{
				return true;
			}
		}

		return !m_through;
	}

	@Override
	public boolean doDown(PointF point)
	{
		if (this.checkPointOnRect(point.x, point.y))
		{
			// 控件倒序处理
			for (int i = m_controls.size() - 1; i > -1; i--)
			{
				//调用按下事件
				if (m_controls.get(i).doDown(point))
				{
					return true;
				}
				
				// 如果遇到Matte就不继续遍历了
				if (DWControlsManager.isMatte(m_controls.get(i)))
				{
					break;
				}
			}

			if (!this.m_shield)
			{
				return true;
			}
		}

		return !m_through;
	}

	@Override
	public boolean doDoubleClick(PointF point)
	{
		if (this.checkPointOnRect(point.x, point.y))
		{
			// 控件倒序处理
			for (int i = m_controls.size() - 1; i > -1; i--)
			{
				//调用双击事件
				if (m_controls.get(i).doDoubleClick(point))
				{
					return true;
				}
				
				// 如果遇到Matte就不继续遍历了
				if (DWControlsManager.isMatte(m_controls.get(i)))
				{
					break;
				}
			}

			if (!this.m_shield)
			{
				return true;
			}
		}

		return !m_through;
	}

	@Override
	public boolean doFling(PointF start, PointF end, float velocityX, float velocityY)
	{
		if (this.checkPointOnRect(end.x, end.y))
		{
			// 控件倒序处理
			for (int i = m_controls.size() - 1; i > -1; i--)
			{
				//调用拖动事件
				if (m_controls.get(i).doFling(start, end, velocityX, velocityY))
				{
					return true;
				}
			
				// 如果遇到Matte就不继续遍历了
				if (DWControlsManager.isMatte(m_controls.get(i)))
				{
					break;
				}
			}

			if (!this.m_shield)
			{
				return true;
			}
		}

		return !m_through;
	}

	@Override
	public boolean doDrag(PointF start, PointF end, float distanceX, float distanceY)
	{
		if (this.checkPointOnRect(end.x, end.y))
		{
			// 控件倒序处理
			for (int i = m_controls.size() - 1; i > -1; i--)
			{
				//调用拖动事件
				if (m_controls.get(i).doDrag(start, end, distanceX, distanceY))
				{
					return true;
				}
			
				// 如果遇到Matte就不继续遍历了
				if (DWControlsManager.isMatte(m_controls.get(i)))
				{
					break;
				}
			}

			// Once no child has taken the drag, the frame's drag listener receives the manager's
			// current drag control.
			if (m_drag_listener != null)
			{
				m_drag_listener.OnDrag(DWControlsManager.getInstance().getDragControl());
			}

			if (!this.m_shield)
			{
				return true;
			}
		}

		return !m_through;
	}
	
	@Override
	public boolean doScroll(PointF start, PointF end, float distanceX, float distanceY)
	{
		// Unlike the other gestures, scroll is hit-tested at its start point.
		if (this.checkPointOnRect(start.x, start.y))
		{
			// 控件倒序处理
			for (int i = m_controls.size() - 1; i > -1; i--)
			{
				//调用拖动事件
				if (m_controls.get(i).doScroll(start, end, distanceX, distanceY))
				{
					return true;
				}
			
				// 如果遇到Matte就不继续遍历了
				if (DWControlsManager.isMatte(m_controls.get(i)))
				{
					break;
				}
			}

			if (!this.m_shield)
			{
				return true;
			}
		}

		return !m_through;
	}
	
	/**
	 * 获取触屏点，和子空间进行碰撞
	 */
	@Override
	public boolean onTouch(MotionEvent event, PointF point)
	{
		// Same ordering as the gesture handlers; children receive the raw MotionEvent together
		// with the point.
		if (this.checkPointOnRect(point.x, point.y))
		{
			// 控件倒序处理
			for (int i = m_controls.size() - 1; i > -1; i--)
			{
				// 调用触屏事件
				if (m_controls.get(i).onTouch(event, point))
				{
					// 是否被拦截
					return true;
				}
				
				// 如果遇到Matte就不继续遍历了
				if (DWControlsManager.isMatte(m_controls.get(i)))
				{
					break;
				}
			}

			if (!this.m_shield)
			{
				return true;
			}
		}

		return !m_through;
	}
}
