/*
 * Runs the family window: it builds the join-or-create screen, the tabbed family screen, the
 * dismissal countdown, the family list and the blessing lottery, sends requests through the game
 * manager's sender, and refills controls from recv* handlers that parse server replies. open()
 * asks for the player's own family; recvFamilyOwnMessage then picks one of those screens and, for
 * the tabbed one, fires member-list, apply-list and lottery requests whose three replies together
 * release network lock 1004. The page builders share m_family and m_family_position, and addPage2
 * copies sizes from addPage1's controls, so page order matters. logic() steps the lottery
 * highlight and dismissal countdown on each call.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.game.IIcon;
import com.zalvetor.android.game.IconManger;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.SimpleRole;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWGrid;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWInputBox;
import com.zalvetor.android.uicontrols.controls.DWLabel;
import com.zalvetor.android.uicontrols.controls.DWListSubItem;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.uicontrols.controls.DWPercentBar;
import com.zalvetor.android.uicontrols.controls.DWPopMenu;
import com.zalvetor.android.uicontrols.controls.DWTabControl;
import com.zalvetor.android.uicontrols.controls.DWTabPage;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Implements the IUIWindows lifecycle: init() loads the shared bitmaps, open() requests data,
 * close() removes the main frame and resets the first-load counters, logic() drives the timed
 * animations, and dispose() does nothing.
 */
public class UIFamilyWindow implements IUIWindows {
	/** 抽奖等待时间 */
	private static final int m_lucky_wait_time = 50;

	/**
	 * Tab titles in page order: members, levels, management, blessing. Only the first three pages
	 * get controls; choosing index 3 is caught by the tab listener in initFrame, which swaps the
	 * whole window for the blessing frame.
	 */
	private final String[] m_tabName = { "成员", "等级", "管理", "祈福" };

	/** 分页控件 */
	private DWFrame m_family_Frame;
	private DWFrame m_other_family;
	private DWTabControl m_family_TabControl;
	/**
	 * One page per tab name, recreated by initFrame each time the tabbed screen is built.
	 */
	private DWTabPage[] m_family_pages = new DWTabPage[m_tabName.length];
	private DWBackground m_family_rightBackground;// tab,右边界面
	private DWTextbox m_family_MessageBox;// tab,左边文字信息
	private DWBackground m_famliy_leftBackground;// tab,左边界面背景1
	private DWButton m_family_notice;// 修改公告
	private DWButton m_family_manifesto;// 修改宣言
	private DWBackground m_family_listTitle;// 成员，列表标题
	private DWBackground m_family_lvleftBackground;// 等级，左边界面背景显示本级信息
	private DWBackground m_family_lvrightBackground;// 等级，右边界面背景显示下级信息
	private DWTextbox m_family_lv1;// 等级，左边本级文字信息
	private DWTextbox m_family_lv2;// 等级，右边下级文字信息
	private DWImageBox m_family_nextlv;// 等级，->
	private DWTextbox m_family_pageNum;// 当前页数
	private DWImageBox m_family_brforePage;// 上页
	private DWImageBox m_family_nextPage;// 下页
	private DWListbox m_family_Listbox;// 成员，列表
	/**
	 * Column headers over the member list; their x positions use the same moveX step that
	 * addListMessage uses for each row, so headers and cells line up.
	 */
	private DWLabel[] m_family_listLable = new DWLabel[4];// 成员列表标题：姓名 等级 贡献 职位
	private String[] family_listTitle_str = { "姓名", "等级", "贡献", "职位" };
	/**
	 * Sized for six buttons, while the largest FAMILY_MANAGE_MENU row holds four entries, so
	 * addPage2 fills only as many slots as the player's position allows.
	 */
	private DWButton[] m_family_button = new DWButton[6];// 管理，6个按钮
	/**
	 * Apply-list rows of the current page, sized supMaxList by recvFamilyApplyList; a pending
	 * merge request from another family sits in slot 0, and unused trailing slots stay null, which
	 * the list touch handler checks before opening its menu.
	 */
	private List[] m_family_apply_list;// 列表
	/**
	 * Members of the current page in listbox order, so the listbox touch index reads straight from
	 * this array; replaced whole on each member-list reply.
	 */
	private SimpleRole[] m_family_member_list;// 列表
	private DWListbox m_family_supList;// 管理，申请列表
	private DWTextbox[] m_family_supTextbox;// 管理，申请列表 文字
	private DWTextbox m_family_supPageNum;// 管理，申请列表 当前页数
	private DWImageBox m_family_supBeforPage;// 上页
	private DWImageBox m_family_supNextPage;// 下页
	private DWBackground m_family_buttonBackground;// 面板背景
	private DWBackground m_family_superviseBackground;// 右边界面
	private DWBackground m_family_tipsBackground;// 提示信息
	private DWTextbox m_qifu_Textbox;// 祈福
	private DWTitle m_family_Title;// 标题

	private DWImageBox m_family_Close;// 关闭按钮
	private DWBackground m_family_windowBackground;// 窗口背景
	/**
	 * One grid per lottery prize, in the same order as m_family.m_lucky_items, so a grid index
	 * doubles as a prize index for m_lucky_result and luckyGoods.
	 */
	public DWGrid[] m_qifu_grids;// 祈福面板 物品格子
	private DWButton m_qifu_buton;
	private DWFrame m_qifu_frame;
	private DWBackground m_qifu_windowBackground;// 祈福面板
	private DWTextbox m_qifu_num;// 祈福 当前贡献值
	private DWTextbox m_qifu_tips;// 祈福 提示
	private DWBackground m_qifu_messageBackground;// 祈福 文字描述背景框
	private DWTitle m_qifu_title;
	private DWImageBox m_qifu_close;
	private String qifuStr = "<mark c=FFBB11>祈福需要的贡献值，可通过完成任务，参与竞技场和副本获得</mark>";
	private String luckyText = "";

	/** 家族合并规则 */
	private final String m_family_rule = "家族合并规则：`1.邀请家族的等级及成员数量不大于等于被邀请家族。`2.邀请家族与被邀请家族的人员数量不可超过合并后家族的人口上限。`3.合并后被邀请家族将消失，请慎重决定。";

	/** 滚动控件 */
	private int[] m_index = { 13, 12, 11, 10, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9,
			17, 16, 15, 14 };
	/**
	 * The four lottery figures below come from recvFamilyLuckOpen and are turned into text by
	 * refreshLuckyMessage.
	 */
	private int m_lucky_family_lv = 0; // 家族等级
	private int m_lucky_day_count = 0; // 每日抽奖次数
	private int m_lucky_event_devote = 0; // 每次消耗贡献度
	/**
	 * Draws left today; the blessing button refuses to start when it is below 1, and a successful
	 * result reply lowers it by one locally without asking the server again.
	 */
	private int m_lucky_surplus_count = 0; // 今日可抽奖次数

	private SimpleItem m_lucky_item; // 奖品
	/**
	 * -1 until the server's draw reply arrives; afterwards it is the winning grid index, and
	 * logic() stops the animation once the highlight reaches it.
	 */
	private int m_lucky_result = -1; // 结果
	/**
	 * Grid index currently highlighted; luckyStar picks a random start and logic() moves it
	 * forward one grid at a time, wrapping from the last grid to 0.
	 */
	private int m_lucky_select; // 选中的索引
	/**
	 * Milliseconds the highlight runs before the result request goes out, set by luckyStar to one
	 * second per prize, e.g. 8 prizes give 8000 ms.
	 */
	private int m_lucky_playTime; // 最大播放时间
	private boolean m_lucky_start;

	/**
	 * Clock reading of the first animation tick; 0 tells logic() to capture a new start time.
	 */
	private long m_star_time = 0; // 开始播放
	private long m_timer = 0; // 时间
	/**
	 * Number of highlight steps taken so far; the next step is due once elapsed time exceeds time
	 * times m_lucky_wait_time.
	 */
	private int time = 0; // 用于控制移动速度

	/**
	 * Set once the result request is sent so logic() sends it only once per draw; luckyStar clears
	 * it.
	 */
	private boolean m_sendLuck = false; // 发送抽奖
	/**
	 * Prize popup built by luckyGoods, removed and recreated on the next win.
	 */
	private DWFrame frame;

	/** 家族类 */
	public Family m_family = new Family();

	/** 其他参数 */
	private byte m_family_position = -1;// 0 成员 1 长老 2族长
	/** 是否第一次打开界面 */
	private boolean m_frame_isFirst = true;
	/** 网络锁， */
	private int netlock = 0;
	/** 每一列显示的条数 */
	private short listboxMax = 0;

	/**
	 * Loads every bitmap the builders use; it has to run before any screen is built, because the
	 * builders read image sizes such as buttonImg.getHeight() and tabSelectImg.getHeight() for
	 * layout.
	 */
	@Override
	public void init() {
		msgBackground = UIWindows.createImage("/img/newui/beibaobj_2.gnp");
		closeWimdow = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");// 关闭按钮
		buttonImg = UIWindows.createImage("/img/newui/anniu_1.gnp");
		anxiabutonImg = UIWindows.createImage("/img/newui/anniu_1ax.gnp");
		popMenuImg = UIWindows.createImage("/img/newui/anniu_6.gnp");
		popAnxiaMenuImg = UIWindows.createImage("/img/newui/anniu_6ax.gnp");
		tabSelectImg = UIWindows.createImage("/img/newui/biaoqianye_2.gnp");
		tabUnSelectImg = UIWindows.createImage("/img/newui/biaoqianye_1.gnp");
		messageBackground = UIWindows.createImage("/img/newui/jinengtf_1.gnp");
		qifuBoxImg = UIWindows.createImage("/img/newui/wupinlan.gnp");

		foregroundImg = UIWindows.createImage("/img/newui/shangchengjdt_2.gnp");
		backgroundImg = UIWindows.createImage("/img/newui/shangchengjdt_1.gnp");
		nextlv = UIWindows.createImage("/img/newui/tiangongfangzbrljt_1.gnp");
		listTitle = UIWindows.createImage("/img/newui/denglubtk_1.gnp");
		beforePage = UIWindows.createImage("/img/newui/haoyoufyan_2.gnp");
		nextPage = UIWindows.createImage("/img/newui/haoyoufyan_1.gnp");
		xiaoBackground = UIWindows.createImage("/img/newui/beibaobj_1.gnp");
		titleImg = UIWindows.createImage("/img/newui/jiazu_1.gnp");
	}

	/**
	 * 图片资源
	 */
	private Bitmap msgBackground;
	private Bitmap closeWimdow;
	private Bitmap buttonImg;
	private Bitmap anxiabutonImg;
	private Bitmap popMenuImg;
	private Bitmap popAnxiaMenuImg;
	private Bitmap tabSelectImg;
	private Bitmap tabUnSelectImg;
	private Bitmap messageBackground;
	private Bitmap qifuBoxImg;
	private Bitmap backgroundImg;
	private Bitmap foregroundImg;
	private Bitmap nextlv;
	private Bitmap listTitle;
	private Bitmap beforePage;
	private Bitmap nextPage;
	private Bitmap xiaoBackground;
	private Bitmap titleImg;

	/**
	 * Resets the dismissal countdown clock so a reopened window counts from the server's fresh
	 * remaining time, clears cached page data, and asks for the player's own family only when a
	 * role exists; the reply arrives in recvFamilyOwnMessage, which decides which screen to build.
	 */
	@Override
	public void open(byte index) {
		m_dismiss_star_time = 0;
		m_dismiss_time = 0;
		dissmiss_time = 0;
		initDate();
		if (DWGameManager.getInstance().m_role != null) {
			DWGameManager.getInstance().getSendMessage()
					.sendFamilyOwnMessage();
		}
	}

	/**
	 * Clears per-session family data and sets both page counters back to the first page;
	 * listboxMax and supMaxList are kept, so row counts measured on an earlier opening are reused.
	 */
	private void initDate() {
		m_family_name = null;
		m_family_apply_list = null;
		m_family_member_list = null;
		m_family_message = null;
		m_family_content = null;
		m_family_apply_page = 0;
		m_family_apply_amount = 0;
		m_family_member_page = 0;
		m_family_member_amount = 0;
	}

	/**
	 * Resets the first-load flag and netlock so the next opening again waits for three replies
	 * before unlocking, and clears m_family_supList so addRight rebuilds the apply-list panel for
	 * the new frame; selectID -1 tells addRight there is no old panel to remove.
	 */
	@Override
	public void close(byte index) {
		selectID = -1;
		m_family_supList = null;
		m_frame_isFirst = true;
		netlock = 0;
		// Removing the frame from the control manager hides the window; a new frame is built on
		// the next own-family reply.
		DWControlsManager.getInstance().removeControl(m_family_Frame);
		m_family_Frame = null;
	}

	@Override
	public void dispose() {
	}

	private DWPercentBar m_dismiss_bar;
	private DWButton m_dismiss_cancel;
	private DWTextbox m_dismiss_messageBox;
	private DWImageBox m_dismiss_close;
	private DWFrame m_dismiss_frame;

