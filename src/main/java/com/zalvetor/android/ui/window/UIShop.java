/*
 * Runs the VIP shop window and its purchase dialog. recvOpenShop reads the server's goods list
 * into the parallel arrays m_shop_item and m_vipShop. It then either opens the shop, where
 * shopLook builds the tabbed frame, or calls refreshShop to rebuild the two-column goods list in
 * place. Clicking a cell stores the chosen goods, its quota entry and its index, then opens the
 * dialog built by buyItem. The dialog's step and input listeners keep m_num inside the day's
 * remaining quota and reprice the total. The buy button sends the item key and count, and
 * recvBuyItemSucceed reports the server result, updating the stored surplus and ingot balance on
 * success.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.game.Attribute;
import com.zalvetor.android.game.IconManger;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.game.item.Item;
import com.zalvetor.android.game.item.ItemEquipment;
import com.zalvetor.android.game.item.ItemGem;
import com.zalvetor.android.game.item.VipShop;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWControl;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWGrid;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWInputBox;
import com.zalvetor.android.uicontrols.controls.DWListSubItem;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.uicontrols.controls.DWTabControl;
import com.zalvetor.android.uicontrols.controls.DWTabPage;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.ChannelOperation;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Implements the window lifecycle through two indices. Index 0 is the shop frame and index 1 is
 * the purchase dialog, for both open and close. init must load the bitmaps before either is
 * opened.
 */
public class UIShop implements IUIWindows{

	/////////////////////////////////////////////////////////////////商城///////////////////////////////////////////////////////////////////////////////////////////
	public static int SHOP_QUANBU = 0, SHOP_ZHANDOU = 1, SHOP_SHENGHUO = 2,  SHOP_QIZHEN = 3;

	/**
	 * Quota entries from the latest shop reply, aligned with m_shop_item so that index i describes
	 * the same goods in both arrays. The field is static, so it is shared by every instance.
	 */
	public static VipShop[] m_vipShop;

	/**
	 * Anchor for the next line of the item detail panel. infoItem clears it, then moves it to each
	 * newly added line so the lines stack downward in order.
	 */
	DWControl lastControl;

	/**
	 * Stays 0 until a shop reply has been handled after opening, and is then set to 1. close(0)
	 * resets it, so the next reply opens the shop instead of only refreshing the list.
	 */
	private int num = 0;

	/**
	 * True while a shop frame built by shopLook exists. open(0) builds a new frame only when this
	 * is false; otherwise it re-adds the frame it already has.
	 */
	private boolean flag = false;

	private DWFrame m_sp_frame = null;

	private DWTitle m_sp_title = null;
	private DWImageBox m_imageBox_title = null;
	private Bitmap m_bitmap_title = null;

	private DWImageBox m_ib_close = null;
	private Bitmap m_bm_close = null;

	private DWTabControl m_sp_tc = null;
	/**
	 * Index of the goods last clicked. recvBuyItemSucceed uses it to update that goods' quota
	 * after a purchase, so it must match positions in m_vipShop and m_listBox_tb_shiyong.
	 */
	private int m_index = 0;

	/**
	 * vip入口提示
	 */
	private DWTextbox m_vip_tishi = null;

	//选项卡
	private String[] m_tabControl_str = {"战斗", "生活", "奇珍", "全部"};
	/**
	 * One tab page per entry of m_tabControl_str, in the same order, so position 3 is the 全部 (all)
	 * tab.
	 */
	private DWTabPage[] m_sp_tabPage = new DWTabPage[m_tabControl_str.length];

	/**
	 * A single list box that shopLook adds to every tab page. All four tabs therefore show the
	 * same rows that refreshShop fills.
	 */
	private DWListbox m_tabPage_listBox = null;

	private String[] m_remai = {"鞋子", "帽子", "腰带", "衣服", "裤子", "刀", "剑", "砖", "强"}, m_remai_jiage = {"a鞋子", "帽子", "腰带", "衣服", "裤子", "刀", "剑", "砖", "强"},
	m_remai_shiyong = {"a鞋子", "帽子", "腰带", "衣服", "裤子", "刀", "剑", "砖", "强"}, m_remai_tishi = {"a鞋子", "帽子", "腰带", "衣服", "裤子", "刀", "剑", "砖", "强"};

	/**
	 * All the per-goods arrays here hold 40 entries and are indexed by goods position.
	 * m_listBox_item only uses the first half, one row per pair of goods.
	 */
	private DWListSubItem[] m_listBox_item = new DWListSubItem[40];

	private DWImageBox[] m_remai_background = new DWImageBox[40];
	private DWGrid[] m_listBox_grid = new DWGrid[40];
	private DWImageBox[] m_tishi_ib = new DWImageBox[40];
	private DWTextbox[] m_listBox_tb_name = new DWTextbox[40],
	m_listBox_tb_jiage = new DWTextbox[40],
	m_listBox_tb_shiyong = new DWTextbox[40];

	/**
	 * Per-goods image box sized to its cell; refreshShop attaches the click listener that opens
	 * the purchase dialog to it.
	 */
	private DWImageBox[] m_listBox_bt = new DWImageBox[40];

	//商品列表图片
	private Bitmap m_shangpin = null;
	//商品标签
	private DWImageBox[] m_imageBox_tishi = new DWImageBox[40];
	private int m_jinting_remai = 0;
	//热卖
	private Bitmap m_bm_remai = null;
	//打折
	private Bitmap m_bm_dazhe = null;
	//新品
	private Bitmap m_bm_xinpin = null;

	private DWBackground m_sp_background = null, m_background_left = null, m_background_right = null;

	private Bitmap m_sp_beijing01 = null;

	//物品背景
	private Bitmap m_sp_beijing02 = null, m_picture_back = null;

	//按钮图片
	private Bitmap m_button_back = null;
	//商城图片
	private DWImageBox m_ib_mm = null;
	private Bitmap m_bm_mm = null;

	//充值按钮
	private DWButton m_bt_chongzhi = null;
	private Bitmap m_bm_anniu01 = null;
	//查看按钮
	private DWButton m_bt_chakan = null;
	private Bitmap m_bm_anniu02 = null;

	/**
	 * 充值记录
	 */
	private DWButton m_bt_jilu = null;
	//元宝
	private DWTextbox m_sp_yuanbao = null;

	//商城选项卡背景
	private Bitmap m_bm_nochoose = null, m_bm_choose = null;


	//购买界面
	private int m_num = 1;

	//购买窗口
	private DWFrame m_buy_frame = null;
	//标题
	private DWTitle m_buy_title = null;
	//标题图片
	private DWImageBox m_image_title = null;
	private DWImageBox m_buy_close = null;
	private Bitmap m_bm_title = null;
	//购买窗口背景
	private DWBackground m_buy_backGround = null;
	private Bitmap m_bm_beijing = null;
	//窗口关闭按钮
	private DWImageBox m_image_close = null;
	//物品状态提示框
	private DWListbox m_buy_listBox = null;
	//物品提示框容器
	private DWListSubItem m_buy_subItem = null;
	//字符
	private DWTextbox m_buy_textBox = null;
	//输入框
	private DWInputBox m_buy_inputBox = null;
	//左按钮
	private DWImageBox m_imageBox_left = null;
	//右按钮
	private DWImageBox m_imageBox_right = null;
	//图片
	private Bitmap m_bm_left = null, m_bm_right = null;

