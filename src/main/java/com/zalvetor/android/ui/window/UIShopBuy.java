/*
 * Shows a purchase dialog with an item picture, fixed placeholder texts, a quantity input with
 * minus and plus arrows, and a buy button. init must run before open, because shopBuy builds the
 * controls from the bitmaps that init loads. open builds and registers the frame only while flag
 * is false, and close clears flag and removes the frame, so repeated opens do not stack frames.
 * The listeners share m_num as the last accepted quantity and write it back into the input box;
 * the buy button only shows a toast.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.game.IconManger;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWInputBox;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;

import java.util.regex.Pattern;

public class UIShopBuy implements IUIWindows {
	/**
	 * True while the frame is registered with DWControlsManager.
	 */
	private boolean flag = false;

	//　购买界面
	private DWFrame m_buy_frame = null;

	// 购买界面标题
	private DWTitle m_buy_title = null;
	
	//购买界面背景
	private DWBackground m_buy_background = null;
	private Bitmap m_bm_background = null;
	
	//关闭图片
	private DWImageBox m_ib_close = null;
	private Bitmap m_bm_close = null;

	// 文字标签
	private DWTextbox m_buy_textBox[] = new DWTextbox[7];
	// ------------0-----------1-----------2-----------3----------4-----------5-----------6----------
	private byte m_textBox_name = 0;
	/**
	 * These byte fields are slot indices into m_buy_textBox; shopBuy adds slots 0 to 6 to the
	 * frame in that order.
	 */
	private byte m_textBox_tishi = 1;
	private byte m_textBox_bangding = 2;
	private byte m_textBox_shuoming = 3;
	private byte m_textBox_shuliang = 4;
	private byte m_textBox_zongjia = 5;
	private byte m_textBox_yuanbao = 6;
	
	//左右加减
	private DWImageBox  m_imageBox_left = null;
	private DWImageBox  m_imageBox_right = null;
	private Bitmap  m_bm_left = null;
	private Bitmap  m_bm_right = null;
	
	//输入数量
	private DWInputBox m_buy_intputBox = null; 
	
	//购买按钮
	private DWButton m_buy_button = null;
	private Bitmap m_button_back = null;
	private Bitmap m_button_anxia = null;
	
	//数量记录
	private int m_num = 1;	
	
	//试衣图
	private DWImageBox  m_buy_picture = null;
	private Bitmap  m_shiyitu = null;
	
	@Override
	public void init(){
		m_bm_close = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		m_bm_left = UIWindows.createImage("/img/newui/haoyoufyan_2.gnp");
		m_bm_right = UIWindows.createImage("/img/newui/haoyoufyan_1.gnp");
		m_button_back = UIWindows.createImage("/img/newui/anniu_2.gnp");
		m_button_anxia = UIWindows.createImage("/img/newui/anniu_2ax.gnp");
		m_shiyitu = IconManger.getInstance().getIcon(69);
	}
	
	@Override
	public void logic() {

	}

	@Override
	public void open(byte index) {
		if (!flag) {
			shopBuy();
			flag = true;
		}
	}

	@Override
	public void dispose() {
	}

	@Override
	public void close(byte index) {
		flag = false;
		DWControlsManager.getInstance().removeControl(m_buy_frame);
		
	}

	// -------------------购买界面--------------
	private void shopBuy() {
		
		//购买框
		m_buy_frame = new DWFrame(400, 300);
		m_buy_frame.setClickClose(false);
		
		//购买界面标题
		m_buy_title = new DWTitle("购买", m_buy_frame);
		m_buy_background = new DWBackground(380, 250);
		m_buy_background.setFill(true);
		m_buy_background.setNearAnchor(m_buy_frame, 20, 20, 10, 30);
		
		//关闭按钮
		m_ib_close = new DWImageBox(m_bm_close);
		m_ib_close.addListener(m_close);
		m_ib_close.setNearAnchor(m_buy_title, 24, 24, 0, 0);
		
		//试衣图
		m_buy_picture = new DWImageBox(m_shiyitu);
		m_buy_picture.setNearAnchor(m_buy_background, 20, 20, 10, 10);
		
		//名字：神行符
		m_buy_textBox[m_textBox_name] = new DWTextbox("神行符");
		m_buy_textBox[m_textBox_name].setNearAnchor(m_buy_picture, 24, 24, 70, 0);
		
		//提示：还可以买3个
		m_buy_textBox[m_textBox_tishi] = new DWTextbox("还可以买3个");
		m_buy_textBox[m_textBox_tishi].setNearAnchor(m_buy_textBox[m_textBox_name],24,24, 130, 0);
		
		//提示：装备后绑定
		m_buy_textBox[m_textBox_bangding] = new DWTextbox("装备后绑定");
		m_buy_textBox[m_textBox_bangding].setNearAnchor(m_buy_textBox[m_textBox_name],36,36, 0, 30);
		
		//说明：获得双倍经验和双倍金钱
		m_buy_textBox[m_textBox_shuoming] = new DWTextbox("获得双倍经验和双倍金钱");
		m_buy_textBox[m_textBox_shuoming].setNearAnchor(m_buy_picture,36,36, 10, 30);
		
		//数量：购买数量
		m_buy_textBox[m_textBox_shuliang] = new DWTextbox("购买数量");
		m_buy_textBox[m_textBox_shuliang].setNearAnchor(m_buy_textBox[m_textBox_shuoming],36,36, 0, 40);
		
		//左右图片
		m_imageBox_left = new DWImageBox(m_bm_left);
		m_imageBox_left.addListener(m_left);
		m_imageBox_left.setNearAnchor(m_buy_textBox[m_textBox_shuliang], 24, 24, 50, 0);
		
		//输入框
		m_buy_intputBox = new DWInputBox(80, m_buy_textBox[m_textBox_shuliang].getShowHeight(), m_buy_frame);
		// m_num is not reset by close, so a dialog closed at quantity 4 reopens showing 4.
		m_buy_intputBox.setText(""+m_num);
		m_buy_intputBox.addListener(m_inputBox);
		m_buy_intputBox.setNearAnchor(m_imageBox_left, 24, 24, 120, 0);
		
		//右框		
		m_imageBox_right = new DWImageBox(m_bm_right);
		m_imageBox_right.addListener(m_right);
		m_imageBox_right.setNearAnchor(m_buy_intputBox, 24, 24, 30, 0);

		//总价：8888
		m_buy_textBox[m_textBox_zongjia] = new DWTextbox("购买总价：8888元宝");
		m_buy_textBox[m_textBox_zongjia].setNearAnchor(m_buy_textBox[m_textBox_shuliang],36,36, 0, 40);
		
		//拥有：99999
		m_buy_textBox[m_textBox_yuanbao] = new DWTextbox("当前拥有：99999元宝");
		m_buy_textBox[m_textBox_yuanbao].setNearAnchor(m_buy_textBox[m_textBox_zongjia],36,36, 0, 30);
		
		//购买键
		m_buy_button = new DWButton("购买", m_button_back);
		m_buy_button.setDownImage(m_button_anxia);
		m_buy_button.addListener(m_buyButton);
		m_buy_button.setNearAnchor(m_buy_background, 40, 40, -5, -10);
		 
		m_buy_frame.addControl(m_buy_background);
		m_buy_frame.addControl(m_buy_title);
		m_buy_frame.addControl(m_ib_close);
		// The bound 7 matches the array size and the seven slot indices.
		for(int i = 0;i < 7;i++){
			m_buy_frame.addControl(m_buy_textBox[i]);
		}
		m_buy_frame.addControl(m_buy_picture);
		m_buy_frame.addControl(m_imageBox_left);
		m_buy_frame.addControl(m_imageBox_right);
		m_buy_frame.addControl(m_buy_intputBox);
		m_buy_frame.addControl(m_buy_button);
		

		
		// close removes this same frame reference from the manager.
		DWControlsManager.getInstance().addControl(m_buy_frame);
		
	}

	/**
	 * The listener fields are initialised when the object is constructed, before any open call, so
	 * they are non-null when shopBuy attaches them.
	 */
	private DWListener m_close = new DWListener() {
		@Override
		public void OnClick() {
			// Closes through the shared instance held by UIWindows rather than through this, so it
			// is that instance's flag that gets reset.
			UIWindows.getInstance().m_shopBuy.close((byte) 0);

		}

		@Override
		public void OnDoubleClick() {
		}
	};
	
