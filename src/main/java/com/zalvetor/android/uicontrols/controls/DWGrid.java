/*
 * Draws one grid cell: a background bitmap and, when the attached data is an IIcon, its icon, both
 * centred in the cell. On top come a selection highlight chosen by m_select_type, the outline and
 * any guide. render draws at the cell's own position, while renderLimits draws the same layers
 * shifted by a parent's paint origin minus minX/minY. Input ties the cell to DWControlsManager's
 * drag state: a long press on a cell with data registers it as the drag control, and a drag ending
 * over the cell reports that control to the drag listener.
 */
package com.zalvetor.android.uicontrols.controls;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.game.Cell;
import com.zalvetor.android.game.IIcon;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.utils.Tools;

/**
 * 图标(或包含数量) 只带图标
 */
public class DWGrid extends DWControl
{
	//选中的方格 直角
	public static final byte	SELECT_TYPE_RECT		= 0;
	//选中的方格  一边是弧度1  (左下角)
	public static final byte	SELECT_TYPE_ARC1		= 1;
	//选中的方格  一边是弧度2  （右上角）
	public static final byte	SELECT_TYPE_ARC2		= 2;
	//选中的方格  一边是弧度3 （右下角）
	public static final byte	SELECT_TYPE_ARC3		= 3;

	//数据 
	public Object				m_data					= null;

	// 图标
	private Bitmap				img_gird				= null;

	// 标记选中
	private boolean				m_select				= false;
	// 禁止拖拽 (仅针对数据控件有效)
	private boolean				m_noDrag				= false;
	// 选中样式
	private byte				m_select_type			= SELECT_TYPE_RECT;

	/**
	 * A sized cell with no background bitmap; it draws only its data, selection and outline.
	 */
	public DWGrid(int x, int y, int wide, int high)
	{
		setPoint(x, y);
		setShowWideHigh(wide, high);
	}

	public DWGrid(Bitmap img, int x, int y)
	{
		//背景图
		if (img == null)
		{
			Tools.debugPrintln("Grid Image is null!");
		}

		img_gird = img;
		setPoint(x, y);
		// The cell size comes from the bitmap's dimensions.
		setShowWideHigh(img_gird.getWidth(), img_gird.getHeight());
	}

	public DWGrid(Bitmap img)
	{
		// A bitmap-sized cell placed at the origin.
		this(img, 0, 0);
	}

	public void addObject(Object obj)
	{
		//添加数据
		m_data = obj;
	}

	public void removeObject()
	{
		//移除数据
		m_data = null;
	}
	
	public void setImage(Bitmap img)
	{
		//设置图片
		if (img == null)
		{
			Tools.debugPrintln("Grid setImage is null!");
		}
		
		// Only the bitmap changes; the size set at construction is kept.
		img_gird = img;
	}

	public void setNoDrag(boolean b)
	{
		//是否禁用拖拽
		m_noDrag = b;
	}

	public void setSelect(boolean select)
	{
		//是否被选中
		m_select = select;
	}

	public boolean getSelect()
	{
		//获取是否被选中
		return m_select;
	}

	public void setSelectType(byte selectType)
	{
		//设置选中样式
		m_select_type = selectType;
	}

	@Override
	public void render(DWGraphics graphics)
	{
		graphics.setClip(m_show_x, m_show_y, m_show_w, m_show_h);
		
		// The cell centre, passed with the same anchor value to both the bitmap and the icon.
		int tempx = m_show_x + m_show_w/2;
		int tempy = m_show_y + m_show_h/2;

		// 背景图
		if (img_gird != null)
		{
			graphics.drawBitmap(img_gird, tempx, tempy, 3);
		}

		// Icon
		if (m_data != null && m_data instanceof IIcon)
		{
			((IIcon) m_data).drawIcon(graphics, tempx, tempy, m_show_w, m_show_h, 3);
		}

		// 选中效果
		if (m_select)
		{
			// Type values outside the four constants draw no highlight.
			if (m_select_type == SELECT_TYPE_RECT)
			{
				DWControlsManager.getInstance().paintSelectRect(graphics, m_show_x, m_show_y, m_show_w, m_show_h);
			}
			else if (m_select_type == SELECT_TYPE_ARC1)
			{
				DWControlsManager.getInstance().paintSelectArc1(graphics, m_show_x, m_show_y, m_show_w, m_show_h);
			}
			else if (m_select_type == SELECT_TYPE_ARC2)
			{
				DWControlsManager.getInstance().paintSelectArc2(graphics, m_show_x, m_show_y, m_show_w, m_show_h);
			}
			else if (m_select_type == SELECT_TYPE_ARC3)
			{
				DWControlsManager.getInstance().paintSelectArc3(graphics, m_show_x, m_show_y, m_show_w, m_show_h);
			}
		}

		// 绘制frame矩形
		renderRect(graphics);

		renderGuide(graphics);
	}

