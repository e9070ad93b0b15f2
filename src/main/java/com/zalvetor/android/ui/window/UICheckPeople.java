/*
 * Builds the pop-up menu for another player and turns each choice into an action on the role's
 * current target: private chat, trade, viewing their info, friend or blacklist requests, or a team
 * invite. open creates a new menu on the main UI frame on every call. A click removes the menu,
 * reads the chosen index and dispatches on it. ChatPrivate opens the chat window on its private
 * page unless the id is the player's own.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.game.GameActor;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWPopMenu;

public class UICheckPeople implements IUIWindows
{
	//右键查看玩家
	//-----------------
	private Bitmap [] m_cp_bm = new Bitmap[2];							//右键菜单背景
	private DWImageBox []m_cp_ib = new DWImageBox[1];					//右键菜单背景
	private DWPopMenu m_cp_pm = null;									//右键菜单
	/**
	 * The order matters, because the click handler maps positions 0 to 5 to actions.
	 */
	private String[] m_cp_caidan = {"密语","交易","查看","加为好友","添加黑名单","邀请组队"};//右键菜单按钮内容
	/**
	 * Only this slot of m_cp_bm is loaded in init, so the menu always uses the bitmap at index 1.
	 */
	private byte m_cp_beijing = 1;
	private Bitmap m_bm_anxia = null;		
	
	public boolean m_miyu_flag = true;
	
	
	//查看弹出菜单
	private void checkedCaidan()
	{
		// A new menu is created on each open and is removed again when an item is clicked.
		m_cp_pm = new DWPopMenu(m_cp_caidan, m_cp_bm[m_cp_beijing]);
		m_cp_pm.setDownImage(m_bm_anxia);
		UIMain.m_Uimain_Frame.addControl(m_cp_pm);
		
		//菜单监听
		m_cp_pm.addListener(new DWListener() {
			public void OnDoubleClick() {}
			public void OnClick() 
			{
				UIMain.m_Uimain_Frame.removeControl(m_cp_pm);
				int m_si_index = m_cp_pm.getIndex();
				// The target is read at click time, so it is whatever the role targets when the
				// item is chosen.
				GameActor ar =  DWGameManager.getInstance().m_role.m_targetActor;
				switch (m_si_index)
				{
				case 0:
					m_miyu_flag = false;
					ChatPrivate(ar.m_gameId,ar.m_name);
					break;
					
				case 1:
					UIWindows.getInstance().m_exchang.setActor(ar.m_gameId,ar.m_name);
					UIWindows.getInstance().m_exchang.open((byte)0);
					break;

				case 2:
					DWGameManager.getInstance().getSendMessage().sendSeeOtherRoleInfo(ar.m_gameId);
					break;
					
				case 3:
					DWGameManager.getInstance().getSendMessage().sendSocialAddForName((byte)(0), ar.m_name);
					break;

				case 4:	
					DWGameManager.getInstance().getSendMessage().sendSocialAddForName((byte)(1), ar.m_name);
					break;
			
				case 5:
					DWGameManager.getInstance().getSendMessage().sendTeamRequest(ar.m_gameId);
					break;

				}
			}
		});
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public void init() {
		m_cp_bm[m_cp_beijing] = UIWindows.createImage("/img/newui/anniu_6.gnp");
		m_bm_anxia = UIWindows.createImage("/img/newui/anniu_6ax.gnp");
	}

	@Override
	public void logic() {
		
	}

	@Override
	public void open(byte type) {
		checkedCaidan();
	}

	@Override
	public void close(byte type) {
		
	}
	
	//私聊
	public void ChatPrivate(long id,String name)
	{
		//不能和自己私聊
		if(id != DWGameManager.getInstance().m_role.m_gameId)
		{
			// For another player, this opens the chat window, switches to page 6, labels the
			// channel button for private chat and prefills the input with the name followed by " :
			// ".
			UIWindows.getInstance().m_liaotian.open((byte)0);
			UIWindows.getInstance().m_liaotian.m_tabcontrol.setSelectPage(6);
			UIWindows.getInstance().m_liaotian.m_pindao_but.setName("私聊");
			UIWindows.getInstance().m_liaotian.m_inputbox.setText(name+" : ");
		}
		else
		{
			// Trying to chat with oneself only produces a system message.
			DWGameManager.getInstance().addSystemInfo(1, "抱歉，不能和自己聊天。");
		}
	}
	
}
