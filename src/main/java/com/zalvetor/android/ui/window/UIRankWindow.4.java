package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWAnimationBox;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWLabel;
import com.zalvetor.android.uicontrols.controls.DWListSubItem;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWTabControl;
import com.zalvetor.android.uicontrols.controls.DWTabPage;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;

/**
 * Ranking window. Each name in m_stringname_1 gets one tab page holding three top-three panels on
 * the left and a paged, four-column list on the right. Every m_cr_* bitmap, including m_cr_vip[0],
 * must be loaded before Rank() runs, because their sizes drive the layout.
 */
public class UIRankWindow implements IUIWindows {
	DWTitle m_rank_tit;
	/** 光环框标题 */
	DWImageBox m_tit_ima;
	/** 关闭按钮 */
	DWImageBox m_tuichu_ima;
	/** VIP 图标 */
	DWImageBox[][] m_vip_ima;

	/** 需要加载 */
	Bitmap m_cr_xxbj = null, m_cr_tit, m_cr_tp_1 = null, m_cr_tp_2 = null,
			m_cr_fanye_1 = null, m_cr_fanye_2 = null, m_cr_tc;
	Bitmap m_cr_first = null, m_cr_second = null, m_cr_third = null;

	// TabControl 页背景
	DWBackground[] m_xxbj_bg_1, m_xxbj_bg_2, m_xxbj_bg_3;
	// TabControl 背景
	DWBackground m_xbj_bg;

	DWLabel[] m_page_text_1, m_page_text_2;
	DWImageBox m_fy_left, m_fy_right;
	DWFrame m_rank_frame = null;
	DWLabel[] m_textbox_1;
	/** 这里的数组用来放置要写的内容 */
	DWLabel[][][] m_textbox_2;
	DWListbox[] m_listbox;

	DWImageBox m_first_ima, m_second_ima, m_third_ima;// 光环

	DWTextbox m_first_text_1, m_second_text_1, m_third_text_1;// 冠军
	DWTextbox[] m_first_text_2, m_first_text_3, m_second_text_2,
			m_second_text_3, m_third_text_2, m_third_text_3;// 名字或军团
	DWTextbox[] m_page_text_3;
	DWTabControl m_tabcontrol = null;
	DWTabPage[] m_tp = null;
	Bitmap[] m_cr_vip = new Bitmap[6];
	/**
	 * This label's height is the height of one list row. Every row count in this class is a
	 * listbox height divided by this value, so it must be non-zero.
	 */
	DWTextbox m_lb = new DWTextbox("国", m_lb_1.getShowWidth(), m_lb_1
			.getShowHeight() + 5);
	// 这里需要遍历动画
	DWAnimationBox[] m_role_animation = new DWAnimationBox[10];
	Role m_role = new Role();

