/*
 * Runs the social window: a tabbed frame that lists friends, enemies and blacklisted players one
 * page at a time, the player's own team and nearby teams, plus the pop-up menus that act on a
 * chosen row. Server replies arrive through the recv methods. These parse a DataInputStream, store
 * the page in the Vector and ArrayList fields and rebuild the matching list box, while button, tab
 * and menu listeners send the follow-up requests through DWGameManager's sender. open builds the
 * whole frame through socialCaidan while flag is false, and close clears flag, so the next open
 * builds it again from the stored lists. Row controls sit in five-slot arrays indexed by row
 * position, matching the page size num, and each row click saves its index for the menu listener
 * that reads the same list afterwards.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.SimpleRole;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWLabel;
import com.zalvetor.android.uicontrols.controls.DWListSubItem;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.uicontrols.controls.DWPopMenu;
import com.zalvetor.android.uicontrols.controls.DWTabControl;
import com.zalvetor.android.uicontrols.controls.DWTabPage;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

public class UISocial implements IUIWindows {

	/**
	 * Type codes passed to sendSocialList and matched against the list type read in
	 * recvSocialList, recvSocialAdd and recvSocialDelete; the delete requests pass the same values
	 * as the literals 0 and 1, and enemy pages use sendEnemyList instead.
	 */
	public static final byte SOCIAL_TYPE_FRIEND = 0;
	public static final byte SOCIAL_TYPE_BLACKLIST = 1;
	public static final byte SOCIAL_TYPE_ENEMY = 2;
	// 队长操作类型
	public static final byte m_team_changeLeader = 0;
	public static final byte m_team_outPlayer = 1;
	public static final byte m_team_dismissTeam = 2;
	/**
	 * Frame holding every tab and pop-up menu; it is static, and socialCaidan replaces it with a
	 * new frame on each build.
	 */
	public static DWFrame m_si_fram = null;
	/**
	 * Value 0 opens the row menu on a friend click, 1 copies the clicked name into the mail
	 * recipient box and 2 into the marriage invite box; close resets it to 0.
	 */
	public static int m_haoyou_name = 0; // 判断要给好友发信件还是要给好友邀请婚宴
	private static int m_ok = 0;
	// ---------团队------//
	static ArrayList<SimpleRole> teamList;
	/**
	 * The five-slot friend, enemy and blacklist row arrays below are sized to match this page
	 * size.
	 */
	public final static int num = 5;// 每页显示的数量
	/**
	 * Set once socialCaidan has built the frame; open uses it to choose between building and
	 * re-showing, close resets it, and several reply handlers check it before rebuilding rows.
	 */
	private boolean flag = false;

	private DWTitle m_si_title = null;
	private DWImageBox m_imageBox_title = null;
	private Bitmap m_bm_title = null;
	private DWPopMenu m_haoyou_popMenu = null;
	private DWPopMenu m_choudi_popMenu = null;
	private DWPopMenu m_blacklist_popMenu = null;
	private Bitmap m_bm_pop = null;
	private Bitmap m_bm_anxia = null;

	/**
	 * Friend row menu; the position of each label is the case number handled in m_haoyou_pm.
	 */
	private String[] menus_haoyou = new String[] { "查看", // 0
			"传音入密", // 1
			"交易", // 2
			"飞鸽传书", // 3
			"邀请组队", // 4
			"删除好友", // 5
	};
	/**
	 * Enemy row menus: choudi_jianting shows this one for an unlocked enemy and menus_choudi02 for
	 * a locked one, and the two differ only in the label at index 2.
	 */
	private String[] menus_choudi = new String[] { "查看", // 0
			"查询位置", // 1
			"锁定仇敌", // 2
			"删除仇敌", // 3
			"发布通缉令", // 4
	};
	private String[] menus_choudi02 = new String[] { "查看", // 0
			"查询位置", // 1
			"解锁仇敌", // 2
			"删除仇敌", // 3
			"发布通缉令", // 4
	};
	private String[] menus_heimingdan = new String[] { "查看", // 0
			"解除", // 1
	};
	/**
	 * Tab names in order; their count sizes the per-tab arrays, and socialCaidan builds the
	 * controls of tab i by this position.
	 */
	private String[] m_si_caidan = { "好友", "仇敌", "黑名单", "我的队伍", "附近队伍" };
	/**
	 * Column headers for each tab, created in socialCaidan.
	 */
	private DWTextbox[] m_text_friend = new DWTextbox[4];
	private DWTextbox[] m_text_enemy = new DWTextbox[4];
	private DWTextbox[] m_text_black = new DWTextbox[4];
	private DWTextbox[] m_text_myTeam = new DWTextbox[3];
	private DWTextbox[] m_text_nearTeam = new DWTextbox[3];
	private String m_label01 = "  姓名              等级        职业     摇钱树 ";
	private String m_label02 = "  姓名              仇恨值       等级       职业";
	private String m_label03 = "  姓名              等级         职业      阵营  ";
	private String m_label04 = "  姓名              等级         职业";
	private String m_label05 = "  队长              人数         操作";
	/**
	 * Row containers for one page of each list, indexed by row position within the page.
	 */
	private DWListSubItem[] m_haoyou_si = new DWListSubItem[5];
	private DWListSubItem[] m_choudi_si = new DWListSubItem[5];
	private DWListSubItem[] m_heimingdan_si = new DWListSubItem[5];
	private DWTextbox[] m_haoyou_tb = new DWTextbox[5];
	private DWTextbox[] m_choudi_tb = new DWTextbox[5];
	private DWTextbox[] m_heimingdan_tb = new DWTextbox[5];
	private DWButton m_haoyou_add = null;
	private DWButton m_heimingdan_add = null;
	private Bitmap m_si_addxia = null;
	/**
	 * Bitmaps indexed by the m_si_ byte constants below; init loads the close, both tab and add
	 * slots.
	 */
	private Bitmap[] m_si_bm = new Bitmap[5];
	/**
	 * Holds only the close button, at index m_si_close, which is 0.
	 */
	private DWImageBox[] m_si_ib = new DWImageBox[1];
	private DWBackground m_si_background = null;
	public DWTabControl m_si_tc = null;
	private DWTabPage[] m_si_tabPage = new DWTabPage[m_si_caidan.length]; // 选择页面
	private DWListbox[] m_si_listBox = new DWListbox[m_si_caidan.length]; // listbox
	private DWLabel[] m_si_label = new DWLabel[m_si_caidan.length];
	/**
	 * Paging controls for the first three tabs, one slot per tab index 0 to 2: left arrow, right
	 * arrow and the current/total page text.
	 */
	private DWImageBox[] m_ib_left = new DWImageBox[3];
	private DWImageBox[] m_ib_right = new DWImageBox[3];
	private DWTextbox[] m_tb_page = new DWTextbox[3];
	private String[] m_page_str = new String[3];
	private Bitmap m_bm_left = null;
	private Bitmap m_bm_right = null;

	/**
	 * Cells of each friend row: columns 0 to 2 hold name, grade and vocation, and the money-tree
	 * icon goes in m_haoyou_water instead of column 3.
	 */
	private DWTextbox[][] m_haoyou_textBox = new DWTextbox[5][4];
	private DWImageBox[] m_haoyou_water = new DWImageBox[5];

	/**
	 * Icon shown for a friend whose watering flag is not 1; m_anshuidi is attached but hidden when
	 * the flag is 1.
	 */
	private Bitmap m_mingshuidi = null;
	private Bitmap m_anshuidi = null;

	private DWTextbox[][] m_choudi_textBox = new DWTextbox[5][4];

	private DWTextbox[][] m_backlist_textBox = new DWTextbox[5][4];

	private String[] haoyou = new String[5];
	private String[] choudi = new String[5];
	private String[] heimingdan = new String[5];

	/**
	 * Indexes into m_si_bm, and into m_si_ib for the close button.
	 */
	private byte m_si_close = 0; // 关闭按钮
	private byte m_si_beijing = 1; // 背景
	private byte m_si_weixuanzhong = 2; // 未选中
	private byte m_si_xuanzhong = 3; // 选中
	private byte m_si_add = 4; // 添加按钮

	/**
	 * Row index last clicked in each list; the pop-up menu listeners read the role at this index
	 * when an item is picked, so if a reply replaces the list in between, the index refers to the
	 * row of the new page.
	 */
	private int delete_friend_index = 0;
	private int delete_choudi_index = 0;
	private int delete_heimingdan_index = 0;

	/**
	 * Current friend page as last received: recvSocialList replaces it with a new Vector, and
	 * recvSocialAdd and recvSocialDelete edit it in place. Page indexes start at 0, and total
	 * pages start at 1.
	 */
	Vector<SimpleRole> m_social_friend_list = new Vector<SimpleRole>();
	private int m_friend_currentPage = 0;
	private int m_friend_totalPage = 1;

	Vector<SimpleRole> m_social_black_list = new Vector<SimpleRole>();
	private int m_black_currentPage = 0;
	private int m_black_totalPage = 1;

	Vector<SimpleRole> m_social_enemy_list = new Vector<SimpleRole>();
	private int m_enemy_currentPage = 0;
	private int m_enemy_totalPage = 1;
	
	/**
	 * 0 until the first recvSocialList reply finishes, then 1; while it is 0 the reply leaves row
	 * building to open, and afterwards the reply rebuilds the affected list box itself.
	 */
	private int jishuqi = 0;
	
	/**
	 * 好友监听
	 */
	private DWListener friend_jianting = new DWListener() {
		@Override
		public void OnDoubleClick() {
		}

		@Override
		public void OnClick() {
			// The touched row is also the index into m_social_friend_list, because rows are added
			// in list order.
			int index = m_si_listBox[0].getTouchIndex();
			delete_friend_index = index;
			SimpleRole sr = m_social_friend_list.get(delete_friend_index);
			// In modes 1 and 2 the click only copies the name into the other window, and no menu
			// opens.
			if (m_haoyou_name == 1) {
				UIWindows.getInstance().m_mail.m_send_recv_ib.setText(sr.m_name);
			} else if (m_haoyou_name == 2) {
				UIWindows.getInstance().m_marriage.input_inputName.setText(sr.m_name);
			} else {
				// A new menu is made for each click and added to the frame; m_haoyou_pm removes it
				// after the choice.
				m_haoyou_popMenu = new DWPopMenu(menus_haoyou, m_bm_pop);
				m_haoyou_popMenu.setNearAnchor(m_si_fram, 3, 3, 0, 0);
				m_haoyou_popMenu.setDownImage(m_bm_anxia);
				m_haoyou_popMenu.addListener(m_haoyou_pm);
				m_si_fram.addControl(m_haoyou_popMenu);
			}
		}
	};

	/**
	 * 仇敌监听
	 */
	private DWListener choudi_jianting = new DWListener() {
		@Override
		public void OnDoubleClick() {
		}

		@Override
		public void OnClick() {
			// The touched index is saved for m_choudi_pm, which looks up the same enemy when an
			// item is picked.
			int index = m_si_listBox[1].getTouchIndex();
			delete_choudi_index = index;
			m_choudi_popMenu = new DWPopMenu(menus_choudi, m_bm_pop);
			m_choudi_popMenu.setNearAnchor(m_si_fram, 3, 3, 0, 0);
			m_choudi_popMenu.setDownImage(m_bm_anxia);
			SimpleRole role = m_social_enemy_list.get(delete_choudi_index);
			// The label at index 2 follows the enemy's lock state; either label makes m_choudi_pm
			// send sendEnemyLock.
			m_choudi_popMenu.setMenus(role.m_is_Locked ? menus_choudi02 : menus_choudi);
			m_choudi_popMenu.addListener(m_choudi_pm);
			m_si_fram.addControl(m_choudi_popMenu);
		}
	};

	/**
	 * 黑名单监听
	 */
	private DWListener heimingdan_jianting = new DWListener() {
		@Override
		public void OnDoubleClick() {
		}

		@Override
		public void OnClick() {
			int index = m_si_listBox[2].getTouchIndex();
			delete_heimingdan_index = index;
			m_blacklist_popMenu = new DWPopMenu(menus_heimingdan, m_bm_pop);
			m_blacklist_popMenu.setNearAnchor(m_si_fram, 3, 3, 0, 0);
			m_blacklist_popMenu.setDownImage(m_bm_anxia);
			m_blacklist_popMenu.addListener(m_blacklist_pm);
			m_si_fram.addControl(m_blacklist_popMenu);
		}
	};

	/**
	 * m_haoyou_pm sets this to false and stores the chosen friend's id in m_cyrm_id before
	 * starting private chat.
	 */
	public boolean m_shejiao_siliao_flag = true;
	public long m_cyrm_id = 0;

	/**
	 * 好友菜单监听
	 */
	private DWListener m_haoyou_pm = new DWListener() {
		@Override
		public void OnDoubleClick() {
		}

		@Override
		public void OnClick() {
			// getIndex is the picked item's position in menus_haoyou; the role comes from the
			// index saved by friend_jianting.
			int index = m_haoyou_popMenu.getIndex();
			SimpleRole sr = m_social_friend_list.get(delete_friend_index);
			switch (index) {
			case 0:
				//查看
				DWGameManager.getInstance().getSendMessage().sendSeeOtherRoleInfo(sr.m_gameID);
				break;
			case 1:
				//传音入密
				m_shejiao_siliao_flag = false;
				m_cyrm_id = sr.m_gameID;
				UIWindows.getInstance().m_checked.ChatPrivate(sr.m_gameID, sr.m_name);
				break;
			case 2:
				//交易
				UIWindows.getInstance().m_exchang.setActor(sr.m_gameID, sr.m_name);
				UIWindows.getInstance().m_exchang.open((byte)0);
				break;
			case 3:
				//飞鸽传书
				UIWindows.getInstance().m_mail.open((byte) 0);
				UIWindows.getInstance().m_mail.m_tabcontrol.setSelectPage(1);
				UIWindows.getInstance().m_mail.m_send_recv_ib.setText(sr.m_name);
				break;
			case 4:
				//邀请组队
				DWGameManager.getInstance().getSendMessage().sendTeamRequest(sr.m_gameID);
				break;
			case 5:
				//删除好友
				DWGameManager.getInstance().getSendMessage().sendSocialDelete((byte) 0, sr.m_gameID);
				break;
			default:
				break;
			}
			// Runs after every choice, including an index that matches no case.
			m_si_fram.removeControl(m_haoyou_popMenu);
		}
	};

	/**
	 * 仇敌菜单监听
	 */
	private DWListener m_choudi_pm = new DWListener() {
		@Override
		public void OnDoubleClick() {
		}

		@Override
		public void OnClick() {
			int index = m_choudi_popMenu.getIndex();
			SimpleRole sr = m_social_enemy_list.get(delete_choudi_index);
			switch (index) {
			case 0:
				// 查看
				DWGameManager.getInstance().getSendMessage().sendSeeOtherRoleInfo(sr.m_gameID);
				break;
			case 1:
				// 查询位置
				DWGameManager.getInstance().getSendMessage().sendEnemyPosition(sr.m_gameID);
				break;
			case 2:
				// 锁定仇敌
				DWGameManager.getInstance().getSendMessage().sendEnemyLock(sr.m_gameID);
				break;
			case 3:
				// 删除仇敌
				DWGameManager.getInstance().getSendMessage().sendEnemyDelete(sr.m_gameID);
				break;
			case 4:
				// 发布通缉令
				DWGameManager.getInstance().showToast("稍后开放，敬请期待！", 0);
				break;
			default:
				break;
			}
			m_si_fram.removeControl(m_choudi_popMenu);
		}
	};

	/**
	 * 黑名单菜单监听
	 */
	private DWListener m_blacklist_pm = new DWListener() {
		@Override
		public void OnDoubleClick() {
		}

		@Override
		public void OnClick() {
			int index = m_blacklist_popMenu.getIndex();
			SimpleRole sr = m_social_black_list.get(delete_heimingdan_index);
			switch (index) {
			case 0:
				DWGameManager.getInstance().getSendMessage().sendSeeOtherRoleInfo(sr.m_gameID);
				break;
			case 1:
				// Type 1 takes the player off the blacklist; recvSocialDelete drops the row when
				// the reply arrives.
				DWGameManager.getInstance().getSendMessage().sendSocialDelete((byte) 1, sr.m_gameID);
				break;
			default:
				break;
			}
			m_si_fram.removeControl(m_blacklist_popMenu);

		}
	};

	/**
	 * 好友 列表当前页-1
	 */
	private DWListener friend_left = new DWListener() {
		@Override
		public void OnDoubleClick() {

		}

		@Override
		public void OnClick() {
			// Page indexes start at 0, so page 0 cannot go back; otherwise the previous page is
			// requested, and the page fields change only when recvSocialList answers.
			if (m_friend_currentPage == 0) {
				DWGameManager.getInstance().addSystemInfo(1, "当前是最小页");
			} else {
				DWGameManager.getInstance().getSendMessage().sendSocialList(SOCIAL_TYPE_FRIEND,m_friend_currentPage - 1, num);
			}
		}

	};

	/**
	 * 好友 列表当前页+1
	 */
	private DWListener friend_right = new DWListener() {

		@Override
		public void OnDoubleClick() {

		}

		@Override
		public void OnClick() {
			// The last page index is total minus 1: on page 2 of 3 (current 1, total 3) a click
			// asks for index 2, and at current 2 it only posts the message.
			if ((m_friend_currentPage + 1) == m_friend_totalPage) {
				DWGameManager.getInstance().addSystemInfo(1, "当前是最大页");
			} else {
				Tools.debugPrintln("---------------."+ m_friend_currentPage);
				DWGameManager.getInstance().getSendMessage().sendSocialList(SOCIAL_TYPE_FRIEND,m_friend_currentPage + 1, num);
			}

		}

	};

	/**
	 * 仇敌 列表当前页 -1
	 */
	private DWListener enemy_left = new DWListener() {
		@Override
		public void OnDoubleClick() {
		}

		@Override
		public void OnClick() {
			if (m_enemy_currentPage == 0) {
				DWGameManager.getInstance().addSystemInfo(1, "当前是最小页");
			} else {
				// Enemy paging uses its own request with short page and size values;
				// recvSocialEnemyList updates the page fields from the reply.
				DWGameManager.getInstance().getSendMessage().sendEnemyList((short) (m_enemy_currentPage - 1),(short) num);
			}
		}
	};

	/**
	 * 仇敌 列表当前页 +1
	 */
	private DWListener enemy_right = new DWListener() {
		@Override
		public void OnDoubleClick() {
		}

		@Override
		public void OnClick() {
			if ((m_enemy_currentPage + 1) == m_enemy_totalPage) {
				DWGameManager.getInstance().addSystemInfo(1, "当前是最大页");
			} else {
				DWGameManager.getInstance().getSendMessage().sendEnemyList((short) (m_enemy_currentPage + 1),(short) num);
			}
		}
	};

	/**
	 * 黑名单 列表当前页-1
	 */
	private DWListener black_left = new DWListener() {
		@Override
		public void OnDoubleClick() {
		}

		@Override
		public void OnClick() {
			if (m_black_currentPage == 0) {
				DWGameManager.getInstance().addSystemInfo(1, "当前是最小页");
			} else {
				DWGameManager.getInstance().getSendMessage().sendSocialList(SOCIAL_TYPE_BLACKLIST,m_black_currentPage - 1, num);
			}
		}
	};

	/**
	 * 黑名单 列表当前页 + 1
	 */
	private DWListener black_right = new DWListener() {
		@Override
		public void OnDoubleClick() {
		}

		@Override
		public void OnClick() {
			if ((m_black_currentPage + 1) == m_black_totalPage) {
				DWGameManager.getInstance().addSystemInfo(1, "当前是最大页");
			} else {
				DWGameManager.getInstance().getSendMessage().sendSocialList(SOCIAL_TYPE_BLACKLIST,m_black_currentPage + 1, num);
			}
		}
	};

	/**
	 * Builds the frame from scratch in this order: title, close button, tab control and
	 * background, then one tab page per entry of m_si_caidan with headers, list box and paging or
	 * add controls, then the frame is registered with DWControlsManager, and last the tab, close
	 * and add listeners are attached. Friend rows come from m_social_friend_list as it stands,
	 * enemy and blacklist rows start blank until later replies fill them, and the two team tabs
	 * draw through refreshMyTeam and refreshNearTeam.
	 */
	private void socialCaidan() {
		m_si_fram = new DWFrame((byte) 2); // 背景.
		m_si_fram.setClickClose(false);
		m_si_title = new DWTitle("", m_si_fram);
		m_si_ib[m_si_close] = new DWImageBox(m_si_bm[m_si_close]); // 关闭按钮
		m_si_ib[m_si_close].setShowWideHigh(28, 28);
		m_si_ib[m_si_close].setTouchZoomIn(50, 30);
		m_si_ib[m_si_close].setNearAnchor(m_si_title, 24, 24, 0, 0);
		m_imageBox_title = new DWImageBox(m_bm_title);
		m_imageBox_title.setNearAnchor(m_si_title, 3, 3, 0, 0);

		m_si_tc = new DWTabControl(m_si_bm[m_si_weixuanzhong],m_si_bm[m_si_xuanzhong], 360, 380);
		m_si_tc.setNearAnchor(m_si_title, 20, 36, 5, 0);
		m_si_background = new DWBackground(370, 360);
		m_si_background.setFill(false);
		m_si_background.setNearAnchor(m_si_tc, 36, 36, 0, 8);

		if (null != m_social_friend_list) {
			// Friend cells are made before the tab loop, which later anchors them into rows; an
			// entry with watering flag 1 gets m_anshuidi hidden, and any other value gets
			// m_mingshuidi shown.
			for (int i = 0; i < m_social_friend_list.size(); i++) {
				SimpleRole sr = m_social_friend_list.get(i);
				if (sr.m_isWatering == 1) {
					// Offline friends show their name and two dashes wrapped in a colour mark tag,
					// because recvSocialList reads grade and vocation only for online entries.
					if (sr.m_online) {
						m_haoyou_textBox[i][0] = new DWTextbox(sr.m_name, 130);
						m_haoyou_textBox[i][1] = new DWTextbox(sr.m_grade + "", 90);
						m_haoyou_textBox[i][2] = new DWTextbox(sr.m_vocation + "", 80);
						// Vocation codes 1 to 3 are replaced by their labels; any other code stays
						// as the number.
						if (sr.m_vocation == 1) {
							m_haoyou_textBox[i][2].setText("剑客");
						} else if (sr.m_vocation == 2) {
							m_haoyou_textBox[i][2].setText("武者");
						} else if (sr.m_vocation == 3) {
							m_haoyou_textBox[i][2].setText("道士");
						}
					} else {
						m_haoyou_textBox[i][0] = new DWTextbox("<mark c=818080>" + sr.m_name + "</mark>", 130);
						m_haoyou_textBox[i][1] = new DWTextbox("<mark c=818080>--</mark>", 90);
						m_haoyou_textBox[i][2] = new DWTextbox("<mark c=818080>--</mark>", 80);
					}
					m_haoyou_water[i] = new DWImageBox(m_anshuidi);
					m_haoyou_water[i].setShow(false);
				} else {
					if (sr.m_online) {
						m_haoyou_textBox[i][0] = new DWTextbox(sr.m_name, 130);
						m_haoyou_textBox[i][1] = new DWTextbox(sr.m_grade + "", 90);
						m_haoyou_textBox[i][2] = new DWTextbox(sr.m_vocation + "", 80);
						if (sr.m_vocation == 1) {
							m_haoyou_textBox[i][2].setText("剑客");
						} else if (sr.m_vocation == 2) {
							m_haoyou_textBox[i][2].setText("武者");
						} else if (sr.m_vocation == 3) {
							m_haoyou_textBox[i][2].setText("道士");
						}
					} else {
						m_haoyou_textBox[i][0] = new DWTextbox("<mark c=818080>" + sr.m_name + "</mark>", 130);
						m_haoyou_textBox[i][1] = new DWTextbox("<mark c=818080>--</mark>", 90);
						m_haoyou_textBox[i][2] = new DWTextbox("<mark c=818080>--</mark>", 80);
					}
					m_haoyou_water[i] = new DWImageBox(m_mingshuidi);
				}
			}
		} else {
			DWGameManager.getInstance().showToast("您还没有添加好友！", 0);
			return;
		}

		for (int i = 0; i < m_si_caidan.length; i++) {
			m_si_tabPage[i] = new DWTabPage();
			m_si_tabPage[i].setName(m_si_caidan[i]);
			m_si_tc.addTabPage(m_si_tabPage[i]);

			// When pageWindow returns a page, the marriage page is inserted right after the friend
			// tab, which is why the tab listener below shifts its indexes.
			if (0 == i) {
				DWTabPage marriage = UIWindows.getInstance().m_marriage.pageWindow();
				if (marriage != null) {
					m_si_tc.addTabPage(marriage);
				}

				m_text_friend[0] = new DWTextbox("   姓名", 130);
				m_text_friend[1] = new DWTextbox("等级", 90);
				m_text_friend[2] = new DWTextbox("职业", 80);
				m_text_friend[3] = new DWTextbox("摇钱树", 70);
				m_text_friend[0].setNearAnchor(m_si_tabPage[i], 20, 20, 0, 0);
				m_text_friend[1].setNearAnchor(m_text_friend[0], 20, 24, 0, 0);
				m_text_friend[2].setNearAnchor(m_text_friend[1], 20, 24, 0, 0);
				m_text_friend[3].setNearAnchor(m_text_friend[2], 20, 24, 0, 0);
				m_si_listBox[i] = new DWListbox(380, 250);
				m_si_listBox[i].setShowBackgroundRect(true);
				m_si_listBox[i].setLineSpacing(10);
				m_si_listBox[i].addListener(friend_jianting);
				m_si_listBox[i].setNearAnchor(m_text_friend[0], 20, 20, 0, 30);
				// The cells made above are placed into one sub-item per entry, with the money-tree
				// icon after the vocation cell.
				for (int j = 0; j < m_social_friend_list.size(); j++) {
					m_haoyou_si[j] = new DWListSubItem();
					m_haoyou_textBox[j][0].setNearAnchor(m_haoyou_si[j], 20, 20, 0, 0);
					m_haoyou_textBox[j][1].setNearAnchor(m_haoyou_textBox[j][0], 24, 24, 90, 0);
					m_haoyou_textBox[j][2].setNearAnchor(m_haoyou_textBox[j][1], 24, 24, 80, 0);
					m_haoyou_water[j].setNearAnchor(m_haoyou_textBox[j][2], 24, 24, 30, 0);
					m_haoyou_si[j].addControls(m_haoyou_textBox[j][0]);
					m_haoyou_si[j].addControls(m_haoyou_textBox[j][1]);
					m_haoyou_si[j].addControls(m_haoyou_textBox[j][2]);
					m_haoyou_si[j].addControls(m_haoyou_water[j]);
					m_si_listBox[i].addSubItem(m_haoyou_si[j]);
				}
				// m_haoyou_add is created only in this branch; its listener is attached after the
				// loop.
				m_haoyou_add = new DWButton("添加好友", m_si_bm[m_si_add]);
				m_haoyou_add.setDownImage(m_si_addxia);
				m_haoyou_add.setNearAnchor(m_si_listBox[i], 36, 36, 200, 50);

				m_ib_left[i] = new DWImageBox(m_bm_left);
				m_ib_left[i].addListener(friend_left);
				m_ib_left[i].setNearAnchor(m_si_listBox[i], 36, 36, 10, 40);
				m_tb_page[i] = new DWTextbox("", 50);
				m_tb_page[i].setNearAnchor(m_ib_left[i], 6, 10, 20, 0);
				m_ib_right[i] = new DWImageBox(m_bm_right);
				m_ib_right[i].addListener(friend_right);
				m_ib_right[i].setNearAnchor(m_ib_left[i], 6, 10, 70, 0);
				// The page text is one-based: current page 0 with total 1 shows 1/1.
				m_page_str[i] = (m_friend_currentPage + 1) + "/" + m_friend_totalPage;
				m_tb_page[i].setText(m_page_str[i]);
				for (int j = 0; j < 4; j++) {
					m_si_tabPage[i].addControls(m_text_friend[j]);
				}
				m_si_tabPage[i].addControls(m_si_listBox[i]);
				m_si_tabPage[i].addControls(m_ib_left[i]);
				m_si_tabPage[i].addControls(m_tb_page[i]);
				m_si_tabPage[i].addControls(m_ib_right[i]);
				m_si_tabPage[i].addControls(m_haoyou_add);
			} else if (1 == i) {
				m_text_enemy[0] = new DWTextbox("   姓名", 130);
				m_text_enemy[1] = new DWTextbox("仇恨值", 90);
				m_text_enemy[2] = new DWTextbox("等级", 80);
				m_text_enemy[3] = new DWTextbox("锁定", 70);
				m_text_enemy[0].setNearAnchor(m_si_tabPage[i], 20, 20, 0, 0);
				m_text_enemy[1].setNearAnchor(m_text_enemy[0], 20, 24, 0, 0);
				m_text_enemy[2].setNearAnchor(m_text_enemy[1], 20, 24, 0, 0);
				m_text_enemy[3].setNearAnchor(m_text_enemy[2], 20, 24, 0, 0);
				m_si_listBox[i] = new DWListbox(380, 250);
				m_si_listBox[i].setShowBackgroundRect(true);
				m_si_listBox[i].setLineSpacing(10);
				m_si_listBox[i].addListener(choudi_jianting);
				m_si_listBox[i].setNearAnchor(m_text_enemy[0], 20, 20, 0, 30);
				// Enemy rows start with blank cells; recvSocialEnemyList and recvSocialEnemyDelete
				// rebuild them with data.
				for (int j = 0; j < m_social_enemy_list.size(); j++) {
					m_choudi_si[j] = new DWListSubItem();
					m_choudi_textBox[j][0] = new DWTextbox("", 130);
					m_choudi_textBox[j][1] = new DWTextbox("", 90);
					m_choudi_textBox[j][2] = new DWTextbox("", 80);
					m_choudi_textBox[j][3] = new DWTextbox("", 80);
					m_choudi_textBox[j][0].setNearAnchor(m_choudi_si[j], 20, 20, 0, 0);
					m_choudi_textBox[j][1].setNearAnchor(m_choudi_textBox[j][0], 24, 24, 90, 0);
					m_choudi_textBox[j][2].setNearAnchor(m_choudi_textBox[j][1], 24, 24, 80, 0);
					m_choudi_textBox[j][3].setNearAnchor(m_choudi_textBox[j][2], 24, 24, 80, 0);
					m_choudi_si[j].addControls(m_choudi_textBox[j][0]);
					m_choudi_si[j].addControls(m_choudi_textBox[j][1]);
					m_choudi_si[j].addControls(m_choudi_textBox[j][2]);
					m_choudi_si[j].addControls(m_choudi_textBox[j][3]);
					m_si_listBox[i].addSubItem(m_choudi_si[j]);
				}
				m_ib_left[i] = new DWImageBox(m_bm_left);
				m_ib_left[i].addListener(enemy_left);
				m_ib_left[i].setNearAnchor(m_si_listBox[i], 36, 36, 10, 40);
				m_tb_page[i] = new DWTextbox("", 50);
				m_tb_page[i].setNearAnchor(m_ib_left[i], 6, 10, 20, 0);
				m_ib_right[i] = new DWImageBox(m_bm_right);
				m_ib_right[i].addListener(enemy_right);
				m_ib_right[i].setNearAnchor(m_ib_left[i], 6, 10, 70, 0);
				m_page_str[i] = (m_enemy_currentPage + 1) + "/" + m_enemy_totalPage;
				m_tb_page[i].setText(m_page_str[i]);
				for (int j = 0; j < 4; j++) {
					m_si_tabPage[i].addControls(m_text_enemy[j]);
				}
				m_si_tabPage[i].addControls(m_ib_left[i]);
				m_si_tabPage[i].addControls(m_tb_page[i]);
				m_si_tabPage[i].addControls(m_ib_right[i]);

				m_si_tabPage[i].addControls(m_si_label[i]);
				m_si_tabPage[i].addControls(m_si_listBox[i]);
			} else if (2 == i) {
				m_text_black[0] = new DWTextbox("   姓名", 130);
				m_text_black[1] = new DWTextbox("等级", 90);
				m_text_black[2] = new DWTextbox("职业", 80);
				m_text_black[3] = new DWTextbox("阵营", 70);
				m_text_black[0].setNearAnchor(m_si_tabPage[i], 20, 20, 0, 0);
				m_text_black[1].setNearAnchor(m_text_black[0], 20, 24, 0, 0);
				m_text_black[2].setNearAnchor(m_text_black[1], 20, 24, 0, 0);
				m_text_black[3].setNearAnchor(m_text_black[2], 20, 24, 0, 0);
				m_si_listBox[i] = new DWListbox(380, 250);
				m_si_listBox[i].setShowBackgroundRect(true);
				m_si_listBox[i].setLineSpacing(10);
				m_si_listBox[i].addListener(heimingdan_jianting);
				m_si_listBox[i].setNearAnchor(m_text_black[0], 20, 20, 0, 30);

				// Blacklist cells start blank; refreshBlack rebuilds them when a blacklist reply
				// arrives while the window is built.
				for (int j = 0; j < m_social_black_list.size(); j++) {
					m_heimingdan_si[j] = new DWListSubItem();
					m_backlist_textBox[j][0] = new DWTextbox("", 130);
					m_backlist_textBox[j][1] = new DWTextbox("", 90);
					m_backlist_textBox[j][2] = new DWTextbox("", 80);
					m_backlist_textBox[j][3] = new DWTextbox("", 80);
					m_backlist_textBox[j][0].setNearAnchor(m_heimingdan_si[j], 20, 20, 0, 0);
					m_backlist_textBox[j][1].setNearAnchor(m_backlist_textBox[j][0], 24, 24, 90, 0);
					m_backlist_textBox[j][2].setNearAnchor(m_backlist_textBox[j][1], 24, 24, 80, 0);
					m_backlist_textBox[j][3].setNearAnchor(m_backlist_textBox[j][2], 24, 24, 80, 0);
					m_heimingdan_si[j].addControls(m_backlist_textBox[j][0]);
					m_heimingdan_si[j].addControls(m_backlist_textBox[j][1]);
					m_heimingdan_si[j].addControls(m_backlist_textBox[j][2]);
					m_heimingdan_si[j].addControls(m_backlist_textBox[j][3]);
					m_si_listBox[i].addSubItem(m_heimingdan_si[j]);
				}
				m_heimingdan_add = new DWButton("添加黑名单", m_si_bm[m_si_add]);
				m_heimingdan_add.setDownImage(m_si_addxia);
				m_heimingdan_add.setNearAnchor(m_si_listBox[i], 36, 36, 200, 50);
				m_ib_left[i] = new DWImageBox(m_bm_left);
				m_ib_left[i].addListener(black_left);
				m_ib_left[i].setNearAnchor(m_si_listBox[i], 36, 36, 10, 80);
				m_tb_page[i] = new DWTextbox("", 50);
				m_tb_page[i].setNearAnchor(m_ib_left[i], 6, 10, 20, 0);
				m_ib_right[i] = new DWImageBox(m_bm_right);
				m_ib_right[i].addListener(black_right);
				m_ib_right[i].setNearAnchor(m_ib_left[i], 6, 10, 70, 0);
				m_page_str[i] = (m_black_currentPage + 1) + "/" + m_black_totalPage;
				m_tb_page[i].setText(m_page_str[i]);
				for (int j = 0; j < 4; j++) {
					m_si_tabPage[i].addControls(m_text_black[j]);
				}
				m_si_tabPage[i].addControls(m_ib_left[i]);
				m_si_tabPage[i].addControls(m_ib_right[i]);
				m_si_tabPage[i].addControls(m_tb_page[i]);

				m_si_tabPage[i].addControls(m_si_listBox[i]);
				m_si_tabPage[i].addControls(m_heimingdan_add);
			} else if (3 == i) {
				m_text_myTeam[0] = new DWTextbox("   姓名", 130);
				m_text_myTeam[1] = new DWTextbox("等级", 120);
				m_text_myTeam[2] = new DWTextbox("职业", 80);
				m_text_myTeam[0].setNearAnchor(m_si_tabPage[i], 20, 20, 0, 0);
				m_text_myTeam[1].setNearAnchor(m_text_myTeam[0], 20, 24, 0, 0);
				m_text_myTeam[2].setNearAnchor(m_text_myTeam[1], 20, 24, 0, 0);
				m_si_listBox[i] = new DWListbox(380, 250);
				m_si_listBox[i].setShowBackgroundRect(true);
				m_si_listBox[i].setLineSpacing(10);
				m_si_listBox[i].addListener(m_listBox_team);
				m_si_listBox[i].setNearAnchor(m_text_myTeam[0], 20, 20, 0, 30);
				// Must come after m_si_listBox[3] is set, since refreshMyTeam returns early while
				// that list box is null.
				refreshMyTeam();
				for (int j = 0; j < 3; j++) {
					m_si_tabPage[i].addControls(m_text_myTeam[j]);
				}
				m_si_tabPage[i].addControls(m_si_listBox[i]);
			} else if (4 == i) {
				m_text_nearTeam[0] = new DWTextbox("   队长", 130);
				m_text_nearTeam[1] = new DWTextbox("人数", 120);
				m_text_nearTeam[0].setNearAnchor(m_si_tabPage[i], 20, 20, 0, 0);
				m_text_nearTeam[1].setNearAnchor(m_text_nearTeam[0], 20, 24, 0, 0);
				m_si_listBox[i] = new DWListbox(380, 200);
				m_si_listBox[i].setShowBackgroundRect(true);
				m_si_listBox[i].setLineSpacing(10);
				m_si_listBox[i].addListener(m_listBox_nearTeam);
				m_si_listBox[i].setNearAnchor(m_text_nearTeam[0], 20, 20, 0, 30);
				// Local button; m_refresh_button asks for the nearby teams again, and
				// recvTeamNearby refills this list box.
				DWButton m_button = new DWButton("刷新", m_bm_pop);
				m_button.setDownImage(m_bm_anxia);
				m_button.addListener(m_refresh_button);
				m_button.setNearAnchor(m_si_listBox[4], 17, 33, 0, 0);
				// Fills the new list box from nearTeamList, which keeps the last received nearby
				// teams across rebuilds.
				refreshNearTeam();
				for (int j = 0; j < 2; j++) {
					m_si_tabPage[i].addControls(m_text_nearTeam[j]);
				}
				m_si_tabPage[i].addControls(m_button);
				m_si_tabPage[i].addControls(m_si_listBox[i]);
			}
		}
		m_si_fram.addControl(m_si_background);
		m_si_fram.addControl(m_si_title);
		m_si_fram.addControl(m_si_ib[m_si_close]);
		m_si_fram.addControl(m_si_tc);
		m_si_fram.addControl(m_imageBox_title);
		// The frame is registered before the listeners below are attached; they only act on later
		// touches.
		DWControlsManager.getInstance().addControl(m_si_fram);
		m_si_tc.addListener(new DWListener() {
			@Override
			public void OnDoubleClick() {
			}

			public void OnClick() {
				// While request lock 1005 is held, tab clicks send nothing; recvTeamInfo,
				// recvTeamNearby and recvTeamAutoCreate release it.
				if (!DWGameManager.getInstance().getSendMessage().isNetLocked(1005)) {
				int index = m_si_tc.getPageIndex();
				// The marriage page, when present, follows the friend tab: it asks for nothing, and
				// the tabs after it count one lower.
				if (UIWindows.getInstance().m_marriage.m_hunyin_mainPage != null && index > 0) {
					index = index == 1 ? -1 : index - 1;
				}
				// When m_hunyin_mainPage is set, picking tab 3 maps to 2 and requests the
				// blacklist, and picking tab 1, the marriage page, maps to -1 and falls to
				// default.
				switch (index) {
				case 0:
					// 好友
					DWGameManager.getInstance().getSendMessage().sendSocialList(SOCIAL_TYPE_FRIEND,m_friend_currentPage, num);
					break;
				case 1:// 仇敌
					DWGameManager.getInstance().getSendMessage().sendEnemyList((short) m_enemy_currentPage,(short) num);
					break;
				case 2:// 黑名单
					DWGameManager.getInstance().getSendMessage().sendSocialList(SOCIAL_TYPE_BLACKLIST,m_black_currentPage, num);
					break;
				case 3:
					// 我的队伍
					DWGameManager.getInstance().getSendMessage().sendTeamAllMsg();
					break;
				case 4:
					// 附近队伍
					DWGameManager.getInstance().getSendMessage().sendTeamNear();
					break;
				default:
					break;
				}
				}
			}
		});
		m_si_ib[m_si_close].addListener(new DWListener() {
			@Override
			public void OnDoubleClick() {
			}

			@Override
			public void OnClick() {
				// Goes through UIWindows; close resets the friend-picking mode and flag and closes
				// the marriage window.
				UIWindows.getInstance().m_social.close((byte)0);
			}
		});
		m_haoyou_add.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {
			}

			@Override
			public void OnClick() {
				UIWindows.getInstance().m_friend.open((byte) 0);
			}
		});
		m_heimingdan_add.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {
			}

			@Override
			public void OnClick() {
				UIWindows.getInstance().m_blackList.open((byte) 0);
			}
		});
	}

	@Override
	public void init() {
		// Loads every bitmap the window uses; it has to run before socialCaidan, which hands these
		// bitmaps to the controls. The pop-up buttons and the add buttons load the same image
		// files.
		m_si_bm[m_si_close] = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		m_bm_title = UIWindows.createImage("/img/newui/shejiao_1.gnp");

		m_si_bm[m_si_weixuanzhong] = UIWindows.createImage("/img/newui/biaoqianye_1.gnp");
		m_si_bm[m_si_xuanzhong] = UIWindows.createImage("/img/newui/biaoqianye_2.gnp");

		m_si_bm[m_si_add] = UIWindows.createImage("/img/newui/anniu_6.gnp");
		m_si_addxia = UIWindows.createImage("/img/newui/anniu_6ax.gnp");

		m_bm_left = UIWindows.createImage("/img/newui/haoyoufyan_2.gnp");
		m_bm_right = UIWindows.createImage("/img/newui/haoyoufyan_1.gnp");

		m_bm_pop = UIWindows.createImage("/img/newui/anniu_6.gnp");
		m_bm_anxia = UIWindows.createImage("/img/newui/anniu_6ax.gnp");

		m_mingshuidi = UIWindows.createImage("/img/newui/yaoqianshugg_1.gnp");
		m_anshuidi = UIWindows.createImage("/img/newui/yaoqianshugg_2.gnp");
		// 团队//
		m_bm_team = UIWindows.createImage("/img/newui/anniu_5.gnp");
	}

	@Override
	public void open(byte index) {
		// The first call after construction or after close builds everything through socialCaidan;
		// while flag is set, a call only re-adds the existing frame and refreshes the marriage
		// page. The index argument is not read.
		if (flag == false) {
			socialCaidan();
			flag = true;
		} else if (m_si_fram != null) {
			DWControlsManager.getInstance().addControl(m_si_fram);
			UIWindows.getInstance().m_marriage.refreshPage();
		}
	}

	@Override
	public void close(byte index) {
		// Clearing flag before removing the frame means the next open rebuilds the frame from the
		// current lists instead of re-adding this one.
		m_haoyou_name = 0;
		flag = false;
		UIWindows.getInstance().m_marriage.close((byte)0);
		DWControlsManager.getInstance().removeControl(m_si_fram);
	}

	@Override
	public void dispose() {
	}

	/**
	 * 获取好友/黑名单列表
	 */
	public void recvSocialList(DataInputStream dis) throws IOException {
		// Reply to a friend or blacklist page request, laid out as a state byte and, when state is
		// 1, the list type byte, page int, total pages int, entry count int and the entries. Apart
		// from the early return on page -1, the method ends by opening the window registered as
		// m_social, which builds the frame on first use.
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1002);
		byte state = dis.readByte();
		Tools.debugPrintln("social list state = " + state);
		if (state == 1) {
			byte listType = dis.readByte(); // 0 为好友 1为黑名单
			Tools.debugPrintln("type = " + listType);
			int currentPage = dis.readInt();
			// Page -1 returns before jishuqi is set and before the window opens.
			if (currentPage == -1) {
				return;
			}
			Tools.debugPrintln("currentPage = " + currentPage);
			int sumPag = dis.readInt();
			int listCount = dis.readInt(); // 列表添加数量
			Tools.debugPrintln("社交列表添加数量 : " + listCount);
			Vector<SimpleRole> m_social_list = new Vector<SimpleRole>();

			for (int i = 0; i < listCount; i++) {
				SimpleRole role = new SimpleRole();
				// In this list a 0 byte means online; the enemy list uses 1 for online.
				role.m_online = (dis.readByte() == 0) ? true : false;
				role.m_gameID = dis.readLong();
				role.m_name = dis.readUTF();
				Tools.debugPrintln("online = " + role.m_online);
				Tools.debugPrintln("id = " + role.m_gameID);
				Tools.debugPrintln("name = " + role.m_name);

				// Grade and vocation are present only for online entries. Camp follows only for
				// online blacklist entries.
				if (role.m_online) {
					role.m_grade = dis.readInt();
					role.m_vocation = dis.readByte();
					Tools.debugPrintln("grade = " + role.m_grade);
					Tools.debugPrintln("vocation = " + role.m_vocation);

					if (listType == SOCIAL_TYPE_BLACKLIST) {
						role.m_camp = dis.readByte();
						Tools.debugPrintln("m_camp = " + role.m_camp);
					}
				}
				// Friend entries carry a watering byte whether or not the player is online, read
				// after the optional fields.
				if (listType == SOCIAL_TYPE_FRIEND) {//添加好友摇钱树
					role.m_isWatering = dis.readByte();
				}
				m_social_list.addElement(role);
			}
			switch (listType) {
			case SOCIAL_TYPE_FRIEND:
				m_social_friend_list = m_social_list;
				m_friend_currentPage = currentPage;
				// A total of 0 or less keeps the previous total, so the total stays at least 1.
				if (sumPag > 0) {
					m_friend_totalPage = sumPag;
					if (m_friend_totalPage == 0) {
						m_friend_totalPage = 1;
					}
					Tools.debugPrintln("m_friend_totalPage = " + m_friend_totalPage);
				}
				break;
			case SOCIAL_TYPE_BLACKLIST:
				m_social_black_list = m_social_list;
				m_black_currentPage = currentPage;
				if (sumPag > 0) {
					m_black_totalPage = sumPag;
					if (m_black_totalPage == 0) {
						m_black_totalPage = 1;
					}
					Tools.debugPrintln("m_black_totalPage = " + m_black_totalPage);
				}
				break;
			}
			// On the first reply jishuqi is still 0 and the rows are left for open to build; later
			// replies clear and rebuild the list box here, the blacklist only while flag is set.
			if(jishuqi>0){
				if (listType == SOCIAL_TYPE_FRIEND) {
					if (m_social_friend_list == null) {
						return;
					}
					m_si_listBox[0].removeAllSubItem();
					refreshFriend();
				}else if (listType == SOCIAL_TYPE_BLACKLIST){
					Tools.debugPrintln("-----------------------geg---------ge-----------");
					if (m_social_black_list == null || flag == false) {
						return;
					}
					m_si_listBox[2].removeAllSubItem();
					refreshBlack();
				}
			}
		}
		// Marks that a reply has been handled, then opens; if the window is already built, open
		// only re-adds the frame and refreshes the marriage page.
		jishuqi = 1;
		UIWindows.getInstance().m_social.open((byte)0);
	}
	/**
	 * 刷新好友列表
	 */
	private void refreshFriend(){
		// Rebuilds every friend row from the current list into a list box the caller has already
		// emptied, then updates the page text; current page 1 with total 3 shows 2/3.
		for (int i = 0; i < m_social_friend_list.size(); i++) {
			SimpleRole sr = m_social_friend_list.get(i);
			if (sr.m_isWatering == 1) {
				if (sr.m_online) {
					m_haoyou_textBox[i][0] = new DWTextbox(sr.m_name, 130);
					m_haoyou_textBox[i][1] = new DWTextbox(sr.m_grade + "", 90);
					m_haoyou_textBox[i][2] = new DWTextbox(sr.m_vocation + "", 80);
					if (sr.m_vocation == 1) {
						m_haoyou_textBox[i][2].setText("剑客");
					} else if (sr.m_vocation == 2) {
						m_haoyou_textBox[i][2].setText("武者");
					} else if (sr.m_vocation == 3) {
						m_haoyou_textBox[i][2].setText("道士");
					}
				} else {
					m_haoyou_textBox[i][0] = new DWTextbox("<mark c=818080>" + sr.m_name + "</mark>", 130);
					m_haoyou_textBox[i][1] = new DWTextbox("<mark c=818080>--</mark>", 90);
					m_haoyou_textBox[i][2] = new DWTextbox("<mark c=818080>--</mark>", 80);
				}
				m_haoyou_water[i] = new DWImageBox(m_anshuidi);
				m_haoyou_water[i].setShow(false);
			} else {
				if (sr.m_online) {
					m_haoyou_textBox[i][0] = new DWTextbox(sr.m_name, 130);
					m_haoyou_textBox[i][1] = new DWTextbox(sr.m_grade + "", 90);
					m_haoyou_textBox[i][2] = new DWTextbox(sr.m_vocation + "", 80);
					if (sr.m_vocation == 1) {
						m_haoyou_textBox[i][2].setText("剑客");
					} else if (sr.m_vocation == 2) {
						m_haoyou_textBox[i][2].setText("武者");
					} else if (sr.m_vocation == 3) {
						m_haoyou_textBox[i][2].setText("道士");
					}
				} else {
					m_haoyou_textBox[i][0] = new DWTextbox("<mark c=818080>" + sr.m_name + "</mark>", 130);
					m_haoyou_textBox[i][1] = new DWTextbox("<mark c=818080>--</mark>", 90);
					m_haoyou_textBox[i][2] = new DWTextbox("<mark c=818080>--</mark>", 80);
				}
				m_haoyou_water[i] = new DWImageBox(m_mingshuidi);
			}
			// Unlike socialCaidan, a fresh sub-item is created here together with the cells.
			m_haoyou_si[i] = new DWListSubItem();
			m_haoyou_textBox[i][0].setNearAnchor(m_haoyou_si[i], 20, 20, 0, 0);
			m_haoyou_textBox[i][1].setNearAnchor(m_haoyou_textBox[i][0], 24, 24, 90, 0);
			m_haoyou_textBox[i][2].setNearAnchor(m_haoyou_textBox[i][1], 24, 24, 80, 0);
			m_haoyou_water[i].setNearAnchor(m_haoyou_textBox[i][2], 24, 24, 30, 0);

			m_haoyou_si[i].addControls(m_haoyou_textBox[i][0]);
			m_haoyou_si[i].addControls(m_haoyou_textBox[i][1]);
			m_haoyou_si[i].addControls(m_haoyou_textBox[i][2]);
			m_haoyou_si[i].addControls(m_haoyou_water[i]);
			m_si_listBox[0].addSubItem(m_haoyou_si[i]);
		}
		m_page_str[0] = (m_friend_currentPage + 1) + "/" + m_friend_totalPage;
		m_tb_page[0].setText(m_page_str[0]);

	}
	/**
	 * 刷新黑名单
	 */
	private void refreshBlack(){
		// Same steps as refreshFriend for the blacklist: online rows show grade, vocation label
		// and camp, with camp 0 and 1 replaced by names and other codes left as numbers, and
		// offline rows show the dimmed name and dashes.
		Tools.debugPrintln("黑名单数-------------------》"+m_social_black_list.size());
		for (int i = 0; i < m_social_black_list.size(); i++) {
			SimpleRole sr = m_social_black_list.get(i);
			if (sr.m_online) {
				m_heimingdan_si[i] = new DWListSubItem();
				m_backlist_textBox[i][0] = new DWTextbox(sr.m_name, 130);
				m_backlist_textBox[i][1] = new DWTextbox(sr.m_grade + "", 90);
				m_backlist_textBox[i][2] = new DWTextbox(sr.m_vocation + "", 80);

				if (sr.m_vocation == 1) {
					m_backlist_textBox[i][2].setText("剑客");
				} else if (sr.m_vocation == 2) {
					m_backlist_textBox[i][2].setText("武者");
				} else if (sr.m_vocation == 3) {
					m_backlist_textBox[i][2].setText("道士");
				}
				m_backlist_textBox[i][3] = new DWTextbox(sr.m_camp + "", 80);
				if (sr.m_camp == 0) {
					m_backlist_textBox[i][3].setText("灵隐");
				} else if (sr.m_camp == 1) {
					m_backlist_textBox[i][3].setText("天机");
				}
			} else {
				m_heimingdan_si[i] = new DWListSubItem();
				m_backlist_textBox[i][0] = new DWTextbox(
						"<mark c=818080>" + sr.m_name + "</mark>", 130);
				m_backlist_textBox[i][1] = new DWTextbox("<mark c=818080>--</mark>",
						90);
				m_backlist_textBox[i][2] = new DWTextbox("<mark c=818080>--</mark>",
						80);
				m_backlist_textBox[i][3] = new DWTextbox("<mark c=818080>--</mark>",
						80);
			}
			m_backlist_textBox[i][0].setNearAnchor(m_heimingdan_si[i], 20, 20, 0, 0);
			m_backlist_textBox[i][1].setNearAnchor(m_backlist_textBox[i][0], 24, 24,90, 0);
			m_backlist_textBox[i][2].setNearAnchor(m_backlist_textBox[i][1], 24, 24,80, 0);
			m_backlist_textBox[i][3].setNearAnchor(m_backlist_textBox[i][2], 24, 24,80, 0);
			m_heimingdan_si[i].addControls(m_backlist_textBox[i][0]);
			m_heimingdan_si[i].addControls(m_backlist_textBox[i][1]);
			m_heimingdan_si[i].addControls(m_backlist_textBox[i][2]);
			m_heimingdan_si[i].addControls(m_backlist_textBox[i][3]);
			m_si_listBox[2].addSubItem(m_heimingdan_si[i]);
		}
		m_page_str[2] = (m_black_currentPage + 1) + "/" + m_black_totalPage;
		m_tb_page[2].setText(m_page_str[2]);
	}
	/**
	 * 添加好友/黑名单的结果
	 */

	public void recvSocialAdd(DataInputStream dis) throws IOException {
		// Result of an add request: state 1 is followed by type, id, name, grade and vocation; the
		// listed failure codes post a system message and read nothing more, and codes without a
		// case show nothing apart from the debug line.
		byte state = dis.readByte();
		Tools.debugPrintln("state = " + state);
		switch (state) {
		case 0:
			DWGameManager.getInstance().addSystemInfo(1, "您不能添加自己为好友 ");
			break;

		case 2:
			DWGameManager.getInstance().addSystemInfo(1, "您的好友列表已满");
			break;
					
		case 3:
			DWGameManager.getInstance().addSystemInfo(1, "对方已经在您的好友列表当中");
			break;

		case 4:
			DWGameManager.getInstance().addSystemInfo(1, "您已经向对方发送了好友请求，请耐心等待对方的确认");
			break;

		case 5:
			DWGameManager.getInstance().addSystemInfo(1, "对方不在线");
			break;

		case 6:
			DWGameManager.getInstance().addSystemInfo(1, "对方好友列表已满");
			break;
							
		case 7:
			DWGameManager.getInstance().addSystemInfo(1, "对方已将您拉入黑名单");
			break;
			
		case 8:
			DWGameManager.getInstance().addSystemInfo(1, "对方当前的状态不能做出回应，请稍后再试");
			break;

		case 9:
			DWGameManager.getInstance().addSystemInfo(1, "您的黑名单列表已满");
			break;
							
		case 10:
			DWGameManager.getInstance().addSystemInfo(1, "对方已经在您的黑名单中");
			break;
		case 11:
			DWGameManager.getInstance().addSystemInfo(1, "对方拒绝了您的好友请求");
			break;
		case 12:
			DWGameManager.getInstance().addSystemInfo(1, "失败 对方和您不是一个阵营");
			break;
		}
		if (state == 1) {
			SimpleRole role = new SimpleRole();
			byte type = dis.readByte();
			role.m_gameID = dis.readLong();
			role.m_name = dis.readUTF();
			role.m_grade = dis.readInt();
			role.m_vocation = dis.readByte();
			// A newly added player is marked online, and no watering byte comes in this reply, so
			// m_isWatering is not set here.
			role.m_online = true;
			switch (type) {
			case SOCIAL_TYPE_FRIEND:
				// Added only while the page holds fewer than num rows; on a full page of 5 the new
				// player shows up only after a later page request.
				if (m_social_friend_list.size() < num) {
					m_social_friend_list.add(role);
				}
				if (flag) {
					if (m_social_friend_list == null) {
						return;
					}
					m_si_listBox[0].removeAllSubItem();
					refreshFriend();
				}
				DWGameManager.getInstance().addSystemInfo(1, "添加好友成功");
				break;
			case SOCIAL_TYPE_BLACKLIST:
				if (m_social_black_list.size() < num) {
					m_social_black_list.add(role);
				}
				// The blacklist success message appears only while the window is built; the friend
				// message appears either way.
				if (m_social_black_list != null && flag) {
					m_si_listBox[2].removeAllSubItem();
					refreshBlack();
					DWGameManager.getInstance().addSystemInfo(1, "添加黑名单成功");
				}
				break;
			}
		} else {
			Tools.debugPrintln("读取添加玩家失败 : ");
		}
	}

	/**
	 * 删除好友/移出黑名单
	 * 
	 */
	public void recvSocialDelete(DataInputStream dis) throws IOException {
		// On state 1, reads type and id, removes the first entry with that id from the matching
		// page list and rebuilds its list box from the remaining rows. The page is not requested
		// again, so it shows one row fewer until the next list reply, and the list boxes it uses
		// exist only after socialCaidan has run.
		byte state = dis.readByte();
		if (state == 1) {
			byte type = dis.readByte();
			long id = dis.readLong();
			switch (type) {
			case SOCIAL_TYPE_FRIEND:
				DWGameManager.getInstance().addSystemInfo(1, "您已经与对方解除好友关系");
				int sizef = m_social_friend_list.size();
				for (int i = 0; i < sizef; i++) {
					long roleID = m_social_friend_list.elementAt(i).m_gameID;
					if (id == roleID) {
						m_social_friend_list.removeElementAt(i);
						break;
					}
				}
				if (m_social_friend_list != null) {
					m_si_listBox[0].removeAllSubItem();
					refreshFriend();
				}
				break;
			case SOCIAL_TYPE_BLACKLIST:
				DWGameManager.getInstance().addSystemInfo(1, "您已经将对方移出黑名单");
				int sizeb = m_social_black_list.size();
				for (int i = 0; i < sizeb; i++) {
					long roleID = m_social_black_list.elementAt(i).m_gameID;
					if (id == roleID) {
						m_social_black_list.removeElementAt(i);
						break;
					}
				}
				if (m_social_black_list != null) {
					m_si_listBox[2].removeAllSubItem();
					refreshBlack();
				}
				break;
			}
		} else {
			Tools.debugPrintln("读取删除玩家异常 : ");
		}
	}

	/**
	 * 添加回应询问
	 * 
	 */
	public void recvSocialConfirmation(DataInputStream dis) throws IOException {
		// Incoming friend request: state 1 is followed by id, name, grade and vocation, and a
		// message box asks the player. Result 1 answers 1, result 2 answers 0, and either answer
		// removes the box.
		byte state = dis.readByte();
		if (state == 1) {
			final SimpleRole role = new SimpleRole();
			role.m_gameID = dis.readLong();
			role.m_name = dis.readUTF();
			role.m_grade = dis.readInt();
			role.m_vocation = dis.readByte();
			final DWMessageBox socialmb = new DWMessageBox("好友邀请",role.m_name + "  加你成为好友");
			socialmb.addListener(new DWListener() {
				@Override
				public void OnDoubleClick() {
				}

				@Override
				public void OnClick() {
					if (socialmb.getResult() == 1) {
						DWControlsManager.getInstance().removeControl(socialmb);
						DWGameManager.getInstance().getSendMessage().sendSocialConfirmation((byte) 1, role.m_gameID);
					} else if (socialmb.getResult() == 2) {
						DWGameManager.getInstance().getSendMessage().sendSocialConfirmation((byte) 0, role.m_gameID);
						DWControlsManager.getInstance().removeControl(socialmb);
					}
				}
			});
			DWControlsManager.getInstance().addControl(socialmb);
		}
	}

	public void recvSocialEnemyList(DataInputStream dis) throws IOException {

		// Reply to an enemy page request: state 1 means a bad page number; otherwise a total-pages
		// short follows, and when it is 0 or more, the current page, count and entries follow. A
		// total of 0 is stored as 1, so the label reads 1/1.
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1002);
		Vector<SimpleRole> enemyList = new Vector<SimpleRole>();
		byte state = dis.readByte();
		Tools.debugPrintln("---------chou  di----state=" + state);
		if (state == 1) {
			DWGameManager.getInstance().addSystemInfo(2, "页号错误");
		} else {
			short totalPage = dis.readShort();
			if (totalPage >= 0) {
				short currentPage = dis.readShort();
				m_enemy_currentPage = currentPage;
				m_enemy_totalPage = totalPage;
				if (m_enemy_totalPage == 0) {
					m_enemy_totalPage = 1;
				}
				short enemyNum = dis.readShort();
				Tools.debugPrintln("-----------choudi ye ma--------------------"+ m_enemy_totalPage + "  " + enemyNum);
				for (int i = 0; i < enemyNum; i++) {
					SimpleRole role = new SimpleRole();
					role.m_gameID = dis.readLong();
					role.m_name = dis.readUTF();
					// Lock byte 1 means locked; hatred arrives as text and is shown unchanged.
					role.m_is_Locked = (dis.readByte() == 1) ? true : false;
					role.m_HatredDegrees = dis.readUTF();
					Tools.debugPrintln("m_HatredDegrees = " + role.m_HatredDegrees + ";name=" + role.m_name);
					// Here 1 means online, the reverse of the friend and blacklist lists; grade is
					// a short and present only for online entries.
					role.m_online = (dis.readByte() == 1) ? true : false;
					Tools.debugPrintln("online = " + role.m_online);
					Tools.debugPrintln("id = " + role.m_gameID);
					Tools.debugPrintln("name = " + role.m_name);
					if (role.m_online) {
						role.m_grade = dis.readShort();
					}
					enemyList.addElement(role);
				}
				m_social_enemy_list = enemyList;
				if (m_social_enemy_list == null) {
					DWGameManager.getInstance().showToast("您还没有仇敌！", 0);
					return;
				}
				// The enemy list box is used directly, so this reply has to come after
				// socialCaidan has built the window.
				m_si_listBox[1].removeAllSubItem();
				for (int i = 0; i < m_social_enemy_list.size(); i++) {
					SimpleRole sr = m_social_enemy_list.get(i);
					if (sr.m_online) {
						m_choudi_si[i] = new DWListSubItem();
						m_choudi_textBox[i][0] = new DWTextbox(sr.m_name, 130);
						m_choudi_textBox[i][1] = new DWTextbox(sr.m_HatredDegrees,90);
						m_choudi_textBox[i][2] = new DWTextbox(sr.m_grade + "", 80);
						m_choudi_textBox[i][3] = new DWTextbox(sr.m_is_Locked+ "", 80);
						// The lock column shows one of two fixed labels instead of the boolean
						// text.
						if (sr.m_is_Locked == false) {
							m_choudi_textBox[i][3].setText("否");
						} else if (sr.m_is_Locked == true) {
							m_choudi_textBox[i][3].setText("是");
						}
					} else {
						// Offline rows keep the name and hatred, dimmed, and show dashes for grade
						// and lock.
						m_choudi_si[i] = new DWListSubItem();
						m_choudi_textBox[i][0] = new DWTextbox("<mark c=818080>" + sr.m_name + "</mark>", 130);
						m_choudi_textBox[i][1] = new DWTextbox("<mark c=818080>" + sr.m_HatredDegrees+ "</mark>", 90);
						m_choudi_textBox[i][2] = new DWTextbox("<mark c=818080>--</mark>",80);
						m_choudi_textBox[i][3] = new DWTextbox("<mark c=818080>--</mark>",80);

					}
					m_choudi_textBox[i][0].setNearAnchor(m_choudi_si[i], 20, 20,0, 0);
					m_choudi_textBox[i][1].setNearAnchor(m_choudi_textBox[i][0], 24,24, 90, 0);
					m_choudi_textBox[i][2].setNearAnchor(m_choudi_textBox[i][1], 24,24, 80, 0);
					m_choudi_textBox[i][3].setNearAnchor(m_choudi_textBox[i][2], 24,24, 80, 0);
					m_choudi_si[i].addControls(m_choudi_textBox[i][0]);
					m_choudi_si[i].addControls(m_choudi_textBox[i][1]);
					m_choudi_si[i].addControls(m_choudi_textBox[i][2]);
					m_choudi_si[i].addControls(m_choudi_textBox[i][3]);
					m_si_listBox[1].addSubItem(m_choudi_si[i]);
				}
				m_page_str[1] = (m_enemy_currentPage + 1) + "/"+ m_enemy_totalPage;
				m_tb_page[1].setText(m_page_str[1]);
			}
		}
	}

	/**
	 * 查看玩家仇敌信息
	 */
	public void recvSocialEnemyInfo(DataInputStream dis) throws IOException {
	}

	public void recvSocialEnemyPosition(DataInputStream dis) throws IOException {
		// The message text is read before the state is checked, keeping the stream in step; state
		// 0 posts it, and any other state reads location and name and shows them in a box that
		// either button closes.
		short state = dis.readShort();
		String msg = dis.readUTF();
		if (state == 0) {
			DWGameManager.getInstance().addSystemInfo(2, msg);
		} else {
			String location = dis.readUTF();
			String name = dis.readUTF();
			final DWMessageBox socialmb = new DWMessageBox("",name + "当前所在的位置： " + location);
			socialmb.addListener(new DWListener() {
				@Override
				public void OnDoubleClick() {
				}

				@Override
				public void OnClick() {
					if (socialmb.getResult() == 1) {
						DWControlsManager.getInstance().removeControl(socialmb);
					} else if (socialmb.getResult() == 2) {
						DWControlsManager.getInstance().removeControl(socialmb);
					}
				}
			});
			DWControlsManager.getInstance().addControl(socialmb);
		}
	}

	/**
	 * 删除仇敌
	 * 
	 */
	public void recvSocialEnemyDelete(DataInputStream dis) throws IOException {
		// State, message and enemy id are read for every state; state 1 removes the first matching
		// enemy, state 0 posts the message, and the list box is rebuilt in both cases. Offline
		// rows here show grade and lock status dimmed instead of dashes.
		short state = dis.readShort();
		String msg = dis.readUTF();
		long enemyID = dis.readLong();
		if (state == 0) {
			DWGameManager.getInstance().addSystemInfo(2, msg);
		}else if(state == 1){
			Vector<SimpleRole> list = m_social_enemy_list;
			int size = list.size();
			for(int i = 0; i < size; i++){
				long roleID = list.elementAt(i).m_gameID;
				if(enemyID == roleID){
					list.removeElementAt(i);
					break;
				}
			}
		}
		if (m_social_enemy_list != null) {
			m_si_listBox[1].removeAllSubItem();
			for (int i = 0; i < m_social_enemy_list.size(); i++) {
				SimpleRole sr = m_social_enemy_list.get(i);
				if (sr.m_online) {
					m_choudi_si[i] = new DWListSubItem();
					m_choudi_textBox[i][0] = new DWTextbox(sr.m_name, 130);
					m_choudi_textBox[i][1] = new DWTextbox(sr.m_HatredDegrees,90);
					m_choudi_textBox[i][2] = new DWTextbox(sr.m_grade + "", 80);
					m_choudi_textBox[i][3] = new DWTextbox(sr.m_is_Locked + "",80);

					if (sr.m_is_Locked == false) {
						m_choudi_textBox[i][3].setText("否");
					} else if (sr.m_is_Locked == true) {
						m_choudi_textBox[i][3].setText("是");
					}
				} else {
					m_choudi_si[i] = new DWListSubItem();
					m_choudi_textBox[i][0] = new DWTextbox("<mark c=818080>" + sr.m_name + "</mark>", 130);
					m_choudi_textBox[i][1] = new DWTextbox("<mark c=818080>" + sr.m_HatredDegrees + "</mark>", 90);
					m_choudi_textBox[i][2] = new DWTextbox("<mark c=818080>" + sr.m_grade + "</mark>", 80);
					m_choudi_textBox[i][3] = new DWTextbox("<mark c=818080>" + sr.m_is_Locked + "</mark>", 80);
					if (sr.m_is_Locked == false) {
						m_choudi_textBox[i][3].setText("否");
					} else if (sr.m_is_Locked == true) {
						m_choudi_textBox[i][3].setText("是");
					}
				}
				m_choudi_textBox[i][0].setNearAnchor(m_choudi_si[i], 20, 20, 0, 0);
				m_choudi_textBox[i][1].setNearAnchor(m_choudi_textBox[i][0], 20, 20,90, 0);
				m_choudi_textBox[i][2].setNearAnchor(m_choudi_textBox[i][1], 20, 20,80, 0);
				m_choudi_textBox[i][3].setNearAnchor(m_choudi_textBox[i][2], 20, 20,80, 0);

				m_choudi_si[i].addControls(m_choudi_textBox[i][0]);
				m_choudi_si[i].addControls(m_choudi_textBox[i][1]);
				m_choudi_si[i].addControls(m_choudi_textBox[i][2]);
				m_choudi_si[i].addControls(m_choudi_textBox[i][3]);
				m_si_listBox[1].addSubItem(m_choudi_si[i]);
			}
			m_page_str[1] = (m_enemy_currentPage + 1) + "/" + m_enemy_totalPage;
			m_tb_page[1].setText(m_page_str[1]);
		} else {
			DWGameManager.getInstance().showToast("您还没有仇敌！", 0);
		}
	}

	/**
	 * 发布通缉令
	 * 
	 */
	public void recvSocialEnemyWanted(DataInputStream dis) throws IOException {
		// Releases request lock 1000, discards the status short and posts the server's message as
		// it is.
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);
		dis.readShort();
		String msg = dis.readUTF();
		DWGameManager.getInstance().addSystemInfo(1, msg);
	}

	/**
	 * 锁定仇敌
	 */
	public void recvSocialEnemyLock(DataInputStream dis) throws IOException {
		// On state 1, marks each enemy with that id as locked without rebuilding rows, so the lock
		// column updates with the next enemy list while the row menu switches to the unlock label
		// at once; any other state posts the message.
		short state = dis.readShort();
		String msg = dis.readUTF();
		long m_id = dis.readLong();
		Vector<SimpleRole> list = m_social_enemy_list;
		if(state == 1){
			int size = list.size();
			for(int i = 0; i < size; i++){
				SimpleRole role = list.elementAt(i);
				if(m_id == role.m_gameID){
					role.m_is_Locked = true;
				}
			}	
		}else{
			DWGameManager.getInstance().addSystemInfo(2, msg);
		}
	}

	@Override
	public void logic() {
	}

	/**
	 * Puts the friend list in mail-recipient mode and asks for friend page 0 with 5 entries;
	 * recvSocialList then opens the window, where a friend click fills the mail recipient.
	 */
	public static void openUISocialFriendToMail() {
		m_haoyou_name = 1;
		DWGameManager.getInstance().getSendMessage().sendSocialList(SOCIAL_TYPE_FRIEND, 0, 5);
	}

	/**
	 * Same as the mail variant, but a friend click fills the marriage invite name box.
	 */
	public static void openUISocialFriendToHunYin() {
		m_haoyou_name = 2;
		DWGameManager.getInstance().getSendMessage().sendSocialList(SOCIAL_TYPE_FRIEND, 0, 5);
	}

	/**
	 * ----------团队------------
	 */
	private DWListener m_refresh_button = new DWListener() {

		@Override
		public void OnDoubleClick() {
		}

		@Override
		public void OnClick() {
			// recvTeamNearby handles the reply and refills the nearby list.
			DWGameManager.getInstance().getSendMessage().sendTeamNear();
		}
	};

	/**
	 * Image for the auto-team button, loaded in init.
	 */
	private Bitmap m_bm_team = null;
	private DWButton m_button_zidong = null;// 自动组队

	/**
	 * Rebuilds the team tab: returns early until socialCaidan has made its list box, clears the
	 * rows and the old auto-team button, then adds a new auto-team button when teamID is 0 or one
	 * row per teamList member otherwise. Every team reply ends by calling it, so the tab follows
	 * the latest stored state.
	 */
	private void refreshMyTeam() {
		if (m_si_listBox[3] == null) {
			return;
		}
		m_si_listBox[3].removeAllSubItem();
		// Removed up front so repeated rebuilds don't stack buttons on the page.
		m_si_tabPage[3].removeControl(m_button_zidong);
		if (teamID == 0) {
			m_button_zidong = null;
			m_button_zidong = new DWButton("自动组队", m_bm_team);
			m_button_zidong.addListener(new DWListener() {
				@Override
				public void OnDoubleClick() {
				}

				@Override
				public void OnClick() {
					DWGameManager.getInstance().getSendMessage().sendTeamAutoCreate();
				}
			});
			m_button_zidong.setNearAnchor(m_si_listBox[3], 3, 3, 0, 0);
			m_si_tabPage[3].addControls(m_button_zidong);
		} else {
			if (m_button_zidong != null) {
				m_si_tabPage[3].removeControl(m_button_zidong);
			}
			// teamID is non-zero here, and the handlers that set a team pair it with a filled
			// teamList; the arrays are sized to the member count.
			DWListSubItem[] m_item_team = new DWListSubItem[teamList.size()];
			DWTextbox[] m_text_name = new DWTextbox[teamList.size()];
			DWTextbox[] m_text_lv = new DWTextbox[teamList.size()];
			DWTextbox[] m_text_job = new DWTextbox[teamList.size()];
			for (int i = 0; i < teamList.size(); i++) {
				SimpleRole team = (SimpleRole) teamList.get(i);
				m_item_team[i] = new DWListSubItem();
				m_text_name[i] = new DWTextbox(team.m_name, 130);
				m_text_lv[i] = new DWTextbox(team.m_grade + "", 130);
				m_text_job[i] = new DWTextbox(team.m_vocation + "", 130);
				if (team.m_vocation == 1) {
					m_text_job[i].setText("剑客");
				} else if (team.m_vocation == 2) {
					m_text_job[i].setText("武者");
				} else if (team.m_vocation == 3) {
					m_text_job[i].setText("道士");
				}
				m_text_name[i].setNearAnchor(m_item_team[i], 20, 20, 0, 0);
				m_text_lv[i].setNearAnchor(m_text_name[i], 20, 24, 0, 0);
				m_text_job[i].setNearAnchor(m_text_lv[i], 20, 24, 0, 0);
				m_item_team[i].addControls(m_text_name[i]);
				m_item_team[i].addControls(m_text_lv[i]);
				m_item_team[i].addControls(m_text_job[i]);
				m_si_listBox[3].addSubItem(m_item_team[i]);
			}
		}
	}

	private DWListener m_listBox_team = new DWListener() {

		@Override
		public void OnDoubleClick() {
		}

		public void OnClick() {
			// The touched row indexes teamList, and the menu listeners read the same index after
			// the choice.
			int index = m_si_listBox[3].getTouchIndex();
			m_team_index = index;
			SimpleRole m_team_role = (SimpleRole) teamList.get(m_team_index);
			Tools.debugPrintln("m_team_role==" + m_team_role.m_gameID + "-------"
					+ DWGameManager.getInstance().m_role.m_gameId);
			// The local player is leader when their id equals leaderID; leader and member each get
			// one menu for their own row and another for the rows of other members.
			if (DWGameManager.getInstance().m_role.m_gameId == leaderID) {
				// 组队 的队长点击---自己
				if (m_team_role.m_gameID == DWGameManager.getInstance().m_role.m_gameId) {
					ownLeaderMyself();
				} else {
					// 组队 的队长点击---别人
					ownLeaderOther();
				}
			} else {
				// 组队 的队员点击---自己
				if (m_team_role.m_gameID == DWGameManager.getInstance().m_role.m_gameId) {
					otherLeaderMyself();
				} else {
					// 组队 的队员点击---别人
					otherLeaderOther();
				}
			}
		}

	};

	// 队长 自己
	private DWPopMenu m_menu_owmself = null;
	/**
	 * Leader's own row: view, dismiss, leave.
	 */
	private String[] m_string_owmself = new String[] { "查看", // 0
			"解散", // 1
			"离开",// 2
	};
	// 队长 其他
	private DWPopMenu m_menu_ownother = null;
	private String[] m_string_ownother = new String[] { "查看", // 0
			"加为好友", // 1
			"踢出队伍", // 2
			"转让队长", // 3
			"解散队伍", // 4
			"传入密音", // 5
			"交易",// 6
			"加为黑名单",//7
	};
	// 队员 自己
	private DWPopMenu m_menu_otherown = null;
	private String[] m_string_otherown = new String[] { "查看", // 0
			"退出", // 1
	};
	// 队员 别人
	private DWPopMenu m_menu_other = null;
	private String[] m_string_other = new String[] { "查看", // 0
			"加为好友", // 1
			"传入密音", // 2
			"交易",// 3
			"加为黑名单",//4
	};
	private int m_team_index = 0;

	private void ownLeaderMyself() {
		// Each call makes a new menu, and m_own_own removes it after the choice.
		m_menu_owmself = new DWPopMenu(m_string_owmself, m_bm_pop);
		m_menu_owmself.setNearAnchor(m_si_fram, 3, 3, 0, 0);
		m_menu_owmself.setDownImage(m_bm_anxia);
		m_menu_owmself.addListener(m_own_own);
		m_si_fram.addControl(m_menu_owmself);
	}

	private DWListener m_own_own = new DWListener() {
		@Override
		public void OnDoubleClick() {

		}

		@Override
		public void OnClick() {
			int index = m_menu_owmself.getIndex();
			SimpleRole sr = teamList.get(m_team_index);
			switch (index) {
			case 0:
				// 查看
				DWGameManager.getInstance().getSendMessage().sendSeeOtherRoleInfo(sr.m_gameID);
				break;
			case 1:
				// 解散
				DWGameManager.getInstance().getSendMessage().sendLeaderHandle(m_team_dismissTeam, sr.m_gameID, sr.m_name);
				break;
			case 2:
				// 离开
				DWGameManager.getInstance().getSendMessage().sendQuitTeam();
				break;

			default:
				break;

			}
			m_si_fram.removeControl(m_menu_owmself);
		}
	};

	private void ownLeaderOther() {
		m_menu_ownother = new DWPopMenu(m_string_ownother, m_bm_pop);
		m_menu_ownother.setNearAnchor(m_si_fram, 3, 3, 0, 0);
		m_menu_ownother.setDownImage(m_bm_anxia);
		// A new menu and a new listener replace the previous ones on every click; the listener is
		// attached after the menu is added to the frame.
		m_si_fram.addControl(m_menu_ownother);

		m_menu_ownother.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {

			}

			@Override
			public void OnClick() {
				int index = m_menu_ownother.getIndex();
				SimpleRole sr = teamList.get(m_team_index);
				switch (index) {
				case 0:
					// 查看
					DWGameManager.getInstance().getSendMessage().sendSeeOtherRoleInfo(sr.m_gameID);
					break;
				case 1:
					// 加为好友
					DWGameManager.getInstance().getSendMessage().sendSocialAddForName((byte) 0, sr.m_name);
					break;
				case 2:
					// 踢出队伍
					DWGameManager.getInstance().getSendMessage().sendLeaderHandle(m_team_outPlayer, sr.m_gameID, sr.m_name);
					break;
				case 3:
					// 转让队长
					DWGameManager.getInstance().getSendMessage().sendLeaderHandle(m_team_changeLeader, sr.m_gameID, sr.m_name);
					break;
				case 4:
					// 解散队伍
					DWGameManager.getInstance().getSendMessage().sendLeaderHandle(m_team_dismissTeam, sr.m_gameID, sr.m_name);
					break;
				case 5:
					//传入密音
					m_own_flag = false;
					m_own_id = sr.m_gameID;
					UIWindows.getInstance().m_checked.ChatPrivate(sr.m_gameID, sr.m_name);
					break;
				case 6:
					//交易
					UIWindows.getInstance().m_exchang.setActor(sr.m_gameID, sr.m_name);
					UIWindows.getInstance().m_exchang.open((byte)0);
					break;
				case 7:
					//加为黑名单
					DWGameManager.getInstance().getSendMessage().sendSocialAddForName((byte) 1, sr.m_name);
					break;
				default:
					break;

				}
				m_si_fram.removeControl(m_menu_ownother);
			}

		});
	}

	private void otherLeaderMyself() {
		m_menu_otherown = new DWPopMenu(m_string_otherown, m_bm_pop);
		m_menu_otherown.setNearAnchor(m_si_fram, 3, 3, 0, 0);
		m_menu_otherown.setDownImage(m_bm_anxia);
		m_si_fram.addControl(m_menu_otherown);
		m_menu_otherown.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {

			}

			@Override
			public void OnClick() {
				int index = m_menu_otherown.getIndex();
				SimpleRole sr = teamList.get(m_team_index);
				switch (index) {
				case 0:
					// 查看
					DWGameManager.getInstance().getSendMessage().sendSeeOtherRoleInfo(sr.m_gameID);
					break;
				case 1:
					// 退出
					DWGameManager.getInstance().getSendMessage().sendQuitTeam();
					break;
				default:
					break;

				}
				m_si_fram.removeControl(m_menu_otherown);
			}

		});
	}

	private void otherLeaderOther() {
		m_menu_other = new DWPopMenu(m_string_other, m_bm_pop);
		m_menu_other.setNearAnchor(m_si_fram, 3, 3, 0, 0);
		m_menu_other.setDownImage(m_bm_anxia);
		m_si_fram.addControl(m_menu_other);
		m_menu_other.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {
			}

			@Override
			public void OnClick() {
				int index = m_menu_other.getIndex();
				SimpleRole sr = teamList.get(m_team_index);
				switch (index) {
				case 0:
					// 查看
					DWGameManager.getInstance().getSendMessage().sendSeeOtherRoleInfo(sr.m_gameID);
					break;
				case 1:
					// 加为好友
					DWGameManager.getInstance().getSendMessage().sendSocialAddForName((byte) 0, sr.m_name);
					break;
				case 2:
					//传入密音
					m_other_flag = false;
					m_other_id = sr.m_gameID;
					UIWindows.getInstance().m_checked.ChatPrivate(sr.m_gameID, sr.m_name);
					break;
				case 3:
					//交易
					UIWindows.getInstance().m_exchang.setActor(sr.m_gameID, sr.m_name);
					UIWindows.getInstance().m_exchang.open((byte)0);
					break;
				case 4:
					//加为黑名单
					DWGameManager.getInstance().getSendMessage().sendSocialAddForName((byte) 1, sr.m_name);
					break;
				default:
					break;

				}
				m_si_fram.removeControl(m_menu_other);
			}

		});
	}

	/**
	 * Public markers set by the leader and member menus when private chat starts with a team
	 * member.
	 */
	public boolean m_own_flag = true;// 队长是自己 传入密音
	public long m_own_id = 0;
	public boolean m_other_flag = true;// 队员是自己 传入密音
	public long m_other_id = 0;

	/**
	 * 附近队伍
	 */

	private ArrayList<SimpleRole> nearTeamList;
	/**
	 * A click on a nearby team asks to join by that team's id; recvTeamApplyJoin reports the
	 * result.
	 */
	private DWListener m_listBox_nearTeam = new DWListener() {

		@Override
		public void OnDoubleClick() {
		}

		@Override
		public void OnClick() {
			int index = m_si_listBox[4].getTouchIndex();
			SimpleRole sr = (SimpleRole) nearTeamList.get(index);
			DWGameManager.getInstance().getSendMessage().sendTeamJoin(sr.m_teamID);
		}
	};

	/**
	 * Clears the nearby list box and, when nearTeamList has entries, adds one row per team with
	 * the leader's name and the member count out of 4, so 3 members show 3/4.
	 */
	private void refreshNearTeam() {
		m_si_listBox[4].removeAllSubItem();
		if (nearTeamList == null || nearTeamList.size() <= 0) {
			return;
		} else {

			DWListSubItem[] m_item_listItem = new DWListSubItem[nearTeamList.size()];
			DWTextbox[] m_text_name = new DWTextbox[nearTeamList.size()];
			DWTextbox[] m_text_number = new DWTextbox[nearTeamList.size()];
			for (int k = 0; k < nearTeamList.size(); k++) {
				SimpleRole sr = (SimpleRole) nearTeamList.get(k);
				m_item_listItem[k] = new DWListSubItem();
				m_text_name[k] = new DWTextbox(sr.m_name, 130);
				m_text_number[k] = new DWTextbox(sr.m_teamMemberNum + "/4", 80);
				m_text_name[k].setNearAnchor(m_item_listItem[k], 20, 20, 0, 0);
				m_text_number[k].setNearAnchor(m_text_name[k], 20, 24, 0, 0);
				m_item_listItem[k].addControls(m_text_name[k]);
				m_item_listItem[k].addControls(m_text_number[k]);
				m_si_listBox[4].addSubItem(m_item_listItem[k]);
			}
		}
	}

	/**
	 * teamID 0 means no team, and refreshMyTeam then shows the auto-team button; leaderID picks
	 * leader or member menus and is set to -1 after a transfer or a dismissal.
	 */
	private long teamID = 0;// 队伍的ID
	private long leaderID = 0;// 队长的ID

	/**
	 * 所有队伍信息
	 */
	public void recvTeamInfo(DataInputStream dis) throws IOException {
		// Releases lock 1005, reads status and hint (status 0 posts the hint, but reading goes
		// on), then the team id and, for a team, the leader id, member count and members. A team
		// id of 0 clears teamList; both paths redraw the tab.
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1005);
		short status = dis.readShort();
		String hint = dis.readUTF();
		if (status == 0) {
			DWGameManager.getInstance().addSystemInfo(2, hint);
		}
		teamID = dis.readLong();
		// 获取到的是我的队伍信息
		if (teamID != 0) {
			leaderID = dis.readLong();
			Tools.debugPrintln("组队 队长的ＩＤ" + leaderID);
			Tools.debugPrintln("队伍的ＩＤ" + teamID);
			teamList = new ArrayList<SimpleRole>();
			teamList.clear();
			int Numplayer = dis.readInt();
			Tools.debugPrintln("组队 队员的数量" + Numplayer);
			for (int i = 0; i < Numplayer; i++) {
				long id = dis.readLong();
				SimpleRole teamrole = new SimpleRole();
				teamrole.m_gameID = id;
				Tools.debugPrintln("id = " + teamrole.m_gameID);
				// 0 means online in this reply; the value is stored, but the team rows don't show
				// it.
				teamrole.m_online = (dis.readByte() == 0) ? true: false;
				teamrole.m_name = dis.readUTF();
				teamrole.m_grade = dis.readInt();
				teamrole.m_vocation = dis.readByte();
				teamList.add(teamrole);
				Tools.debugPrintln("name = " + teamrole.m_name);
				Tools.debugPrintln("grade = " + teamrole.m_grade);
			}
			refreshMyTeam();
		} else {
			teamList = null;
			refreshMyTeam();
		}
	}

	/**
	 * 组队请求
	 */
	public void recvTeamIsAgree(DataInputStream dis) throws IOException {
		// Reads status, name and the other player's id. Status 0 is a request to join the local
		// team and status 1 an invitation from another team; each opens a box whose answer is sent
		// back with the same status and 1 for yes or 0 for no, and other status values open
		// nothing.
		Tools.debugPrintln("组队邀请");
		final byte status = dis.readByte();
		final String name = dis.readUTF();
		final long targetID = dis.readLong();
		Tools.debugPrintln("目标ID" + targetID);
		if (status == 0) {
			final DWMessageBox mb = new DWMessageBox("入队申请",name + "请求加入您的队伍");
			mb.addListener(new DWListener() {

				@Override
				public void OnDoubleClick() {
				}

				@Override
				public void OnClick() {
					if (mb.getResult() == 1) {// 同意
						Tools.debugPrintln("同意");
						// For a join request, UIHook.closeHook runs before the answer is sent, for
						// both yes and no.
						UIHook.closeHook();
						DWControlsManager.getInstance().removeControl(mb);
						DWGameManager.getInstance().getSendMessage().sendisAgree(status,targetID, (byte) 1);
					} else if (mb.getResult() == 2) {// 不同意
						Tools.debugPrintln("不同意");
						UIHook.closeHook();
						DWControlsManager.getInstance().removeControl(mb);
						DWGameManager.getInstance().getSendMessage().sendisAgree(status,targetID, (byte) 0);
					}
				}
			});
			DWControlsManager.getInstance().addControl(mb);
		} else if (status == 1) {
			final DWMessageBox mb = new DWMessageBox("邀请组队",name + "向您发出了组队邀请");
			mb.addListener(new DWListener() {
				@Override
				public void OnDoubleClick() {
				}

				@Override
				public void OnClick() {
					if (mb.getResult() == 1) {// 同意
						Tools.debugPrintln("同意");
						DWControlsManager.getInstance().removeControl(mb);
						DWGameManager.getInstance().getSendMessage().sendisAgree(status,targetID, (byte) 1);
					} else if (mb.getResult() == 2) {// 不同意
						Tools.debugPrintln("不同意");
						DWControlsManager.getInstance().removeControl(mb);
						DWGameManager.getInstance().getSendMessage().sendisAgree(status,targetID, (byte) 0);
					}
				}
			});
			DWControlsManager.getInstance().addControl(mb);
		}
		refreshMyTeam();
	}

	/**
	 * 组队邀请/申请
	 */
	public void recvTeamIsSucceed(DataInputStream dis) throws IOException {
		// Maps each result code to a system message, with codes 4 and 7 sharing one text, then
		// redraws the team tab; this method does not change teamList or teamID.
		Tools.debugPrintln("组队>>>>>>>>>>>>>");
		short state = dis.readShort();
		Tools.debugPrintln("状态码 : " + state);

		switch (state) {
		case 0:
			DWGameManager.getInstance().addSystemInfo(2, "您不是该队队长，没有邀请玩家入队权限");
			break;
		case 1:
			DWGameManager.getInstance().addSystemInfo(2, "组队成功!");
			break;

		case 2:
			DWGameManager.getInstance().addSystemInfo(2, "您的队伍已满员");
			break;

		case 3:
			DWGameManager.getInstance().addSystemInfo(2, "对方已在您的队伍中");
			break;

		case 4:
			DWGameManager.getInstance().addSystemInfo(2, "对方正在其他队伍中");
			break;

		case 5:
			DWGameManager.getInstance().addSystemInfo(2, "您在对方的黑名单中");
			break;

		case 6:
			DWGameManager.getInstance().addSystemInfo(2, "您不能邀请自己哦，亲!");
			break;

		case 7:
			DWGameManager.getInstance().addSystemInfo(2, "对方正在其他队伍中");
			break;

		case 8:
			DWGameManager.getInstance().addSystemInfo(2, "无法创建队伍");
			break;

		case 9:
			DWGameManager.getInstance().addSystemInfo(2, "对方拒绝了您的组队邀请");
			break;

		case 10:
			DWGameManager.getInstance().addSystemInfo(2, "传送目标玩家失败");
			break;

		case 11:
			DWGameManager.getInstance().addSystemInfo(2, "无法获得队伍信息 ");
			break;
		case 12:
			DWGameManager.getInstance().addSystemInfo(2, "对方在您的黑名单中");
			break;
		case 13:
			DWGameManager.getInstance().addSystemInfo(2, "对方与您不在同一阵营");
			break;
		}
		refreshMyTeam();
	}

	/**
	 * 退出队伍
	 */
	public void recvTeamRequst(DataInputStream dis) throws IOException {
		// Reply to leaving a team: status 1 clears teamList, teamID and the role's team members
		// and updates the main window's team display when that window exists; leaderID is left as
		// it is.
		short status = dis.readShort();
		switch (status) {
		case 0:
			DWGameManager.getInstance().addSystemInfo(2, "您当前不在任何队伍中");
			break;

		case 1:
			DWGameManager.getInstance().addSystemInfo(2, "您已经离开了当前队伍");
			break;

		case 2:
			DWGameManager.getInstance().addSystemInfo(2, "无法获取队伍信息");
			break;
		case 3:
			DWGameManager.getInstance().addSystemInfo(2, "您不在当前队伍中");
			break;
		}
		Tools.debugPrintln("退出队伍>>>>>>>>>>>>>>");
		if (status == 1) {
			teamList = null;
			teamID = 0;
			DWGameManager.getInstance().m_role.m_roleTeam.removeAllElements();
			if (UIWindows.getMain() != null)
				UIWindows.getMain().updateTeam();
		}
		refreshMyTeam();
	}

	/**
	 * 队长操作
	 */
	public void recvTeamLeader(DataInputStream dis) throws IOException {
		// The status message is posted first, then the operation type and target id are read
		// whatever the status; each operation changes local state only on status 1.
		short status = dis.readShort();
		Tools.debugPrintln("队长 操作>>>>>>>>>>>>>>");
		switch (status) {
		case 0:
			DWGameManager.getInstance().addSystemInfo(2, "您当前不在任何队伍中");
			break;

		case 2:
			DWGameManager.getInstance().addSystemInfo(2, "无法获取队伍信息");
			break;

		case 3:
			DWGameManager.getInstance().addSystemInfo(2, "您不是该队队长，没有该操作权限。");
			break;
		case 4:
			DWGameManager.getInstance().addSystemInfo(2, "您不能对自己执行队长操作");
			break;
		case 5:
			DWGameManager.getInstance().addSystemInfo(2, "转让对象不在线");
			break;
		case 6:
			DWGameManager.getInstance().addSystemInfo(2, "对象不在您的队伍中");
			break;
		}
		final byte type = dis.readByte();
		final long id = dis.readLong();
		switch (type) {
		case m_team_changeLeader:// 转让
			if (status == 1) {
				// With -1 stored, the leader check in m_listBox_team fails for the old leader
				// until recvTeamInfo reads the new leader's id.
				leaderID = -1;
			}
			break;
		case m_team_outPlayer:// 踢出
			if (status == 1) {
				// Removes only the first member with the kicked id.
				int size = teamList.size();
				for (int j = 0; j < size; j++) {
					SimpleRole roleq = (SimpleRole)teamList.get(j);
					if (id == roleq.m_gameID) {
						teamList.remove(j);
						break;
					}
				}
			}
			break;
		case m_team_dismissTeam:// 解散
			if (status == 1) {
				teamList = null;
				teamID = 0;
				leaderID = -1;
			}
			break;
		}
		refreshMyTeam();

	}

	/**
	 * 附近队伍
	 */

	public void recvTeamNearby(DataInputStream dis) throws IOException {
		// Releases lock 1005. A count of zero or less empties any previous list and posts a
		// message; otherwise a new list holds each team's id, member count, leader name, location
		// and grade, of which the rows show the name and count.
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1005);
		int teamNum = dis.readInt();
		if (teamNum == 0 || teamNum < 0) {
			if (nearTeamList != null) {
				nearTeamList.clear();
			}
			DWGameManager.getInstance().addSystemInfo(1, "附近暂时没有队伍");
			refreshNearTeam();
			return;
		}
		Tools.debugPrintln("附近队伍》》》");
		nearTeamList = new ArrayList<SimpleRole>();
		for (int i = 0; i < teamNum; i++) {
			SimpleRole nearbyLeader = new SimpleRole();
			nearbyLeader.m_teamID = dis.readLong();
			nearbyLeader.m_teamMemberNum = dis.readInt();
			nearbyLeader.m_name = dis.readUTF();
			nearbyLeader.m_location = dis.readUTF();
			nearbyLeader.m_grade = dis.readInt();
			nearTeamList.add(nearbyLeader);
		}
		refreshNearTeam();
	}

	/**
	 * 加入队伍
	 */

	public void recvTeamApplyJoin(DataInputStream dis) throws IOException {
		// Posts the result of a join request, and codes outside 0 to 6 post nothing; refreshMyTeam
		// redraws from teamList and teamID, which this reply does not change.
		short stats = dis.readShort();
		switch (stats) {
		case 0:
			DWGameManager.getInstance().addSystemInfo(2, "无法获取对方队伍信息");
			break;
		case 1:
			DWGameManager.getInstance().addSystemInfo(2, "申请加入队伍成功");
			break;
		case 2:
			DWGameManager.getInstance().addSystemInfo(2, "目标队伍已满员");
			break;
		case 3:
			DWGameManager.getInstance().addSystemInfo(2, "您当前已在队伍中，不能同时加入两个队伍");
			break;
		case 4:
			DWGameManager.getInstance().addSystemInfo(2, "您在该队队长的黑名单中");
			break;
		case 5:
			DWGameManager.getInstance().addSystemInfo(2, "目标队伍队长不在线");
			break;
		case 6:
			DWGameManager.getInstance().addSystemInfo(2, "目标队伍队长拒绝了您的加入队伍请求");
			break;
		}
		refreshMyTeam();
	}

	/**
	 * 自动组队
	 */

	public void recvTeamAutoCreate(DataInputStream dis) throws IOException {
		// Releases lock 1005 and posts the server's message; a new team shows up only after
		// recvTeamInfo sets teamID, because this method leaves it unchanged.
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1005);
		short state = dis.readShort();
		String msg = dis.readUTF();
		Tools.debugPrintln("Team Auto Create-->state" + state);
		Tools.debugPrintln("Team Auto Create-->提示信息" + msg);
		DWGameManager.getInstance().addSystemInfo(2, msg);
		refreshMyTeam();
	}
}
