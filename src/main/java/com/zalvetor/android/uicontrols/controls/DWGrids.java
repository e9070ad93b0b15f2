package com.zalvetor.android.uicontrols.controls;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.utils.Tools;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <p> Title: 栅格型控件</p>
 * <p> Description:按行列排列多个栅格的控件，数据超出显示区域时可滚动 </p>
 */
public class DWGrids extends DWControl {

	private int m_num_w = 0;//表格的列数
	private int m_num_h = 0;//表格的行数
	
	private int m_grid_w = 0;//单个表格长度
	private int m_grid_h = 0;//单个表格宽度
	
	private int m_show_w_num = 0;//表格一行数量
	private int m_show_h_num = 0;//表格一列数量
	private int m_num_all = 0;//表格所有数量
	
	private int m_interspace_w = 0;//x坐标表格间隔
	private int m_interspace_h = 0;//y坐标表格间隔
	
	private int m_touch_index = 0;//刚刚按下栅格
	private int m_touch_index_x = 0;//刚刚按下栅格x坐标
	private int m_touch_index_y = 0;//刚刚按下栅格y坐标
	
	private int m_drag_index = 0;//刚刚拖动栅格
	private int m_drag_index_x = 0;//刚刚拖动栅格x坐标
	private int m_drag_index_y = 0;//刚刚拖动栅格y坐标
	
	private float m_offset_y = 0;//控件偏移量
	
	public CopyOnWriteArrayList<DWGrid> m_grids = new CopyOnWriteArrayList<DWGrid>();
	
	private Bitmap img_grid = null; 
	
	private DWScrollBar m_scrollbar = null; //滚动条
	
	/**
	 * Title: 表格型控件
	 * <p> Description:构造方法 </p>
	 * @param x 控件真实坐标位置
	 * @param y 控件真实坐标位置
	 * @param w 单个表格长度
	 * @param h 单个表格宽度
	 * @param num 表格所有数量
	 * @param grid_showNum_w 表格一行数量
	 * @param grid_showNum_h 表格一列数量
	 */
	public DWGrids(int x,int y,int w,int h,int num,int grid_showNum_w,int grid_showNum_h)
	{
		this.setPoint(x, y);
		this.setGridsAmount(w, h, num, grid_showNum_w, grid_showNum_h);
	}
	
	/**
	 * Title: 表格型控件
	 * <p> Description:构造方法 </p>
	 * @param img_grids 图片
	 * @param x 控件真实坐标位置
	 * @param y 控件真实坐标位置
	 * @param grid_num 表格所有数量
	 * @param grid_showNum_w 表格一行数量
	 * @param grid_showNum_h 表格一列数量
	 */
	public DWGrids(Bitmap img_grids,int x,int y,int grid_num,int grid_showNum_w,int grid_showNum_h)
	{
		this.setPoint(x, y);
		this.setGridsAmount(img_grids, grid_num, grid_showNum_w, grid_showNum_h);
	}
	
	/**
	 * Title: 表格型控件
	 * <p> Description:构造方法 </p>
	 * @param img_grids 图片
	 * @param grid_num 表格所有数量
	 * @param grid_showNum_w 表格一行数量
	 * @param grid_showNum_h 表格一列数量
	 */
	public DWGrids(Bitmap img_grids,int grid_num,int grid_showNum_w,int grid_showNum_h)
	{
		this(img_grids,0,0,grid_num,grid_showNum_w,grid_showNum_h);
	}
	
	/**
	 * Title: 表格型控件
	 * <p> Description:构造方法 </p>
	 * @param w 单个表格长度
	 * @param h 单个表格宽度
	 * @param grid_num 表格所有数量
	 * @param grid_showNum_w 表格一行数量
	 * @param grid_showNum_h 表格一列数量
	 */
	public DWGrids(int w,int h,int grid_num,int grid_showNum_w,int grid_showNum_h)
	{
		this(0,0,w,h,grid_num,grid_showNum_w,grid_showNum_h);
	}
	
