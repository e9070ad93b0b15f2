/*
 * Keeps a stack of UI controls in a list, with index 0 at the bottom and the last index on top,
 * and runs their drawing, per-frame logic and touch input. Painting walks from the bottom to the
 * top, so later controls cover earlier ones. Input walks from the top to the bottom, and the first
 * control that returns true consumes the event. execute paints first and then runs logic, which
 * advances m_timer, the counter behind the animated selection frames. init must run before scaled
 * controls are painted or any paintSelect method is used, since it creates the off-screen buffer
 * and the frame arrays.
 */
package com.zalvetor.android.uicontrols;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWBitmap;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.core.resource.ResHead;
import com.zalvetor.android.core.resource.ResourceManager;
import com.zalvetor.android.game.IIcon;
import com.zalvetor.android.uicontrols.controls.DWControl;
import com.zalvetor.android.uicontrols.controls.DWGrid;
import com.zalvetor.android.uicontrols.controls.DWGrids;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.uicontrols.controls.DWPopMenu;
import com.zalvetor.android.utils.Tools;

import java.util.concurrent.CopyOnWriteArrayList;

public class DWControlsManager {

	public static final int CONTROL_WIDTH = 800;
	public static final int CONTROL_HEIGHT = 480;

	public static final int COLOR_STROKE = 0xFF0F0601;

	public static final int[] COLOR_SCROLL_BAR = { 0xFF520602, 0xFFFFD449, 0xFF966301, 0xFF520602 };

	public static final String RES_CORNER_LU = "UIkz-1";
	public static final String RES_CORNER_LD = "UIkz-2";
	public static final String RES_CORNER_RU = "UIkz-4";
	public static final String RES_CORNER_RD = "UIkz-3";
	public static final String RES_SCROLLBAR_MARK = "huadongkuai";
	public static final String RES_SCROLLBAR_RECT = "huadongtiao";
	public static final String RES_SELECT_RECT = "select_rect_";
	public static final String RES_TITLE_SIDE = "biaotikuang_1";
	public static final String RES_TITLE_MIDDLE = "biaotikuang_2";

	public static final String RES_BIAOQING = "biaoqing";

	public long m_label = 0;

	// 表情
	public Bitmap[] img_biaoqing = null;

	/**
	 * Eight frames, indexed by the SR_ constants and filled by init.
	 */
	public Bitmap[] img_select_rect = null;
	public Bitmap[] img_select_arc1 = null;
	public Bitmap[] img_select_arc2 = null;
	public Bitmap[] img_select_arc3 = null;

	/**
	 * Advanced once per logic call and reset to 0 once it passes 1000000; every paintSelect method
	 * picks its frame from it.
	 */
	public int m_timer = 0;
	public int m_render_num = 0;

	/**
	 * Its waitGuide is called once per logic tick.
	 */
	public DWGuideAttention m_guides = new DWGuideAttention();

	/**
	 * 指引控件坐标
	 */
	public int m_guide_x = 0;

	public int m_guide_y = 0;

	public int m_guide_w = 0;

	public int m_guide_h = 0;

	public DWControl m_guide_control = null;

	private static DWControlsManager s_instance = null;

	/**
	 * The control whose grid icon follows the finger. It is set by setDragControl, moved by
	 * doLongScroll and cleared by doDrag.
	 */
	private DWControl m_drag_control = null;

	/**
	 * Together with m_drag_y, this holds the drag icon position, 48 px up and left of the finger;
	 * paintDargControl draws nothing while both are 0 or below.
	 */
	private int m_drag_x = 0;

	private int m_drag_y = 0;

	/**
	 * 线程安全链表
	 * CopyOnWriteArrayList实现了List接口，内部使用数组来实现，读操作不用加锁，写操作需要复制数组。
	 */
	private CopyOnWriteArrayList<DWControl> m_controls = new CopyOnWriteArrayList<DWControl>();

	// 控件图片资源路径
	private final String RES_PATH = "/img/newui/";

	public DWControlsManager() {

	}

