package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.SimpleRole;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWPopMenu;
import com.zalvetor.android.uicontrols.controls.DWTabControl;
import com.zalvetor.android.uicontrols.controls.DWTextbox;

/**
 * 排行榜
 *
 */
public class UIRankWindow implements IUIWindows {
	
	Bitmap 		 m_cr_but 	   = null;
	Bitmap 		 m_cr_but_1    = null;
	
	/**
	 * Slot 1 backs the second-place box and slot 2 the third-place box. The listeners read these
	 * slots without a null check, so they must be filled before either box can be clicked.
	 */
	public SimpleRole[] m_superranks = new SimpleRole[3];
	/**
	 * This array is indexed by the tab page index, so it needs an entry for every page up to at
	 * least 8.
	 */
	DWTextbox[] 	  	m_second_text_2;					// 第二人信息
	DWTextbox[] 	    m_third_text_2;					// 第三名信息
	DWTabControl 		m_tabcontrol   = null;
	Role                m_role         = new Role();
	/**
	 * The popup index maps to these entries in order: 0 view, 1 private chat, 2 add friend.
	 */
	String[] 			m_name_0 	   = {"查看","私聊","加好友"};
	/**
	 * The popup index maps to these entries in order: 0 apply to join, 1 view family.
	 */
	String[]            m_name_1 	   = {"申请加入","查看家族"};

	/**
	 * This holds the target of the last private chat opened from this window, kept together with
	 * m_name.
	 */
	long m_id_chuandi;
	String m_name;
	
