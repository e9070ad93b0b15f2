/*
 * Shows the equipment repair window and handles the server's replies about it. recvOpenFixShop
 * opens the window on a success byte, reads the two repair costs, takes the carried gold from the
 * role and draws the amounts. Each repair button checks its cost against the carried gold before
 * sending a request. recvFixEquips and recvFixAll apply the result and redraw the labels. The
 * moneyNum array is state shared by the button listeners, the receive methods and close, which
 * zeroes it.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.object.Scene;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWLabel;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;

public class UIFixWindow implements IUIWindows {

	/**
	 * Loaded by init and used by initFrame, so init must have run before the window is first
	 * built.
	 */
	private Bitmap img_button, img_anxia, img_fee, img_close, img_title;
	
	/** 修理按钮名字 */
	private String[] str_button = { "修理装备栏装备", "修理所有装备" };
	
	/** 主窗口 */
	private DWFrame m_fix_frame;
	
	private DWTitle m_fix_title;
	
	private DWImageBox m_fix_close;
	
	/**
	 * The buttons, images and labels use the same index as moneyNum: slot 0 is the equipped-items
	 * repair, slot 1 is the repair of everything, and slot 2 is carried gold, which has an image
	 * and label but no button.
	 */
	private DWButton[] m_fix_fixEquip = new DWButton[2];
	
	private DWLabel[] m_fix_fee = new DWLabel[3];
	
	private DWImageBox[] m_fix_img = new DWImageBox[3];//金币图片
	
	public static final byte TOUCHZOOM = 30 ;//关闭按钮触碰距离
	
	/** 金钱数量 */
	private long[] moneyNum = new long[3];
	//0、装备栏需要修理
	//1、所有装备需要修理
	//2、自身携带
	/***
	 * 初始化窗口
	 */
	private void initFrame(){
		
		// A frame that is still registered is removed first, so reopening never leaves a second
		// repair frame on screen.
		if(DWControlsManager.getInstance().contains(m_fix_frame)){
			
			DWControlsManager.getInstance().removeControl(m_fix_frame);
			m_fix_frame = null;
		}
		
		//添加窗口
		m_fix_frame = new DWFrame((byte) 3);
		m_fix_frame.setClickClose(false);
		
		//设置标题
		m_fix_title = new DWTitle("修理装备", m_fix_frame);
		m_fix_title.setBackground(img_title, false);
		m_fix_frame.addControl(m_fix_title);
		
		DWBackground m_fix_background = new DWBackground(m_fix_frame.getShowWidth() - 40 , m_fix_frame.getShowWidth() - 40);
		m_fix_background.setNearAnchor(m_fix_frame, 3, 3);
		m_fix_frame.addControl(m_fix_background);
	
		//添加修理按钮
		for(int i = 0 ; i < 2 ; i++)
		{
			// A copy is needed because the anonymous listener can only capture an effectively
			// final local, and the loop variable i changes.
			int index = i;
			m_fix_fixEquip[i] = new DWButton(str_button[i], img_button);
			m_fix_fixEquip[index].addListener(new DWListener() {

				@Override
				public void OnDoubleClick() {

				}

				@Override
				public void OnClick() {
					//发送修理装备命令
					if(moneyNum[index] > moneyNum[2])
					{
						DWGameManager.getInstance().addSystemInfo(1,"金钱不足~");
					}else if(moneyNum[index] == 0){
						DWGameManager.getInstance().addSystemInfo(1,"不需要修理~");
					}else{
						if(index == 0){
							DWGameManager.getInstance().getSendMessage().sendFixEquips();
						}else if(index == 1){
							DWGameManager.getInstance().getSendMessage().sendFixAll();
						}
					}
				}
			});
			m_fix_fixEquip[index].setDownImage(img_anxia);
			// Both buttons share one anchor and are set apart only by the last offset, -60 for the
			// first button and 60 for the second.
			m_fix_fixEquip[index].setNearAnchor(m_fix_background, 33, 3, 0 , index > 0 ?  60 : -60);
			m_fix_frame.addControl(m_fix_fixEquip[index]);
			
			//金钱图标
			m_fix_img[i] = new DWImageBox(img_fee);
			m_fix_img[i].setNearAnchor(m_fix_fixEquip[i], 24, 40, 0, 10);
			m_fix_frame.addControl(m_fix_img[i]);
		}
	
		//金钱图标
		m_fix_img[2] = new DWImageBox(img_fee);
		m_fix_img[2].setNearAnchor(m_fix_background, 24, 40, 0, 10);
		m_fix_frame.addControl(m_fix_img[2]);
		
		//关闭按钮
		m_fix_close = new DWImageBox(img_close);
		m_fix_close.setNearAnchor(m_fix_title, 10, 10);
		m_fix_close.setTouchZoomIn(TOUCHZOOM,TOUCHZOOM);
		m_fix_frame.addControl(m_fix_close);
		
		m_fix_close.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {

			}

			@Override
			public void OnClick() {
				
				close((byte)0);
			}
		});
	}
	/***
	 * 添加装备栏金币数
	 */
	private void addMoneyNum(){
		
		// Each label is removed and rebuilt from the current moneyNum value, formatted by
		// UIBag.splitMoney. It is anchored to the image with the same index, so initFrame must
		// have created m_fix_img first.
		for(int i = 0 ; i < 3 ; i++)
		{
			if(m_fix_fee[i] != null){
				m_fix_frame.removeControl(m_fix_fee[i]);
				m_fix_fee[i] = null;
			}
			m_fix_fee[i] = new DWLabel(UIBag.splitMoney(moneyNum[i]));
			m_fix_fee[i].setBackgroundColor(0x123456);
			m_fix_fee[i].setNearAnchor(m_fix_img[i], 10, 6);
			m_fix_frame.addControl(m_fix_fee[i]);
		}
		
		
	}
	@Override
	public void init() {

		img_button = UIWindows.createImage("/img/newui/anniu_12.gnp");
		img_anxia   = UIWindows.createImage("/img/newui/anniu_12ax.gnp");
		img_fee = UIWindows.createImage("/img/newui/jinbi_1.gnp");
		img_close = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		img_title = UIWindows.createImage("/img/newui/zhuangbeixiuli_1.gnp");
	}

	@Override
	public void open(byte index) {

		//如果任务界面也打开 关闭他们
		if(((Scene.SceneHandler) DWGameManager.getInstance().getGameHandler()).m_scene != null){
			if(((Scene.SceneHandler) DWGameManager.getInstance().getGameHandler()).m_scene.m_dwDMNPCTaskList != null){
				DWControlsManager.getInstance().removeControl(((Scene.SceneHandler) DWGameManager.getInstance().getGameHandler()).m_scene.m_dwDMNPCTaskList);
			}
			//如果npc商店打开 关闭npc商店
			DWFrame frame = UIWindows.getInstance().m_npcShop.m_npc_shop;
			if(frame != null && DWControlsManager.getInstance().contains(frame)){
				UIWindows.getInstance().m_npcShop.close((byte)0);
			}
		}
		
		initFrame();

		DWControlsManager.getInstance().addControl(m_fix_frame);
	}

	@Override
	public void close(byte index) {

		DWControlsManager.getInstance().removeControl(m_fix_frame);
		m_fix_frame  = null;
		
		// Costs and gold are cleared so a later click cannot act on amounts left from a previous
		// session; recvOpenFixShop loads them again.
		moneyNum[0] = 0 ;
		moneyNum[1] = 0 ;
		moneyNum[2] = 0 ;
	}

	@Override
	public void dispose() {

	}

	@Override
	public void logic() {

	}

	/***
	 * 接收修理界面开启
	 * @param dis
	 */
	public void recvOpenFixShop(DataInputStream dis)
	{
		try {
			
			// Only a state of 1 opens the window. Any other value reads nothing more, and any read
			// failure is only logged.
			byte state = dis.readByte();
			
			if(state == 1 ){
				
			 // open runs before the amounts are read because addMoneyNum needs the frame and
			 // images that initFrame builds.
			 open((byte)0);	
			 
			 moneyNum[0] = dis.readLong();
			 moneyNum[1] = dis.readLong();
			 moneyNum[2] = DWGameManager.getInstance().m_role.m_gold;
			 addMoneyNum();
			}
			
			
		} catch (Exception e) {

			Tools.debugPrintln("接收修理界面开启出错");
		} 
	}
	
	/***
	 * 接收修理装备栏装备
	 * @param dis
	 */
	public void recvFixEquips(DataInputStream dis)
	{
		// The network lock is released before parsing, so it is freed even when the read fails.
		DWGameManager.getInstance().getSendMessage().unlockNetwork(0X03F8);
		
		try {
			
			byte state = dis.readByte();
			
			switch (state) {
			case 1:
				DWGameManager.getInstance().addSystemInfo(1,"修理装备栏装备成功");
				// Only the equipped-items cost is cleared here, and the repair-all cost keeps its
				// value. Gold is read again from the role rather than from the stream.
				moneyNum[0] = 0 ;
				moneyNum[2] = DWGameManager.getInstance().m_role.m_gold;
				addMoneyNum();
				break;
			default:
				DWGameManager.getInstance().addSystemInfo(1,"修理装备栏装备失败");
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/***
	 * 接收修理所有装备栏装备
	 * @param dis
	 */
	public void recvFixAll(DataInputStream dis)
	{
		
		DWGameManager.getInstance().getSendMessage().unlockNetwork(0X03F8);
		
		try {
			
			byte state = dis.readByte();
			
			switch (state) {
			case 1:
				DWGameManager.getInstance().addSystemInfo(1,"修理所有道具成功");
				// A full repair clears both costs, then gold is refreshed from the role and the
				// labels are redrawn.
				moneyNum[0] = 0 ;
				moneyNum[1] = 0 ;
				moneyNum[2] = DWGameManager.getInstance().m_role.m_gold;
				addMoneyNum();
				break;
			default:
				DWGameManager.getInstance().addSystemInfo(1,"修理所有道具失败");
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
