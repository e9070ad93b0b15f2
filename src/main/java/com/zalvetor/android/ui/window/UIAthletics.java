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
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 竞技场
 * 
 */
public class UIAthletics implements IUIWindows {
	/** 莫窗口 **/
	DWFrame m_fail_frame = null;
	DWFrame m_win_frame = null;
	/** 窗口UI **/
	DWTitle m_fail_tit; // 标题
	DWBackground m_fail_xbj_up_bg; // 背景图1
	DWBackground m_fail_xbj_down_bg; // 背景图2
	DWImageBox m_fail_ima;
	DWButton m_fail_but;
	DWTitle m_win_tit; // 标题
	DWBackground m_win_xbj_up_bg; // 背景图1
	DWBackground m_win_xbj_down_bg; // 背景图2
	DWButton m_win_but;
	DWImageBox m_win_ima;
	DWImageBox m_tuichu_ima;
	DWTextbox m_text;
	/**
	 * All nine bitmaps stay null until init runs. Count_down, Athletics_Win and Athletics_Fail
	 * pass them to controls and call getHeight on m_cr_countdown, so init must come first.
	 */
	Bitmap m_cr_win = null;
	Bitmap m_cr_fail = null;
	Bitmap m_cr_but = null;
	Bitmap m_cr_but_1 = null;
	Bitmap m_cr_countdown = null;
	Bitmap m_cr_tit = null;
	Bitmap m_cr_tit_win = null;
	Bitmap m_cr_tit_fail = null;
	Bitmap m_cr_tuichu = null;
	/** 数据 **/
	int addScore;// 竞技后分数
	/**
	 * Score before the match, filled by recvOVER alongside addScore and shown in both result
	 * frames.
	 */
	int haveScore;
	int zhangong; // 战功
	int exp; // 经验
	int money; // 金钱
	/**
	 * Daily entries left, read from a single byte in recvOVER and printed at the end of each
	 * reward text.
	 */
	byte haveNext; // 今日剩余参加次数
	String name1; // 角色名1
	String name2; // 角色名2
	/**
	 * Exit handler for the image box on the countdown window. States 1, 2 and 5 each get their own
	 * confirmation box, and the three branches differ only in prompt text. Any other state does
	 * nothing. The box is declared final so the inner listener can read its result.
	 */
	private DWListener m_tuichu_lis = new DWListener() {
		public void OnClick() {
			if (state == 1) {
				final DWMessageBox mb = new DWMessageBox("温馨提示", "您确定退出个人竞技场？");
				mb.addListener(new DWListener() {
					public void OnClick() {
						// Result 1 means confirm. It clears m_flag_1 so Timer will not also send a
						// timeout request. It then sends a request with first argument 0, the same
						// value Timer sends on timeout, removes both the box and the countdown
						// frame, and resets the assistant row at m_index to its idle look.
						if (mb.getResult() == 1) {
							m_flag_1 = false;
							DWGameManager.getInstance().getSendMessage().sendARENREQUEST((byte) 0, state, id);
							Tools.debugPrintln("发送进入竞技场的类型：" + state);
							DWControlsManager.getInstance().removeControl(mb);
							DWControlsManager.getInstance().removeControl(m_count_frame);
							// Only the text entry is null-checked; the m_activity_list and m_but
							// entries at the same index are dereferenced without a check.
							if (UIWindows.getInstance().m_assistant.m_data_text[UIWindows.getInstance().m_assistant.m_index] != null) {
								UIWindows.getInstance().m_assistant.m_data_text[UIWindows.getInstance().m_assistant.m_index]
										.setName(UIWindows.getInstance().m_assistant.m_activity_list[UIWindows
												.getInstance().m_assistant.m_index].m_description);
								UIWindows.getInstance().m_assistant.m_data_text[UIWindows.getInstance().m_assistant.m_index]
										.setTextColor(0xFFFFFFFF);
								UIWindows.getInstance().m_assistant.m_but[UIWindows.getInstance().m_assistant.m_index]
										.setName("立即参加");
							}
						} else if (mb.getResult() == 2) {
							DWControlsManager.getInstance().removeControl(mb);
						}

					}

					public void OnDoubleClick() {
					}
				});
				DWControlsManager.getInstance().addControl(mb);
			} else if (state == 2) {
				final DWMessageBox mb = new DWMessageBox("温馨提示", "您确定退出家族竞技场？");
				mb.addListener(new DWListener() {
					public void OnClick() {
						if (mb.getResult() == 1) {
							m_flag_1 = false;
							DWGameManager.getInstance().getSendMessage().sendARENREQUEST((byte) 0, state, id);
							Tools.debugPrintln("发送进入竞技场的类型：" + state);
							DWControlsManager.getInstance().removeControl(mb);
							DWControlsManager.getInstance().removeControl(m_count_frame);
							if (UIWindows.getInstance().m_assistant.m_data_text[UIWindows.getInstance().m_assistant.m_index] != null) {
								UIWindows.getInstance().m_assistant.m_data_text[UIWindows.getInstance().m_assistant.m_index]
										.setName(UIWindows.getInstance().m_assistant.m_activity_list[UIWindows
												.getInstance().m_assistant.m_index].m_description);
								UIWindows.getInstance().m_assistant.m_data_text[UIWindows.getInstance().m_assistant.m_index]
										.setTextColor(0xFFFFFFFF);
								UIWindows.getInstance().m_assistant.m_but[UIWindows.getInstance().m_assistant.m_index]
										.setName("立即参加");
							}
						} else if (mb.getResult() == 2) {
							DWControlsManager.getInstance().removeControl(mb);
						}

					}

					public void OnDoubleClick() {
					}
				});
				DWControlsManager.getInstance().addControl(mb);
			} else if (state == 5) {
				final DWMessageBox mb = new DWMessageBox("温馨提示", "您确定退出阵营战场？");
				mb.addListener(new DWListener() {
					public void OnClick() {
						if (mb.getResult() == 1) {
							m_flag_1 = false;
							DWGameManager.getInstance().getSendMessage().sendARENREQUEST((byte) 0, state, id);
							Tools.debugPrintln("发送进入竞技场的类型：" + state);
							DWControlsManager.getInstance().removeControl(mb);
							DWControlsManager.getInstance().removeControl(m_count_frame);
							if (UIWindows.getInstance().m_assistant.m_data_text[UIWindows.getInstance().m_assistant.m_index] != null) {
								UIWindows.getInstance().m_assistant.m_data_text[UIWindows.getInstance().m_assistant.m_index]
										.setName(UIWindows.getInstance().m_assistant.m_activity_list[UIWindows
												.getInstance().m_assistant.m_index].m_description);
								UIWindows.getInstance().m_assistant.m_data_text[UIWindows.getInstance().m_assistant.m_index]
										.setTextColor(0xFFFFFFFF);
								UIWindows.getInstance().m_assistant.m_but[UIWindows.getInstance().m_assistant.m_index]
										.setName("立即参加");
							}
						} else if (mb.getResult() == 2) {
							DWControlsManager.getInstance().removeControl(mb);
						}

					}

					public void OnDoubleClick() {
					}
				});
				DWControlsManager.getInstance().addControl(mb);
			}
		}

		public void OnDoubleClick() {
		}
	};
	DWImageBox m_line_tc;
	DWFrame m_line_frame = null;
	DWTextbox m_line_text;
	DWTitle m_line_tit;
	DWBackground m_line_xbj;
	DWButton m_line_but_count;
	DWButton m_line_but_submit;
	/** 倒记时窗口 **/
	/** UI **/
	DWFrame m_count_frame = null;
	/**
	 * Built in Count_down only when state is 1, 2 or 5; any other state leaves the earlier value
	 * in place.
	 */
	DWTextbox m_count_text;
	/**
	 * Shows the seconds left. recvIsImmediatelyInto sets its first value and Timer updates it
	 * every tick.
	 */
	DWButton m_count_ima_but;
	DWButton m_submit_but; // 确定按钮
	DWBackground m_count_xbj; // 背景图
	/** 数据 **/
	long id; // 竞技场ＩＤ
	/**
	 * Seconds allowed to answer. As a byte it tops out at 127. Timer sets it to 0 once the
	 * countdown expires, which stops later ticks.
	 */
	private byte timer; // 当前可以进入竞技场时间
	/**
	 * Boxed flag, set true by Count_down and false by either listener. Timer unboxes it only while
	 * the countdown frame is shown, which needs Count_down to have run first.
	 */
	Boolean m_flag_1;

