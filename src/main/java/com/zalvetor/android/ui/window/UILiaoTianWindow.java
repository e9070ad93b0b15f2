/*
 * Builds and runs the in-game chat window: a seven-tab chat history, a channel picker, a text
 * input, and buttons for bag, emoji, quick phrases and send. init loads the bitmaps, and it must
 * run before the first open, because LiaoTian reads the heights of m_cr_tab_2 and m_cr_but when it
 * lays out the frame. open builds the frame once through LiaoTian and later only re-adds it. After
 * that, logic calls updateChats about every six seconds to trim and extend each tab's list from
 * the role's chat counters. Clicking a player link in the history opens a popup menu that can
 * switch to private chat. m_flag, m_click_textbox and the flags on other UIWindows windows then
 * decide whom a private message is sent to.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.ui.ChatItem;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWInputBox;
import com.zalvetor.android.uicontrols.controls.DWListSubItem;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWPopMenu;
import com.zalvetor.android.uicontrols.controls.DWTabControl;
import com.zalvetor.android.uicontrols.controls.DWTabPage;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;

/**
 * 聊天界面
 */
public class UILiaoTianWindow implements IUIWindows{
	/**
	 * 聊天主界面
	 */
	public DWFrame m_liaotian_Frame=null;
	/**
	 * 表情界面
	 */
	DWFrame m_biaoqing_Frame=null;	
	DWTitle m_liaotian_tit;
	DWButton m_pindao_but;
	DWButton m_beibao_but;
	DWButton m_fasong_but;
	DWButton m_biaoqing_but;
	DWButton m_kuaijie_but;
	DWTabPage []m_tp;
	DWImageBox m_tit_ima;
	DWImageBox m_tit_ima_biaoqing;
	DWImageBox m_tuichu_ima;
	DWBackground m_xbjd_bg;
	DWBackground m_xbjx_bg;
	DWTabControl m_tabcontrol=null;
	DWInputBox m_inputbox=null;
	
	//图片资源定义
	Bitmap m_cr_xxbj=null;
	Bitmap m_cr_tit=null;
	Bitmap m_cr_tit_biaoqing=null;
	/**按钮图片*/
	Bitmap m_cr_but=null;
	/**按钮点下后的图片*/
	Bitmap m_cr_but_down=null;
	/**按钮图片*/
	Bitmap m_cr_caidan=null;
	Bitmap m_cr_tuichu;
	Bitmap m_cr_tab_1;
	Bitmap m_cr_tab_2;
	/**
	 * 定义频道数组
	 */
	String []m_pindao_name={"世界","世界","阵营","家族","队伍","世界","世界"};
	/**
	 * Tab titles; their count sets how many tab pages and chat listboxes LiaoTian and updateChats
	 * walk through.
	 */
	private final String []m_stringname = { "全部", "世界", "阵营", "家族", "队伍", "系统","私聊"}; 
	
	/**
	 * Pixel width limit for channel messages; it stays 0 until the end of LiaoTian sets it to 35
	 * widths of "国".
	 */
	private float m_send_size=0;
	/**
	 * Message type per tab, passed to getChatItemFitType; updateChats adds one to it to index
	 * m_chats_delete and m_chats_add, so the -1 of the "全部" tab uses slot 0 and the 5 of the "世界"
	 * tab uses slot 6.
	 */
	byte[] m_type = new byte[]{ -1, 5, 7, 6, 2, 0, 1 };
	private DWListbox []m_chats_list=null;
	/**
	 * Last chat line whose link was clicked; the link menu and the m_flag==false private send both
	 * read it, and it keeps its value after the menu closes.
	 */
	private DWTextbox m_click_textbox=null;
	/**
	 * 聊天文字监听
	 */
	private DWListener m_chats_lis=new DWListener() {			
		public void OnDoubleClick() {}
		// Finds the line touched in the listbox of the selected tab and acts on its link: 'p'
		// links open the player menu and 'i' links request item details.
		public void OnClick() {
			int t_index=0;
			DWListbox  lb= (DWListbox) m_chats_list[m_tabcontrol
					.getPageIndex()];
			if(lb != null) {
				t_index=lb.getTouchIndex();
				if(lb != null) {
					// A touch index outside 0..size-1 (for example a touch below the last line)
					// does nothing.
					if(lb.getSubItemSize() > t_index && t_index >=0){
						m_click_textbox=(DWTextbox)lb.getListSubItem(t_index).getControl(0);
						if(m_click_textbox!=null){
							if(m_click_textbox.getHyperlinkKey() != null){
								// A player link that carries the role's own name only posts a
								// system hint; any other name opens the menu built by
								// ChaoLianJie_order, and item links are sent with 0L and the link
								// key.
								if(m_click_textbox.getHyperlinkType()=='p'){
									if(!m_click_textbox.getHyperlnkContent().equals(DWGameManager.getInstance().m_role.m_name)){
										ChaoLianJie_order();
									}else if(m_click_textbox.getHyperlnkContent().equals(DWGameManager.getInstance().m_role.m_name)){
										DWGameManager.getInstance().addSystemInfo((byte) 1 ,"点击自己名字超链接无操作相应，请点击他人名字。");
									}
									
								}else if(m_click_textbox.getHyperlinkType()=='i'){
									//发送联物品
									DWGameManager.getInstance()
											.getSendMessage()
											.sendSeeItemInfos(0L,
													m_click_textbox.getHyperlinkKey());
								}
							}
						}
					}
				}
			}			
		}
	};
	/**
	 * 快捷界面
	 */
	private DWListener m_kuaijie_lis=new DWListener() {		
		public void OnDoubleClick() {}
		// Rebuilds the quick-phrase frame on every press; see Kuaijie.
		public void OnClick() {
			Kuaijie();
		}
	};
	/**
	 * 快捷界面主面板
	 */
	DWFrame m_kuaijie_frame=null;
	DWBackground m_kuaijie_xbj=null;
	/**
	 * 快捷界面的段语
	 */
	String []m_duanyu={
						"互加好友，摇钱浇水!",
						"求给力的家族收留!", 
						"求带，求包养！", 
						"求组队，求副本!",
						"找老公，求关爱!",
						"找老婆，求幸福!",
						"等我，马上到!",
						"先去吃饭了,一会回来!",
						"竞技场排队中，跪求一战!",
						"我下了，诸位再见!"};
	DWListbox m_kuaijie_listbox=null;	
	DWTextbox []m_tb=new DWTextbox[m_duanyu.length];
	/**
	 *快捷界面中段语标题框图片 
	 */
	Bitmap m_cr_duanyu_tit=null;
	