	/**
	 * Builds the whole window from scratch on each call. An earlier frame is removed from the
	 * manager first so repeated calls do not leave two frames stacked.
	 */
	public void Rank() {
		if (DWControlsManager.getInstance().contains(m_rank_frame)
				&& m_rank_frame != null)
			DWControlsManager.getInstance().removeControl(m_rank_frame);
		m_rank_frame = new DWFrame((byte) 0, true);

		m_rank_frame.setClickClose(false);

		// 建立标题
		m_rank_tit = new DWTitle("", m_rank_frame);
		m_tit_ima = new DWImageBox(m_cr_tit);
		m_tit_ima.setNearAnchor(m_rank_tit, 3, 3, 0, 0);

		m_tuichu_ima = new DWImageBox(m_cr_tc);
		m_tuichu_ima.setNearAnchorUn(m_rank_tit, 10, 10, 0, 0);
		m_tuichu_ima.setTouchZoomIn(40, 0);
		m_tuichu_ima.addListener(m_tuichu_lis);

		// 布置m_xbj_bg
		m_xbj_bg = new DWBackground((m_cr_tp_1.getWidth() * 9) + 20, m_rank_frame
				.getShowHeight()
				- ((m_rank_tit.getShowHeight() - 20) + m_cr_tp_2.getHeight())
				- 15 );
		m_xbj_bg.setNearAnchor(m_rank_frame, 20, 20,
				(m_rank_frame.getShowWidth() - m_xbj_bg.getShowWidth())
						/ 2, m_cr_tp_2.getHeight()
						+ (m_rank_tit.getShowHeight() - 20) + 8);
		// 布置tabControl
		m_tabcontrol = new DWTabControl(m_cr_tp_1, m_cr_tp_2, m_cr_tp_1
				.getWidth()
				* 9 + 10, m_cr_tp_2.getHeight() + m_xbj_bg.getShowHeight()
				- 10);
		// The tab control is 10 narrower than the background and centred in it, for example (740 -
		// 730) / 2 = 5. The negative y offset lifts it by the tab-strip height so the tabs sit
		// above the background.
		m_tabcontrol.setNearAnchor(m_xbj_bg, 20, 20,
				(m_xbj_bg.getShowWidth() - m_tabcontrol.getShowWidth())
						/ 2, -m_cr_tp_2.getHeight());
		m_tabcontrol.addListener(m_tabcontrol_lis);

		m_page_text_1 = new DWLabel[m_stringname_1.length];
		m_page_text_2 = new DWLabel[m_stringname_1.length];
		m_page_text_3 = new DWTextbox[m_stringname_1.length];
		m_first_text_2 = new DWTextbox[m_stringname_1.length];
		m_first_text_3 = new DWTextbox[m_stringname_1.length];
		m_second_text_2 = new DWTextbox[m_stringname_1.length];
		m_third_text_2 = new DWTextbox[m_stringname_1.length];
		m_second_text_3 = new DWTextbox[m_stringname_1.length];
		m_third_text_3 = new DWTextbox[m_stringname_1.length];
		// Only its height is read. It stands in for the header-row height when sizing m_textbox_2
		// and m_vip_ima, before any header label exists.
		DWTextbox m_instead = new DWTextbox("只是作为取高度的textbox");
		// Width of one CJK character. The narrow list columns are 6 of these wide, and the cast to
		// int drops any fraction.
		float wide = DWFont.getDefaultFont().stringWidth("国");

		// Rows per page: the tab control height minus the tab strip, 10, the page buttons, the
		// header height, 5 and 10, divided by the row height. Example: 400 - 40 - 10 - 30 - 25 - 5
		// - 10 = 280, and 280 / 30 = 9 rows (integer division floors). The row loop below derives
		// its count from the listbox height instead, so the two formulas must keep giving the same
		// count or the row loop indexes past this array.
		m_textbox_2 = new DWLabel[m_stringname_1.length][(m_tabcontrol
				.getShowHeight()
				- m_cr_tp_1.getHeight() - 10 - m_cr_fanye_1.getHeight()
				- m_instead.getShowHeight() - 5 - 10)
				/ m_lb.getShowHeight()][4];
		m_listbox = new DWListbox[m_stringname_1.length];
		m_vip_ima = new DWImageBox[m_stringname_1.length][(m_tabcontrol
				.getShowHeight()
				- m_cr_tp_1.getHeight() - 10 - m_cr_fanye_1.getHeight()
				- m_instead.getShowHeight() - 5 - 10)
				/ m_lb.getShowHeight()];
		m_tp = new DWTabPage[m_stringname_1.length];

		m_xxbj_bg_1 = new DWBackground[m_stringname_1.length];
		m_xxbj_bg_2 = new DWBackground[m_stringname_1.length];
		m_xxbj_bg_3 = new DWBackground[m_stringname_1.length];
		// One pass per tab. Each pass builds the three top-three panels, the header row, the
		// listbox with its rows, and the page controls.
		for (int m_tp_index = 0; m_tp_index < m_stringname_1.length; m_tp_index++) {
			// 布置TabPage
			m_tp[m_tp_index] = new DWTabPage();
			m_tp[m_tp_index].setName(m_stringname_1[m_tp_index]);

			// Only tabs 7 and 8 get the size-18 font; the other tabs keep the default.
			if (m_tp_index == 7 || m_tp_index == 8) {
				m_tp[m_tp_index].setFont(DWFont.getFont(18));
			}

			// 布置m_xxbj_bg_1
			m_xxbj_bg_1[m_tp_index] = new DWBackground(m_cr_xxbj,
					(m_xbj_bg.getShowWidth() - m_cr_fanye_1.getWidth() * 2
							- 20)
							/ 2, (m_xbj_bg.getShowHeight() - 20) / 2);
			m_xxbj_bg_1[m_tp_index].setNearAnchor(m_tp[m_tp_index],
					20, 20, 0,
					10);
			m_tp[m_tp_index].addControls(m_xxbj_bg_1[m_tp_index]);

			// 布置第一个文字
			// 光环
			m_first_ima = new DWImageBox(m_cr_first);
			m_first_ima.setNearAnchor(m_xxbj_bg_1[m_tp_index],
					20, 20, 20, 10);
			m_tp[m_tp_index].addControls(m_first_ima);

			// 冠军
			m_first_text_1 = new DWTextbox("<mark c=FFBB11>冠军</mark>");
			m_first_text_1.setNearAnchor(m_first_ima,
					36, 40, 20,
					0);
			m_tp[m_tp_index].addControls(m_first_text_1);

			// 那一方名字
			m_first_text_2[m_tp_index] = new DWTextbox("",
					m_xxbj_bg_1[m_tp_index].getShowWidth() / 2, m_xxbj_bg_1[m_tp_index].getShowHeight()-m_first_ima.getShowHeight()
							- 10-5);
			m_first_text_2[m_tp_index].setNearAnchor(m_xxbj_bg_1[m_tp_index],
					36, 36,
					0 + 3, 0);
			m_tp[m_tp_index].addControls(m_first_text_2[m_tp_index]);
			// The name box accepts no touch even though a listener is attached.
			m_first_text_2[m_tp_index].setTouch(false);
			m_first_text_2[m_tp_index].addListener(m_first_text_2_lis);

			// 那一方VIP
			m_first_text_3[m_tp_index] = new DWTextbox("Vip10");
			// Placeholder VIP text, hidden until there is data to show.
			m_first_text_3[m_tp_index].setShow(false);
			m_first_text_3[m_tp_index].setNearAnchor(m_xxbj_bg_1[m_tp_index],
					24, 24, 0,
					0);
			m_tp[m_tp_index].addControls(m_first_text_3[m_tp_index]);

			// 布置m_xxbj_bg_2
			m_xxbj_bg_2[m_tp_index] = new DWBackground(m_cr_xxbj,
					m_xxbj_bg_1[m_tp_index].getShowWidth() / 2,
					m_xxbj_bg_1[m_tp_index].getShowHeight());
			m_xxbj_bg_2[m_tp_index].setNearAnchor(m_xxbj_bg_1[m_tp_index],
					20, 36, 0,
					0);
			m_tp[m_tp_index].addControls(m_xxbj_bg_2[m_tp_index]);

			// 布置第二个文字
			// 光环
			m_second_ima = new DWImageBox(m_cr_third);
			m_second_ima.setNearAnchor(m_xxbj_bg_2[m_tp_index],
					20, 20, 20,
					10);
			m_tp[m_tp_index].addControls(m_second_ima);

			// 亚军
			m_second_text_1 = new DWTextbox("<mark c=FFBB11>亚军</mark>");
			m_second_text_1.setNearAnchor(m_second_ima,
					36, 40,
					10, 0);
			m_tp[m_tp_index].addControls(m_second_text_1);

			// 那一方名字
			m_second_text_2[m_tp_index] = new DWTextbox("",
					m_xxbj_bg_2[m_tp_index].getShowWidth(),
					m_xxbj_bg_2[m_tp_index].getShowHeight()
							- m_second_ima.getShowHeight() - 10-5);
			m_second_text_2[m_tp_index].setNearAnchor(m_xxbj_bg_2[m_tp_index],
					36, 36,
					0+3, 0);
			m_tp[m_tp_index].addControls(m_second_text_2[m_tp_index]);
			m_second_text_2[m_tp_index].setTouch(false);
			m_second_text_2[m_tp_index].addListener(m_second_text_2_lis);

			// 那一方VIP
			m_second_text_3[m_tp_index] = new DWTextbox("Vip10");
			m_second_text_3[m_tp_index].setShow(false);
			m_second_text_3[m_tp_index].setNearAnchor(m_xxbj_bg_2[m_tp_index],
					24, 24, 0,
					0);
			m_tp[m_tp_index].addControls(m_second_text_3[m_tp_index]);
			// 布置m_xxbj_bg_3
			m_xxbj_bg_3[m_tp_index] = new DWBackground(m_cr_xxbj, m_xxbj_bg_1[m_tp_index]
					.getShowWidth()
					- m_xxbj_bg_2[m_tp_index].getShowWidth(), m_xxbj_bg_1[m_tp_index].getShowHeight());
			m_xxbj_bg_3[m_tp_index].setNearAnchor(m_xxbj_bg_2[m_tp_index],
					20, 24, 0, 0);
			m_tp[m_tp_index].addControls(m_xxbj_bg_3[m_tp_index]);

			// 布置第三个文字
			// 光环
			m_third_ima = new DWImageBox(m_cr_second);
			m_third_ima.setNearAnchor(m_xxbj_bg_3[m_tp_index],
					20, 20, 20,
					10);
			m_tp[m_tp_index].addControls(m_third_ima);

			// 季军
			m_third_text_1 = new DWTextbox("<mark c=FFBB11>季军</mark>");
			m_third_text_1.setNearAnchor(m_third_ima,
					36, 40,
					10, 0);
			m_tp[m_tp_index].addControls(m_third_text_1);

			// 那一方名字
			m_third_text_2[m_tp_index] = new DWTextbox("",
					m_xxbj_bg_3[m_tp_index].getShowWidth(),
					m_xxbj_bg_3[m_tp_index].getShowHeight()
							- m_third_ima.getShowHeight() - 10-5);
			m_third_text_2[m_tp_index].setNearAnchor(m_xxbj_bg_3[m_tp_index],
					36, 36,
					0+3, 0);
			m_tp[m_tp_index].addControls(m_third_text_2[m_tp_index]);
			m_third_text_2[m_tp_index].setTouch(false);
			m_third_text_2[m_tp_index].addListener(m_third_text_2_lis);

			// 那一方VIP
			m_third_text_3[m_tp_index] = new DWTextbox("Vip10");
			m_third_text_3[m_tp_index].setShow(false);
			m_third_text_3[m_tp_index].setNearAnchor(m_xxbj_bg_3[m_tp_index],
					24, 24, 0,
					0);
			m_tp[m_tp_index].addControls(m_third_text_3[m_tp_index]);

			// 动画人物
			if (m_tp_index != 1 && m_tp_index != 8) {
				m_role_animation[m_tp_index] = new DWAnimationBox(m_role);
				m_role_animation[m_tp_index].setNearAnchor(
						m_xxbj_bg_1[m_tp_index], 10,
						10, -50, 0);
				m_tp[m_tp_index].addControls(m_role_animation[m_tp_index]);
				m_role_animation[m_tp_index].addListener(m_lis);
			}

			// 与下面的Item约束
			m_textbox_1 = new DWLabel[4];
			for (int m_label_index = 0; m_label_index < 4; m_label_index++) {
				m_textbox_1[m_label_index] = new DWLabel(
						m_stringname_2[m_tp_index][m_label_index]);
				m_textbox_1[m_label_index].setBackgroundColor(0x123456);
				m_textbox_1[m_label_index].setTextColor(0xFFEBE1C4);
				// Four column layouts exist. Tabs 4 and 9 use two wide columns around two
				// 6-character columns. Tabs 1 and 8 use one 6-character column and three equal
				// columns. All other tabs reserve a VIP-icon gap before column 1. Header widths
				// are computed from the listbox width, so each header lines up with its column
				// below.
				if (m_tp_index == 1 || m_tp_index == 4 || m_tp_index == 8
						|| m_tp_index == 9) {
					if (m_tp_index == 4) {
						if (m_label_index == 0) {
							// Each wide column is (W - 12 * wide) / 2, where W is the listbox
							// width. Column 0 gives up the VIP-icon width, and column 1 gets it
							// back as an x offset.
							m_textbox_1[m_label_index].setShowWideHigh(
									((m_tabcontrol.getShowWidth()
											- m_xxbj_bg_1[m_tp_index]
													.getShowWidth() - 10 - ((int) wide) * 12) / 2)
											- m_cr_vip[0].getWidth(),
									m_textbox_1[m_label_index]
											.getShowHeight());
						} else if (m_label_index == 1) {
							m_textbox_1[m_label_index].setShowWideHigh(
									((int) wide) * 6,
									m_textbox_1[m_label_index]
											.getShowHeight());
						} else if (m_label_index == 2) {
							m_textbox_1[m_label_index].setShowWideHigh(
									((int) wide) * 6,
									m_textbox_1[m_label_index]
											.getShowHeight());
						} else if (m_label_index == 3) {
							m_textbox_1[m_label_index].setShowWideHigh(
									((m_tabcontrol.getShowWidth()
											- m_xxbj_bg_1[m_tp_index]
													.getShowWidth() - 10 - ((int) wide) * 12) / 2),
									m_textbox_1[m_label_index]
											.getShowHeight());
						}
						if (m_label_index == 0) {
							m_textbox_1[m_label_index].setNearAnchor(
									m_xxbj_bg_1[m_tp_index],
									20,
									24, 10, 0);
						} else if (m_label_index == 1) {
							m_textbox_1[m_label_index].setNearAnchor(
									m_textbox_1[m_label_index - 1],
									20,
									24, m_cr_vip[0]
											.getWidth(), 0);
						} else if (m_label_index == 2) {
							m_textbox_1[m_label_index].setNearAnchor(
									m_textbox_1[m_label_index - 1],
									20,
									24, 0, 0);
						} else if (m_label_index == 3) {
							m_textbox_1[m_label_index].setNearAnchor(
									m_textbox_1[m_label_index - 1],
									20,
									24, 0, 0);
						}
					} else if (m_tp_index == 1 || m_tp_index == 8) {
						if (m_label_index == 1) {
							// Column 1 is 6 characters wide. Example: W = 300 and wide = 20 give
							// the other columns (300 - 120) / 3 = 60 each.
							m_textbox_1[m_label_index].setShowWideHigh(
									((int) wide) * 6,
									m_textbox_1[m_label_index]
											.getShowHeight());
						} else {
							m_textbox_1[m_label_index]
									.setShowWideHigh(
											((m_tabcontrol
													.getShowWidth()
													- m_xxbj_bg_1[m_tp_index]
															.getShowWidth() - 10 - ((int) wide) * 6) / 3),
											m_textbox_1[m_label_index]
													.getShowHeight());
						}

						m_textbox_1[m_label_index]
								.setName(m_stringname_2[m_tp_index][m_label_index]);
						if (m_label_index == 0) {
							m_textbox_1[m_label_index].setNearAnchor(
									m_xxbj_bg_1[m_tp_index],
									20,
									24, 10, 0);
						} else {
							m_textbox_1[m_label_index].setNearAnchor(
									m_textbox_1[m_label_index - 1],
									20,
									24, 0, 0);
						}
					} else if (m_tp_index == 9) {
						if (m_label_index == 0) {
							m_textbox_1[m_label_index].setShowWideHigh(
									((m_tabcontrol.getShowWidth()
											- m_xxbj_bg_1[m_tp_index]
													.getShowWidth() - 10 - ((int) wide) * 12) / 2),
									m_textbox_1[m_label_index].getShowHeight());
						} else if (m_label_index == 1) {
							m_textbox_1[m_label_index].setShowWideHigh(((int) wide
									) * 6, m_textbox_1[m_label_index].getShowHeight());
						} else if (m_label_index == 2) {
							m_textbox_1[m_label_index].setShowWideHigh(((int) wide
									) * 6, m_textbox_1[m_label_index].getShowHeight());
						} else if (m_label_index == 3) {
							m_textbox_1[m_label_index].setShowWideHigh(
									((m_tabcontrol.getShowWidth()
											- m_xxbj_bg_1[m_tp_index]
													.getShowWidth() - 10 - ((int) wide) * 12) / 2),
									m_textbox_1[m_label_index].getShowHeight());
						}

						if (m_label_index == 0) {
							m_textbox_1[m_label_index].setNearAnchor(
									m_xxbj_bg_1[m_tp_index],
									20,
									24, 10, 0);
						} else if (m_label_index == 1) {
							m_textbox_1[m_label_index].setNearAnchor(
									m_textbox_1[m_label_index - 1],
									20,
									24, 0, 0);
						} else if (m_label_index == 2) {
							m_textbox_1[m_label_index].setNearAnchor(
									m_textbox_1[m_label_index - 1],
									20,
									24, 0, 0);
						} else if (m_label_index == 3) {
							m_textbox_1[m_label_index].setNearAnchor(
									m_textbox_1[m_label_index - 1],
									20,
									24, 0, 0);
						}
					}
				} else {
					if (m_label_index == 0) {
						// Example: W = 300, wide = 20, icon 16. The columns are 44, 16 (gap), 120,
						// 60 and 60, which adds up to 300.
						m_textbox_1[m_label_index]
								.setShowWideHigh(
										((m_tabcontrol.getShowWidth()
												- m_xxbj_bg_1[m_tp_index]
														.getShowWidth() - 10 - ((int) wide) * 6) / 3)
												- m_cr_vip[0].getWidth(),
										m_textbox_1[m_label_index]
												.getShowHeight());
					} else if (m_label_index == 1) {
						m_textbox_1[m_label_index]
								.setShowWideHigh(
										((int) wide) * 6,
										m_textbox_1[m_label_index]
												.getShowHeight());
					} else if (m_label_index == 2) {
						m_textbox_1[m_label_index]
								.setShowWideHigh(
										((m_tabcontrol.getShowWidth()
												- m_xxbj_bg_1[m_tp_index]
														.getShowWidth() - 10 - ((int) wide) * 6) / 3),
										m_textbox_1[m_label_index]
												.getShowHeight());
					} else if (m_label_index == 3) {
						m_textbox_1[m_label_index]
								.setShowWideHigh(
										((m_tabcontrol.getShowWidth()
												- m_xxbj_bg_1[m_tp_index]
														.getShowWidth() - 10 - ((int) wide) * 6) / 3),
										m_textbox_1[m_label_index]
												.getShowHeight());
					}

					if (m_label_index == 0) {
						m_textbox_1[m_label_index].setNearAnchor(
								m_xxbj_bg_1[m_tp_index],
								20,
								24, 10, 0);
					} else if (m_label_index == 1) {
						m_textbox_1[m_label_index].setNearAnchor(
								m_textbox_1[m_label_index - 1],
								20,
								24,
								m_cr_vip[0].getWidth(), 0);
					} else if (m_label_index == 2) {
						m_textbox_1[m_label_index].setNearAnchor(
								m_textbox_1[m_label_index - 1],
								20,
								24, 0, 0);
					} else if (m_label_index == 3) {
						m_textbox_1[m_label_index].setNearAnchor(
								m_textbox_1[m_label_index - 1],
								20,
								24, 0, 0);
					}

				}

				m_tp[m_tp_index].addControls(m_textbox_1[m_label_index]);
			}
			// 建立列表框

			m_listbox[m_tp_index] = new DWListbox(m_tabcontrol.getShowWidth()
					- m_xxbj_bg_1[m_tp_index].getShowWidth() - 10, m_tabcontrol
					.getShowHeight()
					- m_cr_tp_1.getHeight()
					- 10
					- m_cr_fanye_1.getHeight()
					- m_textbox_1[0].getShowHeight() - 5 - 10);
			// Only tab 9's listbox has no click listener and no background rect.
			if (m_tp_index != 9) {
				m_listbox[m_tp_index].addListener(m_list_lsi);
				m_listbox[m_tp_index].setShowBackgroundRect(true);
			} else if (m_tp_index == 9) {
				m_listbox[m_tp_index].setShowBackgroundRect(false);
				m_first_text_2[9].setTouch(false);
				m_second_text_2[9].setTouch(false);
				m_third_text_2[9].setTouch(false);
			}
			m_listbox[m_tp_index].setNearAnchor(m_textbox_1[0],
					20, 36, 0, 5);
			m_tp[m_tp_index].addControls(m_listbox[m_tp_index]);

			// 建立页面DWTextboxs
			m_page_text_3[m_tp_index] = new DWTextbox("/");
			m_page_text_3[m_tp_index].setNearAnchor(m_listbox[m_tp_index],
					17, 33, 0,
					(m_cr_fanye_1.getHeight() - m_page_text_3[m_tp_index].getShowHeight()) / 2 + 10);
			m_tp[m_tp_index].addControls(m_page_text_3[m_tp_index]);

			// Used only to measure a single digit. The page labels are 4 digits wide.
			DWLabel m_l = new DWLabel("1");
			m_page_text_1[m_tp_index] = new DWLabel("1");
			m_page_text_1[m_tp_index].setShowWideHigh(
					m_l.getShowWidth() * 4,
					m_page_text_1[m_tp_index].getShowHeight());
			m_page_text_1[m_tp_index].setBackgroundColor(0x123456);
			m_page_text_1[m_tp_index].setNearAnchor(m_page_text_3[m_tp_index],
					10, 6, 0, 0);
			m_tp[m_tp_index].addControls(m_page_text_1[m_tp_index]);

			m_page_text_2[m_tp_index] = new DWLabel("1");
			m_page_text_2[m_tp_index].setBackgroundColor(0x123456);
			m_page_text_2[m_tp_index].setNearAnchor(m_page_text_3[m_tp_index],
					6, 10, 0, 0);
			// Takes its height from the other page label so both match.
			m_page_text_2[m_tp_index].setShowWideHigh(
					m_l.getShowWidth() * 4,
					m_page_text_1[m_tp_index].getShowHeight());
			m_tp[m_tp_index].addControls(m_page_text_2[m_tp_index]);

			// 翻页按钮
			m_fy_left = new DWImageBox(m_cr_fanye_1);
			m_fy_left.setNearAnchor(m_page_text_1[m_tp_index],
					10, 6, -5, 0);
			m_fy_left.addListener(m_fy_left_lis);
			m_fy_left.setTouchZoomIn(20, 20);
			m_tp[m_tp_index].addControls(m_fy_left);

			m_fy_right = new DWImageBox(m_cr_fanye_2);
			m_fy_right.setNearAnchor(m_page_text_2[m_tp_index],
					6, 10, 5, 0);
			m_fy_right.addListener(m_fy_right_lis);
			m_fy_right.setTouchZoomIn(20, 20);
			m_tp[m_tp_index].addControls(m_fy_right);

			// Rows per page. This count must equal the middle dimension of m_textbox_2 and
			// m_vip_ima.
			for (int m_lsi_index = 0; m_lsi_index < m_listbox[m_tp_index]
					.getShowHeight()
					/ m_lb.getShowHeight(); m_lsi_index++) {
				DWListSubItem m_lsi = new DWListSubItem();
				// Auto sizing is off so each row keeps exactly the listbox width and one row
				// height, which the row count depends on.
				m_lsi.setAutoWideHigh(false);
				m_lsi.setShowWideHigh(m_listbox[m_tp_index].getShowWidth(),
						m_lb.getShowHeight());

				// Four cells per row, using the same per-tab widths as the header labels above.
				for (int m_textbox_index = 0; m_textbox_index < 4; m_textbox_index++) {
					if (m_tp_index == 1 || m_tp_index == 4 || m_tp_index == 8
							|| m_tp_index == 9) {
						if (m_tp_index == 4) {
							if (m_textbox_index == 0) {
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index] = new DWLabel(
										"");
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setShowWideHigh(
												((m_listbox[m_tp_index]
														.getShowWidth() - ((int) wide) * 12) / 2)
														- m_cr_vip[0]
																.getWidth(),
												m_lb.getShowHeight());
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setNearAnchor(
												m_lsi,
												20,
												20, 0, 0);
							} else if (m_textbox_index == 1) {
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index] = new DWLabel(
										"");
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setShowWideHigh(
												((int) wide) * 6,
												m_lb.getShowHeight());
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setNearAnchor(
												m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index - 1],
												20,
												24,
												m_cr_vip[0].getWidth(), 0);
							} else if (m_textbox_index == 2) {
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index] = new DWLabel(
										"");
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setShowWideHigh(
												((int) wide) * 6,
												m_lb.getShowHeight());
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setNearAnchor(
												m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index - 1],
												20,
												24, 0, 0);
							} else if (m_textbox_index == 3) {
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index] = new DWLabel(
										"");
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setShowWideHigh(
												((m_listbox[m_tp_index]
														.getShowWidth() - ((int) wide) * 12) / 2),
												m_lb.getShowHeight());
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setNearAnchor(
												m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index - 1],
												20,
												24, 0, 0);
							}
						} else if (m_tp_index == 1 || m_tp_index == 8) {
							if (m_textbox_index == 0) {
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index] = new DWLabel(
										"");
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setShowWideHigh(
												((m_listbox[m_tp_index]
														.getShowWidth() - ((int) wide) * 6) / 3),
												m_lb.getShowHeight());
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setNearAnchor(
												m_lsi,
												20,
												20, 0, 0);
							} else if (m_textbox_index == 1) {
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index] = new DWLabel(
										"");
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setShowWideHigh(
												((int) wide) * 6,
												m_lb.getShowHeight());
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setNearAnchor(
												m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index - 1],
												20,
												24, 0, 0);
							} else {
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index] = new DWLabel(
										"");
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setShowWideHigh(
												((m_listbox[m_tp_index]
														.getShowWidth() - ((int) wide) * 6) / 3),
												m_lb.getShowHeight());
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setNearAnchor(
												m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index - 1],
												20,
												24, 0, 0);
							}
						} else if (m_tp_index == 9) {
							if (m_textbox_index == 0) {
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index] = new DWLabel(
										"");
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setShowWideHigh(
												((m_listbox[m_tp_index]
														.getShowWidth() - ((int) wide) * 12) / 2),
												m_lb.getShowHeight());
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setNearAnchor(
												m_lsi,
												20,
												20, 0, 0);
							} else if (m_textbox_index == 1) {
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index] = new DWLabel(
										"");
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setShowWideHigh(
												((int) wide) * 6,
												m_lb.getShowHeight());
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setNearAnchor(
												m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index - 1],
												20,
												24, 0, 0);
							} else if (m_textbox_index == 2) {
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index] = new DWLabel(
										"");
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setShowWideHigh(
												((int) wide) * 6,
												m_lb.getShowHeight());
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setNearAnchor(
												m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index - 1],
												20,
												24, 0, 0);
							} else if (m_textbox_index == 3) {
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index] = new DWLabel(
										"");
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setShowWideHigh(
												((m_listbox[m_tp_index]
														.getShowWidth() - ((int) wide) * 12) / 2),
												m_lb.getShowHeight());
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setNearAnchor(
												m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index - 1],
												20,
												24, 0, 0);
							}
						}
					} else {
						if (m_textbox_index == 0) {
							m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index] = new DWLabel(
									"");
							m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
									.setShowWideHigh(
											((m_listbox[m_tp_index]
													.getShowWidth() - ((int) wide) * 6) / 3)
													- m_cr_vip[0].getWidth(),
											m_lb.getShowHeight());
							m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
									.setNearAnchor(m_lsi,
											20,
											20, 0, 0);
						} else if (m_textbox_index == 1) {
							m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index] = new DWLabel(
									"");
							m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
									.setShowWideHigh(((int) wide) * 6,
											m_lb.getShowHeight());
							m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
									.setNearAnchor(
											m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index - 1],
											20,
											24, m_cr_vip[0].getWidth(), 0);
						} else {
							m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index] = new DWLabel(
									"");
							m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
									.setShowWideHigh(
											((m_listbox[m_tp_index]
													.getShowWidth() - ((int) wide) * 6) / 3),
											m_lb.getShowHeight());
							m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
									.setNearAnchor(
											m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index - 1],
											20,
											24, 0, 0);
						}
					}

					m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
							.setBackgroundColor(0x123456);

					m_lsi.addControls(m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]);
				}

				// Created hidden and anchored to column 1. In layouts that offset column 1, the
				// icon sits in the gap left for it.
				m_vip_ima[m_tp_index][m_lsi_index] = new DWImageBox(m_cr_vip[0]);
				m_vip_ima[m_tp_index][m_lsi_index].setNearAnchor(
						m_textbox_2[m_tp_index][m_lsi_index][1],
						10, 6,
						0, 0);
				m_vip_ima[m_tp_index][m_lsi_index].setShow(false);
				m_lsi.addControls(m_vip_ima[m_tp_index][m_lsi_index]);
				// 向列表框添加SubListItem
				m_listbox[m_tp_index].addSubItem(m_lsi);

			}
			m_tabcontrol.addTabPage(m_tp[m_tp_index]);
		}
		m_rank_frame.addControl(m_rank_tit);// 添加标题
		m_rank_frame.addControl(m_tit_ima);
		m_rank_frame.addControl(m_tuichu_ima);
		m_rank_frame.addControl(m_xbj_bg);
		m_rank_frame.addControl(m_tabcontrol);	
		DWControlsManager.getInstance().addControl(m_rank_frame);

		// Requests the first ranking page for type 0. The requested count equals the number of
		// rows built for tab 0, so one response fills one page.
		DWGameManager
				.getInstance()
				.getSendMessage()
				.sendRankingList((byte) 0, (short) 0,
						(short) (m_listbox[0].getShowHeight() / m_lb.getShowHeight()));
	}

	// 关闭按钮监听器
	private DWListener m_tuichu_lis = new DWListener() {
		@Override
		public void OnClick() {
			// The close button closes the window with argument 0.
			UIRankWindow.this.close((byte) 0);
		}
		@Override
		public void OnDoubleClick() {
		}
	};
}