	/**
	 * Rebuilds the win frame from scratch each call after removing any shown copy, so repeat calls
	 * never stack two frames. The upper background holds the name textbox and win image. The lower
	 * one holds the countdown button and reward text. Text uses inline color marks and
	 * backtick-separated segments. For state 2 it also shows family names and counts from
	 * recvFamilyArenaRoleAmount. Those stay null and 0 if that message never came, and Java string
	 * concatenation prints null as the text "null".
	 */
	public void Athletics_Win() {

		if (DWControlsManager.getInstance().contains(m_win_frame) && m_win_frame != null) {
			DWControlsManager.getInstance().removeControl(m_win_frame);
		}
		m_win_frame = new DWFrame((byte) 3, true);
		m_win_frame.setClickClose(false);
		m_win_tit = new DWTitle("", m_win_frame);
		m_win_frame.addControl(m_win_tit);
		DWImageBox m_tit_ima = new DWImageBox(m_cr_tit_win);
		m_tit_ima.setNearAnchor(m_win_tit, 3, 3, 0, 0);
		m_win_frame.addControl(m_tit_ima);

		// Upper background height is (frame height - (title height - 20) - 35) / 2. With a
		// 300-high frame and a 40-high title that is (300 - 20 - 35) / 2 = 122. The lower one uses
		// 40 instead of 35 and gets 120.
		m_win_xbj_up_bg = new DWBackground(m_win_frame.getShowWidth() - 20, (m_win_frame
				.getShowHeight()
				- (m_win_tit.getShowHeight() - 20) - 35) / 2);
		m_win_xbj_up_bg.setNearAnchor(m_win_frame, 20, 20, 10,
				(m_win_tit.getShowHeight() + 15) - 20);
		m_win_frame.addControl(m_win_xbj_up_bg);

		m_win_xbj_down_bg = new DWBackground(m_win_xbj_up_bg.getShowWidth(), (m_win_frame
				.getShowHeight()
				- (m_win_tit.getShowHeight() - 20) - 40) / 2);
		m_win_xbj_down_bg.setNearAnchor(m_win_xbj_up_bg, 20, 36, 0, 10);
		m_win_frame.addControl(m_win_xbj_down_bg);

		DWTextbox m_win_name = new DWTextbox("", m_win_xbj_up_bg.getShowWidth() - 35,
				m_win_xbj_up_bg.getShowHeight() - 20);
		// In the win text name2 comes first and name1 second; Athletics_Fail prints them in the
		// opposite order.
		if (state == 1) {
			m_win_name.setText("<mark c=00BBFF>" + name2 + "</mark>" + "被" + "<mark c=FFBB11>"
					+ name1 + "</mark>" + "击败" + "`" + "竞技前分数：" + "<mark c=00BBFF>"
					+ haveScore + "</mark>" + "分" + "`" + "竞技后得分：" + "<mark c=FF3300>"
					+ addScore + "</mark>" + "分");
		} else if (state == 2) {
			m_win_name.setText("<mark c=00BBFF>" + name2 + "</mark>" + "被" + "<mark c=FFBB11>"
					+ name1 + "</mark>" + "击败" + "`" + "<mark c=FFBB11>" + f1name
					+ "</mark>：剩余<mark c=FF3300>" + f1amount + "</mark>人" + "`" + "<mark c=00BBFF>"
					+ f2name + "</mark>：剩余<mark c=FF3300>" + f2amount + "</mark>人" + "`"
					+ "竞技前分数：" + "<mark c=00BBFF>" + haveScore + "</mark>" + "分" + "`"
					+ "竞技后得分：" + "<mark c=FF3300>" + addScore + "</mark>" + "分");
		}
		m_win_name.setNearAnchor(m_win_xbj_up_bg, 6, 6, 15, 0);
		m_win_frame.addControl(m_win_name);

		m_win_ima = new DWImageBox(m_cr_win);
		m_win_ima.setNearAnchor(m_win_xbj_up_bg, 10, 10, -15, 0);
		m_win_frame.addControl(m_win_ima);

		// Built with an empty name; recvOVER writes the starting seconds right after this method
		// returns, then Over_win keeps it current.
		m_win_but = new DWButton("", m_cr_countdown);
		m_win_but.setNearAnchor(m_win_xbj_down_bg, 24, 24, 0, 5);
		m_win_frame.addControl(m_win_but);
		// The reward box height subtracts the countdown image height plus 10, and the box is
		// placed that image height plus 5 down so it sits below the button anchored 5 down. With a
		// 120-high background and a 30-high image, the box is 80 high and starts 35 down.
		DWTextbox m_win_text = new DWTextbox("奖励如下：" + "`" + "<mark c=ffc001>" + "战功点数："
				+ "</mark>" + zhangong + "`" + "<mark c=ffc001>" + "经验值：" + "</mark>"
				+ exp + "`" + "<mark c=ffc001>" + "金币：" + "</mark>" + money + "`"
				+ "<mark c=00BBFF>" + "今日您还可再参加次数："+"</mark>"+haveNext, m_win_xbj_down_bg.getShowWidth()-20,m_win_xbj_down_bg.getShowHeight()-m_cr_countdown.getHeight()-10);
		m_win_text.setNearAnchor(m_win_xbj_down_bg, 20, 20,
				10, m_cr_countdown.getHeight() + 5);

		m_win_frame.addControl(m_win_text);
		// Once registered, the frame passes Over_win's contains check, which starts the auto-close
		// countdown.
		DWControlsManager.getInstance().addControl(m_win_frame);
	}