	/**
	 * The path is built as RES_PATH + url + ".gnp", so "select_rect_0" loads
	 * "/img/newui/select_rect_0.gnp" from the game's static resource set.
	 */
	public Bitmap createControlImage(String url) {
		ResHead head = new ResHead();
		head.m_type = 1;
		head.m_url = RES_PATH.concat(url).concat(".gnp");
		head.m_version = 1;

		// 从静态资源管理器中读取资源
		DWBitmap bitmap = (DWBitmap) ResourceManager.getInstance().loadResource(DWGameManager.getInstance().m_resourceStatic, head);

		return bitmap.getImage();
	}

	/**
	 * Returns the same shared instance as getInstance and creates it on the first call.
	 */
	public static DWControlsManager createDWControlsManager() {
		if (s_instance == null) {
			s_instance = new DWControlsManager();
		}

		return s_instance;
	}

	/**
	 * Each group is loaded only while its field is null, so repeated calls reload nothing; the
	 * buffer takes the screen size at the time of the first call.
	 */
	public void init() {
		if (img_bufImage == null) {
			img_bufImage = Bitmap.createBitmap(DWGameManager.Screen_Width, DWGameManager.Screen_Height, Bitmap.Config.RGB_565);
			g_bufImage = new DWGraphics(img_bufImage);
		}

		if (img_select_rect == null) {
			img_select_rect = new Bitmap[8];
			for (int i = 0; i < img_select_rect.length; i++) {
				img_select_rect[i] = createControlImage(RES_SELECT_RECT.concat(String.valueOf(i)));
			}
		}

		if (img_select_arc1 == null) {
			img_select_arc1 = new Bitmap[4];

			for (int i = 0; i < img_select_arc1.length; i++) {
				// These names are numbered from 1 to 4, while select_rect names start at 0.
				img_select_arc1[i] = createControlImage("jinengxzk_" + (i + 1));
			}
		}

		if (img_select_arc2 == null) {
			img_select_arc2 = new Bitmap[4];

			for (int i = 0; i < img_select_arc2.length; i++) {
				img_select_arc2[i] = createControlImage("jinengmbk_" + (i + 1));
			}
		}

		if (img_select_arc3 == null) {
			img_select_arc3 = new Bitmap[4];

			for (int i = 0; i < img_select_arc3.length; i++) {
				img_select_arc3[i] = createControlImage("zhujiemianxzfg_" + (i + 1));
			}
		}
	}

	public static DWControlsManager getInstance() {
		if (s_instance == null) {
			s_instance = new DWControlsManager();
		}

		return s_instance;
	}

	/**
	 * 添加控件
	 * @param control 控件
	 */
	public void addControl(DWControl control) {
		if (control != null) {
			// Removing the control first means re-adding it moves it instead of listing it twice.
			if (m_controls.contains(control)) {
				m_controls.remove(control);
			}

			// Display type 1 controls are switched to scaling so that paint draws them through the
			// buffer; removeControl switches them back.
			if (control.getDisplayType() == 1) {
				control.setScaling(true);
			}

			// The ID is taken after a re-added control has been removed, so with three other
			// controls present it gets 30000, or the next free multiple if that one is held.
			int id = m_controls.size() * 10000;
			while (hasID(id)) {
				id += 10000;
			}
			control.setID(id);

			// 非置顶控件插入到最后一个非置顶控件之后，置顶控件之下
			int len = m_controls.size();

			// Scans down from the top for the highest non-top control and inserts just above it,
			// so [A, B(top), C(top)] plus non-top D gives [A, D, B, C]. Top controls, an empty
			// list, or a list with only top controls all fall through to a plain append.
			if (len > 0 && !control.getTop()) {
				for (int i = len - 1; i > -1; i--) {
					DWControl temp = m_controls.get(i);

					if (!temp.getTop()) {
						m_controls.add(i + 1, control);
						return;
					}
				}
			}

			m_controls.add(control);
		}
	}

	/**
	 * 判断控件是否存在
	 * @param control 控件
	 * @return 是否存在控件
	 */
	public boolean contains(DWControl control) {
		if (control != null) {
			return m_controls.contains(control);
		} else {
			return false;
		}
	}

	/**
	 * 将控件置于栈顶
	 * @param control
	 */
	public void topControl(DWControl control) {
		// Moves the control to the end whatever its getTop flag is, so it can end up above top
		// controls.
		if (contains(control)) {
			m_controls.remove(control);
			m_controls.add(control);
		}
	}

