/*
 * Builds and shows a full-screen help panel with background images, a title strip, a help-text
 * background image, an info textbox and a button that leads back to login. init loads the four
 * bitmaps and must run before open, because help() hands them straight to the controls. Each open
 * rebuilds the whole frame from scratch, first unregistering any earlier frame from the control
 * manager. The button's listener or close unregisters it again, while logic and dispose do
 * nothing.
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
import com.zalvetor.android.uicontrols.controls.DWLabel;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;

/**
 * 帮助 
 * 
 */
public class UIHelp implements IUIWindows {
	/**
	 * Frame currently registered with the control manager; it is replaced by a new instance on
	 * every open.
	 */
	private DWFrame m_hFrame = null; //背景面板
	private DWLabel m_hLabel = null;
	private Bitmap m_hBitmap01 = null;//登陆背景图
	private Bitmap m_hBitmap02 = null; //按钮背景图
	private Bitmap m_hBitmap04 = null; //按钮点击背景图
	private Bitmap m_hBitmap_BJ = null;  //帮助文字背景图
	
	private DWTitle m_hTitle01 = null;
	private DWImageBox m_hImageBox01 = null;
	private DWImageBox m_hImageBox02 = null;
	private DWImageBox m_hImageBox_BJ = null;	//帮助文字背景图
	private DWBackground m_hBackground01 = null;
	private DWBackground m_hBackground02 = null;
	private DWBackground m_hBackground03 = null; //显示文字的背景
	private DWButton m_hButton01 = null;
	private DWTextbox m_hTextbox01 = null;
	public void init(){
		m_hBitmap01 = UIWindows.createImage("/img/newui/denglubjt_1.gnp");
		m_hBitmap02 = UIWindows.createImage("/img/newui/anniu_6.gnp");
		m_hBitmap04 = UIWindows.createImage("/img/newui/anniu_6ax.gnp");
		m_hBitmap_BJ = UIWindows.createImage("/img/newui/youxibangzhu_1.gnp");
		
	}
	
	
	private void help(){
		// Unregisters the previous frame so that repeated opens never leave two help frames
		// registered with the manager at once.
		if(m_hFrame != null)
		{
			DWControlsManager.getInstance().removeControl(m_hFrame);			
		}
		//建立背景面板
		m_hFrame = new DWFrame(DWGameManager.Screen_Width,DWGameManager.Screen_Height);
		//建立背景大图片
		m_hImageBox01 = new DWImageBox(m_hBitmap01, DWGameManager.Screen_Width, DWGameManager.Screen_Height);
		m_hImageBox01.setNearAnchor(m_hFrame, 3, 3);
		
		//全屏背景
		m_hBackground01 = new DWBackground(m_hBitmap01,0,0,m_hFrame.getShowWidth(), m_hFrame.getShowHeight());
		m_hBackground01.setNearAnchor(m_hFrame, 3, 3);
		
		//背景框
		m_hBackground03 = new DWBackground(m_hFrame.getShowWidth() - 200, m_hFrame.getShowHeight() - 150); //把frame的宽高留出一点修饰面
		m_hBackground03.setNearAnchor(m_hFrame, 3, 3);
		
		//用于帮助文字显示面板的标题
		m_hTitle01 = new DWTitle("",m_hFrame);
		m_hTitle01.setNearAnchor(m_hBackground03, 20, 20);
		// The title spans the full width of the text box background, with a fixed height of 35.
		m_hTitle01.setShowWideHigh((m_hBackground03.getShowWidth()), 35);
		
		//帮助文字显示面板的背景图片
		m_hImageBox_BJ = new DWImageBox(m_hBitmap_BJ);
		m_hImageBox_BJ.setNearAnchor(m_hTitle01, 17, 17);
		
		//返回按钮
		m_hButton01 = new DWButton("返回登录",m_hBitmap02);
		m_hButton01.setDownImage(m_hBitmap04);
		m_hButton01.addListener(r_fanhui_lis);
		// The last offsets use half the button's own width, so they depend on the size the button
		// takes from its image.
		m_hButton01.setNearAnchor(m_hBackground03, 24, 36, m_hButton01.getShowWidth()/2, 10);
		
		//介绍文字
		m_hTextbox01 = new DWTextbox("想了解更多的详情，请直接登陆我们的官网`地址：www.gamehelp.example`联系电话：400-000-0000",
				3, 3, 450);
		m_hTextbox01.setNearAnchor(m_hBackground03, 3, 3);
		
		// Every control is attached to the frame before the frame itself is registered below.
		m_hFrame.addControl(m_hImageBox01);
		m_hFrame.addControl(m_hBackground01);
		m_hFrame.addControl(m_hBackground03);
		m_hFrame.addControl(m_hTitle01);
		m_hFrame.addControl(m_hImageBox_BJ);
		m_hFrame.addControl(m_hButton01);
		m_hFrame.addControl(m_hImageBox02);
		m_hFrame.addControl(m_hTextbox01);
		// The panel only appears once the finished frame is registered here.
		DWControlsManager.getInstance().addControl(m_hFrame);
	}

	/**
	 * Click handler for the return button; it unregisters the frame and then calls close, which
	 * unregisters it once more.
	 */
	private DWListener r_fanhui_lis = new DWListener(){
		@Override
		public void OnClick() {
		
			//返回游戏登陆
			DWControlsManager.getInstance().removeControl(m_hFrame);
			// The byte passed to close is not read by close.
			close((byte)0);
		}
		public void OnDoubleClick() {
			
		}
		
	};
	
	public void open(byte by){
		help();
	}
	public void logic(){
		
	}

	public void close(byte by){
		DWControlsManager.getInstance().removeControl(m_hFrame);
	}
	
	public void dispose(){
		
		
	}
}