	//金额提示
	private DWTextbox m_textBox_money = null;
	//购买
	private DWButton m_buy_button = null;

	/**
	 * Reads the count straight from the input box. A count of 0, which buyItem sets when no quota
	 * remains, only shows a message. Otherwise the item key and count, cast to a byte, go to the
	 * server, m_num returns to 1 and the dialog closes. The outcome arrives later in
	 * recvBuyItemSucceed.
	 */
	private DWListener m_buyButton = new DWListener() {
		@Override
		public void OnDoubleClick() {
		}

		@Override
		public void OnClick() {
			int numSend=Integer.valueOf(m_buy_inputBox.getText());
			if(numSend==0){
				DWGameManager.getInstance().addSystemInfo(1, "您已无法购买！");
				return;
			}else{
				DWGameManager.getInstance().getSendMessage().sendVipShopBuy(m_buy_item.m_key, (byte)numSend);
				m_num = 1;
				UIWindows.getInstance().m_shop.close((byte) 1);
			}

		}
	};

	/**
	 * Checks the typed count against two limits: the range 1 to 99 and the remaining quota
	 * limitNum. limitNum is canBuy minus surplus, or 0 when surplus exceeds canBuy. An in-range
	 * number above the quota drops to the quota, while out-of-range or non-numeric text becomes 1,
	 * or 0 when no quota is left. Example: canBuy 5 and surplus 2 give limitNum 3, so typing 7 is
	 * reset to 3.
	 */
	private DWListener m_inputBox = new DWListener() {

		@Override
		public void OnDoubleClick() {

		}

		@Override
		public void OnClick() {
			int limitNum = 0;
			if(m_buy_item != null){
				if(m_buy_vipShop.m_canBuy >= m_buy_vipShop.m_surplus){
					limitNum = m_buy_vipShop.m_canBuy - m_buy_vipShop.m_surplus;
				}else{
					limitNum = 0;
				}
			}

			//检测输入是否合法
			if(isNumber(m_buy_inputBox.getText().toString())){
				m_num = Integer.parseInt(m_buy_inputBox.getText().toString());
				if(1 <= m_num && 99 >= m_num){
					if(m_num > limitNum){
						DWGameManager.getInstance().addSystemInfo(1, "您没有这么多剩余购买数量！");
						m_num = limitNum;
						m_buy_inputBox.setText(""+m_num);
					}else{
						m_buy_inputBox.setText("" + m_num);
					}
				}else{
					DWGameManager.getInstance().addSystemInfo(1, "请输入1-99");
					if(limitNum ==0 ){
						m_num = limitNum;
					}else{
						m_num = 1;
					}
					m_buy_inputBox.setText("" + m_num);
				}

				// Prices the count after clamping. For example, 3 units at 20 ingots each show
				// 价格:60元宝.
				int p = m_buy_item.m_yuanbaoPrice * m_num;
				m_textBox_money.setText("价格:" + p + "元宝");
			}else{
				if(limitNum ==0 ){
					m_num = limitNum;
				}else{
					m_num = 1;
				}
				m_buy_inputBox.setText(""+m_num);
				int p = m_buy_item.m_yuanbaoPrice * m_num;
				m_textBox_money.setText("价格:" + p + "元宝");
			}
		}
	};

	/**
	 * Lowers the count by one but never below 1. A count of 0 means no quota was left when the
	 * dialog opened, so only a notice is shown.
	 */
	private DWListener m_left = new DWListener() {

		@Override
		public void OnDoubleClick() {


		}

		@Override
		public void OnClick() {
			if(m_num == 0){
				DWGameManager.getInstance().addSystemInfo(1, "您当前vip今日已无法购买此商品！");
				return;
			}
			if(m_num == 1)
				return;
			m_num --;

			m_buy_inputBox.setText(""+m_num);
			int p = m_buy_item.m_yuanbaoPrice * m_num;
			m_textBox_money.setText("价格:" + p + "元宝");

		}
	};

	/**
	 * Raises the count by one up to the remaining quota, worked out as in the input listener; here
	 * the quota alone is the upper bound. A count of 0 only shows the no-quota notice.
	 */
	private DWListener m_right = new DWListener() {
		@Override
		public void OnDoubleClick() {
		}

		@Override
		public void OnClick() {
			if(m_num == 0){
				DWGameManager.getInstance().addSystemInfo(1, "您当前vip今日已无法购买此商品！");
				return;
			}
			int limitNum = 0;
			if(m_buy_vipShop != null){
				if(m_buy_vipShop.m_canBuy >= m_buy_vipShop.m_surplus){
					limitNum = m_buy_vipShop.m_canBuy - m_buy_vipShop.m_surplus;
				}else{
					limitNum = 0;
				}
			}
			// Equality stop, so stepping up from below halts exactly at limitNum. With canBuy 5
			// and surplus 2 the count stops at 3.
			if(m_num == limitNum)
				return;
			m_num ++;
			m_buy_inputBox.setText(""+m_num);
			int p = m_buy_item.m_yuanbaoPrice * m_num;
			m_textBox_money.setText("价格:" + p + "元宝");
		}
	};

	/**
	 * m_item_size is the goods count from the last shop reply. It sets both loop ranges in
	 * refreshShop.
	 */
	public int m_tab_size = 0, m_item_size = 0;

	/**
	 * Goods from the latest shop reply, aligned with m_vipShop. refreshShop and the cell click
	 * handlers index both arrays with the same position.
	 */
	public Item[] m_shop_item;
	public List<Item> m_shop_getItem = new ArrayList<Item>();

	public ArrayList<String> strs = new ArrayList<String>();

	public Map<String,List<Item>> map = new TreeMap<String, List<Item>>();
	public List<Item> m_VipShop_item = new ArrayList<Item>();

	/**
	 * Quota entry of the goods being bought. buyItem reads it for the starting count, and the step
	 * and input listeners read it for the upper bound.
	 */
	public VipShop m_buy_vipShop;

	/**
	 * Goods being bought, set by a cell click before open(1). buyItem and infoItem read its
	 * fields, so the dialog relies on a click having set it first.
	 */
	private Item m_buy_item;
	/**
	 * Category byte from the last shop reply; shopLook uses it to choose which tab starts
	 * selected.
	 */
	public int m_type = 0;

	/**
	 * Category names looked up as [m_type - 1][m_subtype]. infoItem compares each index with the
	 * table lengths before reading an entry.
	 */
	public static final String[][] 类型名称 = {
		{ "武器", "头部", "上衣", "腰带", "裤子", "鞋子", "称号", "项链", "手腕",
			"戒指", "时装", "法宝", "护符", "坐骑", "预留1", "预留2"},
			{ "", "血蓝药", "状态药", "增强药", "传送券", "触发任务卷", "礼包", "喇叭", "宝箱1", "商城道具", "宝箱2", "宠物蛋", "",""},
			{ "", "宝石"},
			{ "", "任务", "特殊功能", "钥匙"}
	};
	/**
	 * Looked up by m_bindingType when an item's binding state is 0, to show how it will become
	 * bound.
	 */
	public static final String[] 装备_绑定类型 = { "不绑定", "装备后绑定", "拾取后绑定",
		"使用后绑定" };