	/** 莫失败 **/
	public void Athletics_Fail() {
		if (DWControlsManager.getInstance().contains(m_fail_frame) && m_fail_frame != null) {
			DWControlsManager.getInstance().removeControl(m_fail_frame);
		}
		m_fail_frame = new DWFrame((byte) 3, true);
		m_fail_frame.setClickClose(false);
		m_fail_tit = new DWTitle("", m_fail_frame);
		m_fail_frame.addControl(m_fail_tit);
		DWImageBox m_tit_ima = new DWImageBox(m_cr_tit_fail);
		m_tit_ima.setNearAnchor(m_fail_tit, 3, 3, 0, 0);
		m_fail_frame.addControl(m_tit_ima);

		m_fail_xbj_up_bg = new DWBackground(m_fail_frame.getShowWidth() - 20, (m_fail_frame
				.getShowHeight()
				- (m_fail_tit.getShowHeight() - 20) - 40) / 2);
		m_fail_xbj_up_bg.setNearAnchor(m_fail_frame, 20, 20, 10,
				(m_fail_tit.getShowHeight() + 15) - 20);
		m_fail_frame.addControl(m_fail_xbj_up_bg);

		m_fail_xbj_down_bg = new DWBackground(m_fail_xbj_up_bg.getShowWidth(), (m_fail_frame
				.getShowHeight()
				- (m_fail_tit.getShowHeight() - 20) - 35) / 2);
		m_fail_xbj_down_bg.setNearAnchor(m_fail_xbj_up_bg, 20, 36, 0, 10);
		m_fail_frame.addControl(m_fail_xbj_down_bg);

		DWTextbox m_fail_name = new DWTextbox("", m_fail_xbj_up_bg.getShowWidth() - 35,
				m_fail_xbj_up_bg.getShowHeight() - 20);
		if (state == 1) {
			m_fail_name.setText("<mark c=00BBFF>" + name1 + "</mark>" + "被" + "<mark c=FFBB11>"
					+ name2 + "</mark>" + "击败" + "`" + "竞技前分数：" + "<mark c=00BBFF>"
					+ haveScore + "</mark>" + "分" + "`" + "竞技后得分：" + "<mark c=FF3300>"
					+ addScore + "</mark>" + "分");
		} else if (state == 2) {
			m_fail_name.setText("<mark c=00BBFF>" + name1 + "</mark>" + "被" + "<mark c=FFBB11>"
					+ name2 + "</mark>" + "击败" + "`" + "<mark c=FFBB11>" + f1name
					+ "</mark>：剩余<mark c=FF3300>" + f1amount + "</mark>人" + "`" + "<mark c=00BBFF>"
					+ f2name + "</mark>：剩余<mark c=FF3300>" + f2amount + "</mark>人" + "`"
					+ "竞技前分数：" + "<mark c=FFBB11>" + haveScore + "</mark>" + "分" + "`"
					+ "竞技后得分：" + "<mark c=55FF00>" + addScore + "</mark>" + "分");
		}
		m_fail_name.setNearAnchor(m_fail_xbj_up_bg, 6, 6, 15, 0);
		m_fail_frame.addControl(m_fail_name);

		m_fail_ima = new DWImageBox(m_cr_fail);
		m_fail_ima.setNearAnchor(m_fail_xbj_up_bg, 10, 10, -15, 0);
		m_fail_frame.addControl(m_fail_ima);

		m_fail_but = new DWButton("", m_cr_countdown);
		m_fail_but.setNearAnchor(m_fail_xbj_down_bg, 24, 24, 0, 5);
		m_fail_frame.addControl(m_fail_but);
		DWTextbox m_fail_text = new DWTextbox("奖励如下：" + "`" + "<mark c=ffc001>" + "战功点数："
				+ "</mark>" + zhangong + "`" + "<mark c=ffc001>" + "经验值：" + "</mark>"
				+ exp + "`" + "<mark c=ffc001>" + "金币：" + "</mark>" + money + "`"
				+ "<mark c=00BBFF>" + "今日您还可再参加次数："+"</mark>"+haveNext,m_fail_xbj_down_bg.getShowWidth()-20,m_fail_xbj_down_bg.getShowHeight()-m_cr_countdown.getHeight()-10);
		m_fail_text.setNearAnchor(m_fail_xbj_down_bg, 20, 20,
				10, m_cr_countdown.getHeight() + 5);

		m_fail_frame.addControl(m_fail_text);
		DWControlsManager.getInstance().addControl(m_fail_frame);
	}