private DWListener m_buyButton = new DWListener(){

		@Override
		public void OnClick() {
			// A numeric entry, including an empty one, only shows a toast; any other text is
			// replaced with the last accepted quantity m_num.
			if(isNumber(m_buy_intputBox.getText().toString())){
				DWGameManager.getInstance().showToast("功能尚未开放", 0);
			} else {
				m_buy_intputBox.setText(""+m_num);
			}				
		}

		@Override
		public void OnDoubleClick() {
		}
		
	};
	
	
private DWListener m_inputBox = new DWListener() {
		
		@Override
		public void OnClick() {
			Tools.debugPrintln("--------------" + m_buy_intputBox.getText());
			// The length check is needed because [0-9]* also matches the empty string, which
			// parseInt would reject.
			if(isNumber(m_buy_intputBox.getText().toString())
					&& m_buy_intputBox.getText().toString().length() > 0){
				try {
					// A value such as 99999999999 overflows int and throws, so m_num keeps its old
					// value and the box is reset to it.
					m_num = Integer.parseInt(m_buy_intputBox.getText().toString());	
				} catch (NumberFormatException e) {
					// Too large for an int: keep the last accepted quantity.
				}
				m_buy_intputBox.setText(""+m_num);
			}
		}
		
		@Override
		public void OnDoubleClick() {
		}
	};
	
	private DWListener m_left = new DWListener() {
		
		@Override
		public void OnClick() {
			// The minus arrow never takes m_num below 1.
			if(m_num > 1){
				m_num--;
				m_buy_intputBox.setText(""+m_num);
			}
		}
		
		@Override
		public void OnDoubleClick() {
		}
	};
	
	private DWListener m_right = new DWListener() {
		
		@Override
		public void OnClick() {
			Tools.debugPrintln("------3--------" + m_buy_intputBox.getText());
			// Increments unless m_num is exactly 100, so from 99 one click gives 100 and further
			// clicks do nothing.
			if(m_num != 100){
				m_num++;
				m_buy_intputBox.setText(""+m_num);
				Tools.debugPrintln("----m_num-------"+m_num);
			}
		}
		
		@Override
		public void OnDoubleClick() {
		}
	};
	
	// 判断数字
	 public static boolean isNumber(String str) {
		 // The pattern is compiled on each call and matched three times. The result is true for ""
		 // and "123" and false for "12a" or "-5", and a false result also shows the 请输入数字 toast,
		 // so every caller triggers that toast on bad input.
		 Pattern pattern = Pattern.compile("[0-9]*");
		 Tools.debugPrintln("aaaaaaaaaaaa"+pattern.matcher(str).matches());
		 if (!pattern.matcher(str).matches()) {
			 DWGameManager.getInstance().showToast("请输入数字", 0) ;
		 }
		 return pattern.matcher(str).matches();
	 }
}