	/**
	 * 段语功能
	 */
	private DWListener m_duanyu_lis=new DWListener() {		
		public void OnDoubleClick() {}
		public void OnClick() {
			// A null input is treated as empty, so the touched phrase is appended to the existing
			// text or becomes the whole text.
			if(m_inputbox.getText()!=null){
				m_inputbox.setText(m_inputbox.getText()+m_tb[m_kuaijie_listbox.getTouchIndex()].getText());
			}else{
				m_inputbox.setText(m_tb[m_kuaijie_listbox.getTouchIndex()].getText());
			}
			// Only the phrase frame closes; the chat frame stays open with the new text.
			DWControlsManager.getInstance().removeControl(m_kuaijie_frame);
		}
	};
	/**
	 * 发送聊天消息
	 */
	private DWListener m_send_lis=new DWListener() {		
		public void OnDoubleClick() {}
		public void OnClick() {
			//判断发言内容是否为空 
			if(m_inputbox.getText()==null || m_inputbox.getText().equals("")){
				DWGameManager.getInstance().addSystemInfo((byte) 1 ,"发言内容不能为空。");
			}else if(m_inputbox.getText()!=null && !m_inputbox.getText().equals("")){
				// Channel messages are limited by rendered pixel width, not by character count, so
				// narrow characters allow more than 35 of them.
				float textWidth=DWFont.getDefaultFont().stringWidth(m_inputbox.getText());
				// Every channel other than "私聊" goes through the width check and the per-channel
				// send; "私聊" can only be set through the link menu, because the channel popup does
				// not offer it.
				if(!(m_pindao_but.getName().equals("私聊"))){
					//发言内容长度不可超过35个字 
					if(textWidth>m_send_size){
						// With a default font where "国" is 20 px wide, m_send_size is 700, so text
						// measuring 701 px is rejected and the input is kept.
						DWGameManager.getInstance().addSystemInfo((byte) 1 ,"发送文字过多,内容最多不可超过35个字!");
					}else if(m_pindao_but.getName().equals("世界")){
						DWGameManager.getInstance().getSendMessage().sendChatWorld(m_inputbox.getText());
						m_inputbox.setText("");
						// After each successful send the input is cleared, m_flag is set to true
						// and the five flags on the other windows are set to true, so the next
						// private send starts again from the m_rank fallback unless another window
						// clears a flag.
						m_flag=true;
						UIWindows.getInstance().m_checked.m_miyu_flag=true;
						UIWindows.getInstance().m_social.m_shejiao_siliao_flag=true;
						UIWindows.getInstance().m_social.m_other_flag=true;
						UIWindows.getInstance().m_social.m_own_flag=true;
						UIWindows.getInstance().m_nearby.m_near_flag=true;
					}else if(m_pindao_but.getName().equals("阵营")){
						DWGameManager.getInstance().getSendMessage().sendChatRealm(m_inputbox.getText());
						m_inputbox.setText("");
						m_flag=true;
						UIWindows.getInstance().m_checked.m_miyu_flag=true;
						UIWindows.getInstance().m_social.m_shejiao_siliao_flag=true;
						UIWindows.getInstance().m_social.m_other_flag=true;
						UIWindows.getInstance().m_social.m_own_flag=true;
						UIWindows.getInstance().m_nearby.m_near_flag=true;
					}else if(m_pindao_but.getName().equals("家族")){
						// A family message needs a family name that is neither null nor empty;
						// otherwise only a hint is shown and the text stays.
						if(DWGameManager.getInstance().m_role.m_family_name!=null && !DWGameManager.getInstance().m_role.m_family_name.equals("")){
							DWGameManager.getInstance().getSendMessage().sendChatFamily(m_inputbox.getText());
							m_inputbox.setText("");
							m_flag=true;
							UIWindows.getInstance().m_checked.m_miyu_flag=true;
							UIWindows.getInstance().m_social.m_shejiao_siliao_flag=true;
							UIWindows.getInstance().m_social.m_other_flag=true;
							UIWindows.getInstance().m_social.m_own_flag=true;
							UIWindows.getInstance().m_nearby.m_near_flag=true;
						}else{
							DWGameManager.getInstance().addSystemInfo((byte) 1 ,"您还没有家族，不能家族喊话。");
						}
					}else if(m_pindao_but.getName().equals("队伍")){
						// A team ID of 0 means there is no team, so nothing is sent.
						if(DWGameManager.getInstance().m_role.m_teamID!=0L){
							DWGameManager.getInstance().getSendMessage().sendChatTeam(m_inputbox.getText());
							m_inputbox.setText("");
							m_flag=true;
							UIWindows.getInstance().m_checked.m_miyu_flag=true;
							UIWindows.getInstance().m_social.m_shejiao_siliao_flag=true;
							UIWindows.getInstance().m_social.m_other_flag=true;
							UIWindows.getInstance().m_social.m_own_flag=true;
							UIWindows.getInstance().m_nearby.m_near_flag=true;
						}else{
							DWGameManager.getInstance().addSystemInfo((byte) 1 ,"您还没有队伍，不能队伍喊话。");
						}
					}
				}else if(m_pindao_but.getName().equals("私聊")){//发送私聊消息
					//先判断是哪个界面发送私聊消息
					if(m_flag==true){
						// Private text has the form "name : message", and everything after the
						// first colon is the message; "abc : hi" sends " hi". Without a colon
						// nothing is sent.
						if(m_inputbox.getText().indexOf(":")!=-1){
							// Here the limit is a count of characters on the trimmed message (more
							// than 35 is rejected), while the text that is sent keeps its spaces.
							if(m_inputbox.getText().substring(m_inputbox.getText().indexOf(":")+1).trim().length()==0){
								DWGameManager.getInstance().addSystemInfo((byte) 1 ,"私聊内容不能为空。");
							}else if(m_inputbox.getText().substring(m_inputbox.getText().indexOf(":")+1).trim().length()>35){
								DWGameManager.getInstance().addSystemInfo((byte) 1 ,"私聊内容长度不可超过35个字。");
							}else{
								// Target priority: a false m_checked flag picks the role's target
								// actor; otherwise the first false flag among m_social (siliao,
								// other, own) and then m_nearby picks that window's id.
								if(UIWindows.getInstance().m_checked.m_miyu_flag==false){
									DWGameManager.getInstance().getSendMessage().sendChatItemCommitPrivate(DWGameManager.getInstance().m_role.m_targetActor.m_gameId,m_inputbox.getText().substring(m_inputbox.getText().indexOf(":")+1));
								}else if(UIWindows.getInstance().m_checked.m_miyu_flag==true){
									if(UIWindows.getInstance().m_social.m_shejiao_siliao_flag==false){
										DWGameManager.getInstance().getSendMessage().sendChatItemCommitPrivate(UIWindows.getInstance().m_social.m_cyrm_id,m_inputbox.getText().substring(m_inputbox.getText().indexOf(":")+1));
									}else if(UIWindows.getInstance().m_social.m_other_flag==false){
										DWGameManager.getInstance().getSendMessage().sendChatItemCommitPrivate(UIWindows.getInstance().m_social.m_other_id,m_inputbox.getText().substring(m_inputbox.getText().indexOf(":")+1));
									}else if(UIWindows.getInstance().m_social.m_own_flag==false){
										DWGameManager.getInstance().getSendMessage().sendChatItemCommitPrivate(UIWindows.getInstance().m_social.m_own_id,m_inputbox.getText().substring(m_inputbox.getText().indexOf(":")+1));
									}else if(UIWindows.getInstance().m_nearby.m_near_flag==false){
										DWGameManager.getInstance().getSendMessage().sendChatItemCommitPrivate(UIWindows.getInstance().m_nearby.m_near_id,m_inputbox.getText().substring(m_inputbox.getText().indexOf(":")+1));
									}else{
										// When all of these flags are true the id comes from the
										// m_rank window.
										DWGameManager.getInstance().getSendMessage().sendChatItemCommitPrivate(UIWindows.getInstance().m_rank.m_id_chuandi,m_inputbox.getText().substring(m_inputbox.getText().indexOf(":")+1));
									}
								}
								// The input is cleared and the flags are reset whichever target
								// was used.
								m_inputbox.setText("");
								m_flag=true;
								UIWindows.getInstance().m_checked.m_miyu_flag=true;
								UIWindows.getInstance().m_social.m_shejiao_siliao_flag=true;
								UIWindows.getInstance().m_social.m_other_flag=true;
								UIWindows.getInstance().m_social.m_own_flag=true;
								UIWindows.getInstance().m_nearby.m_near_flag=true;
							}
						}else{
							DWGameManager.getInstance().addSystemInfo((byte) 1 ,"缺少私聊对方名称，无法发送。");
						}
					}else if(m_flag==false){//最近界面的发送私聊消息
						// This path serves a "私聊" set from the link menu, and the target id comes
						// from the clicked link key; if no player link was clicked, nothing
						// happens and no hint is shown.
						if(m_click_textbox!=null){
							if(m_click_textbox.getHyperlinkKey() != null){
								if(m_click_textbox.getHyperlinkType()=='p'){
									if(m_inputbox.getText().indexOf(":")!=-1){
										if(m_inputbox.getText().substring(m_inputbox.getText().indexOf(":")+1).trim().length()==0){
											DWGameManager.getInstance().addSystemInfo((byte) 1 ,"私聊内容不能为空。");
										}else if(m_inputbox.getText().substring(m_inputbox.getText().indexOf(":")+1).trim().length()>35){
											DWGameManager.getInstance().addSystemInfo((byte) 1 ,"私聊内容长度不可超过35个字。");
										}else{
											// The link key must be a decimal number, or
											// Long.parseLong throws NumberFormatException.
											DWGameManager.getInstance().getSendMessage().sendChatItemCommitPrivate(Long.parseLong(m_click_textbox.getHyperlinkKey()),m_inputbox.getText().substring(m_inputbox.getText().indexOf(":")+1));
											m_inputbox.setText("");
											m_flag=true;
											UIWindows.getInstance().m_checked.m_miyu_flag=true;
											UIWindows.getInstance().m_social.m_shejiao_siliao_flag=true;
											UIWindows.getInstance().m_social.m_other_flag=true;
											UIWindows.getInstance().m_social.m_own_flag=true;
											UIWindows.getInstance().m_nearby.m_near_flag=true;
										}
									}else{
										DWGameManager.getInstance().addSystemInfo((byte) 1 ,"缺少私聊对方名称，无法发送。");
									}
								}
							}
						}
					}
				}
			}
		}
	};
	/**
	 * 聊天标签改变监听
	 */
	private DWListener m_tp_lis =new DWListener() {		
		public void OnDoubleClick() {}
		public void OnClick() {
			// On a tab change the channel button takes m_pindao_name at that page index; m_num
			// maps each index to itself, so an index outside 0..6 leaves the button unchanged.
			int m_index=m_tabcontrol.getPageIndex();
			int[] m_num=new int[]{0,1,2,3,4,5,6};
			for(int i=0;i<m_num.length;i++){
				if(m_num[i]==m_index && m_pindao_but!=null){
					m_pindao_but.setName(m_pindao_name[i]);
					return;
				}
			}
			
		}
	};
	/**
	 * 退出按钮监听
	 */
	private DWListener m_tuichu_lis=new DWListener() {		
		public void OnDoubleClick() {}
		public void OnClick() {
			// Closing hides the frame but keeps it, so open can re-add it with its lists and
			// input. The window flags are reset as they are after a send.
			DWControlsManager.getInstance().removeControl(m_liaotian_Frame);
			UIWindows.getInstance().m_checked.m_miyu_flag=true;
			UIWindows.getInstance().m_social.m_shejiao_siliao_flag=true;
			UIWindows.getInstance().m_social.m_other_flag=true;
			UIWindows.getInstance().m_social.m_own_flag=true;
			UIWindows.getInstance().m_nearby.m_near_flag=true;
		}
	};