	private DWListener m_second_text_2_lis = new DWListener() {
		
		@Override
		public void OnDoubleClick() {

		}
		
		@Override
		public void OnClick() {
			
			// Pages 1 and 8 list families. On them, slot 1's m_name is compared with family names
			// and its m_gameID is sent as the family id.
			if(m_tabcontrol.getPageIndex() == 1||m_tabcontrol.getPageIndex() == 8){//判断是否是点击家族名
				if(m_tabcontrol.getPageIndex() == 1||m_tabcontrol.getPageIndex() == 8){
					// A null or empty box means the rank has no entry, and no popup opens.
					if(m_second_text_2[m_tabcontrol.getPageIndex()].getText()!=null&&
							!m_second_text_2[m_tabcontrol.getPageIndex()].getText().equals("")){
						
					// The listener below reads this local, so it must not be reassigned.
					DWPopMenu m_pm_2 = new DWPopMenu(m_name_1, m_cr_but);
					m_pm_2.setDownImage(m_cr_but_1);
					DWControlsManager.getInstance().addControl(m_pm_2);
					m_pm_2.addListener(new DWListener() {
						@Override
						public void OnDoubleClick() {}
						@Override
						public void OnClick() {
							if (m_pm_2.getIndex() == 0) {
								// A player who is already in any family is refused with a message.
								// The join request is sent only when the player has no family.
								if(DWGameManager.getInstance().m_role.m_family_name!=null&&
										 !DWGameManager.getInstance().m_role.m_family_name.equals("")){//判断是否有家族
									 if(DWGameManager.getInstance().m_role.m_family_name.equals(m_superranks[1].m_name)){//判断是否本家族
										 DWGameManager.getInstance().addSystemInfo(1, "您已经在此家族中。");
									 }else{
										 DWGameManager.getInstance().addSystemInfo(1, "您已经在其他家族中，不能再加入此家族。");
									 }
								 }else{
									 DWGameManager.getInstance().getSendMessage().sendFamilyApplyAdd(m_superranks[1].m_gameID);
								 }
							} else if (m_pm_2.getIndex() == 1) {
								// The own-family request is used only when the player's family
								// name matches the entry. No family or a different family asks for
								// the other-family view.
								if(DWGameManager.getInstance().m_role.m_family_name==null||
										 DWGameManager.getInstance().m_role.m_family_name.equals("")){//判断是否有家族
									DWGameManager.getInstance().getSendMessage().sendFamilyOtherMessage(m_superranks[1].m_gameID);
								}else{
									if(!m_superranks[1].m_name.equals((DWGameManager.getInstance().m_role.m_family_name))){
										DWGameManager.getInstance().getSendMessage().sendFamilyOtherMessage(m_superranks[1].m_gameID);
									}else{
										DWGameManager.getInstance().getSendMessage().sendFamilyOwnMessage();
									}
								} 
							}
							
							// The popup is removed after any choice, including an index outside
							// the menu.
							DWControlsManager.getInstance().removeControl(m_pm_2);
						}
					});
					}
				}
			}else{
			if (m_second_text_2[m_tabcontrol.getPageIndex()].getText() != null
					&& !m_second_text_2[m_tabcontrol.getPageIndex()].getText().equals("")) {
			
			 // 点击角色属性
			DWPopMenu m_pm_1 = new DWPopMenu(m_name_0,m_cr_but);
			m_pm_1.setDownImage(m_cr_but_1);
			DWControlsManager.getInstance().addControl(m_pm_1);
			m_pm_1.addListener(new DWListener() {
				 
				@Override
				public void OnDoubleClick() {}
				@Override
				public void OnClick() {
					
					if(m_pm_1.getIndex()==0){	
						
					 // Picking oneself opens the local role stats window instead of asking the
					 // server.
					 if(m_superranks[1].m_gameID != DWGameManager.getInstance().m_role.m_gameId)
	                 {
					 DWGameManager.getInstance().getSendMessage().sendSeeOtherRoleInfo(m_superranks[1].m_gameID);
					 }else if(m_superranks[1].m_gameID == DWGameManager.getInstance().m_role.m_gameId)
	                 {
						UIWindows.getInstance().m_rolestats.open((byte)0);
		   		     }
					}else if(m_pm_1.getIndex()==1){
						
						  if(m_superranks[1].m_gameID != DWGameManager.getInstance().m_role.m_gameId)
		                  {
						  // The chat window must be open before page 6 is selected. The input is
						  // prefilled as name plus " : ", e.g. "abc" becomes "abc : ".
						  UIWindows.getInstance().m_liaotian.open((byte)0);
						  UIWindows.getInstance().m_liaotian.m_tabcontrol.setSelectPage(6);
						  UIWindows.getInstance().m_liaotian.m_pindao_but.setName("私聊");
				          UIWindows.getInstance().m_liaotian.m_inputbox.setText(m_superranks[1].m_name+" : ");
				          // The id and name are kept so the chat can be sent to this player.
				          m_id_chuandi = m_superranks[1].m_gameID;
						  m_name = m_superranks[1].m_name;
		                  }else{
		                	 DWGameManager.getInstance().addSystemInfo(1, "抱歉，不能和自己聊天。");
		                  }
					}else if(m_pm_1.getIndex()==2){
						
						if(m_superranks[1].m_gameID != DWGameManager.getInstance().m_role.m_gameId){
			                   
				            // The friend request goes by name, and only when the entry's camp
				            // equals the player's faction.
				            if (m_superranks[1].m_camp == DWGameManager
							.getInstance().m_role.m_faction) {
						        DWGameManager.getInstance().getSendMessage().sendSocialAddForName((byte) 0,m_superranks[1].m_name);
					        } else {
					        	DWGameManager.getInstance().addSystemInfo(1, "对方和您不在一个阵营，无法发送加好友。");
					            }
						 }else{
							DWGameManager.getInstance().addSystemInfo(1, "抱歉，不能加自己为好友。");
						 }
					}
					DWControlsManager.getInstance().removeControl(m_pm_1);
				}
			});
		}
	  }
	}
  };
  