	@Override
	public void renderLimits(DWGraphics g, int paintX, int paintY, int paintW, int paintH, int minX, int minY)
	{
		// 位置偏移
		int offsetx = paintX;
		int offsety = paintY;

		// 根据父窗体偏移，实际绘制坐标
		setSubClip(g, paintX, paintY, paintW, paintH, minX, minY);

		// 位置偏移
		offsetx += m_show_w / 2;
		// Example: m_show_x 40, width 60, paintX 100 and minX 30 put the centre at 40 + 100 + 30 -
		// 30 = 140 and the highlight's left edge at 40 + 100 - 30 = 110.
		offsety += m_show_h / 2;

		// 图标
		if (img_gird != null)
		{
			g.drawBitmap(img_gird, m_show_x + offsetx - minX, m_show_y + offsety - minY, 3);
		}

		if (m_data != null && m_data instanceof IIcon)
		{
			((IIcon) m_data).drawIcon(g, m_show_x + offsetx - minX, m_show_y + offsety - minY, m_show_w, m_show_h, 3);
		}

		if (m_select)
		{
			// 选中效果
			if (m_select_type == SELECT_TYPE_RECT)
			{
				DWControlsManager.getInstance().paintSelectRect(g, m_show_x + paintX - minX, m_show_y + paintY - minY, m_show_w, m_show_h);
			}
			else if (m_select_type == SELECT_TYPE_ARC1)
			{
				DWControlsManager.getInstance().paintSelectArc1(g, m_show_x + paintX - minX, m_show_y + paintY - minY, m_show_w, m_show_h);
			}
			else if (m_select_type == SELECT_TYPE_ARC2)
			{
				DWControlsManager.getInstance().paintSelectArc2(g, m_show_x + paintX - minX, m_show_y + paintY - minY, m_show_w, m_show_h);
			}
			else if (m_select_type == SELECT_TYPE_ARC3)
			{
				DWControlsManager.getInstance().paintSelectArc3(g, m_show_x + paintX - minX, m_show_y + paintY - minY, m_show_w, m_show_h);
			}
		}

		// 绘制frame矩形
		renderLimitsRect(g, paintX, paintY, minX, minY);
		renderGuide(g, paintX - minX, paintY - minY);
	}

	@Override
	public void logic()
	{
	}

	@Override
	public boolean doDown(PointF point)
	{
		if (checkPointOnRect(point.x, point.y))
		{
			// 数据存在的情况
			if (m_data != null)
			{
				// Empty cells return false so that another control may take the press.
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean doLongPress(PointF location)
	{
		if (checkPointOnRect(location.x, location.y))
		{
			// 数据存在的情况
			if (m_data != null && !m_noDrag)
			{
				// Cell data can start a drag only when it carries an item; an empty Cell declines
				// the press.
				if (m_data instanceof Cell)
				{
					if (((Cell) m_data).m_item != null)
					{
						// 设置拖拽控件
						DWControlsManager.getInstance().setDragControl(this);
					}
					else
					{
						return false;
					}
				}
				else
				{
					// 设置拖拽控件
					DWControlsManager.getInstance().setDragControl(this);
				}

				// The long listener hears only of presses that started a drag.
				if (m_long_listener != null)
				{
					m_long_listener.OnLong(true);
				}

				// 存在事件，需要保持事件
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean doDrag(PointF start, PointF end, float velocityX, float velocityY)
	{
		if (checkPointOnRect(end.x, end.y))
		{
			// 存在拖动控件，调用接口
			if (DWControlsManager.getInstance().getDragControl() != null && m_drag_listener != null)
			{
				m_drag_listener.OnDrag(DWControlsManager.getInstance().getDragControl());
			}

			// Any drag ending over the cell is consumed, even when there is no drag control or
			// listener.
			return true;
		}
		return false;
	}

	@Override
	public boolean doClick(float x, float y)
	{
		// 如果点在控件之上，返回true
		if (checkPointOnRect(x, y))
		{
			// 调用接口
			if (m_listener != null)
			{
				m_listener.OnClick();
			}

			// 关闭引导
			setGuide(false);

			// A click also turns off this cell's guide.
			return true;
		}

		return false;
	}

	// 刷新
	@Override
	public void refreshControl()
	{
	}
}