	@Override
	public void init() {
		m_cr_tit = UIWindows.createImage("/img/newui/tishi_1.gnp");
		m_cr_tit_win = UIWindows.createImage("/img/newui/jingjishenglibt.gnp");
		m_cr_tit_fail = UIWindows.createImage("/img/newui/jingjishibaibt.gnp");
		m_cr_but = UIWindows.createImage("/img/newui/anniu_6.gnp");
		m_cr_but_1 = UIWindows.createImage("/img/newui/anniu_6ax.gnp");
		m_cr_win = UIWindows.createImage("/img/newui/fubensl_1.gnp");
		m_cr_fail = UIWindows.createImage("/img/newui/fubensb_1.gnp");
		m_cr_countdown = UIWindows.createImage("/img/newui/fubenshenglidmk_1.gnp");
		m_cr_tuichu = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
	}

	/** 倒记时窗口 */
	public void Count_down() {

		if (DWControlsManager.getInstance().contains(m_count_frame) && m_count_frame != null) {
			DWControlsManager.getInstance().removeControl(m_count_frame);
		}
		m_flag_1 = true;
		m_count_frame = new DWFrame(400, 300);
		m_count_frame.setClickClose(false);

		DWTitle m_tit = new DWTitle("", m_count_frame);
		DWImageBox m_tit_ima = new DWImageBox(m_cr_tit);
		m_tit_ima.setNearAnchor(m_tit, 3, 3, 0, 0);

		m_count_xbj = new DWBackground(m_count_frame.getShowWidth() - 30, m_count_frame
				.getShowHeight()
				- (m_tit.getShowHeight() - 20) - 25);
		m_count_xbj.setNearAnchor(m_count_frame, 20, 20, 15, (m_tit.getShowHeight() - 20) + 10);

		m_tuichu_ima = new DWImageBox(m_cr_tuichu);
		m_tuichu_ima.setNearAnchorUn(m_tit, 10, 10, 0, 0);
		m_tuichu_ima.addListener(m_tuichu_lis);
		m_tuichu_ima.setTouchZoomIn(40, 40);

		m_count_ima_but = new DWButton("", m_cr_countdown);
		m_count_ima_but.setNearAnchor(m_count_xbj, 24, 24, 0, 5);

		if (state == 1) {
			m_count_text = new DWTextbox("个人竞技场已经找到对手，是否进入竞技？", m_count_xbj
					.getShowWidth()
					- 80, m_count_xbj.getShowHeight() - m_cr_but.getHeight()
					- m_count_ima_but.getShowHeight() - 30);
		} else if (state == 2) {
			m_count_text = new DWTextbox("家族竞技场已经找到对手，是否进入竞技？", m_count_xbj
					.getShowWidth()
					- 80, m_count_xbj.getShowHeight() - m_cr_but.getHeight()
					- m_count_ima_but.getShowHeight() - 30);
		} else if (state == 5) {
			m_count_text = new DWTextbox("阵营战场人数已满足参与条件，是否进入战场？", m_count_xbj
					.getShowWidth()
					- 80, m_count_xbj.getShowHeight() - m_cr_but.getHeight()
					- m_count_ima_but.getShowHeight() - 30);
		}
		// m_count_text is dereferenced here whatever the state, so this relies on a prompt having
		// been built for the current or an earlier state.
		m_count_text.setNearAnchor(m_count_xbj, 20, 20, 40, m_count_ima_but
				.getShowHeight() + 15);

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

	/** 点击确认按钮 */
	private DWListener m_submit_lis = new DWListener() {
		public void OnClick() {
			DWGameManager.getInstance().getSendMessage().sendARENREQUEST((byte) 1, state, id);
			DWControlsManager.getInstance().removeControl(m_count_frame);
			Tools.debugPrintln("发送进入竞技场的类型：" + state);
			m_flag_1 = false;
			if (DWControlsManager.getInstance().contains(
					UIWindows.getInstance().m_assistant.m_assistant_frame)) {
				DWControlsManager.getInstance().removeControl(
						UIWindows.getInstance().m_assistant.m_assistant_frame);
			}
		}

		public void OnDoubleClick() {
		}
	};

	/** 菜单管理 **/
	public void open(byte index) {
		switch (index) {
		case 0:
			// 倒计时窗口
			Count_down();
			break;
		case 1:
			// 个人竞技胜利窗口
			Athletics_Win();
			break;
		case 2:
			// 个人竞技失败窗口
			Athletics_Fail();
			break;
		default:
			break;
		}
	}

	public void close(byte index) {
	}

	public void dispose() {
	}

	/** 数据层 */
	byte state; // 竞技类型

	/** 是否进入竞技场 1个人，2家族 */
	public void recvIsImmediatelyInto(DataInputStream dis) throws IOException {
		Tools.debugPrintln("是否进入竞技场？");
		state = dis.readByte(); // 类型
		Tools.debugPrintln("1个人，2家族,5阵营战场：" + state);
		id = dis.readLong(); // ＩＤ
		timer = dis.readByte(); // 退出时间
		m_start_time = System.currentTimeMillis();
		Tools.debugPrintln("id:" + id + "timer:" + timer);
		Count_down();
		m_count_ima_but.setName(Integer.toString(timer));
		if(DWControlsManager.getInstance().contains(UIWindows.getInstance().m_assistant.m_assistant_frame )){
			UIWindows.getInstance().m_assistant.m_data_text[UIWindows.getInstance().m_assistant.m_index].setName(UIWindows.getInstance().m_assistant.m_activity_list[UIWindows
			            			.getInstance().m_assistant.m_index].m_description);
			UIWindows.getInstance().m_assistant.m_data_text[UIWindows.getInstance().m_assistant.m_index].setTextColor(0xFFFFFFFF);
			UIWindows.getInstance().m_assistant.m_but[UIWindows.getInstance().m_assistant.m_index].setName("立即参加");
			UIWindows.getInstance().m_assistant.m_activity_list[UIWindows.getInstance().m_assistant.m_index].m_count_donw=0;
		}

	}

	/** 倒计时 */
	public void recvDJS(DataInputStream dis) throws IOException {
		byte type = dis.readByte();// 竞技类型
		if (type == 1) {
			dis.readShort();// 倒记时
		}
	}

	/**
	 * Zero means not started; Timer stamps the current time on its first tick in that case.
	 */
	private long m_start_time = 0;// 记录倒记时开始
/**退出窗口*/
	public void Timer() {
		if (DWControlsManager.getInstance().contains(m_count_frame) && timer > 0) {
			if (m_start_time == 0) {
				m_start_time = System.currentTimeMillis();
			}
			long cur = System.currentTimeMillis();// 当前

			int count_down = (int) (timer - ((cur - m_start_time) / 1000));
			// A negative value only clears m_start_time. The next tick then restarts from the full
			// timer instead of closing anything.
			if (count_down < 0) {
				m_start_time = 0;
			} else {
				m_count_ima_but.setName(Integer.toString(count_down));
				if (m_flag_1) {
					// Integer division keeps the value at 0 for a whole second; the first tick at
					// 0 acts, and zeroing timer makes later ticks skip. This sends the same
					// request, first argument 0, as the manual exit confirmation.
					if (count_down == 0) {
						m_start_time = 0;
						timer = 0;
						DWControlsManager.getInstance().removeControl(m_count_frame);
						if (DWControlsManager.getInstance().contains(UIWindows.getInstance().m_assistant.m_assistant_frame)) {
							UIWindows.getInstance().m_assistant.m_data_text[UIWindows.getInstance().m_assistant.m_index]
									.setName(UIWindows.getInstance().m_assistant.m_activity_list[UIWindows
											.getInstance().m_assistant.m_index].m_description);
							UIWindows.getInstance().m_assistant.m_data_text[UIWindows.getInstance().m_assistant.m_index]
									.setTextColor(0xFFFFFFFF);
							UIWindows.getInstance().m_assistant.m_but[UIWindows.getInstance().m_assistant.m_index]
									.setName("立即参加");
						}
						DWGameManager.getInstance().getSendMessage().sendARENREQUEST((byte) 0, state,id);
						Tools.debugPrintln("退出进入竞技场的类型：" + state);
					}
				}
			}

		}
	}

	/**
	 * Called each frame. The order is join countdown, then win close, then fail close. Each step
	 * is a no-op unless its own frame is registered.
	 */
	public void logic() {
		Timer();
		Over_win();// 胜利
		Over_fail();
	}

	/**
	 * recvOVER sets CountDown and m_over_1 to the same value. Over_win counts down CountDown and
	 * Over_fail counts down m_over_1, and each is zeroed on its own when its frame closes.
	 */
	byte CountDown; // 竞技结果界面消失时间
	byte m_over_1;
	private long m_over_count_1 = 0;
	private long m_over_count_2 = 0;

	/**
	 * The local state shadows the arena-type field, so the outcome byte (1 win, 0 loss) never
	 * overwrites the arena type the builders read. All fields are stored before the frame is built
	 * because the builders read them. Both start stamps are reset to now. Any outcome other than 0
	 * or 1 stores the data but shows nothing.
	 */
	public void recvOVER(DataInputStream dis) throws IOException {
		byte state = dis.readByte(); // 竞技类型 1胜利 0失败
		name1 = dis.readUTF(); // 角色1
		name2 = dis.readUTF(); // 角色2
		haveScore = dis.readInt(); // 竞技前分数
		addScore = dis.readInt(); // 竞技后分数
		zhangong = dis.readInt(); // 战功
		exp = dis.readInt(); // 经验
		money = dis.readInt(); // 金钱
		haveNext = dis.readByte(); // 今日剩余参加次数
		CountDown = dis.readByte(); // 结果界面消失时间
		Tools.debugPrintln("CountDown:" + CountDown);
		Tools.debugPrintln("haveNext:" + haveNext);
		Tools.debugPrintln("name1:" + name1);
		Tools.debugPrintln("name2:" + name2);
		m_over_1 = CountDown;
		m_over_count_1 = System.currentTimeMillis();
		m_over_count_2 = System.currentTimeMillis();

		if (state == 1) {
			Athletics_Win();
			m_win_but.setName(new StringBuilder().append(CountDown).toString());
		} else if (state == 0) {
			Athletics_Fail();
			m_fail_but.setName(new StringBuilder().append(m_over_1).toString());
		}
	}

	/**
	 * Same scheme as Timer. With CountDown 5 and 5200 ms gone, 5 - 5 = 0, so the frame is removed
	 * and CountDown is zeroed so later ticks skip. A negative value clears the stamp and restarts
	 * the count on the next tick.
	 */
	public void Over_win() {// 胜利关闭
		if (DWControlsManager.getInstance().contains(m_win_frame) && CountDown > 0) {
			if (m_over_count_1 == 0) {
				m_over_count_1 = System.currentTimeMillis();
			}
			long cur = System.currentTimeMillis();// 当前
			int count_down = (int) (CountDown - ((cur - m_over_count_1) / 1000));
			if (count_down < 0) {
				m_over_count_1 = 0;
			} else {
				m_win_but.setName(new StringBuilder().append(count_down).toString());
				if (count_down == 0) {
					if (DWControlsManager.getInstance().contains(m_win_frame)) {
						DWControlsManager.getInstance().removeControl(m_win_frame);
					}
					CountDown = 0;
				}
			}
		}
	}

	/**
	 * Mirror of Over_win for the fail frame, driven by m_over_1 and m_over_count_2.
	 */
	public void Over_fail() {// 失败关闭
		if (DWControlsManager.getInstance().contains(m_fail_frame) && m_over_1 > 0) {
			if (m_over_count_2 == 0) {
				m_over_count_2 = System.currentTimeMillis();
			}
			long cur = System.currentTimeMillis();// 当前
			int count_down = (int) (m_over_1 - ((cur - m_over_count_2) / 1000));
			if (count_down < 0) {
				m_over_count_2 = 0;
			} else {
				m_fail_but.setName(new StringBuilder().append(count_down).toString());
				if (count_down == 0) {
					if (DWControlsManager.getInstance().contains(m_fail_frame)) {
						DWControlsManager.getInstance().removeControl(m_fail_frame);
					}
					m_over_1 = 0;
				}
			}
		}
	}

	/** 家族名与家族人数 */
	String f1name;
	String f2name;
	byte f1amount;
	byte f2amount;

	/**
	 * Reads name, count, name, count, in that order, and keeps them for the state-2 result text.
	 * It hides the task list and shows the family bar with the same two-line format the result
	 * frames use.
	 */
	public void recvFamilyArenaRoleAmount(DataInputStream dis) throws IOException {
		f1name = dis.readUTF(); // 家族名1
		f1amount = dis.readByte(); // 家族1人数
		f2name = dis.readUTF(); // 家族名2
		f2amount = dis.readByte(); // 家族2人数
		UIWindows.getInstance().m_main.closeTaskList();
		UIWindows.getInstance().m_main.m_jingji_bg.setShow(true);
		UIWindows.getInstance().m_main.m_jingji_tb.setShow(true);
		UIWindows.getInstance().m_main.m_jingji_tb.setText("<mark c=FFBB11>" + f1name + "</mark>"
				+ "：剩余<mark c=FF3300>" + f1amount + "</mark>人" + "`"
				+ "<mark c=00BBFF>" + f2name + "</mark>" + "：剩余<mark c=FF3300>" + f2amount
				+ "</mark>人");
		Tools.debugPrintln("家族1：" + f1name);
		Tools.debugPrintln("1人数：" + f1amount);
		Tools.debugPrintln("家族2：" + f2name + "1人数：");
		Tools.debugPrintln("2人数：" + f2amount);
	}

	/** 家族人数消失条 */
	public void recvFamilyRemove(DataInputStream dis) throws IOException {
		UIWindows.getInstance().m_main.m_jingji_bg.setShow(false);
		UIWindows.getInstance().m_main.m_jingji_tb.setShow(false);
		UIWindows.getInstance().m_main.OpenTaskList();
	}
}
