package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.resource.Resource;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.SimpleRole;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWLabel;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWPopMenu;
import com.zalvetor.android.uicontrols.controls.DWTabControl;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 排行榜窗口
 */
public class UIRankWindow implements IUIWindows{

	DWListbox[] m_listbox;
	
	Bitmap m_cr_but = null;
	Bitmap m_cr_but_1 = null;
	
	/**
	 * 排行榜信息列表
	 */
	public CopyOnWriteArrayList<SimpleRole> m_rankList = new CopyOnWriteArrayList<SimpleRole>(); 
	
	DWLabel[][][] m_textbox_2;
	
	public SimpleRole[] m_superranks = new SimpleRole[3];
	
	DWTabControl m_tabcontrol = null;
	
	Role m_role = new Role();
	
	private DWListener m_list_lsi = new DWListener() {
		
		@Override
		public void OnDoubleClick() {

		}

		@Override
		public void OnClick() {
			
			// 第1、8页为家族排行，弹出家族菜单
			if(m_tabcontrol.getPageIndex() == 1 || m_tabcontrol.getPageIndex() == 8) {
				
				// Column 1 of the touched row holds the name; a null or empty name marks a blank
				// row, and no menu is shown for it.
				if(m_textbox_2[m_tabcontrol.getPageIndex()][m_listbox[m_tabcontrol.getPageIndex()].getTouchIndex()][1].getName() != null) {
					
					if(!m_textbox_2[m_tabcontrol.getPageIndex()][m_listbox[m_tabcontrol.getPageIndex()].getTouchIndex()][1].getName().equals("")) {
						
						final DWPopMenu pm_1 = new DWPopMenu(m_name_1, m_cr_but);
						pm_1.setDownImage(m_cr_but_1);
						
						DWControlsManager.getInstance().addControl(pm_1);
						
						pm_1.addListener(new DWListener() {
							@Override
							public void OnClick() {
								
								if(pm_1.getIndex() == 0) {
									if(DWGameManager.getInstance().m_role.m_family_name != null 
											&& !DWGameManager.getInstance().m_role.m_family_name.equals("")) {
										// Each m_rankList entry is read at the same touch index as
										// the list row, so the list order must match the current
										// page's row order. On family pages the entry's m_name is
										// compared with the player's family name.
										if(DWGameManager.getInstance().m_role.m_family_name.equals(m_rankList.get(m_listbox[m_tabcontrol.getPageIndex()].getTouchIndex()).m_name)) {
											DWGameManager.getInstance().addSystemInfo(1, "您已经在此家族中。");
										}
										else {
											DWGameManager.getInstance().addSystemInfo(1, "您已经在其他家族中，不能再加入此家族。");
										}
									}
									else {

										// An application is sent only when the player has no
										// family; otherwise a system message explains why not.
										DWGameManager.getInstance().getSendMessage().
												sendFamilyApplyAdd(m_rankList.get(m_listbox[m_tabcontrol.getPageIndex()].getTouchIndex()).m_gameID);
										
									}
								}
								else if(pm_1.getIndex() == 1) {
									if(DWGameManager.getInstance().m_role.m_family_name == null 
											|| DWGameManager.getInstance().m_role.m_family_name.equals("")) {
										// With no family, or a different family, the other-family
										// view is requested; the player's own family uses
										// sendFamilyOwnMessage instead.
										DWGameManager.getInstance().getSendMessage().
										sendFamilyOtherMessage(m_rankList.get(m_listbox[m_tabcontrol.getPageIndex()].getTouchIndex()).m_gameID);
									}
									else {
										if(!m_rankList.get(m_listbox[m_tabcontrol.getPageIndex()].getTouchIndex()).m_name.equals(DWGameManager.getInstance().m_role.m_family_name)) {
											DWGameManager.getInstance().getSendMessage().
											sendFamilyOtherMessage(m_rankList.get(m_listbox[m_tabcontrol.getPageIndex()].getTouchIndex()).m_gameID);
										}
										else {
											DWGameManager.getInstance().getSendMessage().sendFamilyOwnMessage();
										}
									}
								}
								
								// The menu is removed after every click, including an index that
								// no branch handles.
								DWControlsManager.getInstance().removeControl(pm_1);
							}
							@Override
							public void OnDoubleClick() {
							} 
						});
					}
				}
			}
			else {
				if(m_textbox_2[m_tabcontrol.getPageIndex()][m_listbox[m_tabcontrol.getPageIndex()].getTouchIndex()][1].getName() != null) {
					if(!m_textbox_2[m_tabcontrol.getPageIndex()][m_listbox[m_tabcontrol.getPageIndex()].getTouchIndex()][1].getName().equals("")) {
						
						final DWPopMenu m_pm_1 = new DWPopMenu(m_name_0, m_cr_but);
						m_pm_1.setDownImage(m_cr_but_1);
						DWControlsManager.getInstance().addControl(m_pm_1);
						
						m_pm_1.addListener(new DWListener() {
							@Override
							public void OnClick() {

								if(m_pm_1.getIndex() == 0) {
									// The player's own row opens the local stats window rather
									// than requesting their info from the server.
									if(m_rankList.get(m_listbox[m_tabcontrol.getPageIndex()].getTouchIndex()).m_gameID != 
											DWGameManager.getInstance().m_role.m_gameId) {
										
										DWGameManager.getInstance().getSendMessage().
												sendSeeOtherRoleInfo(m_rankList.get(m_listbox[m_tabcontrol.getPageIndex()].getTouchIndex()).m_gameID);
										
									}
									else if(m_rankList.get(m_listbox[m_tabcontrol.getPageIndex()].getTouchIndex()).m_gameID == 
											DWGameManager.getInstance().m_role.m_gameId) {
										
										UIWindows.getInstance().m_rolestats.open((byte) 0);
										
									}
								}
								else if(m_pm_1.getIndex() == 1) {

									if(m_rankList.get(m_listbox[m_tabcontrol.getPageIndex()].getTouchIndex()).m_gameID != 
											DWGameManager.getInstance().m_role.m_gameId) {
										
										UIWindows.getInstance().m_liaotian.open((byte) 0);
										UIWindows.getInstance().m_liaotian.m_tabcontrol.setSelectPage(6);
										UIWindows.getInstance().m_liaotian.m_pindao_but.setName("私聊");
										UIWindows.getInstance().m_liaotian.m_inputbox.setText(m_rankList.get(m_listbox[m_tabcontrol.getPageIndex()].getTouchIndex()).m_name+" : ");
										
										// Keeps the chat target's id and name for the private chat
										// that was just opened.
										m_id_chuandi = m_rankList.get(m_listbox[m_tabcontrol.getPageIndex()].getTouchIndex()).m_gameID;
										m_name = m_rankList.get(m_listbox[m_tabcontrol.getPageIndex()].getTouchIndex()).m_name;
										
									}
									else {
										DWGameManager.getInstance().addSystemInfo(1, "抱歉，不能和自己聊天。");
									}
									
								}
								else if(m_pm_1.getIndex() == 2) {
									
									if(m_rankList.get(m_listbox[m_tabcontrol.getPageIndex()].getTouchIndex()).m_gameID != 
											DWGameManager.getInstance().m_role.m_gameId) {
										// A friend request is sent only when the target's m_camp
										// equals the player's m_faction.
										if(m_rankList.get(m_listbox[m_tabcontrol.getPageIndex()].getTouchIndex()).m_camp == 
												DWGameManager.getInstance().m_role.m_faction) {
											DWGameManager.getInstance().getSendMessage().
											sendSocialAddForName((byte) 0, m_rankList.get(m_listbox[m_tabcontrol.getPageIndex()].getTouchIndex()).m_name);
										}
										else {
											DWGameManager.getInstance().addSystemInfo(1, "对方和您不在一个阵营，无法发送加好友。");
										}
									}
									else {
										DWGameManager.getInstance().addSystemInfo(1, "抱歉，不能加自己为好友。");
									}
									
								}
								
								DWControlsManager.getInstance().removeControl(m_pm_1);
							}
							
							@Override
							public void OnDoubleClick() {
							} 
						});
						
					}	
				}
			}			

		}
	};
	
	/**
	 * Item order must match the getIndex() branches in the player menu: 0 views, 1 opens private
	 * chat, 2 adds a friend.
	 */
	String[] m_name_0 = {"查看", "私聊", "加好友"};
	/**
	 * Item order must match the family menu branches: 0 applies to join, 1 views the family.
	 */
	String[] m_name_1 = {"申请加入", "查看家族"};
	long m_id_chuandi;
	String m_name;
	
	public Resource m_resource = new Resource();

	private DWListener m_lis = new DWListener() {

		@Override
		public void OnDoubleClick() {

		}

		@Override
		public void OnClick() {
			
			// Expects m_superranks[0] to be filled before this listener fires; only slot 0 is read
			// here.
			if(m_superranks[0].m_gameID != 
					DWGameManager.getInstance().m_role.m_gameId) {
				
				DWGameManager.getInstance().getSendMessage().
				sendSeeOtherRoleInfo(m_superranks[0].m_gameID);
			}
			else if(m_superranks[0].m_gameID == 
					DWGameManager.getInstance().m_role.m_gameId) {
				
				UIWindows.getInstance().m_rolestats.open((byte) 0);
			}

		}
	};

}