	/**
	 * 移除控件
	 * @param control
	 */
	public void removeControl(DWControl control) {
		if (control != null) {
			if (control.getDisplayType() == 1) {
				control.setScaling(false);
			}

			m_controls.remove(control);
		}
	}

	/**
	 * 删除全部控件
	 */
	public void removeAllControl() {
		m_controls.clear();
	}

	/**
	 * 删除除最底层控件以外的其他控件
	 */
	public void removeOtherControl() {
		// Keeps only index 0; with one control or none, nothing changes. Unlike logic, the dropped
		// controls are not destroyed here.
		if (m_controls.size() > 1) {
			DWControl control = m_controls.get(0);

			m_controls.clear();

			m_controls.add(control);
		}
	}

	/**
	 * 返回控件容器中指定索引号的控件 找不到返回为null
	 * @return 控件容器中指定索引号的控件
	 */
	public DWControl getFrameByIndex(int index) {
		return (index >= 0 && index < m_controls.size()) ? (DWControl) m_controls.get(index) : null;
	}

	/**
	 * 通过控件ID获得控件 找不到时返回最后一个控件，容器为空时返回null
	 * @return 控件ID的控件
	 */
	public DWControl getControlByID(int id) {
		DWControl control = null;

		for (int i = 0; i < m_controls.size(); i++) {
			control = (DWControl) m_controls.get(i);

			if (control.equalsID(id)) {
				break;
			}
		}

		return control;
	}

