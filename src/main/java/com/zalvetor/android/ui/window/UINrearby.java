/*
 * Builds and runs a floating window that lists the other players in the current scene. open builds
 * a frame anchored to UIMain's frame and fills its list box from the scene's draw list, one row
 * per type-0 actor other than the controlled actor, showing name, level and, when known, a faction
 * icon. Tapping a row finds that actor again by game id, makes it the scene's target and, if it
 * shares the controlled actor's faction, shows a pop menu whose choice sends a chat, exchange,
 * info, social or team request. init must run first, because building the controls uses the
 * bitmaps it loads.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.core.object.Scene;
import com.zalvetor.android.game.GameActor;
import com.zalvetor.android.game.IconManger;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWListSubItem;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWPopMenu;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;

public class UINrearby implements IUIWindows {

	/**
	 * True once the window has been built by open; close resets it so the next open builds a fresh
	 * frame.
	 */
	private boolean flag = false;
	private int menu_index = 0;
	private GameActor m_near_gameActor = null;
	private DWFrame m_near_frame = null;
	private DWTitle m_near_title = null;
	private DWImageBox m_imageBox_title = null;
	private Bitmap m_bm_title = null;
	private DWButton m_button_refresh = null;
	private Bitmap m_bm_refresh01 = null;
	private Bitmap m_bm_refresh02 = null;
	private DWBackground m_near_backGround = null;
	private DWListbox m_near_listBox = null;
	private DWImageBox m_imageBox_close = null;
	private Bitmap m_bm_close = null;
	private DWPopMenu m_near_menu = null;// 菜单
	/**
	 * Menu entries in order; the index that m_near reads from the pop menu selects the matching
	 * case in its switch, from 0 to 5.
	 */
	private String[] menus_haoyou = { "密语", "交易", "查看", "加为好友", "添加黑名单",
			"邀请组队" };
	private Bitmap m_bm_anniu = null;
	private Bitmap m_bm_anxia = null;

	// 关闭按钮
	private DWListener m_close = new DWListener() {
		@Override
		public void OnClick() {
			UIWindows.getInstance().m_nearby.close((byte) 0);

		}

		@Override
		public void OnDoubleClick() {
		}
	};

	// ListBox
	private DWListener m_lostBox = new DWListener() {
		@Override
		public void OnClick() {
			// Each row's name holds the actor's game id as a string, set in reFreshInfosData, so
			// the id is read back from the touched row.
			int index = m_near_listBox.getTouchIndex();
			DWListSubItem subItem = m_near_listBox.getListSubItem(index);
			long gameID = Tools.getLong(subItem.getName());
			Scene scene = ((Scene.SceneHandler) DWGameManager
					.getInstance().getGameHandler()).m_scene;
			// The draw list is copied to an array and searched again, so an actor that has left
			// the scene since the last refresh is not found and nothing happens.
			Object[] actors = scene.m_drawList.toArray();
			GameActor ga = null;
			for (Object actor : actors) {
				if (actor instanceof GameActor) {
					GameActor ta = (GameActor) actor;
					if (ta.m_gameId == gameID) {
						ga = ta;
						break;
					}
				}
			}
			if (ga != null) {
				// The action menu is offered only to actors of the controlled actor's faction; any
				// other found actor is still targeted below.
				if (ga.m_faction == scene.m_controlledActor.m_faction) {
					m_near_gameActor = ga;
					// Any earlier menu is taken off the frame first, so at most one menu from this
					// window is attached at a time.
					if (m_near_menu != null) {
						m_near_frame.removeControl(m_near_menu);
					}
					m_near_menu = new DWPopMenu(menus_haoyou, m_bm_anniu);
					m_near_menu.setNearAnchor(m_near_frame, 3, 3, 0, -50);
					m_near_menu.setDownImage(m_bm_anxia);
					m_near_menu.addListener(m_near);
					m_near_frame.addControl(m_near_menu);
				}
				scene.setTargetActor(ga);
			}
		}

		@Override
		public void OnDoubleClick() {
		}
	};

	// refresh
	private DWListener m_refresh = new DWListener() {
		@Override
		public void OnClick() {
			reFreshInfosData();
		}

		@Override
		public void OnDoubleClick() {
		}
	};

	public boolean m_near_flag = true;
	public long m_near_id = 0;

	// near 菜单
	private DWListener m_near = new DWListener() {
		@Override
		public void OnClick() {
			// The menu index picks the action for m_near_gameActor, the actor chosen when the menu
			// was opened.
			int index = m_near_menu.getIndex();
			Tools.debugPrintln("===========Tools==================" + index);
			switch (index) {
			case 0:
				// Before the private chat opens, m_near_flag is cleared and m_near_id holds the
				// chat partner's id, both public for other code to read.
				m_near_flag = false;
				m_near_id = m_near_gameActor.m_gameId;
				UIWindows.getInstance().m_checked.ChatPrivate(
						m_near_gameActor.m_gameId, m_near_gameActor.m_name);
				break;
			case 1:
				UIWindows.getInstance().m_exchang.setActor(
						m_near_gameActor.m_gameId, m_near_gameActor.m_name);
				UIWindows.getInstance().m_exchang.open((byte) 0);
				break;
			case 2:
				DWGameManager.getInstance().getSendMessage()
						.sendSeeOtherRoleInfo(m_near_gameActor.m_gameId);
				break;
			case 3:
				DWGameManager.getInstance().getSendMessage()
						.sendSocialAddForName((byte) 0, m_near_gameActor.m_name);
				break;
			case 4:
				// Same call as case 3 but with type 1, the entry placed after adding a friend.
				DWGameManager.getInstance().getSendMessage()
						.sendSocialAddForName((byte) 1, m_near_gameActor.m_name);
				break;
			case 5:
				DWGameManager.getInstance().getSendMessage()
						.sendTeamRequest(m_near_gameActor.m_gameId);
				break;
			}
			// The menu is removed after any choice, including an index outside 0 to 5 that matches
			// no case.
			m_near_frame.removeControl(m_near_menu);
		}

		@Override
		public void OnDoubleClick() {

		}
	};

	/**
	 * Creates every control, fills the list, then adds the frame to the controls manager; the list
	 * box must exist before reFreshInfosData runs.
	 */
	private void nearbyPeople() {
		m_near_frame = new DWFrame(180, 280);
		m_near_frame.setThrough(true);
		m_near_frame.setClickClose(true);
		m_near_frame.setNearAnchor(UIMain.m_Uimain_Frame, 20, 20, 0, 100);
		m_near_title = new DWTitle("", m_near_frame);
		m_imageBox_title = new DWImageBox(m_bm_title);
		m_imageBox_title.setNearAnchor(m_near_title, 3, 3, 0, 0);
		m_imageBox_close = new DWImageBox(m_bm_close);
		m_imageBox_close.addListener(m_close);
		m_imageBox_close.setNearAnchor(m_near_title, 24, 24, 0, 0);
		m_near_backGround = new DWBackground(160, 220);
		m_near_backGround.setNearAnchor(m_near_frame, 3, 3, 0, 0);
		m_near_listBox = new DWListbox(150, 200);
		m_near_listBox.addListener(m_lostBox);
		m_near_listBox.setNearAnchor(m_near_backGround, 17, 17, 0, 10);
		reFreshInfosData();
		m_button_refresh = new DWButton("刷新", m_bm_refresh01);
		m_button_refresh.setDownImage(m_bm_refresh02);
		m_button_refresh.addListener(m_refresh);
		m_button_refresh.setNearAnchor(m_near_frame, 33, 33, 0, 0);
		m_near_frame.addControl(m_near_backGround);
		m_near_frame.addControl(m_near_title);
		m_near_frame.addControl(m_imageBox_title);
		m_near_frame.addControl(m_imageBox_close);
		m_near_frame.addControl(m_near_listBox);
		m_near_frame.addControl(m_button_refresh);
		DWControlsManager.getInstance().addControl(m_near_frame);

	}

	public void reFreshInfosData() {
		// Rows are cleared first, so each refresh rebuilds the whole list rather than appending to
		// it.
		m_near_listBox.removeAllSubItem();
		Scene scene = ((Scene.SceneHandler) DWGameManager.getInstance()
				.getGameHandler()).m_scene;
		if (null != scene) {

			Object[] actors = scene.m_drawList.toArray();
			if (null != actors && actors.length > 0) {
				for (int i = 0; i < actors.length; i++) {
					if (actors[i] instanceof GameActor) {
						GameActor ga = (GameActor) actors[i];
						// 只列出其他玩家
						if (ga.m_type == 0) {
							// The controlled actor is left out by comparing game ids.
							if (scene.m_controlledActor.m_gameId != ga.m_gameId) {
								DWListSubItem subitem = new DWListSubItem();
								subitem.setName(String.valueOf(ga.m_gameId));
								DWTextbox textbox = new DWTextbox(
										getShowWordColor("FFFFFF", ga.m_name),
										100);
								textbox.setFont(DWFont.getFont(18));
								DWTextbox levelbox = new DWTextbox(
										String.valueOf(ga.m_lv), 30);
								Bitmap bitmap = null;
								// Faction icons are indexed from faction 1, so faction 3 uses
								// m_factionIcon[2]; a faction of 0 or less gets no icon.
								if (ga.m_faction > 0) {
									bitmap = IconManger.m_factionIcon[ga.m_faction - 1];
								}
								textbox.setNearAnchor(subitem, 20, 20, 0, 0);
								// Level sits beside the name, and the faction icon beside the
								// level, each anchored to the previous control.
								levelbox.setNearAnchor(textbox, 20, 24, 0, 0);

								if (null != bitmap) {
									DWImageBox factionbox = new DWImageBox(bitmap);
									factionbox.setNearAnchor(levelbox, 20, 24, 0, 0);
									subitem.addControls(factionbox);
								}
								subitem.addControls(textbox);
								subitem.addControls(levelbox);
								m_near_listBox.addSubItem(subitem);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Wraps text in a color mark tag, e.g. ("FFFFFF", "abc") gives "<mark c=FFFFFF>abc</mark>".
	 */
	public String getShowWordColor(String color, String text) {
		return "<mark c=" + color + ">" + text + "</mark>";
	}

	@Override
	public void init() {
		m_bm_close = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		m_bm_anniu = UIWindows.createImage("/img/newui/anniu_10.gnp");
		m_bm_anxia = UIWindows.createImage("/img/newui/anniu_10ax.gnp");
		m_bm_title = UIWindows.createImage("/img/newui/zhouweiwanjiabt.gnp");
		m_bm_refresh01 = UIWindows.createImage("/img/newui/anniu_2.gnp");
		m_bm_refresh02 = UIWindows.createImage("/img/newui/anniu_2ax.gnp");
	}

	@Override
	public void logic() {

	}

	@Override
	public void open(byte index) {
		// On first open the window is built; if already flagged, the old frame is removed and
		// rebuilt so the list reflects the scene now. If the flag is set but the frame is null,
		// open does nothing.
		if (!flag) {
			flag = true;
			nearbyPeople();
		} else {
			if (m_near_frame != null) {
				DWControlsManager.getInstance().removeControl(m_near_frame);
				m_near_frame = null;
				flag = true;
				nearbyPeople();
			}
		}
	}

	@Override
	public void close(byte index) {
		// The frame reference is kept after removal; the cleared flag makes the next open build a
		// new one.
		flag = false;
		DWControlsManager.getInstance().removeControl(m_near_frame);
	}

	@Override
	public void dispose() {

	}
}
