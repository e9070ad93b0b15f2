/*
 * Menu dialog built inside a DWFrame: a title, a background strip, an exit image, an optional text
 * box and a list box of menu strings. The constructor creates the frame and derives the content
 * width, then sets header, dialog and menus in that order, because the text box is placed under
 * the title and the list box under the text box. Clicks go to the list box first, then the exit
 * image. A click outside the frame destructs the dialog when m_is_destruct is set. A list
 * selection stores the index and then fires this control's own click listener.
 */
package com.zalvetor.android.uicontrols.controls;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;

public class DWDialogMenu extends DWControl {

	private DWFrame m_frame = null;	// 控件框
	private DWTitle m_title = null;	// 标题
	private DWListbox m_listbox = null; // 列表
	private DWTextbox m_textbox = null;	// 对话框
	private DWBackground m_background = null;
	private DWImageBox m_exit = null;
	
	private int m_menus_index = 0;
	/**
	 * Content width, the frame width minus 40; the text box and list box use it, and the
	 * background uses it plus 20.
	 */
	private final int W_SHOW;
	
	private boolean m_is_destruct = true;	// 点击框外时销毁
	
	public DWDialogMenu(String header, String dialog_text, String[] menus, int x, int y) {
		setPoint(x, y);

		// Frame
		m_frame = new DWFrame((byte) 3);
		
		// The frame must exist before this line, since the final width comes from its size.
		W_SHOW = m_frame.m_show_w - 40;
		
		setHeader(header);
		setDialog(dialog_text);
		setMenus(menus);
	}
	
	public DWDialogMenu(String header, String dialog_text, String[] menus) {
		this(header, dialog_text, menus, 0, 0);
	}
	
	// 锚点：20 = 上|左，36 = 下|左，24 = 上|右
	public void setHeader(String header) {
		// Old parts are detached from the frame before they are replaced, so the frame never
		// holds two.
		if(m_title != null && m_frame.contains(m_title))
			m_frame.removeControl(m_title);
		if(m_background != null) {
			if(m_frame.contains(m_background))
				m_frame.removeControl(m_background);
			m_background.destroy();
		}
		if(m_exit != null) {
			if(m_frame.contains(m_exit))
				m_frame.removeControl(m_exit);
			m_exit.destroy();
		}
		
		// Title
		m_title = new DWTitle(header, m_frame);

		// 背景条纹
		m_background = new DWBackground(W_SHOW + 20, m_frame.getShowHeight() - m_title.getShowHeight() - 10);
		// Places the background's top-left at the title's bottom-left, 10 right and 5 down.
		m_background.setNearAnchor(m_title, 20, 36, 10, 5);
				
		// 退出
		Bitmap exit = DWControlsManager.getInstance().createControlImage("fanhuianniu_1");
		m_exit = new DWImageBox(exit);
		// Aligns the exit image's top-right corner with the title's top-right corner.
		m_exit.setNearAnchor(m_title, 24, 24);
		
		// -------------------------------------------------------------------
		m_frame.addControl(m_title);
		m_frame.addControl(m_background);
		m_frame.addControl(m_exit);
	}
	
	public void setDialog(String dialog_text) {
		if(m_textbox != null) {
			if(m_frame != null && m_frame.contains(m_textbox))
				m_frame.removeControl(m_textbox);
			m_textbox.destroy();
			m_textbox = null;
		}
		
		// 对话框
		int temp_h = (m_frame.getShowHeight() - m_title.getShowHeight() - 35)/3;
		// Null text is shown as an empty string.
		m_textbox = new DWTextbox((dialog_text == null) ? "" : dialog_text, W_SHOW, temp_h);
		m_textbox.setNearAnchor(m_title, 20, 36, 20, 10);
				
		// -------------------------------------------------------------------------------
		m_frame.addControl(m_textbox);
	}

	public void setMenus(String[] menus) {
		// 清空列表
		if(m_listbox != null) {
			if(m_frame != null && m_frame.contains(m_listbox))
				m_frame.removeControl(m_listbox);
			m_listbox.destroy();
			m_listbox = null;
		}
		
		// With null menus the dialog keeps no list box, since the old one was already removed.
		if(menus == null)
			return;
		
		// 列表框
		int temp_h = m_frame.getShowHeight() - m_title.getShowHeight() - 20;
		// The list box fills the space under the title, or under the text box less its height and
		// a 5-pixel gap. setDialog does not rebuild the list, so setMenus must run after it.
		if(m_textbox == null) {
			m_listbox = new DWListbox(W_SHOW, temp_h);
			m_listbox.setNearAnchor(m_title, 20, 36, 20, 5);
		} else {
			m_listbox = new DWListbox(W_SHOW, temp_h - m_textbox.getShowHeight() - 5);
			m_listbox.setNearAnchor(m_textbox, 20, 36, 0, 5);
		}
			
		for(int i = 0; i < menus.length; i++) {
			DWListSubItem lsi = new DWListSubItem();
			DWTextbox tb = new DWTextbox(menus[i], W_SHOW);
			tb.setNearAnchor(lsi, 20, 20);
			lsi.addControls(tb);
			
			m_listbox.addSubItem(lsi);
		}
			
		// One shared listener relays list clicks to this dialog.
		m_listbox.addListener(m_listbox_lis);
		
		// -------------------------------------------------------------------------------
		m_frame.addControl(m_listbox);
	}

	@Override
	public void render(DWGraphics g) {
		// Only the frame is drawn; its added children are drawn through it.
		if(m_is_show)
			m_frame.render(g);
	}

	@Override
	public void logic() {
		
	}

	// -------------------------------------------------
	public void setDestruct(boolean is_destruct) {
		m_is_destruct = is_destruct;
	}
	
	public int getMenusIndex() {
		return m_menus_index;
	}
	
	// -----------------------------------
	@Override
	public boolean doClick(float start_x, float start_y) {
		if(m_frame.checkPointOnRect(start_x, start_y)) {
			// A click the list box handles is not tested against the exit image.
			if(m_listbox != null && m_listbox.doClick(start_x, start_y)) {
				// 列表已处理点击
			} else if(m_exit != null && m_exit.doClick(start_x, start_y)) {
				destruct();
			}
		} else {
			if(m_is_destruct)
				destruct();
		}
		
		// Always true, so the click is consumed even when it closes the dialog.
		return true;
	}
	
	// ------------------------------------------------
	private DWListener m_listbox_lis = new DWListener() {
		
		@Override
		public void OnDoubleClick() {
			
		}
		
		@Override
		public void OnClick() {
			// The index is recorded only when a listener is set; otherwise getMenusIndex keeps its
			// old value, 0 at first.
			if(m_listener != null) {
				m_menus_index = m_listbox.getTouchIndex();
				
				m_listener.OnClick();
			}
		}
	};
	
	// ---------------------------------------------------
	@Override
	public boolean doScroll(PointF start, PointF last, float x, float y) {
		if(m_frame.checkPointOnRect(start.x, start.y)) {
			// The text box gets the scroll first, and the list box only if the text box does not
			// take it.
			if((m_textbox != null && m_textbox.doScroll(start, last, x, y)) || (m_listbox != null && m_listbox.doScroll(start, last, x, y)))
				return true;
		} else {
			// A scroll outside the frame destructs the dialog but still returns false.
			if(m_is_destruct)
				destruct();
		}
		
		return false;
	}
}