	/**
	 * Builds the frame shown while the family is being dismissed. The chief (position index 2)
	 * gets a remaining-time caption, a progress bar and a cancel button that sends the cancel
	 * request; everyone else gets only a status caption and the bar. The ticking remaining-time
	 * label is added later by logic(), once per second.
	 */
	private void addFamilyDismiss() {
		m_dismiss_frame = new DWFrame((byte) 0);
		m_family_Title = new DWTitle("家族", m_dismiss_frame);
		m_family_Title.setBackground(titleImg, false);
		m_dismiss_frame.addControl(m_family_Title);

		m_dismiss_close = new DWImageBox(closeWimdow);
		m_dismiss_close.setTouchZoomIn(30, 30);
		m_dismiss_close.setNearAnchor(m_family_Title, 24, 24);
		m_dismiss_close.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {

			}

			@Override
			public void OnClick() {
				DWControlsManager.getInstance().removeControl(m_dismiss_frame);
			}
		});
		m_dismiss_frame.addControl(m_dismiss_close);
		m_family_windowBackground = new DWBackground(
				m_dismiss_frame.getShowWidth() - 40,
				m_dismiss_frame.getShowHeight() - 80);
		m_family_windowBackground.setNearAnchor(m_dismiss_frame, 33, 33, 0, -20);
		m_dismiss_frame.addControl(m_family_windowBackground);
		if (m_family_position == 2) {
			m_dismiss_messageBox = new DWTextbox(
					"取消解散剩余时间");
			m_dismiss_messageBox.setNearAnchor(m_family_windowBackground, 3, 3);
			m_dismiss_frame.addControl(m_dismiss_messageBox);

			m_dismiss_bar = new DWPercentBar(
					m_family_windowBackground.getShowWidth() / 2,
					foregroundImg, backgroundImg);
			// The bar is filled from the remaining and total dismissal times read by
			// Family.readOwnMessage or set by recvFamilyDismiss.
			m_dismiss_bar.setPercent((int) m_family.m_dismiss_time,
					(int) m_family.m_dismiss_total_time);
			m_dismiss_bar.setNearAnchor(m_dismiss_messageBox, 17, 33, 0, 5);
			m_dismiss_frame.addControl(m_dismiss_bar);

			m_dismiss_cancel = new DWButton("取消解散", buttonImg);
			m_dismiss_cancel.setDownImage(anxiabutonImg);
			m_dismiss_cancel.setNearAnchor(m_dismiss_bar, 17, 33, 0, 10);
			m_dismiss_cancel.addListener(new DWListener() {

				@Override
				public void OnDoubleClick() {

				}

				@Override
				public void OnClick() {
					DWGameManager.getInstance().showToast("发送取消解散家族请求……",
							Toast.LENGTH_SHORT);
					DWGameManager.getInstance().getSendMessage()
							.sendFamilyCancelDismiss();
				}
			});
			m_dismiss_frame.addControl(m_dismiss_cancel);
		} else {
			m_dismiss_messageBox = new DWTextbox("家族解散中……");
			m_dismiss_messageBox.setNearAnchor(m_family_windowBackground, 3, 3);
			m_dismiss_frame.addControl(m_dismiss_messageBox);

			m_dismiss_bar = new DWPercentBar(
					m_family_windowBackground.getShowWidth() / 2,
					foregroundImg, backgroundImg);
			m_dismiss_bar.setPercent((int) m_family.m_dismiss_time,
					(int) m_family.m_dismiss_total_time);
			m_dismiss_bar.setNearAnchor(m_dismiss_messageBox, 17, 33, 0, 5);
			m_dismiss_frame.addControl(m_dismiss_bar);
		}

		DWControlsManager.getInstance().addControl(m_dismiss_frame);
	}

	DWTextbox familyRule;

	/**
	 * Builds the screen for a player without a family: a name box with a join button, a button
	 * that opens the family list, a create button that opens a smaller name dialog, and a back
	 * button that closes the window. Reached when the verify reply succeeds or the own-family
	 * reply carries an id below 1.
	 */
	private void addFamily() {
		m_family_Frame = new DWFrame((byte) 3);
		m_family_Title = new DWTitle("家族", m_family_Frame);
		m_family_Frame.addControl(m_family_Title);
		DWLabel addFamilyLable = new DWLabel("加入家族名称  ");
		// Centres the label within the left half of the frame and raises it by a tenth of the
		// frame height; e.g. a 600-wide frame and a 120-wide label give an x offset of (300-120)/2
		// = 90.
		addFamilyLable
				.setNearAnchor(m_family_Frame, 6, 6, (m_family_Frame
						.getShowWidth() / 2 - addFamilyLable.getShowWidth()) / 2,
						-(m_family_Frame.getShowHeight() / 10));
		m_family_Frame.addControl(addFamilyLable);
		final DWInputBox famliyName = new DWInputBox(
				m_family_Frame.getShowWidth() / 2, 40, m_family_Frame);
		famliyName.setNearAnchor(addFamilyLable, 6, 10);
		m_family_Frame.addControl(famliyName);
		// 家族列表
		DWButton familyPaiHang = new DWButton("家族列表", buttonImg);
		familyPaiHang.setDownImage(anxiabutonImg);
		familyPaiHang.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {
			}

			@Override
			public void OnClick() {
				DWControlsManager.getInstance().removeControl(m_family_Frame);
				openFamilyList();

			}

		});
		familyPaiHang.setNearAnchor(m_family_Frame, 3, 3, 0,
				m_family_Frame.getShowHeight() / 10);
		m_family_Frame.addControl(familyPaiHang);
		// 创建家族
		DWButton familyCreat = new DWButton("创建家族", buttonImg);
		familyCreat.setDownImage(anxiabutonImg);
		familyCreat.setNearAnchor(familyPaiHang, 17, 33, 0, 30);
		m_family_Frame.addControl(familyCreat);
		familyCreat.addListener(new DWListener() {
			@Override
			public void OnDoubleClick() {

			}

			@Override
			public void OnClick() {

				// The join frame is removed while this dialog is open; cancel puts it back, and a
				// valid create request leaves it removed because the success reply reopens the
				// whole window.
				final DWFrame creat_family_Frame = new DWFrame(450, 250);
				creat_family_Frame.setClickClose(false);
				DWLabel creat_family_label = new DWLabel("创建家族名称  ");
				final DWInputBox creat_family_inputBox = new DWInputBox(200, 40,
						creat_family_Frame);
				creat_family_label.setNearAnchor(creat_family_Frame, 6, 6,
						(250 - creat_family_label.getShowWidth()) / 2, 0);
				creat_family_inputBox.setNearAnchor(creat_family_label, 6, 10);
				creat_family_Frame.addControl(creat_family_label);
				creat_family_Frame.addControl(creat_family_inputBox);

				DWButton creat_family_button1 = new DWButton("创建", buttonImg);
				creat_family_button1.setDownImage(anxiabutonImg);
				creat_family_button1.setNearAnchor(creat_family_Frame, 36, 36,
						5, -5);
				creat_family_button1.addListener(new DWListener() {
					@Override
					public void OnDoubleClick() {
					}

					@Override
					public void OnClick() {

						// Names must be 2 to 6 characters: "a" is too short, "abcdefg" too long,
						// "ab" is sent.
						String msg = creat_family_inputBox.getText();
						if (msg == null || msg.equals("")) {
							DWGameManager.getInstance().showToast("家族名称不能为空",
									Toast.LENGTH_SHORT);
						} else {
							if (msg.length() < 2) {
								DWGameManager.getInstance().showToast(
										"用户名过短!", Toast.LENGTH_SHORT);
							} else {
								if (msg.length() > 6) {
									DWGameManager.getInstance().showToast(
											"用户名过长!", Toast.LENGTH_SHORT);
								} else {
									DWGameManager.getInstance().showToast(
											"发送创建家族请求……", Toast.LENGTH_SHORT);
									// Kept so recvFamilyCreate can store the name on the role,
									// since that handler reads only a status and a message from
									// its reply.
									m_family_name = msg;
									DWControlsManager.getInstance()
											.removeControl(creat_family_Frame);
									DWGameManager.getInstance()
											.getSendMessage()
											.sendFamilyCreate(msg);
								}
							}
						}
					}
				});
				DWButton creat_family_button2 = new DWButton("取消", buttonImg);
				creat_family_button2.setDownImage(anxiabutonImg);
				creat_family_button2.setNearAnchor(creat_family_Frame, 40, 40,
						-5, -5);
				creat_family_button2.addListener(new DWListener() {

					@Override
					public void OnDoubleClick() {
					}

					@Override
					public void OnClick() {
						DWControlsManager.getInstance().addControl(
								m_family_Frame);
						DWControlsManager.getInstance().removeControl(
								creat_family_Frame);
					}
				});
				creat_family_Frame.addControl(creat_family_button1);
				creat_family_Frame.addControl(creat_family_button2);
				DWControlsManager.getInstance().removeControl(m_family_Frame);
				DWControlsManager.getInstance().addControl(creat_family_Frame);

			}
		});
		DWButton Cancer = new DWButton("确定", buttonImg);
		Cancer.setDownImage(anxiabutonImg);
		Cancer.setNearAnchor(m_family_Frame, 36, 36, 10, -10);
		m_family_Frame.addControl(Cancer);
		Cancer.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {

			}

			@Override
			public void OnClick() {

				// The join frame is closed before the name check, so an empty name leaves only the
				// toast on screen; a non-empty name is sent as a join application.
				DWControlsManager.getInstance().removeControl(m_family_Frame);
				String familyText = famliyName.getText();
				if (familyText == null || familyText.equals("")) {
					DWGameManager.getInstance().showToast("家族名称不能为空",
							Toast.LENGTH_SHORT);
				} else {
					DWGameManager.getInstance().showToast(
							"发送加入家族请求，请等待回复……", Toast.LENGTH_SHORT);
					DWGameManager.getInstance().getSendMessage()
							.sendFamilyApplyAddName(familyText);
				}
			}
		});
		DWButton Back = new DWButton("返回", buttonImg);
		Back.setDownImage(anxiabutonImg);
		Back.setNearAnchor(m_family_Frame, 40, 40, -10, -10);
		m_family_Frame.addControl(Back);
		Back.addListener(new DWListener() {
			@Override
			public void OnDoubleClick() {
			}

			@Override
			public void OnClick() {
				// The back button closes the whole window through close().
				close((byte) 0);
			}
		});
		DWControlsManager.getInstance().addControl(m_family_Frame);
	}

	DWLabel supUsernameLb;
	DWInputBox supUsername;
	DWButton supAddUser;
	DWLabel familyNameLb;
	DWInputBox familyName;
	DWButton hebing;

	/**
	 * Builds the tabbed family screen from scratch, replacing any frame already registered with
	 * the control manager. Pages are filled in tab order because addPage2 sizes its backgrounds
	 * from addPage1's controls; the caller adds the frame to the manager after filling its text.
	 */
	private void initFrame() {
		if (DWControlsManager.getInstance().contains(m_family_Frame)) {
			DWControlsManager.getInstance().removeControl(m_family_Frame);
			m_family_Frame = null;
		}
		m_family_Frame = new DWFrame((byte) 0);
		m_family_Frame.setClickClose(false);
		m_family_Title = new DWTitle("家族", m_family_Frame);
		m_family_Title.setBackground(titleImg, false);
		m_family_Frame.addControl(m_family_Title);

		m_family_Close = new DWImageBox(closeWimdow);
		m_family_Close.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {

			}

			@Override
			public void OnClick() {
				close((byte) 0);
			}
		});
		m_family_Close.setTouchZoomIn(30, 30);
		m_family_Close.setNearAnchor(m_family_Title, 10, 10);
		m_family_Frame.addControl(m_family_Close);

		m_family_windowBackground = new DWBackground(
				m_family_Frame.getShowWidth() - 40,
				m_family_Frame.getShowHeight() - 80);
		m_family_windowBackground.setNearAnchor(m_family_Frame, 33, 33, 0, -20);
		m_family_Frame.addControl(m_family_windowBackground);

		m_family_TabControl = new DWTabControl(tabUnSelectImg, tabSelectImg,
				m_family_windowBackground.getShowWidth() - 20,
				m_family_windowBackground.getShowHeight() + 30);
		m_family_TabControl.setNearAnchor(m_family_windowBackground, 17, 17, 0,
				-37);
		// The blessing tab has no page contents; selecting it closes the family frame and opens
		// the separate blessing frame, whose close button returns to tab 0 and re-adds the family
		// frame.
		m_family_TabControl.addListener(new DWListener() {
			@Override
			public void OnDoubleClick() {
			}

			@Override
			public void OnClick() {
				if (m_family_TabControl.getPageIndex() == 3) {
					DWControlsManager.getInstance().removeControl(
							m_family_Frame);
					qifuFrame();
				}
			}
		});
		m_family_Frame.addControl(m_family_TabControl);

		// Page 3 stays empty because the switch has no case for it.
		for (int i = 0; i < m_tabName.length; i++) {
			m_family_pages[i] = new DWTabPage();
			m_family_pages[i].setName(m_tabName[i]);
			switch (i) {
			case 0:
				addPage0();
				break;
			case 1:
				addPage1();
				break;
			case 2:
				addPage2();
				break;
			}
		}
		m_family_TabControl.addTabPages(m_family_pages);

	}

	// 成员
	private int moveX;

	/**
	 * Builds the members page: the family info text on the left with chief-only edit buttons under
	 * it, and on the right the member list with its header and page buttons.
	 */
	private void addPage0() {

		m_famliy_leftBackground = new DWBackground(
				xiaoBackground,
				m_family_TabControl.getShowWidth() / 2 - 15,
				m_family_TabControl.getShowHeight() - tabSelectImg.getHeight()
						- 20);
		m_famliy_leftBackground.setFill(false);
		m_famliy_leftBackground.setNearAnchor(m_family_pages[0], 20, 20, 10, 10);
		m_family_pages[0].addControls(m_famliy_leftBackground);

		m_family_MessageBox = new DWTextbox(
				"     ",
				m_famliy_leftBackground.getShowWidth() - 20,
				m_famliy_leftBackground.getShowHeight() - 15
						- buttonImg.getHeight());
		m_family_MessageBox.setNearAnchor(m_famliy_leftBackground, 17, 17, 0, 5);
		m_family_pages[0].addControls(m_family_MessageBox);

		m_family_rightBackground = new DWBackground(xiaoBackground,
				m_famliy_leftBackground.getShowWidth(),
				m_famliy_leftBackground.getShowHeight());
		m_family_rightBackground.setNearAnchor(m_family_pages[0], 24, 24, -10,
				10);
		m_family_pages[0].addControls(m_family_rightBackground);
		// 修改公告 和 修改宣言
		if (m_family_position == 2) {
			m_family_notice = new DWButton("修改公告", buttonImg);
			m_family_notice.setDownImage(anxiabutonImg);
			m_family_notice.setNearAnchor(m_family_MessageBox, 20, 36, 40, 5);
			m_family_notice.addListener(new DWListener() {

				@Override
				public void OnDoubleClick() {
				}

				@Override
				public void OnClick() {
					// Notice editor: each click on the input box trims it to 30 characters through
					// inputListen, and the send button needs at least 2 characters. The text is
					// parked in m_family_content so recvFamilyModifyNotice applies it only after
					// the server reports success.
					final DWFrame creat_family_Frame = new DWFrame(450, 250);
					DWTextbox creat_family_label = new DWTextbox(
							"家族公告 `<mark c=55FF00>0-30之间</mark>", 100, 50);
					final DWInputBox creat_family_inputBox = new DWInputBox(300,
							180, creat_family_Frame);

					creat_family_label.setNearAnchor(creat_family_Frame, 6, 6,
							(450 - creat_family_label.getShowWidth()
									- creat_family_inputBox.getShowWidth()) / 2,
							-10);
					creat_family_inputBox
							.setNearAnchor(creat_family_label, 6, 10);
					creat_family_inputBox.addListener(new DWListener() {

						@Override
						public void OnDoubleClick() {
						}

						@Override
						public void OnClick() {

							inputListen(creat_family_inputBox);
						}
					});
					creat_family_Frame.addControl(creat_family_label);
					creat_family_Frame.addControl(creat_family_inputBox);
					DWButton creat_family_button1 = new DWButton("修改", buttonImg);
					creat_family_button1.setDownImage(anxiabutonImg);
					creat_family_button1.setNearAnchor(creat_family_Frame, 36,
							36, 5, -5);
					creat_family_button1.addListener(new DWListener() {
						@Override
						public void OnDoubleClick() {
						}

						@Override
						public void OnClick() {

							String msg = creat_family_inputBox.getText();
							if (msg == null || msg.equals("")) {
								DWGameManager.getInstance().showToast(
										"家族家族公告不能为空", Toast.LENGTH_SHORT);
							} else {
								if (msg.length() < 2) {
									DWGameManager.getInstance().showToast(
											"家族公告过短!", Toast.LENGTH_SHORT);
								} else {
									DWGameManager.getInstance().showToast(
											"发送修改家族公告请求……",
											Toast.LENGTH_SHORT);
									DWControlsManager.getInstance()
											.removeControl(creat_family_Frame);
									m_family_content = msg;
									DWGameManager.getInstance()
											.getSendMessage()
											.sendFamilyModifyNotice(msg);
								}
							}
						}
					});
					DWButton creat_family_button2 = new DWButton("取消", buttonImg);
					creat_family_button2.setDownImage(anxiabutonImg);
					creat_family_button2.setNearAnchor(creat_family_Frame, 40,
							40, -5, -5);
					creat_family_button2.addListener(new DWListener() {

						@Override
						public void OnDoubleClick() {
						}

						@Override
						public void OnClick() {
							DWControlsManager.getInstance().removeControl(
									creat_family_Frame);
						}
					});
					creat_family_Frame.addControl(creat_family_button1);
					creat_family_Frame.addControl(creat_family_button2);
					DWControlsManager.getInstance()
							.addControl(creat_family_Frame);
				}
			});

			m_family_pages[0].addControls(m_family_notice);

			m_family_manifesto = new DWButton("修改宣言", buttonImg);
			m_family_manifesto.setDownImage(anxiabutonImg);
			m_family_manifesto
					.setNearAnchor(m_family_MessageBox, 24, 40, -40, 5);
			m_family_manifesto.addListener(new DWListener() {
				@Override
				public void OnDoubleClick() {
				}

				@Override
				public void OnClick() {
					// Manifesto editor with the notice editor's rules. Both editors share
					// m_family_content, so whichever text was sent last is what a success reply
					// applies.
					final DWFrame creat_family_Frame = new DWFrame(450, 250);
					DWTextbox creat_family_label = new DWTextbox(
							"家族宣言 `<mark c=55FF00>0-30之间</mark>", 100, 50);
					final DWInputBox creat_family_inputBox = new DWInputBox(300,
							180, creat_family_Frame);

					creat_family_label.setNearAnchor(creat_family_Frame, 6, 6,
							(450 - creat_family_label.getShowWidth()
									- creat_family_inputBox.getShowWidth()) / 2,
							-10);
					creat_family_inputBox
							.setNearAnchor(creat_family_label, 6, 10);
					creat_family_inputBox.addListener(new DWListener() {

						@Override
						public void OnDoubleClick() {
						}

						@Override
						public void OnClick() {

							inputListen(creat_family_inputBox);
						}
					});
					creat_family_Frame.addControl(creat_family_label);
					creat_family_Frame.addControl(creat_family_inputBox);
					DWButton creat_family_button1 = new DWButton("修改", buttonImg);
					creat_family_button1.setDownImage(anxiabutonImg);
					creat_family_button1.setNearAnchor(creat_family_Frame, 36,
							36, 5, -5);
					creat_family_button1.addListener(new DWListener() {
						@Override
						public void OnDoubleClick() {
						}

						@Override
						public void OnClick() {

							String msg = creat_family_inputBox.getText();
							if (msg == null || msg.equals("")) {
								DWGameManager.getInstance().showToast(
										"家族宣言不能为空", Toast.LENGTH_SHORT);
							} else {
								if (msg.length() < 2) {
									DWGameManager.getInstance().showToast(
											"家族宣言过短!", Toast.LENGTH_SHORT);
								} else {
									DWGameManager.getInstance().showToast(
											"发送修改家族宣言请求……",
											Toast.LENGTH_SHORT);
									DWControlsManager.getInstance()
											.removeControl(creat_family_Frame);
									m_family_content = msg;
									DWGameManager.getInstance()
											.getSendMessage()
											.sendFamilyModifyManifesto(msg);
								}
							}
						}
					});
					DWButton creat_family_button2 = new DWButton("取消", buttonImg);
					creat_family_button2.setDownImage(anxiabutonImg);
					creat_family_button2.setNearAnchor(creat_family_Frame, 40,
							40, -5, -5);
					creat_family_button2.addListener(new DWListener() {

						@Override
						public void OnDoubleClick() {
						}

						@Override
						public void OnClick() {
							DWControlsManager.getInstance().removeControl(
									creat_family_Frame);
						}
					});
					creat_family_Frame.addControl(creat_family_button1);
					creat_family_Frame.addControl(creat_family_button2);
					DWControlsManager.getInstance()
							.addControl(creat_family_Frame);

				}
			});

			m_family_pages[0].addControls(m_family_manifesto);
		}
		m_family_listTitle = new DWBackground(listTitle,
				m_family_rightBackground.getShowWidth() - 10, 30);
		m_family_listTitle.setNearAnchor(m_family_rightBackground, 17, 17, 0,
				10);
		m_family_pages[0].addControls(m_family_listTitle);

		// Splits the header width into five equal steps and places the four column labels at steps
		// 1 to 4; e.g. a 400-wide header gives moveX 80 and labels at 80, 160, 240 and 320.
		moveX = m_family_listTitle.getShowWidth()
				/ (family_listTitle_str.length + 1);
		for (int i = 0; i < family_listTitle_str.length; i++) {
			m_family_listLable[i] = new DWLabel(family_listTitle_str[i]);
			m_family_listLable[i].setBackgroundColor(1193046);
			m_family_listLable[i].setNearAnchor(m_family_listTitle, 3, 6, moveX
					* (1 + i), 0);
			m_family_pages[0].addControls(m_family_listLable[i]);
		}

		m_family_pageNum = new DWTextbox("  0/0  ");
		m_family_pageNum.setNearAnchor(m_family_rightBackground, 33, 33, 0, -5);
		m_family_pages[0].addControls(m_family_pageNum);

		m_family_brforePage = new DWImageBox(beforePage);
		m_family_brforePage.setNearAnchor(m_family_pageNum, 10, 6, -10, 0);
		m_family_brforePage.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {
			}

			@Override
			public void OnClick() {
				if (m_family_member_page == 0) {
					DWGameManager.getInstance().showToast("这已经是第一页了",
							Toast.LENGTH_SHORT);
				} else {
					// Pages are 0-based; requests ask for listboxMax rows and lock network id 1004
					// until recvFamilyMemberList unlocks it.
					DWGameManager
							.getInstance()
							.getSendMessage()
							.sendFamilyMemberList(
									(short) (m_family_member_page - 1),
									listboxMax);
					DWGameManager.getInstance().getSendMessage()
							.lockNetwork(1004);
				}
			}
		});
		m_family_pages[0].addControls(m_family_brforePage);

		m_family_nextPage = new DWImageBox(nextPage);
		m_family_nextPage.setNearAnchor(m_family_pageNum, 6, 10, 10, 0);
		m_family_nextPage.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {
			}

			@Override
			public void OnClick() {
				// With m_family_member_amount pages the last valid index is amount-1; e.g. amount
				// 3 allows moving forward only from pages 0 and 1.
				if (m_family_member_page < m_family_member_amount - 1) {
					DWGameManager
							.getInstance()
							.getSendMessage()
							.sendFamilyMemberList(
									(short) (m_family_member_page + 1),
									listboxMax);
					DWGameManager.getInstance().getSendMessage()
							.lockNetwork(1004);
				} else {
					DWGameManager.getInstance().showToast("这已经是最后一页了",
							Toast.LENGTH_SHORT);
				}

			}
		});
		m_family_pages[0].addControls(m_family_nextPage);

		m_family_Listbox = new DWListbox(
				m_family_MessageBox.getShowWidth(),
				m_family_MessageBox.getShowHeight()
						- m_family_listTitle.getShowHeight() - 10
						- m_family_pageNum.getShowHeight());
		m_family_Listbox
				.setNearAnchor(m_family_listTitle, 17, 33, 0, 5);
		m_family_pages[0].addControls(m_family_Listbox);
		// Measured once from how many one-line textboxes fit in the listbox, e.g. 300/30 gives 10
		// rows; the value is never reset, so later openings reuse it.
		if (listboxMax <= 0) {
			DWTextbox text = new DWTextbox("  ");
			listboxMax = (short) (m_family_Listbox.getShowHeight() / text
					.getShowHeight());// 控制子项个数
			Tools.debugPrintln("listboxMax-----------------------》"
					+ listboxMax);
		}
		m_family_Listbox.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {
			}

			@Override
			public void OnClick() {

				// The touch index reads straight into m_family_member_list, so the listbox rows
				// and that array must stay in the same order. Touching your own row only shows a
				// toast.
				if (m_family_member_list[m_family_Listbox.getTouchIndex()] != null) {
					if (m_family_member_list[m_family_Listbox.getTouchIndex()].m_gameID == DWGameManager
							.getInstance().m_role.m_gameId) {
						DWGameManager.getInstance().showToast("这是你自己！",
								Toast.LENGTH_SHORT);
					} else {
						// Menu row 0 (view info, send mail) is the default; a chief touching a
						// member gets row 1 with promote, and touching an elder gets row 2 with
						// depose.
						int menuIndex = 0;
						if (m_family_position == 2) {
							if (m_family_member_list[m_family_Listbox.getTouchIndex()].m_position == FAMILY_POSITION_MEMBER) {
								menuIndex = 1;
							} else if (m_family_member_list[m_family_Listbox
									.getTouchIndex()].m_position == FAMILY_POSITION_ELDER) {
								menuIndex = 2;
							}
						}
						final String[] popMenu = FAMILY_MEMBER_MENU[menuIndex];
						final DWPopMenu itemMenu = new DWPopMenu(popMenu,
								popMenuImg);
						itemMenu.setDownImage(popAnxiaMenuImg);
						itemMenu.addListener(new DWListener() {
							@Override
							public void OnDoubleClick() {
							}

							@Override
							public void OnClick() {
								// The popup removes itself before the chosen action runs.
								m_family_Frame.removeControl(itemMenu);
								ItemKeyListener(itemMenu.getIndex(), popMenu);
							}
						});

						m_family_Frame.addControl(itemMenu);
					}
				}
			}
		});
	}

	/**
	 * 限制输入字符长度
	 * 
	 * @param input
	 */
	private void inputListen(DWInputBox input) {
		// Text longer than 30 characters is cut to its first 30 and a system notice is posted;
		// shorter text is left alone.
		String input_str = input.getText();
		if (input_str.length() > 30) {
			input_str = input_str.substring(0, 30);
			input.setText(input_str);
			DWGameManager.getInstance().addSystemInfo(1, "输入字符超过30了！");
		}
	}

	/**
	 * Acts on the chosen member menu entry by comparing its label text, so the strings in
	 * FAMILY_MEMBER_MENU and the comparisons below must match exactly. The member is taken from
	 * the listbox's touch index when the entry is chosen; expel, hand over chief, promote and
	 * depose first show a confirm box and send only when its result is 1.
	 */
	private void ItemKeyListener(final int buttonID, final String[] buttonMenu) {
		final int roleIndex = m_family_Listbox.getTouchIndex();
		final long memberID = m_family_member_list[roleIndex].m_gameID;
		if (buttonMenu[buttonID].equals("查看信息")) {
			Tools.debugPrintln("gameid" + m_family_member_list[roleIndex].m_gameID);
			DWGameManager.getInstance().getSendMessage()
					.sendSeeOtherRoleInfo(m_family_member_list[roleIndex].m_gameID);
		} else if (buttonMenu[buttonID].equals("发送信件")) {
			// Mail goes through the mail window: the family frame is hidden, the mail window opens
			// on its second tab and the recipient box is prefilled with the member's name.
			DWControlsManager.getInstance().removeControl(m_family_Frame);
			UIWindows.getInstance().m_mail.open((byte) 0);
			UIWindows.getInstance().m_mail.m_tabcontrol.setSelectPage(1);
			UIWindows.getInstance().m_mail.m_send_recv_ib
					.setText(m_family_member_list[roleIndex].m_name);
		} else if (buttonMenu[buttonID].equals("开除成员")) {
			Tools.debugPrintln("开除成员");
			final DWMessageBox msg = new DWMessageBox("提示", "确定要开除成员？");
			msg.addListener(new DWListener() {

				@Override
				public void OnDoubleClick() {

				}

				@Override
				public void OnClick() {

					DWControlsManager.getInstance().removeControl(msg);
					if (msg.getResult() == 1) {
						DWGameManager.getInstance().getSendMessage()
								.sendFamilyExpel(memberID);
					}
				}
			});
			DWControlsManager.getInstance().addControl(msg);

		} else if (buttonMenu[buttonID].equals("禅让族长")) {
			Tools.debugPrintln("禅让族长");
			final DWMessageBox msg = new DWMessageBox("提示", "确定要禅让族长？");
			msg.addListener(new DWListener() {

				@Override
				public void OnDoubleClick() {

				}

				@Override
				public void OnClick() {

					DWControlsManager.getInstance().removeControl(msg);
					if (msg.getResult() == 1) {
						DWGameManager.getInstance().getSendMessage()
								.sendFamilyDemiseSheikh(memberID);
					}
				}
			});
			DWControlsManager.getInstance().addControl(msg);

		} else if (buttonMenu[buttonID].equals("提拔长老")) {
			Tools.debugPrintln("提拔长老");
			final DWMessageBox msg = new DWMessageBox("提示", "确定要提拔长老？");
			msg.addListener(new DWListener() {

				@Override
				public void OnDoubleClick() {

				}

				@Override
				public void OnClick() {

					DWControlsManager.getInstance().removeControl(msg);
					if (msg.getResult() == 1) {
						DWGameManager
								.getInstance()
								.getSendMessage()
								.sendFamilySetElder(
										(byte) FAMILY_SETELDER_PROMOTION,
										memberID);

					}
				}
			});
			DWControlsManager.getInstance().addControl(msg);

		} else if (buttonMenu[buttonID].equals("免职长老")) {
			Tools.debugPrintln("免职长老");
			final DWMessageBox msg = new DWMessageBox("提示", "确定要免职长老？");
			msg.addListener(new DWListener() {

				@Override
				public void OnDoubleClick() {

				}

				@Override
				public void OnClick() {

					DWControlsManager.getInstance().removeControl(msg);
					if (msg.getResult() == 1) {
						DWGameManager
								.getInstance()
								.getSendMessage()
								.sendFamilySetElder(
										(byte) FAMILY_SETELDER_DEPOSE,
										memberID);
					}
				}
			});
			DWControlsManager.getInstance().addControl(msg);

		}
	}

	private String m_family_supTips = "<mark c=FFBB11>家族成员完成任务，参与竞技场或副本活动可以提升家族等级</mark>";

	/**
	 * Builds the levels page: current-level facts on the left, next-level facts on the right with
	 * an arrow image between them, and a tip strip along the bottom. The left background's size is
	 * reused by addPage2, so this page must exist first.
	 */
	private void addPage1() {
		m_family_lvleftBackground = new DWBackground(xiaoBackground,
				m_family_TabControl.getShowWidth() / 2 - 15,
				m_family_TabControl.getShowHeight() - tabSelectImg.getHeight()
						- 20 - 30);
		m_family_lvleftBackground.setNearAnchor(m_family_pages[1], 20, 20, 10,
				10);
		m_family_pages[1].addControls(m_family_lvleftBackground);
		m_family_lvrightBackground = new DWBackground(xiaoBackground,
				m_family_lvleftBackground.getShowWidth(),
				m_family_lvleftBackground.getShowHeight());
		m_family_lvrightBackground.setNearAnchor(m_family_pages[1], 24, 24,
				-10, 10);
		m_family_pages[1].addControls(m_family_lvrightBackground);
		m_family_lv1 = new DWTextbox(
				"   ",
				m_family_lvleftBackground.getShowWidth() - 20,
				m_family_lvleftBackground.getShowHeight() - 20);
		m_family_lv1.setNearAnchor(m_family_lvleftBackground, 3, 3);
		m_family_pages[1].addControls(m_family_lv1);
		m_family_lv2 = new DWTextbox(
				"   ",
				m_family_lvrightBackground.getShowWidth() - 20,
				m_family_lvrightBackground.getShowHeight() - 20);
		m_family_lv2.setNearAnchor(m_family_lvrightBackground, 3, 3);
		m_family_pages[1].addControls(m_family_lv2);

		m_family_lvBackground = new DWBackground(messageBackground,
				m_family_TabControl.getShowWidth() - 20, 30);
		m_family_lvBackground.setNearAnchor(m_family_pages[1], 33, 33, 0, -10);
		m_family_pages[1].addControls(m_family_lvBackground);

		DWTextbox lvTips = new DWTextbox(
				m_family_supTips);
		lvTips.setNearAnchor(m_family_lvBackground, 3, 3);
		m_family_pages[1].addControls(lvTips);
		m_family_nextlv = new DWImageBox(nextlv);
		m_family_nextlv.setNearAnchor(m_family_lvleftBackground, 10, 10, 20,
				-20);
		m_family_pages[1].addControls(m_family_nextlv);

	}

	private String[] m_family_buttonStr;
	private DWBackground m_family_lvBackground;

	private void addPage2() {
		Tools.debugPrintln("职位：" + m_family_position);
		// m_family_position is the role position minus one, so a member (0) gets only the leave
		// button, an elder (1) adds invite, and a chief (2) also gets merge and dismiss.
		m_family_buttonStr = FAMILY_MANAGE_MENU[m_family_position];
		m_family_superviseBackground = new DWBackground(xiaoBackground,
				m_family_lvleftBackground.getShowWidth(),
				m_family_lvleftBackground.getShowHeight());
		m_family_superviseBackground.setNearAnchor(m_family_pages[2], 24, 24,
				-10, 10);
		m_family_pages[2].addControls(m_family_superviseBackground);

		m_family_buttonBackground = new DWBackground(xiaoBackground,
				m_family_lvleftBackground.getShowWidth(),
				m_family_lvleftBackground.getShowHeight());
		m_family_buttonBackground.setNearAnchor(m_family_pages[2], 20, 20, 10,
				10);
		m_family_pages[2].addControls(m_family_buttonBackground);
		// Starts with the apply-list panel on the right; selectID is set afterwards because
		// addRight compares the requested panel against the previous value.
		addRight(0);
		selectID = 0;
		int moveX = 0;
		// Two columns with three equal gaps: e.g. a 400-wide background and 100-wide buttons give
		// moveX (400-200)/3 = 66.
		moveX = (m_family_buttonBackground.getShowWidth() - buttonImg
				.getWidth() * 2) / 3;
		// Rows are the button count rounded up over two, and the spare height is split into rows+1
		// gaps; e.g. four buttons give two rows, and a 300-high background with 50-high buttons
		// gives (300-100)/3 = 66.
		int movey = (m_family_buttonBackground.getShowHeight() - (buttonImg
				.getHeight() * ((m_family_buttonStr.length + 1) / 2)))
				/ ((m_family_buttonStr.length + 1) / 2 + 1);
		for (int i = 0; i < m_family_buttonStr.length; i++) {
			final int type = i;
			m_family_button[i] = new DWButton(m_family_buttonStr[i], buttonImg);
			m_family_button[i].setDownImage(anxiabutonImg);
			// Button i sits in column i%2 and row i/2: x = column*(width+moveX)+moveX, y =
			// (row+1)*movey + row*height. With the numbers above, button 3 lands at x 232, y 182.
			m_family_button[i].setNearAnchor(m_family_pages[2], 20, 20, i % 2
					* (buttonImg.getWidth() + moveX)
					+ moveX, (i / 2 + 1) * movey + (i / 2 * buttonImg.getHeight()));
			m_family_pages[2].addControls(m_family_button[i]);
			m_family_button[i].addListener(new DWListener() {

				@Override
				public void OnDoubleClick() {

				}

				@Override
				public void OnClick() {
					ButtonListener(type, m_family_buttonStr);
				}
			});
		}

		m_family_tipsBackground = new DWBackground(messageBackground,
				m_family_TabControl.getShowWidth() - 20, 30);
		m_family_tipsBackground.setNearAnchor(m_family_pages[2], 33, 33, 0, -10);
		m_family_pages[2].addControls(m_family_tipsBackground);

		DWTextbox supTips = new DWTextbox(
				m_family_supTips);
		supTips.setNearAnchor(m_family_tipsBackground, 3, 3);
		m_family_pages[2].addControls(supTips);

	}

	/**
	 * Which right-hand panel of the management page is shown: -1 none, 0 apply list, 1 invite
	 * form, 2 merge form.
	 */
	private int selectID=-1;
	/** 申请列表每页显示的条数 */
	private short supMaxList = 0;

	/**
	 * Invite and merge swap the right-hand panel; every other button first restores the apply list
	 * if another panel was showing, then acts: dismiss and leave ask for confirmation and send on
	 * result 1, and blessing hides the family frame and opens the blessing frame.
	 */
	private void ButtonListener(final int buttonID, final String[] buttonMenu) {
		if (buttonMenu[buttonID].equals("邀请入族")) {
			addRight(1);
			selectID = 1;
		} else if (buttonMenu[buttonID].equals("家族合并")) {
			addRight(2);
			selectID = 2;
		} else  {
			if (selectID!=0) {
				addRight(0);
				selectID = 0;
			}
			if (buttonMenu[buttonID].equals("家族解散")) {
				Tools.debugPrintln("家族解散");
				final DWMessageBox msg = new DWMessageBox("提示", "确定要解散家族？");
				msg.addListener(new DWListener() {

					@Override
					public void OnDoubleClick() {

					}

					@Override
					public void OnClick() {

						DWControlsManager.getInstance().removeControl(msg);
						if (msg.getResult() == 1) {
							DWGameManager.getInstance().getSendMessage()
									.sendFamilyDismiss();
						}
					}
				});
				DWControlsManager.getInstance().addControl(msg);

			} else if (buttonMenu[buttonID].equals("参与祈福")) {
				DWControlsManager.getInstance().removeControl(m_family_Frame);
				qifuFrame();
				Tools.debugPrintln("参与祈福");
			} else if (buttonMenu[buttonID].equals("退出家族")) {
				Tools.debugPrintln("退出家族");
				final DWMessageBox msg = new DWMessageBox("提示", "确定要退出家族？");
				msg.addListener(new DWListener() {

					@Override
					public void OnDoubleClick() {

					}

					@Override
					public void OnClick() {

						DWControlsManager.getInstance().removeControl(msg);
						if (msg.getResult() == 1) {
							DWGameManager.getInstance().getSendMessage()
									.sendFamilyConfirmLeave();
						}
					}
				});
				DWControlsManager.getInstance().addControl(msg);
			}
		}
	}

	/**
	 * Swaps the right-hand panel only when the requested type differs from the current one,
	 * removing the old panel first. The apply-list controls are created once per opening and
	 * re-attached on later switches, while the invite and merge forms are rebuilt each time, so
	 * text typed into them is lost when switching away.
	 */
	private void addRight(int type) {

		if (type != selectID) {
			if (selectID!=-1) {
				removeRight();
			}
			switch (type) {
			case 0:
				// m_family_supList is null on the first switch to this panel after each close().
				if (m_family_supList == null) {

					m_family_supPageNum = new DWTextbox("  0/0  ");
					m_family_supPageNum.setNearAnchor(
							m_family_superviseBackground, 33, 33, 0, -5);

					m_family_supBeforPage = new DWImageBox(beforePage);
					m_family_supBeforPage.setNearAnchor(m_family_supPageNum, 10,
							6, -10, 0);
					m_family_supBeforPage.addListener(new DWListener() {

						@Override
						public void OnDoubleClick() {

						}

						@Override
						public void OnClick() {
							if (m_family_apply_page == 0) {
								DWGameManager.getInstance().showToast(
										"这已经是第一页了", Toast.LENGTH_SHORT);
							} else {
								DWGameManager
										.getInstance()
										.getSendMessage()
										.sendFamilyApplyList(
												(short) (m_family_apply_page - 1),
												supMaxList);
								DWGameManager.getInstance().getSendMessage()
										.lockNetwork(1004);
							}
						}
					});
					m_family_supNextPage = new DWImageBox(nextPage);
					m_family_supNextPage.setNearAnchor(m_family_supPageNum, 6,
							10, 10, 0);
					m_family_supNextPage.addListener(new DWListener() {

						@Override
						public void OnDoubleClick() {

						}

						@Override
						public void OnClick() {
							if (m_family_apply_page < m_family_apply_amount - 1) {
								DWGameManager
										.getInstance()
										.getSendMessage()
										.sendFamilyApplyList(
												(short) (m_family_apply_page + 1),
												supMaxList);
								DWGameManager.getInstance().getSendMessage()
										.lockNetwork(1004);
							} else {
								DWGameManager.getInstance().showToast(
										"这已经是最后一页了", Toast.LENGTH_SHORT);
							}
						}
					});
					m_family_supList = new DWListbox(
							m_family_superviseBackground.getShowWidth(),
							m_family_superviseBackground.getShowHeight() - 20
									- m_family_supPageNum.getShowHeight());
					m_family_supList.setNearAnchor(
							m_family_superviseBackground, 17, 17, 0, 10);
					// Rows per apply page, measured once like listboxMax and kept for later
					// openings; recvFamilyApplyList sizes m_family_apply_list by it, and
					// apply-list requests ask the server for this many rows.
					if (supMaxList <= 0) {
						DWTextbox text = new DWTextbox("  ");
						supMaxList = (short) (m_family_supList
								.getShowHeight() / text.getShowHeight());// 控制子项个数
						Tools.debugPrintln("supMaxList-----------------------》"
								+ supMaxList);
					}
					// One fixed textbox per row; replies only change their text through
					// setListbox, so the row count stays at supMaxList.
					m_family_supTextbox = new DWTextbox[supMaxList];
					for (int i = 0; i < supMaxList; i++) {
						DWListSubItem item = new DWListSubItem();
						m_family_supTextbox[i] = new DWTextbox("  ", m_family_supList.getShowWidth());
						m_family_supTextbox[i].setNearAnchor(item, 20, 20);
						item.addControls(m_family_supTextbox[i]);
						m_family_supList.addSubItem(item);
					}
					m_family_supList.addListener(new DWListener() {

						@Override
						public void OnDoubleClick() {

						}

						@Override
						public void OnClick() {
							// Touches do nothing when m_family_position equals
							// FAMILY_POSITION_NONE (0); empty rows are skipped as well.
							if (m_family_position == FAMILY_POSITION_NONE) {

							} else {
								if (m_family_apply_list[m_family_supList
										.getTouchIndex()] == null) {
									return;
								} else {
									final DWPopMenu applyAdd = new DWPopMenu(
											FAMILY_LIST_MENU, popMenuImg);
									applyAdd.setDownImage(popAnxiaMenuImg);
									applyAdd.addListener(new DWListener() {

										@Override
										public void OnDoubleClick() {

										}

										@Override
										public void OnClick() {
											// The entry is looked up again from the current touch
											// index when the choice is made; menu index 0 sends
											// FAMILY_RATIFY_TYPE_FAMILY and index 1 sends
											// FAMILY_RATIFY_TYPE_ROLE along with the entry's type
											// and id.
											List list = m_family_apply_list[m_family_supList
													.getTouchIndex()];
											m_family_Frame
													.removeControl(applyAdd);
											switch (applyAdd.getIndex()) {
											case 0:
												DWGameManager
														.getInstance()
														.getSendMessage()
														.sendFamilyRatifyAdd(
																list.m_type,
																list.m_id,
																FAMILY_RATIFY_TYPE_FAMILY);
												break;
											case 1:
												DWGameManager
														.getInstance()
														.getSendMessage()
														.sendFamilyRatifyAdd(
																list.m_type,
																list.m_id,
																FAMILY_RATIFY_TYPE_ROLE);
												break;
											default:
												break;
											}

										}
									});
									m_family_Frame.addControl(applyAdd);
								}
							}
						}
					});
				}
				// The cached apply-list controls are attached to page 2 on every switch back to
				// panel 0.
				m_family_pages[2].addControls(m_family_supList);
				m_family_pages[2].addControls(m_family_supPageNum);
				m_family_pages[2].addControls(m_family_supBeforPage);
				m_family_pages[2].addControls(m_family_supNextPage);
				break;
			case 1:
				// Invite form: a player-name box and a send button; an empty name only shows a
				// toast.
				supUsernameLb = new DWLabel("玩家名称");

				supUsername = new DWInputBox(
						m_family_superviseBackground.getShowWidth() / 2,
						3 * supUsernameLb.getShowHeight() / 2, m_family_Frame);
				supAddUser = new DWButton("邀请入族", buttonImg);
				supUsernameLb.setNearAnchor(m_family_superviseBackground, 6, 6,
						20, 10);
				supUsername.setNearAnchor(supUsernameLb, 6, 10, 5, 0);
				supAddUser.setNearAnchor(m_family_superviseBackground, 40, 40,
						-20, -20);
				supAddUser.addListener(new DWListener() {

					@Override
					public void OnDoubleClick() {

					}

					@Override
					public void OnClick() {

						String username = supUsername.getText();
						if (username == null || username.equals("")) {
							DWGameManager.getInstance().showToast("请输入玩家名称",
									Toast.LENGTH_SHORT);
						} else {
							DWGameManager.getInstance().getSendMessage()
									.sendFamilyInviteAddName(username);
						}
					}
				});
				m_family_pages[2].addControls(supUsernameLb);
				m_family_pages[2].addControls(supUsername);
				m_family_pages[2].addControls(supAddUser);
				break;
			case 2:
				// Merge form: a family-name box, the merge rules text and a send button, which
				// shows its toast right after sending, before any reply.
				familyNameLb = new DWLabel("家族名称");

				familyName = new DWInputBox(
						m_family_superviseBackground.getShowWidth() / 2,
						3 * familyNameLb.getShowHeight() / 2, m_family_Frame);
				familyRule = new DWTextbox(
						"家族合并规则：`1.邀请家族的等级及成员数量不大于等于被邀请家族。`2.邀请家族与被邀请家族的人员数量不可超过合并后家族的人口上限。`3.合并后被邀请家族将消失，请慎重决定。",
						m_family_superviseBackground.getShowWidth() - 30);
				hebing = new DWButton("合并家族", buttonImg);
				familyRule.setNearAnchor(m_family_superviseBackground, 3, 3, 0,
						0);
				familyNameLb.setNearAnchor(m_family_superviseBackground, 20, 20,
						0, 10);
				familyName.setNearAnchor(familyNameLb, 6, 10, 5, 0);
				hebing.setNearAnchor(m_family_superviseBackground, 40, 40, -20,
						-10);
				hebing.addListener(new DWListener() {

					@Override
					public void OnDoubleClick() {

					}

					@Override
					public void OnClick() {

						String familyNameText = familyName.getText();
						if (familyNameText == null || familyNameText.equals("")) {
							DWGameManager.getInstance().showToast("请输入家族名称",
									Toast.LENGTH_SHORT);
						} else {
							DWGameManager.getInstance().getSendMessage()
									.sendFamilyApplyMerge(familyNameText);
							DWGameManager.getInstance().showToast("请求已发送",
									Toast.LENGTH_SHORT);
						}
					}
				});
				m_family_pages[2].addControls(familyNameLb);
				m_family_pages[2].addControls(familyName);
				m_family_pages[2].addControls(familyRule);
				m_family_pages[2].addControls(hebing);
				break;
			}
		}
	}

	/**
	 * Detaches the controls of the panel named by selectID from page 2 without discarding them;
	 * the caller then attaches the new panel.
	 */
	private void removeRight() {
		switch (selectID) {
		case 0:
			m_family_pages[2].removeControl(m_family_supList);
			m_family_pages[2].removeControl(m_family_supPageNum);
			m_family_pages[2].removeControl(m_family_supBeforPage);
			m_family_pages[2].removeControl(m_family_supNextPage);
			break;
		case 1:
			m_family_pages[2].removeControl(supUsernameLb);
			m_family_pages[2].removeControl(supUsername);
			m_family_pages[2].removeControl(supAddUser);
			break;
		case 2:
			m_family_pages[2].removeControl(familyNameLb);
			m_family_pages[2].removeControl(familyName);
			m_family_pages[2].removeControl(familyRule);
			m_family_pages[2].removeControl(hebing);
			break;
		}
	}

	/**
	 * Formats rows for either member or apply arrays, stopping at the first null entry so the
	 * remaining strings stay null. Members read name, grade, vocation and position; the vocation
	 * table is indexed by m_vocation+1 and positions by m_position-1. Apply entries read as a
	 * player's join request or a family's merge request depending on m_type.
	 */
	private String[] getSting(Object[] obj) {
		String[] msg = new String[obj.length];
		if (obj instanceof SimpleRole[]) {
			SimpleRole[] role = (SimpleRole[]) obj;
			for (int i = 0; i < msg.length; i++) {
				if (obj[i] == null) {
					break;
				}
				msg[i] = "";
				msg[i] += role[i].m_name;
				msg[i] += "   ";
				msg[i] += role[i].m_grade;
				msg[i] += "   ";
				msg[i] += Role.ROLE_VOCATION_LIST[role[i].m_vocation + 1];
				msg[i] += "   ";
				msg[i] += FAMILY_POSITION[role[i].m_position - 1];
			}
			return msg;
		} else if (obj instanceof List[]) {
			List[] list = (List[]) obj;
			for (int i = 0; i < msg.length; i++) {
				if (obj[i] == null) {
					break;
				}
				msg[i] = "";
				if (list[i].m_type == FAMILY_APPLY_TYPE_ROLE) {
					msg[i] += ("玩家" + list[i].m_name + "申请加入家族");
				} else {
					msg[i] += (list[i].m_name + "家族申请合并家族");
				}
			}
			return msg;
		}
		return msg;
	}

	/**
	 * Rebuilds the member listbox from one page: four labels per row at the header's moveX steps,
	 * with level and contribution shown as "-" and all labels recoloured for offline members,
	 * whose records carry neither value. The page indicator shows page+1 of the total, e.g. page 0
	 * of 3 reads 1/3.
	 */
	private void addListMessage(SimpleRole[] role) {

		m_family_Listbox.removeAllSubItem();
		for (int i = 0; i < role.length; i++) {
			DWListSubItem item = new DWListSubItem();
			DWLabel[] lable = new DWLabel[4];
			lable[0] = new DWLabel(role[i].m_name);
			String lv;
			String contrbution;
			if (role[i].m_online) {
				lv = role[i].m_grade + "";
				contrbution = role[i].m_contrbution + "";
			} else {
				lv = "-";
				contrbution = "-";
			}
			lable[1] = new DWLabel(lv);
			lable[2] = new DWLabel(contrbution);
			lable[3] = new DWLabel(FAMILY_POSITION[role[i].m_position - 1]);

			for (int j = 0; j < 4; j++) {
				item.addControls(lable[j]);
				lable[j].setBackgroundColor(1193046);
				if (!role[i].m_online) {
					lable[j].setTextColor(0xFF818080);
				}
				lable[j].setNearAnchorUn(item, 17, 20, moveX * (1 + j), 0);
			}
			item.setAutoWideHigh(false);
			item.setShowWideHigh(m_family_Listbox.getShowWidth(),
					lable[0].getShowHeight() + 5);
			m_family_Listbox.addSubItem(item);
		}
		m_family_pageNum.setText("  " + (m_family_member_page + 1) + "/"
				+ m_family_member_amount + "  ");
	}

	/**
	 * Copies up to maxLength strings into the matching textboxes, writing a space where the string
	 * is null so old text is cleared; both arrays need at least maxLength entries. A null or empty
	 * string array leaves every textbox unchanged.
	 */
	private void setListbox(String[] msgList, DWTextbox[] msgListbox,
			int maxLength) {
		if (msgList == null || msgList.length <= 0) {
			return;
		}
		for (int i = 0; i < maxLength; i++) {
			if (msgList[i] != null) {
				msgListbox[i].setText(msgList[i]);
			} else {
				msgListbox[i].setText(" ");
			}
		}
	}

	/**
	 * Joins the lines, each followed by a backtick, the separator this file's display strings use
	 * between lines; e.g. {"a","b"} becomes "a`b`". A null or empty array leaves the box
	 * unchanged.
	 */
	private void setTextbox(String[] msgList, DWTextbox msgBox) {
		if (msgList == null || msgList.length <= 0) {
			return;
		}
		String msg = "";
		for (int i = 0; i < msgList.length; i++) {
			msg += msgList[i] + "`";
		}
		msgBox.setText(msg);
	}

	/**
	 * 祈福
	 */

	private void qifuFrame() {
		// Stops any running draw first so a reopened blessing frame starts without an animation in
		// progress; the frame is then rebuilt from m_family's prize list.
		luckyStop();

		m_qifu_frame = new DWFrame((byte) 0);
		m_qifu_frame.setClickClose(false);
		m_qifu_title = new DWTitle("祈福", m_qifu_frame);
		m_qifu_title.setBackground(UIWindows.createImage("/img/newui/qifu_1.gnp"),
				false);
		m_qifu_frame.addControl(m_qifu_title);

		m_qifu_close = new DWImageBox(closeWimdow);
		m_qifu_close.setTouchZoomIn(30, 30);
		m_qifu_close.setNearAnchor(m_qifu_title, 24, 24);
		m_qifu_close.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {

			}

			@Override
			public void OnClick() {
				DWControlsManager.getInstance().removeControl(m_qifu_frame);
				m_family_TabControl.setSelectPage(0);
				DWControlsManager.getInstance().addControl(m_family_Frame);
			}
		});
		m_qifu_frame.addControl(m_qifu_close);
		m_qifu_windowBackground = new DWBackground(
				m_qifu_frame.getShowWidth() - 40,
				m_qifu_frame.getShowHeight() - 30);
		m_qifu_windowBackground.setNearAnchor(m_qifu_frame, 33, 33, 0, -10);
		m_qifu_frame.addControl(m_qifu_windowBackground);
		m_qifu_messageBackground = new DWBackground(
				m_qifu_windowBackground.getShowWidth() / 2,
				m_qifu_windowBackground.getShowHeight() / 3);
		m_qifu_messageBackground.setNearAnchor(m_qifu_windowBackground, 3, 3);
		m_qifu_frame.addControl(m_qifu_messageBackground);

		/** 物品格子 */
		m_qifu_grids = null;
		// One grid per prize reported in the own-family reply; grid i shows prize i and is placed
		// on ring slot m_index[star_index+i].
		m_qifu_grids = new DWGrid[m_family.m_lucky_item_amount];
		// The integer expression is divided before the float assignment, so the gap is truncated:
		// e.g. a 760-wide background and 80-wide boxes give (760-640-40)/9 = 8.
		float moveX = (m_qifu_windowBackground.getShowWidth() - qifuBoxImg
				.getWidth() * 8 - 40) / 9;
		// Takes the centred run of m_index for the prize count: 8 prizes give start 5 and slots 1
		// to 8, 10 prizes give start 4 and slots 0 to 9, 18 prizes use the whole table.
		// Consecutive entries are neighbouring slots, so stepping the grid index walks the
		// highlight around a closed loop.
		final int star_index = (m_index.length - m_family.m_lucky_item_amount) / 2;
		for (int i = 0; i < m_family.m_lucky_item_amount; i++) {
			m_qifu_grids[i] = new DWGrid(qifuBoxImg);
			setGrid(m_qifu_grids[i], m_index[star_index + i], moveX);
			m_qifu_grids[i].addObject(m_family.m_lucky_items[i]);
		}
		m_qifu_Textbox = new DWTextbox(luckyText,
				m_qifu_messageBackground.getShowWidth() - 30,
				m_qifu_messageBackground.getShowHeight() - 30);
		m_qifu_Textbox.setNearAnchor(m_qifu_messageBackground, 3, 3);
		// Fills the text from the last lottery figures now that m_qifu_Textbox exists.
		refreshLuckyMessage();
		m_qifu_frame.addControl(m_qifu_Textbox);

		/** 按钮 */
		m_qifu_buton = new DWButton("祈福", buttonImg);
		m_qifu_buton.addListener(new DWListener() {
			@Override
			public void OnDoubleClick() {
			}

			@Override
			public void OnClick() {
				// Ignored while network lock 1004 is held; otherwise a draw starts only with at
				// least one draw left and enough contribution (m_banggong) to pay for one.
				if (!DWGameManager.getInstance().getSendMessage()
						.isNetLocked(1004)) {
					if (m_lucky_surplus_count < 1) {
						DWGameManager.getInstance()
								.addSystemInfo(1, "抽奖次数已用完~");
					} else if (DWGameManager.getInstance().m_role.m_banggong < m_lucky_event_devote) {
						DWGameManager.getInstance()
								.addSystemInfo(1, "家族贡献值不足~");
					} else {
						luckyStar();
					}
				}
			}
		});
		m_qifu_buton.setDownImage(anxiabutonImg);
		m_qifu_buton.setNearAnchor(m_qifu_windowBackground, 40, 40, -20, -20);
		m_qifu_frame.addControl(m_qifu_buton);
		/** 显示贡献值 */
		m_qifu_num = new DWTextbox("");
		setQifuNum();
		m_qifu_frame.addControl(m_qifu_num);

		m_qifu_tips = new DWTextbox(qifuStr);
		m_qifu_tips.setNearAnchor(m_qifu_frame, 33, 33);

		m_qifu_frame.addControl(m_qifu_tips);
		DWControlsManager.getInstance().addControl(m_qifu_frame);
	}

	/** 设置当前贡献值 */
	private void setQifuNum() {
		// Does nothing until the blessing frame has created m_qifu_num; recvFamilyUpdatePosition
		// calls it whenever contribution changes.
		if (m_qifu_num != null) {
			String msg = "<mark c=9900FF>当前贡献值：</mark>"
					+ DWGameManager.getInstance().m_role.m_banggong;
			m_qifu_num.setText(msg);
			m_qifu_num.setNearAnchor(m_qifu_windowBackground, 36, 36, 20, -20);
		}

	}

	/** 设置祈福物品格子属性 */
	private void setGrid(DWGrid grid, int index, float moveX) {
		// Places a prize box on ring slot index 0 to 17. Slots 1-8 and 10-17 share the eight x
		// columns given by index%9, with opposite anchors and negated y offsets; slots 0 and 9 sit
		// at the two ends, anchored to opposite sides.
		int anchor = 0;
		int moveY = 20;
		if (index > 0 && index < 9) {
			anchor = 20;
		} else if (index > 9 && index < 18) {
			anchor = 36;
		}
		if (index == 0) {
			grid.setNearAnchor(m_qifu_windowBackground, 6, 6,
					(int) (moveX + 20), 0);
		} else if (index == 9) {
			grid.setNearAnchor(m_qifu_windowBackground, 10, 10,
					-(int) (moveX + 20), 0);
		} else {

			// The outer two slots of each run get the largest y offset and the next ones half a
			// box less; e.g. with 60-wide boxes slots 1 and 8 get 80, slots 2 and 7 get 50, slots
			// 3 to 6 keep 20.
			if (index == 1 || index == 8 || index == 17 || index == 10) {
				moveY = 20 + (qifuBoxImg.getWidth());
			} else if (index == 2 || index == 7 || index == 16 || index == 11) {
				moveY = 20 + (qifuBoxImg.getWidth() / 2);
			}
			if (index > 9) {
				moveY = -moveY;
			}
			// x for column k = index%9 is k gaps plus k-1 box widths plus 20: e.g. gap 8 and box
			// 80 put column 1 at 28 and column 3 at 24+160+20 = 204.
			grid.setNearAnchor(
					m_qifu_windowBackground,
					anchor,
					anchor,
					(int) (index % 9 * moveX + (qifuBoxImg.getWidth() * (index % 9 - 1)) + 20),
					moveY);
		}
		m_qifu_frame.addControl(grid);
	}

	/********
	 * 接收信息
	 * 
	 * @throws IOException
	 */

	public void recvFamilyVerify(DataInputStream dis) throws IOException {
		// Status SUCCEED opens the join/create screen; any other status reads and logs a message
		// string and shows a toast.
		short status = dis.readShort();
		if (status == SUCCEED) {
			addFamily();
		} else {
			String msg = dis.readUTF();
			Tools.debugPrintln(msg);
			DWGameManager.getInstance().showToast("家族未开启",
					Toast.LENGTH_SHORT);
		}
	}

	private String m_family_name = null;

	/**
	 * On success the role becomes chief and takes the name saved when the request was sent, and
	 * the window reopens through UIWindows, which requests the new family's data; failure shows
	 * the server's message in a dismissable box.
	 */
	public void recvFamilyCreate(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage()
				.unlockNetwork(1004);
		short status = dis.readShort();
		String msg = dis.readUTF();
		if (status == SUCCEED) {
			DWGameManager.getInstance().m_role.m_position = FAMILY_POSITION_SHAIKH;
			DWGameManager.getInstance().m_role.m_family_name = m_family_name;
			UIWindows.getInstance().m_family.open((byte) 0);
			DWGameManager.getInstance().addSystemInfo(1, msg);
		} else {
			final DWMessageBox mb = new DWMessageBox("提示", msg);
			mb.addListener(new DWListener() {
				@Override
				public void OnDoubleClick() {
				}

				@Override
				public void OnClick() {
					DWControlsManager.getInstance().removeControl(mb);
				}
			});
			DWControlsManager.getInstance().addControl(mb);
		}
	}

	/**
	 * Families on the current list page, or null when the page is empty; indexed by the list's
	 * touch index.
	 */
	private Family[] m_familylist;
	private DWListbox m_familylist_listbox;
	private DWImageBox m_familylist_nextpage;
	private DWImageBox m_familylist_beforpage;
	private DWTextbox m_famliylist_pageNum;
	private DWFrame m_familyList_Frame;
	private DWTitle m_familylist_title;
	private DWImageBox m_familylist_close;
	private DWBackground m_familylist_background;
	private DWBackground m_familylist_titleBackground;
	private short m_familylist_page = 0;
	private short m_familylist_amount = 0;
	/**
	 * Rows per family-list page, recomputed on each openFamilyList because initFamilyListDate
	 * resets it.
	 */
	private short m_familylist_perPage = 0;

	/**
	 * Reads the family id first: an id of 1 or more is followed by the full Family record,
	 * anything else means no family and shows the join/create screen. A family being dismissed
	 * gets the countdown frame; otherwise the tabbed screen is built, filled and shown, and three
	 * follow-up requests go out under lock 1004, which the member, apply and lottery replies
	 * release together.
	 */
	public void recvFamilyOwnMessage(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage()
				.unlockNetwork(1004);
		long id = dis.readLong();
		Tools.debugPrintln("读取自己家族信息!" + id);
		if (id >= 1) {
			m_family = null;
			m_family = new Family();
			m_family.readOwnMessage(dis);
			// A positive remaining dismissal time takes priority over the normal tabbed screen.
			if (m_family.m_dismiss_time > 0) {
				if (DWControlsManager.getInstance().contains(m_family_Frame)) {
					DWControlsManager.getInstance().removeControl(
							m_family_Frame);
				}
				// Maps role positions 1, 2 and 3 to indices 0, 1 and 2 used by FAMILY_MANAGE_MENU
				// and the chief checks; it must be set before initFrame builds the pages.
				m_family_position = (byte) (DWGameManager.getInstance().m_role.m_position - 1);
				addFamilyDismiss();
			} else {
				m_family_position = (byte) (DWGameManager.getInstance().m_role.m_position - 1);
				initFrame();
				setTextbox(m_family.getOwnMessage(), m_family_MessageBox);
				setTextbox(m_family.getOwnLv(), m_family_lv1);
				setTextbox(m_family.getNextOwnLv(), m_family_lv2);
				
				DWControlsManager.getInstance().addControl(m_family_Frame);

				// Uses the current page counters, which open() reset to 0, and the row counts
				// measured while the pages were built.
				DWGameManager.getInstance().getSendMessage()
						.sendFamilyMemberList(m_family_member_page, listboxMax); // 成员列表
				DWGameManager.getInstance().getSendMessage()
						.sendFamilyApplyList(m_family_apply_page, supMaxList); // 申请列表
				DWGameManager.getInstance().getSendMessage()
						.sendFamilyLuckyOpen(); // 祈福
				DWGameManager.getInstance().getSendMessage()
						.lockNetwork(1004);
			}
		} else {
			addFamily();
		}
	}

	/**
	 * Reads another family's record into a new Family and shows it in a detail frame; this
	 * replaces m_family, the same field the own-family screens read, until the next own-family
	 * reply.
	 */
	public void recvFamilyOtherMessage(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage()
				.unlockNetwork(1004);
		long id = dis.readLong();
		if (id > 0) {
			m_family = null;
			m_family = new Family();
			m_family.readOtherMessage(dis);
			showOtherFamily(m_family);
		}
	}

	/**
	 * Only one detail frame is shown at a time: an earlier one is removed before the new frame is
	 * built.
	 */
	private void showOtherFamily(Family family) {
		if (DWControlsManager.getInstance().contains(m_other_family)) {
			DWControlsManager.getInstance().removeControl(m_other_family);
		}
		m_other_family = new DWFrame((byte) 3);
		m_other_family.setTouchZoomIn(0, 0);
		m_other_family.setBackgroundColor(1193046);
		DWBackground background = new DWBackground(msgBackground,
				m_other_family.getShowWidth() - 40,
				m_other_family.getShowHeight() - 40);
		background.setNearAnchor(m_other_family, 3, 3);
		m_other_family.addControl(background);
		DWTextbox m_other_message = new DWTextbox("",
				background.getShowWidth() - 40,
				background.getShowHeight() - 60);
		m_other_message.setNearAnchor(background, 3, 3);
		setTextbox(family.getOtherMessage(), m_other_message);
		m_other_family.addControl(m_other_message);
		DWControlsManager.getInstance().addControl(m_other_family);
	}

	/**
	 * On success the pending text in m_family_content becomes the manifesto and the info box is
	 * refilled; any other status changes nothing.
	 */
	public void recvFamilyModifyManifesto(DataInputStream dis)
			throws IOException {
		DWGameManager.getInstance().getSendMessage()
				.unlockNetwork(1004);
		byte status = dis.readByte();
		Tools.debugPrintln("status : " + status);
		if (status == SUCCEED) {
			m_family.m_manifesto = m_family_content;
			m_family_message = m_family.getOwnMessage();
			setTextbox(m_family.getOwnMessage(), m_family_MessageBox);
		}
	}

	/**
	 * Same flow as the manifesto reply, applied to the notice.
	 */
	public void recvFamilyModifyNotice(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage()
				.unlockNetwork(1004);
		byte status = dis.readByte();
		Tools.debugPrintln("status : " + status);
		if (status == SUCCEED) {
			m_family.m_notice = m_family_content;
			m_family_message = m_family.getOwnMessage();
			setTextbox(m_family.getOwnMessage(), m_family_MessageBox);
		}
	}

	/**
	 * A leading long of 0 clears the role's position; otherwise a position byte and a contribution
	 * long follow, and the blessing frame's contribution text is refreshed.
	 */
	public void recvFamilyUpdatePosition(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage()
				.unlockNetwork(1004);
		if (dis.readLong() == 0) {
			DWGameManager.getInstance().m_role.m_position = FAMILY_POSITION_NONE;
		} else {
			DWGameManager.getInstance().m_role.m_position = dis.readByte();
			DWGameManager.getInstance().m_role.m_banggong = dis.readLong();
			setQifuNum();
			Tools.debugPrintln("职位 : "
					+ DWGameManager.getInstance().m_role.m_position + ", 贡献值 : "
					+ DWGameManager.getInstance().m_role.m_contribution);
		}
	}

	/**
	 * Last formatted info lines, updated together with the info box on notice and manifesto
	 * success.
	 */
	private String[] m_family_message;
	/**
	 * Page counters hold the 0-based current page and the total page count from the latest
	 * replies.
	 */
	private short m_family_apply_page = 0;
	private short m_family_apply_amount = 0;
	private short m_family_member_page = 0;
	private short m_family_member_amount = 0;
	/**
	 * Text waiting for a notice or manifesto reply.
	 */
	private String m_family_content = null;

	public void recvFamilyMemberList(DataInputStream dis) throws IOException {
		// During the first load, three replies (members, applies, lottery) each bump netlock, and
		// only the third, with netlock 3 > 2, unlocks 1004; later replies unlock straight away.
		// The three handlers share this counter, so their arrival order does not matter.
		if (m_frame_isFirst) {
			netlock++;
			if (netlock > 2) {
				m_frame_isFirst = false;
				DWGameManager.getInstance().getSendMessage()
						.unlockNetwork(1004);
				Tools.debugPrintln("接收信息，网络解锁");
			}
		} else {
			DWGameManager.getInstance().getSendMessage()
					.unlockNetwork(1004);
		}
		byte status = dis.readByte();
		Tools.debugPrintln("status : " + status);
		if (status == SUCCEED) {
			m_family_member_page = dis.readShort();
			Tools.debugPrintln("当前页 : " + m_family_member_page);
			m_family_member_amount = dis.readShort();
			Tools.debugPrintln("总页 : " + m_family_member_amount);
			SimpleRole role;
			short size = dis.readShort();
			m_family_member_list = null;
			// Sized to the reply's own count rather than listboxMax.
			m_family_member_list = new SimpleRole[size];
			for (short i = 0; i < size; i++) {
				role = new SimpleRole();
				role.m_gameID = dis.readLong();
				Tools.debugPrintln("成员" + i + "ID : " + role.m_gameID);
				role.m_name = dis.readUTF();
				Tools.debugPrintln("成员" + i + "名字 : " + role.m_name);
				role.m_position = dis.readByte();
				Tools.debugPrintln("成员" + i + "职位 : " + role.m_position);
				// Level and contribution follow only for online members; offline records end after
				// the online byte.
				role.m_online = dis.readByte() == 0 ? false : true;
				Tools.debugPrintln("成员" + i + "在线 : " + role.m_online);
				if (role.m_online) {
					role.m_grade = dis.readInt();
					Tools.debugPrintln("成员" + i + "等级 : " + role.m_grade);
					role.m_contrbution = dis.readLong();
					Tools.debugPrintln("成员" + i + "贡献 : " + role.m_contrbution);
				}
				m_family_member_list[i] = role;
			}
			addListMessage(m_family_member_list);
		}
	}

	/**************************************************************************************************************
	 * 管理->
	 **************************************************************************************************************/
	public void recvFamilyApplyAdd(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage()
				.unlockNetwork(1004);
		// Status 1 confirms the application; 2, 3, 4, 7 and 12 have their own toasts, and any
		// other code shows a generic error.
		byte status = dis.readByte();
		Tools.debugPrintln("status : " + status);
		if (status == SUCCEED) {
			DWGameManager.getInstance().showToast("申请成功! ",
					Toast.LENGTH_SHORT);
		} else if (status == 2) {
			DWGameManager.getInstance().showToast("家族不存在! ",
					Toast.LENGTH_SHORT);
		} else if (status == 3) {
			DWGameManager.getInstance()
					.showToast("权限不够! ", Toast.LENGTH_SHORT);
		} else if (status == 4) {
			DWGameManager.getInstance().showToast("家族暂时不接受申请! ",
					Toast.LENGTH_SHORT);
		} else if (status == 7) {
			DWGameManager.getInstance().showToast("不能申请加入家族!",
					Toast.LENGTH_SHORT);
		} else if (status == 12) {
			DWGameManager.getInstance().showToast("家族在不同阵营不能申请!",
					Toast.LENGTH_SHORT);
		} else {
			DWGameManager.getInstance().showToast("提示 :未知错误! ",
					Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Parses one apply page: current page, total pages, an optional merge request (family id above
	 * 0 plus its name), then the player applications, before refreshing the fixed textboxes and
	 * the page indicator.
	 */
	public void recvFamilyApplyList(DataInputStream dis) throws IOException {
		if (m_frame_isFirst) {
			netlock++;
			if (netlock > 2) {
				m_frame_isFirst = false;
				DWGameManager.getInstance().getSendMessage()
						.unlockNetwork(1004);
				Tools.debugPrintln("接收信息，网络解锁");
			}
		} else {
			DWGameManager.getInstance().getSendMessage()
					.unlockNetwork(1004);
		}
		byte status = dis.readByte();
		Tools.debugPrintln("status : " + status);
		if (status == SUCCEED) {
			m_family_apply_list = null;
			// A fresh array for each reply, so rows from the previous page become null and print
			// as blanks.
			m_family_apply_list = new List[supMaxList];
			m_family_apply_page = dis.readShort();
			Tools.debugPrintln("当前页 : " + m_family_apply_page);
			m_family_apply_amount = dis.readShort();
			Tools.debugPrintln("总页 : " + m_family_apply_amount);
			long familyID = dis.readLong();
			Tools.debugPrintln("申请家族ID : " + familyID);
			// A pending merge request takes slot 0 and pushes player applications down by one:
			// with a merge request and two players, slots 0, 1 and 2 are filled.
			if (familyID > 0) {
				List list = new List();
				list.m_id = familyID;
				list.m_name = dis.readUTF();
				Tools.debugPrintln("申请家族名字 : " + list.m_name);
				list.m_type = FAMILY_APPLY_TYPE_FAMILY;
				m_family_apply_list[0] = list;
			}
			short size = dis.readShort();
			for (int i = 0; i < size; i++) {
				List list = new List();
				list.m_id = dis.readLong();
				Tools.debugPrintln("申请人ID : " + list.m_id);
				list.m_name = dis.readUTF();
				Tools.debugPrintln("申请人名字 : " + list.m_name);
				list.m_type = FAMILY_APPLY_TYPE_ROLE;
				if (familyID > 0) {
					m_family_apply_list[i + 1] = list;
				} else {
					m_family_apply_list[i] = list;
				}

			}
			setListbox(getSting(m_family_apply_list), m_family_supTextbox,
					supMaxList);
			// An empty list shows 0/0 instead of 1/0; otherwise page+1 of the total.
			m_family_supPageNum.setText("  "
					+ (m_family_apply_amount > 0 ? m_family_apply_page + 1
							: m_family_apply_page) + "/" + m_family_apply_amount
					+ "  ");
		}
	}

	public void recvFamilyRatifyAdd(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage()
				.unlockNetwork(1004);
		byte status = dis.readByte();
		if (status == 0) {
			DWGameManager.getInstance().showToast("未知! ",
					Toast.LENGTH_SHORT);
		} else if (status == SUCCEED) {
			DWGameManager.getInstance().showToast("操作成功! ",
					Toast.LENGTH_SHORT);
			// The local member count is bumped so the info box updates before the next full family
			// reply, and both lists are requested again under lock 1004.
			m_family.m_nnt++;
			setTextbox(m_family.getOwnMessage(), m_family_MessageBox);
			DWGameManager.getInstance().getSendMessage()
					.sendFamilyMemberList(m_family_member_page, listboxMax); // 成员列表
			DWGameManager.getInstance().getSendMessage()
					.sendFamilyApplyList(m_family_apply_page, supMaxList); // 申请列表
			DWGameManager.getInstance().getSendMessage()
					.lockNetwork(1004);
		} else if (status == 2) {
			DWGameManager.getInstance().showToast("家族不存在! ",
					Toast.LENGTH_SHORT);
		} else if (status == 3) {
			DWGameManager.getInstance().showToast("权限不够! ",
					Toast.LENGTH_SHORT);
		}
	}

	public void recvFamilyInviteAdd(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage()
				.unlockNetwork(1004);
		byte status = dis.readByte();
		if (status == SUCCEED) {
			DWGameManager.getInstance().showToast("已发出邀请! ",
					Toast.LENGTH_SHORT);
		} else if (status == 2) {
			DWGameManager.getInstance().showToast("家族不存在! ",
					Toast.LENGTH_SHORT);
		} else if (status == 3) {
			DWGameManager.getInstance()
					.showToast("权限不够! ", Toast.LENGTH_SHORT);
		} else if (status == 5) {
			DWGameManager.getInstance().showToast("邀请人不在线! ",
					Toast.LENGTH_SHORT);
		} else if (status == 6) {
			DWGameManager.getInstance().showToast("目标不能被邀请! ",
					Toast.LENGTH_SHORT);
		} else if (status == 12) {
			DWGameManager.getInstance().showToast("不同阵营,不能邀请加入! ",
					Toast.LENGTH_SHORT);
		} else if (status == 0) {
			DWGameManager.getInstance().showToast("未知错误! ",
					Toast.LENGTH_SHORT);
		}
	}

	public void recvFamilyRatify(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage()
				.unlockNetwork(1004);
		byte status = dis.readByte();
		Tools.debugPrintln("status : " + status);
		if (status == 0) {
			DWGameManager.getInstance().showToast("未知错误!", Toast.LENGTH_SHORT);
		} else if (status == SUCCEED) {
			// The receiving player has been accepted into a family; the role becomes a plain
			// member.
			DWGameManager.getInstance().m_role.m_position = FAMILY_POSITION_MEMBER;
			final DWMessageBox mb = new DWMessageBox("提示", "已通过家族申请");
			mb.addListener(new DWListener() {
				@Override
				public void OnDoubleClick() {
				}

				@Override
				public void OnClick() {
					DWControlsManager.getInstance().removeControl(mb);
				}
			});
			DWControlsManager.getInstance().addControl(mb);
		} else if (status == 2) {
			DWGameManager.getInstance().showToast("家族不存在!", Toast.LENGTH_SHORT);
		} else if (status == 3) {
			DWGameManager.getInstance().showToast("权限不够!", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * A successful leave clears the role's family name and position; status 8 means the chief
	 * tried to leave.
	 */
	public void recvFamilyConfirmLeave(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage()
				.unlockNetwork(1004);
		byte status = dis.readByte();
		if (status == 0) {
			DWGameManager.getInstance()
					.showToast("未知错误!", Toast.LENGTH_SHORT);
		} else if (status == SUCCEED) {
			DWGameManager.getInstance().m_role.m_family_name = null;
			DWGameManager.getInstance().m_role.m_position = FAMILY_POSITION_NONE;
			DWGameManager.getInstance().showToast("退出家族!",
					Toast.LENGTH_SHORT);
		} else if (status == 2) {
			DWGameManager.getInstance().showToast("家族不存在!",
					Toast.LENGTH_SHORT);
		} else if (status == 8) {
			DWGameManager.getInstance().showToast("您是族长,不能离开家族!",
					Toast.LENGTH_SHORT);
		}

	}

	/**
	 * Success reloads the current member page under lock 1004 so the expelled player drops out of
	 * the list.
	 */
	public void recvFamilyExpel(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage()
				.unlockNetwork(1004);
		byte status = dis.readByte();
		if (status == 0) {
			DWGameManager.getInstance().showToast("未知错误!", Toast.LENGTH_SHORT);
		} else if (status == SUCCEED) {
			DWGameManager.getInstance().showToast("开除成功!", Toast.LENGTH_SHORT);
			DWGameManager.getInstance().getSendMessage()
					.sendFamilyMemberList(m_family_member_page, listboxMax); // 成员列表
			DWGameManager.getInstance().getSendMessage()
					.lockNetwork(1004);
		} else if (status == 2) {
			DWGameManager.getInstance().showToast("家族不存在!", Toast.LENGTH_SHORT);
		} else if (status == 3) {
			DWGameManager.getInstance().showToast("权限不够！", Toast.LENGTH_SHORT);
		} else if (status == 8) {
			DWGameManager.getInstance()
					.showToast("您是族长,不能离开家族!", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Success reads the remaining time and stores it also as the total, so the bar starts from
	 * equal values, then swaps the tabbed frame for the dismissal frame, whose countdown logic()
	 * starts ticking.
	 */
	public void recvFamilyDismiss(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage()
				.unlockNetwork(1004);
		byte status = dis.readByte();
		Tools.debugPrintln("status : " + status);
		if (status == 0) {
			DWGameManager.getInstance().showToast("未知错误!", Toast.LENGTH_SHORT);
		} else if (status == SUCCEED) {
			m_family.m_dismiss_time = dis.readLong();
			m_family.m_dismiss_total_time = m_family.m_dismiss_time;
			Tools.debugPrintln("解散剩余时间 : " + m_family.m_dismiss_time);
			DWGameManager.getInstance().showToast("申请解散成功!",
					Toast.LENGTH_SHORT);
			DWControlsManager.getInstance().removeControl(m_family_Frame);
			addFamilyDismiss();
		} else if (status == 2) {
			DWGameManager.getInstance().showToast("家族不存在!",
					Toast.LENGTH_SHORT);
		} else if (status == 3) {
			DWGameManager.getInstance().showToast("权限不够!", Toast.LENGTH_SHORT);
		} else if (status == 4) {
			DWGameManager.getInstance().showToast("家族不接收申请!",
					Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Zeroing the remaining time stops logic()'s countdown branch; the dismissal frame is then
	 * removed.
	 */
	public void recvFamilyCancelDismiss(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage()
				.unlockNetwork(1004);
		byte status = dis.readByte();
		Tools.debugPrintln("status : " + status);
		if (status == 0) {
			DWGameManager.getInstance()
					.showToast("未知错误!", Toast.LENGTH_SHORT);
		} else if (status == SUCCEED) {
			m_family.m_dismiss_time = 0;
			m_family.m_dismiss_total_time = m_family.m_dismiss_time;
			Tools.debugPrintln("取消解散时间 : " + m_family.m_dismiss_time);
			DWControlsManager.getInstance().removeControl(m_dismiss_frame);
			DWGameManager.getInstance().showToast("取消解散成功!",
					Toast.LENGTH_SHORT);
		} else if (status == 2) {
			DWGameManager.getInstance().showToast("家族不存在!",
					Toast.LENGTH_SHORT);
		} else if (status == 3) {
			DWGameManager.getInstance()
					.showToast("权限不够!", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Invitation to join another family: reads chief id, family id and name, then asks the player;
	 * result 1 sends agree, result 2 sends refuse, and any other result sends nothing.
	 */
	public void recvFamilyInviteeAdd(DataInputStream dis) throws IOException {
		final Family family = new Family();
		family.m_shaikh_id = dis.readLong();
		Tools.debugPrintln("族长ID : " + family.m_shaikh_id);
		family.m_id = dis.readLong();
		Tools.debugPrintln("家族ID : " + family.m_id);
		family.m_name = dis.readUTF();
		Tools.debugPrintln("家族名字 : " + family.m_name);
		final DWMessageBox mb = new DWMessageBox("提示", family.m_name + "家族邀请您加入!");
		mb.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {

			}

			@Override
			public void OnClick() {
				DWControlsManager.getInstance().removeControl(mb);
				if (mb.getResult() == 1) {
					DWGameManager
							.getInstance()
							.getSendMessage()
							.sendFamilyInviteeAdd(FAMILY_INVITEE_AGREE,
									family.m_shaikh_id, family.m_id);
				} else if (mb.getResult() == 2) {
					DWGameManager
							.getInstance()
							.getSendMessage()
							.sendFamilyInviteeAdd(FAMILY_INVITEE_REFUSE,
									family.m_shaikh_id, family.m_id);
				}
			}
		});

		DWControlsManager.getInstance().addControl(mb);
	}

	/**
	 * Promote and depose share this reply; success reloads the member page so the new position
	 * shows.
	 */
	public void recvFamilySetElder(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage()
				.unlockNetwork(1004);
		byte status = dis.readByte();
		Tools.debugPrintln("提拔/免职长老 状态 : " + status);
		if (status == 0) {
			DWGameManager.getInstance().showToast("未知错误!", Toast.LENGTH_SHORT);
		} else if (status == SUCCEED) {
			DWGameManager.getInstance().showToast("设置成功!", Toast.LENGTH_SHORT);
			DWGameManager.getInstance().getSendMessage()
					.sendFamilyMemberList(m_family_member_page, listboxMax); // 成员列表
			DWGameManager.getInstance().getSendMessage()
					.lockNetwork(1004);
		} else if (status == 2) {
			DWGameManager.getInstance().showToast("家族不存在!", Toast.LENGTH_SHORT);
		} else if (status == 3) {
			DWGameManager.getInstance().showToast("权限不够!", Toast.LENGTH_SHORT);
		} else if (status == 4) {
			DWGameManager.getInstance()
					.showToast("长老名额达到上限!", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Chief hand-over reply; success reloads the member page under lock 1004.
	 */
	public void recvFamilyDemiseSheikh(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage()
				.unlockNetwork(1004);
		byte status = dis.readByte();

		if (status == 0) {
			DWGameManager.getInstance().showToast("未知错误!", Toast.LENGTH_SHORT);
		} else if (status == SUCCEED) {
			DWGameManager.getInstance().showToast("设置成功!", Toast.LENGTH_SHORT);
			DWGameManager.getInstance().getSendMessage()
					.sendFamilyMemberList(m_family_member_page, listboxMax); // 成员列表
			DWGameManager.getInstance().getSendMessage()
					.lockNetwork(1004);
		} else if (status == 2) {
			DWGameManager.getInstance().showToast("家族不存在!", Toast.LENGTH_SHORT);
		} else if (status == 3) {
			DWGameManager.getInstance().showToast("权限不够!", Toast.LENGTH_SHORT);
		} else if (status == 4) {
			DWGameManager.getInstance().showToast("对方不接受!", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Merge request reply; each status only shows a toast.
	 */
	public void recvFamilyApplyMerge(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage()
				.unlockNetwork(1004);
		byte status = dis.readByte();

		if (status == 0) {
			DWGameManager.getInstance().showToast("未知错误!!",
					Toast.LENGTH_SHORT);
		} else if (status == SUCCEED) {
			DWGameManager.getInstance().showToast("申请合并家族成功!", Toast.LENGTH_SHORT);
		} else if (status == 2) {
			DWGameManager.getInstance().showToast("家族不存在!", Toast.LENGTH_SHORT);
		} else if (status == 3) {
			DWGameManager.getInstance().showToast("权限不够!", Toast.LENGTH_SHORT);
		} else if (status == 4) {
			DWGameManager.getInstance()
					.showToast("合并条件不符合!", Toast.LENGTH_SHORT);
		} else if (status == 9) {
			DWGameManager.getInstance().showToast("需要道具!", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Counts toward the first-load unlock like the member and apply replies. Success reads level,
	 * daily draws, cost per draw and draws left, all ints, then refreshes the blessing text if the
	 * frame exists.
	 */
	public void recvFamilyLuckOpen(DataInputStream dis) throws IOException {
		if (m_frame_isFirst) {
			netlock++;
			if (netlock > 2) {
				m_frame_isFirst = false;
				DWGameManager.getInstance().getSendMessage()
						.unlockNetwork(1004);
				Tools.debugPrintln("接收信息，网络解锁");
			}
		} else {
			DWGameManager.getInstance().getSendMessage()
					.unlockNetwork(1004);
		}
		byte status = dis.readByte();
		if (status == SUCCEED) {
			m_lucky_family_lv = dis.readInt();
			m_lucky_day_count = dis.readInt();
			m_lucky_event_devote = dis.readInt();
			m_lucky_surplus_count = dis.readInt();
			refreshLuckyMessage();
		} else if (status == 0) {
			DWGameManager.getInstance().showToast("未知错误!", Toast.LENGTH_SHORT);
		} else {
			DWGameManager.getInstance().showToast("没有家族!", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Builds the lottery description from the four figures; it changes nothing while the blessing
	 * frame has not been built, and qifuFrame calls it again after building the textbox.
	 */
	private void refreshLuckyMessage() {
		if (m_qifu_Textbox != null) {
			luckyText = "家族等级" + this.m_lucky_family_lv + "`每天可以抽奖<mark c=55FF00>"
					+ this.m_lucky_day_count + "</mark>次,每次消耗<mark c=55FF00>"
					+ this.m_lucky_event_devote + "</mark>贡献值`今日可抽奖<mark c=55FF00>"
					+ this.m_lucky_surplus_count + "</mark>次";
			m_qifu_Textbox.setText(luckyText);
		}
	}

	/**
	 * Any non-success status stops the animation at once. Success reads the winning index, prize
	 * name and count, and lowers the local draw count; the animation keeps running in logic()
	 * until the highlight reaches the winning index.
	 */
	public void recvFamilyLuckResult(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage()
				.unlockNetwork(1004);
		byte status = dis.readByte();
		Tools.debugPrintln("status=" + status);
		if (status != SUCCEED) {
			luckyStop();
		}
		if (status == SUCCEED) {
			m_lucky_item = new SimpleItem();
			Tools.debugPrintln("m_lucky_item=" + m_lucky_item);
			m_lucky_result = dis.readByte();
			Tools.debugPrintln("m_lucky_result=" + m_lucky_result);
			m_lucky_item.m_name = dis.readUTF();
			Tools.debugPrintln("m_lucky_item.m_name=" + m_lucky_item.m_name);
			m_lucky_item.m_num = dis.readShort();
			Tools.debugPrintln("m_lucky_item.m_num" + m_lucky_item.m_num);
			m_lucky_surplus_count--;
		} else if (status == 2) {
			DWGameManager.getInstance().showToast("没有家族!", Toast.LENGTH_SHORT);
		} else if (status == 10) {
			DWGameManager.getInstance().showToast("抽奖次数用完!",
					Toast.LENGTH_SHORT);
		} else if (status == 11) {
			DWGameManager.getInstance().showToast("家族贡献值不够!",
					Toast.LENGTH_SHORT);
		} else {
			DWGameManager.getInstance().showToast("未知错误!", Toast.LENGTH_SHORT);
		}
	}

	/******************************************************
	 * 逻辑处理
	 ******************************************************/
	private long m_dismiss_star_time = 0;// 解散计时开始时间
	private long m_dismiss_time = 0;

	/**
	 * Handles two independent timers. The lottery moves the highlight by at most one grid per
	 * call, sends the result request once after m_lucky_playTime, and stops when the highlight
	 * equals the returned index. The dismissal countdown rebuilds its label once per elapsed
	 * second while the family has remaining dismissal time.
	 */
	@Override
	public void logic() {
		if (m_lucky_start) {
			long currentTime = System.currentTimeMillis();
			// m_star_time 0 marks a fresh draw; luckyStar and luckyStop both clear it.
			if (m_star_time == 0) {
				m_star_time = currentTime;
				m_timer = 0;
			}
			m_timer = currentTime - m_star_time;
			// Example: at 120 ms with time 2 a step is due (120 > 100); the next needs more than
			// 150 ms. A slow caller therefore lags behind rather than skipping grids.
			if (m_timer > time * m_lucky_wait_time) {
				time++;
				m_qifu_grids[m_lucky_select].setSelect(false);
				m_lucky_select++;
				// Wraps from the last grid back to 0, so the grid order fixed in qifuFrame sets
				// the loop direction.
				if (m_lucky_select == m_qifu_grids.length) {
					m_lucky_select = 0;
				}

				m_qifu_grids[m_lucky_select].setSelect(true);
			}

			// m_sendLuck keeps this to one request per draw.
			if (m_timer > m_lucky_playTime && !m_sendLuck) {
				m_sendLuck = true;
				DWGameManager.getInstance().getSendMessage()
						.sendFamilyLuckyResult();
			}
			// The result may arrive while the highlight is anywhere, so it keeps circling until it
			// lands on the winning grid, then the text is refreshed and the prize popup shows.
			if (m_lucky_result > -1 && m_lucky_result == m_lucky_select) {
				luckyStop();
				refreshLuckyMessage();
				luckyGoods();
			}
		}
		if (m_family != null && m_family.m_dismiss_time > 0) {
			long currentTime = System.currentTimeMillis();
			// m_dismiss_star_time 0 marks a fresh countdown; open() clears it.
			if (m_dismiss_star_time == 0) {
				m_dismiss_star_time = currentTime;
				m_dismiss_time = 0;
				dissmiss_time = 0;
			}
			m_dismiss_time = currentTime - m_dismiss_star_time;
			// The first call (0 elapsed, counter 0) already ticks, so with 3600 remaining the
			// label first shows 3599 and 3598 one second later; the value is handed to
			// UIBag.getTime for formatting.
			if (m_dismiss_time >= 1000 * dissmiss_time) {
				dissmiss_time++;
				if (m_dismiss_time_lable != null) {
					m_dismiss_frame.removeControl(m_dismiss_time_lable);
				}
				m_dismiss_time_lable = new DWLabel(UIBag.getTime(
						m_family.m_dismiss_time - dissmiss_time,
						(byte) 0));
				m_dismiss_time_lable.setNearAnchor(m_dismiss_bar, 3, 3);
				m_dismiss_time_lable
						.setBackgroundColor(1193046);
				m_dismiss_frame.addControl(m_dismiss_time_lable);
			}
		}
	}

	private DWLabel m_dismiss_time_lable;
	private long dissmiss_time;

	/**
	 * Shows the prize popup: the winning grid's item from m_family.m_lucky_items plus the name and
	 * count from the result reply.
	 */
	private void luckyGoods() {
		/** 幸运面板 */
		if (DWControlsManager.getInstance().contains(frame)) {
			DWControlsManager.getInstance().removeControl(frame);
			frame = null;
		}
		frame = new DWFrame(DWGameManager.Screen_Width / 3,
				DWGameManager.Screen_Height / 2 + 40);
		DWGrid img = new DWGrid(qifuBoxImg);
		img.addObject(m_family.m_lucky_items[m_lucky_result]);
		DWTextbox msg = new DWTextbox("恭喜您获得了``<mark c=00ff78>" + m_lucky_item.m_name
				+ "x" + m_lucky_item.m_num + "</mark>", 200, 100);
		img.setNearAnchor(frame, 6, 6, (frame.getShowWidth() - msg
				.getShowWidth()) / 2, 0);
		msg.setNearAnchor(img, 6, 10);
		frame.addControl(img);
		frame.addControl(msg);
		DWControlsManager.getInstance().addControl(frame);
	}

	/**
	 * Clears all highlights, picks a random starting grid and arms the timers; m_lucky_result goes
	 * back to -1 so an old result cannot stop the new draw.
	 */
	private void luckyStar() {
		m_sendLuck = false;
		m_lucky_start = true;
		time = 0;
		m_star_time = 0;
		for (int i = 0; i < m_qifu_grids.length; i++) {
			m_qifu_grids[i].setSelect(false);
		}
		// Random start between 0 and the last grid index.
		m_lucky_select = Tools.random(0, m_qifu_grids.length - 1);
		m_lucky_item = null;
		m_lucky_playTime = m_family.m_lucky_item_amount * 1000;
		m_lucky_result = -1;
	}

	/**
	 * Stops the animation and clears its timers; the last highlighted grid keeps its selection and
	 * m_lucky_result is left unchanged.
	 */
	private void luckyStop() {
		m_lucky_start = false;
		time = 0;
		m_timer = 0;
		m_star_time = 0;
		m_lucky_select = 0;
		m_lucky_playTime = 0;
	}

	/**************************************************************************************************************
	 * 家族列表->
	 **************************************************************************************************************/
	private void initFamilyListDate() {
		// Resets the list to page 0 and clears the measured row count so openFamilyList measures
		// it again.
		m_familylist_page = 0;
		m_familylist_amount = 0;
		m_familylist_perPage = 0;
		m_familylist = null;
	}

	/**
	 * Builds the family list frame with three columns (name, level, members), page buttons and a
	 * listbox, then requests page 0 for recvFamilyList to fill. Closing it returns to the
	 * join/create frame.
	 */
	private void openFamilyList() {
		initFamilyListDate();
		m_familyList_Frame = new DWFrame((byte) 3);
		m_familyList_Frame.setClickClose(false);
		m_familylist_title = new DWTitle("家族列表", m_familyList_Frame);
		m_familyList_Frame.addControl(m_familylist_title);

		m_familylist_close = new DWImageBox(closeWimdow);
		m_familylist_close.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {
			}

			@Override
			public void OnClick() {
				DWControlsManager.getInstance().removeControl(
						m_familyList_Frame);
				DWControlsManager.getInstance().addControl(m_family_Frame);
			}
		});
		m_familylist_close.setTouchZoomIn(30, 30);
		m_familylist_close.setNearAnchor(m_familylist_title, 10, 10);
		m_familyList_Frame.addControl(m_familylist_close);

		m_familylist_background = new DWBackground(
				m_familyList_Frame.getShowWidth() - 10,
				m_familyList_Frame.getShowHeight() - 20);
		m_familylist_background.setNearAnchor(m_familyList_Frame, 3, 3);
		m_familyList_Frame.addControl(m_familylist_background);

		m_familylist_titleBackground = new DWBackground(listTitle,
				m_familylist_background.getShowWidth(), 30);
		m_familylist_titleBackground.setNearAnchor(m_familylist_background, 17,
				17, 0, 10);
		m_familyList_Frame.addControl(m_familylist_titleBackground);

		String[] title = { "家族", "等级", "人数" };
		DWLabel[] titleLabel = new DWLabel[3];
		// The name column is 20 wider and the level column 20 narrower than a third of the header;
		// setFamilyList uses the same split so rows line up under the titles.
		int width = m_familylist_titleBackground.getShowWidth() / 3;
		for (int i = 0; i < 3; i++) {
			titleLabel[i] = new DWLabel(title[i]);
			titleLabel[i].setBackgroundColor(1193046);
			switch (i) {
			case 0:
				titleLabel[i].setShowWideHigh(width + 20, 30);
				break;
			case 1:
				titleLabel[i].setShowWideHigh(width - 20, 30);
				break;
			default:
				titleLabel[i].setShowWideHigh(width, 30);
				break;
			}
			if (i == 0) {
				titleLabel[i].setNearAnchor(m_familylist_titleBackground, 20,
						20);
			} else {
				titleLabel[i].setNearAnchor(titleLabel[i - 1], 6, 10);
			}
			m_familyList_Frame.addControl(titleLabel[i]);
		}

		m_famliylist_pageNum = new DWTextbox("  0/0  ");
		m_famliylist_pageNum.setNearAnchor(m_familylist_background, 33, 33, 0,
				-5);
		m_familyList_Frame.addControl(m_famliylist_pageNum);

		m_familylist_beforpage = new DWImageBox(beforePage);
		m_familylist_beforpage.setNearAnchor(m_famliylist_pageNum, 10, 6, -10,
				0);
		m_familylist_beforpage.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {
			}

			@Override
			public void OnClick() {
				if (m_familylist_page == 0) {
					DWGameManager.getInstance().showToast("这已经是第一页了",
							Toast.LENGTH_SHORT);
				} else {
					DWGameManager
							.getInstance()
							.getSendMessage()
							.sendFamilyList((short) (m_familylist_page - 1),
									m_familylist_perPage);
				}
			}
		});
		m_familyList_Frame.addControl(m_familylist_beforpage);

		m_familylist_nextpage = new DWImageBox(nextPage);
		m_familylist_nextpage.setNearAnchor(m_famliylist_pageNum, 6, 10, 10, 0);
		m_familylist_nextpage.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {
			}

			@Override
			public void OnClick() {
				// Family-list page requests go out without a network lock, unlike the member and
				// apply lists.
				if (m_familylist_page < m_familylist_amount - 1) {
					DWGameManager
							.getInstance()
							.getSendMessage()
							.sendFamilyList((short) (m_familylist_page + 1),
									m_familylist_perPage);
				} else {
					DWGameManager.getInstance().showToast("这已经是最后一页了",
							Toast.LENGTH_SHORT);
				}
			}
		});
		m_familyList_Frame.addControl(m_familylist_nextpage);

		m_familylist_listbox = new DWListbox(
				m_familylist_background.getShowWidth(),
				m_familylist_background.getShowHeight()
						- m_familylist_titleBackground.getShowHeight() - 10
						- nextPage.getHeight());
		m_familylist_listbox.setLineSpacing(5);
		m_familylist_listbox.setNearAnchor(m_familylist_titleBackground, 17,
				33, 0, 5);
		m_familyList_Frame.addControl(m_familylist_listbox);
		// Rows are measured with the 5 of line spacing and one row held back: e.g. 300/(25+5)-1 =
		// 9.
		if (m_familylist_perPage <= 0) {
			DWTextbox text = new DWTextbox("  ");
			m_familylist_perPage = (short) (m_familylist_listbox
					.getShowHeight() / (text.getShowHeight() + 5) - 1);// 控制子项个数
			Tools.debugPrintln("m_familylist_perPage-----------------------》"
					+ m_familylist_perPage);
		}
		m_familylist_listbox.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {
			}

			@Override
			public void OnClick() {
				// Each listed family offers two actions: request its details or apply to join it.
				if (m_familylist[m_familylist_listbox.getTouchIndex()] != null) {
					final Family family = m_familylist[m_familylist_listbox
							.getTouchIndex()];
					String[] popMenu = { "家族详情", "申请加入" };
					final DWPopMenu itemMenu = new DWPopMenu(popMenu,
							popMenuImg);
					itemMenu.setDownImage(popAnxiaMenuImg);
					itemMenu.addListener(new DWListener() {
						@Override
						public void OnDoubleClick() {
						}

						@Override
						public void OnClick() {
							m_familyList_Frame.removeControl(itemMenu);
							switch (itemMenu.getIndex()) {
							case 0:
								DWGameManager.getInstance().getSendMessage()
										.sendFamilyOtherMessage(family.m_id);
								break;
							case 1:
								DWGameManager.getInstance().getSendMessage()
										.sendFamilyApplyAdd(family.m_id);
								break;
							default:
								break;
							}
						}
					});
					m_familyList_Frame.addControl(itemMenu);
				}
			}
		});
		DWControlsManager.getInstance().addControl(m_familyList_Frame);
		// m_familylist_perPage is measured above before this first request uses it.
		DWGameManager.getInstance().getSendMessage()
				.sendFamilyList(m_familylist_page, m_familylist_perPage);
	}

	/**
	 * Reads page, total pages and a row count, then that many short family records; a count of 0
	 * or less leaves m_familylist null and the listbox empty.
	 */
	public void recvFamilyList(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage()
				.unlockNetwork(1004);
		m_familylist_page = dis.readShort();
		Tools.debugPrintln("m_familylist_page=" + m_familylist_page);
		m_familylist_amount = dis.readShort();
		Tools.debugPrintln("m_familylist_amount=" + m_familylist_amount);
		short count = dis.readShort();
		Tools.debugPrintln("coumnt=" + count);
		m_familylist = null;
		if (count > 0) {
			m_familylist = new Family[count];
			for (int i = 0; i < count; i++) {
				m_familylist[i] = new Family();
				m_familylist[i].readOtherList(dis);
			}
		}
		setFamilyList();
		setFamilyListPageNum();
	}

	/**
	 * Clears and refills the listbox with one three-label row per family, each label chained to
	 * the right of the previous one.
	 */
	private void setFamilyList() {
		m_familylist_listbox.removeAllSubItem();
		int showWidth = m_familylist_listbox.getShowWidth() / 3;
		if (m_familylist == null) {
			return;
		}
		for (int i = 0; i < m_familylist.length; i++) {
			DWListSubItem subitem = new DWListSubItem();
			DWLabel[] label = new DWLabel[3];
			for (int j = 0; j < label.length; j++) {
				String lableStr = "";
				switch (j) {
				case 0:
					lableStr = m_familylist[i].m_name;
					break;
				case 1:
					lableStr += m_familylist[i].m_lv;
					break;
				case 2:
					lableStr = m_familylist[i].m_nnt + "/"
							+ m_familylist[i].m_nnt_max;
					break;
				default:
					break;
				}
				label[j] = new DWLabel(lableStr);
				switch (j) {
				case 0:
					label[j].setShowWideHigh(showWidth + 20,
							label[j].getShowHeight());
					break;
				case 1:
					label[j].setShowWideHigh(showWidth - 20,
							label[j].getShowHeight());
					break;
				default:
					label[j].setShowWideHigh(showWidth,
							label[j].getShowHeight());
					break;
				}
				// Faction 1 and faction 2 names get their own text colours; other factions keep
				// the default.
				if (j == 0) {
					label[j].setNearAnchor(subitem, 20, 20);
					// 按阵营区分名字颜色
					if (m_familylist[i].m_faction == 2) {
						label[j].setTextColor(-16711684);
					} else if (m_familylist[i].m_faction == 1) {
						label[j].setTextColor(-1030131);
					}
				} else {
					label[j].setNearAnchor(label[j - 1], 6, 10);
				}
				label[j].setBackgroundColor(1193046);
				subitem.addControls(label[j]);
			}
			m_familylist_listbox.addSubItem(subitem);
		}
	}

	/**
	 * Shows page+1 of the total, then refreshes and re-anchors the textbox after the text change.
	 */
	private void setFamilyListPageNum() {
		m_famliylist_pageNum.setText((m_familylist_page + 1) + "/"
				+ m_familylist_amount);
		m_famliylist_pageNum.refreshControl();
		m_famliylist_pageNum.setNearAnchor(m_familylist_background, 33, 33, 0,
				-5);
	}

	/**************************************************************************************************************
	 * 家族变量->
	 **************************************************************************************************************/
	public class Family {
		/** 家族ID */
		public long m_id = 0;
		/** 族长ID */
		public long m_shaikh_id = 0;
		/** 家族名字 */
		public String m_name = null;
		/** 家族公告 */
		public String m_notice = null;
		/** 家族宣言 */
		public String m_manifesto = null;
		/** 族长名字 */
		public String m_shaikh_name = null;
		/** 家族等级 */
		public int m_lv = 0;
		/** 成员数量 */
		public int m_nnt = 0;
		/** 成员数量上限 */
		public int m_nnt_max = 0;
		/** 贡献值 */
		public int m_exp = 0;
		/** 贡献值上限 */
		public int m_exp_max = 0;
		/** 家族阵营 */
		public byte m_faction = 0;
		/** 解散时间 */
		public long m_dismiss_time = 0;
		/**
		 * Total dismissal time used as the progress bar's maximum; read only when the remaining
		 * time is above 0, and set equal to it by recvFamilyDismiss.
		 */
		public long m_dismiss_total_time = 0;
		/** 家族长老数量 */
		public int m_zl = 0;
		/** 家族下一级成员数量 */
		public int m_next_nnt_max = 0;
		/** 升级贡献值 */
		public int m_next_exp_max = 0;
		/** 下一级家族长老数量 */
		public int m_next_zl = 0;
		/** 每日祈福次数 */
		public int m_lucky_day_count = 0;
		/** 升级每日祈福次数 */
		public int m_next_lucky_day_count = 0;
		/** 家族活动 */
		public String m_descript = null;
		/** 升级家族活动 */
		public String m_next_descript = null;
		/** 下一级每日祈福道具描述 */
		public String m_next_lucky_day_message = null;
		/** 祈奖品个数 */
		public byte m_lucky_item_amount = 0;

		/** 祈奖品 */
		public SimpleItem[] m_lucky_items;

		Family() {
		}

		/**
		 * Lines for the own-family info box; the faction byte indexes
		 * UIRoleStatsWindow.ROLE_FACTION_LIST directly.
		 */
		public String[] getOwnMessage() {
			String[] text = { "家族名称：" + m_name, "家族等级：" + m_lv,
					"族长：" + m_shaikh_name,
					"阵营：" + UIRoleStatsWindow.ROLE_FACTION_LIST[m_faction],
					"人数：" + m_nnt + "/" + m_nnt_max,
					"贡献值：" + m_exp + "/" + m_exp_max, "家族宣言：" + m_manifesto,
					"家族公告：" + m_notice };
			return text;
		}

		public String[] getOtherMessage() {
			String[] text = { "家族名称：" + m_name, "族长：" + m_shaikh_name,
					"阵营：" + UIRoleStatsWindow.ROLE_FACTION_LIST[m_faction], "等级：" + m_lv,
					"人数：" + m_nnt + "/" + m_nnt_max, "贡献值：" + m_exp + "/" + m_exp_max,
					"家族公告 : " + m_notice };
			return text;
		}

		public String[] getOwnLv() {
			String[] text = { "家族等级：" + m_lv, "人数上限：" + m_nnt_max,
					"需要贡献值：" + m_exp_max, "长老数量：" + m_zl,
					"每日祈福数量：" + m_lucky_day_count, "祈福奖励：" + getLuckday(),
					"家族副本等级：" + m_lv + "级", "家族活动：" + m_descript };
			return text;
		}

		/**
		 * Joins prize names with commas, e.g. three prizes give "a,b,c"; with no prize list it
		 * returns an empty string.
		 */
		private String getLuckday() {
			StringBuffer luckday = new StringBuffer("");
			if (m_lucky_items != null) {
				for (int i = 0; i < m_lucky_items.length; i++) {
					luckday.append(m_lucky_items[i].m_name);
					if (i != m_lucky_items.length - 1) {
						luckday.append(",");
					}
				}
			}
			return luckday.toString();
		}

		/**
		 * The next level is shown as current+1 unless the next upgrade cost equals the current
		 * one, which is treated as no further level: e.g. level 5 with costs 1000 and 2000 shows
		 * 6, with 1000 and 1000 it stays 5.
		 */
		public String[] getNextOwnLv() {
			int m_next_lv = m_lv;
			if (m_next_exp_max != m_exp_max) {
				m_next_lv++;
			}
			String[] text = { "家族等级：" + m_next_lv,
					"人数上限：" + m_next_nnt_max, "需要贡献值：" + m_next_exp_max,
					"长老数量：" + m_next_zl, "每日祈福数量：" + m_next_lucky_day_count,
					"祈福奖励：" + m_next_lucky_day_message, "家族副本等级：" + m_next_lv + "级",
					"家族活动：" + m_next_descript };
			return text;
		}

		/**
		 * Wire order for another family's details; it differs from readOwnMessage (no id,
		 * manifesto, next-level or lottery fields), so each reader must match its own reply.
		 */
		public void readOtherMessage(DataInputStream dis) throws IOException {
			Tools.debugPrintln("读取一个自己家族信息");
			m_shaikh_id = dis.readLong();
			Tools.debugPrintln("族长ID : " + m_shaikh_id);
			m_shaikh_name = dis.readUTF();
			Tools.debugPrintln("族长名字 : " + m_shaikh_name);
			m_faction = dis.readByte();
			Tools.debugPrintln("家族阵营 : " + m_faction);
			m_name = dis.readUTF();
			Tools.debugPrintln("家族名字 : " + m_name);
			m_lv = dis.readInt();
			Tools.debugPrintln("家族等级 : " + m_lv);
			m_exp = dis.readInt();
			Tools.debugPrintln("当前经验 : " + m_exp);
			m_exp_max = dis.readInt();
			Tools.debugPrintln("升级经验 : " + m_exp_max);
			m_notice = dis.readUTF();
			Tools.debugPrintln("家族公告 : " + m_notice);
			m_nnt = dis.readInt();
			Tools.debugPrintln("家族人数 : " + m_nnt);
			m_nnt_max = dis.readInt();
			Tools.debugPrintln("人数上限 : " + m_nnt_max);
		}

		/**
		 * Short record for one family-list row: id, name, level, faction, members and member cap.
		 */
		public void readOtherList(DataInputStream dis) throws IOException {
			m_id = dis.readLong();// id
			Tools.debugPrintln("家族ID : " + m_id);
			m_name = dis.readUTF();
			Tools.debugPrintln("家族名字 : " + m_name);
			m_lv = dis.readInt();
			Tools.debugPrintln("家族等级 : " + m_lv);
			m_faction = dis.readByte();
			Tools.debugPrintln("家族阵营 : " + m_faction);
			m_nnt = dis.readInt();
			Tools.debugPrintln("m_nnt=" + m_nnt);
			m_nnt_max = dis.readInt();
			Tools.debugPrintln("m_nnt_max=" + m_nnt_max);
		}

		/**
		 * Wire order for the player's own family. Two parts are conditional: the total dismissal
		 * time follows only when the remaining time is above 0, and prize records follow only when
		 * the prize count is above 0, so this must mirror the server exactly or every later field
		 * shifts.
		 */
		public void readOwnMessage(DataInputStream dis) throws IOException {
			Tools.debugPrintln("读取一个自己家族信息");
			m_shaikh_id = dis.readLong();
			Tools.debugPrintln("族长ID : " + m_shaikh_id);
			m_shaikh_name = dis.readUTF();
			Tools.debugPrintln("族长名字 : " + m_shaikh_name);
			m_faction = dis.readByte();
			Tools.debugPrintln("家族阵营 : " + m_faction);
			m_name = dis.readUTF();
			Tools.debugPrintln("家族名字 : " + m_name);
			m_lv = dis.readInt();
			Tools.debugPrintln("家族等级 : " + m_lv);
			m_exp = dis.readInt();
			Tools.debugPrintln("当前经验 : " + m_exp);
			m_exp_max = dis.readInt();
			Tools.debugPrintln("升级经验 : " + m_exp_max);
			m_next_exp_max = dis.readInt();
			Tools.debugPrintln("下一级升级经验 : " + m_next_exp_max);
			m_manifesto = dis.readUTF();
			Tools.debugPrintln("家族宣言 : " + m_manifesto);
			m_notice = dis.readUTF();
			Tools.debugPrintln("家族公告 : " + m_notice);
			m_nnt = dis.readInt();
			Tools.debugPrintln("家族人数 : " + m_nnt);
			m_nnt_max = dis.readInt();
			Tools.debugPrintln("人数上限 : " + m_nnt_max);
			m_next_nnt_max = dis.readInt();
			Tools.debugPrintln("下一级人数上限 : " + m_next_nnt_max);
			m_dismiss_time = dis.readLong();
			Tools.debugPrintln("解散时间 : " + m_dismiss_time);
			if (m_dismiss_time > 0) {
				m_dismiss_total_time = dis.readLong();
				Tools.debugPrintln("解散时间上限 : " + m_dismiss_total_time);
			}

			m_descript = dis.readUTF();
			Tools.debugPrintln("活动描述 : " + m_descript);
			m_next_descript = dis.readUTF();
			Tools.debugPrintln("下一级活动描述 : " + m_next_descript);

			m_lucky_day_count = dis.readShort();
			Tools.debugPrintln("每日抽奖次数: " + m_lucky_day_count);
			m_next_lucky_day_count = dis.readShort();
			Tools.debugPrintln("下一级每日抽奖次数: " + m_next_lucky_day_count);
			m_zl = dis.readShort();
			Tools.debugPrintln("长老数量: " + m_zl);
			m_next_zl = dis.readShort();
			Tools.debugPrintln("下一级长老数量: " + m_next_zl);

			// The prize count is a byte; zero leaves m_lucky_items null and the blessing frame
			// with no grids.
			m_lucky_item_amount = dis.readByte();
			Tools.debugPrintln("抽奖道具个数: " + m_lucky_item_amount);
			m_lucky_items = null;
			if (m_lucky_item_amount > 0) {
				m_lucky_items = new SimpleItem[m_lucky_item_amount];
				for (short i = 0; i < m_lucky_item_amount; i++) {
					m_lucky_items[i] = new SimpleItem();
					m_lucky_items[i].recvItemFormServer(dis);
				}
			} else {
				Tools.debugPrintln("家族抽奖数据错误0道具列表!");
			}
			// The next level's prize description comes last.
			m_next_lucky_day_message = dis.readUTF();
		}
	}

	/**************************************************************************************************************
	 * 申请列表->
	 **************************************************************************************************************/
	class List {
		/** 申请ID */
		public long m_id = 0;
		/** 名字 */
		public String m_name = null;
		/** 申请类型 */
		public byte m_type = 0;
	}

	/** 祈福奖品 */
	class SimpleItem implements IIcon {
		/**
		 * Prize fields filled by recvItemFormServer; the result reply fills only name and count on
		 * its own instance.
		 */
		public Bitmap m_icon;
		public int m_iconId;
		public String m_name;
		public int m_num;
		/**
		 * Quality overlay, looked up only for qualities 1 to 6.
		 */
		public Bitmap m_pinzhi;
		public int m_quality;

		public void recvItemFormServer(DataInputStream dis) throws IOException {
			m_name = dis.readUTF();
			Tools.debugPrintln("item 名称" + m_name);
			m_num = dis.readShort();
			Tools.debugPrintln("item 数量" + m_num);
			m_iconId = dis.readShort();
			Tools.debugPrintln("item 图标id" + m_iconId);
			m_quality = dis.readShort();
			Tools.debugPrintln("item 品质" + m_quality);
			m_icon = IconManger.getInstance().getIcon(m_iconId);
			if (m_quality > 0 && m_quality < 7) {
				m_pinzhi = IconManger.getInstance().getPinzhi(m_quality);
			}
		}

		/**
		 * Draws the icon, the quality overlay stretched to w by h, and, for counts above 1, the
		 * count starting half a width left of x and one font height above y+h/2.
		 */
		@Override
		public void drawIcon(DWGraphics g, int x, int y, int w, int h,
				int anchor) {
			if (m_icon != null) {
				g.drawBitmap(m_icon, x, y, anchor);
			}
			if (m_pinzhi != null) {
				g.drawBitmap(m_pinzhi, x, y, w, h, anchor);
			}
			if (m_num > 1) {
				float tempX = x - (w >> 1);
				float tempY = (h >> 1) - DWFont.getDefaultFont().getHeight() + y;
				String temp = "" + m_num;
				g.drawString(temp, -1, tempX, tempY, 0);
			}
		}

		@Override
		public void drawIcon(DWGraphics g, int x, int y, int w, int h,
				float scaleX, float scaleY, int anchor) {
		}
	}

	/**
	 * Success status shared by all reply handlers; other codes map to toasts in each handler.
	 */
	private final byte SUCCEED = 1;// 请求成功

	public final String[] FAMILY_MEMBER_LABEL = { "姓名", "级别", "职位" };
	/**
	 * Indexed by m_family_position: member, elder, chief. ButtonListener matches these labels by
	 * text.
	 */
	public final String[][] FAMILY_MANAGE_MENU = {
			{ "退出家族" }, { "邀请入族", "退出家族" },
			{ "邀请入族", "家族合并", "家族解散", "退出家族" } };
	/**
	 * Row 0 for anyone, row 1 when a chief touches a member, row 2 when a chief touches an elder;
	 * ItemKeyListener matches the labels by text.
	 */
	public final String[][] FAMILY_MEMBER_MENU = {
			{ "查看信息", "发送信件" },
			{ "查看信息", "发送信件", "开除成员", "禅让族长", "提拔长老" },
			{ "查看信息", "发送信件", "开除成员", "禅让族长", "免职长老" } };

	/**
	 * Display names for positions 1 to 3, indexed by position minus one.
	 */
	public final String[] FAMILY_POSITION = { "成员", "长老", "族长" };
	/**
	 * Agree and refuse for apply entries; the chosen index picks which ratify constant is sent.
	 */
	public final String[] FAMILY_LIST_MENU = { "同意", "拒绝" };
	/** 同意 */
	public final byte FAMILY_INVITEE_AGREE = 0;
	/** 拒绝 */
	public final byte FAMILY_INVITEE_REFUSE = 1;
	/** 申请类型 - 家族 */
	public final byte FAMILY_RATIFY_TYPE_FAMILY = 0;
	/** 申请类型 - 角色 */
	public final byte FAMILY_RATIFY_TYPE_ROLE = 1;
	/** 成员职位 - 无 */
	public final byte FAMILY_POSITION_NONE = 0;
	/** 成员职位 - 成员 */
	public final byte FAMILY_POSITION_MEMBER = 1;
	/** 成员职位 - 长老 */
	public final byte FAMILY_POSITION_ELDER = 2;
	/** 成员职位 - 族长 */
	public final byte FAMILY_POSITION_SHAIKH = 3;
	/** 提拔长老 */
	public final byte FAMILY_SETELDER_PROMOTION = 0;
	/** 免职长老 */
	public final byte FAMILY_SETELDER_DEPOSE = 1;
	/** 邀请类型 */
	public final byte FAMILY_APPLY_TYPE_FAMILY = 0;
	/**
	 * Apply entries of this type are player join requests; FAMILY_APPLY_TYPE_FAMILY marks a merge
	 * request from another family.
	 */
	public final byte FAMILY_APPLY_TYPE_ROLE = 1;

}
