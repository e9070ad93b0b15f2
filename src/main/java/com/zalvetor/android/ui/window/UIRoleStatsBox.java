/*
 * Builds a square frame holding a title, a close button, a role preview box and twelve equipment
 * slots. A constructor picks the title text from 1 or 2 and loads the bitmaps. creatFram then
 * creates and lays out the controls, and getRoleStatsBox returns the frame for the caller to add
 * to DWControlsManager. The close button removes that frame from the manager again.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWAnimationBox;
import com.zalvetor.android.uicontrols.controls.DWControl;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;

public class UIRoleStatsBox {

	//人物属性装备框个数
	public static int EQUIP_LENGTH = 12;
	
	//人物属性主框高宽
	
	public static int ROLESTATS_BOX_HEIGHT = DWGameManager.Screen_Height - 100;
	
	//关闭按钮
	private DWImageBox m_RoleStats_colosewidow;
	
	//人物属性装备框
	private DWImageBox[] m_RoleStats_equipBox;
	
	//人物属性动画显示框
	private DWControl m_RoleStats_Animation;
	
	//人物属性标题
	private DWTitle m_RoleStats_Title;
	
	//人物属性集合
	private Role m_RoleStats_role = null;

	//人物属性主框
	private DWFrame m_RoleStats_Frame;
	
	private String title_str = null;
	
	
	public static byte ROLESTATSTITLE = 1;
	
	public static byte BAGTITLE = 2;
	
	
	
	private Bitmap equipBoximg;
	
	private Bitmap closeWindow;
	
	private Bitmap roleAnimationimg;
	
	public UIRoleStatsBox(byte title) {

		m_RoleStats_equipBox = new DWImageBox[EQUIP_LENGTH];

		// Only 1 and 2 set a title; any other value leaves title_str null.
		switch (title) {
		case 1:
			title_str = "查看属性";
			break;
		case 2 :
			title_str = "查看背包";
			
		}

		equipBoximg = UIWindows.createImage("/img/newui/beibaowpg_1.gnp");
		
		roleAnimationimg = UIWindows.createImage("/img/newui/beibaorwg_1.gnp");
		
		closeWindow = UIWindows.createImage("/img/newui/beibaogban_1.gnp");

		
		m_RoleStats_Frame = new DWFrame(ROLESTATS_BOX_HEIGHT,
				ROLESTATS_BOX_HEIGHT);
	}

	/**
	 * Works like the other constructor but keeps the role, which makes creatFram build an animated
	 * role box instead of a plain image.
	 */
	public UIRoleStatsBox(Role role, byte title) {
		
		m_RoleStats_equipBox = new DWImageBox[EQUIP_LENGTH];

		m_RoleStats_role = role;
		
		switch (title) {
		case 1:
			title_str = "查看属性";
			break;
		case 2 :
			title_str = "查看背包";
			
		}

		equipBoximg = UIWindows.createImage("/img/newui/beibaowpg_1.gnp");
		
		roleAnimationimg = UIWindows.createImage("/img/newui/beibaorwg_1.gnp");
		
		closeWindow = UIWindows.createImage("/img/newui/beibaogban_1.gnp");

		m_RoleStats_Frame = new DWFrame(ROLESTATS_BOX_HEIGHT,
				ROLESTATS_BOX_HEIGHT);
	}

	/**
	 * Must run after a constructor and before the frame is shown, since getRoleStatsBox returns an
	 * empty frame until then; calling it twice adds a second set of controls to the same frame.
	 */
	public void creatFram() {

		m_RoleStats_Title = new DWTitle(title_str, m_RoleStats_Frame);

		// 关闭按钮
		m_RoleStats_colosewidow = new DWImageBox(closeWindow);

		// 关闭监听
		m_RoleStats_colosewidow.setNearAnchor(m_RoleStats_Frame, 24, 24);
		m_RoleStats_colosewidow.addListener(new DWListener() {

			@Override
			public void OnClick() {
				DWControlsManager.getInstance().removeControl(
						m_RoleStats_Frame);

			}

			@Override
			public void OnDoubleClick() {
				DWControlsManager.getInstance().removeControl(
						m_RoleStats_Frame);
			}
		});
		

		// Without a role, only the background image is shown; with one, DWAnimationBox draws the
		// role over that image.
		if (m_RoleStats_role == null) {
			//装备动画框
			m_RoleStats_Animation = new DWImageBox(roleAnimationimg);

		} else {
			//装备动画框
			m_RoleStats_Animation = new DWAnimationBox(m_RoleStats_role);
			m_RoleStats_Animation.setBackground(roleAnimationimg, true);
			
		}
		m_RoleStats_Animation.setNearAnchor(m_RoleStats_Frame, 3, 3);
		//装备框
		for (int i = 0; i < EQUIP_LENGTH; i++) {
			m_RoleStats_equipBox[i] = new DWImageBox(equipBoximg);
			// Box 0 is anchored to the preview and each later box to the one before it, so moving
			// box 0 moves the whole chain. By group, the last two offsets step as (0,14), (14,0),
			// (0,-14) and (-14,0). Indices past 11 fall to default and stay unanchored.
			switch (i) {
			case 0:
				m_RoleStats_equipBox[i].setNearAnchor(
						m_RoleStats_Animation, 40, 20,
						-20, -20);
				break;
			case 1:
			case 2:
			case 3:
				m_RoleStats_equipBox[i].setNearAnchor(
						m_RoleStats_equipBox[i - 1], 17,
						33, 0, 14);
				break;
			case 4:
			case 5:
			case 6:
				m_RoleStats_equipBox[i].setNearAnchor(
						m_RoleStats_equipBox[i - 1], 6,
						10, 14, 0);
				break;
			case 7:
			case 8:
			case 9:
				m_RoleStats_equipBox[i].setNearAnchor(
						m_RoleStats_equipBox[i - 1], 33,
						17, 0, -14);
				break;
			case 10:
			case 11:
				m_RoleStats_equipBox[i].setNearAnchor(
						m_RoleStats_equipBox[i - 1], 10,
						6, -14, 0);
				break;
			default:
				break;
			}
			m_RoleStats_Frame.addControl(m_RoleStats_equipBox[i]);
		}
		m_RoleStats_Frame.addControl(m_RoleStats_Title);
		m_RoleStats_Frame.addControl(m_RoleStats_colosewidow);
		m_RoleStats_Frame.addControl(m_RoleStats_Animation);
		Tools.debugPrintln("人物信息");
	}
	
	public DWFrame getRoleStatsBox(){
		return this.m_RoleStats_Frame;
	}

	
}