	/**
	 * 设置控件栅格数量
	 * @param w 单个表格长度
	 * @param h 单个表格宽度
	 * @param num_all 表格所有数量
	 * @param num_w 表格一行数量
	 * @param num_h 表格一列数量
	 */
	private void setGridsAmount(int w,int h,int num_all,int num_w,int num_h)
	{
		m_grid_w = w;
		m_grid_h = h;
		
		m_num_w = num_w;
		// Row count is num_all divided by num_w, rounded up. For example, 10 cells at 4 per row
		// gives 2 + 1 = 3 rows. num_w must be non-zero or the division throws.
		m_num_h = num_all/num_w + (num_all%num_w>0?1:0);
	
		m_interspace_w = 10;//表格间隔10
		m_interspace_h = 10;
		
		m_num_all = num_all;
		m_show_w_num = num_w;
		m_show_h_num = num_h;
		
		// Every visible cell adds its width plus one full gap. For example, 4 cells of 50 with a
		// gap of 10 give 4*50 + 4*10 = 240.
		this.setShowWideHigh(m_show_w_num*m_grid_w+m_show_w_num*m_interspace_w, m_show_h_num*m_grid_h+m_show_h_num*m_interspace_h);
		
		// The actual size covers every row, so it can exceed the visible size. For example, 3 rows
		// of 50 with a gap of 10 give 180.
		this.setActualWideHigh(m_num_w*m_grid_w+m_num_w*m_interspace_w, m_num_h*m_grid_h+m_num_h*m_interspace_h);
		
		//当数据长度大于显示时，启动滚动条
		if (m_actual_h>m_show_h) {
			m_scrollbar = new DWScrollBar(m_show_h);
			m_scrollbar.setNearAnchor(this, 20, 24, 2, 0);
		}
		// Cells are created last because getAllotX and getAllotY read m_num_w, the cell size and
		// the gaps set above.
		addOpenGrid(m_num_all);
	}
	
	/**
	 * 设置控件栅格数量
	 * @param img_grids 图片
	 * @param num_all 表格所有数量
	 * @param num_w 表格一行数量
	 * @param num_h 表格一列数量
	 */
	private void setGridsAmount(Bitmap img_grids,int num_all,int num_w,int num_h)
	{
		if (img_grids==null) {
			Tools.debugPrintln("Grids Image is null!");
		}
		
		img_grid = img_grids;
		
		// The cell size is taken from the bitmap, so every cell matches the image.
		m_grid_w = img_grids.getWidth();
		m_grid_h = img_grids.getHeight();
		
		m_num_w = num_w;
		m_num_h = num_all/num_w + (num_all%num_w>0?1:0);
		
		m_interspace_w = 10;
		m_interspace_h = 10;
		
		m_num_all = num_all;
		m_show_w_num = num_w;
		m_show_h_num = num_h;
		
		this.setShowWideHigh(m_show_w_num*m_grid_w+m_show_w_num*m_interspace_w, m_show_h_num*m_grid_h+m_show_h_num*m_interspace_h);
		
		this.setActualWideHigh(m_num_w*m_grid_w+m_num_w*m_interspace_w, m_num_h*m_grid_h+m_num_h*m_interspace_h);
		
		//当数据长度大于显示时，启动滚动条
		if (m_actual_h>m_show_h) {
			m_scrollbar = new DWScrollBar(m_show_h);
			m_scrollbar.setNearAnchor(this, 20, 24, 2, 0);
		}
		addOpenGrid(m_num_all);
	}
	
	/**
	 * 设置控件高度更新滚动条
	 * @param num_h 栅格所在的行数
	 */
	public void setShowH(int num_h)
	{
		m_show_h_num = num_h;
		// Like the other layout paths, every visible row adds one full gap. For
		// example, 3 rows of 50 with a gap of 10 give 180.
		this.setShowWideHigh(m_show_w_num*m_grid_w+m_show_w_num*m_interspace_w, m_show_h_num*m_grid_h+m_show_h_num*m_interspace_h);
	
		//当数据长度大于显示时，启动滚动条
		if (m_actual_h>m_show_h) {
			m_scrollbar = new DWScrollBar(m_show_h);
			m_scrollbar.setNearAnchor(this, 20, 24, 2, 0);
		}
	}
	
