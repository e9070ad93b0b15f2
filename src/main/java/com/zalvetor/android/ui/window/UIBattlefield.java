/*
 * Drives the battlefield pop-ups: the accept-or-leave countdown dialog, the live score panel, and
 * the win or fail result window, all fed by server packets read from a DataInputStream. Each recv
 * method reads its fields in a fixed order, stores them in fields of this object, then rebuilds
 * the matching frame through DWControlsManager. logic() calls Timer, Over_win and Over_fail, which
 * compare wall-clock time against a start stamp to count the dialogs down and close them.
 * m_flag_1, m_flag_2 and m_flag_3 record whether each dialog still waits for the player, and
 * m_flag picks between camp-score text and family-arena text in the result window. Replies go out
 * through sendARENREQUEST with the match id from the last invitation and the activity type of the
 * assistant's selected row.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;

public class UIBattlefield implements IUIWindows{
	/**
	 * Result frames are rebuilt on every result, and any copy still on screen is removed first.
	 */
	DWFrame m_fail_frame = null;
	DWFrame m_win_frame = null;
	DWFrame m_right_frame = null;

	DWTitle m_fail_tit;
	DWTitle m_win_tit;

	DWButton m_fail_but;
	DWButton m_win_but;

	DWImageBox m_fail_ima;
	DWImageBox m_win_ima;

	DWBackground m_fail_xbj_up_bg;
	DWBackground m_fail_xbj_down_bg;

	DWBackground m_win_xbj_up_bg;
	DWBackground m_win_xbj_down_bg;

	Bitmap m_cr_win = null;
	Bitmap m_cr_fail = null;
	Bitmap m_cr_but = null;
	Bitmap m_cr_but_1 = null;
	Bitmap m_cr_countdown = null;

	public DWBackground m_task_background = null;
	public DWListbox m_task_listBox = null;

	/**
	 * True from Count_down until the player confirms or leaves; Timer sends its automatic decline
	 * only while this is still true.
	 */
	Boolean m_flag_1;// 判断是否进入阵营战场
	/**
	 * Set when the win window is built and cleared by its confirm button; Over_win closes the
	 * window at zero only while this is set.
	 */
	Boolean m_flag_2;// 战斗胜利判断
	/**
	 * Set when the fail window is built and cleared by its confirm button; Over_fail closes the
	 * window at zero only while this is set.
	 */
	Boolean m_flag_3;// 战斗失败判断

	// 倒计时相关
	DWFrame m_count_frame = null;
	DWBackground m_count_xbj;
	DWTextbox m_count_text;
	DWButton m_count_ima_but;

	DWImageBox m_tuichu_ima;
	Bitmap m_cr_tuichu = null;
	Bitmap m_cr_tit = null;
	Bitmap m_cr_tit_win = null;// 胜利大标题
	Bitmap m_cr_tit_fail = null;// 失败大标题

	DWButton m_submit_but;

	DWTextbox m_text;

	/**
	 * Confirm handler of the countdown dialog: it closes and hides the task list, sends
	 * sendARENREQUEST with 1, the selected assistant row's activity type and the id from
	 * recvIsImmediatelyInto, then drops the dialog.
	 */
	private DWListener m_submit_lis = new DWListener() {

		@Override
		public void OnDoubleClick() {
		}

		@Override
		public void OnClick() {
			// 确定进入阵营战场－－－－－－－－－－－－－－－－－－－－－－－－－
			UIWindows.getMain().closeTaskList();
			UIWindows.getMain().hideTaskList();
			DWGameManager.getInstance().getSendMessage().sendARENREQUEST((byte)1,UIWindows.getInstance().m_assistant.m_activity_list[UIWindows.getInstance().m_assistant.m_index].m_type, id);
			DWControlsManager.getInstance().removeControl(m_count_frame);
			
				Tools.debugPrintln("发送进入阵营战场的类型："
						+ UIWindows.getInstance().m_assistant.m_activity_list[UIWindows.getInstance().m_assistant.m_index].m_type);
				
				// Clearing the flag keeps Timer from also sending a decline; Timer also stops once
				// the dialog frame is gone, because it checks contains(m_count_frame).
				m_flag_1 = false;
				// The assistant frame is removed only when it is on screen.
				if (DWControlsManager.getInstance().contains(UIWindows.getInstance().m_assistant.m_assistant_frame)) {
					DWControlsManager.getInstance().removeControl(UIWindows.getInstance().m_assistant.m_assistant_frame);
				}
			
		}
	};
	/**
	 * Match id read by recvIsImmediatelyInto and sent back unchanged in every accept or leave
	 * request.
	 */
	long id;
	/**
	 * Countdown length in seconds from the invitation; Timer sets it to 0 after the automatic
	 * decline so later calls skip the countdown.
	 */
	private byte timer;
	/**
	 * Wall-clock start of the invitation countdown; 0 means Timer restarts the count on its next
	 * call.
	 */
	private long m_start_time = 0;
	/**
	 * Start stamps for the win and fail result countdowns, set together in recvOVER; 0 again means
	 * the count restarts on the next call.
	 */
	private long m_over_count_1 = 0;
	private long m_over_count_2 = 0;
	// 双方信息
	String name1;
	String name2;
	String f1name, f2name;
	byte f1amount, f2amount;
	int haveScore;
	int addScore;
	/**
	 * Exit icon handler: it asks for confirmation in a message box before leaving the queue.
	 */
	private DWListener m_tuichu_lis = new DWListener() {

		@Override
		public void OnDoubleClick() {
		}

		@Override
		public void OnClick() {
			final DWMessageBox mb = new DWMessageBox("温馨提示","确定退出阵营战场？");
			mb.addListener(new DWListener() {

				@Override
				public void OnDoubleClick() {
				}

				@Override
				public void OnClick() {
					// Result 1 leaves: it sends sendARENREQUEST with 0, removes the box and the
					// dialog, and resets the assistant row's text and its button to "立即参加". Result
					// 2 only closes the box, and any other result leaves it open.
					if (mb.getResult() == 1) {
						// Cleared before the request, so Timer does not send a second decline for
						// the same invitation.
						m_flag_1 = false;
						DWGameManager.getInstance().getSendMessage().sendARENREQUEST((byte)0,UIWindows.getInstance().m_assistant.m_activity_list[UIWindows.getInstance().m_assistant.m_index].m_type, id);
						Tools.debugPrintln("发送进入阵营战场的类型："
								+ UIWindows.getInstance().m_assistant.m_activity_list[UIWindows.getInstance().m_assistant.m_index].m_type);
						DWControlsManager.getInstance().removeControl(mb);
						DWControlsManager.getInstance().removeControl(m_count_frame);
						UIWindows.getInstance().m_assistant.m_data_text[UIWindows.getInstance().m_assistant.m_index]
								.setName(UIWindows.getInstance().m_assistant.m_activity_list[UIWindows.getInstance().m_assistant.m_index].m_description);
						UIWindows.getInstance().m_assistant.m_but[UIWindows.getInstance().m_assistant.m_index]
								.setName("立即参加");
					} else if (mb.getResult() == 2) {
						DWControlsManager.getInstance().removeControl(mb);
					}
				}
			});
			DWControlsManager.getInstance().addControl(mb);
		}
	};
	DWFrame m_line_frame = null;
	DWBackground m_line_xbj;
	DWButton m_line_but_count;
	DWButton m_line_but_submit;
	DWImageBox m_line_tc;
	DWTextbox m_line_text;
	DWTitle m_line_tit;
	/**
	 * Seconds for the win window countdown; recvOVER copies it into m_over_1 so the fail countdown
	 * has its own counter, and Over_win sets it to 0 when it closes the window.
	 */
	byte CountDown;
	int exp;
	byte haveNext;
	/**
	 * Reward values read by recvOVER and shown in both result windows.
	 */
	int zhangong, money;
	byte m_over_1;
	byte count;// 排行条目数
	int Score1, Score2;// 天机、灵隐阵营总得分数
	String Name1, Name2, Name3;// 得分最高的三个人
	int Scoren1, Scoren2, Scoren3;// 得分最高的三个人的得分
	byte Reaml1, Reaml2, Reaml3;// 得分最高的三个人的阵营
	int MyScore;// 本人得分数；
	/**
	 * Camp labels for the top three ranks, filled by recvScore; slots beyond the received count
	 * stay null and print as "null" in the score text.
	 */
	String[] Reaml;
	/*
	 * 阵营战场，胜利的话显示
	 */
	public void Battlefield_Win() {
		// The live score panel is removed and the task list brought back before the result is
		// shown.
		DWControlsManager.getInstance().removeControl(m_right_frame);
		UIWindows.getInstance().m_main.OpenTaskList();
		UIWindows.getInstance().m_main.showTaskList();
		// A previous win window still on screen is removed before the reference is replaced.
		if ((DWControlsManager.getInstance().contains(m_win_frame)) && (m_win_frame != null)) {
			DWControlsManager.getInstance().removeControl(m_win_frame);
		}
		// Marks the window as waiting for the player, so Over_win may auto-close it at zero.
		m_flag_2 = true;
		m_win_frame = new DWFrame((byte) 3, true);
		m_win_frame.setClickClose(false);
		m_win_frame.setThrough(true);
		// 标题
		m_win_tit = new DWTitle("阵营战场", m_win_frame);
		m_win_frame.addControl(m_win_tit);
		// The top panel fits the win image plus 20 pixels, and the bottom panel takes what is left
		// after the title (less its 20-pixel overlap), the top panel and 35 pixels of gaps: frame
		// 400, title 60 and image 100 give a top panel of 120 and a bottom panel of 400 - 40 - 120
		// - 35 = 205.
		m_win_xbj_up_bg = new DWBackground(m_win_frame.getShowWidth() - 20, m_cr_win.getHeight() + 20);// 文字背景
		m_win_xbj_up_bg.setNearAnchor(m_win_frame, 20, 20, 10, m_win_tit.getShowHeight() - 20 + 10);
		m_win_frame.addControl(m_win_xbj_up_bg);
		m_win_xbj_down_bg = new DWBackground(m_win_xbj_up_bg.getShowWidth(), m_win_frame.getShowHeight()
				- (m_win_tit.getShowHeight() - 20) - m_win_xbj_up_bg.getShowHeight() - 5 - 10 - 20);
		m_win_xbj_down_bg.setNearAnchor(m_win_xbj_up_bg, 20, 36, 0, 5);
		m_win_frame.addControl(m_win_xbj_down_bg);


		DWTextbox m_win_name = new DWTextbox("", m_win_xbj_up_bg.getShowWidth() - 35, m_win_xbj_up_bg.getShowHeight()
				- 20);// 统计
		// With m_flag true the text shows camp totals and the top three. After
		// recvFamilyArenaRoleAmount sets it false, the text shows the family duel summary instead,
		// with name2 as the side beaten by name1.
		if (m_flag) {
			m_win_name.setText("<mark c=00BBFF>[天机]</mark><mark c=00BBFF>" + Score1 + "</mark>分<mark c=00BBFF>[灵隐]</mark><mark c=00BBFF>" + Score2
					+ "</mark>分`1.<mark c=00BBFF>[" + Reaml[0] + "]</mark><mark c=FFBB11>" + Name1 + "</mark>:<mark c=00BBFF>"
					+ Scoren1 + "</mark>分`2.<mark c=00BBFF>[" + Reaml[1] + "]</mark><mark c=FFBB11>" + Name2 + "</mark>:<mark c=00BBFF>"
					+ Scoren2 + "</mark>分`3.<mark c=00BBFF>[" + Reaml[2] + "]</mark><mark c=FFBB11>" + Name3 + "</mark>:<mark c=00BBFF>"
					+ Scoren3 + "</mark>分`<mark c=FFBB11>" + DWGameManager.getInstance().m_role.m_name + "</mark>:<mark c=00BBFF>" + MyScore +
					"</mark>分`");
		} else if (!m_flag) {
		
			m_win_name.setText("<mark c=00BBFF>" + name2 + "</mark>被<mark c=FFBB11>" + name1 + "</mark>击败`<mark c=FFBB11>" + f1name + "</mark>：剩余<mark c=FF3300>" + f1amount +
					"</mark>人`<mark c=00BBFF>" + f2name + "</mark>：剩余<mark c=FF3300>" + f2amount + "</mark>人`竞技前分数：<mark c=00BBFF>" +
					haveScore + "</mark>分`竞技后得分：<mark c=FF3300>" + addScore + "</mark>分");
		}
		m_win_name.setNearAnchor(m_win_xbj_up_bg, 6, 6, 15, 0);
		m_win_frame.addControl(m_win_name);
		m_win_ima = new DWImageBox(m_cr_win);
		m_win_ima.setNearAnchor(m_win_xbj_up_bg, 10, 10, -15, 0);
		m_win_frame.addControl(m_win_ima);
		m_win_but = new DWButton("", m_cr_countdown);
		m_win_but.setNearAnchor(m_win_xbj_down_bg, 24, 24, 0, 5);
		m_win_frame.addControl(m_win_but);
		// The reward text height leaves room for the countdown button above it, the confirm button
		// below it, and 10 pixels.
		DWTextbox m_win_text = new DWTextbox("奖励如下：`<mark c=ffc001>战功点数：</mark>"+zhangong+"`<mark c=ffc001>荣誉：</mark>"+exp+"`<mark c=ffc001>经验：</mark>"+money+"`", m_win_xbj_down_bg.getShowWidth() - 20,
				m_win_xbj_down_bg.getShowHeight() - m_cr_countdown.getHeight() - m_cr_but.getHeight() - 10);
		m_win_text.setNearAnchor(m_win_xbj_down_bg, 20, 20, 10, m_cr_countdown.getHeight() + 5);
		m_win_frame.addControl(m_win_text);

		DWButton m_submit = new DWButton("确定", m_cr_but);// 确定
		m_submit.setDownImage(m_cr_but_1);
		m_submit.setNearAnchor(m_win_text, 24, 40, 0, 5);
		m_win_frame.addControl(m_submit);
		// Confirm closes the window and clears m_flag_2, so Over_win stops acting on it.
		m_submit.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {
			}

			@Override
			public void OnClick() {
				m_flag_2 = false;
				DWControlsManager.getInstance().removeControl(m_win_frame);

			}
		});
		DWControlsManager.getInstance().addControl(m_win_frame);
		// Resets to camp mode, so a later result shows camp text unless a new family count arrives
		// first.
		m_flag = true;
	}

	/*
	 * 阵营战场，失败的话显示
	 */
	public void Battlefield_Fail() {
		// Mirrors Battlefield_Win with the fail image and m_flag_3; its family text swaps name1
		// and name2, so name1 is the beaten side.
		DWControlsManager.getInstance().removeControl(m_right_frame);
		UIWindows.getInstance().m_main.OpenTaskList();
		UIWindows.getInstance().m_main.showTaskList();
		if (DWControlsManager.getInstance().contains(m_fail_frame) && (m_fail_frame != null))
		{
			DWControlsManager.getInstance().removeControl(m_fail_frame);
		}
		m_flag_3 = true;
		m_fail_frame = new DWFrame((byte) 3, true);
		m_fail_frame.setClickClose(false);
		m_fail_frame.setThrough(true);
		// 标题
		m_fail_tit = new DWTitle("阵营战场", m_fail_frame);
		m_fail_frame.addControl(m_fail_tit);
		// The top panel is sized from the win image, the same as in the win window, so both
		// windows share one layout.
		m_fail_xbj_up_bg = new DWBackground(m_fail_frame.getShowWidth() - 20, m_cr_win.getHeight() + 20);// 文字背景
		m_fail_xbj_up_bg.setNearAnchor(m_fail_frame, 20, 20, 10, m_fail_tit.getShowHeight() - 20 + 10);
		m_fail_frame.addControl(m_fail_xbj_up_bg);
		m_fail_xbj_down_bg = new DWBackground(m_fail_xbj_up_bg.getShowWidth(), m_fail_frame.getShowHeight()
				- (m_fail_tit.getShowHeight() - 20) - m_fail_xbj_up_bg.getShowHeight() - 5 - 10 - 20);
		m_fail_xbj_down_bg.setNearAnchor(m_fail_xbj_up_bg, 20, 36, 0, 5);
		m_fail_frame.addControl(m_fail_xbj_down_bg);


		DWTextbox m_fail_name = new DWTextbox("", m_fail_xbj_up_bg.getShowWidth() - 35, m_fail_xbj_up_bg.getShowHeight()
				- 20);// 统计
		if (m_flag) {
			m_fail_name.setText("<mark c=00BBFF>[天机]</mark><mark c=00BBFF>" + Score1 + "</mark>分<mark c=00BBFF>[灵隐]</mark><mark c=00BBFF>" + Score2
					+ "</mark>分`1.<mark c=00BBFF>[" + Reaml[0] + "]</mark><mark c=FFBB11>" + Name1 + "</mark>:<mark c=00BBFF>"
					+ Scoren1 + "</mark>分`2.<mark c=00BBFF>[" + Reaml[1] + "]</mark><mark c=FFBB11>" + Name2 + "</mark>:<mark c=00BBFF>"
					+ Scoren2 + "</mark>分`3.<mark c=00BBFF>[" + Reaml[2] + "]</mark><mark c=FFBB11>" + Name3 + "</mark>:<mark c=00BBFF>"
					+ Scoren3 + "</mark>分`<mark c=FFBB11>" + DWGameManager.getInstance().m_role.m_name + "</mark>:<mark c=00BBFF>" + MyScore
					+ "</mark>分`");
		} else if (!m_flag) {
		
			m_fail_name.setText("<mark c=00BBFF>" + name1 + "</mark>被<mark c=FFBB11>" + name2 + "</mark>击败`<mark c=FFBB11>" + f1name + "</mark>：剩余<mark c=FF3300>" + f1amount
					+ "</mark>人`<mark c=00BBFF>" + f2name + "</mark>：剩余<mark c=FF3300>" + f2amount + "</mark>人`竞技前分数：<mark c=FFBB11>" + haveScore + "</mark>分`竞技后得分：<mark c=55FF00>" + addScore + "</mark>分");
		}
		m_fail_name.setNearAnchor(m_fail_xbj_up_bg, 6, 6, 15, 0);
		m_fail_frame.addControl(m_fail_name);
		m_fail_ima = new DWImageBox(m_cr_fail);
		m_fail_ima.setNearAnchor(m_fail_xbj_up_bg, 10, 10, -15, 0);
		m_fail_frame.addControl(m_fail_ima);
		DWTextbox m_fail_text = new DWTextbox("奖励如下：`<mark c=ffc001>战功点数：</mark>"+zhangong+"`<mark c=ffc001>荣誉：</mark>"+exp+"`<mark c=ffc001>经验：</mark>"+money+"`", m_fail_xbj_down_bg
				.getShowWidth() - 20, m_fail_xbj_down_bg.getShowHeight() - m_cr_countdown.getHeight()
				- m_cr_but.getHeight() - 10);
		
		// The reward text sits below a gap of the countdown image height, matching the win layout.
		m_fail_text.setNearAnchor(m_fail_xbj_down_bg, 20, 20, 10, m_cr_countdown.getHeight() + 5);
		m_fail_frame.addControl(m_fail_text);
		DWButton m_submit = new DWButton("确定", m_cr_but);// 确定
		m_submit.setDownImage(m_cr_but_1);
		m_submit.setNearAnchor(m_fail_text, 24, 40, 0, 5);
		m_fail_frame.addControl(m_submit);
		m_submit.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {
			}

			@Override
			public void OnClick() {
				m_flag_3 = false;
				DWControlsManager.getInstance().removeControl(m_fail_frame);

			}
		});
		DWControlsManager.getInstance().addControl(m_fail_frame);
		// Same reset as in Battlefield_Win.
		m_flag = true;
	}

	/*
	 * 阵营战场 打开阵营战场时的右侧列表界面
	 */
	public void Battlefield_right() {
		// The task list is hidden while the score panel is shown; the result windows reopen it.
		UIWindows.getMain().hideTaskList();
		m_right_frame = new DWFrame(DWGameManager.Screen_Width, DWGameManager.Screen_Height);
		m_right_frame.m_null_frame = true;
		m_right_frame.setClickClose(false);
		m_right_frame.setThrough(true);
		m_right_frame.setShield(true);

		// On an 800x480 screen the panel is 800/5+30 = 190 wide and 480*13/48 = 130 tall, placed
		// 130 down; the text inside it is 180 by 126.
		m_task_background = new DWBackground(DWGameManager.Screen_Width / 5 + 30, DWGameManager.Screen_Height * 13 / 48);
		m_task_background.setNearAnchor(m_right_frame, 24, 24, 0, DWGameManager.Screen_Height * 13 / 48);

		DWTextbox m_name = new DWTextbox("", DWGameManager.Screen_Width / 5 + 20, DWGameManager.Screen_Height * 13 / 48 - 4);// 统计
		// Uses Score1, Score2, Reaml and the Name and Scoren fields as last set by recvScore;
		// Reaml exists from init onward, so the indexing works even before any score arrives.
		m_name.setText("<mark c=00BBFF>[天机]</mark><mark c=00BBFF>" + Score1 + "</mark>分`<mark c=00BBFF>[灵隐]</mark><mark c=00BBFF>" + Score2
				+ "</mark>分`1.<mark c=00BBFF>[" + Reaml[0] + "]</mark><mark c=FFBB11>" + Name1 + "</mark>:<mark c=00BBFF>"
				+ Scoren1 + "</mark>分`2.<mark c=00BBFF>[" + Reaml[1] + "]</mark><mark c=FFBB11>" + Name2 + "</mark>:<mark c=00BBFF>"
				+ Scoren2 + "</mark>分`3.<mark c=00BBFF>[" + Reaml[2] + "]</mark><mark c=FFBB11>" + Name3 + "</mark>:<mark c=00BBFF>"
				+ Scoren3 + "</mark>分`<mark c=FFBB11>" + DWGameManager.getInstance().m_role.m_name + "</mark>:<mark c=00BBFF>" + MyScore
				+ "</mark>分`");

		m_name.setNearAnchor(m_task_background, 6, 6, 5, 2);
		m_right_frame.addControl(m_task_background);
		m_right_frame.addControl(m_name);
		DWControlsManager.getInstance().addControl(m_right_frame);

	}

	@Override
	public void init() {
		// Loads every bitmap the layouts measure; the builders read these heights, so init must
		// run before open or any recv method builds a frame.
		m_cr_tit = UIWindows.createImage("/img/newui/jingjichangbt.gnp");// 标题
		m_cr_tit_win = UIWindows.createImage("/img/newui/jingjishenglibt.gnp");// 标题
		m_cr_tit_fail = UIWindows.createImage("/img/newui/jingjishibaibt.gnp");// 标题
		m_cr_but = UIWindows.createImage("/img/newui/anniu_6.gnp");// 确定
		m_cr_but_1 = UIWindows.createImage("/img/newui/anniu_6ax.gnp");// 击中确定
		m_cr_win = UIWindows.createImage("/img/newui/fubensl_1.gnp");// 胜利图片
		m_cr_fail = UIWindows.createImage("/img/newui/fubensb_1.gnp");// 失败图片
		m_cr_countdown = UIWindows.createImage("/img/newui/fubenshenglidmk_1.gnp");// 倒计时按钮
		m_cr_tuichu = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");// 退出
		// A three-slot array from the start lets the score text index Reaml[0] to Reaml[2] before
		// any score packet.
		Reaml = new String[3];
	}

	/*
	 * 阵营战场倒计时
	 */
	public void Count_down() {
		// An invitation that arrives while the dialog is open replaces it.
		if (DWControlsManager.getInstance().contains(m_count_frame) && (m_count_frame != null)) {
			DWControlsManager.getInstance().removeControl(m_count_frame);
		}
		// Stays true until the player confirms or leaves; Timer auto-declines only while it is
		// set.
		m_flag_1 = true;
		m_count_frame = new DWFrame(400, 300);
		m_count_frame.setClickClose(false);// 不能点击关闭
		DWTitle m_tit = new DWTitle("", m_count_frame);
		DWImageBox m_tit_ima = new DWImageBox(m_cr_tit);
		m_tit_ima.setNearAnchor(m_tit, 3, 3, 0, 0);
		m_count_xbj = new DWBackground(m_count_frame.getShowWidth() - 30, m_count_frame.getShowHeight()
				- (m_tit.getShowHeight() - 20) - 25);
		m_count_xbj.setNearAnchor(m_count_frame, 20, 20, 15, m_tit.getShowHeight() - 20 + 10);
		m_tuichu_ima = new DWImageBox(m_cr_tuichu);
		m_tuichu_ima.setNearAnchorUn(m_tit, 10, 10, 0, 0);
		m_tuichu_ima.addListener(m_tuichu_lis);
		m_tuichu_ima.setTouchZoomIn(20, 20);
		m_count_ima_but = new DWButton("", m_cr_countdown);
		m_count_ima_but.setNearAnchor(m_count_xbj, 24, 24, 0, 5);
		// The text height leaves room for the confirm button, the countdown button and 30 pixels
		// of gaps.
		m_count_text = new DWTextbox("阵营战场已经找到对手，现在进入阵营战场？", m_count_xbj.getShowWidth() - 80, m_count_xbj.getShowHeight()
				- m_cr_but.getHeight() - m_count_ima_but.getShowHeight() - 30);
		m_count_text.setNearAnchor(m_count_xbj, 20, 20, 40, m_count_ima_but.getShowHeight() + 15);
		m_submit_but = new DWButton("确定", m_cr_but);
		m_submit_but.setDownImage(m_cr_but_1);
		m_submit_but.setNearAnchor(m_count_text, 24, 40, 0, 15);
		m_submit_but.addListener(m_submit_lis);
		m_count_frame.addControl(m_tit);
		m_count_frame.addControl(m_tit_ima);
		m_count_frame.addControl(m_count_xbj);
		m_count_frame.addControl(m_tuichu_ima);
		m_count_frame.addControl(m_count_ima_but);
		m_count_frame.addControl(m_count_text);
		m_count_frame.addControl(m_submit_but);
		DWControlsManager.getInstance().addControl(m_count_frame);
	}

	@Override
	public void open(byte index) {
		// 0 opens the invitation countdown, 1 the win window and 2 the fail window; any other
		// index does nothing.
		switch (index) {
		case 0:
			Count_down();
			break;
		case 1:
			Battlefield_Win();
			break;
		case 2:
			Battlefield_Fail();
			break;
		default:
			break;
		}

	}

	@Override
	public void close(byte index) {

	}

	@Override
	public void dispose() {

	}

	/*
	 * 接收服务器发送的是否进入阵营战场
	 */
	public void recvIsImmediatelyInto(DataInputStream dis) throws IOException {
		// Field order: one byte that is read and discarded, the long match id, then the countdown
		// seconds as a byte.
		Tools.debugPrintln("是否进入阵营战场？");
		dis.readByte();
		id = dis.readLong();
		timer = dis.readByte();// 倒计时秒数
		// Stamping the start here makes Timer count from the arrival of the packet.
		m_start_time = System.currentTimeMillis();
		Tools.debugPrintln("id:" + id + "timer:" + timer);
		Count_down();
		if ((DWControlsManager.getInstance().contains(UIWindows.getInstance().m_assistant.m_assistant_frame))) {// 先判断助手界面是否是打开的，关闭的话就·不相应
			UIWindows.getInstance().m_assistant.m_data_text[UIWindows.getInstance().m_assistant.m_index]
					.setName(UIWindows.getInstance().m_assistant.m_activity_list[UIWindows.getInstance().m_assistant.m_index].m_description);
			UIWindows.getInstance().m_assistant.m_but[UIWindows.getInstance().m_assistant.m_index]
					.setName("立即参加");
			// Resets the assistant row's countdown to 0 along with its text and button.
			UIWindows.getInstance().m_assistant.m_activity_list[UIWindows.getInstance().m_assistant.m_index].m_count_donw = 0;
		}

	}

	/*
	 * 接收服务器发送的倒计时、动态确认
	 */
	public void recvDJS(DataInputStream dis) throws IOException {
		// The short is read only when the flag byte is 1, which keeps the stream in step with the
		// packet; nothing is stored.
		if (dis.readByte() == 1) {
			dis.readShort();// 读取后不使用
		}

	}

	/**
	 * Seconds left are timer minus the whole elapsed seconds: with timer 10 and 3500 ms elapsed,
	 * 3500/1000 = 3, so the button shows 7.
	 */
	public void Timer() {
		if (DWControlsManager.getInstance().contains(m_count_frame) && (timer > 0)) {
			if (m_start_time == 0) {
				m_start_time = System.currentTimeMillis();
			}
			long currentTime = System.currentTimeMillis();
			int index = (int) (timer - (currentTime - m_start_time) / 1000);

			// A negative result clears the start stamp, so the next call counts again from the
			// full timer.
			if (index < 0) {
				m_start_time = 0;
			} else {
				m_count_ima_but.setName(Integer.toString(index));
				// Reaching 0 with no answer yet declines automatically: the dialog is dropped, the
				// assistant row is reset, and sendARENREQUEST is sent with 0, the same request the
				// exit box sends.
				if (m_flag_1 && index == 0) {
					// 倒计时结束仍未确认，自动退出
					m_start_time = 0;
					// timer 0 keeps later calls out of the countdown branch entirely.
					timer = 0;
					DWControlsManager.getInstance().removeControl(m_count_frame);
					if ((DWControlsManager.getInstance().contains(
							UIWindows.getInstance().m_assistant.m_assistant_frame))) {// 先判断助手界面是否是打开的，关闭的话就·不相应
						UIWindows.getInstance().m_assistant.m_data_text[UIWindows.getInstance().m_assistant.m_index]
								.setName(UIWindows.getInstance().m_assistant.m_activity_list[UIWindows.getInstance().m_assistant.m_index].m_description);
						UIWindows.getInstance().m_assistant.m_but[UIWindows.getInstance().m_assistant.m_index]
								.setName("立即参加");
					}
					DWGameManager.getInstance().getSendMessage().sendARENREQUEST( (byte)0,UIWindows.getInstance().m_assistant.m_activity_list[UIWindows.getInstance().m_assistant.m_index].m_type, id);
					Tools.debugPrintln("退出进入阵营战场的类型："
							+ UIWindows.getInstance().m_assistant.m_activity_list[UIWindows.getInstance().m_assistant.m_index].m_type);
				}
			}

		}

	}

	@Override
	public void logic() {
		// Each call advances all three countdowns, and each one does nothing unless its frame is
		// on screen.
		Timer();
		Over_win();
		Over_fail();
	}

	/**
	 * Packet order: the camp totals Score1 and Score2, an entry count, then for each entry a camp
	 * byte, a UTF name and an int score, and finally the player's own score.
	 */
	public void recvScore(DataInputStream dis) throws IOException {
		Score1 = dis.readInt();// 天机的总积分
		Score2 = dis.readInt();// 灵隐的总积分
		count = dis.readByte();// 排行条目数
		// A fresh array for each packet means ranks beyond count show as null rather than older
		// labels, while the Name and Scoren fields beyond count keep their earlier values.
		Reaml = new String[3];
		Tools.debugPrintln("count:" + count);
		// Counts 1 to 3 read that many entries; any other count reads none before MyScore.
		switch (count) {
		case 1:
			Reaml1 = dis.readByte();// 阵营
			Name1 = dis.readUTF();// 名字
			Scoren1 = dis.readInt();// 积分
			// Camp byte 1 maps to 灵隐 and any other value maps to 天机.
			if (Reaml1 == 1) {
				Reaml[0] = "灵隐";
			} else {
				Reaml[0] = "天机";
			}
			Tools.debugPrintln("Score1:" + Score1);
			Tools.debugPrintln("Score2:" + Score2);
			Tools.debugPrintln("Reaml1:" + Reaml1);
			Tools.debugPrintln("Name1:" + Name1);
			Tools.debugPrintln("Scoren1:" + Scoren1);
			break;
		case 2:
			Reaml1 = dis.readByte();// 阵营
			Name1 = dis.readUTF();// 名字
			Scoren1 = dis.readInt();// 积分
			Reaml2 = dis.readByte();// 阵营
			Name2 = dis.readUTF();// 名字
			Scoren2 = dis.readInt();// 积分
			if (Reaml1 == 1) {
				Reaml[0] = "灵隐";
			} else {
				Reaml[0] = "天机";
			}
			if (Reaml2 == 1) {
				Reaml[1] = "灵隐";
			} else {
				Reaml[1] = "天机";
			}
			Tools.debugPrintln("Score1:" + Score1);
			Tools.debugPrintln("Score2:" + Score2);
			Tools.debugPrintln("Reaml1:" + Reaml1);
			Tools.debugPrintln("Name1:" + Name1);
			Tools.debugPrintln("Scoren1:" + Scoren1);

			Tools.debugPrintln("Reaml2:" + Reaml2);
			Tools.debugPrintln("Name2:" + Name2);
			Tools.debugPrintln("Scoren2:" + Scoren2);
			break;
		case 3:
			Reaml1 = dis.readByte();// 阵营
			Name1 = dis.readUTF();// 名字
			Scoren1 = dis.readInt();// 积分
			Reaml2 = dis.readByte();// 阵营
			Name2 = dis.readUTF();// 名字
			Scoren2 = dis.readInt();// 积分
			Reaml3 = dis.readByte();// 阵营
			Name3 = dis.readUTF();// 名字
			Scoren3 = dis.readInt();// 积分

			Tools.debugPrintln("Score1:" + Score1);
			Tools.debugPrintln("Score2:" + Score2);
			Tools.debugPrintln("Reaml1:" + Reaml1);
			Tools.debugPrintln("Name1:" + Name1);
			Tools.debugPrintln("Scoren1:" + Scoren1);

			Tools.debugPrintln("Reaml2:" + Reaml2);
			Tools.debugPrintln("Name2:" + Name2);
			Tools.debugPrintln("Scoren2:" + Scoren2);

			Tools.debugPrintln("Reaml3:" + Reaml3);
			Tools.debugPrintln("Name3:" + Name3);
			Tools.debugPrintln("Scoren3:" + Scoren3);
			if (Reaml1 == 1) {
				Reaml[0] = "灵隐";
			} else {
				Reaml[0] = "天机";
			}
			if (Reaml2 == 1) {
				Reaml[1] = "灵隐";
			} else {
				Reaml[1] = "天机";
			}
			if (Reaml3 == 1) {
				Reaml[2] = "灵隐";
			} else {
				Reaml[2] = "天机";
			}
			break;

		default:
			break;
		}
		MyScore = dis.readInt();// 本人的积分情况
		Tools.debugPrintln("MyScore:" + MyScore);
		// The old panel is removed before Battlefield_right builds a new one, so each score packet
		// leaves one panel on screen.
		DWControlsManager.getInstance().removeControl(m_right_frame);
		Battlefield_right();
	}

	public void recvOVER(DataInputStream dis) throws IOException {
		// After the result byte come three ints, stored in zhangong, exp and money in that order.
		byte state = dis.readByte();// 阵营战场结果：1胜利0失败
		zhangong = dis.readInt();// 战功
		exp = dis.readInt();
		money = dis.readInt();
		Tools.debugPrintln("CountDown:" + CountDown);
		Tools.debugPrintln("haveNext:" + haveNext);
		Tools.debugPrintln("name1:" + name1);
		Tools.debugPrintln("name2:" + name2);

		// The fail countdown gets its own copy because Over_win zeroes CountDown.
		m_over_1 = CountDown;
		// Both result countdowns start from this moment.
		m_over_count_1 = System.currentTimeMillis();
		m_over_count_2 = System.currentTimeMillis();
		// 1 builds the win window and shows CountDown on its button, and 0 builds the fail window;
		// any other value builds neither but still hides the family arena panel below.
		if (state == 1) {
			Battlefield_Win();
			m_win_but.setName(CountDown + "");
		} else if (state == 0) {
			Battlefield_Fail();
		}
		// The family arena panel shown by recvFamilyArenaRoleAmount is hidden once the match is
		// over.
		UIWindows.getInstance().m_main.m_jingji_bg.setShow(false);
		UIWindows.getInstance().m_main.m_jingji_tb.setShow(false);
		UIWindows.getInstance().m_main.OpenTaskList();
		UIWindows.getInstance().m_main.showTaskList();
	}

	/**
	 * Same arithmetic as Timer, over CountDown and m_over_count_1. At 0 the window closes only if
	 * the player has not confirmed yet, and CountDown is zeroed to stop further ticks.
	 */
	public void Over_win() {
		if (DWControlsManager.getInstance().contains(m_win_frame) && (CountDown > 0)) {
			if (m_over_count_1 == 0) {
				m_over_count_1 = System.currentTimeMillis();
			}
			long currentTime = System.currentTimeMillis();
			int index = (int) (CountDown - (currentTime - m_over_count_1) / 1000);

			if (index < 0) {
				m_over_count_1 = 0;
			} else {
				m_win_but.setName(index + "");
				if (m_flag_2 && index == 0) {
					DWControlsManager.getInstance().removeControl(m_win_frame);
					CountDown = 0;
				}
			}

		}

	}

	/**
	 * Runs off m_over_1 and m_over_count_2 and stops by zeroing m_over_1, leaving CountDown
	 * untouched.
	 */
	public void Over_fail() {
		if (DWControlsManager.getInstance().contains(m_fail_frame) && (m_over_1 > 0)) {
			if (m_over_count_2 == 0) {
				m_over_count_2 = System.currentTimeMillis();
			}
			long currentTime = System.currentTimeMillis();
			int index = (int) (m_over_1 - (currentTime - m_over_count_2) / 1000);

			if (index < 0) {
				m_over_count_2 = 0;
			} else {
				m_fail_but.setName(index + "");
				if (m_flag_3 && index == 0) {
					DWControlsManager.getInstance().removeControl(m_fail_frame);
					m_over_1 = 0;
				}
			}

		}
	}

	/**
	 * Selects the result text: true for camp scores, false after a family arena count; each result
	 * window sets it back to true.
	 */
	boolean m_flag = true;

	/**
	 * Packet order: a family name and its remaining members as a byte, then the same pair for the
	 * second family.
	 */
	public void recvFamilyArenaRoleAmount(DataInputStream dis) throws IOException {
		f1name = dis.readUTF();// 家族1
		f1amount = dis.readByte();// 人数
		f2name = dis.readUTF();// 家族2
		f2amount = dis.readByte();// 人数
		// Switches the next result window to the family duel text.
		m_flag = false;
		// The task list gives way to the family arena panel, which recvOVER hides again.
		UIWindows.getInstance().m_main.closeTaskList();
		UIWindows.getInstance().m_main.m_jingji_bg.setShow(true);
		UIWindows.getInstance().m_main.m_jingji_tb.setShow(true);
		UIWindows.getInstance().m_main.m_jingji_tb.setText("<mark c=FFBB11>" + f1name + "</mark>：剩余<mark c=FF3300>" + f1amount
				+ "</mark>人`<mark c=00BBFF>" + f2name + "</mark>：剩余<mark c=FF3300>" + f2amount + "</mark>人");
		Tools.debugPrintln("家族1：" + f1name);
		Tools.debugPrintln("1人数：" + f1amount);
		Tools.debugPrintln("家族2：" + f2name + "1人数：");
		Tools.debugPrintln("2人数：" + f2amount);
	}
}
