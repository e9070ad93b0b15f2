/*
 * Builds and runs a recharge window with a list of five payment channels and, beside it,
 * denomination checkboxes plus card-number and password inputs. A click on a list item sets shared
 * state (m_ok_flag, STR_CHANGE, str, m_index, m_isShengda) and shows either the six-box set with
 * the card inputs or the nine-box set with no inputs. The checkbox listeners keep one box checked
 * and record its amount. The confirm button reads that state and either sends a card recharge
 * through sendChongzhi or calls ChannelOperation.ZFBPay. recharge() builds its controls from
 * bitmaps that init() loads, so init must run before open(0); close() resets the channel state so
 * the next open(0) builds a new frame, and the recv methods parse server replies from a
 * DataInputStream.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWCheckbox;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWInputBox;
import com.zalvetor.android.uicontrols.controls.DWListSubItem;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.ChannelOperation;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class UIRecharge implements IUIWindows {

	/**
	 * Instruction text for list item 0, shown by shuoMing while str points at it; its sections are
	 * separated by backquote characters.
	 */
	@SuppressWarnings("unused")
	private static String str01 = "中国移动充值卡`1.支持使用序列号17位、密码18位阿拉伯数字的“中国移动”充值卡充值;`2.目前支持10元、30元、50元、100元、300元以及500元面额的移动充值卡;`3.卡内金额将一次全额扣除，请务必使用与您使用面额相同的移动充值卡，否则可能会导致支付不成功或支付金额丢失，我们无法帮您找回`4.请仔细核对您的充值卡序列号和密码，如因为输入错误而导致您的充值卡失效，我们会尽力帮您找回，但仍存在无法找回的可能。`5.请您注意，系统目前不支持任何面额的彩铃充值卡和短信充值卡，请您切勿使用相关卡片充值，以免为给您带来损失；`6.由于网络情况，您的充值可能有些延时，一般将于1—30分钟内兑换成功，如果超过30 分钟仍然未兑换成功，请您联系在线客服！`感谢您对我们的支持和理解！";
	/**
	 * Instruction text for list item 1, selected into str by the list listener.
	 */
	@SuppressWarnings("unused")
	private static String str02 = "中国联通充值卡`1.支持使用序列号15位、密码19位阿拉伯数字的“中国联通”全国卡充值;`2.目前支持20元、30元、50元、100元、300元以及500元面额的联通一卡付;`3.卡内金额将一次全额扣除，请务必使用与您使用面额相同的移动充值卡，否则可能会导致支付不成功或支付金额丢失，我们无法帮您找回。`4.请仔细核对您的充值卡序列号和密码，如因为输入错误而导致您的充值卡失效，我们会尽力帮您找回，但仍存在无法找回的可能。`5.请您注意，系统目前不支持任何面额的彩铃充值卡和短信充值卡，请您切勿使用相关卡片充值，以免为给您带来损失；`6.由于网络情况，您的充值可能有些延时，一般将于1—30分钟内兑换成功，如果超过30 分钟仍然未兑换成功，请您联系在线客服！`感谢您对我们的支持和理解！";
	@SuppressWarnings("unused")
	private static String str03 = "中国电信充值卡`1.支持使用序列号19位、密码18位阿拉伯数字，卡号第四位为1的中国电信11888充值卡；`2.目前支持50元和100元面额的电信充值卡;`3.卡内金额将一次全额扣除，请务必使用与您使用面额相同的移动充值卡，否则可能会导致支付不成功或支付金额丢失，我们无法帮您找回`4.请仔细核对您的充值卡序列号和密码，如因为输入错误而导致您的充值卡失效，我们会尽力帮您找回，但仍存在无法找回的可能。`5.请您注意，系统目前不支持任何面额的彩铃充值卡和短信充值卡，请您切勿使用相关卡片充值，以免为给您带来损失；`6.由于网络情况，您的充值可能有些延时，一般将于1—30分钟内兑换成功，如果超过30 分钟仍然未兑换成功，请您联系在线客服！`感谢您对我们的支持和理解！";
	/**
	 * Instruction text for list item 4.
	 */
	@SuppressWarnings("unused")
	private static String str04 = "盛大卡`【支持卡种】`*卡号15位的数字字母，密码8位或者9位的阿拉伯数字。`【支持面额】`实卡面额：5元、10元、30元、100元虚卡面额：（任意面额，不含卡密，直充）`【温馨提示】`请使用卡号以CSC5、CS、S、CA、CSB、YC、YD开头的“盛大互动娱乐卡”进行支付。";
	/**
	 * Instruction text for list item 3.
	 */
	@SuppressWarnings("unused")
	private static String str05 = "骏网一卡通`【支持卡种】`*卡号、密码都是16位的阿拉伯数字`【支持面额】`实卡面额：5元、10元、20元、30元、50元、100元虚卡面额`【温馨提示】`*是不能使用特定游戏专属支持卡支付的`。特定游戏包括大唐风云、传说、蜗牛、猫扑一卡通、九鼎、雅典娜、山河等游戏。`*在此使用的骏网一卡通，卡内剩余J点只能在易宝支付合作商家继续支付使用";
	/**
	 * Filled by recvChongzhiRecord with one String array per record, each as long as that record's
	 * own field count.
	 */
	@SuppressWarnings("unused")
	private String[][] m_chongzhi_records;
	/**
	 * Filled by recvConsumeRecord in the same layout as m_chongzhi_records.
	 */
	@SuppressWarnings("unused")
	private String[][] m_consume_records;
	/**
	 * Long read by recvConsumeRecord just before the record count.
	 */
	@SuppressWarnings("unused")
	private long m_yuanbao_consum;
	/**
	 * Long read by recvChongzhiRecord just before the record count.
	 */
	@SuppressWarnings("unused")
	private long m_yuanbao_yue;
	/**
	 * Channel names sent as the first argument of sendChongzhi. STR_CHANGE is compared against
	 * these fields with ==, so it must only ever be assigned one of them, never an equal string
	 * built elsewhere.
	 */
	private final String STR_YIDONG = "移动";
	private final String STR_LIANTONG = "联通";
	private final String STR_ZHIFUBAO = "支付宝";
	private final String STR_SHENGDA = "盛大";
	private final String STR_JUNWANG = "骏网";
	/**
	 * Current channel name, set by each list click and reset to the item 0 value by close().
	 */
	private String STR_CHANGE = STR_YIDONG;
	/**
	 * Picks the submit branch in m_button_ok: 0 for items 0 and 1, where the amount comes from the
	 * checked box index; 1 for item 2, which goes to ZFBPay; 2 for item 4 and 3 for item 3, which
	 * send a stored money field.
	 */
	private int m_ok_flag = 0;
	/**
	 * Amount passed to ChannelOperation.ZFBPay; each nine-box listener sets it to its own label
	 * value, so box 6 gives 200.
	 */
	private int m_zhifubao_money = 5;
	/**
	 * Sent for flag 2. Each click on m_check01..m_check04 sets it to 5, 10, 30 or 100.
	 * refreshInput clears the checkboxes but not this value, so a submit requires a checked box
	 * and sends nothing without one.
	 */
	private int m_shengda_money = 5;
	/**
	 * Sent for flag 3. Boxes 0 to 5 set it to 5, 10, 20, 30, 50 and 100, and unchecking the boxes
	 * leaves it as it is.
	 */
	private int m_junwang_money = 5;
	/**
	 * Touch index of the chosen list item, sent as the last byte of sendChongzhi; close() sets it
	 * back to 0.
	 */
	private int m_index = 0;

	/**
	 * Replaced by a new frame on every recharge() call and removed from DWControlsManager by
	 * close().
	 */
	public DWFrame m_recharge_Frame = null;
	private DWTitle m_recharge_title = null;
	private DWImageBox m_image_title = null;
	private Bitmap m_bm_title = null;
	private DWBackground m_recharge_background = null;
	private DWBackground m_background_left = null;
	private DWBackground m_background_right = null;
	private DWImageBox m_recharge_close = null;
	private DWButton m_recharge_ok = null;

	private DWListbox m_recharge_listBox = null;

	/**
	 * Labels of the five list items; their order sets the touch index that each case in m_listBox
	 * handles.
	 */
	private String[] m_str_qudao = { "移动充值", "联通充值", "支付宝", "骏网一卡通", "盛大卡" };
	/**
	 * Parallel to m_str_qudao. The selected item's button gets m_bm_anniu and every other button
	 * gets m_bm_anniu01.
	 */
	private DWButton[] m_button_qudao = new DWButton[m_str_qudao.length];
	private DWListSubItem[] m_listItem_qudao = new DWListSubItem[m_str_qudao.length];

	/**
	 * Card-number and password inputs, addressed by kahaoin and mimain.
	 */
	private DWInputBox[] m_recharge_ib = new DWInputBox[2];

	// 输入框顺序
	private byte kahaoin = 0;
	private byte mimain = 1;

	/**
	 * Labels addressed by the byte indices below; the yuanbaoshuliang slot holds the role's m_rmb
	 * as read when the frame is built.
	 */
	private DWTextbox[] m_recharge_tb = new DWTextbox[6];

	private byte yuanbao = 0;
	private byte yuanbaoshuliang = 1;
	private byte xuanzhe = 2;
	private byte zhanghao = 3;
	private byte mima = 4;
	private byte shengming = 5;

	/**
	 * Built hidden; list items 0 and 1 rewrite its text.
	 */
	private DWTextbox m_textBox_tishi = null;
	/**
	 * Shows the exchange line for the checked amount. unChecked and unCheckedZhifubao hide it, and
	 * it is re-anchored under whichever checkbox set is on screen.
	 */
	private DWTextbox m_textBox_duihuan = null;
	private DWTextbox m_textBox_shengming = null;
	private DWTextbox m_textBox_shuoming = null;

	private Bitmap m_bm_close = null;
	private Bitmap m_bm_background = null;
	@SuppressWarnings("unused")
	private Bitmap m_bm_background02 = null;
	private Bitmap m_bm_jilu = null;
	private Bitmap m_bm_anniu = null;
	private Bitmap m_bm_anniu01 = null;
	private Bitmap m_bm_anxia = null;

	/**
	 * Default labels of the six-box set; list clicks overwrite them per channel, so item 3 turns
	 * box 0 into 5元.
	 */
	private String[] m_checkBox_str = new String[] { "10元", "30元", "50元", "100元", "300元",
			"500元" };
	/**
	 * Six denomination boxes shared by items 0, 1, 3 and 4; item 4 hides boxes 4 and 5.
	 */
	private DWCheckbox[] m_recharge_checkBox = new DWCheckbox[m_checkBox_str.length];
	private DWTextbox[] m_checkBox_textBox = new DWTextbox[m_checkBox_str.length];

	/**
	 * True once recharge() has built the frame. close() clears it, so the next open(0) builds a
	 * new frame.
	 */
	private boolean flag = false;
	/**
	 * True only while list item 4 is chosen; it lets the input listeners accept text that is not
	 * digits.
	 */
	private boolean m_isShengda = false;

	// 卡号和密码输入框的监听，非盛大卡时只允许输入数字
	private DWListener m_zhanghao = new DWListener() {
		@Override
		public void OnDoubleClick() {
		}

		@Override
		public void OnClick() {
			// Outside item 4, a card number holding anything but digits is wiped whole rather than
			// trimmed, and isNumber shows a toast. Empty text passes because the pattern allows
			// zero digits.
			if (!m_isShengda) {
				if (!isNumber(m_recharge_ib[kahaoin].getText().toString())) {
					m_recharge_ib[kahaoin].setText(null);
				}
			}
		}
	};
	private DWListener m_mima = new DWListener() {
		@Override
		public void OnDoubleClick() {
		}

		@Override
		public void OnClick() {
			// Same digit rule as the card-number box, applied to the password.
			if (!m_isShengda) {
				if (!isNumber(m_recharge_ib[mimain].getText().toString())) {
					m_recharge_ib[mimain].setText(null);
				}
			}
		}
	};

	private DWListener close = new DWListener() {
		@Override
		public void OnDoubleClick() {
		}

		@Override
		public void OnClick() {
			// Goes through the UIWindows instance, so the channel state is reset by close() here
			// just as for any other close.
			UIWindows.getInstance().m_recharge.close((byte) 0);
		}
	};

	// 这里是选项列表的监听不同的渠道进入不同的充值页面
	private DWListener m_listBox = new DWListener() {

		@Override
		public void OnDoubleClick() {
		}

		// Each case sets up the right-hand panel for one channel: it sets the submit flag, the
		// channel name and the instruction text, relabels and shows the boxes, and highlights the
		// chosen button.
		@Override
		public void OnClick() {
			// Clears both inputs and every check before switching, so no amount or card data
			// carries over from one channel to the next.
			refreshInput();
			int index = m_recharge_listBox.getTouchIndex();
			m_index = index;
			switch (index) {
			case 0:
				m_ok_flag = 0;
				m_isShengda = false;
				unChecked();
				// The nine-box set exists only after item 2 has been chosen once for this frame,
				// and this guard keeps unShowZhiFuBao and unCheckedZhifubao from indexing null
				// entries. unShowZhiFuBao also brings back the card inputs that item 2 hides.
				if (null != m_recharge_checkBox01[0]) {
					unShowZhiFuBao();
					unCheckedZhifubao();
				}
				STR_CHANGE = STR_YIDONG;
				// str decides which text shuoMing will show.
				str = str01;
				m_textBox_tishi.setText("你选择的充值方式是：移动充值");
				// These labels match the amounts that m_button_ok derives for flag 0: box 0 is 10
				// here and the other boxes are 30 to 500.
				m_checkBox_textBox[0].setText("10元");
				m_checkBox_textBox[1].setText("30元");
				m_checkBox_textBox[2].setText("50元");
				m_checkBox_textBox[3].setText("100元");
				m_checkBox_textBox[4].setText("300元");
				m_checkBox_textBox[5].setText("500元");
				
				// The boxes are shown and made touchable again because choosing item 2 runs
				// unShow, which hides and disables them.
				m_checkBox_textBox[0].setShow(true);
				m_checkBox_textBox[1].setShow(true);
				
				m_recharge_checkBox[0].setShow(true);
				m_recharge_checkBox[0].setTouch(true);
				
				m_recharge_checkBox[1].setShow(true);
				m_recharge_checkBox[1].setTouch(true);
				
				m_checkBox_textBox[2].setShow(true);
				m_checkBox_textBox[3].setShow(true);
				m_checkBox_textBox[4].setShow(true);
				m_checkBox_textBox[5].setShow(true);
				
				m_recharge_checkBox[2].setShow(true);
				m_recharge_checkBox[2].setTouch(true);
				
				m_recharge_checkBox[3].setShow(true);
				m_recharge_checkBox[3].setTouch(true);
				
				m_recharge_checkBox[4].setShow(true);
				m_recharge_checkBox[4].setTouch(true);
				
				m_recharge_checkBox[5].setShow(true);
				m_recharge_checkBox[5].setTouch(true);
				// Only the chosen item's button gets m_bm_anniu.
				m_button_qudao[0].setBackground(m_bm_anniu, false);
				m_button_qudao[1].setBackground(m_bm_anniu01, false);
				m_button_qudao[2].setBackground(m_bm_anniu01, false);
				m_button_qudao[3].setBackground(m_bm_anniu01, false);
				m_button_qudao[4].setBackground(m_bm_anniu01, false);
				break;
			case 1:
				m_ok_flag = 0;
				m_isShengda = false;
				unChecked();
				if (null != m_recharge_checkBox01[0]) {
					unShowZhiFuBao();
					unCheckedZhifubao();
				}
				STR_CHANGE = STR_LIANTONG;
				str = str02;
				m_textBox_tishi.setText("你选择的充值方式是：联通充值");
				// Box 0 reads 20 here; m_button_ok maps box 0 to 20 when STR_CHANGE holds the item
				// 1 name.
				m_checkBox_textBox[0].setText("20元");
				m_checkBox_textBox[1].setText("30元");
				m_checkBox_textBox[2].setText("50元");
				m_checkBox_textBox[3].setText("100元");
				m_checkBox_textBox[4].setText("300元");
				m_checkBox_textBox[5].setText("500元");
				
				m_checkBox_textBox[0].setShow(true);
				m_checkBox_textBox[1].setShow(true);
				m_recharge_checkBox[0].setShow(true);
				m_recharge_checkBox[0].setTouch(true);
				m_recharge_checkBox[1].setShow(true);
				m_recharge_checkBox[1].setTouch(true);
				m_checkBox_textBox[2].setShow(true);
				m_checkBox_textBox[3].setShow(true);
				m_checkBox_textBox[4].setShow(true);
				m_checkBox_textBox[5].setShow(true);
				m_recharge_checkBox[2].setShow(true);
				m_recharge_checkBox[2].setTouch(true);
				m_recharge_checkBox[3].setShow(true);
				m_recharge_checkBox[3].setTouch(true);
				m_recharge_checkBox[4].setShow(true);
				m_recharge_checkBox[4].setTouch(true);
				m_recharge_checkBox[5].setShow(true);
				m_recharge_checkBox[5].setTouch(true);
				m_button_qudao[0].setBackground(m_bm_anniu01, false);
				m_button_qudao[1].setBackground(m_bm_anniu, false);
				m_button_qudao[2].setBackground(m_bm_anniu01, false);
				m_button_qudao[3].setBackground(m_bm_anniu01, false);
				m_button_qudao[4].setBackground(m_bm_anniu01, false);
				break;
			case 2:
				// zhifubao() runs first so the nine-box set exists, so the guard below always
				// passes in this case. str is not changed here, so the instructions keep the
				// previous channel's text.
				zhifubao();
				unChecked();
				m_isShengda = false;
				if (null != m_recharge_checkBox01[0]) {
					unCheckedZhifubao();
				}
				// Under flag 1 nothing goes through sendChongzhi; m_button_ok passes
				// m_zhifubao_money to ZFBPay instead.
				m_ok_flag = 1;
				STR_CHANGE = STR_ZHIFUBAO;
				m_button_qudao[0].setBackground(m_bm_anniu01, false);
				m_button_qudao[1].setBackground(m_bm_anniu01, false);
				m_button_qudao[2].setBackground(m_bm_anniu, false);
				m_button_qudao[3].setBackground(m_bm_anniu01, false);
				m_button_qudao[4].setBackground(m_bm_anniu01, false);
				break;
			case 3:
				m_isShengda = false;
				m_ok_flag = 3;
				STR_CHANGE = STR_JUNWANG;
				str = str05;
				unChecked();
				if (null != m_recharge_checkBox01[0]) {
					unShowZhiFuBao();
					unCheckedZhifubao();
				}
				// These labels line up with the m_junwang_money values that the six check
				// listeners store: 5, 10, 20, 30, 50 and 100.
				m_checkBox_textBox[0].setText("5元");
				m_checkBox_textBox[1].setText("10元");
				m_checkBox_textBox[2].setText("20元");
				m_checkBox_textBox[3].setText("30元");
				m_checkBox_textBox[4].setText("50元");
				m_checkBox_textBox[5].setText("100元");
				m_checkBox_textBox[0].setShow(true);
				m_checkBox_textBox[1].setShow(true);
				m_checkBox_textBox[2].setShow(true);
				m_checkBox_textBox[3].setShow(true);
				m_checkBox_textBox[4].setShow(true);
				m_checkBox_textBox[5].setShow(true);
				m_recharge_checkBox[0].setShow(true);
				m_recharge_checkBox[1].setShow(true);
				m_recharge_checkBox[2].setShow(true);
				m_recharge_checkBox[3].setShow(true);
				m_recharge_checkBox[4].setShow(true);
				m_recharge_checkBox[5].setShow(true);
				m_recharge_checkBox[0].setTouch(true);
				m_recharge_checkBox[1].setTouch(true);
				m_recharge_checkBox[2].setTouch(true);
				m_recharge_checkBox[3].setTouch(true);
				m_recharge_checkBox[4].setTouch(true);
				m_recharge_checkBox[5].setTouch(true);
				m_button_qudao[0].setBackground(m_bm_anniu01, false);
				m_button_qudao[1].setBackground(m_bm_anniu01, false);
				m_button_qudao[2].setBackground(m_bm_anniu01, false);
				m_button_qudao[3].setBackground(m_bm_anniu, false);
				m_button_qudao[4].setBackground(m_bm_anniu01, false);
				break;
			case 4:
				m_ok_flag = 2;
				// This is the only case that sets m_isShengda, which lets both inputs accept
				// letters.
				m_isShengda = true;
				STR_CHANGE = STR_SHENGDA;
				str = str04;
				unChecked();
				if (null != m_recharge_checkBox01[0]) {
					unShowZhiFuBao();
					unCheckedZhifubao();
				}
				// Only four amounts apply. Boxes 4 and 5 are hidden and made untouchable below, so
				// m_check05 and m_check06, which do not set m_shengda_money, cannot fire under
				// this channel.
				m_checkBox_textBox[0].setText("5元");
				m_checkBox_textBox[1].setText("10元");
				m_checkBox_textBox[2].setText("30元");
				m_checkBox_textBox[3].setText("100元");
				m_checkBox_textBox[0].setShow(true);
				m_checkBox_textBox[1].setShow(true);
				m_checkBox_textBox[2].setShow(true);
				m_checkBox_textBox[3].setShow(true);
				m_recharge_checkBox[0].setShow(true);
				m_recharge_checkBox[1].setShow(true);
				m_recharge_checkBox[2].setShow(true);
				m_recharge_checkBox[3].setShow(true);
				m_recharge_checkBox[0].setTouch(true);
				m_recharge_checkBox[1].setTouch(true);
				m_recharge_checkBox[2].setTouch(true);
				m_recharge_checkBox[3].setTouch(true);
				m_checkBox_textBox[4].setShow(false);
				m_checkBox_textBox[5].setShow(false);
				m_recharge_checkBox[4].setShow(false);
				m_recharge_checkBox[5].setShow(false);
				m_recharge_checkBox[4].setShow(false);
				m_recharge_checkBox[5].setShow(false);
				m_recharge_checkBox[4].setTouch(false);
				m_recharge_checkBox[5].setTouch(false);
				

				m_button_qudao[0].setBackground(m_bm_anniu01, false);
				m_button_qudao[1].setBackground(m_bm_anniu01, false);
				m_button_qudao[2].setBackground(m_bm_anniu01, false);
				m_button_qudao[3].setBackground(m_bm_anniu01, false);
				m_button_qudao[4].setBackground(m_bm_anniu, false);
				break;
			// A touch index outside 0 to 4 changes nothing beyond the refreshInput already done.
			default:
				break;
			}
		}
	};

	// 确认充值按钮的监听
	private DWListener m_button_ok = new DWListener() {
		@Override
		public void OnDoubleClick() {
		}

		// Dispatches on m_ok_flag. The card branches end in refreshInput whenever they show a
		// message about card input or send an order; the ZFBPay branch never clears the form.
		@Override
		public void OnClick() {
			if (m_ok_flag == 0) {
				int money = 0;
				// Takes the first checked box among the six; the check listeners keep at most one
				// checked. When none is checked, the loop ends without sending anything or showing
				// a message.
				for (int i = 0; i < 6; i++) {
					if (m_recharge_checkBox[i].getChecked()) {
						if (i == 0) {
							// Box 0 depends on the channel: 10 for item 0 and 20 for item 1. For
							// example, item 1 with box 3 checked sends "100".
							if (STR_CHANGE == STR_YIDONG) {
								money = 10;
							} else if (STR_CHANGE == STR_LIANTONG) {
								money = 20;
							}
						} else if (i == 1) {
							money = 30;
						} else if (i == 2) {
							money = 50;
						} else if (i == 3) {
							money = 100;
						} else if (i == 4) {
							money = 300;
						} else if (i == 5) {
							money = 500;
						}
						// Both inputs must be non-null and non-empty. If either is not,
						// refreshInput also clears the chosen amount, so the user has to pick it
						// again.
						if (m_recharge_ib[kahaoin].getText() == null
								|| m_recharge_ib[mimain].getText() == null
								|| "".equals(m_recharge_ib[kahaoin].getText())
								|| "".equals(m_recharge_ib[mimain].getText())) {
							DWGameManager.getInstance().addSystemInfo(
									1,
									"请输入卡号或者密码");
							refreshInput();
						} else {
							// Sends the channel name, the amount as text, the card number, the
							// password and the list index, in that order.
							DWGameManager
									.getInstance()
									.getSendMessage()
									.sendChongzhi(
											STR_CHANGE,
											Integer.toString(money),
											m_recharge_ib[kahaoin].getText(),
											m_recharge_ib[mimain].getText(),
											(byte) m_index);

							// Shown as soon as the request is sent, before any reply; recvChongZhi
							// later shows the server's own message.
							DWGameManager.getInstance().addSystemInfo(
									1,
									"订单已提交，请稍后查看充值记录");
							refreshInput();
						}
						break;
					}
				}
			} else if (m_ok_flag == 1) {
				// Only the nine-box set counts here; isAnyChecked skips null entries, so it
				// returns false before that set is built.
				if (isAnyChecked(m_recharge_checkBox01)) {
					ChannelOperation.ZFBPay(m_zhifubao_money);
				} else {
					DWGameManager.getInstance().addSystemInfo(1, "请选择您的充值面额！");
				}
			} else if (m_ok_flag == 2) {
				// The send is gated on a checked box, while the amount comes from m_shengda_money,
				// which the last check listener clicked has set.
				if (!isAnyChecked(m_recharge_checkBox)) {
					DWGameManager.getInstance().addSystemInfo(1, "请选择您的充值面额！");
				} else if (m_recharge_ib[kahaoin].getText() == null
						|| m_recharge_ib[mimain].getText() == null
						|| "".equals(m_recharge_ib[kahaoin].getText())
						|| "".equals(m_recharge_ib[mimain].getText())) {
					DWGameManager.getInstance().addSystemInfo(
							1, "请输入卡号或者密码");
					refreshInput();
				} else {
					// Cleared before sending in the flag 2 and flag 3 branches; the flag 0 branch
					// leaves it unchanged.
					ChannelOperation.isChanneSdkChongZhi = false;
					DWGameManager
							.getInstance()
							.getSendMessage()
							.sendChongzhi(
									STR_CHANGE,
									Integer.toString(m_shengda_money),
									m_recharge_ib[kahaoin].getText(),
									m_recharge_ib[mimain].getText(),
									(byte) m_index);
					DWGameManager.getInstance().addSystemInfo(
							1,
							"订单已提交，请稍后查看充值记录");
					refreshInput();
				}
			} else if (m_ok_flag == 3) {
				// Same gate as flag 2 but sends m_junwang_money; box 2 checked under item 3 sends
				// "20".
				if (!isAnyChecked(m_recharge_checkBox)) {
					DWGameManager.getInstance().addSystemInfo(1, "请选择您的充值面额！");
				} else if (m_recharge_ib[kahaoin].getText() == null
						|| m_recharge_ib[mimain].getText() == null
						|| "".equals(m_recharge_ib[kahaoin].getText())
						|| "".equals(m_recharge_ib[mimain].getText())) {
					DWGameManager.getInstance().addSystemInfo(
							1, "请输入卡号或者密码");
					refreshInput();
				} else {
					ChannelOperation.isChanneSdkChongZhi = false;
					DWGameManager
							.getInstance()
							.getSendMessage()
							.sendChongzhi(
									STR_CHANGE,
									Integer.toString(m_junwang_money),
									m_recharge_ib[kahaoin].getText(),
									m_recharge_ib[mimain].getText(),
									(byte) m_index);

					DWGameManager.getInstance().addSystemInfo(
							1,
							"订单已提交，请稍后查看充值记录");
					refreshInput();
				}
			}
		}
	};

	// 面额选择框的监听，按当前渠道显示兑换文字并记录金额
	private DWListener m_check01 = new DWListener() {
		@Override
		public void OnDoubleClick() {
		}

		// The text depends on the channel through == on STR_CHANGE. Both money fields get 5
		// whatever the channel, and m_ok_flag alone decides which of them is sent. Unchecking the
		// other five boxes keeps exactly one checked.
		@Override
		public void OnClick() {
			m_textBox_duihuan.setShow(true);
			if (STR_CHANGE == STR_YIDONG) {
				m_textBox_duihuan.setText("10人民币可以换100元宝");
			} else if (STR_CHANGE == STR_LIANTONG) {
				m_textBox_duihuan.setText("20人民币可以换200元宝");
			} else if (STR_CHANGE == STR_SHENGDA) {
				m_textBox_duihuan.setText("5人民币可以换50元宝");
			} else if (STR_CHANGE == STR_JUNWANG) {
				m_textBox_duihuan.setText("5人民币可以换50元宝");
			}
			m_shengda_money = 5;
			m_junwang_money = 5;
			m_recharge_checkBox[0].setChecked(true);
			m_recharge_checkBox[1].setChecked(false);
			m_recharge_checkBox[2].setChecked(false);
			m_recharge_checkBox[3].setChecked(false);
			m_recharge_checkBox[4].setChecked(false);
			m_recharge_checkBox[5].setChecked(false);
		}
	};
	private DWListener m_check02 = new DWListener() {
		@Override
		public void OnDoubleClick() {
		}

		@Override
		public void OnClick() {
			// Items 4 and 3 show 10 here. Every other channel shows 30, which matches the amount
			// flag 0 derives for box 1.
			m_textBox_duihuan.setShow(true);
			if (STR_CHANGE == STR_SHENGDA) {
				m_textBox_duihuan.setText("10人民币可以换100元宝");
			} else if (STR_CHANGE == STR_JUNWANG) {
				m_textBox_duihuan.setText("10人民币可以换100元宝");
			} else {
				m_textBox_duihuan.setText("30人民币可以换300元宝");
			}
			m_shengda_money = 10;
			m_junwang_money = 10;
			m_recharge_checkBox[0].setChecked(false);
			m_recharge_checkBox[1].setChecked(true);
			m_recharge_checkBox[2].setChecked(false);
			m_recharge_checkBox[3].setChecked(false);
			m_recharge_checkBox[4].setChecked(false);
			m_recharge_checkBox[5].setChecked(false);
		}
	};
	private DWListener m_check03 = new DWListener() {
		@Override
		public void OnDoubleClick() {
		}

		@Override
		public void OnClick() {
			// The 50 line is the default and is overwritten for items 4 and 3; the two money
			// fields differ here, 30 against 20.
			m_textBox_duihuan.setShow(true);
			m_textBox_duihuan.setText("50人民币可以换500元宝");
			if (STR_CHANGE == STR_SHENGDA) {
				m_textBox_duihuan.setText("30人民币可以换300元宝"); 
			} else if (STR_CHANGE == STR_JUNWANG) {
				m_textBox_duihuan.setText("20人民币可以换200元宝");
			}
			m_shengda_money = 30;
			m_junwang_money = 20;
			m_recharge_checkBox[0].setChecked(false);
			m_recharge_checkBox[1].setChecked(false);
			m_recharge_checkBox[2].setChecked(true);
			m_recharge_checkBox[3].setChecked(false);
			m_recharge_checkBox[4].setChecked(false);
			m_recharge_checkBox[5].setChecked(false);
		}
	};
	private DWListener m_check04 = new DWListener() {
		@Override
		public void OnDoubleClick() {
		}

		@Override
		public void OnClick() {
			// Box 3 stands for 100 under items 0, 1 and 4 but for 30 under item 3, hence the two
			// different money values.
			m_textBox_duihuan.setShow(true);
			m_textBox_duihuan.setText("100人民币可以换1000元宝");
			if (STR_CHANGE == STR_JUNWANG) {
				m_textBox_duihuan.setText("30人民币可以换300元宝");
			}
			m_shengda_money = 100;
			m_junwang_money = 30;
			m_recharge_checkBox[0].setChecked(false);
			m_recharge_checkBox[1].setChecked(false);
			m_recharge_checkBox[2].setChecked(false);
			m_recharge_checkBox[3].setChecked(true);
			m_recharge_checkBox[4].setChecked(false);
			m_recharge_checkBox[5].setChecked(false);
		}
	};
	private DWListener m_check05 = new DWListener() {
		@Override
		public void OnDoubleClick() {
		}

		@Override
		public void OnClick() {
			// Only m_junwang_money changes. m_shengda_money keeps its earlier value, since this
			// box is hidden under item 4.
			m_textBox_duihuan.setShow(true);
			m_textBox_duihuan.setText("300人民币可以换3000元宝");
			if (STR_CHANGE == STR_JUNWANG) {
				m_textBox_duihuan.setText("50人民币可以换500元宝");
			}
			m_junwang_money = 50;
			m_recharge_checkBox[0].setChecked(false);
			m_recharge_checkBox[1].setChecked(false);
			m_recharge_checkBox[2].setChecked(false);
			m_recharge_checkBox[3].setChecked(false);
			m_recharge_checkBox[4].setChecked(true);
			m_recharge_checkBox[5].setChecked(false);
		}
	};
	private DWListener m_check06 = new DWListener() {
		@Override
		public void OnDoubleClick() {
		}

		@Override
		public void OnClick() {
			// Shows 100 for item 3 and 500 for items 0 and 1.
			m_textBox_duihuan.setShow(true);
			m_textBox_duihuan.setText("500人民币可以换5000元宝");
			if (STR_CHANGE == STR_JUNWANG) {
				m_textBox_duihuan.setText("100人民币可以换1000元宝");
			}
			m_junwang_money = 100;
			m_recharge_checkBox[0].setChecked(false);
			m_recharge_checkBox[1].setChecked(false);
			m_recharge_checkBox[2].setChecked(false);
			m_recharge_checkBox[3].setChecked(false);
			m_recharge_checkBox[4].setChecked(false);
			m_recharge_checkBox[5].setChecked(true);
		}
	};

	// 说明书的控件
	private DWFrame m_say_frame = null;
	private DWTextbox m_say_text = null;
	private DWBackground m_say_backGround = null;

	// 在打开的时候这个str会更改相应的说明文字
	private String str = null;

	// 充值说明
	private DWListener m_shuoming = new DWListener() {
		@Override
		public void OnDoubleClick() {

		}

		@Override
		public void OnClick() {
			// open(1) builds a new instructions frame from str on every click.
			UIWindows.getInstance().m_recharge.open((byte) 1);
		}
	};

	// 这里是选择支付宝的面额的显示文本
	private String[] m_checkBox_str01 = new String[] { "5元", "10元", "20元", "30元",
			"50元", "100元", "200元", "300元", "500元" };
	/**
	 * Nine boxes and labels for item 2. Both arrays stay null until zhifubao() builds them, and a
	 * non-null element 0 is the test every caller uses to know the set exists.
	 */
	private DWCheckbox[] m_recharge_checkBox01 = new DWCheckbox[m_checkBox_str01.length];
	private DWTextbox[] m_checkBox_textBox01 = new DWTextbox[m_checkBox_str01.length];

	// 这里是支付宝充值的监听
	private DWListener m_checkBox01 = new DWListener() {

		@Override
		public void OnDoubleClick() {

		}

		// Each of the nine listeners sets m_zhifubao_money to its own label amount and unchecks
		// the other eight. The exchange text is always ten times the amount, so 5 shows 50.
		@Override
		public void OnClick() {
			m_textBox_duihuan.setText("5人民币可以换50元宝");
			m_textBox_duihuan.setShow(true);
			m_zhifubao_money = 5;
			m_recharge_checkBox01[0].setChecked(true);
			m_recharge_checkBox01[1].setChecked(false);
			m_recharge_checkBox01[2].setChecked(false);
			m_recharge_checkBox01[3].setChecked(false);
			m_recharge_checkBox01[4].setChecked(false);
			m_recharge_checkBox01[5].setChecked(false);
			m_recharge_checkBox01[6].setChecked(false);
			m_recharge_checkBox01[7].setChecked(false);
			m_recharge_checkBox01[8].setChecked(false);
		}
	};
	private DWListener m_checkBox02 = new DWListener() {

		@Override
		public void OnDoubleClick() {

		}

		@Override
		public void OnClick() {

			// Box 1 of the nine: amount 10, text 100.
			m_textBox_duihuan.setShow(true);
			m_textBox_duihuan.setText("10人民币可以换100元宝");
			m_zhifubao_money = 10;
			m_recharge_checkBox01[0].setChecked(false);
			m_recharge_checkBox01[1].setChecked(true);
			m_recharge_checkBox01[2].setChecked(false);
			m_recharge_checkBox01[3].setChecked(false);
			m_recharge_checkBox01[4].setChecked(false);
			m_recharge_checkBox01[5].setChecked(false);
			m_recharge_checkBox01[6].setChecked(false);
			m_recharge_checkBox01[7].setChecked(false);
			m_recharge_checkBox01[8].setChecked(false);
		}
	};
	private DWListener m_checkBox03 = new DWListener() {

		@Override
		public void OnDoubleClick() {

		}

		@Override
		public void OnClick() {
			m_textBox_duihuan.setShow(true);
			m_textBox_duihuan.setText("20人民币可以换200元宝");
			m_zhifubao_money = 20;
			m_recharge_checkBox01[0].setChecked(false);
			m_recharge_checkBox01[1].setChecked(false);
			m_recharge_checkBox01[2].setChecked(true);
			m_recharge_checkBox01[3].setChecked(false);
			m_recharge_checkBox01[4].setChecked(false);
			m_recharge_checkBox01[5].setChecked(false);
			m_recharge_checkBox01[6].setChecked(false);
			m_recharge_checkBox01[7].setChecked(false);
			m_recharge_checkBox01[8].setChecked(false);
		}
	};
	private DWListener m_checkBox04 = new DWListener() {

		@Override
		public void OnDoubleClick() {

		}

		@Override
		public void OnClick() {
			m_textBox_duihuan.setShow(true);
			m_textBox_duihuan.setText("30人民币可以换300元宝");
			m_zhifubao_money = 30;
			m_recharge_checkBox01[0].setChecked(false);
			m_recharge_checkBox01[1].setChecked(false);
			m_recharge_checkBox01[2].setChecked(false);
			m_recharge_checkBox01[3].setChecked(true);
			m_recharge_checkBox01[4].setChecked(false);
			m_recharge_checkBox01[5].setChecked(false);
			m_recharge_checkBox01[6].setChecked(false);
			m_recharge_checkBox01[7].setChecked(false);
			m_recharge_checkBox01[8].setChecked(false);
		}
	};
	private DWListener m_checkBox05 = new DWListener() {

		@Override
		public void OnDoubleClick() {

		}

		@Override
		public void OnClick() {
			m_textBox_duihuan.setShow(true);
			m_textBox_duihuan.setText("50人民币可以换500元宝");
			m_zhifubao_money = 50;
			m_recharge_checkBox01[0].setChecked(false);
			m_recharge_checkBox01[1].setChecked(false);
			m_recharge_checkBox01[2].setChecked(false);
			m_recharge_checkBox01[3].setChecked(false);
			m_recharge_checkBox01[4].setChecked(true);
			m_recharge_checkBox01[5].setChecked(false);
			m_recharge_checkBox01[6].setChecked(false);
			m_recharge_checkBox01[7].setChecked(false);
			m_recharge_checkBox01[8].setChecked(false);
		}
	};
	private DWListener m_checkBox06 = new DWListener() {

		@Override
		public void OnDoubleClick() {

		}

		@Override
		public void OnClick() {
			m_textBox_duihuan.setShow(true);
			m_textBox_duihuan.setText("100人民币可以换1000元宝");
			m_zhifubao_money = 100;
			m_recharge_checkBox01[0].setChecked(false);
			m_recharge_checkBox01[1].setChecked(false);
			m_recharge_checkBox01[2].setChecked(false);
			m_recharge_checkBox01[3].setChecked(false);
			m_recharge_checkBox01[4].setChecked(false);
			m_recharge_checkBox01[5].setChecked(true);
			m_recharge_checkBox01[6].setChecked(false);
			m_recharge_checkBox01[7].setChecked(false);
			m_recharge_checkBox01[8].setChecked(false);
		}
	};
	private DWListener m_checkBox07 = new DWListener() {

		@Override
		public void OnDoubleClick() {

		}

		@Override
		public void OnClick() {
			m_textBox_duihuan.setShow(true);
			m_textBox_duihuan.setText("200人民币可以换2000元宝");
			m_zhifubao_money = 200;
			m_recharge_checkBox01[0].setChecked(false);
			m_recharge_checkBox01[1].setChecked(false);
			m_recharge_checkBox01[2].setChecked(false);
			m_recharge_checkBox01[3].setChecked(false);
			m_recharge_checkBox01[4].setChecked(false);
			m_recharge_checkBox01[5].setChecked(false);
			m_recharge_checkBox01[6].setChecked(true);
			m_recharge_checkBox01[7].setChecked(false);
			m_recharge_checkBox01[8].setChecked(false);
		}
	};
	private DWListener m_checkBox08 = new DWListener() {

		@Override
		public void OnDoubleClick() {

		}

		@Override
		public void OnClick() {
			m_textBox_duihuan.setShow(true);
			m_textBox_duihuan.setText("300人民币可以换3000元宝");
			m_zhifubao_money = 300;
			m_recharge_checkBox01[0].setChecked(false);
			m_recharge_checkBox01[1].setChecked(false);
			m_recharge_checkBox01[2].setChecked(false);
			m_recharge_checkBox01[3].setChecked(false);
			m_recharge_checkBox01[4].setChecked(false);
			m_recharge_checkBox01[5].setChecked(false);
			m_recharge_checkBox01[6].setChecked(false);
			m_recharge_checkBox01[7].setChecked(true);
			m_recharge_checkBox01[8].setChecked(false);
		}
	};
	private DWListener m_checkBox09 = new DWListener() {

		@Override
		public void OnDoubleClick() {

		}

		@Override
		public void OnClick() {
			m_textBox_duihuan.setShow(true);
			m_textBox_duihuan.setText("500人民币可以换5000元宝");
			m_zhifubao_money = 500;
			m_recharge_checkBox01[0].setChecked(false);
			m_recharge_checkBox01[1].setChecked(false);
			m_recharge_checkBox01[2].setChecked(false);
			m_recharge_checkBox01[3].setChecked(false);
			m_recharge_checkBox01[4].setChecked(false);
			m_recharge_checkBox01[5].setChecked(false);
			m_recharge_checkBox01[6].setChecked(false);
			m_recharge_checkBox01[7].setChecked(false);
			m_recharge_checkBox01[8].setChecked(true);
		}
	};

	/**
	 * Builds every control of the main frame, wires the listeners and registers the frame. Each
	 * call makes new instances, so nothing from an older frame is reused.
	 */
	private void recharge() {

		// The instructions start with item 0's text, which matches the item 0 highlight set in the
		// loop below.
		str = str01;
		// The nine-box set belongs to the previous frame, so it is built again for this one.
		Arrays.fill(m_recharge_checkBox01, null);
		Arrays.fill(m_checkBox_textBox01, null);

		m_recharge_Frame = new DWFrame((byte) 0, true);

		// 标题
		m_recharge_Frame.setClickClose(false);
		m_recharge_title = new DWTitle("", m_recharge_Frame);

		// 标题图片
		m_image_title = new DWImageBox(m_bm_title);
		m_image_title.setNearAnchor(m_recharge_title, 3, 3, 0, 0);

		// 关闭按钮
		m_recharge_close = new DWImageBox(m_bm_close);
		m_recharge_close.addListener(close);
		m_recharge_close.setTouchZoomIn(20, 20);
		m_recharge_close.setNearAnchor(m_recharge_title, 24, 40, 0, -25);

		// 底板背景
		m_recharge_background = new DWBackground(720, 330);
		// Built and added to the frame, but kept hidden.
		m_recharge_background.setShow(false);
		m_recharge_background.setNearAnchor(m_recharge_Frame, 3, 3, 0, 5);

		// 背景左
		m_background_left = new DWBackground(250, 320);
		m_background_left.setFill(false);
		m_background_left.setNearAnchor(m_recharge_Frame, 6, 6, 10, -10);

		// 背景右
		m_background_right = new DWBackground(445, 320);
		m_background_right.setFill(false);
		m_background_right.setNearAnchor(m_background_left, 6, 10, 10, 0);

		// 确定交易按钮
		m_recharge_ok = new DWButton("确认充值", m_bm_jilu);
		m_recharge_ok.setDownImage(m_bm_anxia);
		m_recharge_ok.addListener(m_button_ok);
		m_recharge_ok.setNearAnchor(m_recharge_Frame, 40, 40, -10, 0);

		// 当前元宝
		m_recharge_tb[yuanbao] = new DWTextbox("当前元宝：");
		m_recharge_tb[yuanbao].setNearAnchor(m_recharge_Frame, 36, 36, 50, 0);

		// 当前数量
		m_recharge_tb[yuanbaoshuliang] = new DWTextbox(
				""
						+ DWGameManager.getInstance().m_role
								.m_rmb);
		m_recharge_tb[yuanbaoshuliang].setNearAnchor(
				m_recharge_tb[yuanbao], 6, 10, 0, 0);

		// 渠道列表
		m_recharge_listBox = new DWListbox(180, 300);
		m_recharge_listBox.addListener(m_listBox);
		m_recharge_listBox.setLineSpacing(10);
		m_recharge_listBox.setNearAnchor(m_background_left, 20, 20, 20, 10);

		// 渠道子项
		for (int i = 0; i < m_str_qudao.length; i++) {
			m_listItem_qudao[i] = new DWListSubItem();
			m_button_qudao[i] = new DWButton(m_str_qudao[i], m_bm_anniu01);
			// Runs on every pass but only touches button 0, so item 0 starts highlighted to match
			// the default channel.
			m_button_qudao[0].setBackground(m_bm_anniu, false);
			m_button_qudao[i].setNearAnchor(m_listItem_qudao[i], 20, 20, 0, 0);
			m_listItem_qudao[i].addControls(m_button_qudao[i]);
			m_recharge_listBox.addSubItem(m_listItem_qudao[i]);
		}

		// 提示你选择的充值方式
		m_textBox_tishi = new DWTextbox("你选择的充值方式是：中国移动");
		m_textBox_tishi.setShow(false);
		m_textBox_tishi.setNearAnchor(m_recharge_title, 20, 36, 300, 30);

		// 请选择您的充值面额
		m_recharge_tb[xuanzhe] = new DWTextbox("请选择您的充值面额！");
		m_recharge_tb[xuanzhe].setNearAnchor(m_recharge_title, 20, 36, 300, 30);

		// 选择框
		for (int i = 0; i < m_checkBox_str.length; i++) {
			m_recharge_checkBox[i] = new DWCheckbox();
			m_checkBox_textBox[i] = new DWTextbox(m_checkBox_str[i]);
		}

		// 10元
		m_recharge_checkBox[0]
				.setNearAnchor(m_recharge_tb[xuanzhe], 20, 20, 0, 30);
		// 30元
		m_recharge_checkBox[1].setNearAnchor(m_recharge_checkBox[0], 20, 20,
				150, 0);
		// 50元
		m_recharge_checkBox[2].setNearAnchor(m_recharge_checkBox[1], 20, 20,
				150, 0);
		// 100元
		m_recharge_checkBox[3].setNearAnchor(m_recharge_checkBox[0], 20, 20, 0,
				50);
		// 300元
		m_recharge_checkBox[4].setNearAnchor(m_recharge_checkBox[3], 20, 20,
				150, 0);
		// 500元
		m_recharge_checkBox[5].setNearAnchor(m_recharge_checkBox[4], 20, 20,
				150, 0);

		// Listener i handles box i; m_button_ok and the check listeners both rely on this index
		// pairing.
		m_recharge_checkBox[0].addListener(m_check01);
		m_recharge_checkBox[1].addListener(m_check02);
		m_recharge_checkBox[2].addListener(m_check03);
		m_recharge_checkBox[3].addListener(m_check04);
		m_recharge_checkBox[4].addListener(m_check05);
		m_recharge_checkBox[5].addListener(m_check06);
		// 移动联通字样
		// 10元
		m_checkBox_textBox[0].setNearAnchor(m_recharge_checkBox[0], 6, 10, 0,
				0);
		// 30元
		m_checkBox_textBox[1].setNearAnchor(m_recharge_checkBox[1], 6, 10, 0,
				0);
		// 50元
		m_checkBox_textBox[2].setNearAnchor(m_recharge_checkBox[2], 6, 10, 0,
				0);
		// 100元
		m_checkBox_textBox[3].setNearAnchor(m_recharge_checkBox[3], 6, 10, 0,
				0);
		// 300元
		m_checkBox_textBox[4].setNearAnchor(m_recharge_checkBox[4], 6, 10, 0,
				0);
		// 500元
		m_checkBox_textBox[5].setNearAnchor(m_recharge_checkBox[5], 6, 10, 0,
				0);

		// 选择面额及换取元宝数
		m_textBox_duihuan = new DWTextbox("", 400);
		// Starts anchored to box 3; zhifubao() and unShowZhiFuBao move it between the two checkbox
		// sets.
		m_textBox_duihuan.setNearAnchor(m_recharge_checkBox[3], 20, 36, 0, 10);

		// 请正确选择充值面额，不符将导致充值失败，可能造成充值卡失效，并可能无法找回。
		m_textBox_shengming = new DWTextbox(
				"请您正确选择充值面额，不符将导致充值失败，可能造成充值卡失效，并可能无法找回。", 400);
		m_textBox_shengming.setNearAnchor(m_textBox_duihuan, 20, 36, 0, 10);

		// 充值卡号
		m_recharge_tb[zhanghao] = new DWTextbox("充值卡号：");
		m_recharge_tb[zhanghao].setNearAnchor(m_textBox_shengming, 20, 36, 0,
				30);

		// 充值密码
		m_recharge_tb[mima] = new DWTextbox("充值密码：");
		m_recharge_tb[mima].setNearAnchor(m_recharge_tb[zhanghao], 20, 36, 0,
				10);

		// 输入框
		m_recharge_ib[kahaoin] = new DWInputBox(300,
				m_recharge_tb[zhanghao].getShowHeight(), m_recharge_Frame);
		m_recharge_ib[kahaoin].addListener(m_zhanghao);
		m_recharge_ib[kahaoin].setNearAnchor(m_recharge_tb[zhanghao], 20, 20,
				100, 0);

		// 输入框
		m_recharge_ib[mimain] = new DWInputBox(300,
				m_recharge_tb[zhanghao].getShowHeight(), m_recharge_Frame);
		m_recharge_ib[mimain].addListener(m_mima);
		m_recharge_ib[mimain]
				.setNearAnchor(m_recharge_tb[mima], 20, 20, 100, 0);

		// 充值说明
		m_textBox_shuoming = new DWTextbox("<mark c=FF0000>充值说明</mark>");
		m_textBox_shuoming.addListener(m_shuoming);
		m_textBox_shuoming
				.setNearAnchor(m_recharge_tb[mima], 20, 36, 0, 40);

		m_recharge_Frame.addControl(m_recharge_background);
		m_recharge_Frame.addControl(m_background_left);
		m_recharge_Frame.addControl(m_background_right);
		m_recharge_Frame.addControl(m_recharge_title);
		m_recharge_Frame.addControl(m_image_title);
		m_recharge_Frame.addControl(m_recharge_close);
		m_recharge_Frame.addControl(m_recharge_listBox);
		m_recharge_Frame.addControl(m_textBox_duihuan);
		m_recharge_Frame.addControl(m_textBox_shengming);
		m_recharge_Frame.addControl(m_textBox_shuoming);
		m_recharge_Frame.addControl(m_textBox_tishi);

		// Adds the label slots in index order.
		for (int i = 0; i < 6; i++) {
			m_recharge_Frame.addControl(m_recharge_tb[i]);
		}

		m_recharge_Frame.addControl(m_recharge_ok);

		for (int i = 0; i < 2; i++) {
			m_recharge_Frame.addControl(m_recharge_ib[i]);
		}

		for (int i = 0; i < m_checkBox_str.length; i++) {
			m_recharge_Frame.addControl(m_recharge_checkBox[i]);
			m_recharge_Frame.addControl(m_checkBox_textBox[i]);
		}

		// Registered once per build; close() removes this same frame.
		DWControlsManager.getInstance().addControl(m_recharge_Frame);
	}

	/**
	 * Accepts only digits, and empty text also matches because * allows zero digits. "123" passes;
	 * "12a" fails and shows a toast before false is returned.
	 */
	public static boolean isNumber(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		Tools.debugPrintln("aaaaaaaaaaaa" + pattern.matcher(str).matches());
		if (!pattern.matcher(str).matches()) {
			DWGameManager.getInstance().showToast("请输入数字", Toast.LENGTH_SHORT);
		}
		return pattern.matcher(str).matches();
	}

	/**
	 * Null entries count as unchecked, so this works on the nine-box set before zhifubao() has
	 * built it and returns false then.
	 */
	private boolean isAnyChecked(DWCheckbox[] boxes) {
		for (int i = 0; i < boxes.length; i++) {
			if (null != boxes[i] && boxes[i].getChecked()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Covers only the six-box set, and it also hides the exchange text.
	 */
	private void unChecked() {
		m_textBox_duihuan.setShow(false);
		for (int i = 0; i < 6; i++) {
			m_recharge_checkBox[i].setChecked(false);
		}
	}
	
	/**
	 * Indexes all nine entries, so callers must first check m_recharge_checkBox01[0] for null.
	 */
	private void unCheckedZhifubao() {
		m_textBox_duihuan.setShow(false);
		for (int i = 0; i < 9; i++) {
			m_recharge_checkBox01[i].setChecked(false);
		}
	}
	
	// 刷新输入框
	private void refreshInput() {
		m_recharge_ib[kahaoin].setText("");
		m_recharge_ib[mimain].setText("");
		unChecked();
		if (null != m_recharge_checkBox01[0]) {
			unCheckedZhifubao();
		} 
	}

	/**
	 * Builds a new frame on each call, anchored to m_recharge_Frame, with a background sized to
	 * that frame and the text currently in str; close() does not remove it.
	 */
	private void shuoMing() {
		m_say_frame = new DWFrame(300, 300);
		m_say_frame.setNearAnchor(m_recharge_Frame, 3, 3, 0, 0);
		m_say_backGround = new DWBackground(m_bm_background,
				m_say_frame.getShowWidth(), m_say_frame.getShowHeight());
		m_say_backGround.setNearAnchor(m_say_frame, 3, 3, 0, 0);
		m_say_text = new DWTextbox(str, 300, 300);
		m_say_text.setNearAnchor(m_say_frame, 20, 20, 0, 0);

		m_say_frame.addControl(m_say_backGround);
		m_say_frame.addControl(m_say_text);
		DWControlsManager.getInstance().addControl(m_say_frame);
	}

	/**
	 * Hides the six-box set and the card inputs, then shows the nine-box set, building it and
	 * adding it to m_recharge_Frame on first use for this frame.
	 */
	private void zhifubao() {
		unShow();
		// Already built: only show it, re-enable it and move the exchange and warning texts back
		// under it.
		if (null != m_recharge_checkBox01[0]) {
			for (int i = 0; i < m_checkBox_str01.length; i++) {
				m_recharge_checkBox01[i].setShow(true);
				m_recharge_checkBox01[i].setTouch(true);
				m_checkBox_textBox01[i].setShow(true);
			}
			m_textBox_duihuan.setNearAnchor(m_recharge_checkBox01[6], 20, 36, 0, 10);
			m_textBox_shengming
					.setNearAnchor(m_textBox_duihuan, 20, 36, 0, 10);
			return;
		}
		for (int i = 0; i < m_checkBox_str01.length; i++) {
			// The set of nine boxes is created and added to the frame the first time list item 2
			// is chosen for this frame.
			m_recharge_checkBox01[i] = new DWCheckbox();
			m_checkBox_textBox01[i] = new DWTextbox(m_checkBox_str01[i]);
		}
		
		// 5元
		m_recharge_checkBox01[0]
				.setNearAnchor(m_recharge_tb[xuanzhe], 20, 20, 0, 30);
		// 10元
		m_recharge_checkBox01[1].setNearAnchor(m_recharge_checkBox01[0], 20, 20,
				150, 0);
		// 20元
		m_recharge_checkBox01[2].setNearAnchor(m_recharge_checkBox01[1], 20, 20,
				150, 0);
		// 30元
		m_recharge_checkBox01[3].setNearAnchor(m_recharge_checkBox01[0], 20, 36, 0,
				10);
		// 50元
		m_recharge_checkBox01[4].setNearAnchor(m_recharge_checkBox01[3], 20, 20, 150,
				0);
		// 100元
		m_recharge_checkBox01[5].setNearAnchor(m_recharge_checkBox01[4], 20, 20,
				150, 0);
		// 200元
		m_recharge_checkBox01[6].setNearAnchor(m_recharge_checkBox01[3], 20, 36, 0,
				10);
		// 300元
		m_recharge_checkBox01[7].setNearAnchor(m_recharge_checkBox01[6], 20, 20, 150,
				0);
		// 500元
		m_recharge_checkBox01[8].setNearAnchor(m_recharge_checkBox01[7], 20, 20,
				150, 0);
		
		m_recharge_checkBox01[0].addListener(m_checkBox01);
		m_recharge_checkBox01[1].addListener(m_checkBox02);
		m_recharge_checkBox01[2].addListener(m_checkBox03);
		m_recharge_checkBox01[3].addListener(m_checkBox04);
		m_recharge_checkBox01[4].addListener(m_checkBox05);
		m_recharge_checkBox01[5].addListener(m_checkBox06);
		m_recharge_checkBox01[6].addListener(m_checkBox07);
		m_recharge_checkBox01[7].addListener(m_checkBox08);
		m_recharge_checkBox01[8].addListener(m_checkBox09);
		
		
		// 5元
		m_checkBox_textBox01[0].setNearAnchor(m_recharge_checkBox01[0], 6, 10, 0, 0);
		// 10元
		m_checkBox_textBox01[1].setNearAnchor(m_recharge_checkBox01[1], 6, 10,
				0, 0);
		// 20元
		m_checkBox_textBox01[2].setNearAnchor(m_recharge_checkBox01[2], 6, 10, 0,
				0);
		
		// 30元
		m_checkBox_textBox01[3]
				.setNearAnchor(m_recharge_checkBox01[3], 6, 10, 0, 0);
		// 50元
		m_checkBox_textBox01[4].setNearAnchor(m_recharge_checkBox01[4], 6, 10,
				0, 0);
		// 100元
		m_checkBox_textBox01[5].setNearAnchor(m_recharge_checkBox01[5], 6, 10, 0, 0);
		
		// 200元
		m_checkBox_textBox01[6]
				.setNearAnchor(m_recharge_checkBox01[6], 6, 10, 0, 0);
		// 300元
		m_checkBox_textBox01[7].setNearAnchor(m_recharge_checkBox01[7], 6, 10,
				0, 0);
		// 500元
		m_checkBox_textBox01[8].setNearAnchor(m_recharge_checkBox01[8], 6, 10, 0, 0);
		
		// Added only on the build path, so each frame holds a single copy of the set.
		for (int i = 0; i < m_checkBox_str01.length; i++) {
			m_recharge_Frame.addControl(m_recharge_checkBox01[i]);
			m_recharge_Frame.addControl(m_checkBox_textBox01[i]);
		}
		// While this set is shown, the exchange text is anchored to box 6, with the warning
		// chained after it.
		m_textBox_duihuan.setNearAnchor(m_recharge_checkBox01[6], 20, 36, 0, 10);
		m_textBox_shengming
				.setNearAnchor(m_textBox_duihuan, 20, 36, 0, 10);
	}

	/**
	 * The card labels and inputs are hidden too, because item 2 takes no card number.
	 */
	private void unShow() {
		for (int i = 0; i < m_checkBox_str.length; i++) {
			m_recharge_checkBox[i].setShow(false);
			m_checkBox_textBox[i].setShow(false);
			m_recharge_checkBox[i].setTouch(false);
			m_checkBox_textBox[i].setTouch(false);
		}

		m_recharge_tb[zhanghao].setShow(false);
		m_recharge_tb[mima].setShow(false);
		m_recharge_ib[kahaoin].setShow(false);
		m_recharge_ib[mimain].setShow(false);
		m_recharge_tb[zhanghao].setTouch(false);
		m_recharge_tb[mima].setTouch(false);
		m_recharge_ib[kahaoin].setTouch(false);
		m_recharge_ib[mimain].setTouch(false);

	}

	/**
	 * Reverses zhifubao(): hides the nine boxes, restores the card labels and inputs, and moves
	 * the exchange text back to box 3 of the six-box set. It does not show the six boxes; the list
	 * cases do that.
	 */
	private void unShowZhiFuBao() {
		for (int i = 0; i < m_checkBox_str01.length; i++) {
			m_recharge_checkBox01[i].setShow(false);
			m_checkBox_textBox01[i].setShow(false);
			m_recharge_checkBox01[i].setTouch(false);
			m_checkBox_textBox01[i].setTouch(false);
		}

		m_recharge_tb[zhanghao].setShow(true);
		m_recharge_tb[mima].setShow(true);
		m_recharge_ib[kahaoin].setShow(true);
		m_recharge_ib[mimain].setShow(true);
		m_recharge_tb[zhanghao].setTouch(true);
		m_recharge_tb[mima].setTouch(true);
		m_recharge_ib[kahaoin].setTouch(true);
		m_recharge_ib[mimain].setTouch(true);

		m_textBox_duihuan.setNearAnchor(m_recharge_checkBox[3], 20, 36, 0, 10);
		m_textBox_shengming
				.setNearAnchor(m_textBox_duihuan, 20, 36, 0, 10);
	}

	@Override
	public void init() {
		// Bitmaps used by recharge() and by the list highlight; they must be loaded before
		// open(0).
		m_bm_close = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		m_bm_title = UIWindows.createImage("/img/newui/yuanbaochnogzhi.gnp");
		m_bm_background = UIWindows.createImage("/img/newui/beibaobj_2.gnp");
		m_bm_jilu = UIWindows.createImage("/img/newui/anniu_6.gnp");
		m_bm_anxia = UIWindows.createImage("/img/newui/anniu_6ax.gnp");
		m_bm_anniu = UIWindows.createImage("/img/newui/anniu_4.gnp");
		m_bm_anniu01 = UIWindows.createImage("/img/newui/anniu_4ax.gnp");
	}

	@Override
	public void open(byte index) {
		// Index 0 shows the main window and index 1 the instructions; any other value does
		// nothing.
		if (index == 0) {
			// flag stays true until close(), so the else branch re-adds an existing frame only
			// when open(0) is called twice without a close between.
			if(!flag)
			{
				recharge();
				flag=true;
			}
			else
			{
				if(m_recharge_Frame!=null)
				{
					DWControlsManager.getInstance().addControl(m_recharge_Frame);
				}
			}
			
		} else if (index == 1) {
			shuoMing();
		}

	}

	@Override
	public void close(byte index) {
		// Resets the channel state to item 0 and clears flag so the next open(0) rebuilds. The
		// index argument is ignored; str is set again by recharge(), and the money fields are left
		// for the listeners to set.
		m_ok_flag = 0;
		STR_CHANGE = STR_YIDONG;
		m_index = 0;
		flag = false;
		m_isShengda = false;
		DWControlsManager.getInstance().removeControl(m_recharge_Frame);

	}

	@Override
	public void dispose() {
	}

	@Override
	public void logic() {
	}

	public void recvChongZhi(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage()
				.unlockNetwork(1019);
		Tools.debugPrintln("充值返回！");
		// The leading byte is read and dropped; only the message is used, and it is shown only
		// when it is non-empty.
		dis.readByte();
		String info = dis.readUTF();
		if (!info.equals("")) {
			DWGameManager.getInstance().addSystemInfo(
					3, info);
		}
	}

	public void recvChongzhiRecord(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage()
				.unlockNetwork(1019);
		// State 0 with a message only shows that message. Every other case, including state 0 with
		// an empty message, reads on: the balance long, a record count and then the records.
		byte state = dis.readByte();
		String info = dis.readUTF();
		if (state == 0 && !info.equals("")) {
			DWGameManager.getInstance().addSystemInfo(
					1, info);
		} else {
			m_yuanbao_yue = dis.readLong();
			int num = dis.readInt();
			// A count of 0 keeps the records stored earlier.
			if (num != 0) {
				m_chongzhi_records = readRecords(dis, num);
			}
		}
	}

	public void recvConsumeRecord(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage()
				.unlockNetwork(1019);
		// Same layout and rules as recvChongzhiRecord, but it fills the consumption total and
		// records.
		byte state = dis.readByte();
		String info = dis.readUTF();
		if (state == 0 && !info.equals("")) {
			DWGameManager.getInstance().addSystemInfo(
					1, info);
		} else {
			m_yuanbao_consum = dis.readLong();
			int num = dis.readInt();
			if (num != 0) {
				m_consume_records = readRecords(dis, num);
			}
		}
	}

	// 按流中实际读到的数据逐条构建记录
	private static String[][] readRecords(DataInputStream dis, int num)
			throws IOException {
		// Negative counts are rejected before anything is allocated, and each record gets exactly
		// the fields read for it. For num 2 with field counts 3 and 1, the result holds arrays of
		// length 3 and 1. A stream that ends early makes readInt or readUTF throw, so no partial
		// array is returned.
		if (num < 0) {
			throw new IOException("invalid record count: " + num);
		}
		List<String[]> records = new ArrayList<String[]>();
		for (int i = 0; i < num; i++) {
			int num_att = dis.readInt();
			if (num_att < 0) {
				throw new IOException("invalid field count: " + num_att);
			}
			List<String> atts = new ArrayList<String>();
			for (int j = 0; j < num_att; j++) {
				atts.add(dis.readUTF());
			}
			records.add(atts.toArray(new String[atts.size()]));
		}
		return records.toArray(new String[records.size()][]);
	}
}