	public static final String[] 装备_基础属性 = { "物理攻击", "法术攻击", "物理防御", "法术防御" };

	/**
	 * Loads every bitmap that shopLook, refreshShop and buyItem hand to controls, so it has to run
	 * before either window opens.
	 */
	@Override
	public void init() {
		m_bm_close = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		//购买窗口背景
		m_sp_beijing01 = UIWindows.createImage("/img/newui/beibaobj_2.gnp");
		//商城标题
		m_bitmap_title = UIWindows.createImage("/img/newui/shangcheng.gnp");
		//充值按钮和查看按钮
		m_bm_anniu01 = UIWindows.createImage("/img/newui/anniu_6.gnp");
		m_bm_anniu02 = UIWindows.createImage("/img/newui/anniu_6ax.gnp");
		//商城选项卡选择背景
		m_bm_nochoose = UIWindows.createImage("/img/newui/biaoqianye_2.gnp");
		m_bm_choose = UIWindows.createImage("/img/newui/biaoqianye_1.gnp");
		//商城图片
		m_bm_mm= UIWindows.createImage("/img/newui/shangchengmn_1.gnp");
		//物品背景
		m_picture_back = UIWindows.createImage("/img/newui/xiaobeijing_1.gnp");
		//按钮图片（购买）
		m_button_back = UIWindows.createImage("/img/newui/anniu_2.gnp");
		//左按钮
		m_bm_left = UIWindows.createImage("/img/newui/haoyoufyan_2.gnp");
		//右按钮
		m_bm_right = UIWindows.createImage("/img/newui/haoyoufyan_1.gnp");
		//商品列表图片
		m_shangpin = UIWindows.createImage("/img/newui/wupinlan.gnp");
		//热卖
		m_bm_remai = UIWindows.createImage("/img/newui/shangchengrm_1.gnp");
		//新品
		m_bm_xinpin = UIWindows.createImage("/img/newui/shangchengxp_1.gnp");
		//打折
		m_bm_dazhe = UIWindows.createImage("/img/newui/shangchengdz_1.gnp");
	}

	@Override
	public void logic() {
	}

	/**
	 * Index 0 shows the shop: the first call after a close builds the frame, and later calls only
	 * re-add it. Index 1 builds a fresh purchase dialog for m_buy_item on every call.
	 */
	@Override
	public void open(byte index) {
		if(index==0){
			if (!flag) {
				shopLook();
				flag = true;
			} else {

				if (m_sp_frame != null) {
					DWControlsManager.getInstance().addControl(m_sp_frame);
				}
			}

		}else if(index==1){
			buyItem();
		}
	}

	/**
	 * Index 0 removes the shop frame and clears flag and num, so the next shop reply rebuilds the
	 * frame through shopLook. Index 1 only removes the purchase dialog.
	 */
	@Override
	public void close(byte index) {
		if(index==0){
			flag = false;
			num = 0;
			DWControlsManager.getInstance().removeControl(m_sp_frame);

		}else if(index==1){

			DWControlsManager.getInstance().removeControl(m_buy_frame);
		}
	}

	@Override
	public void dispose() {

	}