	/**
	 * This behaves like the second-place listener but reads m_third_text_2 and slot 2.
	 */
	private DWListener m_third_text_2_lis = new DWListener() {
		
	@Override
	public void OnDoubleClick() {
	
	}
	
	@Override
	public void OnClick() {
		if(m_tabcontrol.getPageIndex() == 1||m_tabcontrol.getPageIndex() == 8){//判断是否是点击家族名
			if(m_tabcontrol.getPageIndex() == 1||m_tabcontrol.getPageIndex() == 8){
				if(m_third_text_2[m_tabcontrol.getPageIndex()].getText() != null&&
						!m_third_text_2[m_tabcontrol.getPageIndex()].getText().equals("")){
					
				DWPopMenu m_pm_2 = new DWPopMenu(m_name_1, m_cr_but);
				m_pm_2.setDownImage(m_cr_but_1);
				DWControlsManager.getInstance().addControl(m_pm_2);
				m_pm_2.addListener(new DWListener() {
					@Override
					public void OnDoubleClick() {}
					@Override
					public void OnClick() {
						if (m_pm_2.getIndex() == 0) {
							if(DWGameManager.getInstance().m_role.m_family_name!=null&&
									 !DWGameManager.getInstance().m_role.m_family_name.equals("")){//判断是否有家族
								 if(DWGameManager.getInstance().m_role.m_family_name.equals(m_superranks[2].m_name)){//判断是否本家族
									 DWGameManager.getInstance().addSystemInfo(1, "您已经在此家族中。");
								 }else{
									 DWGameManager.getInstance().addSystemInfo(1, "您已经在其他家族中，不能再加入此家族。");
								 }
							 }else{
								 DWGameManager.getInstance().getSendMessage().sendFamilyApplyAdd(m_superranks[2].m_gameID);
							 }
						} else if (m_pm_2.getIndex() == 1) {
							if(DWGameManager.getInstance().m_role.m_family_name==null||
									 DWGameManager.getInstance().m_role.m_family_name.equals("")){//判断是否有家族
								DWGameManager.getInstance().getSendMessage().sendFamilyOtherMessage(m_superranks[2].m_gameID);
							}else{
								if(!m_superranks[2].m_name.equals((DWGameManager.getInstance().m_role.m_family_name))){
									DWGameManager.getInstance().getSendMessage().sendFamilyOtherMessage(m_superranks[2].m_gameID);
								}else{
									DWGameManager.getInstance().getSendMessage().sendFamilyOwnMessage();
								}
							} 
						}
						
						DWControlsManager.getInstance().removeControl(m_pm_2);
					}
				});
				}
			}
		}else{
			if (m_third_text_2[m_tabcontrol.getPageIndex()].getText() != null
					&& !m_third_text_2[m_tabcontrol.getPageIndex()].getText().equals("")) {
			
			 // 点击角色属性
			DWPopMenu m_pm_1 = new DWPopMenu(m_name_0,m_cr_but);
			m_pm_1.setDownImage(m_cr_but_1);
			DWControlsManager.getInstance().addControl(m_pm_1);
			m_pm_1.addListener(new DWListener() {
				 
				@Override
				public void OnDoubleClick() {}
				@Override
				public void OnClick() {
					
					if(m_pm_1.getIndex()==0){	
						
					 if(m_superranks[2].m_gameID != DWGameManager.getInstance().m_role.m_gameId)
	                 {
					 DWGameManager.getInstance().getSendMessage().sendSeeOtherRoleInfo(m_superranks[2].m_gameID);
					 }else if(m_superranks[2].m_gameID == DWGameManager.getInstance().m_role.m_gameId)
	                 {
						UIWindows.getInstance().m_rolestats.open((byte)0);
		   		     }
					}else if(m_pm_1.getIndex()==1){
						
						  if(m_superranks[2].m_gameID != DWGameManager.getInstance().m_role.m_gameId)
		                  {
						  UIWindows.getInstance().m_liaotian.open((byte)0);
						  UIWindows.getInstance().m_liaotian.m_tabcontrol.setSelectPage(6);
						  UIWindows.getInstance().m_liaotian.m_pindao_but.setName("私聊");
				          UIWindows.getInstance().m_liaotian.m_inputbox.setText(m_superranks[2].m_name+" : ");
				          m_id_chuandi = m_superranks[2].m_gameID;
						  m_name = m_superranks[2].m_name;
		                  }else{
		                	 DWGameManager.getInstance().addSystemInfo(1, "抱歉，不能和自己聊天。");
		                  }
					}else if(m_pm_1.getIndex()==2){
						
						if(m_superranks[2].m_gameID != DWGameManager.getInstance().m_role.m_gameId){
			                   
				            if (m_superranks[2].m_camp == DWGameManager
							.getInstance().m_role.m_faction) {
						        DWGameManager.getInstance().getSendMessage().sendSocialAddForName((byte) 0,m_superranks[2].m_name);
					        } else {
					        	DWGameManager.getInstance().addSystemInfo(1, "对方和您不在一个阵营，无法发送加好友。");
					            }
						 }else{
							DWGameManager.getInstance().addSystemInfo(1, "抱歉，不能加自己为好友。");
						 }
					}
					DWControlsManager.getInstance().removeControl(m_pm_1);
				}
			});
		}
	  }
  }
};





}