	/**
	 * 增加控件开启数量
	 * @param num 数量
	 */
	public void addOpenGrid(int num)
	{
		if (num >0) {
			
			for (int i = 0; i < num; i++) {
				
				DWGrid grid = null;
				
				//不存在图片
				if (img_grid==null) {
					grid = new DWGrid(getAllotX(i),getAllotY(i),m_grid_w,m_grid_h);
				}
				//存在图片
				else{
					grid = new DWGrid(img_grid,getAllotX(i),getAllotY(i));
				}
				
				grid.setRelyControl(this);
				
				m_grids.add(grid);
			}
		}else{
			// A count of zero or less is only logged, and no cells are added.
			Tools.debugPrintln("开启格数的数量错误 : "+num);
		}
	}
	
	/**
	 * 设置控件栅格图片
	 * @param img 图片
	 * @param index 某一个栅格
	 */
	public void setGridImage(Bitmap img,int index)
	{
		this.setGridsImage(img, index, index);
	}
	
	/**
	 * 设置批量控件栅格图片
	 * @param img 图片
	 * @param start 开始
	 * @param end 结束
	 */
	public void setGridsImage(Bitmap img ,int start,int end)
	{
		// Both ends are inclusive. A reversed or out-of-range span is ignored without notice.
		if (start<=end&&start>-1&&end<m_grids.size()) {
			for (int i = start; i <= end; i++) {
				m_grids.get(i).setImage(img);
			}
		}
	}
	
	/**
	 * true blocks the long-press drag of every grid, as DWGrid.setNoDrag does for one.
	 * @param result
	 */
	public void setNoDrag(boolean result)
	{
		for (int i = 0; i < m_grids.size(); i++) {
			m_grids.get(i).setNoDrag(result);
		}
	}
	
	/**
	 * 获取平均栅格x坐标
	 * @param index 某一个栅格
	 * @return int 返回x坐标
	 */
	private int getAllotX(int index)
	{
		// The column is index % m_num_w, and half a gap is added as a left margin. For example,
		// index 5 with 4 columns, width 50 and gap 10 gives 1*50 + 1*10 + 5 = 65.
		return m_grid_w*(index%m_num_w)+m_interspace_w*(index%m_num_w)+m_interspace_w/2;
	}
	
	/**
	 * 获取平均栅格y坐标
	 * @param index 某一个栅格
	 * @return int 返回y坐标
	 */
	private int getAllotY(int index)
	{
		// The row is index / m_num_w. For example, index 5 with 4 columns, height 50 and gap 10
		// gives 50 + 10 + 5 = 65.
		return m_grid_h*(index/m_num_w)+m_interspace_h*(index/m_num_w)+m_interspace_h/2;
	}
	
	/**
	 * 获取刚刚点击栅格索引坐标
	 * @return 返回索引
	 */
	public int getTouchIndex()
	{
		return m_touch_index;
	}
	
	/**
	 * 获取刚刚点击栅格x索引坐标
	 * @return 返回x索引
	 */
	public int getTouchX()
	{
		return m_touch_index_x;
	}
	
	/**
	 * 获取刚刚点击栅格y索引坐标
	 * @return 返回y索引
	 */
	public int getTouchY()
	{
		return m_touch_index_y;
	}
	
	/**
	 * 获取刚刚拖动栅格索引坐标
	 * @return 返回索引
	 */
	public int getDragIndex()
	{
		return m_drag_index;
	}
	
	/**
	 * 获取刚刚拖动栅格x索引坐标
	 * @return 返回x索引
	 */
	public int getDragX()
	{
		return m_drag_index_x;
	}
	
	/**
	 * 获取刚刚拖动栅格y索引坐标
	 * @return 返回y索引
	 */
	public int getDragY()
	{
		return m_drag_index_y;
	}
	
	/**
	 * 获取刚刚点击栅格
	 * @return 返回栅格
	 */
	public DWGrid getTouchGrid()
	{
		return m_grids.get(m_touch_index);
	}
	
	
	/**
	 * 获取刚刚拖动栅格
	 * @return 返回栅格
	 */
	public DWGrid getDragGird()
	{
		return m_grids.get(m_drag_index);
	}
	
	/**
	 * 交换索引上的栅格数据
	 * @param touch_index 交换索引
	 * @param drag_index 被交换索引
	 */
	public void exchangeGrid(int touch_index,int drag_index)
	{
		if (touch_index>-1&&touch_index<m_grids.size()&&drag_index>-1&&drag_index<m_grids.size()) {
			// The data of the two slots is swapped. If both indices are equal the slot keeps
			// its data.
			Object data = m_grids.get(touch_index).m_data;
			m_grids.get(touch_index).m_data =  m_grids.get(drag_index).m_data;
			m_grids.get(drag_index).m_data = data;
		}
	}
	