	/**
	 * 定义频道
	 */
	String []m_pindao_name_1={"世界","阵营","家族","队伍"};
	/**
	 * 界面频道
	 */
	private DWListener  m_pindao_lis=new DWListener() {		
		public void OnDoubleClick() {}
		public void OnClick() {
			// A new popup menu is created on each press and added to the chat frame; the menu
			// listener removes it after a pick.
			m_pindao_pm=new DWPopMenu(m_pindao_name_1, m_cr_but);
			m_pindao_pm.setDownImage(m_cr_but_down);			
			m_pindao_pm.addListener(m_pindao_caidan_lis);
			m_liaotian_Frame.addControl(m_pindao_pm);
		}
	};
	/**
	 * 频道菜单
	 */
	DWPopMenu m_pindao_pm=null;
	/**
	 * 点击频道后的事件
	 */
	private DWListener m_pindao_caidan_lis=new DWListener() {		
		public void OnDoubleClick() {}
		public void OnClick() {
			int m_index=m_pindao_pm.getIndex();
			// The menu index selects from the four entries of m_pindao_name_1, which leaves out
			// "私聊".
			m_pindao_but.setName(m_pindao_name_1[m_index]);
			m_liaotian_Frame.removeControl(m_pindao_pm);
		}
	};
	/**
	 * 定义超链接菜单
	 */
	DWPopMenu m_chaolianjie_pm=null;
	/**
	 * 超链接菜单事件监听
	 */
	private DWListener m_chaolianjie_caidan_lis=new DWListener() {		
		public void OnDoubleClick() {}
		public void OnClick() {
			int m_index=m_chaolianjie_pm.getIndex();
			// The indices follow the order of m_name in ChaoLianJie_order; any index above 4 is
			// handled as blacklist.
			if(m_index==0){
				//密聊	
				if(m_click_textbox!=null){
					if(m_click_textbox.getHyperlnkContent() != null){
						if(m_click_textbox.getHyperlinkType()=='p'){
							// m_flag false makes the next "私聊" send use the clicked link key as
							// the target instead of the other windows' flags.
							m_flag=false;
							// For the name "abc" the input becomes "abc : ", which passes the
							// colon check but fails the empty-message check until text is added.
							m_inputbox.setText(m_click_textbox.getHyperlnkContent()+" : ");
							m_pindao_but.setName("私聊");
						}
					}
				}				
			}else if(m_index==1){
				//查看	发送查看请求
				if(m_click_textbox!=null){
					if(m_click_textbox.getHyperlnkContent() != null){
						if(m_click_textbox.getHyperlinkType()=='p'){
							//发送查看请求
							DWGameManager.getInstance().getSendMessage().sendSeeOtherRoleInfo(Long.parseLong(m_click_textbox.getHyperlinkKey()));
						}						
					}
				}
			}else if(m_index==2){
				//发送邮件
				//1，打开邮件界面
				//2，获取发送邮件的名称
				UIWindows.getInstance().m_mail.open((byte)0);
				// The mail window opens on page 1 even when no link was clicked; the receiver
				// field is filled only for a player link.
				UIWindows.getInstance().m_mail.m_tabcontrol.setSelectPage(1);//跳转到发送邮件
				if(m_click_textbox!=null){
					if(m_click_textbox.getHyperlnkContent() != null){
						if(m_click_textbox.getHyperlinkType()=='p'){
							UIWindows.getInstance().m_mail.m_send_recv_ib.setText(m_click_textbox.getHyperlnkContent());								
						}
					}
				}
			}else if(m_index==3){
				//组队
				if(m_click_textbox!=null){
					if(m_click_textbox.getHyperlnkContent() != null){
						if(m_click_textbox.getHyperlinkType()=='p'){
							// The team request and the role info request parse the link key as the
							// player id.
							DWGameManager.getInstance().getSendMessage().sendTeamRequest(Long.parseLong(m_click_textbox.getHyperlinkKey()));
						}
					}				
				}
			}else if(m_index==4){
				//加为好友
				if(m_click_textbox!=null){
					if(m_click_textbox.getHyperlnkContent() != null){
						if(m_click_textbox.getHyperlinkType()=='p'){
							// Type 0 adds a friend by name; the else branch sends type 1 for the
							// blacklist.
							DWGameManager.getInstance().getSendMessage().sendSocialAddForName((byte)0, m_click_textbox.getHyperlnkContent());
						}
					}
				}
			}else{
				//加入黑名单
				if(m_click_textbox!=null){
					if(m_click_textbox.getHyperlnkContent() != null){
						if(m_click_textbox.getHyperlinkType()=='p'){
							DWGameManager.getInstance().getSendMessage().sendSocialAddForName((byte)1, m_click_textbox.getHyperlnkContent());
						}
					}
				}
			}
			// The menu is removed after every choice, including ones that sent nothing.
			m_liaotian_Frame.removeControl(m_chaolianjie_pm);
		}
	};
	/**
	 * 背包事件监听
	 */
	private DWListener m_beibao_lis=new DWListener() {			
		public void OnDoubleClick() {}
		public void OnClick() {
			// Opens the bag window with mode 1.
			UIWindows.getInstance().m_bag.open((byte)1);			
		}
	};
	/**
	 * 表情事件监听
	 */
	private DWListener m_biaoqing_lis=new DWListener() {			
		public void OnDoubleClick() {}
		public void OnClick() {
			Biaoqing();
			
		}
	};
	DWListbox m_biaoqing_listbox=null;
	DWImageBox m_biaoqing_1,m_biaoqing_2,m_biaoqing_3,
	m_biaoqing_4,m_biaoqing_5,m_biaoqing_6,
	m_biaoqing_7,m_biaoqing_8,m_biaoqing_9,
	m_biaoqing_10,m_biaoqing_11,m_biaoqing_12,
	m_biaoqing_13,m_biaoqing_14,m_biaoqing_15,
	m_biaoqing_16,m_biaoqing_17,m_biaoqing_18;
	DWBackground m_biaoqing_xbj_bg=null;
	private DWListener m_biaoqing_tuichu_lis=new DWListener() {			
		public void OnDoubleClick() {}
		public void OnClick() {
			// Closing the emoji frame also adds the chat frame to the manager again.
			DWControlsManager.getInstance().removeControl(m_biaoqing_Frame);
			DWControlsManager.getInstance().addControl(m_liaotian_Frame);
		}
	};
	/**
	 * 监听最近聊天
	 */
	Boolean m_flag;
	public UILiaoTianWindow(){
		
	}
	/**
	 * 最近聊天界面
	 */
	public void LiaoTian(){
		// A new frame starts in the mode where the target of a private send is chosen from the
		// other windows' flags.
		m_flag=true;
		/**
		 * 主界面
		 */
		m_liaotian_Frame= new DWFrame((byte) 0, true);
		m_liaotian_Frame.setClickClose(false);
		m_liaotian_tit=new DWTitle("", m_liaotian_Frame);
		m_tit_ima= new DWImageBox(m_cr_tit);
		m_tit_ima.setNearAnchor(m_liaotian_tit, 3, 3, 0, 0);
		
		// The area below the title and tabs is split 4:1 between the chat list and the button
		// column: a frame 530 wide gives (530-30)/5*4 = 400 and 100.
		m_xbjd_bg=new DWBackground(m_cr_xxbj,
				(m_liaotian_Frame.getShowWidth()-30)/5*4,
					m_liaotian_Frame.getShowHeight()-(m_liaotian_tit.getShowHeight()-20)
					-m_cr_tab_2.getHeight()-(20*1)-m_cr_but.getHeight());
		m_xbjx_bg=new DWBackground(m_cr_xxbj,
				(m_liaotian_Frame.getShowWidth()-30)/5*1,
					m_xbjd_bg.getShowHeight()
					);
		// The x offset centres both backgrounds with a 10 px gap between them: (530-400-100-10)/2
		// = 10.
		m_xbjd_bg.setNearAnchor(m_liaotian_Frame,
				20, 20, 
				(m_liaotian_Frame.getShowWidth()-m_xbjd_bg.getShowWidth()-m_xbjx_bg.getShowWidth()
				-10)/2, 
				m_cr_tab_2.getHeight()+(m_liaotian_tit.getShowHeight()-20));
		m_xbjx_bg.setNearAnchor(m_xbjd_bg, 
				20, 24, 
				10, 0);
		
		m_tabcontrol= new DWTabControl(m_cr_tab_1, 
				m_cr_tab_2,
				m_xbjd_bg.getShowWidth()-8, 
				m_xbjd_bg.getShowHeight()+m_cr_tab_2.getHeight());
		// The tab control starts one tab height above the chat background, so its tabs sit on the
		// background's top edge.
		m_tabcontrol.setNearAnchor(m_xbjd_bg, 
				20,20, 
				12,-m_cr_tab_2.getHeight());
		m_tabcontrol.addListener(m_tp_lis);
			
			//聊天信息集合
			m_chats_list=new DWListbox[m_stringname.length];
			m_tp=new DWTabPage[m_stringname.length];
			for(int i=0;i<m_stringname.length;i++){
				m_tp[i]= new DWTabPage();
				m_tp[i].setName(m_stringname[i]);
				m_chats_list[i]=new DWListbox(m_xbjd_bg
						.getShowWidth() - 30, m_xbjd_bg
						.getShowHeight() - 18);
				m_chats_list[i].setNearAnchor(m_tp[i], 20, 20, 0, 9);
				m_chats_list[i].setBottom(true);
				m_chats_list[i].setShowBackgroundRect(false);
				m_chats_list[i].setLineSpacing(8);
				// Each listbox starts with the role's stored history of that type, one textbox per
				// message, and every textbox shares the link listener.
				ChatItem [] cis = DWGameManager
						.getInstance().m_role
						.getChatItemFitType(m_type[i]);
				if (cis != null && cis.length > 0) {	
					for (int j = 0; j < cis.length; j ++) {
						ChatItem ci = cis[j];
						final DWListSubItem m_lsi = new DWListSubItem();
						DWTextbox tb = new DWTextbox(ci.m_content,
								m_chats_list[i].getShowWidth());
						tb.setNearAnchor(m_lsi, 20, 20, 0,
								0);
						tb.addListener(m_chats_lis);
						m_lsi.addControls(tb);
						m_chats_list[i].addSubItem(m_lsi);
					}
				}
				m_tp[i].addControls(m_chats_list[i]);
				m_tabcontrol.addTabPage(m_tp[i]);
			}
			// The counters are reset so the next updateChats does not add again the messages
			// loaded here.
			DWGameManager.getInstance().m_role.resetChatsUpdateNum();//重置消息更新
			
			m_tuichu_ima=new DWImageBox(m_cr_tuichu);
			m_tuichu_ima.setNearAnchorUn(m_liaotian_tit, 24, 24, 0, 0);
			m_tuichu_ima.setTouchZoomIn(40,40);
			m_tuichu_ima.addListener(m_tuichu_lis);
			
			// The channel starts at m_pindao_name[0], the world channel.
			m_pindao_but=new DWButton(m_pindao_name[0],m_cr_caidan);
			m_pindao_but.setDownImage(m_cr_but_down);
			m_pindao_but.setNearAnchor(m_xbjd_bg, 20, 36, 0, 10);
			m_pindao_but.addListener(m_pindao_lis);
			
			// The input spans both backgrounds minus one button width and 60 px of margin.
			m_inputbox=new DWInputBox(m_xbjd_bg.getShowWidth()
					+m_xbjx_bg.getShowWidth()-m_cr_but.getWidth()-20*3,m_cr_but.getHeight()-20,m_liaotian_Frame);
			m_inputbox.setNearAnchor(m_pindao_but, 6, 10, 50, 0);
			
			m_beibao_but= new DWButton("背包",m_cr_but);
			m_beibao_but.setDownImage(m_cr_but_down);
			// Four buttons share the column with five equal gaps: a column 300 high and buttons 50
			// high give (300-200)/5 = 20 px per gap.
			m_beibao_but.setNearAnchor(m_xbjx_bg, 20, 20, 
					(m_xbjx_bg.getShowWidth()-m_beibao_but.getShowWidth())/2, 
					(m_xbjx_bg.getShowHeight()-m_beibao_but.getShowHeight()*4)/5);
			m_beibao_but.addListener(m_beibao_lis);
			m_biaoqing_but= new DWButton("表情",m_cr_but);
			m_biaoqing_but.setDownImage(m_cr_but_down);
			m_biaoqing_but.setNearAnchor(m_beibao_but, 20, 36, 0, 
					(m_xbjx_bg.getShowHeight()-m_beibao_but.getShowHeight()*4)/5);
			m_biaoqing_but.addListener(m_biaoqing_lis);
			
			m_kuaijie_but= new DWButton("短语",m_cr_but);
			m_kuaijie_but.setDownImage(m_cr_but_down);
			m_kuaijie_but.setNearAnchorUn(m_biaoqing_but, 20, 36, 0, 
					(m_xbjx_bg.getShowHeight()-m_beibao_but.getShowHeight()*4)/5);
			m_kuaijie_but.addListener(m_kuaijie_lis);
			
			m_fasong_but= new DWButton("发送",m_cr_but);
			m_fasong_but.setDownImage(m_cr_but_down);
			m_fasong_but.setNearAnchorUn(m_kuaijie_but, 20, 36, 0, 
					(m_xbjx_bg.getShowHeight()-m_beibao_but.getShowHeight()*4)/5);
			m_fasong_but.addListener(m_send_lis);
			
			m_liaotian_Frame.addControl(m_liaotian_tit);
			m_liaotian_Frame.addControl(m_tit_ima);
			m_liaotian_Frame.addControl(m_xbjd_bg);
			m_liaotian_Frame.addControl(m_xbjx_bg);
			m_liaotian_Frame.addControl(m_tabcontrol);
			
			m_liaotian_Frame.addControl(m_tuichu_ima);
			m_liaotian_Frame.addControl(m_inputbox);
			m_liaotian_Frame.addControl(m_pindao_but);
			m_liaotian_Frame.addControl(m_beibao_but);
			m_liaotian_Frame.addControl(m_biaoqing_but);
			m_liaotian_Frame.addControl(m_fasong_but);
			m_liaotian_Frame.addControl(m_kuaijie_but);
			// Shows the finished frame; the controls are added in the order above.
			DWControlsManager.getInstance().addControl(m_liaotian_Frame);
			
			// Computed last, so the limit is 0 until the frame is complete.
			m_send_size=DWFont.getDefaultFont().stringWidth("国")*35.0F;
	}
	/**
	 * Brings each tab's list in line with the role's history, using counters of deleted and added
	 * messages per type.
	 */
	public void updateChats() {
		// Runs only while the frame is shown; otherwise the counters are left as they are, and the
		// next update applies everything counted in the meantime.
		if (m_chats_list!=null && DWControlsManager.getInstance().contains(m_liaotian_Frame) ) {
			Tools.debugPrintln("更新聊天记录!");
			for (int i = 0; i < m_stringname.length; i++) {
				// Removed messages are taken from the head of the list, the oldest lines.
				int int_delete = DWGameManager
						.getInstance().m_role.m_chats_delete[m_type[i] + 1];
				for (int j = 0; j < int_delete; j++) {
					m_chats_list[i].removeSubItem(0);
				}
				byte m_type_q=0;
				//该标签对应的消息类型
					m_type_q=m_type[i];
				int len = 0;
				// The number of new messages of this type, taken from the end of the history
				// returned by getChatItemFitType.
				int add=DWGameManager
							.getInstance().m_role.m_chats_add[m_type_q + 1];//获取要添加的消息的数量
				ChatItem [] cis = DWGameManager
						.getInstance().m_role
						.getChatItemFitType(m_type_q);
				if(cis!=null){						
					len=cis.length;
				}if (len <= 0 || add > len) {
					
				}else{
					// The add step is skipped when there is no history or more additions are
					// counted than the history holds.
					DWListbox listbox= m_chats_list[i];
					for (int j = 0; j < add; j ++) {				
						final DWListSubItem m_lsi = new DWListSubItem();
						// With len = 10 and add = 3, items 7, 8 and 9 are appended in order.
						ChatItem ci = cis[len - add + j];
						DWTextbox tb = new DWTextbox(ci.m_content,
								listbox.getShowWidth());
						tb.setNearAnchor(m_lsi, 20, 20, 0,
								0);
						tb.addListener(m_chats_lis);
						m_lsi.addControls(tb);
						listbox.addSubItem(m_lsi);
					}
				}
			}
			// The reset happens only after every tab has been processed, so every tab reads the
			// same counters.
			DWGameManager
					.getInstance().m_role.resetChatsUpdateNum();//重置消息更新
		}
	}
	/**
	 * 快捷界面
	 */
	public void Kuaijie(){
		//先判断原来快捷界面是否还存在、
		if(DWControlsManager.getInstance().contains(m_kuaijie_frame) && m_kuaijie_frame!=null){
			// A phrase frame that is still shown is removed before a new one is built, so at most
			// one is shown at a time.
			DWControlsManager.getInstance().removeControl(m_kuaijie_frame);
		}
		m_kuaijie_frame=new DWFrame((byte)2, true);
		DWControlsManager.getInstance().addControl(m_kuaijie_frame);
		m_kuaijie_frame.setClickClose(false);
		DWTitle m_tit=new DWTitle("",m_kuaijie_frame);
		m_kuaijie_frame.addControl(m_tit);
		DWImageBox m_tit_ima=new DWImageBox(m_cr_duanyu_tit);
		m_tit_ima.setNearAnchor(m_tit, 3, 3, 0, 0);
		m_kuaijie_frame.addControl(m_tit_ima);
		DWImageBox m_tuichu_ima=new DWImageBox(m_cr_tuichu);
		m_tuichu_ima.setNearAnchor(m_tit, 10, 10, 0, 0);
		m_tuichu_ima.setTouchZoomIn(40,40);
		m_tuichu_ima.addListener(new DWListener() {
			public void OnClick() {
				DWControlsManager.getInstance().removeControl(m_kuaijie_frame);
			}
			public void OnDoubleClick() {}
		});
		m_kuaijie_frame.addControl(m_tuichu_ima);
		m_kuaijie_xbj=new DWBackground(m_kuaijie_frame.getShowWidth()-20,
				m_kuaijie_frame.getShowHeight()-10-(m_tit.getShowHeight()
						-20)-10);
		m_kuaijie_xbj.setNearAnchor(m_kuaijie_frame, 
				20, 20, 
				10, m_tit.getShowHeight()-20+10);
		m_kuaijie_frame.addControl(m_kuaijie_xbj);
		m_kuaijie_listbox=new DWListbox(m_kuaijie_xbj.getShowWidth()-10-10,
				m_kuaijie_xbj.getShowHeight()-10);
		m_kuaijie_listbox.setNearAnchor(m_kuaijie_xbj, 3, 3, 0, 0);
		m_kuaijie_listbox.setLineSpacing(8);
		m_kuaijie_frame.addControl(m_kuaijie_listbox);
		// m_tb is filled again on each build, so m_duanyu_lis always reads the textboxes of the
		// current frame through the touch index.
		for(int i=0;i<m_duanyu.length;i++){
			final DWListSubItem m_lsi=new DWListSubItem();
			m_tb[i]=new DWTextbox(m_duanyu[i],
					m_kuaijie_listbox.getShowWidth());
			m_tb[i].setNearAnchor(m_lsi, 20, 20, 0, 0);
			m_tb[i].addListener(m_duanyu_lis);
			m_lsi.addControls(m_tb[i]);
			m_kuaijie_listbox.addSubItem(m_lsi);
		}
		
	}
	/**
	 * 最近界面聊天记录的超链接功能
	 */
	public void ChaoLianJie_order(){
		// The order of these entries fixes the indices tested in m_chaolianjie_caidan_lis.
		String [] m_name={"私聊","查看","发送邮件","组队","加为好友","加黑名单"};
		m_chaolianjie_pm=new DWPopMenu(m_name, m_cr_but);
		m_chaolianjie_pm.setDownImage(m_cr_but_down);
		m_chaolianjie_pm.addListener(m_chaolianjie_caidan_lis);
		// The menu is added to the chat frame, and the menu listener removes it.
		m_liaotian_Frame.addControl(m_chaolianjie_pm);
	}
	/**
	 * 获取需要替换的表情字符
	 * @param index 表情的序号
	 * @return	返回需要替换的表情字符的内容
	 */
	private String getBiaoqing(int index) {
		// For index 7 this returns "<pic i=7></pic>".
		return "<pic i="+index+"></pic>";
	}
	