	/**
	 * Used by addControl to step past IDs that are already held.
	 */
	private boolean hasID(int id) {
		for (DWControl c : m_controls) {
			if (c.equalsID(id)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Used only for display type 1 controls while they scale; it is created in init.
	 */
	private Bitmap img_bufImage = null;
	private DWGraphics g_bufImage = null;

	/**
	 * 绘图
	 * 返回栈中每一个部分(包括渐变部分，慢慢消失或者出现)都要绘制
	 */
	public void paint(DWGraphics g) {
		// A failing control is logged and skipped, so the controls above it still draw.
		for (int i = 0; i < m_controls.size(); i++) {
			try {
				DWControl control = (DWControl) m_controls.get(i);

				// When all three conditions hold, the control is drawn into the buffer and then
				// stretched by getScalingValue around the screen centre; for example, a value of
				// 0.5 on an 800x480 screen draws 400x240 centred at (400, 240). This branch does
				// not check isShow.
				if (control.getDisplayType() == 1 && control.getScaling() && control.isScaling()) {
					// 将图片先draw到自定义bitmap上，再拉伸bitmap draw上屏
					img_bufImage.eraseColor(0);
					control.render(g_bufImage);

					float value = control.getScalingValue();

					// Resets the clip to the whole screen, since an earlier control may have
					// narrowed it.
					g.setClip(0.0F, 0.0F, DWGameManager.Screen_Width, DWGameManager.Screen_Height);
					g.drawBitmap(img_bufImage, DWGameManager.Screen_Width / 2, DWGameManager.Screen_Height / 2, img_bufImage.getWidth() * value, img_bufImage.getHeight() * value, 3);
				} else {

					if (control.isShow()) {
						control.render(g);

					}
				}
			} catch (Exception e) {
				Tools.debug(e);
			}
		}

		// The drag icon is drawn last, so it sits above every control.
		paintDargControl(g);
	}

	/**
	 * A second pass that draws only the visible DWMessageBox controls, from the bottom to the top.
	 */
	public void paintMessageBox(DWGraphics g) {
		for (int i = 0; i < m_controls.size(); i++) {
			try {
				DWControl control = (DWControl) m_controls.get(i);
				if (control.isShow()) {
					if (control instanceof DWMessageBox) {
						control.render(g);
					}
				}
			} catch (Exception e) {
				Tools.debug(e);
			}
		}
	}

	/**
	 * 拖拽
	 * @param g
	 */
	private void paintDargControl(DWGraphics g) {
		if (m_drag_control != null && (m_drag_x > 0 || m_drag_y > 0)) {
			Object drag_obj = null;
			int w = 0;
			int h = 0;

			// For DWGrids, the touched cell comes from getTouchIndex; an index outside the list
			// leaves drag_obj null, so nothing is drawn.
			if (m_drag_control instanceof DWGrids) {
				DWGrids grids = (DWGrids) m_drag_control;
				int touchIndex = grids.getTouchIndex();
				DWGrid grid = touchIndex > -1 && touchIndex < grids.m_grids.size() ? grids.m_grids.get(touchIndex) : null;

				if (grid != null) {
					w = grid.getShowWidth();
					h = grid.getShowHeight();

					drag_obj = grid.m_data;
				}
			} else if (m_drag_control instanceof DWGrid) {
				DWGrid grid = (DWGrid) m_drag_control;
				w = grid.getShowWidth();
				h = grid.getShowHeight();

				drag_obj = grid.m_data;
			}

			// Draws a green frame with a 15 px margin around the icon scaled by 1.5, plus two
			// cross lines. For a 40x40 grid, the scaled size is 60, so the frame starts at (x-45,
			// y-45) and is 90x90.
			if (drag_obj != null && drag_obj instanceof IIcon) {
				g.setClip(0.0F, 0.0F, DWGameManager.Screen_Width, DWGameManager.Screen_Height);
				g.setColor(0xFF00FF00);
				g.setAlpha(0xFF);
				g.drawRect(m_drag_x - ((int) (w * ICON_SCALE / 2)) - 15, m_drag_y - ((int) (h * ICON_SCALE / 2)) - 15, (int) (w * ICON_SCALE + 30), (int) (h * ICON_SCALE + 30));
				g.drawLine(m_drag_x, (int) (m_drag_y - h * ICON_SCALE), 0, (int) (h * ICON_SCALE * 2));
				g.drawLine((int) (m_drag_x - w * ICON_SCALE), m_drag_y, (int) (w * ICON_SCALE * 2), 0);
				((IIcon) drag_obj).drawIcon(g, m_drag_x, m_drag_y, w, h, ICON_SCALE, ICON_SCALE, 3);
			}
		}
	}

	// 拖拽图标缩放
	private final float ICON_SCALE = 1.5f;
	// 选择框
	private final int m_rect_all = 8;
	private final int m_rect_speed = 1;
	private final int SR_UP = 0;
	private final int SR_LEFT_UP = 1;
	private final int SR_LEFT = 2;
	private final int SR_LEFT_DOWN = 3;
	private final int SR_DOWN = 4;
	private final int SR_RIGHT_DOWN = 5;
	private final int SR_RIGHT = 6;
	private final int SR_RIGHT_UP = 7;

	/**
	 * Insets the box by 5 px on each side, then picks a phase from m_timer % 8. Opposite phases
	 * share a case, so each tick draws a pair of opposite pieces; for example, m_timer 12 gives
	 * phase 4, and the top and bottom pieces are drawn at the mid-edges. The corner pieces sit 6
	 * and 9 px inward.
	 */
	public void paintSelectRect(DWGraphics g, int x, int y, int w, int h) {
		w -= 10;
		h -= 10;
		x += 5;
		y += 5;

		switch (((m_timer % m_rect_all) / m_rect_speed)) {
			case SR_UP :
			case SR_DOWN :
				g.drawBitmap(img_select_rect[SR_UP], x + w / 2, y, 3);
				g.drawBitmap(img_select_rect[SR_DOWN], x + w / 2, y + h, 3);
				break;
			case SR_LEFT_UP :
			case SR_RIGHT_DOWN :
				g.drawBitmap(img_select_rect[SR_LEFT_UP], x + 6, y + 9, 3);
				g.drawBitmap(img_select_rect[SR_RIGHT_DOWN], x + w - 6, y + h - 9, 3);
				break;
			case SR_LEFT :
			case SR_RIGHT :
				g.drawBitmap(img_select_rect[SR_LEFT], x, y + h / 2, 3);
				g.drawBitmap(img_select_rect[SR_RIGHT], x + w, y + h / 2, 3);
				break;
			case SR_LEFT_DOWN :
			case SR_RIGHT_UP :
				g.drawBitmap(img_select_rect[SR_LEFT_DOWN], x + 9, y + h - 6, 3);
				g.drawBitmap(img_select_rect[SR_RIGHT_UP], x + w - 9, y + 6, 3);
				break;
		}
	}

	// arc
	private final int m_arc1_all = 4;
	private final int m_arc1_speed = 2;

	public void paintSelectArc1(DWGraphics g, int x, int y, int w, int h) {
		// pos = (m_timer % 8) / 2, which is 0 to 3, so each frame shows for two ticks; m_timer 5
		// gives 5 % 8 = 5, and 5 / 2 = 2, the third image, centred in the rectangle.
		int pos = ((m_timer % (m_arc1_all * m_arc1_speed)) / m_arc1_speed);

		g.drawBitmap(img_select_arc1[pos], x + w / 2, y + h / 2, 3);
	}

	private final int m_arc2_all = 4;
	private final int m_arc2_speed = 2;

	/**
	 * Same frame scheme as paintSelectArc1, using the jinengmbk images.
	 */
	public void paintSelectArc2(DWGraphics g, int x, int y, int w, int h) {
		int pos = ((m_timer % (m_arc2_all * m_arc2_speed)) / m_arc2_speed);

		g.drawBitmap(img_select_arc2[pos], x + w / 2, y + h / 2, 3);
	}

	private final int m_arc3_all = 4;
	private final int m_arc3_speed = 2;

	/**
	 * Same frame scheme again, using the zhujiemianxzfg images.
	 */
	public void paintSelectArc3(DWGraphics g, int x, int y, int w, int h) {
		int pos = ((m_timer % (m_arc3_all * m_arc3_speed)) / m_arc3_speed);

		g.drawBitmap(img_select_arc3[pos], x + w / 2, y + h / 2, 3);
	}

	/**
	 * 逻辑处理
	 * 返回栈中每一个部分(包括渐变部分，慢慢消失或者出现)都要处理
	 */
	public void logic() {
		// Only the last control in the list that reports getDeal during the pass is destroyed and
		// removed, and its flag is cleared first. Earlier flagged controls keep their flag and are
		// caught on later ticks. The removal waits until after the loop so that indexed access by
		// i does not skip elements.
		DWControl deal = null;

		for (int i = 0; i < m_controls.size(); i++) {
			try {
				DWControl control = (DWControl) m_controls.get(i);

				control.logic();

				if (control.getDeal()) {
					deal = control;
				}
			} catch (Exception e) {
				Tools.debug(e);
			}
		}

		if (deal != null) {
			deal.setDeal(false);

			deal.destroy();

			m_controls.remove(deal);
		}

		m_guides.waitGuide();

		if (++m_timer > 1000000) {
			m_timer = 0;
		}
	}

	/**
	 * Since logic runs after paint, a control that logic removes still appears in the frame just
	 * drawn.
	 */
	public void execute(DWGraphics g) {
		paint(g);

		// 逻辑与渲染保持相同顺序
		logic();
	}

	public void setDragControl(DWControl control) {
		m_drag_control = control;
	}

	public DWControl getDragControl() {
		return m_drag_control;
	}

	/**
	 * Message boxes and pop-up menus stop doClick and doScroll from reaching the controls beneath
	 * them.
	 */
	public static boolean isMatte(DWControl control) {
		return (control instanceof DWMessageBox || control instanceof DWPopMenu);
	}

	public void setGuidePoint(int x, int y, int w, int h) {
		m_guide_x = x;
		m_guide_y = y;
		m_guide_w = w;
		m_guide_h = h;
	}

	/**
	 * Covers the whole screen with black at 0x88 alpha.
	 */
	public static void renderMatte(DWGraphics g) {
		// 渲染一层半透明的黑色
		g.setClip(0.0F, 0.0F, DWGameManager.Screen_Width, DWGameManager.Screen_Height);
		g.setColor(0x88000000);
		g.fillRect(0, 0, DWGameManager.Screen_Width, DWGameManager.Screen_Height);
	}

	// ///////////////////////////////////////////////////////////////

	public boolean doDown(PointF point) {
		// The first control that returns true stops the walk. An exception is logged and counted
		// as handled, so the event goes no lower.
		for (int i = m_controls.size() - 1; i >= 0; i--) {
			try {
				if (m_controls.get(i).doDown(point)) {
					return true;
				}
			} catch (Exception e) {
				Tools.debug(e);
				return true;
			}
		}

		return false;
	}

	public boolean doClick(float pointX, float pointY) {
		for (int i = m_controls.size() - 1; i >= 0; i--) {
			try {
				if (m_controls.get(i).doClick(pointX, pointY)) {
					return true;
				}
			} catch (Exception e) {
				Tools.debug(e);
				return true;
			}

			// Checked only after the control declines, so a dialog that does not take the click
			// still blocks every control under it.
			if (isMatte(m_controls.get(i))) {
				break;
			}
		}

		return false;
	}

	public boolean doDoubleClick(PointF point) {
		for (int i = m_controls.size() - 1; i >= 0; i--) {
			try {
				if (m_controls.get(i).doDoubleClick(point)) {
					return true;
				}
			} catch (Exception e) {
				Tools.debug(e);
				return true;
			}
		}

		return false;
	}

	public boolean doLongPress(PointF point) {
		for (int i = m_controls.size() - 1; i >= 0; i--) {
			try {
				if (m_controls.get(i).doLongPress(point)) {
					return true;
				}
			} catch (Exception e) {
				Tools.debug(e);
				return true;
			}
		}

		return false;
	}

	public boolean doScroll(PointF point, PointF lastMove, float distanceX, float distanceY) {
		for (int i = m_controls.size() - 1; i >= 0; i--) {
			try {
				if (m_controls.get(i).doScroll(point, lastMove, distanceX, distanceY)) {
					return true;
				}
			} catch (Exception e) {
				Tools.debug(e);
				return true;
			}

			// The same matte cut-off as in doClick.
			if (isMatte(m_controls.get(i))) {
				break;
			}
		}

		return false;
	}

	public boolean doLongScroll(PointF point, PointF lastMove, float distanceX, float distanceY) {
		// While a drag is active, every long-scroll only moves the icon, 48 px up and left of
		// lastMove, and is always consumed.
		if (m_drag_control == null) {
			for (int i = m_controls.size() - 1; i >= 0; i--) {
				try {
					if (m_controls.get(i).doLongScroll(point, lastMove, distanceX, distanceY)) {
						return true;
					}
				} catch (Exception e) {
					Tools.debug(e);
					return true;
				}
			}

			return false;
		} else {
			m_drag_x = (int) (lastMove.x - 48);
			m_drag_y = (int) (lastMove.y - 48);

			return true;
		}
	}

	public boolean doFling(PointF point, PointF lastMove, float velocityX, float velocityY) {
		for (int i = m_controls.size() - 1; i >= 0; i--) {
			try {
				if (m_controls.get(i).doFling(point, lastMove, velocityX, velocityY)) {
					return true;
				}
			} catch (Exception e) {
				Tools.debug(e);
				return true;
			}
		}

		return false;
	}

	public boolean doDrag(PointF point, PointF lastMove, float velocityX, float velocityY) {
		for (int i = m_controls.size() - 1; i >= 0; i--) {
			try {
				// In drag mode, the drag control's long listener gets OnLong(false) once for each
				// control tried. Each control receives the icon position instead of lastMove. When
				// a control consumes the drag, or no control does, the drag state is reset; when
				// an exception returns early, it is left as it was.
				if (m_drag_control != null) {
					DWLongListener ll = m_drag_control.getLongListener();

					if (ll != null) {
						ll.OnLong(false);
					}

					// 拖拽结束 滑块消失
					if (m_controls.get(i).doDrag(point, new PointF(m_drag_x, m_drag_y), velocityX, velocityY)) {
						m_drag_control = null;

						m_drag_x = 0;
						m_drag_y = 0;

						return true;
					}
				} else {
					// 拖拽结束 滑块消失
					if (m_controls.get(i).doDrag(point, lastMove, velocityX, velocityY)) {
						m_drag_control = null;

						m_drag_x = 0;
						m_drag_y = 0;

						return true;
					}
				}
			} catch (Exception e) {
				Tools.debug(e);
				return true;
			}
		}

		m_drag_control = null;

		m_drag_x = 0;
		m_drag_y = 0;

		return false;
	}

	public boolean onTouch(MotionEvent event, PointF point) {
		for (int i = m_controls.size() - 1; i >= 0; i--) {
			try {
				// Same top-down dispatch as doDown.
				if (m_controls.get(i).onTouch(event, point)) {
					return true;
				}
			} catch (Exception e) {
				Tools.debug(e);
				return true;
			}
		}

		return false;
	}
}