	/**
	 * Builds the shop frame. It creates the title and close box, the side backgrounds, the
	 * recharge, history and VIP buttons, the ingot balance, the promo image and the four-tab
	 * control. It then fills the list through refreshShop and registers the frame. Listeners are
	 * attached last, after the frame is registered.
	 */
	private void shopLook() {
		//商城Frame
		m_sp_frame = new DWFrame((byte)0,true);
		m_sp_frame.setClickClose(false);

		//标题
		m_sp_title = new DWTitle("", m_sp_frame);
		m_image_title = new DWImageBox(m_bitmap_title);
		m_image_title.setNearAnchor(m_sp_title, 3, 3, 0, 0);

		//关闭按钮
		m_ib_close = new DWImageBox(m_bm_close);
		m_ib_close.setTouchZoomIn(20,20);
		m_ib_close.setNearAnchor(m_sp_title, 24, 24, 0, 0);

		//左侧背景
		m_background_left = new DWBackground(230, 340);
		m_background_left.setFill(false);
		m_background_left.setShow(false);

		m_background_left.setNearAnchor(m_sp_frame, 6, 6, 0, 0);

		//右侧背景
		m_background_right = new DWBackground(530, 330);
		m_background_right.setFill(false);

		m_background_right.setNearAnchor(m_background_left, 6, 10, 0, 0);

		//充值按钮
		m_bt_chongzhi = new DWButton("充值", m_bm_anniu01);
		m_bt_chongzhi.setDownImage(m_bm_anniu02);
		m_bt_chongzhi.setNearAnchor(m_sp_frame, 40, 40, -50, 0);

		/**
		 * 充值记录
		 */
		m_bt_jilu = new DWButton("充值记录", m_bm_anniu01);
		m_bt_jilu.setDownImage(m_bm_anniu02);
		m_bt_jilu.setNearAnchor(m_bt_chongzhi, 10, 6, -20, 0);
		//查看按钮
		m_bt_chakan = new DWButton("VIP特权", m_bm_anniu01);
		m_bt_chakan.setDownImage(m_bm_anniu02);
		m_bt_chakan.setNearAnchor(m_bt_jilu, 10, 6, -20, 0);
		//当前元宝
		m_sp_yuanbao = new DWTextbox("当前元宝："+DWGameManager.getInstance().m_role.m_rmb, 200);
		m_sp_yuanbao.setNearAnchor(m_sp_frame, 36, 36, 10, 0);


		//商城图片
		m_ib_mm = new DWImageBox(m_bm_mm);
		m_ib_mm.setNearAnchor(m_background_left, 3, 3, 0, 0);
		m_vip_tishi = new DWTextbox("<mark c=0000FF> VIP入口</mark>");
		m_vip_tishi.setShow(false);
		m_vip_tishi.setNearAnchor(m_ib_mm, 36, 36, 0, 0);

		//选项卡
		m_sp_tc = new DWTabControl(m_bm_choose, m_bm_nochoose, m_sp_frame.getShowWidth(), 350);
		m_sp_tc.setNearAnchor(m_sp_title, 20, 36, 0, 0);

		//子选项卡容器
		m_tabPage_listBox = new DWListbox(500, 300);

		for (int i = 0; i < m_tabControl_str.length; i++) {
			m_sp_tabPage[i] = new DWTabPage();
			m_sp_tabPage[i].setName(m_tabControl_str[i]);

			// The same list box is anchored to and added to each page in turn, so all tabs share
			// one list.
			m_tabPage_listBox.setNearAnchor(m_sp_tabPage[i], 20, 20, 250, 0);

			m_sp_tabPage[i].addControls(m_tabPage_listBox);
			m_sp_tc.addTabPage(m_sp_tabPage[i]);
		}
		// m_type from the reply picks the starting tab: 0 selects the fourth (all) tab, 1 the
		// first, 2 the second and 3 the third. Page 0 is deselected first in each branch; other
		// values change no selection.
		if(m_type==0){
			m_sp_tabPage[0].setSelect(false);
			m_sp_tabPage[3].setSelect(true);
		}else{
			if(m_type==1){
				m_sp_tabPage[0].setSelect(false);
				m_sp_tabPage[0].setSelect(true);
			}else if(m_type==2){
				m_sp_tabPage[0].setSelect(false);
				m_sp_tabPage[1].setSelect(true);
			}else if(m_type==3){
				m_sp_tabPage[0].setSelect(false);
				m_sp_tabPage[2].setSelect(true);
			}
		}

		// Needs m_shop_item, m_vipShop and m_item_size, which recvOpenShop assigns before opening
		// the shop.
		refreshShop();

		m_sp_frame.addControl(m_background_left);
		m_sp_frame.addControl(m_background_right);

		m_sp_frame.addControl(m_sp_title);
		m_sp_frame.addControl(m_image_title);
		m_sp_frame.addControl(m_ib_close);
		m_sp_frame.addControl(m_sp_tc);
		m_sp_frame.addControl(m_ib_mm);
		m_sp_frame.addControl(m_vip_tishi);
		m_sp_frame.addControl(m_bt_chakan);
		m_sp_frame.addControl(m_bt_jilu);
		m_sp_frame.addControl(m_bt_chongzhi);
		m_sp_frame.addControl(m_sp_yuanbao);

		DWControlsManager.getInstance().addControl(m_sp_frame);

		// Goes through close(0) so that num and flag are reset along with removing the frame.
		m_ib_close.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {

			}

			@Override
			public void OnClick() {

				UIWindows.getInstance().m_shop.close((byte) 0);
			}
		});

		// Closes the shop before asking the server for the VIP list.
		m_bt_chakan.addListener(new DWListener() {
			@Override
			public void OnDoubleClick() {
			}

			@Override
			public void OnClick() {
				UIWindows.getInstance().m_shop.close((byte) 0);

				//发送VIP列表请求
				DWGameManager.getInstance().getSendMessage().sendOpenVip();
			}
		});

		m_bt_chongzhi.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {

			}

			@Override
			public void OnClick() {

				// When the channel SDK handles payment, its pay flow starts and the shop stays
				// open. Otherwise the shop closes and the in-game recharge window opens.
				if(ChannelOperation.isChanneSdkChongZhi){
					ChannelOperation.sdkPay();
				}else{
					UIWindows.getInstance().m_shop.close((byte) 0);
					UIWindows.getInstance().m_recharge.open((byte) 0);
				}
			}
		});

		/**
		 * 充值记录
		 */
		m_bt_jilu.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {

			}

			@Override
			public void OnClick() {
				DWGameManager.getInstance().getSendMessage().sendOpenChongZhiJiLu();
			}
		});
		// Each tab asks the server for its goods again. The reply comes back through recvOpenShop,
		// which refreshes the list because num is already 1. Tabs 0, 1, 2 and 3 send category
		// codes 1, 2, 3 and 0.
		m_sp_tc.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {

			}

			@Override
			public void OnClick() {
				int index = m_sp_tc.getPageIndex();
				switch (index) {
				case 0:
					DWGameManager.getInstance().getSendMessage().sendOpenVipShop((byte) 1, (byte) 1);
					break;
				case 1:
					DWGameManager.getInstance().getSendMessage().sendOpenVipShop((byte) 2, (byte) 1);
					break;
				case 2:
					DWGameManager.getInstance().getSendMessage().sendOpenVipShop((byte) 3, (byte) 1);
					break;
				case 3:
					DWGameManager.getInstance().getSendMessage().sendOpenVipShop((byte) 0, (byte) 1);
					break;

				default:
					break;
				}
			}
		});
	}

	/**
	 * Rebuilds the list in two columns with ceil(n/2), computed as n/2 + n%2, rows. Goods i goes
	 * on the left of row i, and goods i + ceil(n/2) goes on the right of row i. Example: with 5
	 * goods, rows 0 to 2 hold goods 0, 1 and 2 on the left, goods 3 and 4 sit on the right of rows
	 * 0 and 1, and row 2 has no right cell.
	 */
	public void refreshShop(){
		// Clears the previous rows first, so repeated replies do not stack duplicate rows.
		m_tabPage_listBox.removeAllSubItem();
		//前一半商品各占一行的左侧
		for (int i = 0; i < (m_item_size / 2 + m_item_size % 2); i++) {
			// Copied into a final local so each listener keeps this cell's index rather than the
			// changing loop variable.
			final int index = i;
			m_listBox_item[i] = new DWListSubItem();

			m_remai_background[i] = new DWImageBox(m_picture_back);
			m_remai_background[i].setShowWideHigh(250, 100);
			m_remai_background[i].setNearAnchor(m_listBox_item[i], 20, 20, 0, 0);

			//热卖提示
			m_imageBox_tishi[i] = new DWImageBox(m_bm_remai);
			m_imageBox_tishi[i].setNearAnchor(m_remai_background[i], 24, 24, -10, 10);
			// A right label of 0 hides the badge. Otherwise the left label picks the image: 1
			// discount, 2 hot, 3 new. Any other value keeps the hot image set at construction.
			if(m_shop_item[i].m_label_right == 0){
				m_imageBox_tishi[i].setShow(false);
			}else{
				if(m_shop_item[i].m_label_left == 1)
					m_imageBox_tishi[i].setBackground(m_bm_dazhe, true);
				else if(m_shop_item[i].m_label_left == 2)
					m_imageBox_tishi[i].setBackground(m_bm_remai, true);
				else if(m_shop_item[i].m_label_left == 3)
					m_imageBox_tishi[i].setBackground(m_bm_xinpin, true);
			}

			m_listBox_grid[i] = new DWGrid(m_shangpin);
			m_listBox_grid[i].addObject(m_shop_item[i]);
			m_listBox_grid[i].setNearAnchor(m_remai_background[i], 20, 20, 0, 0);

			m_listBox_tb_name[i] = new DWTextbox("<mark c=55FF00>" + m_shop_item[i].m_name + "</mark>");
			m_listBox_tb_name[i].setFont(DWFont.getFont(16));
			m_listBox_tb_name[i].setNearAnchor(m_listBox_grid[i], 20, 24, 10, 10);

			m_listBox_tb_jiage[i] = new DWTextbox(m_shop_item[i].m_yuanbaoPrice + "<mark c=55FF00>元宝</mark>");
			m_listBox_tb_jiage[i].setFont(DWFont.getFont(18));
			m_listBox_tb_jiage[i].setNearAnchor(m_remai_background[i], 40, 40, -10, -10);

			// Remaining purchases today are canBuy minus surplus; for example, 5 and 2 show 3.
			m_listBox_tb_shiyong[i] = new DWTextbox("今天还可以购买" + (m_vipShop[i].m_canBuy - m_vipShop[i].m_surplus) + "个");
			m_listBox_tb_shiyong[i].setFont(DWFont.getFont(16));
			m_listBox_tb_shiyong[i].setNearAnchor(m_listBox_tb_name[i], 20, 36, 0, 5);

			m_listBox_bt[i] = new DWImageBox(m_button_back);
			m_listBox_bt[i].setShowWideHigh(245, 95);
			m_listBox_bt[i].setShow(false);
			m_listBox_bt[i].setNearAnchor(m_remai_background[i], 20, 20, 0, 0);

			// A canBuy of 0 replaces the quota text with a red VIP-level notice built from
			// m_surplus.
			if(m_vipShop[i].m_canBuy == 0){
				m_listBox_tb_shiyong[i].setText("<mark c=FF0000>vip" + m_vipShop[i].m_surplus + "</mark>可以购买");
			}

			m_listBox_item[i].addControls(m_remai_background[i]);
			m_listBox_item[i].addControls(m_imageBox_tishi[i]);
			m_listBox_item[i].addControls(m_listBox_grid[i]);
			m_listBox_item[i].addControls(m_listBox_tb_name[i]);
			m_listBox_item[i].addControls(m_listBox_tb_jiage[i]);
			m_listBox_item[i].addControls(m_listBox_tb_shiyong[i]);
			m_listBox_item[i].addControls(m_listBox_bt[i]);
			m_tabPage_listBox.addSubItem(m_listBox_item[i]);

			m_listBox_bt[index].addListener(new DWListener() {

				@Override
				public void OnDoubleClick() {

				}

				@Override
				public void OnClick() {

					// Stores the goods, its quota entry and its index before open(1), which builds
					// the dialog from these fields.
					m_buy_item = m_shop_item[index];
					m_buy_vipShop = m_vipShop[index]; 
					m_index = index;

					UIWindows.getInstance().m_shop.open((byte) 1);
				}
			});
		}

		//后一半商品放入已有行的右侧
		for (int i = (m_item_size / 2 + m_item_size % 2); i < m_item_size; i++) {
			// Right-column cells reuse existing rows at index i - ceil(n/2); with 5 goods, goods 3
			// lands in row 0 and goods 4 in row 1. They are anchored 250 across instead of
			// creating new rows.
			final int index = i;
			m_remai_background[i] = new DWImageBox(m_picture_back);
			m_remai_background[i].setShowWideHigh(250, 100);
			m_remai_background[i].setNearAnchor(m_listBox_item[i - m_item_size / 2 - m_item_size % 2], 20, 20, 250, 0);

			//热卖提示
			m_imageBox_tishi[i] = new DWImageBox(m_bm_remai);
			m_imageBox_tishi[i].setNearAnchor(m_remai_background[i], 24, 24, -10, 10);
			if(m_shop_item[i].m_label_right == 0){
				m_imageBox_tishi[i].setShow(false);
			}else{
				if(m_shop_item[i].m_label_left == 1)
					m_imageBox_tishi[i].setBackground(m_bm_dazhe, true);
				else if(m_shop_item[i].m_label_left == 2)
					m_imageBox_tishi[i].setBackground(m_bm_remai, true);
				else if(m_shop_item[i].m_label_left == 3)
					m_imageBox_tishi[i].setBackground(m_bm_xinpin, true);
			}

			m_listBox_grid[i] = new DWGrid(m_shangpin);
			m_listBox_grid[i].addObject(m_shop_item[i]);
			m_listBox_grid[i].setNearAnchor(m_remai_background[i], 20, 20, 0, 0);

			m_listBox_tb_name[i] = new DWTextbox("<mark c=55FF00>" + m_shop_item[i].m_name + "</mark>");
			m_listBox_tb_name[i].setFont(DWFont.getFont(16));
			m_listBox_tb_name[i].setNearAnchor(m_listBox_grid[i], 20, 24, 10, 10);

			m_listBox_tb_jiage[i] = new DWTextbox(m_shop_item[i].m_yuanbaoPrice + "<mark c=55FF00>元宝</mark>");
			m_listBox_tb_jiage[i].setFont(DWFont.getFont(18));
			m_listBox_tb_jiage[i].setNearAnchor(m_remai_background[i], 40, 40, -10, -10);

			m_listBox_tb_shiyong[i] = new DWTextbox("今天还可以购买" + (m_vipShop[i].m_canBuy - m_vipShop[i].m_surplus) + "个");
			m_listBox_tb_shiyong[i].setFont(DWFont.getFont(16));
			m_listBox_tb_shiyong[i].setNearAnchor(m_listBox_tb_name[i], 20, 36, 0, 5);

			m_listBox_bt[i] = new DWImageBox(m_button_back);
			m_listBox_bt[i].setShowWideHigh(245, 95);
			m_listBox_bt[i].setShow(false);
			m_listBox_bt[i].setNearAnchor(m_remai_background[i], 20, 20, 0, 0);

			if(m_vipShop[i].m_canBuy == 0){
				m_listBox_tb_shiyong[i].setText("<mark c=FF0000>vip" + m_vipShop[i].m_surplus + "</mark>可以购买");
			}

			// No addSubItem call here, because the first loop already added this row to the list.
			m_listBox_item[i - m_item_size / 2 - m_item_size % 2].addControls(m_remai_background[i]);
			m_listBox_item[i - m_item_size / 2 - m_item_size % 2].addControls(m_imageBox_tishi[i]);
			m_listBox_item[i - m_item_size / 2 - m_item_size % 2].addControls(m_listBox_grid[i]);
			m_listBox_item[i - m_item_size / 2 - m_item_size % 2].addControls(m_listBox_tb_name[i]);
			m_listBox_item[i - m_item_size / 2 - m_item_size % 2].addControls(m_listBox_tb_jiage[i]);
			m_listBox_item[i - m_item_size / 2 - m_item_size % 2].addControls(m_listBox_tb_shiyong[i]);
			m_listBox_item[i - m_item_size / 2 - m_item_size % 2].addControls(m_listBox_bt[i]);

			m_listBox_bt[index].addListener(new DWListener() {

				@Override
				public void OnDoubleClick() {
				}

				@Override
				public void OnClick() {
					m_buy_item = m_shop_item[index];
					m_buy_vipShop = m_vipShop[index];
					m_index = index;

					UIWindows.getInstance().m_shop.open((byte) 1);
				}
			});
		}
	}

	/**
	 * Builds a new purchase dialog on each open. The starting count is set first, then the detail
	 * panel, the count stepper, the price text and the buy button are laid out and registered with
	 * the controls manager.
	 */
	public void buyItem() {
		if(m_buy_vipShop != null){
			// Strict comparison: canBuy 3 with surplus 3 leaves no quota and starts the count at
			// 0. The step and buy listeners treat 0 as no purchase possible.
			if(m_buy_vipShop.m_canBuy > m_buy_vipShop.m_surplus){
				m_num = 1;
			}else{
				m_num = 0;
			}
		}
		//购买窗口
		m_buy_frame = new DWFrame((byte)3,true);
		m_buy_frame.setClickClose(true);
		//购买窗口标题
		m_buy_title = new DWTitle("购买", m_buy_frame);
		//标题关闭按钮
		m_image_close = new DWImageBox(m_bm_close);
		m_image_close.setNearAnchor(m_buy_title, 24, 24, 0, 0);

		//背景
		m_buy_backGround = new DWBackground(m_sp_beijing01,
				m_buy_frame.getShowWidth(),
				m_buy_frame.getShowHeight() );

		m_buy_backGround.setNearAnchor(m_buy_frame, 3, 3, 0, 0);
		m_buy_frame.addControl(m_buy_backGround);

		//物品提示框
		m_buy_listBox = new DWListbox(300, 300);
		m_buy_listBox.setNearAnchor(m_buy_title, 20, 36, 20, 10);

		m_buy_subItem = new DWListSubItem();
		// Fills m_buy_subItem with the item details and adds it to m_buy_listBox, so the list box
		// has to be created before this call.
		infoItem();

		m_buy_textBox = new DWTextbox("购买"); 
		m_buy_textBox.setNearAnchor(m_buy_listBox, 20, 36, 0, 10);

		//左按钮
		m_imageBox_left = new DWImageBox(m_bm_left);
		m_imageBox_left.addListener(m_left);
		m_imageBox_left.setNearAnchor(m_buy_textBox, 6, 10, 10, 0);

		//输入框
		m_buy_inputBox = new DWInputBox(100, m_buy_textBox.getShowWidth(), m_buy_frame);
		m_buy_inputBox.setText("" + m_num);
		m_buy_inputBox.addListener(m_inputBox);
		m_buy_inputBox.setNearAnchor(m_imageBox_left, 6, 10, 10, 0);

		//右按钮 
		m_imageBox_right = new DWImageBox(m_bm_right);
		m_imageBox_right.addListener(m_right);
		m_imageBox_right.setNearAnchor(m_buy_inputBox, 6, 10, 10, 0);

		//金额提示
		m_textBox_money = new DWTextbox("价格:" + m_buy_item.m_yuanbaoPrice + "元宝", 200);
		m_textBox_money.setNearAnchor(m_buy_textBox, 20, 36, 0, 10);
		//购买按钮
		m_buy_button = new DWButton("购买", m_button_back);
		m_buy_button.addListener(m_buyButton);
		m_buy_button.setNearAnchor(m_buy_frame, 40, 40, 0, 0);

		m_buy_frame.addControl(m_buy_title);
		m_buy_frame.addControl(m_image_close);
		m_buy_frame.addControl(m_buy_listBox);
		m_buy_frame.addControl(m_imageBox_left);
		m_buy_frame.addControl(m_buy_textBox);
		m_buy_frame.addControl(m_buy_inputBox);
		m_buy_frame.addControl(m_imageBox_right);
		m_buy_frame.addControl(m_textBox_money);
		m_buy_frame.addControl(m_buy_button);

		DWControlsManager.getInstance().addControl(m_buy_frame);
		m_image_close.addListener(new DWListener() {
			@Override
			public void OnDoubleClick() {

			}

			@Override
			public void OnClick() {
				UIWindows.getInstance().m_shop.close((byte) 1);
			}
		});

	}

	/**
	 * Accepts one to nine ASCII digits, so an empty string fails. Nine digits at most is
	 * 999999999, which always fits an int, so the later Integer.parseInt cannot overflow.
	 */
	public static boolean isNumber(String str){  
		Pattern pattern = Pattern.compile("[0-9]{1,9}");  
		Tools.debugPrintln("aaaaaaaaaaaa"+pattern.matcher(str).matches());
		// Matches one to nine digits only and warns the player on any other input. The same test is returned
		// to the caller.
		if(!pattern.matcher(str).matches())
			DWGameManager.getInstance().showToast("请输入数字", 0);
		return pattern.matcher(str).matches();   
	}

	/**
	 * Lays out the detail panel for m_buy_item as a downward stack. Each optional line is anchored
	 * below lastControl and then becomes lastControl. The lines are type and binding, score,
	 * limits, durability, base stats, gems, other attributes, description, unbind count and time
	 * limit, each shown when present. The sell price and an empty closing textbox always follow.
	 */
	private void infoItem(){

		Bitmap m_grid = IconManger.getInstance().getIcon(m_buy_item.m_iconId);
		DWGrid m_buy_grid = new DWGrid(m_grid);
		m_buy_subItem.addControls(m_buy_grid);
		m_buy_grid.setNearAnchor(m_buy_subItem, 20, 20, 0, 0);

		lastControl = null;

		String name = "<mark c="
			+ UIBag.getNameColor(m_buy_item.m_quality)
			+ ">" + m_buy_item.m_name + "</mark>";
		// Type 1 is handled as equipment and cast to ItemEquipment. A strengthen level above 0
		// appends a grade suffix from getProductOrder.
		if(m_buy_item.m_type==1&&((ItemEquipment)m_buy_item).m_strengthenLevel>0){
			name += "<mark c=FFBB11>("
				+ ((ItemEquipment)m_buy_item).getProductOrder(((ItemEquipment)m_buy_item).m_strengthenLevel) + ")</mark>";
		}

		final DWTextbox item_equip_name = new DWTextbox(name, 200);
		item_equip_name.setNearAnchor(m_buy_grid, 6, 10, 20, 0);
		m_buy_subItem.addControls(item_equip_name);
		Tools.debugPrintln("item.m_type="+m_buy_item.m_type+"item.m_subtype="+m_buy_item.m_subtype);
		String type = "<mark c=FFBB11>类别：</mark>";
		// The row is m_type - 1. Example: m_type 3 with m_subtype 1 reads row {"", "宝石"} and
		// appends 宝石.
		if (类型名称.length > m_buy_item.m_type - 1) {
			if (类型名称[m_buy_item.m_type - 1].length > m_buy_item.m_subtype) {
				type += 类型名称[m_buy_item.m_type - 1][m_buy_item.m_subtype];
			}
		}

		// Binding state 1 shows as bound. State 0 shows the binding type name; for example,
		// m_bindingType 2 gives 拾取后绑定. Other states add nothing.
		if (m_buy_item.m_bindingState == 1) {
			type += "  已绑定";
		} else {
			if (m_buy_item.m_bindingState == 0) {
				type += "  " + 装备_绑定类型[m_buy_item.m_bindingType];

			}
		}

		final DWTextbox item_equip_type = new DWTextbox(type, 200);
		item_equip_type.setNearAnchor(m_buy_grid, 20, 36, 0, 20);
		m_buy_subItem.addControls(item_equip_type);
		lastControl = item_equip_type;

		if (m_buy_item.m_type == 1
				&& ((ItemEquipment) m_buy_item).m_gs > 0) {
			DWTextbox item_equip_gs = new DWTextbox("<mark c=FFBB11>装备评分:</mark>" + ((ItemEquipment) m_buy_item).m_gs,200);
			item_equip_gs.setNearAnchor(lastControl, 20, 36, 0, 5);
			m_buy_subItem.addControls(item_equip_gs);
			lastControl = item_equip_gs;
		}

		String Limit = "<mark c=FFBB11>使用限制:</mark>";
		if (m_buy_item.m_minLevelLimit > 0) {

			Limit += m_buy_item.m_minLevelLimit + "级以上使用";
		}

		if (m_buy_item.m_maxLevelLimit > 0) {

			Limit += m_buy_item.m_maxLevelLimit + "级以下使用";
		}


		// The job name is looked up even without a job limit but appended only when m_jobLimit is
		// above 0. m_isLimit colours it red.
		String str = "   " + Role.ROLE_VOCATION_LIST[m_buy_item.m_jobLimit];
		if (m_buy_item.m_isLimit) {
			str = "<mark c=FF3300>" + str + "</mark>";

		}
		if (m_buy_item.m_jobLimit > 0) {

			Limit += str;
		}

		// Adds the limits line only if some text follows the heading.
		if(!(Limit.trim().equals("<mark c=FFBB11>使用限制:</mark>"))){
			final DWTextbox item_equip_Limit = new DWTextbox(Limit, 200);
			item_equip_Limit.setNearAnchor(lastControl, 20, 36, 0, 5);
			m_buy_subItem.addControls(item_equip_Limit);
			lastControl = item_equip_Limit;
		}

		if (m_buy_item.m_type == 1 && ((ItemEquipment) m_buy_item).m_nowDurable != 0) {
			String Durable = "<mark c=FFBB11>耐久值：</mark>";
			Durable += ((ItemEquipment) m_buy_item).m_nowDurable + "/" + ((ItemEquipment) m_buy_item).m_maxDurable;
			final DWTextbox item_equip_Durable = new DWTextbox(Durable, 200);
			item_equip_Durable.setNearAnchor(lastControl, 20, 36, 0, 5);
			m_buy_subItem.addControls(item_equip_Durable);
			lastControl = item_equip_Durable;
		}
		if (m_buy_item.m_type == 1) {
			String baseDate = "";
			// Base stats are attribute slots 7 to 10, shown when non-zero. The added value is
			// shown yellow with a plus when positive and red when negative. A backtick follows
			// each shown stat except slot 10.
			for (int i = 0; i < 4; i++) {
				if (((ItemEquipment) m_buy_item).m_attrValue[i + 7] != 0) {
					baseDate += "<mark c=FFBB11>" + Attribute.ATTRIBUTE_NAME[i + 7] + "：</mark>";
					baseDate += ((ItemEquipment) m_buy_item).m_attrValue[i + 7];
					if (((ItemEquipment) m_buy_item).m_attrAddValue[i + 7] > 0) {
						baseDate += "    " + "<mark c=FFBB11>+" + ((ItemEquipment) m_buy_item).m_attrAddValue[i + 7] + "</mark>";
					} else if (((ItemEquipment) m_buy_item).m_attrAddValue[i + 7] < 0) {
						baseDate += "    " + "<mark c=FF3300>" + ((ItemEquipment) m_buy_item).m_attrAddValue[i + 7] + "</mark>";
					}
					if (i != 3)
						baseDate += "`";

				}
			}
			if (!baseDate.equals("")) {
				final DWTextbox item_equip_baseDate = new DWTextbox(baseDate, 200);
				item_equip_baseDate.setNearAnchor(lastControl, 20, 36, 0, 5);
				m_buy_subItem.addControls(item_equip_baseDate);
				lastControl = item_equip_baseDate;
			}
			// Gems go two per line. Even positions start a new line below lastControl, and odd
			// ones sit 100 to the right of the previous gem. Only even gems move lastControl down.
			if (((ItemEquipment) m_buy_item).m_equipGemsSize > 0) {
				final DWImageBox[] gemsImg = new DWImageBox[((ItemEquipment) m_buy_item).m_equipGemsSize];
				for (int i = 0; i < gemsImg.length; i++) {
					gemsImg[i] = new DWImageBox(((ItemEquipment) m_buy_item).m_gemSamllIcon[i]);
					DWTextbox gemsMsg = new DWTextbox("<mark c=FFBB11> "
							+ ((ItemEquipment) m_buy_item).getGemDatas(i) + "</mark>");
					if (i % 2 == 0) {
						gemsImg[i].setNearAnchor(lastControl, 20, 36, 0, 5);

						lastControl = gemsImg[i];
					} else {
						gemsImg[i].setNearAnchor(gemsImg[i - 1], 6, 10, 100, 0);

					}
					gemsMsg.setNearAnchor(gemsImg[i], 6, 10, 5, 0);
					m_buy_subItem.addControls(gemsImg[i]);
					m_buy_subItem.addControls(gemsMsg);

				}
			}
		}
		// The remaining slots skip 7 to 10, which are shown above. Positive values appear green
		// with a plus, negative values grey, and zeros are left out.
		if (m_buy_item.m_type == 1) {
			StringBuilder attrValue = new StringBuilder();
			for (int i = 0; i < ((ItemEquipment) m_buy_item).m_attrValue.length; i++) {
				if (i > 6 && i < 11) {
					continue;
				}
				if (((ItemEquipment) m_buy_item).m_attrValue[i] > 0) {
					attrValue
					.append(("<mark c=00FF00>" + Attribute.ATTRIBUTE_NAME[i] + ":+" + ((ItemEquipment) m_buy_item).m_attrValue[i] + "</mark>`"));
				} else if (((ItemEquipment) m_buy_item).m_attrValue[i] < 0) {
					attrValue
					.append(("<mark c=999999>" + Attribute.ATTRIBUTE_NAME[i] + ":" + ((ItemEquipment) m_buy_item).m_attrValue[i] + "</mark>`"));
				}
			}

			if (attrValue != null && attrValue.length() > 0) {
				final DWTextbox item_equip_attrValue = new DWTextbox(attrValue.toString(), 200);
				item_equip_attrValue.setNearAnchor(lastControl, 20, 36, 0, 10);
				m_buy_subItem.addControls(item_equip_attrValue);
				lastControl = item_equip_attrValue;
			}
		} else if (m_buy_item.m_type == 3) {
			String attrValue = "<mark c=00FF00>"
				+ Attribute.ATTRIBUTE_NAME[((ItemGem) m_buy_item).m_attrindex]
				                                        + ": +" + ((ItemGem) m_buy_item).m_attrvalue
				                                        + "</mark>";
			final DWTextbox item_equip_attrValue = new DWTextbox(attrValue, 200);
			item_equip_attrValue.setNearAnchor(lastControl, 20, 36, 0, 10);
			m_buy_subItem.addControls(item_equip_attrValue);
			lastControl = item_equip_attrValue;

		}
		if(m_buy_item.m_descl!=null&&!m_buy_item.m_descl.equals("")){
			String prodyctOrder = "<mark c=FFFFFF>" + m_buy_item.m_descl+"</mark>";
			final DWTextbox item_equip_prodyctOrder = new DWTextbox(prodyctOrder, 200);

			item_equip_prodyctOrder.setNearAnchor(lastControl, 20, 36, 0, 5);
			m_buy_subItem.addControls(item_equip_prodyctOrder);
			lastControl = item_equip_prodyctOrder;
		}
		// Remaining unbind count is max minus used; for example, max 3 and used 1 show 2/3.
		if (m_buy_item.m_maxUnbindingTimes > 0) {
			String bindingTimes = "<mark c=FFBB11>解绑次数：</mark>"
				+ (m_buy_item.m_maxUnbindingTimes - m_buy_item.m_usedUnbindingTimes)
				+ "/" + m_buy_item.m_maxUnbindingTimes;
			final DWTextbox item_equip_bindingTimes = new DWTextbox(bindingTimes,200);
			item_equip_bindingTimes.setNearAnchor(lastControl, 20, 36, 0, 5);
			m_buy_subItem.addControls(item_equip_bindingTimes);
			lastControl = item_equip_bindingTimes;
		}
		if (m_buy_item.m_lifecycle > 0) {

			final DWTextbox item_equip_lifecycle = new DWTextbox("<mark c=FFBB11>限制时间：</mark>"
					+ (m_buy_item.m_lifecycle > 0 ? UIBag.getTime(
							m_buy_item.m_lifecycle, (byte) 0) : "无"),200);
			item_equip_lifecycle.setNearAnchor(lastControl, 20, 36, 0, 5);
			m_buy_subItem.addControls(item_equip_lifecycle);
			lastControl = item_equip_lifecycle;
		}

		// The sell price line is always added, whatever the optional lines above produced.
		final DWTextbox item_equip_goldPrice = new DWTextbox("<mark c=FFBB11>出售价格：</mark>"
				+ m_buy_item.m_goldPrice, 200);
		item_equip_goldPrice.setNearAnchor(lastControl, 20, 36, 0, 5);
		m_buy_subItem.addControls(item_equip_goldPrice);
		lastControl = item_equip_goldPrice;

		final DWTextbox item_equip_end = new DWTextbox("<mark c=FFFFFF></mark>", 200);
		item_equip_end.setNearAnchor(lastControl, 20, 36, 0, 5);
		m_buy_subItem.addControls(item_equip_end);

		// The sub item joins the list only after all of its controls are placed.
		m_buy_listBox.addSubItem(m_buy_subItem);
	}


	/////////////////////////////////////////////////////////////////////////////////////协议///////////////////////////////////////////////////////////////////////////////////
	public void recvOpenShop(DataInputStream dis) throws IOException{
		// The network lock is released before any read, so a parsing failure below does not leave
		// it held.
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1018);
		try
		{
			// Reply layout: a category byte and a count byte. Then, for each goods, come three
			// quota bytes (VIP level, canBuy, surplus) followed by the item in Item's own format.
			byte type = dis.readByte();
			m_type=type;
			// The count is a signed byte. A negative value makes the array allocation throw, and
			// the catch below logs that failure.
			byte size = dis.readByte();
			Item[] m_item = new Item[size];
			m_vipShop = new VipShop[size];
			for (int i = 0; i < size; i++) {
				VipShop vipShop = new VipShop();
				vipShop.m_vipLevel = dis.readByte();
				vipShop.m_canBuy = dis.readByte();
				vipShop.m_surplus = dis.readByte();

				m_item[i] = Item.recvItemFormServer(dis);
				m_item[i].m_dpinzhi = true;
				m_item[i].m_dbangding = true;
				m_vipShop[i] = vipShop;
			}
			// Both arrays are replaced together, keeping their indices aligned for refreshShop and
			// the cell click handlers.
			m_shop_item = m_item;
			m_item_size = size;	

			m_item = null;
			// The first reply after a close goes through open(0), which builds or re-adds the
			// frame. Later replies, such as tab switches, re-add the frame only if it is missing
			// and then rebuild the list in place.
			if (num == 0) {
				UIWindows.getInstance().m_shop.open((byte) 0);
			}else{
				//再次调用 时
				if(!DWControlsManager.getInstance().contains(m_sp_frame)){
					if (m_sp_frame != null) {
						DWControlsManager.getInstance().addControl(m_sp_frame);
					}
				}
				refreshShop();
			}

			// Marks the shop as opened so the next reply refreshes instead of reopening; close(0)
			// sets it back to 0.
			num = 1;

		}catch (Exception e) {
			// Failures are only logged. Fields assigned before the failure, such as m_type and
			// m_vipShop, keep their new values.
			Tools.debug(e);
		}
	}
	/**
	 * Reads a state byte and shows the matching message. States 1 to 4 carry one more byte, which
	 * only state 4 uses, as the new surplus. States 0, 5 and 6 carry none, and other states show
	 * nothing.
	 */
	public void recvBuyItemSucceed(DataInputStream dis) throws IOException
	{
		try
		{
			byte state = dis.readByte();
			switch(state){
			case 0:{
				DWGameManager.getInstance().addSystemInfo(2, "未知错误");
				break;
			}
			case 1:{
				// Reads and discards the extra byte carried by this state.
				dis.readByte();
				DWGameManager.getInstance().addSystemInfo(2, "元宝不够买的数量");
				//弹框
				final DWMessageBox mb = new DWMessageBox("提示窗口", "是否现在进行充值，取得vip资格？");
				m_sp_frame.addControl(mb);
				mb.addListener(new DWListener() {

					@Override
					public void OnDoubleClick() {

					}

					@Override
					public void OnClick() {
						if (mb.getResult() == 1) {
							if(ChannelOperation.isChanneSdkChongZhi){
								ChannelOperation.sdkPay();
							}else{
								UIWindows.getInstance().m_shop.close((byte) 0);
								UIWindows.getInstance().m_recharge.open((byte) 0);
							}
							m_sp_frame.removeControl(mb);
						} else if (mb.getResult() == 2) {
							m_sp_frame.removeControl(mb);
						}
					}
				});
				break;
			}
			case 2:{
				dis.readByte();
				DWGameManager.getInstance().addSystemInfo(2, "vip级别不够");
				break;
			}
			case 3:{
				dis.readByte();
				DWGameManager.getInstance().addSystemInfo(2, "当前vip等级不够买这么多道具");
				break;
			}
			case 4:{
				byte shengyushuliang = dis.readByte();
				// Updates the surplus of the goods at m_index, set when its cell was clicked, then
				// redraws its quota text and the ingot balance. Example: canBuy 5 and a new
				// surplus of 3 show 2 left.
				m_vipShop[m_index].m_surplus = shengyushuliang;
				m_listBox_tb_shiyong[m_index].setText("今天还可以购买" + (m_vipShop[m_index].m_canBuy - shengyushuliang) + "个");
				m_sp_yuanbao.setText("当前元宝："+DWGameManager.getInstance().m_role.m_rmb);
				DWGameManager.getInstance().addSystemInfo(2, "成功");
				break;
			}
			case 5:{
				DWGameManager.getInstance().addSystemInfo(2, "购买次数用尽，明天继续购买");
				break;
			}
			case 6:{
				DWGameManager.getInstance().addSystemInfo(2, "背包已满！");
				break;
			}
			}

		}catch (Exception e) {
			Tools.debug(e);
		}
	}
}