	/**
	 * Builds a frame with a 6-by-3 grid of emoji; picking one closes the frame and appends its tag
	 * to the input.
	 */
	private void Biaoqing(){
		if(DWControlsManager.getInstance().contains(m_biaoqing_Frame) && m_biaoqing_Frame!=null){
			DWControlsManager.getInstance().removeControl(m_biaoqing_Frame);
		}
		m_biaoqing_Frame=new DWFrame((byte)2, true);
		m_biaoqing_Frame.setClickClose(false);
		DWTitle m_biaoqing_tit=new DWTitle("",m_biaoqing_Frame);
		m_tit_ima_biaoqing=new DWImageBox(m_cr_tit_biaoqing);
		m_tit_ima_biaoqing.setNearAnchor(m_biaoqing_tit, 3, 3, 0, 0);
		m_biaoqing_xbj_bg=new DWBackground(m_biaoqing_Frame.getShowWidth()-30,
				m_biaoqing_Frame.getShowHeight()-(m_biaoqing_tit.getShowHeight()-20)-30);
		m_biaoqing_xbj_bg.setNearAnchor(m_biaoqing_Frame, 20, 20, 15, 
				m_biaoqing_tit.getShowHeight()+15-20);
		
		// Rows of three taken from img_biaoqing[0] to img_biaoqing[17], so the image at row i,
		// column j is entry i*3+j.
		Bitmap [][] m_cr_biaoqing_tu=new Bitmap[][]{
				{
					DWControlsManager.getInstance().img_biaoqing[0],
					DWControlsManager.getInstance().img_biaoqing[1],
					DWControlsManager.getInstance().img_biaoqing[2]
				},{
					DWControlsManager.getInstance().img_biaoqing[3],
					DWControlsManager.getInstance().img_biaoqing[4],
					DWControlsManager.getInstance().img_biaoqing[5]
				},{
					DWControlsManager.getInstance().img_biaoqing[6],
					DWControlsManager.getInstance().img_biaoqing[7],
					DWControlsManager.getInstance().img_biaoqing[8]
				},{
					DWControlsManager.getInstance().img_biaoqing[9],
					DWControlsManager.getInstance().img_biaoqing[10],
					DWControlsManager.getInstance().img_biaoqing[11]
				},{
					DWControlsManager.getInstance().img_biaoqing[12],
					DWControlsManager.getInstance().img_biaoqing[13],
					DWControlsManager.getInstance().img_biaoqing[14]
				},{
					DWControlsManager.getInstance().img_biaoqing[15],
					DWControlsManager.getInstance().img_biaoqing[16],
					DWControlsManager.getInstance().img_biaoqing[17]
				}
		};
		 DWImageBox [][]  m_biaoqing_all_tu=new DWImageBox[][]{
				{
					m_biaoqing_1,
					m_biaoqing_2,
					m_biaoqing_3
				},{
					m_biaoqing_4,
					m_biaoqing_5,
					m_biaoqing_6
				},{
					m_biaoqing_7,
					m_biaoqing_8,
					m_biaoqing_9
				},{
					m_biaoqing_10,
					m_biaoqing_11,
					m_biaoqing_12
				},{
					m_biaoqing_13,
					m_biaoqing_14,
					m_biaoqing_15
				},{
					m_biaoqing_16,
					m_biaoqing_17,
					m_biaoqing_18
				}
		};
		
		m_biaoqing_listbox=new DWListbox(m_biaoqing_xbj_bg.getShowWidth()-30,
				m_biaoqing_xbj_bg.getShowHeight()-40);
		m_biaoqing_listbox.setLineSpacing(15);
		m_biaoqing_listbox.setShowBackgroundRect(false);//不绘制灰色背景
		m_biaoqing_listbox.setNearAnchor(m_biaoqing_xbj_bg, 20, 20, 10, 20);
		
		// Each listbox row holds three image boxes; 6 rows by 3 columns covers the 18 emoji.
		for(int i=0;i<6;i++){
			final DWListSubItem m_biaoqing_subitem=new DWListSubItem();
			for(int j=0;j<3;j++){
				m_biaoqing_all_tu[i][j]=new DWImageBox(
						m_cr_biaoqing_tu[i][j]);
				if(j==0){
					// The first image is offset by one of four equal gaps minus 10; the next
					// images follow their left neighbour at the same gap.
					m_biaoqing_all_tu[i][j].setNearAnchor(m_biaoqing_subitem, 20, 20, 
							(m_biaoqing_xbj_bg.getShowWidth()
									-m_biaoqing_all_tu[i][j].getShowWidth()*3)/4-10, 
							0);
				}else{
					m_biaoqing_all_tu[i][j].setNearAnchor(m_biaoqing_all_tu[i][j-1], 20, 24, 
							(m_biaoqing_xbj_bg.getShowWidth()
									-m_biaoqing_all_tu[i][j].getShowWidth()*3)/4, 0);
				}
				// The index is copied into a final local so each listener keeps its own value: row
				// 2, column 1 gives 7.
				final int index=i*3+j;
				m_biaoqing_all_tu[i][j].addListener(new DWListener() {
					public void OnDoubleClick() {}					
					public void OnClick() {
						DWControlsManager.getInstance().removeControl(m_biaoqing_Frame);
						// A null input is treated as empty, and the tag is appended to the end of
						// the text.
						if(m_inputbox.getText()!=null){
							m_inputbox.setText(m_inputbox.getText()+getBiaoqing(index));
						}else{
							m_inputbox.setText(getBiaoqing(index));
						}
					}
				});
				m_biaoqing_subitem.addControls(m_biaoqing_all_tu[i][j]);
			}			
			m_biaoqing_listbox.addSubItem(m_biaoqing_subitem);
		}
		// The close button of the emoji frame uses m_biaoqing_tuichu_lis.
		m_tuichu_ima=new DWImageBox(m_cr_tuichu);
		m_tuichu_ima.setNearAnchorUn(m_biaoqing_tit, 10, 10, 0, 0);
		m_tuichu_ima.setTouchZoomIn(40,40);
		m_tuichu_ima.addListener(m_biaoqing_tuichu_lis);
		
		m_biaoqing_Frame.addControl(m_biaoqing_xbj_bg);
		m_biaoqing_Frame.addControl(m_biaoqing_tit);
		m_biaoqing_Frame.addControl(m_tit_ima_biaoqing);
		
		m_biaoqing_Frame.addControl(m_biaoqing_listbox);
		m_biaoqing_Frame.addControl(m_tuichu_ima);
		
		DWControlsManager.getInstance().addControl(m_biaoqing_Frame);
	}
	/**
	 * Loads every bitmap this window uses; it must run before open, and it must run again if new
	 * images are needed.
	 */
	public void init() {
		/**
		 * 公用图片
		 */
		m_cr_tuichu=UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		//自己的
		m_cr_tit= UIWindows.createImage("/img/newui/liaotian_1.gnp");
		m_cr_tit_biaoqing= UIWindows.createImage("/img/newui/tianjiabiaoqing_1.gnp");
		
		m_cr_tab_1= UIWindows.createImage("/img/newui/biaoqianye_1.gnp");
		m_cr_tab_2= UIWindows.createImage("/img/newui/biaoqianye_2.gnp");
		m_cr_but= UIWindows.createImage("/img/newui/anniu_6.gnp");
		m_cr_but_down= UIWindows.createImage("/img/newui/anniu_6ax.gnp");
		
		m_cr_xxbj= UIWindows.createImage("/img/newui/beibaobj_1.gnp");
		m_cr_duanyu_tit= UIWindows.createImage("/img/newui/duanyu_1.gnp");
		m_cr_caidan=UIWindows.createImage("/img/newui/jiantouanniu_6.gnp");
	}
	public void open(byte index) {
		// A built frame that is not currently shown is re-added as is, keeping its lists and input
		// text. A frame already shown is left as it is, and LiaoTian builds a new frame only
		// when none has been built yet.
		if(!DWControlsManager.getInstance().contains(m_liaotian_Frame) && m_liaotian_Frame!=null){
			DWControlsManager.getInstance().addControl(m_liaotian_Frame);
		}else if(m_liaotian_Frame==null){
			LiaoTian();
		}
	}
	public void close(byte index) {
		
	}
	public void dispose() {

	}
	
	/**
	 * Refresh interval in seconds; it is only ever set to 5, so the check in logic always passes.
	 */
	private int m_jishi=5;
	long m_start_time=0;
	/**
	 * Meant to be called once per frame; the first call stores the start time and later calls
	 * compare the whole seconds elapsed against m_jishi.
	 */
	public void logic() {
		if(m_jishi>0){
			if (m_start_time == 0) {
				m_start_time = System.currentTimeMillis();
			}
			long m_currrent_time = System.currentTimeMillis();
			// Whole seconds are truncated and the test is strict, so an update fires once 6
			// seconds have passed (6000 ms gives 6 > 5), and the clock then restarts.
			int time = (int) ((m_currrent_time - m_start_time) / 1000);
			if ((m_jishi < time)) {
				m_jishi=5;
				updateChats();//更新消息列表
				m_start_time=System.currentTimeMillis();//重新获取系统时间
			}
		}
	}
}
