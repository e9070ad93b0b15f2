/*
 * Drives the task window, which has two frames. The main frame has two tabs, one for storyline
 * (drama) tasks and one for acceptable tasks; the NPC frame shows one task's details and rewards.
 * Listeners send requests such as view, pathfind, begin, abort and finish. The matching recv
 * methods unlock the network, read the reply from a DataInputStream into the role's task lists and
 * the shared m_task, then rebuild list boxes, details text and buttons. init must run before RenWu
 * or NPC_Task_Information, because both size their controls from the loaded bitmaps.
 * recvTaskViewRole expects RenWu to have built its controls first, and so does recvTaskAbort
 * unless the NPC frame is showing.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.object.Scene;
import com.zalvetor.android.game.IconManger;
import com.zalvetor.android.game.Task;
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
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.uicontrols.controls.DWPopMenu;
import com.zalvetor.android.uicontrols.controls.DWTabControl;
import com.zalvetor.android.uicontrols.controls.DWTabPage;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

// 任务菜单
public class UIRenWuWindow implements IUIWindows {

	/**
	 * Normal image for every button here; its height is also subtracted when sizing the details
	 * text box and the NPC reward list.
	 */
	Bitmap m_cr_but;// 按钮图片
	/**
	 * Pressed image, applied to each button through setDownImage.
	 */
	Bitmap m_cr_but_bianhou;
	/**
	 * Background image shared by the list pane and the details pane of the main frame.
	 */
	Bitmap m_cr_xxbj;// 信息框背景
	/**
	 * Slot image drawn under each reward item icon in the NPC frame.
	 */
	Bitmap m_cr_grid;// 道具框
	/**
	 * Title image used when the NPC-viewed task has status 1 (abandon).
	 */
	Bitmap m_cr_fangqi;// 放弃任务图标
	/**
	 * Title image used when the NPC-viewed task has status 0 (accept), and the default title when
	 * the NPC frame is built.
	 */
	Bitmap m_cr_tit_hq;// 获取任务
	/**
	 * Title image used for any NPC-viewed task status other than 0 or 1 (finish).
	 */
	Bitmap m_cr_tit_wq;// 完成任务图标
	/**
	 * Tab images passed to DWTabControl; the height of m_cr_tab_2 also offsets the main frame's
	 * background and tab control vertically.
	 */
	Bitmap m_cr_tab_1;// 选项卡1
	Bitmap m_cr_tab_2;// 选项卡2
	/**
	 * Close icon image used by both frames.
	 */
	Bitmap m_cr_tc;

	/**
	 * Close icon control; RenWu and NPC_Task_Information each reassign it, so it points at
	 * whichever frame was built last.
	 */
	public DWImageBox m_tc_ima;

	/**
	 * List in the NPC frame; recvTaskViewNPC fills it with one text row plus one row per reward
	 * item.
	 */
	DWListbox m_daoju_listbox;
	/**
	 * 新任务菜单
	 */
	public DWFrame m_rw_Frame = null;
	DWTitle m_rw_tit;       // 任务菜单标题
	DWTitle m_liaotian_tit;
	/**
	 * Title image of the NPC frame only; RenWu builds its own title image in a local of the same
	 * name, so this field keeps the NPC one that recvTaskViewNPC swaps by status.
	 */
	DWImageBox m_tit_ima;
	/**
	 * Background of whichever frame was built last; both frame builders overwrite it.
	 */
	DWBackground m_xbj_bg;   // 任务菜单背景
	DWBackground m_listbox_ima;
	DWBackground m_textbox_ima;
	DWPopMenu m_xunlu_pm;
	/**
	 * Its page index (0 drama, 1 acceptable) selects which entry of m_listbox_data and
	 * m_task_information_textbox the listeners and recv methods touch.
	 */
	DWTabControl m_tabcontrol = null;
	DWTabPage[] m_tp;
	/**
	 * Kept as a field and used as the page loop counter in RenWu; after the loop it equals the tab
	 * count.
	 */
	int m_tp_index;
	/**
	 * One list per tab: index 0 lists drama tasks and index 1 lists acceptable tasks, in the same
	 * order as the role's lists so a touch index maps straight to a list position.
	 */
	DWListbox[] m_listbox_data = null;
	DWListSubItem[] m_lsi;
	DWListSubItem[] m_lsi_1;//剧情
	/**
	 * Also reused by recvTaskViewNPC to hold reward rows when the task has renown rewards.
	 */
	DWListSubItem[] m_lsi_2;//jie qu

	/**
	 * Tab labels; the length of this array (two) sizes the tab page, list box and details text box
	 * arrays.
	 */
	String[] m_stringname = { "剧情", "可接" };// 页签名称
	/**
	 * Task most recently read by recvTaskViewRole or recvTaskViewNPC; the begin, NPC abort and
	 * finish requests, and their replies, all use its key.
	 */
	public Task m_task = null;
	/**
	 * Index into the current tab's role list of the task whose details were last requested; tab
	 * switches and list rebuilds reset it to 0.
	 */
	private int m_task_operate_id = 0;// 当前任务操作id
	/**
	 * 剧情任务操作按钮
	 */
	DWTextbox[] m_task_information_textbox;// 信息列表
	DWTextbox[] m_tb;
	DWTextbox m_jiequ_textbox;// npc文本
	/**
	 * Pathfinding button on the drama tab; hidden and untouchable until recvTaskViewRole shows it
	 * and again after recvTaskAbort.
	 */
	DWButton m_search_but;// 寻路按钮
	/**
	 * Delete button on the drama tab; shown and hidden together with m_search_but.
	 */
	DWButton m_task_but;// 放弃按钮
	/**
	 * Action button of the NPC frame; recvTaskViewNPC relabels it and wires it to accept, abandon
	 * or finish according to the task status.
	 */
	public DWButton m_npc_but;// NPC按钮
	/**
	 * Reward item icons and their slot backgrounds; element i matches m_task's item arrays at i.
	 */
	DWImageBox[] m_daoju;// 道具图标
	DWImageBox[] m_daoju_di;
	
	/**
	 * 可接任务操作按钮
	 */
	DWTextbox[] m_kejie_task_list_textbox_1;// 可接任务列表
	/**
	 * Acceptable-tab button; its listener is m_kejie_search_but_lis, so a click sends pathfinding
	 * to the selected task's key and not a begin request. recvTaskViewNPC shows it when the main
	 * frame is open.
	 */
	DWButton m_accept_but;// 接取任务按钮
	DWTextbox[] m_kejie_task_list_textbox_2;

    /**
	 * 剧情任务列表
	 */
	DWTextbox[] m_juqing_task_list_textbox;// 任务列表
	/**
	 * Set false when a delete is confirmed; the next successful recvTaskViewRole sees false, sets
	 * it back to true and requests the acceptable list once.
	 */
	public boolean m_kejie_flag = true;
	/**
	 * npc任务菜单
	 */
	DWFrame m_jiequ_frame = null;// 接取菜单Frame
	public boolean m_jiequ_flag = true;
	DWTitle m_jiequ_tit;
	/**
	 * Drama list index captured when delete is clicked; recvTaskAbort removes this index from the
	 * role's drama list.
	 */
	int m_touch_index = 0;

	Bitmap m_cr_tit = null;// 窗口头
	/**
	 * 参数定义:监听任务选项卡的选择事件 功能描述:1,选项卡为0时，显示的剧情任务
	 * 2,选项卡为1时, 显示可接任务
	 */
	private DWListener m_tabcontrol_lis = new DWListener() {
		@Override
		public void OnDoubleClick() {

		}

		@Override
		public void OnClick() {
			// temp stays null when the list is empty, so no view request is sent in that case.
			Task temp = null;

			// Drama tab: reset selection and scroll to the top and request the first drama task's
			// details; the reply goes to recvTaskViewRole, which fills this tab's text box and
			// reveals its buttons.
			if (m_tabcontrol.getPageIndex() == 0) {
				m_listbox_data[0].setTouchIndex(0);
				m_listbox_data[0].setScrollbar(0);

				if (DWGameManager.getInstance().m_role.m_drama_list.size() != 0) {
					if (DWGameManager.getInstance().m_role.m_drama_list != null) {
						m_task_operate_id = 0;
						temp = DWGameManager.getInstance().m_role.m_drama_list
								.get(m_task_operate_id);
						DWGameManager.getInstance().getSendMessage()
								.sendRoleTaskView(temp.m_key);
					}
				}

				if (temp != null) {
					m_task_operate_id = 0;
				}
				// With no drama tasks, the text box shows a hint to check the acceptable tab
				// instead.
				if(DWGameManager.getInstance().m_role.m_drama_list.size() == 0){
					m_task_information_textbox[
					        m_tabcontrol.getPageIndex()].setText("现在已无剧情任务了,点击可接能查看未接任务，并能接取  ^-^");
				}

			} else if (m_tabcontrol.getPageIndex() == 1) {
				// Acceptable tab: the first task is requested with sendNPCTaskView; since the main
				// frame is open, recvTaskViewNPC takes its update branch and writes into text box
				// 1.
				m_listbox_data[1].setTouchIndex(0);
				m_listbox_data[1].setScrollbar(0);
				if (DWGameManager.getInstance().m_role.m_acceptably_list.size() != 0) {
					if (DWGameManager.getInstance().m_role.m_acceptably_list != null) {
						m_task_operate_id = 0;
						temp = DWGameManager.getInstance().m_role.m_acceptably_list
								.get(m_task_operate_id);
					}
				}

				if (temp != null) {
					m_task_operate_id = 0;
					DWGameManager.getInstance().getSendMessage()
							.sendNPCTaskView(temp.m_key);
				}

				if (DWGameManager.getInstance().m_role.m_acceptably_list.size() == 0) {
					m_task_information_textbox[
					        m_tabcontrol.getPageIndex()].setText("现在已无可接任务，您还有未完成的任务哦，先加油完成吧   ^-^。");
				}
			}

		}
	};

	// 点击超链接寻路
	private DWListener m_information_text_lis = new DWListener() {
		@Override
		public void OnDoubleClick() {

		}

		@Override
		public void OnClick() {
			// The text box of the current tab is used. Only hyperlinks of type 'n' act: the main
			// frame is closed first, then pathfinding is requested with the link key.
			if ((m_task_information_textbox[m_tabcontrol.getPageIndex()] != null)
					&& (m_task_information_textbox[m_tabcontrol.getPageIndex()]
							.getHyperlinkKey() != null)) {
				if (m_task_information_textbox[m_tabcontrol.getPageIndex()]
						.getHyperlinkType() == 'n') {

					DWControlsManager.getInstance().removeControl(m_rw_Frame);
					DWGameManager
							.getInstance()
							.getSendMessage()
							.sendScenePathfinding(
									m_task_information_textbox[m_tabcontrol
											.getPageIndex()].getHyperlinkKey());
				}
			}

		}
	};

	/**
	 * 参数定义:任务菜单关闭按钮回掉 功能描述:关闭任务菜单
	 */
	private DWListener m_tc_lis = new DWListener() {
		@Override
		public void OnDoubleClick() {

		}

		@Override
		public void OnClick() {
			// Only removes the frame from the manager; the next RenWu builds a fresh one.
			DWControlsManager.getInstance().removeControl(m_rw_Frame);
		}
	};
	/**
	 * 参数定义:剧情寻路按钮回调 功能描述:
	 * 1,关闭剧情任务主界面
	 * 2,按照任务ID寻路
	 * 3,关闭自动挂机
	 * 4,打断玩家自动攻击
	 */
	private DWListener m_juqing_search_but_lis = new DWListener() {
		@Override
		public void OnDoubleClick() {

		}

		@Override
		public void OnClick() {
			// Order: close the main frame, request pathfinding to the drama task at list 0's touch
			// index, then stop auto hanging and break the role's auto attack.
			DWControlsManager.getInstance().removeControl(m_rw_Frame);

			DWGameManager
					.getInstance()
					.getSendMessage()
					.sendScenePathfinding(
							DWGameManager.getInstance().m_role.m_drama_list
									.get(m_listbox_data[0].getTouchIndex()).m_key);
			UIHook.closeHook();// 关闭自动挂机    
			DWGameManager.getInstance().m_role.breakAutoAttack();//打断自动攻击
		}
	};

	/**
	 * 可接任务列表当前触摸的索引
	 */
	int index = 0;
	/**
	 * 可接寻路按钮回调
	 */
	private DWListener m_kejie_search_but_lis = new DWListener() {
		@Override
		public void OnDoubleClick() {

		}

		@Override
		public void OnClick() {

			// Stored in the shared field index so later code sees the last touched acceptable row.
			index = m_listbox_data[1].getTouchIndex();

			Tools.debugPrintln("index:" + index);

			// Range guard against the role's acceptable list; for example, with an empty list the
			// touch index 0 fails 0 >= 0, so the method returns and the frame stays open.
			if (index < 0 || index >= DWGameManager.getInstance().m_role.m_acceptably_list.size()) {
				return;
			}

			DWControlsManager.getInstance().removeControl(m_rw_Frame);

			DWGameManager
					.getInstance()
					.getSendMessage()
					.sendScenePathfinding(
							DWGameManager.getInstance().m_role.m_acceptably_list
									.get(index).m_key);

			UIHook.closeHook();// 关闭自动挂机    
			DWGameManager.getInstance().m_role.breakAutoAttack();//打断玩家自动攻击
		}
	};
	/**
	 * Accept in the NPC frame: closes the frame, then sends begin for m_task's key. recvTaskBegin
	 * copies the name and key from m_task, so m_task must still hold this task when the reply
	 * arrives.
	 */
	private DWListener m_jiequ_but_lis = new DWListener() {
		@Override
		public void OnDoubleClick() {

		}

		@Override
		public void OnClick() {
			//移除NPC界面
			DWControlsManager.getInstance().removeControl(m_jiequ_frame);
			// 接取任务命令
			DWGameManager.getInstance().getSendMessage()
					.sendTaskBegin(m_task.m_key);
		}
	};
	private DWListener m_fangqi_but_lis = new DWListener() {
		@Override
		public void OnDoubleClick() {

		}

		@Override
		public void OnClick() {
			// The touch index is captured before the confirmation box opens, so recvTaskAbort
			// later removes the row that was selected at click time.
			m_touch_index = m_listbox_data[0].getTouchIndex();
			final DWMessageBox messageBox = new DWMessageBox("温馨提示", "确认放弃当前任务？");
			DWControlsManager.getInstance().addControl(messageBox);
			messageBox.addListener(new DWListener() {
				@Override
				public void OnDoubleClick() {

				}

				@Override
				public void OnClick() {

					// Result 1 means confirmed. Clearing m_kejie_flag makes the next
					// recvTaskViewRole re-request the acceptable list; the abort key comes from
					// list 0's current touch index. The box is removed whichever answer was given.
					if (messageBox.getResult() == 1) {
						m_kejie_flag = false;
						DWGameManager
								.getInstance()
								.getSendMessage()
								.sendTaskAbort(
										DWGameManager.getInstance().m_role.m_drama_list
												.get(
														m_listbox_data[0]
																.getTouchIndex()).m_key);
					} else {
						messageBox.getResult();
					}

					DWControlsManager.getInstance().removeControl(messageBox);
				}
			});
		}
	};

	/**
	 * Abandon from the NPC frame sends abort for m_task's key without a confirmation box; because
	 * the NPC frame is still present, recvTaskAbort takes its NPC path.
	 */
	private DWListener m_npc_fangqi_but_lis = new DWListener() {
		@Override
		public void OnDoubleClick() {

		}

		@Override
		public void OnClick() {
			DWGameManager.getInstance().getSendMessage()
					.sendTaskAbort(m_task.m_key);
		}
	};
	/**
	 * 参数描述: 功能描述:完成任务回调
	 */
	private DWListener m_wc_but_lis = new DWListener() {
		@Override
		public void OnDoubleClick() {

		}

		@Override
		public void OnClick() {
			// The reply, recvTaskFinish, removes the drama entry whose key equals m_task's key.
			DWGameManager.getInstance().getSendMessage()
					.sendTaskFinish(m_task.m_key);
		}
	};

	/**
	 * 参数描述:关闭接取按钮菜单回调
	 */
	private DWListener m_jiequ_tc_lis = new DWListener() {

		@Override
		public void OnDoubleClick() {

		}

		@Override
		public void OnClick() {
			DWControlsManager.getInstance().removeControl(m_jiequ_frame);
		}
	};

	/**
	 * 参数描述:获取任务详细信息回掉
	 * 功能描述:任务剧情选择回调
	 * 功能描述:任务可接选择回调
	 */
	private DWListener m_textbox_lis = new DWListener() {
		@Override
		public void OnDoubleClick() {

		}

		@Override
		public void OnClick() {
			// The task is taken from the role list that matches the current tab at the touched
			// index, and its details are requested with the matching call. For example, tab 1 with
			// touch index 2 gives m_acceptably_list.get(2) and sendNPCTaskView.
			int m_index_1 = m_listbox_data[m_tabcontrol.getPageIndex()]
					.getTouchIndex();
			Task m_task_list = null;
			if (m_tabcontrol.getPageIndex() == 0) {
				m_task_list = DWGameManager.getInstance().m_role.m_drama_list
						.get(m_index_1);
			} else if (m_tabcontrol.getPageIndex() == 1) {
				m_task_list = DWGameManager.getInstance().m_role.m_acceptably_list
						.get(m_index_1);
			}
			if (m_task_list != null) {
				m_task_operate_id = m_index_1;
				if (m_tabcontrol.getPageIndex() == 0) {
					DWGameManager.getInstance().getSendMessage()
							.sendRoleTaskView(m_task_list.m_key);
				} else if (m_tabcontrol.getPageIndex() == 1) {
					DWGameManager.getInstance().getSendMessage()
							.sendNPCTaskView(m_task_list.m_key);
				}
			}
		}
	};

	/**
	 * Reply layout: short state, UTF message, then on state 1 a byte count followed by that many
	 * tasks, each read by Task.readTask. The drama list is cleared and replaced as a whole.
	 */
	public void recvRoleTaskList(DataInputStream dis) throws IOException {
		// Every recv method here first calls unlockNetwork with 1009 before reading its reply.
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1009);

		// 返回结果 1:成功 0:失败
		short state = dis.readShort();

		String msg = dis.readUTF();

		Tools.debugPrintln("msg:" + msg);

		if (state == 1) {
			// 主角剧情任务

			byte dramaCount = dis.readByte();// 剧情任务长度
			Tools.debugPrintln("剧情任务长度 : " + dramaCount);

			DWGameManager.getInstance().m_role.m_drama_list.clear();
			// The counter and the count are both bytes, so a count read as negative runs the loop
			// zero times and leaves the list empty.
			for (byte i = 0; i < dramaCount; i++) {
				Task temp = new Task();
				temp.readTask(dis);

				DWGameManager.getInstance().m_role.m_drama_list.add(temp);
				Tools.debugPrintln("创建一个剧情 : " + temp.m_name + " : "
						+ temp.m_key + " : " + temp.m_status);
			}

			// 重新显示菜单
			if (DWGameManager.getInstance().getGameState() == DWGameManager.GS_GAME) {
				open((byte) 0);// 重新显示菜单状态栏
				UIWindows.getInstance().m_main.refreshTask();
			}

		} else {
			Tools.debugPrintln("读取玩家任务列表失败 : " + msg);
			// Failures show the server message as system info of type 0 and leave the drama list
			// unchanged.
			DWGameManager.getInstance().addSystemInfo(0, msg);
		}

	}

	String m_data_1 = new String();
    
	/**
	 * 可接任务获取回调
	 */
	public void recvRoleacceptablyTaskList(DataInputStream dis)
			throws IOException {
		// Reply layout: int count, then per task a UTF name, UTF key, byte status, int level and
		// byte difficulty. Unlike the drama list, there is no state or message field.
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1009);

		// 可接任务长度
		int acceptablyCount = dis.readInt();
		Tools.debugPrintln("可接任务长度 : " + acceptablyCount);

		// The role's acceptable list is replaced even when the window is closed, so later opens of
		// RenWu see the new data.
		DWGameManager.getInstance().m_role.m_acceptably_list.clear();
		for (byte i = 0; i < acceptablyCount; i++) {
			Task temp = new Task();
			temp.m_name = dis.readUTF();
			temp.m_key = dis.readUTF();
			temp.m_status = dis.readByte();
			temp.m_lv = dis.readInt();
			temp.m_difficulty = dis.readByte();
			Tools.debugPrintln("创建一个可接 : " + temp.m_name + " : " + temp.m_key
					+ " : " + temp.m_status);

			DWGameManager.getInstance().m_role.m_acceptably_list.add(temp);
		}

		// List 1 is rebuilt only while the main frame is in the controls manager; otherwise only
		// the data changes.
		if (DWControlsManager.getInstance().contains(m_rw_Frame) == true) {
			if (m_rw_Frame != null) {
				if (m_listbox_data[1] != null) {
					m_listbox_data[1].removeAllSubItem();
				}
				CopyOnWriteArrayList<Task> temp = DWGameManager.getInstance().m_role.m_acceptably_list;

				DWListSubItem[] m_lsi_3 = new DWListSubItem[temp.size()];
				m_kejie_task_list_textbox_2 = new DWTextbox[temp.size()];
				for (int i = 0; i < temp.size(); i++) {
					// A local m_task shadows the field on each pass, so the shared current task is left as it is.
					Task m_task = temp.get(i);
					m_lsi_3[i] = new DWListSubItem();
					// Row label is a space, the task name, a space and TASK_STATUS indexed by the
					// task's status.
					m_kejie_task_list_textbox_2[i] = new DWTextbox(" "
							+ m_task.m_name + " "
							+ m_task.TASK_STATUS[m_task.m_status],
							m_listbox_data[1].getShowWidth());
					m_kejie_task_list_textbox_2[i].setNearAnchor(
							m_lsi_3[i], 20, 20, 0, 0);
					m_kejie_task_list_textbox_2[i].addListener(m_textbox_lis);// 绑定选择回调
					m_lsi_3[i].addControls(m_kejie_task_list_textbox_2[i]);
					m_listbox_data[1].addSubItem(m_lsi_3[i]);
				}

				
				// After the rebuild, the first acceptable task is selected by index and its
				// details requested; recvTaskViewNPC then refreshes text box 1.
				Task temp1 = null;

				if (DWGameManager.getInstance().m_role.m_acceptably_list.size() != 0) {
					if (DWGameManager.getInstance().m_role.m_acceptably_list != null) {
						m_task_operate_id = 0;
						temp1 = DWGameManager.getInstance().m_role.m_acceptably_list
								.get(m_task_operate_id);
					}
				}

				if (temp1 != null) {
					m_task_operate_id = 0;
					DWGameManager.getInstance().getSendMessage()
							.sendNPCTaskView(temp1.m_key);
				}
			}
		}
		 

		// Runs whether or not the frame is open, so the main window's task display reflects the
		// new list.
		UIWindows.getInstance().m_main.refreshTask();
	}

	/**
	 * Reply layout after state and message: UTF key, UTF name, int level, byte difficulty, byte
	 * status, UTF description, UTF progress, int exp, int money. Then come a byte count of items
	 * (UTF id, int count, UTF name, short icon each) and a byte count of renown entries (UTF id,
	 * int count each). All of it replaces m_task.
	 */
	public void recvTaskViewRole(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1009);

		// 返回结果 1:成功 0:失败
		short state = dis.readShort();

		String msg = dis.readUTF();

		if (state == 1) {
			// A new Task replaces m_task, so later begin, abort or finish requests target this
			// task.
			m_task = new Task();
			m_task.m_key = dis.readUTF();
			Tools.debugPrintln("任务key: " + m_task.m_key);
			m_task.m_name = dis.readUTF();
			Tools.debugPrintln("任务名称: " + m_task.m_name);
			m_task.m_lv = dis.readInt();
			Tools.debugPrintln("任务等级: " + m_task.m_lv);
			m_task.m_difficulty = dis.readByte();
			Tools.debugPrintln("任务难度等级: " + m_task.m_difficulty);
			m_task.m_status = dis.readByte();
			Tools.debugPrintln("任务状态: " + m_task.m_status);
			m_task.m_depict = dis.readUTF();
			Tools.debugPrintln("任务描述: " + m_task.m_depict);
			m_task.m_progress = dis.readUTF();
			Tools.debugPrintln("任务进度 : " + m_task.m_progress);
			m_task.m_exp = dis.readInt();
			Tools.debugPrintln("任务奖励经验数值: " + m_task.m_exp);
			m_task.m_money = dis.readInt();
			Tools.debugPrintln("任务奖励金钱数值: " + m_task.m_money);

			// 道具剩余数量
			{
				byte itemsize = dis.readByte();
				
				m_task.m_propID = new String[itemsize];
				m_task.m_propCount = new int[itemsize];
				m_task.m_propName = new String[itemsize];
				m_task.m_propIcon = new short[itemsize];
				for (byte i = 0; i < itemsize; i++) {
					m_task.m_propID[i] = dis.readUTF();
					m_task.m_propCount[i] = dis.readInt();
					m_task.m_propName[i] = dis.readUTF();
					m_task.m_propIcon[i] = dis.readShort();
				}
			}
			
			// 声望数量
			{
				byte moneysize = dis.readByte();
				m_task.m_renownID = new String[moneysize];
				m_task.m_renownCount = new int[moneysize];
				for (byte i = 0; i < moneysize; i++) {
					m_task.m_renownID[i] = dis.readUTF();
					m_task.m_renownCount[i] = dis.readInt();
				}
			}
			
			// Item and renown arrays are kept on m_task but not shown here. With description D,
			// progress P, exp 100 and money 50, the text is D, "任务目标：", P, an empty segment, the
			// orange-marked reward heading (getcolor(5) gives FFBB11), "经验值：100" and "金钱：  50金",
			// joined by backticks.
			String depictText = new String(m_task.m_depict+'`'+"任务目标："+'`'+
					m_task.m_progress+'`'+'`'+
			"<mark c="+getcolor(5)+">"+"任务奖励："+"</mark>"+'`'+
			"经验值："+m_task.m_exp+'`'+"金钱：  "+m_task.m_money+"金");
			m_task_information_textbox[
			        m_tabcontrol.getPageIndex()].setText(depictText);

			// The drama buttons stay hidden until the first detail reply, so they never act on a
			// task that has not been shown.
			m_task_but.setShow(true);
			m_task_but.setTouch(true);
			m_search_but.setShow(true);
			m_search_but.setTouch(true);

			// Reached after a confirmed delete: a single acceptable-list request is sent, then the
			// flag is restored.
			if (m_kejie_flag == false) {
				m_kejie_flag = true;
				DWGameManager.getInstance().getSendMessage()
						.sendTaskacceptablyTaskList();
			}
		} else {
			Tools.debugPrintln("读取任务详细信息失败 : " + msg);
			DWGameManager.getInstance().addSystemInfo(0, msg);
		}
		
		UIWindows.getInstance().m_main.refreshTask();
	}

	/**
	 * 放弃任务回调
	 */
	public void recvTaskAbort(DataInputStream dis) throws IOException {
		// Reply layout: short state and UTF message only. A success with the NPC frame showing
		// follows the NPC path and returns early; otherwise the main frame's drama tab is updated.
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1009);

		// 返回结果 1:成功 0:失败
		short state = dis.readShort();

		String msg = dis.readUTF();

		if (state == 1) {
			Tools.debugPrintln("放弃任务 : " + state + " : " + msg);
			// An empty success message adds no system info.
			if (!msg.equals("")) {
				DWGameManager.getInstance().addSystemInfo(2, msg);
			}

			// The role stops in its current direction and its pathfinding is cleared before any
			// list changes, so it does not keep walking toward the abandoned task.
			DWGameManager.getInstance().m_role
					.stay(DWGameManager.getInstance().m_role.m_direct);// 停止移动
			DWGameManager.getInstance().m_role.clearPathfinding();// 清除寻路命令

			// NPC path: drama entries whose key matches m_task's are removed, the NPC frame is
			// closed, and the acceptable list is requested again.
			if (DWControlsManager.getInstance().contains(m_jiequ_frame)) {
				for (int i = 0; i < DWGameManager.getInstance().m_role.m_drama_list
						.size(); i++) {
					if (m_task.m_key
							.equals(DWGameManager.getInstance().m_role.m_drama_list
									.get(i).m_key)) {
						DWGameManager.getInstance().m_role.m_drama_list
								.remove(i);
					}
				}
				DWControlsManager.getInstance().removeControl(m_jiequ_frame);

				DWGameManager.getInstance().getSendMessage()
						.sendTaskacceptablyTaskList();
				UIWindows.getInstance().m_main.refreshTask();
				return;
			}

			// Main-frame path: the buttons hide and the details clear until the next detail reply
			// shows them again.
			m_task_but.setShow(false);
			m_task_but.setTouch(false);
			m_search_but.setShow(false);
			m_search_but.setTouch(false);
			m_task_information_textbox[
			        m_tabcontrol.getPageIndex()].setText("");
			// Removal uses the index saved at click time, not a key, so it assumes the drama list
			// order has not changed since the delete was clicked.
			DWGameManager.getInstance().m_role.m_drama_list.remove(m_touch_index);

			/**
			 * 删除某个任务后，刷新剧情任务列表
			 */
			m_jq_list = DWGameManager.getInstance().m_role.m_drama_list;
			Tools.debugPrintln("m_jq_list.size():" + m_jq_list.size());
			{
				if (m_listbox_data[0] != null) {
					m_listbox_data[0].removeAllSubItem();
				}
				if (m_jq_list.size() > 0) {

					// The local array shadows the field of the same name, so the field keeps the
					// text boxes from the last RenWu.
					DWTextbox[] m_juqing_task_list_textbox = new DWTextbox[m_jq_list.size()];
					for (int i = 0; i < m_jq_list.size(); i++) {
						DWListSubItem m_lis = new DWListSubItem();
						m_juqing_task_list_textbox[i] = new DWTextbox(
								" "
										+ m_jq_list.get(i).m_name
										+ " "
										+ m_jq_list.get(i).TASK_STATUS[m_jq_list.get(i).m_status],
								m_listbox_data[0].getShowWidth());
						m_juqing_task_list_textbox[i].setNearAnchor(
								m_lis, 20, 20, 0, 0);
						m_juqing_task_list_textbox[i].addListener(m_textbox_lis);
						m_lis.addControls(m_juqing_task_list_textbox[i]);
						m_listbox_data[0].addSubItem(m_lis);
					}

					// With tasks left, selection returns to the first row and its details are
					// requested so the text box is filled again.
					m_task_operate_id = 0;
					m_listbox_data[0].setTouchIndex(0);
					DWGameManager
							.getInstance()
							.getSendMessage()
							.sendRoleTaskView(
									DWGameManager.getInstance().m_role.m_drama_list
											.get(m_task_operate_id).m_key);
				} else if ((m_jq_list == null) || (m_jq_list.size() == 0)) {
					// Reached only when the list is empty: a hint is shown, the acceptable list is
					// requested and m_kejie_flag is set true.
					m_task_information_textbox[0].setText("现在已无剧情任务了,点击可接可查看未接任务，并能接取 ^-^");
					DWGameManager.getInstance().getSendMessage()
							.sendTaskacceptablyTaskList();
					m_kejie_flag = true;
				}
			}


			UIWindows.getInstance().m_main.refreshTask();
		} else {
			Tools.debugPrintln("放弃失败  : " + msg);
			DWGameManager.getInstance().addSystemInfo(0, msg);
		}

	}

	/**
	 * Reference to the role's drama list, set by recvTaskAbort when it rebuilds list 0.
	 */
	CopyOnWriteArrayList<Task> m_jq_list;

	/**
	 * Builds the main frame from scratch. Any open main frame is removed first, then each tab gets
	 * its list rows from the role's current lists, a details text box and buttons. For frame width
	 * 800, the background is 760 wide and the inner width 760 - 60 = 700, giving a 200-pixel list
	 * pane (2/7) and a 500-pixel text pane (5/7). Finally the first drama task's details are
	 * requested.
	 */
	public void RenWu() {
		/*
		 * 删除剧情任务和可接任务
		 */
		if ((DWControlsManager.getInstance().contains(m_rw_Frame) == true)
				&& (m_rw_Frame != null)) {
			DWControlsManager.getInstance().removeControl(m_rw_Frame);
		}
		m_rw_Frame = new DWFrame((byte) 0, true);
		m_rw_Frame.setClickClose(false);
		 // 标题窗
		m_rw_tit = new DWTitle("", m_rw_Frame);
		// A local title image; the m_tit_ima field is left to the NPC frame.
		DWImageBox m_tit_ima = new DWImageBox(m_cr_tit);

		m_tit_ima.setNearAnchor(m_rw_tit, 3, 3, 0, 0);
		m_xbj_bg = new DWBackground(m_rw_Frame.getShowWidth() - 20 * 2,
				m_rw_Frame.getShowHeight() - (m_rw_tit.getShowHeight() - 20)
						- m_cr_tab_2.getHeight() - 20);
		m_xbj_bg.setNearAnchor(m_rw_Frame, 20, 20,
				(m_rw_Frame.getShowWidth() - m_xbj_bg.getShowWidth()) / 2,
				m_rw_tit.getShowHeight() - 20 + m_cr_tab_2.getHeight());
		m_listbox_ima = new DWBackground(m_cr_xxbj,
				(m_xbj_bg.getShowWidth() - 20 * 3) * 2 / 7,
				m_xbj_bg.getShowHeight() - 20);
		
		m_listbox_ima.setFill(false);
		m_textbox_ima = new DWBackground(m_cr_xxbj,
				(m_xbj_bg.getShowWidth() - 20 * 3) * 5 / 7,
				m_xbj_bg.getShowHeight() - 20);

		//listBox 头
		m_listbox_ima.setNearAnchor(
				m_xbj_bg,
				20,
				20,
				(m_xbj_bg.getShowWidth() - (m_listbox_ima.getShowWidth() + 20 + m_textbox_ima
				.getShowWidth())) / 2,
						(m_xbj_bg.getShowHeight() - m_listbox_ima.getShowHeight()) / 2);
		//listbox 主框
		m_textbox_ima.setNearAnchor(m_listbox_ima, 20, 24, 20, 0);
		
		// Arrays are sized by the tab count, so index 0 is the drama tab and index 1 the
		// acceptable tab throughout.
		m_listbox_data = new DWListbox[m_stringname.length];
		m_task_information_textbox = new DWTextbox[m_stringname.length];

		// The width term minus 20 plus 20 equals the list pane width plus the text pane width; for
		// the example that is 200 + 500 = 700. The height adds one tab image height above the list
		// pane.
		m_tabcontrol = new DWTabControl(m_cr_tab_1, m_cr_tab_2,
				m_listbox_ima.getShowWidth() - 20
				+ 20 + m_textbox_ima.getShowWidth(),
				m_listbox_ima.getShowHeight() + m_cr_tab_2.getHeight());
		//Tab选项卡
		m_tabcontrol.setNearAnchor(
				m_xbj_bg,
				20,
				20,
				(m_xbj_bg.getShowWidth() - (m_listbox_ima.getShowWidth() + 20 + m_textbox_ima
				.getShowWidth())) / 2 + 20, -m_cr_tab_2.getHeight());
		m_tabcontrol.addListener(m_tabcontrol_lis);

		m_tp = new DWTabPage[m_stringname.length];
		// Per page: create the page and its list, fill rows for that tab's role list, create the
		// details text box, add the tab's buttons, then add the list and text box and register the
		// page with the tab control.
		for (m_tp_index = 0; m_tp_index < m_stringname.length; m_tp_index++) {
			m_tp[m_tp_index] = new DWTabPage();
			m_tp[m_tp_index].setName(m_stringname[m_tp_index]);

			m_listbox_data[m_tp_index] = new DWListbox(
					m_listbox_ima.getShowWidth() - 20 * 2,
					m_listbox_ima.getShowHeight() - 30);
			//listBox
			m_listbox_data[m_tp_index].setNearAnchor(
					m_tp[m_tp_index],
					20,
					20,
					0,
					(m_xbj_bg.getShowHeight() - m_listbox_ima.getShowHeight())
							/ 2 + 15);
			m_listbox_data[m_tp_index].setLineSpacing(10);

			if (m_listbox_data[m_tp_index] != null) {
				m_listbox_data[m_tp_index].removeAllSubItem();
			}
			
			//剧情任务属性设置
			if (m_tp_index == 0) {
				CopyOnWriteArrayList<Task> m_list_1 = DWGameManager.getInstance().m_role.m_drama_list;
				// Touch index and scrollbar are reset only when there are rows; each row's text
				// box is bound to m_textbox_lis so touching it requests that task's details.
				if (m_list_1.size() != 0) {
					m_listbox_data[m_tp_index].setTouchIndex(0);
					m_listbox_data[m_tp_index].setScrollbar(0);
					
					m_lsi_1 = new DWListSubItem[m_list_1.size()];
					m_juqing_task_list_textbox = new DWTextbox[m_list_1.size()];
					for (int m_task_size_1 = 0; m_task_size_1 < m_list_1.size(); m_task_size_1++) {
						Task m_task = m_list_1.get(m_task_size_1);
						m_lsi_1[m_task_size_1]= new DWListSubItem();
						m_juqing_task_list_textbox[m_task_size_1] = new DWTextbox(
								" " + m_task.m_name + " "
								+ m_task.TASK_STATUS[m_task.m_status],
								m_listbox_data[m_tp_index].getShowWidth());
						m_juqing_task_list_textbox[m_task_size_1]
								.setNearAnchor(m_lsi_1[m_task_size_1], 20, 20,
										0, 0);
						m_juqing_task_list_textbox[m_task_size_1]
								.addListener(m_textbox_lis);// 绑定选择回调
						m_lsi_1[m_task_size_1]
								.addControls(m_juqing_task_list_textbox[m_task_size_1]);
						m_listbox_data[m_tp_index].addSubItem(m_lsi_1[m_task_size_1]);

					}

					
				}
			}
			//可接任务动态设置
			else if (m_tp_index == 1) {
				CopyOnWriteArrayList<Task> m_list_2 = DWGameManager.getInstance().m_role.m_acceptably_list;
				if (m_list_2.size() != 0) {
					m_listbox_data[m_tp_index].setTouchIndex(0);
					m_listbox_data[m_tp_index].setScrollbar(0);
					
					m_lsi_2 = new DWListSubItem[m_list_2.size()];
					m_kejie_task_list_textbox_1 = new DWTextbox[m_list_2.size()];
					
					for (int m_task_size_2 = 0; m_task_size_2 < m_list_2.size(); m_task_size_2++) {
						Task m_task = m_list_2.get(m_task_size_2);
						m_lsi_2[m_task_size_2] = new DWListSubItem();
						m_kejie_task_list_textbox_1[m_task_size_2] = new DWTextbox(
								" " + m_task.m_name + " "
								+ m_task.TASK_STATUS[m_task.m_status],
								m_listbox_data[m_tp_index].getShowWidth());
						m_kejie_task_list_textbox_1[m_task_size_2]
								.setNearAnchor(m_lsi_2[m_task_size_2], 20, 20,
										0, 0);
						m_kejie_task_list_textbox_1[m_task_size_2]
								.addListener(m_textbox_lis);// 绑定选择回调
						m_lsi_2[m_task_size_2]
								.addControls(m_kejie_task_list_textbox_1[m_task_size_2]);
						m_listbox_data[m_tp_index].addSubItem(m_lsi_2[m_task_size_2]);
					}
				}
			}

			//剧情任务和可接任务的细节
			m_task_information_textbox[m_tp_index] = new DWTextbox(
					" ",
					(m_tabcontrol.getShowWidth() - 20 * 2 - 20) * 5 / 7,
					m_textbox_ima.getShowHeight() - m_cr_but.getHeight()
							- 20 - 20);
			m_task_information_textbox[m_tp_index]
					.setNearAnchor(
							m_tp[m_tp_index],
							20,
							20,
							m_listbox_ima.getShowWidth() + 20,
							(m_xbj_bg.getShowHeight() - m_listbox_ima.getShowHeight())
									/ 2 + 15);
			m_task_information_textbox[m_tp_index]
					.addListener(m_information_text_lis);
			
			if(m_task_information_textbox[m_tp_index] != null)
			m_task_information_textbox[m_tp_index].setText("");
			
			//Text提示语
			if ((m_tp_index == 0)
					&& (DWGameManager.getInstance().m_role.m_drama_list.size() == 0)) {
				// The empty-drama hint is written after the text was cleared, so it is what the
				// tab first shows.
				m_task_information_textbox[0]
						.setText("现在已无剧情任务了,点击可接可查看未接任务，并能接取 ^-^");
			}

			//剧情寻路按钮设置
			if (m_tp_index == 0) {
				// The delete button is anchored to the search button, so the two move together.
				// Both stay hidden until recvTaskViewRole shows them.
				m_search_but = new DWButton("寻路", m_cr_but);
				m_search_but.setShow(false);
				m_search_but.setTouch(false);
				m_search_but.setDownImage(m_cr_but_bianhou);
				m_search_but.addListener(m_juqing_search_but_lis);
				m_search_but.setNearAnchor(m_tp[m_tp_index],
						40,40, -10, -2);
				m_tp[m_tp_index].addControls(m_search_but);

				m_task_but = new DWButton("删除任务", m_cr_but);
				m_task_but.setShow(false);
				m_task_but.setTouch(false);
				m_task_but.setDownImage(m_cr_but_bianhou);
				m_task_but.addListener(m_fangqi_but_lis);
				m_task_but.setNearAnchor(m_search_but, 40,
						36, -10, 0);
				m_tp[m_tp_index].addControls(m_task_but);

			}
			//可接任务 寻路按钮
			else if (m_tp_index == 1) {
				// Hidden until recvTaskViewNPC's update branch receives an acceptable task's
				// details.
				m_accept_but = new DWButton("接取任务", m_cr_but);
				m_accept_but.setShow(false);
				m_accept_but.setTouch(false);
				m_accept_but.setDownImage(m_cr_but_bianhou);
				m_accept_but.addListener(m_kejie_search_but_lis);
				m_accept_but.setNearAnchor(m_tp[m_tp_index],
						40,40, -10, -2);
				m_tp[m_tp_index].addControls(m_accept_but);

			}
			
			m_tp[m_tp_index].addControls(m_listbox_data[m_tp_index]);
			m_tp[m_tp_index].addControls(m_task_information_textbox[m_tp_index]);

			m_tabcontrol.addTabPage(m_tp[m_tp_index]);
			
		}
		//任务关闭按钮图标
		m_tc_ima = new DWImageBox(m_cr_tc);
		m_tc_ima.addListener(m_tc_lis);
		// The close icon's touch area is enlarged by 40 by 40 beyond the image.
		m_tc_ima.setTouchZoomIn(40,40);
		m_tc_ima.setNearAnchor(m_rw_tit, 10, 10, 0, 0);

		m_rw_Frame.addControl(m_xbj_bg);
		m_rw_Frame.addControl(m_rw_tit);
		m_rw_Frame.addControl(m_tit_ima);
		m_rw_Frame.addControl(m_tc_ima);
		m_rw_Frame.addControl(m_listbox_ima);
		m_rw_Frame.addControl(m_textbox_ima);
		m_rw_Frame.addControl(m_tabcontrol);
		
		//将任务框加入到主视图控制器中
		DWControlsManager.getInstance().addControl(m_rw_Frame);
		// The first drama task's details are requested only when the list is non-empty; the reply
		// fills tab 0 and reveals its buttons.
		Task temp1 = null;
		if (DWGameManager.getInstance().m_role.m_drama_list.size() != 0) {
			if (DWGameManager.getInstance().m_role.m_drama_list != null) {
				m_task_operate_id = 0;
				temp1 = DWGameManager.getInstance().m_role.m_drama_list
						.get(m_task_operate_id);
			}
		}

		if (temp1 != null) {
			m_task_operate_id = 0;
			DWGameManager.getInstance().getSendMessage()
					.sendRoleTaskView(temp1.m_key);
		}
	}

	/**
	 * Loads every bitmap this window uses. The frame builders read their sizes, so this must run
	 * first.
	 */
	@Override
	public void init() {
		m_cr_tit_hq = UIWindows.createImage("/img/newui/huoqurenwu_1.gnp");
		m_cr_fangqi = UIWindows.createImage("/img/newui/fangqirenwu_1.gnp");
		m_cr_tit_wq = UIWindows.createImage("/img/newui/renwuwancheng_2.gnp");
		m_cr_tab_1 = UIWindows.createImage("/img/newui/biaoqianye_1.gnp");
		m_cr_tab_2 = UIWindows.createImage("/img/newui/biaoqianye_2.gnp");
		m_cr_tc = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		m_cr_but = UIWindows.createImage("/img/newui/anniu_6.gnp");
		m_cr_but_bianhou = UIWindows.createImage("/img/newui/anniu_6ax.gnp");
		m_cr_xxbj = UIWindows.createImage("/img/newui/beibaobj_1.gnp");
		m_cr_grid = UIWindows.createImage("/img/newui/wupinlan.gnp");
		m_cr_tit = UIWindows.createImage("/img/newui/renwu_1.gnp");
	}

	// 开关菜单
	@Override
	public void open(byte index) {
		if (index == 0) {
			RenWu();
		} else if (index == 1) {
			NPC_Task_Information();
		}
	}

	@Override
	public void close(byte index) {
	}

	/**
	 * Reply layout: short state and UTF message. On success, a new drama entry holding only
	 * m_task's name and key is added locally, the NPC frame is closed, pathfinding to the task
	 * starts and the acceptable list is requested again.
	 */
	public void recvTaskBegin(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1009);

		// 返回结果 1:成功 0:失败
		short state = dis.readShort();
		String msg = dis.readUTF();
		if (state == 1) {
			Tools.debugPrintln("接受任务 : " + state + " : " + msg);

			// 成功接取了以下任务

			Task temp = new Task();
			temp.m_name = m_task.m_name;
			temp.m_key = m_task.m_key;
			DWGameManager.getInstance().m_role.m_drama_list.add(temp);

			DWGameManager.getInstance().addSystemInfo(2,
					"成功接取" + temp.m_name + "任务！");
			DWControlsManager.getInstance().removeControl(m_jiequ_frame);


			
			DWGameManager.getInstance().getSendMessage()
					.sendScenePathfinding(temp.m_key);

			DWGameManager.getInstance().getSendMessage()
					.sendTaskacceptablyTaskList();
		} else {
			Tools.debugPrintln("接受任务失败  : " + msg);
			DWGameManager.getInstance().addSystemInfo(0, msg);
		}

		UIWindows.getInstance().m_main.refreshTask();
	}

	/**
	 * Reply layout after state and message: UTF key, UTF name, int level, byte difficulty, byte
	 * status, UTF description, UTF progress, int exp, int money. When the NPC frame is opened,
	 * byte-counted item and renown lists follow. When the main frame is open, only text box 1 and
	 * the accept button are updated, and those lists are not read.
	 */
	public void recvTaskViewNPC(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1009);

		// 返回结果 1:成功 0:失败
		short state = dis.readShort();

		String msg = dis.readUTF();

		if (state == 1) {
			m_task = new Task();
			m_task.m_key = dis.readUTF();
			m_task.m_name = dis.readUTF();
			m_task.m_lv = dis.readInt();
			m_task.m_difficulty = dis.readByte();
			m_task.m_status = dis.readByte();
			m_task.m_depict = dis.readUTF();
			m_task.m_progress = dis.readUTF();
			m_task.m_exp = dis.readInt();
			m_task.m_money = dis.readInt();

			Tools.debugPrintln("任务状态: " + m_task.m_status);

			Tools.debugPrintln("任务key: " + m_task.m_key);
			Tools.debugPrintln("任务名称: " + m_task.m_name);
			Tools.debugPrintln("任务等级: " + m_task.m_lv);
			Tools.debugPrintln("任务难度等级: " + m_task.m_difficulty);
			Tools.debugPrintln("任务描述: " + m_task.m_depict);
			Tools.debugPrintln("任务奖励经验数值: " + m_task.m_exp);
			Tools.debugPrintln("任务奖励金钱数值: " + m_task.m_money);

			// The main frame being closed means the request came from outside it, so the NPC frame
			// is built and filled; otherwise the request came from the acceptable tab.
			if (!DWControlsManager.getInstance().contains(m_rw_Frame)) { // 打开菜单
				// 显示菜单
				open((byte) 1);

				// Status 0 maps to accept, 1 to abandon and any other value to finish; each sets
				// the title image, the button label and the button listener.
				if (m_task.m_status == 0) {
					m_tit_ima.setImage(m_cr_tit_hq);
					m_npc_but.setName("接取任务");
					m_npc_but.addListener(m_jiequ_but_lis);
				} else if (m_task.m_status == 1) {
					m_tit_ima.setImage(m_cr_fangqi);
					m_npc_but.setName("放弃任务");
					m_npc_but.addListener(m_npc_fangqi_but_lis);
				} else {
					m_tit_ima.setImage(m_cr_tit_wq);
					m_npc_but.setName("完成任务");
					m_npc_but.addListener(m_wc_but_lis);
				}

				// Starts at 2 and grows by the item and renown counts; for example, 3 items and 1
				// renown give 6.
				m_task.m_detail_size = 2;

				// 道具
				{
					byte propListCount = dis.readByte();
					m_task.m_detail_size += propListCount;
					Tools.debugPrintln("任务奖励道具列表长度 : " + propListCount);

					m_task.m_propID = new String[propListCount];
					m_task.m_propIcon = new short[propListCount];
					m_task.m_propName = new String[propListCount];
					m_task.m_propCount = new int[propListCount];
					for (byte i = 0; i < propListCount; i++) {
						m_task.m_propID[i] = dis.readUTF();
						m_task.m_propCount[i] = dis.readInt();
						m_task.m_propName[i] = dis.readUTF();
						m_task.m_propIcon[i] = dis.readShort();

						Tools.debugPrintln("任务奖励道具id" + i + " : "
								+ m_task.m_propID[i]);
						Tools.debugPrintln("任务奖励道具数量" + i + " : "
								+ m_task.m_propCount[i]);

					}
				}

				// 声望
				{
					byte renownListCount = dis.readByte();
					m_task.m_detail_size += renownListCount;
					Tools.debugPrintln("任务奖励声望列表长度 : " + renownListCount);

					m_task.m_renownID = new String[renownListCount];
					m_task.m_renownCount = new int[renownListCount];
					for (byte i = 0; i < renownListCount; i++) {
						m_task.m_renownID[i] = dis.readUTF();
						m_task.m_renownCount[i] = dis.readInt();

						Tools.debugPrintln("任务奖励声望目标id: " + i + " : "
								+ m_task.m_renownID[i]);
						Tools.debugPrintln("任务奖励声望数值: " + i + " : "
								+ m_task.m_renownCount[i]);
					}
				}

	
				// Four text layouts are chosen by whether renown entries and items exist. When
				// renown exists, only its first entry appears in the text.
				if ((m_task.m_renownID != null)
						&& (m_task.m_renownID.length != 0)) {
					if ((m_task.m_propCount == null)
							|| (m_task.m_propCount.length == 0)) {
						m_jiequ_textbox = new DWTextbox(
								"<mark c=" + getcolor(2) + ">" + m_task.m_name
										+ "</mark>"
										+ "`"
										+ m_task.m_depict
										+ "``"
										+ "<mark c="+getcolor(5)+">"+"任务奖励："+"</mark>"
										+ "`"
										+ "奖励经验："
										+ m_task.m_exp
										+ "`"
										+ "奖励金钱："
										+ m_task.m_money
										+ "金"
										+ "`"
										+ m_task.m_renownID[0]
										+ "："
										+ m_task.m_renownCount[0],
								m_daoju_listbox.getShowWidth());

						// With no items, the list holds a single row containing the text.
						DWListSubItem m_lsi_1 = new DWListSubItem();
						m_jiequ_textbox.setNearAnchor(m_lsi_1, 20,
								20, 0, 0);
						m_lsi_1.addControls(m_jiequ_textbox);
						m_daoju_listbox.addSubItem(m_lsi_1);

					} else {
						m_jiequ_textbox = new DWTextbox(
								"<mark c=" + getcolor(2) + ">" + m_task.m_name
										+ "</mark>"
										+ "`"
										+ m_task.m_depict
										+ "``"
										+ "<mark c="+getcolor(5)+">"+"任务奖励："+"</mark>"
										+ "`"
										+ "奖励经验："
										+ m_task.m_exp
										+ "`"
										+ "奖励金钱："
										+ m_task.m_money
										+ "金"
										+ "`"
										+ m_task.m_renownID[0]
										+ "："
										+ m_task.m_renownCount[0]
										+ "`"
										+ "<mark c="+getcolor(5)+">"+"奖励道具："+"</mark>", m_daoju_listbox
										.getShowWidth());
						// With items there are count + 1 rows; row 0 holds the text and row i
						// holds the slot, icon and "name × count" label of item i - 1. For 2 items
						// that is 3 rows.
						m_daoju = new DWImageBox[m_task.m_propCount.length];
						m_daoju_di = new DWImageBox[m_task.m_propCount.length];
						IconManger m_iconmanger = new IconManger();
						m_lsi_2 = new DWListSubItem[m_task.m_propCount.length+1];
						for (int i = 0; i < m_task.m_propCount.length+1; i++) {
							m_lsi_2[i] = new DWListSubItem();
							if(i == 0)
							{
								m_jiequ_textbox.setNearAnchor(m_lsi_2[i], 20,
										20, 0, 0);
								m_lsi_2[i].addControls(m_jiequ_textbox);	
							}
								
							else
							{
								m_daoju_di[i - 1] = new DWImageBox(m_cr_grid);
								m_daoju[i - 1] = new DWImageBox(m_iconmanger
										.getIcon(m_task.m_propIcon[i - 1]));
								m_daoju_di[i - 1].setNearAnchor(m_lsi_2[i],
										20, 20, 0, 0);
								m_daoju[i - 1].setNearAnchor(m_lsi_2[i],
										20, 20, 0, 0);

								DWTextbox m_daoju_textbox = new DWTextbox(
										m_task.m_propName[i - 1] + " × "
												+ m_task.m_propCount[i - 1]);
								m_daoju_textbox.setNearAnchor(m_daoju[i - 1],
										36, 40, 5, 0);

								// 当点击了某个道具
								final int j = i - 1;
								m_daoju[i - 1]
										.addListener(new DWListener() {
											@Override
											public void OnDoubleClick() {

											}

											@Override
											public void OnClick() {
												m_daoju[j].setSelect(true);
												DWGameManager
														.getInstance()
														.getSendMessage()
														.sendSeeItemInfos(
																0L,
																m_task.m_propID[j]);
											}
										});

								m_lsi_2[i].addControls(m_daoju_di[i - 1]);
								m_lsi_2[i].addControls(m_daoju[i - 1]);
								m_lsi_2[i].addControls(m_daoju_textbox);
							}

							m_daoju_listbox.addSubItem(m_lsi_2[i]);
						}

					}
				} else {

					if ((m_task.m_propCount == null)
							|| (m_task.m_propCount.length == 0)) {
						m_jiequ_textbox = new DWTextbox(
								"<mark c=" + getcolor(2) + ">" + m_task.m_name
										+ "</mark>" + "`" + m_task.m_depict
										+ "``" 
										+ "<mark c="+getcolor(5)+">"+"任务奖励："+"</mark>"
										+ "`"
										+ "奖励经验："
										+ m_task.m_exp + "`" + "奖励金钱："
										+ m_task.m_money + "金",
								m_daoju_listbox.getShowWidth());

						// Without renown or items, the list again holds only the text row.
						DWListSubItem m_lsi = new DWListSubItem();
						m_jiequ_textbox.setNearAnchor(m_lsi, 20,
								20, 0, 0);
						m_lsi.addControls(m_jiequ_textbox);
						m_daoju_listbox.addSubItem(m_lsi);

					} else {
						m_jiequ_textbox = new DWTextbox(
								"<mark c=" + getcolor(2) + ">" + m_task.m_name
										+ "</mark>"
										+ "`"
										+ m_task.m_depict
										+ "``"
										+ "<mark c="+getcolor(5)+">"+"任务奖励："+"</mark>"
										+ "`"
										+ "奖励经验 ："
										+ m_task.m_exp + "`" + "奖励金钱："
										+ m_task.m_money + "金"
										+ "`"
										+ "<mark c="+getcolor(5)+">"+"奖励道具："+"</mark>", m_daoju_listbox
										.getShowWidth());
						m_daoju = new DWImageBox[m_task.m_propCount.length];
						m_daoju_di = new DWImageBox[m_task.m_propCount.length];
						IconManger m_iconmanger = new IconManger();
						// Same row scheme as the renown case: row 0 is the text and row i shows
						// item i - 1.
						m_lsi = new DWListSubItem[m_task.m_propCount.length+1];
						for (int i = 0; i < m_task.m_propCount.length+1; i++) {
							m_lsi[i] = new DWListSubItem();
							if( i == 0)
							{
								m_jiequ_textbox.setNearAnchor(m_lsi[i], 20,
										20, 0, 0);
								m_lsi[i].addControls(m_jiequ_textbox);
							}
								
							else
							{
								m_daoju_di[i - 1] = new DWImageBox(m_cr_grid);
								m_daoju[i - 1] = new DWImageBox(m_iconmanger
										.getIcon(m_task.m_propIcon[i - 1]));
								m_daoju_di[i - 1].setNearAnchor(m_lsi[i],
										20, 20, 0, 0);
								m_daoju[i - 1].setNearAnchor(m_lsi[i],
										20, 20, 0, 0);

								DWTextbox m_daoju_textbox = new DWTextbox(
										m_task.m_propName[i - 1] + " × "
												+ m_task.m_propCount[i - 1]);
								m_daoju_textbox.setNearAnchor(m_daoju[i - 1],
										36, 40, 5, 0);

								// 当点击了某个道具
								final int j = i - 1;
								m_daoju[i - 1].addListener(new DWListener() {
									@Override
									public void OnDoubleClick() {

									}

									@Override
									public void OnClick() {
										m_daoju[j].setSelect(true);
										// This handler finds the item id from the list's touch
										// index minus 1, mapping row i back to item i - 1 because
										// row 0 holds the text.
										DWGameManager
												.getInstance()
												.getSendMessage()
												.sendSeeItemInfos(
														0L,
														m_task.m_propID[m_daoju_listbox
																.getTouchIndex() - 1]);
									}
								});

								m_lsi[i].addControls(m_daoju_di[i - 1]);
								m_lsi[i].addControls(m_daoju[i - 1]);
								m_lsi[i].addControls(m_daoju_textbox);
							}

							m_daoju_listbox.addSubItem(m_lsi[i]);
						}
					}
				}

				 
			} else { // 更新菜单内容

				// Update branch: text box 1 gets the name in blue (getcolor(2)), the description
				// and the exp and money rewards; the accept button becomes visible and touchable.
				m_task_information_textbox[1].setText("<mark c="+getcolor(2)+">"+ m_task.m_name +"</mark>" + "`" + m_task.m_depict +"``"
						+"<mark c="+getcolor(5)+">"+"任务奖励："+"</mark>"
				+ "`"+ "奖励经验："+ m_task.m_exp + "`" + "奖励金钱："
				+ m_task.m_money + "金");

				m_accept_but.setShow(true);
				m_accept_but.setTouch(true);
			}
			
			// On either success branch, the scene's NPC task list control is removed; the game
			// handler is cast to Scene.SceneHandler to reach the scene.
			DWControlsManager
					.getInstance()
					.removeControl(
							((Scene.SceneHandler) DWGameManager.getInstance()
									.getGameHandler()).m_scene.m_dwDMNPCTaskList);
		} else {
			Tools.debugPrintln("读取NPC任务详细信息失败 : " + msg);
			DWGameManager.getInstance().addSystemInfo(0, msg);
		}
		
		UIWindows.getInstance().m_main.refreshTask();
	}
	

	/**
	 * 参数描述: 功能描述: state: 1:成功 0:失败 msg: 任务完成信息
	 */
	public void recvTaskFinish(DataInputStream dis) throws IOException {
		// Reply layout: short state and UTF message, then on success int money and int exp.
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1009);

		short state = dis.readShort();
		String msg = dis.readUTF();

		if (state == 1) {
			Tools.debugPrintln("完成任务 : " + state + " : msg : " + msg);

			// 获得的金钱
			int money = dis.readInt();
			// 获得的经验
			int exp = dis.readInt();
			
			Tools.debugPrintln("获得金钱 : " + money);
			Tools.debugPrintln("获得经验 : " + exp);
			Tools.debugPrintln("任务ID : " + m_task.m_key);

			// Only the first drama entry whose key matches m_task's is removed. Its list row at
			// the same index is removed only when the main frame is showing and contains list 0.
			CopyOnWriteArrayList<Task> al = DWGameManager.getInstance().m_role.m_drama_list;
			for (int i = 0; i < al.size(); i++) {
				Task temp = al.get(i);
				if (temp.m_key.equals(m_task.m_key)) {
					DWGameManager.getInstance().m_role.m_drama_list.remove(i);
					if ((DWControlsManager.getInstance().contains(m_rw_Frame))
							&& m_rw_Frame.contains(m_listbox_data[0])) {
						if (m_listbox_data[0] != null) {
							m_listbox_data[0].removeSubItem(i);
							m_listbox_data[0].refreshControl();
						}
					}
					break;
				}
			}

			// After a success, the NPC frame is closed, the scene queues the task-complete upgrade
			// animation and the acceptable list is requested again.
			DWControlsManager.getInstance().removeControl(m_jiequ_frame);
			Scene scene = ((Scene.SceneHandler) DWGameManager.getInstance()
					.getGameHandler()).m_scene;
			scene.addUpgradeAnimAction(Scene.m_upgradeAction_wcrw);
			DWGameManager.getInstance().getSendMessage().sendTaskacceptablyTaskList();

			UIWindows.getInstance().m_main.refreshTask();
		} else {
			Tools.debugPrintln("完成任务失败  : " + msg);
			// Finish failures use system info type 1, unlike the other handlers, which use type 0.
			DWGameManager.getInstance().addSystemInfo(1, msg);
		}
		

		UIWindows.getInstance().m_main.refreshTask();
	}

	/**
	 * Builds an empty NPC frame, replacing any open one; recvTaskViewNPC fills its title, button
	 * and list afterward. The background is inset 30 pixels, so a 600-pixel-wide frame gives a
	 * 570-pixel background and a 552-pixel list. The button starts wired to accept.
	 */
	public void NPC_Task_Information() {

		if ((DWControlsManager.getInstance().contains(m_jiequ_frame) == true)
				&& (m_jiequ_frame != null)) {
			DWControlsManager.getInstance().removeControl(m_jiequ_frame);
		}
		m_jiequ_frame = new DWFrame((byte) 3, true);
		m_jiequ_frame.setClickClose(false); 
		m_jiequ_frame.setThrough(true);
		// 标题窗
		m_jiequ_tit = new DWTitle("", m_jiequ_frame);// 接取任务标题窗
		m_tit_ima = new DWImageBox(m_cr_tit_hq);
		m_tit_ima.setNearAnchor(m_jiequ_tit, 3, 3, 0, 0);
		m_xbj_bg = new DWBackground(m_jiequ_frame.getShowWidth()-10*3,
				m_jiequ_frame.getShowHeight()
						- (m_jiequ_tit.getShowHeight() - 20) - 10*3);
		m_xbj_bg.setNearAnchor(m_jiequ_frame, 20, 20, 10+5, m_jiequ_tit.getShowHeight()-20+10+5);

		m_tc_ima = new DWImageBox(m_cr_tc);
		m_tc_ima.addListener(m_jiequ_tc_lis);
		m_tc_ima.setTouchZoomIn(40, 40);
		m_tc_ima.setNearAnchor(m_jiequ_tit, 10,
				10, 0, 0);
		// 道具列表
		m_daoju_listbox = new DWListbox(m_xbj_bg.getShowWidth()-6*3,
				m_xbj_bg.getShowHeight() - m_cr_but.getHeight()-10);
		m_daoju_listbox.setNearAnchor(m_xbj_bg, 20, 20, 10-1, 10);
		m_daoju_listbox.setShowBackgroundRect(false);

		m_npc_but = new DWButton("", m_cr_but);
		m_npc_but.setDownImage(m_cr_but_bianhou);
		m_npc_but.addListener(m_jiequ_but_lis);
		m_npc_but.setNearAnchor(m_xbj_bg, 40, 40, 0, 0);

		m_jiequ_frame.addControl(m_jiequ_tit);
		m_jiequ_frame.addControl(m_tit_ima);
		m_jiequ_frame.addControl(m_xbj_bg);
		m_jiequ_frame.addControl(m_tc_ima);
		m_jiequ_frame.addControl(m_npc_but);
		m_jiequ_frame.addControl(m_daoju_listbox);
		DWControlsManager.getInstance().addControl(m_jiequ_frame);
	}

	/**
	 * Reply layout: UTF key, byte status and UTF progress, with no state field. The first drama
	 * task with that key is updated in place and the main window refreshed; an unknown key changes
	 * nothing but still refreshes. Lists in this window are not rebuilt.
	 */
	public void recvTaskUpdateStatus(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1009);

		String key = dis.readUTF();
		byte status = dis.readByte();
		String progress = dis.readUTF();

		Tools.debugPrintln("更新任务状态 : " + key + " : " + status);

		// 更新角色任务状态
		CopyOnWriteArrayList<Task> list = DWGameManager.getInstance().m_role.m_drama_list;
		Task task;
		if (list != null) {
			int len = list.size();
			for (int i = 0; i < len; i++) {
				task = list.get(i);
				if (task != null && task.m_key.equals(key)) {
					task.m_status = status;
					task.m_progress = progress;
					break;
				}
			}
	
			UIWindows.getInstance().m_main.refreshTask();
		}
	}
	
	/**
	 * Maps indexes 0 to 6 to six-digit hex colour strings for the "<mark c=...>" tags; any other
	 * index gives an empty string. This window uses 2 for task names and 5 for reward headings.
	 */
	public static String getcolor(int index)
	{
		String color = "";
		switch(index)
		{
		case 0:
			color = "999999";
			break;
		case 1:
			color = "ffffff";
			break;
		case 2:
			color = "00BBFF";
			break;
		case 3:
			color = "55FF00";
			break;
		case 4:
			color = "9900FF";
			break;
		case 5:
			color = "FFBB11";
			break;
		case 6:
			color = "FF3300";
			break;
		default:
			break;
		}
			return color;
	}
	// 逻辑，菜单无逻辑，为空
	@Override
	public void logic() {
	}

	// 销毁，菜单无需销毁，为空
	@Override
	public void dispose() {

	}


}