	/**
	 * 设定栅格图片 间隔显示
	 * @param interspace_w x坐标表格间隔
	 * @param interspace_h y坐标表格间隔
	 */
	public void setInterspace(int interspace_w,int interspace_h)
	{
		m_interspace_w = interspace_w;
		m_interspace_h = interspace_h;
		
		this.setShowWideHigh(m_show_w_num*m_grid_w+m_show_w_num*m_interspace_w, m_show_h_num*m_grid_h+m_show_h_num*m_interspace_h);
		
		this.setActualWideHigh(m_num_w*m_grid_w+m_num_w*m_interspace_w, m_num_h*m_grid_h+m_num_h*m_interspace_h);
		
		//当数据长度大于显示时，启动滚动条
		if (m_actual_h>m_show_h) {
			m_scrollbar = new DWScrollBar(m_show_h);
			m_scrollbar.setNearAnchor(this, 20, 24, 2, 0);
		}
		
		
		// Existing cells are moved, because their coordinates depend on the gap size.
		for (int i = 0; i < m_grids.size(); i++) {
			m_grids.get(i).setPoint(getAllotX(i), getAllotY(i));
		}
	}
	
	/**
	 * 一般控件刷新不用
	 */
	@Override
	public void refreshControl() {
 
	}
	 
	/**
	 * controls类的绘制
	 * @param g 绘制类
	 */
	@Override
	public void render(DWGraphics g) {
		
		g.setClip(m_show_x, m_show_y, m_show_w,m_show_h);
		
		// The scroll offset is copied into m_deviant_y each frame so cells draw shifted by the
		// current scroll.
		m_deviant_y = (int)m_offset_y;
		
		for (int i = 0; i < m_grids.size(); i++) {
			m_grids.get(i).renderLimits(g, m_show_x, m_show_y, m_show_w, m_show_h, (int)m_deviant_x, (int)m_deviant_y);
		}
		
		this.renderRect(g);
		
		if (m_scrollbar!=null) {
			m_scrollbar.setDefaultNearAnchorUn();
			m_scrollbar.render(g);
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
	public void renderLimits(DWGraphics g, int list_x, int list_y, int list_w, int list_h, int offset_x,
			int offset_y) {
		
		this.setSubClip(g, list_x, list_y, list_w, list_h, offset_x, offset_y);
		
		m_deviant_y = (int)m_offset_y;
		
		for (int i = 0; i < m_grids.size(); i++) {
			m_grids.get(i).renderLimits(g, list_x+m_show_x, list_y+m_show_y, m_show_w, m_show_h, (int)m_deviant_x, (int)m_deviant_y);
		}
		
		this.renderLimitsRect(g,list_x,list_y,offset_x,offset_y);
		
		if (m_scrollbar!=null) {
			m_scrollbar.setDefaultNearAnchorUn();
			m_scrollbar.renderLimits(g,list_x,list_y,list_w,list_h,offset_x,offset_y);
		}
	}

	/**
	 * 控件逻辑,一般会覆盖使用
	 */
	@Override
	public void logic() {

	}
	
	@Override
	public boolean doDown(PointF point)
	{
		if (this.checkPointOnRect(point.x, point.y)) {
			
			// Converts the screen point into content coordinates by removing the control origin
			// and adding the scroll. For example, a tap at y 120 on a control at y 100 scrolled by
			// 60 maps to 80.
			PointF newPoint = new PointF(point.x-m_show_x,point.y-m_show_y+m_offset_y);
			
			for (int i = 0; i < m_grids.size(); i++) {
				// The first cell that accepts the point wins. The old selection is cleared before
				// the new one is set, so at most one cell stays selected.
				if (m_grids.get(i).doDown(newPoint)) {
					
					//刚刚被点击栅格选择设置false
					m_grids.get(m_touch_index).setSelect(false);
					
					//按下栅格索引赋值
					m_touch_index = i;
					
					//按下栅格x y数组坐标
					m_touch_index_x = i%m_num_w;
					// Column and row of the touched cell. For example, cell 6 with 4 columns is at
					// (2, 1).
					m_touch_index_y = i/m_num_w;
					
					//刚刚被点击栅格选择设置true
					m_grids.get(m_touch_index).setSelect(true);
					
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public boolean doLongPress(PointF point){
		if (this.checkPointOnRect(point.x, point.y)) {
			
			PointF newPoint = new PointF(point.x-m_show_x,point.y-m_show_y+m_offset_y);
			
			for (int i = 0; i < m_grids.size(); i++) {
				// A long press also registers this control with the manager as the drag source,
				// which doDrag later reports.
				if (m_grids.get(i).doLongPress(newPoint)) {
					
					//刚刚被点击栅格选择设置false
					m_grids.get(m_touch_index).setSelect(false);
					
					//按下栅格索引赋值
					m_touch_index = i;
					
					//按下栅格x y数组坐标
					m_touch_index_x = i%m_num_w;
					m_touch_index_y = i/m_num_w;
					
					//刚刚被点击栅格选择设置true
					m_grids.get(m_touch_index).setSelect(true);
					
					//可以被拖动
					DWControlsManager.getInstance().setDragControl(this);
					
					//长按事件触发
					if (m_long_listener!=null) {
						m_long_listener.OnLong(true);
					}
					
					//被新手引导
					this.setGuide(false);
					
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean doClick(float x, float y) {
		
		if (this.checkPointOnRect(x, y)) {
			for (int i = 0; i < m_grids.size(); i++) {
				if (m_grids.get(i).doClick(x-m_show_x,y-m_show_y+m_offset_y)) {
					//刚刚被点击栅格选择设置false
					m_grids.get(m_touch_index).setSelect(false);
					//按下栅格索引赋值
					m_touch_index = i;
					//按下栅格x y数组坐标
					m_touch_index_x = i%m_num_w;
					m_touch_index_y = i/m_num_w;
					//刚刚被点击栅格选择设置true
					m_grids.get(m_touch_index).setSelect(true);
					
					if (m_listener!=null) {
						m_listener.OnClick();
					}
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public boolean doDrag(PointF startPt,PointF endPt,float velocityX ,float velocityY)
	{
		// Only the end point has to lie inside the control. The start point may come from
		// elsewhere.
		if (this.checkPointOnRect(endPt.x, endPt.y)) {
			
			PointF newStartPt = new PointF(startPt.x-m_show_x,startPt.y-m_show_y+m_offset_y);
			PointF newEndPt = new PointF(endPt.x-m_show_x,endPt.y-m_show_y+m_offset_y);
			
			for (int i = 0; i < m_grids.size(); i++) {
				if (m_grids.get(i).doDrag(newStartPt,newEndPt,velocityX,velocityY)) {

					//拖动索引赋值
					m_drag_index = i;
					
					//按下栅格x y数组坐标
					m_drag_index_x = i%m_num_w;
					m_drag_index_y = i/m_num_w;
					
					if (m_drag_listener!=null) {
						// The listener receives whatever control the manager holds as the drag
						// source, not necessarily this one.
						m_drag_listener.OnDrag(DWControlsManager.getInstance().getDragControl());
					}
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public boolean doScroll(PointF downPt,PointF curPt,float dx,float dy)
	{
		if (this.checkPointOnRect(downPt.x, downPt.y)) {
			//数据高度超过显示高度时才滚动
			if (m_actual_h>m_show_h) {
				// The finger delta is doubled and divided by the content-to-view ratio. For
				// example, actual 360 and visible 180 give a ratio of 2, so dy 10 moves the offset
				// by 10.
				float ratio = (float) m_actual_h/m_show_h;
				m_offset_y +=dy*2/ratio;
				// The offset is clamped to the range 0 to actual - visible, so the view never
				// passes either end.
				if (m_offset_y <0) {
					m_offset_y  =0;
				}else if (m_offset_y +m_show_h>m_actual_h) {
					m_offset_y  = m_actual_h-m_show_h;
				}
				if (m_scrollbar!=null) {
					// The scrollbar mark is a percentage. For example, an offset of 90 in a 180
					// range gives 50.
					m_scrollbar.setMark((int)(m_offset_y *100/(m_actual_h-m_show_h)));
				}
			}
		}
		return false;
	}
}
