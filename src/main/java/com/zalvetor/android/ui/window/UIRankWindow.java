/*
 * Builds and runs a ten-tab ranking window. Rank() lays out each tab: a podium for the top three,
 * column headers, a fixed pool of list rows and page buttons. It then requests page 0 of tab 0.
 * Tab switches and page buttons call sendRankingList with a 0-based page and a row count, which is
 * the list box height divided by one row height. Each recv*RankingList handler parses one reply
 * into the shared m_rankList, copies the first rows of page 0 into m_superranks, sets the page
 * labels and calls Update to write the pooled rows. Taps on podium texts, list rows or the lead
 * animation open a DWPopMenu that sends a request or opens another window, then removes itself.
 * init() must load the bitmaps before open() builds the frame, and close(0) drops the frame and
 * all received data.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.SimpleRole;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWAnimationBox;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWLabel;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWPopMenu;
import com.zalvetor.android.uicontrols.controls.DWTabControl;
import com.zalvetor.android.uicontrols.controls.DWTabPage;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import java.util.concurrent.CopyOnWriteArrayList;
import com.zalvetor.android.core.resource.Resource;
import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.uicontrols.controls.DWListSubItem;
import com.zalvetor.android.utils.Tools;
import java.io.DataInputStream;

/**
 * One instance serves all ten tabs. The rows, podium slots, page number and rows-per-page are
 * shared fields, not per-tab state, so whatever reply arrived last is what every listener reads.
 */
public class UIRankWindow implements IUIWindows 
{
	/**
	 * The values 0 to 9 match the tab order built from m_stringname_1 and the case numbers in
	 * Update. Listeners can therefore compare m_tabcontrol.getPageIndex() against them. 家族 and
	 * 家族竞技 equal the literals 1 and 8 that other listeners and Rank() use for the family tabs.
	 */
	public static final byte 等级 = 0;
	public static final byte 家族 = 1;
	public static final byte 财富 = 2;
	public static final byte 击杀 = 3;
	public static final byte 贡献 = 4;
	public static final byte 战功 = 5;
	public static final byte 社交 = 6;
	public static final byte 个人竞技 = 7;
	public static final byte 家族竞技 = 8;
	public static final byte 婚姻 = 9;
	/**
	 * Backdrop behind the tab control. Rank() sizes it from the tab images and the frame height,
	 * then sizes the tab control and the podium blocks from it, so it has to be built first.
	 */
	DWBackground m_xbj_bg;
	/**
	 * One podium block per tab, indexed like the tabs. _2 takes half the width of _1 and _3 takes
	 * the remaining width; both are as tall as _1.
	 */
	DWBackground[] m_xxbj_bg_1;
	DWBackground[] m_xxbj_bg_2;
	DWBackground[] m_xxbj_bg_3;
	/**
	 * Reassigned for every tab inside Rank(), so after the loop these fields point only at the
	 * last tab's buttons. All tabs' buttons share m_fy_left_lis and m_fy_right_lis, which find the
	 * tab through m_tabcontrol.getPageIndex().
	 */
	DWImageBox m_fy_left;
	DWImageBox m_fy_right;
	DWButton[] m_rank_but;
	DWTitle m_rank_tit;
	DWFrame m_rank_frame;
	/**
	 * Every bitmap here is loaded in init(). Rank() reads their widths and heights to size the
	 * layout, so init() has to run before open().
	 */
	Bitmap m_cr_tc ;
	Bitmap m_cr_xxbj = null;
	Bitmap m_cr_tit;
	Bitmap m_cr_but = null;
	Bitmap m_cr_but_1 = null;
	Bitmap m_cr_first = null;
	Bitmap m_cr_second = null;
	Bitmap m_cr_third = null;
	Bitmap m_cr_tp_1 = null;
	Bitmap m_cr_tp_2 = null;
	Bitmap m_cr_fanye_1 = null;
	Bitmap m_cr_fanye_2 = null;
	/**
	 * Indexed with the vocation minus 1, so vocations 1, 2 and 3 map to entries 0, 1 and 2. Any
	 * other value throws inside Update, and the calling recv handler logs the exception and skips
	 * the rest of the fill.
	 */
	String[] m_zhiye = {"剑客","武者","道士"};
	/**
	 * Rows of the page received most recently, whatever tab it belongs to. Every recv handler
	 * clears it before parsing. Update, the list-row listener and its menus all read it by row
	 * index. Because it is a copy-on-write list, a reader on another thread works on a consistent
	 * array while a handler is adding to it.
	 */
	public CopyOnWriteArrayList<SimpleRole> m_rankList = new CopyOnWriteArrayList<SimpleRole>();
	/**
	 * Top three entries. They are copied from rows 0 to 2 only when page 0 arrives, so they keep
	 * the leaders while later pages are shown. close(0) nulls all three slots, and the podium
	 * listeners and m_lis read them.
	 */
	public SimpleRole[] m_superranks = new SimpleRole[3];
	public int m_maxLine = 10;
	/**
	 * Name of the entry for which a chat was last started from a popup menu; it is set together
	 * with m_id_chuandi.
	 */
	String m_name;
	String m_mb = new String("试");
	/**
	 * Tab names in tab order. Their count, 10, sizes every per-tab array built in Rank().
	 */
	String[] m_stringname_1 = {"等级","家族","财富","击杀","贡献","战功","社交","个人竞技","家族竞技","婚姻"};
	/**
	 * Four column headers per tab, in the same order as the cells that Update writes into
	 * m_textbox_2 for that tab.
	 */
	String[][] m_stringname_2 = {
								{"名次","姓名","等级","职业"},
								{"名次","家族","等级","人数"},
								{"名次","姓名","金钱","等级"},
								{"名次","姓名","击杀","等级"},
								{"名次","姓名","家族","贡献"},
								{"名次","姓名","战功","等级"},
								{"名次","姓名","知名度","等级"},
								{"名次","姓名","等级","积分"},
								{"名次","家族","等级","积分"},
								{"名次","郎君","娘子","恩爱值"}
								};
	DWAnimationBox m_atb;
	public Role m_firstRole;
	/**
	 * 1-based number of the page received last (curPage + 1). Update fills the podium only while
	 * it equals 1, so later pages leave the podium showing page 0's leaders.
	 */
	int m_index_page;
	int m_list_index;
	DWTextbox m_first_text_1;
	/**
	 * Arrays indexed by tab. _2 holds the formatted podium entry and reacts to taps once filled;
	 * _3 holds the VIP text and starts hidden. The scalar _1 and _ima fields are reassigned per
	 * tab and afterwards hold only the last tab's controls.
	 */
	DWTextbox m_first_text_2[];
	DWTextbox m_first_text_3[];
	DWTextbox m_second_text_1;
	DWTextbox[] m_second_text_2;
	DWTextbox[] m_second_text_3;
	DWTextbox m_third_text_1;
	DWTextbox[] m_third_text_2;
	DWTextbox[] m_third_text_3;	
	DWImageBox m_first_ima;
	DWImageBox m_second_ima;
	DWImageBox m_third_ima;
	DWImageBox m_tit_ima;
	/**
	 * [tab][row] VIP icons, one per pooled list row. Each starts hidden and is shown by Update
	 * when that row's VIP level is above 0.
	 */
	DWImageBox[][] m_vip_ima;
	/**
	 * Per-tab page labels whose names hold decimal numbers: _1 the current 1-based page and _2 the
	 * total. The page listeners read them with Integer.parseInt, so anything written here must
	 * stay numeric.
	 */
	DWLabel []m_page_text_1;
	DWLabel []m_page_text_2;
	DWTextbox[] m_page_text_3;
	DWTextbox m_fanye_text;
	DWImageBox m_tuichu_ima;
	DWImageBox m_tuichu_ima_1;
	/**
	 * Header labels of the tab being built, replaced for each tab. m_textbox_1[0] is also the
	 * anchor and the height source for that tab's list box.
	 */
	DWLabel[] m_textbox_1;
	/**
	 * [tab][row][column] cells of the pooled list rows. The list-row listener treats a row as
	 * holding data only when the name of its column 1 is non-null and non-empty.
	 */
	DWLabel[][][] m_textbox_2;
	DWTabControl m_tabcontrol = null;
	DWTabPage[] m_tp = null;
	/**
	 * Six VIP icons. Level v selects m_cr_vip[v − 1], so levels 1 to 6 are the valid range. The
	 * width of m_cr_vip[0] also reserves the icon's space in the default and tab-4 column layouts.
	 */
	Bitmap[] m_cr_vip = new Bitmap[6];
	/**
	 * Used only for measuring. m_lb is one line of text with 5 added to its height; that height is
	 * the height of every list row. A list box height divided by it gives rows per page, e.g. 260
	 * / 26 = 10 rows.
	 */
	DWLabel m_lb_1 = new DWLabel("只取高度");
	DWTextbox m_lb = new DWTextbox("国", m_lb_1.getShowWidth(),m_lb_1.getShowHeight()+5);
	DWListbox[] m_listbox;
	/**
	 * One animation box per tab; the family tabs 1 and 8 leave their slot null. Only the personal
	 * recv handlers, other than 婚姻, later call setAnimation on their tab's box.
	 */
	DWAnimationBox[] m_role_animation = new DWAnimationBox[10];
	/**
	 * Role handed to every animation box at construction, before any ranking data exists.
	 */
	Role m_role = new Role();
	Bitmap[] m_cr_zhenying = new Bitmap[2];
	String m = new String("家族：");
	
	DWPopMenu m_pm_sigle;
	DWPopMenu m_pm_family;
	/** 个人榜弹出菜单选项 */
	String[] m_name_0 = {"查看","私聊","加好友"};
	/** 家族榜弹出菜单选项 */
	String[] m_name_1 = {"申请加入","查看家族"};
	/**
	 * Game ID of the entry for which a chat was last started from a popup menu; it is paired with
	 * m_name.
	 */
	long m_id_chuandi;
	
	/**
	 * Exit button listener. close((byte)0) removes the frame and releases the rows, podium slots
	 * and lead role.
	 */
	private DWListener m_tuichu_lis = new DWListener()
	{
		@Override
		public void OnClick() 
		{
			close((byte)0);
		}

		@Override
		public void OnDoubleClick() 
		{
		}
		
	};
	
	/**
	 * Rows per page as last requested by a tab or page listener. Update multiplies it by the
	 * 0-based page to number the rows, and blanks the rows from the list size up to it.
	 */
	int m_index_size = 0;
	/**
	 * Runs on a tab switch. It requests page 0 of the newly selected tab, asking for as many rows
	 * as that tab's list box shows, and records the count before the reply arrives.
	 */
	private DWListener m_tabcontrol_lis = new DWListener()
	{
		@Override
		public void OnClick() 
		{
			// The row count is the list box height divided by the m_lb height, cast to short. Each
			// tab's list box is built from the same formula, so the count is the same for every
			// tab.
			DWGameManager.getInstance().getSendMessage().sendRankingList((byte)m_tabcontrol.getPageIndex(), (short)0, (short)(m_listbox[m_tabcontrol.getPageIndex()].getShowHeight()/m_lb.getShowHeight()));
			m_index_size = m_listbox[m_tabcontrol.getPageIndex()].getShowHeight()/m_lb.getShowHeight();
		}

		@Override
		public void OnDoubleClick() 
		{
		}
	};
	
	/**
	 * Previous page. m_page_text_1 shows the page 1-based while sendRankingList takes it 0-based,
	 * so the request is the shown number minus 2.
	 */
	private DWListener m_fy_left_lis = new DWListener()
	{
		@Override
		public void OnClick() 
		{
			// A shown page of 1 gives 0, which fails the test, so only a system notice is posted
			// and nothing is sent. The label starts at "1", so this also covers taps before any
			// reply.
			if (Integer.parseInt(m_page_text_1[m_tabcontrol.getPageIndex()].getName())-1 < 1)
				DWGameManager.getInstance().addSystemInfo(1, "当前页已是第一页。");
			else
			{
				// Example: while page 3 is shown, the request is page 1, and the reply is labelled
				// 2 because the handlers display curPage + 1.
				DWGameManager.getInstance().getSendMessage().sendRankingList((byte)m_tabcontrol.getPageIndex(), (short)(Integer.parseInt(m_page_text_1[m_tabcontrol.getPageIndex()].getName())-2), (short)(m_listbox[m_tabcontrol.getPageIndex()].getShowHeight()/m_lb.getShowHeight()));
				m_index_size = m_listbox[m_tabcontrol.getPageIndex()].getShowHeight()/m_lb.getShowHeight();
			}
		}

		@Override
		public void OnDoubleClick() 
		{
		}
		
	};
	
	/**
	 * Next page. The shown 1-based number is the 0-based index of the following page, so it is
	 * sent unchanged.
	 */
	private DWListener m_fy_right_lis = new DWListener()
	{
		@Override
		public void OnClick() 
		{
			int nextPage = Integer.parseInt(m_page_text_1[m_tabcontrol.getPageIndex()].getName())+1;
			int cur_maxPage = Integer.parseInt(m_page_text_2[m_tabcontrol.getPageIndex()].getName());
			// Example: showing 5 of 5 gives nextPage 6 > 5, so only a notice is posted. Before any
			// reply both labels read "1", so 2 > 1 refuses as well.
			if (nextPage > cur_maxPage)
				DWGameManager.getInstance().addSystemInfo(1, "当前页已是最后一页。");
			else
			{
				// Example: showing 2 of 5 sends page 2, and the reply is labelled 3.
				DWGameManager.getInstance().getSendMessage().sendRankingList((byte)m_tabcontrol.getPageIndex(), (short)(Integer.parseInt(m_page_text_1[m_tabcontrol.getPageIndex()].getName())), (short)(m_listbox[m_tabcontrol.getPageIndex()].getShowHeight()/m_lb.getShowHeight()));
				m_index_size = m_listbox[m_tabcontrol.getPageIndex()].getShowHeight()/m_lb.getShowHeight();
			}
		}

		@Override
		public void OnDoubleClick() 
		{
		}
		
	};
	
	Boolean m_flag_1 = true;
	Boolean m_flag_2 = true;
	Boolean m_flag_3 = true;
	/**
	 * Runs on a tap on the first-place text. Personal tabs get the personal menu, 家族 and 家族竞技 get
	 * the family menu, and 婚姻 gets nothing. An empty entry text means no data and opens no menu.
	 * Every action reads m_superranks[0].
	 */
	private DWListener m_first_text_2_lis = new DWListener()
	{
		@Override
		public void OnClick() 
		{
			// 点击第一名（个人榜）
			if ((m_tabcontrol.getPageIndex() != 家族竞技 && m_tabcontrol.getPageIndex() != 家族 && m_tabcontrol.getPageIndex() != 婚姻)
					&& m_first_text_2[m_tabcontrol.getPageIndex()].getText() != null && !m_first_text_2[m_tabcontrol.getPageIndex()].getText().equals(""))
			{
				// A new menu is built for each tap and registered with the controls manager. Its
				// own listener removes it once an item is chosen, so each tap pairs with exactly
				// one removal.
				final DWPopMenu m_pm_1 = new DWPopMenu(m_name_0,m_cr_but);
				m_pm_1.setDownImage(m_cr_but_1);
				DWControlsManager.getInstance().addControl(m_pm_1);
				m_pm_1.addListener(new DWListener()
				{
					@Override
					public void OnClick() 
					{
						// Item 0: another player's details are requested from the server. The
						// local player's own entry, matched on game ID, opens the local
						// m_rolestats window instead.
						if (m_pm_1.getIndex() == 0)
						{
							if (m_superranks[0].m_gameID != DWGameManager.getInstance().m_role.m_gameId)
							{
								DWGameManager.getInstance().getSendMessage().sendSeeOtherRoleInfo(m_superranks[0].m_gameID);
							}
							else if (m_superranks[0].m_gameID == DWGameManager.getInstance().m_role.m_gameId)
							{
								UIWindows.getInstance().m_rolestats.open((byte)0);
							}
						}
						else if (m_pm_1.getIndex() == 1)
						{
							// Item 1 opens m_liaotian on tab page 6, sets the name of m_pindao_but
							// and prefills the input with the target's name followed by " : ". The
							// target's ID and name are kept in m_id_chuandi and m_name. The local
							// player's own entry only gets a notice.
							if (m_superranks[0].m_gameID != DWGameManager.getInstance().m_role.m_gameId)
							{
								UIWindows.getInstance().m_liaotian.open((byte)0);
								UIWindows.getInstance().m_liaotian.m_tabcontrol.setSelectPage(6);
								UIWindows.getInstance().m_liaotian.m_pindao_but.setName("私聊");
								UIWindows.getInstance().m_liaotian.m_inputbox.setText(m_superranks[0].m_name + " : ");
								m_id_chuandi = m_superranks[0].m_gameID;
								m_name = m_superranks[0].m_name;
							}
							else
								DWGameManager.getInstance().addSystemInfo(1, "抱歉，不能和自己聊天。");
						}
						else if (m_pm_1.getIndex() == 2)
						{
							// Item 2 calls sendSocialAddForName only when the entry is another
							// player whose m_camp equals the local m_faction. The local player's
							// own entry, or an entry from another camp, only gets a system notice.
							if (m_superranks[0].m_gameID != DWGameManager.getInstance().m_role.m_gameId)
							{
								if (m_superranks[0].m_camp == DWGameManager.getInstance().m_role.m_faction)
									DWGameManager.getInstance().getSendMessage().sendSocialAddForName((byte)0, m_superranks[0].m_name);
								else
									DWGameManager.getInstance().addSystemInfo(1, "对方和您不在一个阵营，无法发送加好友。");	
							}
							else
								DWGameManager.getInstance().addSystemInfo(1, "抱歉，不能加自己为好友。");	
							
						}
						// Runs after any index, including one outside 0 to 2, so the menu is taken
						// down after every choice.
						DWControlsManager.getInstance().removeControl(m_pm_1);
					}

					@Override
					public void OnDoubleClick() 
					{
					}
					
				});
			}
			// 点击第一名（家族榜）
			else if ((m_tabcontrol.getPageIndex() == 家族竞技 || m_tabcontrol.getPageIndex() == 家族)
					&& m_first_text_2[m_tabcontrol.getPageIndex()].getText() != null && !m_first_text_2[m_tabcontrol.getPageIndex()].getText().equals(""))
			{
				// On the family tabs m_superranks[0] holds a family row, so m_gameID is the
				// family's ID and m_name is the family name that is compared with the local
				// player's m_family_name.
				final DWPopMenu m_pm_2 = new DWPopMenu(m_name_1,m_cr_but);
				m_pm_2.setDownImage(m_cr_but_1);
				DWControlsManager.getInstance().addControl(m_pm_2);
				m_pm_2.addListener(new DWListener()
				{
					@Override
					public void OnClick() 
					{
						// Item 0 sends a join application only when the local player's family name
						// is null or empty. Otherwise the names are compared, and a notice tells
						// whether the player is already in this family or in another one.
						if (m_pm_2.getIndex() == 0)
						{
							if (DWGameManager.getInstance().m_role.m_family_name == null || DWGameManager.getInstance().m_role.m_family_name.equals(""))
								DWGameManager.getInstance().getSendMessage().sendFamilyApplyAdd(m_superranks[0].m_gameID);
							else if (DWGameManager.getInstance().m_role.m_family_name.equals(m_superranks[0].m_name))
								DWGameManager.getInstance().addSystemInfo(1, "您已经在此家族中。");
							else
								DWGameManager.getInstance().addSystemInfo(1, "您已经在其他家族中，不能再加入此家族。");								
						}
						else if (m_pm_2.getIndex() == 1)
						{
							// Item 1 requests the other family's details by ID. When the local
							// player's family name equals this entry's name, sendFamilyOwnMessage
							// is used instead.
							if (DWGameManager.getInstance().m_role.m_family_name == null || DWGameManager.getInstance().m_role.m_family_name.equals(""))
								DWGameManager.getInstance().getSendMessage().sendFamilyOtherMessage(m_superranks[0].m_gameID);
							else if (!m_superranks[0].m_name.equals(DWGameManager.getInstance().m_role.m_family_name))
								DWGameManager.getInstance().getSendMessage().sendFamilyOtherMessage(m_superranks[0].m_gameID);
							else
								DWGameManager.getInstance().getSendMessage().sendFamilyOwnMessage();
						}
						// Removal after the choice, as in the personal menu.
						DWControlsManager.getInstance().removeControl(m_pm_2);
					}

					@Override
					public void OnDoubleClick() 
					{
					}					
				});
			}
		}

		@Override
		public void OnDoubleClick() 
		{
			
		}
		
	};


	/**
	 * Runs on a tap on the second-place text. The menus are the same as for first place, but every
	 * action reads m_superranks[1]. The literals 1 and 8 are the family tabs.
	 */
	private DWListener m_second_text_2_lis = new DWListener() {
		
		@Override
		public void OnDoubleClick() {

		}
		
		@Override
		public void OnClick() {
			
			// Both tests check the same two tabs, so the inner block runs whenever the outer one
			// does.
			if(m_tabcontrol.getPageIndex() == 1||m_tabcontrol.getPageIndex() == 8){//判断是否是点击家族名
				if(m_tabcontrol.getPageIndex() == 1||m_tabcontrol.getPageIndex() == 8){
					if(m_second_text_2[m_tabcontrol.getPageIndex()].getText()!=null&&
							!m_second_text_2[m_tabcontrol.getPageIndex()].getText().equals("")){
						
					// Built fresh per tap. The menu's own listener removes it after any choice.
					DWPopMenu m_pm_2 = new DWPopMenu(m_name_1, m_cr_but);
					m_pm_2.setDownImage(m_cr_but_1);
					DWControlsManager.getInstance().addControl(m_pm_2);
					m_pm_2.addListener(new DWListener() {
						@Override
						public void OnDoubleClick() {}
						@Override
						public void OnClick() {
							// The family actions follow the same rules as the first-place family
							// menu, applied to m_superranks[1].
							if (m_pm_2.getIndex() == 0) {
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
								// With no family, or a different family name, the other family's
								// details are requested; the player's own family uses
								// sendFamilyOwnMessage.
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
							
							DWControlsManager.getInstance().removeControl(m_pm_2);
						}
					});
					}
				}
			}else{
			// Personal entries on every non-family tab except 婚姻, provided the second-place text
			// has been filled by Update.
			if (m_tabcontrol.getPageIndex() != 婚姻 && m_second_text_2[m_tabcontrol.getPageIndex()].getText() != null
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
					
					// The same three actions as the first-place personal menu (details, chat
					// setup, friend request with a camp check), applied to m_superranks[1].
					if(m_pm_1.getIndex()==0){	
						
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
						  UIWindows.getInstance().m_liaotian.open((byte)0);
						  UIWindows.getInstance().m_liaotian.m_tabcontrol.setSelectPage(6);
						  UIWindows.getInstance().m_liaotian.m_pindao_but.setName("私聊");
				          UIWindows.getInstance().m_liaotian.m_inputbox.setText(m_superranks[1].m_name+" : ");
				          m_id_chuandi = m_superranks[1].m_gameID;
						  m_name = m_superranks[1].m_name;
		                  }else{
		                	 DWGameManager.getInstance().addSystemInfo(1, "抱歉，不能和自己聊天。");
		                  }
					}else if(m_pm_1.getIndex()==2){
						
						if(m_superranks[1].m_gameID != DWGameManager.getInstance().m_role.m_gameId){
			                   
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
	 * Runs on a tap on the third-place text. It matches the second-place listener except that
	 * every action reads m_superranks[2].
	 */
	private DWListener m_third_text_2_lis = new DWListener() {
		
	@Override
	public void OnDoubleClick() {
	
	}
	
	@Override
	public void OnClick() {
		// The literals 1 and 8 are 家族 and 家族竞技; every other tab except 婚姻 falls through to the
		// personal menu below.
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
			// The personal menu opens only once Update has written a third-place entry on this
			// tab.
			if (m_tabcontrol.getPageIndex() != 婚姻 && m_third_text_2[m_tabcontrol.getPageIndex()].getText() != null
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

	/**
	 * Runs on a tap on a list row. The touched index selects both the cell in m_textbox_2 and the
	 * entry in m_rankList, so it relies on m_rankList holding the page of the tab on screen. The
	 * 婚姻 list box never gets this listener.
	 */
	private DWListener m_list_lsi = new DWListener() {
		
		@Override
		public void OnDoubleClick() {

		}

		@Override
		public void OnClick() {
			
			// 第1、8页为家族排行，弹出家族菜单
			if(m_tabcontrol.getPageIndex() == 1 || m_tabcontrol.getPageIndex() == 8) {
				
				// The check is on the displayed name in column 1, which Update fills from the
				// entry's name, or sets to "" for rows past the end of the data. An empty pooled
				// row therefore opens no menu.
				if(m_textbox_2[m_tabcontrol.getPageIndex()][m_listbox[m_tabcontrol.getPageIndex()].getTouchIndex()][1].getName() != null) {
					
					if(!m_textbox_2[m_tabcontrol.getPageIndex()][m_listbox[m_tabcontrol.getPageIndex()].getTouchIndex()][1].getName().equals("")) {
						
						// Family menu for a family row. Like the podium menus, it removes itself
						// after a choice.
						final DWPopMenu pm_1 = new DWPopMenu(m_name_1, m_cr_but);
						pm_1.setDownImage(m_cr_but_1);
						
						DWControlsManager.getInstance().addControl(pm_1);
						
						pm_1.addListener(new DWListener() {
							@Override
							public void OnClick() {
								
								// Item 0 compares the local family name with the touched family's
								// name. The application is sent only when the local player has no
								// family name.
								if(pm_1.getIndex() == 0) {
									if(DWGameManager.getInstance().m_role.m_family_name != null 
											&& !DWGameManager.getInstance().m_role.m_family_name.equals("")) {
										// getTouchIndex() and m_rankList are read again when the
										// item is chosen, rather than captured when the menu
										// opened.
										if(DWGameManager.getInstance().m_role.m_family_name.equals(m_rankList.get(m_listbox[m_tabcontrol.getPageIndex()].getTouchIndex()).m_name)) {
											DWGameManager.getInstance().addSystemInfo(1, "您已经在此家族中。");
										}
										else {
											DWGameManager.getInstance().addSystemInfo(1, "您已经在其他家族中，不能再加入此家族。");
										}
									}
									else {

										DWGameManager.getInstance().getSendMessage().
												sendFamilyApplyAdd(m_rankList.get(m_listbox[m_tabcontrol.getPageIndex()].getTouchIndex()).m_gameID);
										
									}
								}
								else if(pm_1.getIndex() == 1) {
									// Item 1 requests the touched family's details unless its name
									// equals the local player's family name, in which case
									// sendFamilyOwnMessage is used.
									if(DWGameManager.getInstance().m_role.m_family_name == null 
											|| DWGameManager.getInstance().m_role.m_family_name.equals("")) {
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
								
								// Unconditional removal, so a choice outside 0 and 1 still closes
								// the menu.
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
				// Same empty-row check as for the family rows, on column 1's name.
				if(m_textbox_2[m_tabcontrol.getPageIndex()][m_listbox[m_tabcontrol.getPageIndex()].getTouchIndex()][1].getName() != null) {
					if(!m_textbox_2[m_tabcontrol.getPageIndex()][m_listbox[m_tabcontrol.getPageIndex()].getTouchIndex()][1].getName().equals("")) {
						
						// Personal menu for a player row, with the same three actions as the
						// podium menus, applied to the touched m_rankList entry.
						final DWPopMenu m_pm_1 = new DWPopMenu(m_name_0, m_cr_but);
						m_pm_1.setDownImage(m_cr_but_1);
						DWControlsManager.getInstance().addControl(m_pm_1);
						
						m_pm_1.addListener(new DWListener() {
							@Override
							public void OnClick() {

								// Item 0 requests another player's details; the local player's own
								// row opens m_rolestats.
								if(m_pm_1.getIndex() == 0) {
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

									// Item 1 sets up the chat window for the touched player and
									// records that player in m_id_chuandi and m_name; the local
									// player's own row only gets a notice.
									if(m_rankList.get(m_listbox[m_tabcontrol.getPageIndex()].getTouchIndex()).m_gameID != 
											DWGameManager.getInstance().m_role.m_gameId) {
										
										UIWindows.getInstance().m_liaotian.open((byte) 0);
										UIWindows.getInstance().m_liaotian.m_tabcontrol.setSelectPage(6);
										UIWindows.getInstance().m_liaotian.m_pindao_but.setName("私聊");
										UIWindows.getInstance().m_liaotian.m_inputbox.setText(m_rankList.get(m_listbox[m_tabcontrol.getPageIndex()].getTouchIndex()).m_name+" : ");
										
										m_id_chuandi = m_rankList.get(m_listbox[m_tabcontrol.getPageIndex()].getTouchIndex()).m_gameID;
										m_name = m_rankList.get(m_listbox[m_tabcontrol.getPageIndex()].getTouchIndex()).m_name;
										
									}
									else {
										DWGameManager.getInstance().addSystemInfo(1, "抱歉，不能和自己聊天。");
									}
									
								}
								else if(m_pm_1.getIndex() == 2) {
									
									// Item 2 sends a friend request by name only when the row is
									// another player whose camp equals the local faction.
									if(m_rankList.get(m_listbox[m_tabcontrol.getPageIndex()].getTouchIndex()).m_gameID != 
											DWGameManager.getInstance().m_role.m_gameId) {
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
								
								// Removal after any item, as in every other popup here.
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
	 * Resource holder passed to m_firstRole and its animations. releaseFirstRole() cleans it when
	 * the window closes.
	 */
	public Resource m_resource = new Resource();

	/**
	 * Attached to each tab's animation box in Rank(), so a tap on the figure of any tab acts on
	 * the current first-place entry.
	 */
	private DWListener m_lis = new DWListener() {

		@Override
		public void OnDoubleClick() {

		}

		@Override
		public void OnClick() {
			
			// Only slot 0 is read here. It stays empty until a first page with rows has arrived;
			// until then the tap does nothing.
			if(m_superranks[0] == null) {
				return;
			}
			// Same split as the personal menu's item 0: another player's details are requested
			// from the server, and the local player's own entry opens m_rolestats.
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

	/**
	 * Rebuilds the whole window on every open. It removes an earlier frame, creates a new frame,
	 * tab control and ten tab pages with all their controls, registers the frame and requests page
	 * 0 of tab 0. Nothing from an earlier build is reused, so every control field points at the
	 * latest build.
	 */
	public void Rank() {
		// Removing a frame still registered from an earlier open keeps two frames from being
		// registered at the same time.
		if (DWControlsManager.getInstance().contains(m_rank_frame)
				&& m_rank_frame != null)
			DWControlsManager.getInstance().removeControl(m_rank_frame);
		// A fresh frame per open. The old one was only removed from the manager, and its field
		// reference is replaced here.
		m_rank_frame = new DWFrame((byte) 0, true);

		// Built with setClickClose(false); closing goes through the exit image and close((byte)0).
		m_rank_frame.setClickClose(false);

		// 建立标题
		m_rank_tit = new DWTitle("", m_rank_frame);
		m_tit_ima = new DWImageBox(m_cr_tit);
		m_tit_ima.setNearAnchor(m_rank_tit, 3, 3, 0, 0);

		// The exit image is anchored to the title and gets an enlarged touch area through
		// setTouchZoomIn(40, 0).
		m_tuichu_ima = new DWImageBox(m_cr_tc);
		m_tuichu_ima.setNearAnchorUn(m_rank_tit, 10, 10, 0, 0);
		m_tuichu_ima.setTouchZoomIn(40, 0);
		m_tuichu_ima.addListener(m_tuichu_lis);

		// 布置m_xbj_bg
		m_xbj_bg = new DWBackground((m_cr_tp_1.getWidth() * 9) + 20, m_rank_frame
				.getShowHeight()
				- ((m_rank_tit.getShowHeight() - 20) + m_cr_tp_2.getHeight())
				- 15 );
		// The backdrop is nine tab images wide plus 20, and as tall as the frame less the title
		// overlap, one tab height and 15. It is centred horizontally in the frame. Example:
		// 60-pixel tab images give a width of 560.
		m_xbj_bg.setNearAnchor(m_rank_frame, 20, 20,
				(m_rank_frame.getShowWidth() - m_xbj_bg.getShowWidth())
						/ 2, m_cr_tp_2.getHeight()
						+ (m_rank_tit.getShowHeight() - 20) + 8);
		// 布置tabControl
		m_tabcontrol = new DWTabControl(m_cr_tp_1, m_cr_tp_2, m_cr_tp_1
				.getWidth()
				* 9 + 10, m_cr_tp_2.getHeight() + m_xbj_bg.getShowHeight()
				- 10);
		// The tab control is 10 narrower than the backdrop and one tab height taller, less 10. It
		// is centred on the backdrop and offset by minus one tab height.
		m_tabcontrol.setNearAnchor(m_xbj_bg, 20, 20,
				(m_xbj_bg.getShowWidth() - m_tabcontrol.getShowWidth())
						/ 2, -m_cr_tp_2.getHeight());
		m_tabcontrol.addListener(m_tabcontrol_lis);

		// Per-tab arrays, all sized by the ten tab names, so tab index i selects the controls of
		// page i everywhere else in the class.
		m_page_text_1 = new DWLabel[m_stringname_1.length];
		m_page_text_2 = new DWLabel[m_stringname_1.length];
		m_page_text_3 = new DWTextbox[m_stringname_1.length];
		m_first_text_2 = new DWTextbox[m_stringname_1.length];
		m_first_text_3 = new DWTextbox[m_stringname_1.length];
		m_second_text_2 = new DWTextbox[m_stringname_1.length];
		m_third_text_2 = new DWTextbox[m_stringname_1.length];
		m_second_text_3 = new DWTextbox[m_stringname_1.length];
		m_third_text_3 = new DWTextbox[m_stringname_1.length];
		// Used only for measuring. m_instead supplies one text-box height for the row count below,
		// and wide is the width of the glyph 国, the unit of the fixed-width columns.
		DWTextbox m_instead = new DWTextbox("只是作为取高度的textbox");
		float wide = DWFont.getDefaultFont().stringWidth("国");

		// Rows per tab: the tab control height minus the tab image height, the page-button height,
		// one text-box height and 25 in margins, divided by the row height. Example: (400 − 60 −
		// 40 − 30 − 25) / 26 = 245 / 26 = 9 rows.
		m_textbox_2 = new DWLabel[m_stringname_1.length][(m_tabcontrol
				.getShowHeight()
				- m_cr_tp_1.getHeight() - 10 - m_cr_fanye_1.getHeight()
				- m_instead.getShowHeight() - 5 - 10)
				/ m_lb.getShowHeight()][4];
		m_listbox = new DWListbox[m_stringname_1.length];
		// The same row count, giving one VIP icon slot per pooled row.
		m_vip_ima = new DWImageBox[m_stringname_1.length][(m_tabcontrol
				.getShowHeight()
				- m_cr_tp_1.getHeight() - 10 - m_cr_fanye_1.getHeight()
				- m_instead.getShowHeight() - 5 - 10)
				/ m_lb.getShowHeight()];
		m_tp = new DWTabPage[m_stringname_1.length];

		m_xxbj_bg_1 = new DWBackground[m_stringname_1.length];
		m_xxbj_bg_2 = new DWBackground[m_stringname_1.length];
		m_xxbj_bg_3 = new DWBackground[m_stringname_1.length];
		// Each iteration builds one tab page completely and adds it to the tab control last, so
		// tab order equals index order in m_stringname_1.
		for (int m_tp_index = 0; m_tp_index < m_stringname_1.length; m_tp_index++) {
			// 布置TabPage
			m_tp[m_tp_index] = new DWTabPage();
			m_tp[m_tp_index].setName(m_stringname_1[m_tp_index]);

			// Tabs 7 and 8, the two tabs with four-character names, use font 18.
			if (m_tp_index == 7 || m_tp_index == 8) {
				m_tp[m_tp_index].setFont(DWFont.getFont(18));
			}

			// 布置m_xxbj_bg_1
			m_xxbj_bg_1[m_tp_index] = new DWBackground(m_cr_xxbj,
					(m_xbj_bg.getShowWidth() - m_cr_fanye_1.getWidth() * 2
							- 20)
							/ 2, (m_xbj_bg.getShowHeight() - 20) / 2);
			// The block is half of the backdrop width left after two page buttons and 20, and half
			// the backdrop height less 20. Example: width 560 with 40-pixel buttons gives (560 −
			// 80 − 20) / 2 = 230.
			m_xxbj_bg_1[m_tp_index].setNearAnchor(m_tp[m_tp_index],
					20, 20, 0,
					10);
			m_tp[m_tp_index].addControls(m_xxbj_bg_1[m_tp_index]);

			// 布置第一个文字
			// 光环
			m_first_ima = new DWImageBox(m_cr_first);
			m_first_ima.setNearAnchor(m_xxbj_bg_1[m_tp_index],
					20, 20, 20, 10);
			m_tp[m_tp_index].addControls(m_first_ima);

			// 冠军
			m_first_text_1 = new DWTextbox("<mark c=FFBB11>冠军</mark>");
			m_first_text_1.setNearAnchor(m_first_ima,
					36, 40, 20,
					0);
			m_tp[m_tp_index].addControls(m_first_text_1);

			// 那一方名字
			m_first_text_2[m_tp_index] = new DWTextbox("",
					m_xxbj_bg_1[m_tp_index].getShowWidth() / 2, m_xxbj_bg_1[m_tp_index].getShowHeight()-m_first_ima.getShowHeight()
							- 10-5);
			// The entry text is half the block wide and as tall as the block less the emblem image
			// height and 15.
			m_first_text_2[m_tp_index].setNearAnchor(m_xxbj_bg_1[m_tp_index],
					36, 36,
					0 + 3, 0);
			m_tp[m_tp_index].addControls(m_first_text_2[m_tp_index]);
			// Touch stays off until Update writes an entry, so tapping an empty podium does
			// nothing.
			m_first_text_2[m_tp_index].setTouch(false);
			m_first_text_2[m_tp_index].addListener(m_first_text_2_lis);

			// 那一方VIP
			m_first_text_3[m_tp_index] = new DWTextbox("Vip10");
			// Created hidden. Update replaces the text with Vip plus the level and shows it only
			// when the level is above 0.
			m_first_text_3[m_tp_index].setShow(false);
			m_first_text_3[m_tp_index].setNearAnchor(m_xxbj_bg_1[m_tp_index],
					24, 24, 0,
					0);
			m_tp[m_tp_index].addControls(m_first_text_3[m_tp_index]);

			// 布置m_xxbj_bg_2
			m_xxbj_bg_2[m_tp_index] = new DWBackground(m_cr_xxbj,
					m_xxbj_bg_1[m_tp_index].getShowWidth() / 2,
					m_xxbj_bg_1[m_tp_index].getShowHeight());
			// Second block: half the width of the first block and its full height.
			m_xxbj_bg_2[m_tp_index].setNearAnchor(m_xxbj_bg_1[m_tp_index],
					20, 36, 0,
					0);
			m_tp[m_tp_index].addControls(m_xxbj_bg_2[m_tp_index]);

			// 布置第二个文字
			// 光环
			m_second_ima = new DWImageBox(m_cr_third);
			m_second_ima.setNearAnchor(m_xxbj_bg_2[m_tp_index],
					20, 20, 20,
					10);
			m_tp[m_tp_index].addControls(m_second_ima);

			// 亚军
			m_second_text_1 = new DWTextbox("<mark c=FFBB11>亚军</mark>");
			m_second_text_1.setNearAnchor(m_second_ima,
					36, 40,
					10, 0);
			m_tp[m_tp_index].addControls(m_second_text_1);

			// 那一方名字
			m_second_text_2[m_tp_index] = new DWTextbox("",
					m_xxbj_bg_2[m_tp_index].getShowWidth(),
					m_xxbj_bg_2[m_tp_index].getShowHeight()
							- m_second_ima.getShowHeight() - 10-5);
			// The second-place text spans its block's full width; the first-place text takes only
			// half of its own block.
			m_second_text_2[m_tp_index].setNearAnchor(m_xxbj_bg_2[m_tp_index],
					36, 36,
					0+3, 0);
			m_tp[m_tp_index].addControls(m_second_text_2[m_tp_index]);
			m_second_text_2[m_tp_index].setTouch(false);
			m_second_text_2[m_tp_index].addListener(m_second_text_2_lis);

			// 那一方VIP
			m_second_text_3[m_tp_index] = new DWTextbox("Vip10");
			m_second_text_3[m_tp_index].setShow(false);
			m_second_text_3[m_tp_index].setNearAnchor(m_xxbj_bg_2[m_tp_index],
					24, 24, 0,
					0);
			m_tp[m_tp_index].addControls(m_second_text_3[m_tp_index]);
			// 布置m_xxbj_bg_3
			m_xxbj_bg_3[m_tp_index] = new DWBackground(m_cr_xxbj, m_xxbj_bg_1[m_tp_index]
					.getShowWidth()
					- m_xxbj_bg_2[m_tp_index].getShowWidth(), m_xxbj_bg_1[m_tp_index].getShowHeight());
			// The third block takes the rest of the first block's width, so the two halves add up
			// even when that width is odd. Example: 231 splits into 115 and 116.
			m_xxbj_bg_3[m_tp_index].setNearAnchor(m_xxbj_bg_2[m_tp_index],
					20, 24, 0, 0);
			m_tp[m_tp_index].addControls(m_xxbj_bg_3[m_tp_index]);

			// 布置第三个文字
			// 光环
			m_third_ima = new DWImageBox(m_cr_second);
			m_third_ima.setNearAnchor(m_xxbj_bg_3[m_tp_index],
					20, 20, 20,
					10);
			m_tp[m_tp_index].addControls(m_third_ima);

			// 季军
			m_third_text_1 = new DWTextbox("<mark c=FFBB11>季军</mark>");
			m_third_text_1.setNearAnchor(m_third_ima,
					36, 40,
					10, 0);
			m_tp[m_tp_index].addControls(m_third_text_1);

			// 那一方名字
			m_third_text_2[m_tp_index] = new DWTextbox("",
					m_xxbj_bg_3[m_tp_index].getShowWidth(),
					m_xxbj_bg_3[m_tp_index].getShowHeight()
							- m_third_ima.getShowHeight() - 10-5);
			m_third_text_2[m_tp_index].setNearAnchor(m_xxbj_bg_3[m_tp_index],
					36, 36,
					0+3, 0);
			m_tp[m_tp_index].addControls(m_third_text_2[m_tp_index]);
			m_third_text_2[m_tp_index].setTouch(false);
			m_third_text_2[m_tp_index].addListener(m_third_text_2_lis);

			// 那一方VIP
			m_third_text_3[m_tp_index] = new DWTextbox("Vip10");
			m_third_text_3[m_tp_index].setShow(false);
			m_third_text_3[m_tp_index].setNearAnchor(m_xxbj_bg_3[m_tp_index],
					24, 24, 0,
					0);
			m_tp[m_tp_index].addControls(m_third_text_3[m_tp_index]);

			// 动画人物
			if (m_tp_index != 1 && m_tp_index != 8) {
				// The family tabs get no figure. Every other tab, 婚姻 included, gets one that shows
				// m_role until a recv handler sets the lead role's animation, and every figure
				// shares m_lis.
				m_role_animation[m_tp_index] = new DWAnimationBox(m_role);
				m_role_animation[m_tp_index].setNearAnchor(
						m_xxbj_bg_1[m_tp_index], 10,
						10, -50, 0);
				m_tp[m_tp_index].addControls(m_role_animation[m_tp_index]);
				m_role_animation[m_tp_index].addListener(m_lis);
			}

			// 与下面的Item约束
			m_textbox_1 = new DWLabel[4];
			for (int m_label_index = 0; m_label_index < 4; m_label_index++) {
				m_textbox_1[m_label_index] = new DWLabel(
						m_stringname_2[m_tp_index][m_label_index]);
				m_textbox_1[m_label_index].setBackgroundColor(0x123456);
				m_textbox_1[m_label_index].setTextColor(0xFFEBE1C4);
				// Tabs 1, 4, 8 and 9 have their own schemes; the else branch holds the default
				// used by tabs 0, 2, 3, 5, 6 and 7.
				if (m_tp_index == 1 || m_tp_index == 4 || m_tp_index == 8
						|| m_tp_index == 9) {
					if (m_tp_index == 4) {
						if (m_label_index == 0) {
							// Tab 4 has two 6-glyph columns and two halves of the rest. Column 0
							// is narrowed by the VIP icon width and the gap before column 1 is
							// widened by the same amount. Example: W 420, glyph 20, icon 20 gives
							// 70, gap 20, 120, 120, 90.
							m_textbox_1[m_label_index].setShowWideHigh(
									((m_tabcontrol.getShowWidth()
											- m_xxbj_bg_1[m_tp_index]
													.getShowWidth() - 10 - ((int) wide) * 12) / 2)
											- m_cr_vip[0].getWidth(),
									m_textbox_1[m_label_index]
											.getShowHeight());
						} else if (m_label_index == 1) {
							m_textbox_1[m_label_index].setShowWideHigh(
									((int) wide) * 6,
									m_textbox_1[m_label_index]
											.getShowHeight());
						} else if (m_label_index == 2) {
							m_textbox_1[m_label_index].setShowWideHigh(
									((int) wide) * 6,
									m_textbox_1[m_label_index]
											.getShowHeight());
						} else if (m_label_index == 3) {
							m_textbox_1[m_label_index].setShowWideHigh(
									((m_tabcontrol.getShowWidth()
											- m_xxbj_bg_1[m_tp_index]
													.getShowWidth() - 10 - ((int) wide) * 12) / 2),
									m_textbox_1[m_label_index]
											.getShowHeight());
						}
						if (m_label_index == 0) {
							m_textbox_1[m_label_index].setNearAnchor(
									m_xxbj_bg_1[m_tp_index],
									20,
									24, 10, 0);
						} else if (m_label_index == 1) {
							m_textbox_1[m_label_index].setNearAnchor(
									m_textbox_1[m_label_index - 1],
									20,
									24, m_cr_vip[0]
											.getWidth(), 0);
						} else if (m_label_index == 2) {
							m_textbox_1[m_label_index].setNearAnchor(
									m_textbox_1[m_label_index - 1],
									20,
									24, 0, 0);
						} else if (m_label_index == 3) {
							m_textbox_1[m_label_index].setNearAnchor(
									m_textbox_1[m_label_index - 1],
									20,
									24, 0, 0);
						}
					} else if (m_tp_index == 1 || m_tp_index == 8) {
						// Family tabs: the name column is 6 glyphs and the other three are (W − 6
						// glyphs) / 3 each, with no VIP gap because family packets carry no VIP
						// value. Example: W 420, glyph 20 gives 100, 120, 100, 100.
						if (m_label_index == 1) {
							m_textbox_1[m_label_index].setShowWideHigh(
									((int) wide) * 6,
									m_textbox_1[m_label_index]
											.getShowHeight());
						} else {
							m_textbox_1[m_label_index]
									.setShowWideHigh(
											((m_tabcontrol
													.getShowWidth()
													- m_xxbj_bg_1[m_tp_index]
															.getShowWidth() - 10 - ((int) wide) * 6) / 3),
											m_textbox_1[m_label_index]
													.getShowHeight());
						}

						m_textbox_1[m_label_index]
								.setName(m_stringname_2[m_tp_index][m_label_index]);
						if (m_label_index == 0) {
							m_textbox_1[m_label_index].setNearAnchor(
									m_xxbj_bg_1[m_tp_index],
									20,
									24, 10, 0);
						} else {
							m_textbox_1[m_label_index].setNearAnchor(
									m_textbox_1[m_label_index - 1],
									20,
									24, 0, 0);
						}
					} else if (m_tp_index == 9) {
						// 婚姻 uses the same widths as tab 4 but without the VIP narrowing. Example:
						// W 420, glyph 20 gives 90, 120, 120, 90.
						if (m_label_index == 0) {
							m_textbox_1[m_label_index].setShowWideHigh(
									((m_tabcontrol.getShowWidth()
											- m_xxbj_bg_1[m_tp_index]
													.getShowWidth() - 10 - ((int) wide) * 12) / 2),
									m_textbox_1[m_label_index].getShowHeight());
						} else if (m_label_index == 1) {
							m_textbox_1[m_label_index].setShowWideHigh(((int) wide
									) * 6, m_textbox_1[m_label_index].getShowHeight());
						} else if (m_label_index == 2) {
							m_textbox_1[m_label_index].setShowWideHigh(((int) wide
									) * 6, m_textbox_1[m_label_index].getShowHeight());
						} else if (m_label_index == 3) {
							m_textbox_1[m_label_index].setShowWideHigh(
									((m_tabcontrol.getShowWidth()
											- m_xxbj_bg_1[m_tp_index]
													.getShowWidth() - 10 - ((int) wide) * 12) / 2),
									m_textbox_1[m_label_index].getShowHeight());
						}

						if (m_label_index == 0) {
							m_textbox_1[m_label_index].setNearAnchor(
									m_xxbj_bg_1[m_tp_index],
									20,
									24, 10, 0);
						} else if (m_label_index == 1) {
							m_textbox_1[m_label_index].setNearAnchor(
									m_textbox_1[m_label_index - 1],
									20,
									24, 0, 0);
						} else if (m_label_index == 2) {
							m_textbox_1[m_label_index].setNearAnchor(
									m_textbox_1[m_label_index - 1],
									20,
									24, 0, 0);
						} else if (m_label_index == 3) {
							m_textbox_1[m_label_index].setNearAnchor(
									m_textbox_1[m_label_index - 1],
									20,
									24, 0, 0);
						}
					}
				} else {
					// Default scheme: the name column is 6 glyphs and the others are (W − 6
					// glyphs) / 3. The icon width is taken from column 0 and given to the gap
					// before column 1. Example: W 420, glyph 20, icon 20 gives 80, gap 20, 120,
					// 100, 100, summing to 420.
					if (m_label_index == 0) {
						m_textbox_1[m_label_index]
								.setShowWideHigh(
										((m_tabcontrol.getShowWidth()
												- m_xxbj_bg_1[m_tp_index]
														.getShowWidth() - 10 - ((int) wide) * 6) / 3)
												- m_cr_vip[0].getWidth(),
										m_textbox_1[m_label_index]
												.getShowHeight());
					} else if (m_label_index == 1) {
						m_textbox_1[m_label_index]
								.setShowWideHigh(
										((int) wide) * 6,
										m_textbox_1[m_label_index]
												.getShowHeight());
					} else if (m_label_index == 2) {
						m_textbox_1[m_label_index]
								.setShowWideHigh(
										((m_tabcontrol.getShowWidth()
												- m_xxbj_bg_1[m_tp_index]
														.getShowWidth() - 10 - ((int) wide) * 6) / 3),
										m_textbox_1[m_label_index]
												.getShowHeight());
					} else if (m_label_index == 3) {
						m_textbox_1[m_label_index]
								.setShowWideHigh(
										((m_tabcontrol.getShowWidth()
												- m_xxbj_bg_1[m_tp_index]
														.getShowWidth() - 10 - ((int) wide) * 6) / 3),
										m_textbox_1[m_label_index]
												.getShowHeight());
					}

					if (m_label_index == 0) {
						m_textbox_1[m_label_index].setNearAnchor(
								m_xxbj_bg_1[m_tp_index],
								20,
								24, 10, 0);
					} else if (m_label_index == 1) {
						m_textbox_1[m_label_index].setNearAnchor(
								m_textbox_1[m_label_index - 1],
								20,
								24,
								m_cr_vip[0].getWidth(), 0);
					} else if (m_label_index == 2) {
						m_textbox_1[m_label_index].setNearAnchor(
								m_textbox_1[m_label_index - 1],
								20,
								24, 0, 0);
					} else if (m_label_index == 3) {
						m_textbox_1[m_label_index].setNearAnchor(
								m_textbox_1[m_label_index - 1],
								20,
								24, 0, 0);
					}

				}

				m_tp[m_tp_index].addControls(m_textbox_1[m_label_index]);
			}
			// 建立列表框

			m_listbox[m_tp_index] = new DWListbox(m_tabcontrol.getShowWidth()
					- m_xxbj_bg_1[m_tp_index].getShowWidth() - 10, m_tabcontrol
					.getShowHeight()
					- m_cr_tp_1.getHeight()
					- 10
					- m_cr_fanye_1.getHeight()
					- m_textbox_1[0].getShowHeight() - 5 - 10);
			// Every tab except 婚姻 gets the row-tap listener and a background rect. On 婚姻 the rows
			// open no menu, and its podium texts are set untouchable again here.
			if (m_tp_index != 9) {
				m_listbox[m_tp_index].addListener(m_list_lsi);
				m_listbox[m_tp_index].setShowBackgroundRect(true);
			} else if (m_tp_index == 9) {
				m_listbox[m_tp_index].setShowBackgroundRect(false);
				m_first_text_2[9].setTouch(false);
				m_second_text_2[9].setTouch(false);
				m_third_text_2[9].setTouch(false);
			}
			// The list box is anchored under header 0 with a 5-pixel offset, and its height
			// already subtracts that header's height.
			m_listbox[m_tp_index].setNearAnchor(m_textbox_1[0],
					20, 36, 0, 5);
			m_tp[m_tp_index].addControls(m_listbox[m_tp_index]);

			// 建立页面DWTextboxs
			m_page_text_3[m_tp_index] = new DWTextbox("/");
			// The "/" separator is anchored to the list box, offset by half the difference between
			// the page-button height and its own height, plus 10. The page labels and buttons hang
			// off it.
			m_page_text_3[m_tp_index].setNearAnchor(m_listbox[m_tp_index],
					17, 33, 0,
					(m_cr_fanye_1.getHeight() - m_page_text_3[m_tp_index].getShowHeight()) / 2 + 10);
			m_tp[m_tp_index].addControls(m_page_text_3[m_tp_index]);

			DWLabel m_l = new DWLabel("1");
			m_page_text_1[m_tp_index] = new DWLabel("1");
			// Both page labels are four times the width of a "1" label, wide enough for a
			// four-digit page number.
			m_page_text_1[m_tp_index].setShowWideHigh(
					m_l.getShowWidth() * 4,
					m_page_text_1[m_tp_index].getShowHeight());
			m_page_text_1[m_tp_index].setBackgroundColor(0x123456);
			m_page_text_1[m_tp_index].setNearAnchor(m_page_text_3[m_tp_index],
					10, 6, 0, 0);
			m_tp[m_tp_index].addControls(m_page_text_1[m_tp_index]);

			// Starts at "1", like the current page, until a reply with a non-zero total replaces
			// it.
			m_page_text_2[m_tp_index] = new DWLabel("1");
			m_page_text_2[m_tp_index].setBackgroundColor(0x123456);
			m_page_text_2[m_tp_index].setNearAnchor(m_page_text_3[m_tp_index],
					6, 10, 0, 0);
			m_page_text_2[m_tp_index].setShowWideHigh(
					m_l.getShowWidth() * 4,
					m_page_text_1[m_tp_index].getShowHeight());
			m_tp[m_tp_index].addControls(m_page_text_2[m_tp_index]);

			// 翻页按钮
			m_fy_left = new DWImageBox(m_cr_fanye_1);
			// The page buttons are anchored to the labels and get a 20 by 20 touch enlargement.
			// Every tab's pair shares the same two listeners.
			m_fy_left.setNearAnchor(m_page_text_1[m_tp_index],
					10, 6, -5, 0);
			m_fy_left.addListener(m_fy_left_lis);
			m_fy_left.setTouchZoomIn(20, 20);
			m_tp[m_tp_index].addControls(m_fy_left);

			m_fy_right = new DWImageBox(m_cr_fanye_2);
			m_fy_right.setNearAnchor(m_page_text_2[m_tp_index],
					6, 10, 5, 0);
			m_fy_right.addListener(m_fy_right_lis);
			m_fy_right.setTouchZoomIn(20, 20);
			m_tp[m_tp_index].addControls(m_fy_right);

			// Builds the pooled rows: as many as the list box height divided by the row height.
			// This matches the row count sent in every request, so a full page fills every row and
			// nothing is added or removed later.
			for (int m_lsi_index = 0; m_lsi_index < m_listbox[m_tp_index]
					.getShowHeight()
					/ m_lb.getShowHeight(); m_lsi_index++) {
				DWListSubItem m_lsi = new DWListSubItem();
				// Autosize is off, so every row is exactly the list box width and one m_lb height.
				m_lsi.setAutoWideHigh(false);
				m_lsi.setShowWideHigh(m_listbox[m_tp_index].getShowWidth(),
						m_lb.getShowHeight());

				for (int m_textbox_index = 0; m_textbox_index < 4; m_textbox_index++) {
					// Cell widths follow the header schemes but use the list box width. That width
					// equals W, so the cells line up under their headers.
					if (m_tp_index == 1 || m_tp_index == 4 || m_tp_index == 8
							|| m_tp_index == 9) {
						if (m_tp_index == 4) {
							if (m_textbox_index == 0) {
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index] = new DWLabel(
										"");
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setShowWideHigh(
												((m_listbox[m_tp_index]
														.getShowWidth() - ((int) wide) * 12) / 2)
														- m_cr_vip[0]
																.getWidth(),
												m_lb.getShowHeight());
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setNearAnchor(
												m_lsi,
												20,
												20, 0, 0);
							} else if (m_textbox_index == 1) {
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index] = new DWLabel(
										"");
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setShowWideHigh(
												((int) wide) * 6,
												m_lb.getShowHeight());
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setNearAnchor(
												m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index - 1],
												20,
												24,
												m_cr_vip[0].getWidth(), 0);
							} else if (m_textbox_index == 2) {
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index] = new DWLabel(
										"");
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setShowWideHigh(
												((int) wide) * 6,
												m_lb.getShowHeight());
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setNearAnchor(
												m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index - 1],
												20,
												24, 0, 0);
							} else if (m_textbox_index == 3) {
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index] = new DWLabel(
										"");
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setShowWideHigh(
												((m_listbox[m_tp_index]
														.getShowWidth() - ((int) wide) * 12) / 2),
												m_lb.getShowHeight());
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setNearAnchor(
												m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index - 1],
												20,
												24, 0, 0);
							}
						} else if (m_tp_index == 1 || m_tp_index == 8) {
							if (m_textbox_index == 0) {
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index] = new DWLabel(
										"");
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setShowWideHigh(
												((m_listbox[m_tp_index]
														.getShowWidth() - ((int) wide) * 6) / 3),
												m_lb.getShowHeight());
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setNearAnchor(
												m_lsi,
												20,
												20, 0, 0);
							} else if (m_textbox_index == 1) {
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index] = new DWLabel(
										"");
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setShowWideHigh(
												((int) wide) * 6,
												m_lb.getShowHeight());
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setNearAnchor(
												m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index - 1],
												20,
												24, 0, 0);
							} else {
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index] = new DWLabel(
										"");
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setShowWideHigh(
												((m_listbox[m_tp_index]
														.getShowWidth() - ((int) wide) * 6) / 3),
												m_lb.getShowHeight());
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setNearAnchor(
												m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index - 1],
												20,
												24, 0, 0);
							}
						} else if (m_tp_index == 9) {
							if (m_textbox_index == 0) {
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index] = new DWLabel(
										"");
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setShowWideHigh(
												((m_listbox[m_tp_index]
														.getShowWidth() - ((int) wide) * 12) / 2),
												m_lb.getShowHeight());
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setNearAnchor(
												m_lsi,
												20,
												20, 0, 0);
							} else if (m_textbox_index == 1) {
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index] = new DWLabel(
										"");
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setShowWideHigh(
												((int) wide) * 6,
												m_lb.getShowHeight());
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setNearAnchor(
												m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index - 1],
												20,
												24, 0, 0);
							} else if (m_textbox_index == 2) {
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index] = new DWLabel(
										"");
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setShowWideHigh(
												((int) wide) * 6,
												m_lb.getShowHeight());
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setNearAnchor(
												m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index - 1],
												20,
												24, 0, 0);
							} else if (m_textbox_index == 3) {
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index] = new DWLabel(
										"");
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setShowWideHigh(
												((m_listbox[m_tp_index]
														.getShowWidth() - ((int) wide) * 12) / 2),
												m_lb.getShowHeight());
								m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
										.setNearAnchor(
												m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index - 1],
												20,
												24, 0, 0);
							}
						}
					} else {
						if (m_textbox_index == 0) {
							m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index] = new DWLabel(
									"");
							m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
									.setShowWideHigh(
											((m_listbox[m_tp_index]
													.getShowWidth() - ((int) wide) * 6) / 3)
													- m_cr_vip[0].getWidth(),
											m_lb.getShowHeight());
							m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
									.setNearAnchor(m_lsi,
											20,
											20, 0, 0);
						} else if (m_textbox_index == 1) {
							m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index] = new DWLabel(
									"");
							m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
									.setShowWideHigh(((int) wide) * 6,
											m_lb.getShowHeight());
							m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
									.setNearAnchor(
											m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index - 1],
											20,
											24, m_cr_vip[0].getWidth(), 0);
						} else {
							m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index] = new DWLabel(
									"");
							m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
									.setShowWideHigh(
											((m_listbox[m_tp_index]
													.getShowWidth() - ((int) wide) * 6) / 3),
											m_lb.getShowHeight());
							m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
									.setNearAnchor(
											m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index - 1],
											20,
											24, 0, 0);
						}
					}

					m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]
							.setBackgroundColor(0x123456);

					m_lsi.addControls(m_textbox_2[m_tp_index][m_lsi_index][m_textbox_index]);
				}

				// The VIP icon is anchored to the name cell and starts hidden. Update swaps in the
				// image for the row's level.
				m_vip_ima[m_tp_index][m_lsi_index] = new DWImageBox(m_cr_vip[0]);
				m_vip_ima[m_tp_index][m_lsi_index].setNearAnchor(
						m_textbox_2[m_tp_index][m_lsi_index][1],
						10, 6,
						0, 0);
				m_vip_ima[m_tp_index][m_lsi_index].setShow(false);
				m_lsi.addControls(m_vip_ima[m_tp_index][m_lsi_index]);
				// 向列表框添加SubListItem
				m_listbox[m_tp_index].addSubItem(m_lsi);

			}
			// Registering the page here, after all its controls, keeps tab order equal to index
			// order.
			m_tabcontrol.addTabPage(m_tp[m_tp_index]);
		}
		m_rank_frame.addControl(m_rank_tit);// 添加标题
		m_rank_frame.addControl(m_tit_ima);
		m_rank_frame.addControl(m_tuichu_ima);
		m_rank_frame.addControl(m_xbj_bg);
		m_rank_frame.addControl(m_tabcontrol);	
		// The frame is registered only after every child has been added.
		DWControlsManager.getInstance().addControl(m_rank_frame);

		// Initial load: page 0 of tab 0, with that tab's row count. m_index_size is not set here,
		// unlike in the tab and page listeners.
		DWGameManager
				.getInstance()
				.getSendMessage()
				.sendRankingList((byte) 0, (short) 0,
						(short) (m_listbox[0].getShowHeight() / m_lb.getShowHeight()));
	}

	/**
	 * Loads every bitmap the layout and menus use. It must run before open(), since Rank() reads
	 * sizes from these bitmaps.
	 */
	@Override
	public void init() {
		m_cr_xxbj = UIWindows.createImage("/img/newui/beibaobj_1.gnp");
		m_cr_tit = UIWindows.createImage("/img/newui/paihaungbang_1.gnp");
		m_cr_tp_1 = UIWindows.createImage("/img/newui/biaoqianye_1.gnp");
		m_cr_tp_2 = UIWindows.createImage("/img/newui/biaoqianye_2.gnp");
		m_cr_but = UIWindows.createImage("/img/newui/anniu_6.gnp");
		m_cr_but_1 = UIWindows.createImage("/img/newui/anniu_6ax.gnp");
		m_cr_fanye_1 = UIWindows.createImage("/img/newui/haoyoufyan_2.gnp");
		m_cr_fanye_2 = UIWindows.createImage("/img/newui/haoyoufyan_1.gnp");
		m_cr_tc = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		
		m_cr_first = UIWindows.createImage("/img/newui/paimingwg_3.gnp");
		m_cr_second = UIWindows.createImage("/img/newui/paimingwg_1.gnp");
		m_cr_third = UIWindows.createImage("/img/newui/paimingwg_2.gnp");
		m_cr_vip[0] = UIWindows.createImage("/img/newui/vip_1.gnp");
		m_cr_vip[1] = UIWindows.createImage("/img/newui/vip_2.gnp");
		m_cr_vip[2] = UIWindows.createImage("/img/newui/vip_3.gnp");
		m_cr_vip[3] = UIWindows.createImage("/img/newui/vip_4.gnp");
		m_cr_vip[4] = UIWindows.createImage("/img/newui/vip_5.gnp");
		m_cr_vip[5] = UIWindows.createImage("/img/newui/vip_6.gnp");
		
		
		m_cr_zhenying[0] = UIWindows.createImage("/img/newui/tianji_1.gnp");
		m_cr_zhenying[1] = UIWindows.createImage("/img/newui/lingyin_1.gnp");
	}

	// 打开
	@Override
	public void open(byte index) {
		// Opening always rebuilds from scratch through Rank(); the index argument is not used.
		Rank();
	}

	// 关闭
	@Override
	public void close(byte index) {
		// Only index 0 closes. The frame is removed and the rows, podium slots and lead role are
		// released, so the next open starts without old entries. Other indices do nothing.
		switch (index) {
		case 0:
			DWControlsManager.getInstance().removeControl(m_rank_frame);
			releaseRankList();
			releaseSuperRank();
			releaseFirstRole();
			break;
		}
	}

	// 回收
	@Override
	public void dispose() {
	}

	/**
	 * Cleans the shared Resource and drops m_firstRole, so the next page-0 reply builds a new
	 * Role.
	 */
	private void releaseFirstRole(){
		if(m_resource!=null){
			m_resource.clean();
		}
		m_firstRole = null;
	}

	/**
	 * Empties the shared row list; an empty list is left as it is.
	 */
	private void releaseRankList(){
		if(m_rankList!=null&&m_rankList.size()>0){
			m_rankList.clear();
		}
	}

	/**
	 * Nulls all three podium slots, which makes m_lis return early until page 0 arrives again.
	 */
	private void releaseSuperRank(){
		if(m_superranks!=null){
			for(int i=0;i<m_superranks.length;i++){
				m_superranks[i] = null;
			}
		}
	}

	/**
	 * Copies rows 0 to 2 of page 0 into the podium slots. A shorter page fills fewer slots and
	 * leaves the rest as they were; any page other than 0 leaves all slots untouched.
	 */
	private void setSuperRank(int curPage){
		if (curPage == 0) {
			int size = m_rankList.size();
			for (int i = 0; i < size; i++) {
				// The guard stops the copy at three slots, e.g. a 10-row page fills slots 0, 1 and
				// 2 and then breaks.
				if (i < m_superranks.length) {
					m_superranks[i] = null;
					m_superranks[i] = m_rankList.get(i);
				}else{
					break;
				}
			}
		}
	}

	/**
	 * Tab 0 reply. Header: short curPage (0-based), short allPages, short row count. Each row:
	 * long ID, UTF name, int level, byte vocation, byte camp, int VIP, then five UTF strings read
	 * by setFirstRole.
	 */
	public void recvLevelRankingList(DataInputStream dis) {
		try {
			// The unlock runs before any parsing, so it still happens when parsing throws.
			DWGameManager.getInstance().getSendMessage().unlockNetwork(
					1014);
			// Parsing and the UI fill run under this window's monitor, and every recv handler
			// takes the same lock, so two replies cannot interleave in m_rankList. The tap
			// listeners do not take it.
			synchronized (this) {
				// Clearing first means a zero-row reply leaves the list empty rather than holding
				// the previous reply's rows.
				releaseRankList();
				int curPage = dis.readShort();
				Tools.debugPrintln("当前页数：" + curPage);
				int allPages = dis.readShort();
				int curSize = dis.readShort();
				for (int i = 0; i < curSize; i++) {
					Tools.debugPrintln("recvLevelRankingList i=" + i);
					SimpleRole role = new SimpleRole();
					role.m_gameID = dis.readLong();// 获取当前角色id
					role.m_name = dis.readUTF();// 当前角色名
					role.m_grade = dis.readInt();// 角色等级
					role.m_vocations = dis.readByte();// 角色职业
					role.m_camp = dis.readByte(); // 角色阵营
					// vip等级
					role.m_vip = dis.readInt(); 
					
					m_rankList.add(role);
					
					// Called for every row, so the five strings are always consumed and the next
					// row starts at the right byte. Only row 0 of page 0 builds the lead role.
					setFirstRole(dis,curPage,role.m_vocations,i);
				}
				// Must run after all rows are in the list, since it copies rows 0 to 2 by index.
				setSuperRank(curPage);
				// 当前的真实页数
				m_index_page = curPage + 1;
				// 在页签上赋值
				if (allPages!=0) {
					// The labels are left unchanged when allPages is 0, so an empty ranking keeps
					// the page numbers shown before.
					m_page_text_1[0].setName(Integer.toString((curPage + 1)));
					m_page_text_2[0].setName(Integer.toString(allPages));
				}
			
			// On pages after 0, m_firstRole still holds the leader from page 0, so the figure
			// keeps showing the top entry.
			if(m_rankList.size()>=1){
				m_role_animation[0].setAnimation(m_firstRole);
			}

				// curPage goes to Update as the 0-based page used for numbering the rows.
				Update(0,curPage);
				Tools.debugPrintln("m_rankList长度："+m_rankList.size());
			}
		} catch (Exception e) {
			Tools.debug(e);
		}

	}

	/**
	 * 家族列表
	 */
	public void recvFamilyRankingList(DataInputStream dis) {
		// Tab 1 reply. Each row: long family ID, UTF name, int level, byte camp, int members, int
		// member limit. There is no VIP value and there are no trailing strings, so setFirstRole
		// is not called and no figure is touched.
		try {
			DWGameManager.getInstance().getSendMessage().unlockNetwork(1014);
			synchronized (this) {
				// Same clear-then-fill order as the other handlers, so a failed parse leaves only
				// the rows read so far.
				releaseRankList();
				// 当前页数
				int curPage = dis.readShort();
				int allPages = dis.readShort();
				// 当前页面 数量
				int curSize = dis.readShort();
				for (int i = 0; i < curSize; i++) {
					SimpleRole famliy = new SimpleRole();
					// 家族ID
					famliy.m_gameID = dis.readLong();
					// 家族名字
					famliy.m_name = dis.readUTF();
					// 家族等级
					famliy.m_grade = dis.readInt();
					// 家族阵营
					famliy.m_camp = dis.readByte();
					//家族人数
					famliy.m_person = dis.readInt();
					// The limit is shown after the member count as members/limit.
					famliy.m_maxperson = dis.readInt();
					m_rankList.add(famliy);
				}
				// 设置前三名角色
				setSuperRank(curPage);
				/**
				 * 添加当前的页数
				 */
				// 当前的真实页数
				m_index_page = curPage + 1;
				//防止服务器发送数据不正确
				//当总页处为0时
				if(allPages!=0){
				//在页签上赋值
				m_page_text_1[1].setName(Integer.toString(curPage + 1));
				//总页数
				m_page_text_2[1].setName(Integer.toString(allPages));
				}
				// Update case 1 fills the family podium and rows.
				Update(1,curPage);
				Tools.debugPrintln("m_rankList长度："+m_rankList.size());
			}
		} catch (Exception e) {
			Tools.debug(e);
		}
	}

	/**
	 * 财富排行
	 */
	public void recvWealthRankingList(DataInputStream dis) {
		// Tab 2 reply. Each row: long ID, UTF name, long money, int level, byte camp, int VIP,
		// then the five strings. No vocation is read, so setFirstRole gets whatever m_vocations
		// the new SimpleRole holds.
		try {
			DWGameManager.getInstance().getSendMessage().unlockNetwork(1014);
			synchronized (this) {
				releaseRankList();
				int curPage = dis.readShort();
				int allPages = dis.readShort();
				int curSize = dis.readShort();
				for (int i = 0; i < curSize; i++) {
					SimpleRole role = new SimpleRole();
					role.m_gameID = dis.readLong();// 获取当前角色id
					role.m_name = dis.readUTF();// 当前角色名
					// Money is a long, read before the level, which matches the column order 金钱
					// then 等级.
					role.m_money = dis.readLong();
					role.m_grade = dis.readInt();// 角色等级
					role.m_camp = dis.readByte(); // 角色阵营
					role.m_vip = dis.readInt(); // 玩家VIP等级
					m_rankList.add(role);
					// Consumes the row's five strings, and builds the lead role on row 0 of page
					// 0.
					setFirstRole(dis,curPage,role.m_vocations,i);
					
				}
				setSuperRank(curPage);
				// 当前的真实页数
				m_index_page = curPage + 1;
				if(allPages!=0){
				m_page_text_1[2].setName(Integer.toString(curPage + 1));
				m_page_text_2[2].setName(Integer.toString(allPages));
				}
				// The figure on tab 2 is updated only when the page has at least one row.
				if(m_rankList.size()>=1){
					m_role_animation[2].setAnimation(m_firstRole);
				}
				Update(2,curPage);
				Tools.debugPrintln("m_rankList长度："+m_rankList.size());
			}
		} catch (Exception e) {
			Tools.debug(e);
		}
	}

	/**
	 * 蹂躏排行
	 */
	public void recvKillRankingList(DataInputStream dis) {
		// Tab 3 reply. An int kill count follows the name, then level, camp, VIP and the five
		// strings.
		try {
			DWGameManager.getInstance().getSendMessage().unlockNetwork(1014);
			synchronized (this) {
				releaseRankList();
				int curPage = dis.readShort();
				int allPages = dis.readShort();
				int curSize = dis.readShort();
				for (int i = 0; i < curSize; i++) {
					SimpleRole role = new SimpleRole();
					role.m_gameID = dis.readLong();// 获取当前角色id
					role.m_name = dis.readUTF();// 当前角色名
					// Stored as int; Update formats it with Tools.getMoney like the other counts.
					role.m_kill = dis.readInt();// 当前击杀数量 
					role.m_grade = dis.readInt();// 角色等级
					role.m_camp = dis.readByte(); // 角色阵营
					role.m_vip = dis.readInt(); // 玩家VIP等级
					m_rankList.add(role);
					setFirstRole(dis,curPage,role.m_vocations,i);
				}
				setSuperRank(curPage);
				// 当前的真实页数
				m_index_page = curPage + 1;
				if(allPages!=0){
				m_page_text_1[3].setName(Integer.toString(curPage + 1));
				m_page_text_2[3].setName(Integer.toString(allPages));
				}
				if(m_rankList.size()>=1){
					m_role_animation[3].setAnimation(m_firstRole);
				}
				Update(3,curPage);
				Tools.debugPrintln("m_rankList长度："+m_rankList.size());
			}
		} catch (Exception e) {
			Tools.debug(e);
		}
	}

	/**
	 * 贡献排行
	 */
	public void recvContrbutionRankingList(DataInputStream dis) {
		// Tab 4 reply. A UTF family name and a long contribution follow the name; there is no
		// level. Then come camp, VIP and the five strings.
		try {
			DWGameManager.getInstance().getSendMessage().unlockNetwork(1014);
			synchronized (this) {
				releaseRankList();
				int curPage = dis.readShort();
				int allPages = dis.readShort();
				int curSize = dis.readShort();
				for (int i = 0; i < curSize; i++) {
					SimpleRole role = new SimpleRole();
					role.m_gameID = dis.readLong();// 获取当前角色id
					role.m_name = dis.readUTF();// 当前角色名
					// The family name is read per row and shown in column 2 and in the podium
					// text.
					role.m_family = dis.readUTF(); // 家族名称
					role.m_contrbution = dis.readLong(); // 贡献度
					role.m_camp = dis.readByte(); // 角色阵营
					role.m_vip = dis.readInt(); // 玩家VIP等级
					m_rankList.add(role);
					setFirstRole(dis,curPage,role.m_vocations,i);
				}
				setSuperRank(curPage);
				// 当前的真实页数
				m_index_page = curPage + 1;
				if(allPages!=0){
				m_page_text_1[4].setName(Integer.toString(curPage + 1));
				m_page_text_2[4].setName(Integer.toString(allPages));
				}
				if(m_rankList.size()>=1){
					m_role_animation[4].setAnimation(m_firstRole);
				}
				Update(4,curPage);
				Tools.debugPrintln("m_rankList长度："+m_rankList.size());
			}
		} catch (Exception e) {
			Tools.debug(e);
		}
	}

	/**
	 * 战功排行
	 */
	public void recvMilitaryExploitsRankingList(DataInputStream dis) {
		// Tab 5 reply. A long value follows the name, then level, camp, VIP and the five strings.
		try {
			DWGameManager.getInstance().getSendMessage().unlockNetwork(1014);
			synchronized (this) {
				releaseRankList();
				int curPage = dis.readShort();
				int allPages = dis.readShort();
				int curSize = dis.readShort();
				for (int i = 0; i < curSize; i++) {
					SimpleRole role = new SimpleRole();
					role.m_gameID = dis.readLong();// 获取当前角色id
					role.m_name = dis.readUTF();// 当前角色名
					// Read as long; Update passes it through Tools.getMoney for both the podium
					// and column 2.
					role.m_militaryexploits = dis.readLong(); // 战功
					role.m_grade = dis.readInt();// 角色等级
					role.m_camp = dis.readByte(); // 角色阵营
					role.m_vip = dis.readInt(); // 玩家VIP等级
					m_rankList.add(role);
					setFirstRole(dis,curPage,role.m_vocations,i);
				}
				setSuperRank(curPage);
				// 当前的真实页数
				m_index_page = curPage + 1;
				if(allPages!=0){
				m_page_text_1[5].setName(Integer.toString(curPage + 1));
				m_page_text_2[5].setName(Integer.toString(allPages));
				}
				if(m_rankList.size()>=1){
					m_role_animation[5].setAnimation(m_firstRole);
				}
				// Unlike the other handlers, the debug line is printed before Update rather than
				// after it.
				Tools.debugPrintln("战功个数长度："+m_rankList.size());
				Update(5,curPage);
			}
		} catch (Exception e) {
			Tools.debug(e);
		}
	}

	/**
	 * 人气排行
	 */
	public void recvSocialContactRankingList(DataInputStream dis) {
		// Tab 6 reply. An int m_popularity follows the name, then level, camp, VIP and the five
		// strings.
		try {
			DWGameManager.getInstance().getSendMessage().unlockNetwork(1014);
			synchronized (this) {
				releaseRankList();
				int curPage = dis.readShort();
				int allPages = dis.readShort();
				int curSize = dis.readShort();
				for (int i = 0; i < curSize; i++) {
					SimpleRole role = new SimpleRole();
					role.m_gameID = dis.readLong();// 获取当前角色id
					role.m_name = dis.readUTF();// 当前角色名
					// Written by Update as a plain number, without Tools.getMoney.
					role.m_popularity = dis.readInt(); // 人气
					role.m_grade = dis.readInt();// 角色等级
					role.m_camp = dis.readByte(); // 角色阵营
					role.m_vip = dis.readInt(); // 玩家VIP等级
					m_rankList.add(role);
					setFirstRole(dis,curPage,role.m_vocations,i);
				}
				setSuperRank(curPage);
				// 当前的真实页数
				m_index_page = curPage + 1;
				if(allPages!=0){
				m_page_text_1[6].setName(Integer.toString(curPage + 1));
				m_page_text_2[6].setName(Integer.toString(allPages));
				}
				if(m_rankList.size()>=1){
					m_role_animation[6].setAnimation(m_firstRole);
				}
				Update(6,curPage);
				Tools.debugPrintln("m_rankList长度："+m_rankList.size());
			}
		} catch (Exception e) {
			Tools.debug(e);
		}
	}

	/**
	 * 个人竞技排行
	 */
	public void recvIndividualSportsRankingList(DataInputStream dis) {
		// Tab 7 reply. An int m_integral follows the name, then level, camp, VIP and the five
		// strings.
		try {
			DWGameManager.getInstance().getSendMessage().unlockNetwork(1014);
			synchronized (this) {
				releaseRankList();
				int curPage = dis.readShort();
				int allPages = dis.readShort();
				int curSize = dis.readShort();
				for (int i = 0; i < curSize; i++) {
					SimpleRole role = new SimpleRole();
					role.m_gameID = dis.readLong();// 获取当前角色id
					role.m_name = dis.readUTF();// 当前角色名
					// Column 3 in Update, after the level, matching the tab 7 headers.
					role.m_integral = dis.readInt(); // 积分
					role.m_grade = dis.readInt();// 角色等级
					role.m_camp = dis.readByte(); // 角色阵营
					role.m_vip = dis.readInt(); // 玩家VIP等级
					m_rankList.add(role);
					setFirstRole(dis,curPage,role.m_vocations,i);
				}
				setSuperRank(curPage);
				// 当前的真实页数
				m_index_page = curPage + 1;
				if(allPages!=0){
				m_page_text_1[7].setName(Integer.toString(curPage + 1));
				m_page_text_2[7].setName(Integer.toString(allPages));
				}
				if(m_rankList.size()>=1){
					m_role_animation[7].setAnimation(m_firstRole);
				}
				Update(7,curPage);
				Tools.debugPrintln("m_rankList长度："+m_rankList.size());
			}
		} catch (Exception e) {
			Tools.debug(e);
		}
	}

	/**
	 * 家族竞技排行
	 */
	public void recvFamilySportsRankingList(DataInputStream dis) {
		// Tab 8 reply. Each family row: long ID, UTF name, int level, byte camp, int m_integral.
		// There are no trailing strings, so setFirstRole is not called.
		try {
			DWGameManager.getInstance().getSendMessage().unlockNetwork(1014);
			synchronized (this) {
				releaseRankList();
				// 当前页数
				int curPage = dis.readShort();
				int allPages = dis.readShort();
				// 当前页面 数量
				int curSize = dis.readShort();
				for (int i = 0; i < curSize; i++) {
					SimpleRole famliy = new SimpleRole();
					// 家族ID
					famliy.m_gameID = dis.readLong();
					// 家族名字
					famliy.m_name = dis.readUTF();
					// 家族等级
					famliy.m_grade = dis.readInt();
					// 家族阵营
					famliy.m_camp = dis.readByte();
					//家族 积分
					famliy.m_integral = dis.readInt();
					// No VIP value is read, and case 8 in Update shows no VIP icons.
					m_rankList.add(famliy);
				}
				// 设置前三名角色
				setSuperRank(curPage);
				/**
				 * 添加当前的页数
				 */
				// 当前的真实页数
				m_index_page = curPage + 1;
				//防止服务器发送数据不正确
				//当总页处为0时
				if(allPages!=0){
				//在页签上赋值
				m_page_text_1[8].setName(Integer.toString(curPage + 1));
				//总页数
				m_page_text_2[8].setName(Integer.toString(allPages));
				}
				Update(8,curPage);
				Tools.debugPrintln("m_rankList长度："+m_rankList.size());
			}
		} catch (Exception e) {
			Tools.debug(e);
		}
	}

	/**
	 * 婚姻排行
	 */
	public void recvMarriageRankingList(DataInputStream dis) {
		// Tab 9 reply. Each row: long and UTF for m_hasbandID and m_hasbadName, long and UTF for
		// the wife fields, int m_relationShip, byte camp. m_gameID and m_name are not read, and
		// there are no trailing strings.
		try {
			DWGameManager.getInstance().getSendMessage().unlockNetwork(1014);
			synchronized (this) {
				releaseRankList();
				int curPage = dis.readShort();
				int allPages = dis.readShort();
				int curSize = dis.readShort();
				for (int i = 0; i < curSize; i++) {
					SimpleRole couple = new SimpleRole();
					// The ID fields are filled, but the tab 9 list box has no row listener, so
					// nothing here reads them.
					couple.m_hasbandID = dis.readLong();// 获取丈夫ID
					couple.m_hasbadName = dis.readUTF();// 丈夫角色名
					couple.m_wifeID = dis.readLong(); // 妻子ID
					couple.m_wifeName = dis.readUTF(); // 妻子名
					couple.m_relationShip = dis.readInt();// 婚恋度
					couple.m_camp = dis.readByte(); // 阵营
					m_rankList.add(couple);
				}
				// Podium slots hold couples on page 0, but no podium menu opens on tab 9.
				setSuperRank(curPage);
				// 当前的真实页数
				m_index_page = curPage + 1;
				if(allPages!=0){
				m_page_text_1[9].setName(Integer.toString(curPage + 1));
				m_page_text_2[9].setName(Integer.toString(allPages));
				}
				Update(9,curPage);
				Tools.debugPrintln("m_rankList长度："+m_rankList.size());
			}
		} catch (Exception e) {
			Tools.debug(e);
		}
	}

	/**
	 * Writes the page held in m_rankList into tab `success`: the podium on page 1 only, and rows 0
	 * to size − 1 from m_rankList.get(j). Rows are numbered m_index_size × m_page_index + j + 1,
	 * and pooled rows from the list size up to m_index_size are blanked.
	 */
	public void Update(int success,int m_page_index) {
		Tools.debugPrintln("进入"+success+"的刷新方法。");
		// An out-of-range vocation or VIP level throws. The calling recv handler catches and logs
		// it, and the rest of the fill is skipped.
		switch(success)
        {
        case 0:
        {
			
			// An empty list fills no row and touches no podium text; the rows up to m_index_size
			// are blanked below.
			if(m_rankList!=null){
			
				// Podium entries come from m_superranks, which only page 0 refreshes, so later
				// pages leave the podium texts as they are.
				if(m_index_page ==1){
					// The size branches decide how many podium places to fill: 1 fills first
					// place, 2 fills first and second, 3 or more fills all three.
					if(m_rankList.size()==1){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								m_first_text_3[0].setText("Vip"+m_superranks[0].m_vip);
								m_first_text_3[0].setShow(true);
							}
							// Camps 2 and 1 pick mark colours 00fffc and f0480d, the same colours
							// as the row names below. Any other camp leaves the text as it was but
							// still enables touch.
							if(m_superranks[0].m_camp==2){
								m_first_text_2[0].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>`等级：" +  m_superranks[0].m_grade +  "级`职业："+m_zhiye[m_superranks[0].m_vocations-1]);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[0].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>`等级：" +  m_superranks[0].m_grade +  "级`职业："+m_zhiye[m_superranks[0].m_vocations-1]);
							}
							m_first_text_2[0].setTouch(true);
						}
						
						
					}else if(m_rankList.size()==2){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								m_first_text_3[0].setText("Vip"+m_superranks[0].m_vip);
								m_first_text_3[0].setShow(true);
							}
							if(m_superranks[0].m_camp==2){
								m_first_text_2[0].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>`等级：" +  m_superranks[0].m_grade +  "级`职业："+m_zhiye[m_superranks[0].m_vocations-1]);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[0].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>`等级：" +  m_superranks[0].m_grade +  "级`职业："+m_zhiye[m_superranks[0].m_vocations-1]);
							}
							m_first_text_2[0].setTouch(true);
						}
						if(m_superranks[1]!=null){
							if(m_superranks[1].m_vip>0){
								m_second_text_3[0].setText("Vip"+m_superranks[1].m_vip);
								m_second_text_3[0].setShow(true);
							}
							if(m_superranks[1].m_camp==2){
								m_second_text_2[0].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>`等级：" +  m_superranks[1].m_grade +  "级`职业："+m_zhiye[m_superranks[1].m_vocations-1]);
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[0].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>`等级：" +  m_superranks[1].m_grade +  "级`职业："+m_zhiye[m_superranks[1].m_vocations-1]);
							}
							m_second_text_2[0].setTouch(true);
						}
						
					}else if(m_rankList.size()>=3){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								m_first_text_3[0].setText("Vip"+m_superranks[0].m_vip);
								m_first_text_3[0].setShow(true);
							}
							if(m_superranks[0].m_camp==2){
								m_first_text_2[0].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>`等级：" +  m_superranks[0].m_grade +  "级`职业："+m_zhiye[m_superranks[0].m_vocations-1]);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[0].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>`等级：" +  m_superranks[0].m_grade +  "级`职业："+m_zhiye[m_superranks[0].m_vocations-1]);
							}
							m_first_text_2[0].setTouch(true);
						}
						
						if(m_superranks[1]!=null){
							if(m_superranks[1].m_vip>0){
								m_second_text_3[0].setText("Vip"+m_superranks[1].m_vip);
								m_second_text_3[0].setShow(true);
							}
							if(m_superranks[1].m_camp==2){
								m_second_text_2[0].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>`等级：" +  m_superranks[1].m_grade +  "级`职业："+m_zhiye[m_superranks[1].m_vocations-1]);
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[0].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>`等级：" +  m_superranks[1].m_grade +  "级`职业："+m_zhiye[m_superranks[1].m_vocations-1]);
							}
							m_second_text_2[0].setTouch(true);
						}
						
						if(m_superranks[2]!=null){
							if(m_superranks[2].m_vip>0){
								m_third_text_3[0].setText("Vip"+m_superranks[2].m_vip);
								m_third_text_3[0].setShow(true);
							}
							if(m_superranks[2].m_camp==2){
								m_third_text_2[0].setText("<mark c=00fffc>" + m_superranks[2].m_name +  "</mark>`等级：" +  m_superranks[2].m_grade +  "级`职业："+m_zhiye[m_superranks[2].m_vocations-1]);
							}else if(m_superranks[2].m_camp==1){
								m_third_text_2[0].setText("<mark c=f0480d>" + m_superranks[2].m_name +  "</mark>`等级：" +  m_superranks[2].m_grade +  "级`职业："+m_zhiye[m_superranks[2].m_vocations-1]);
							}
							m_third_text_2[0].setTouch(true);
						}
						
					}
				}
				
				// Fills rows 0 to size − 1. Each request asks for exactly the number of pooled
				// rows, so a reply of that size fits the pool.
				for(int j=0;j<m_rankList.size();j++){
					if(m_rankList.get(j)!=null){
						if(m_rankList.get(j).m_vip>0){
							// VIP level v shows m_cr_vip[v − 1], so only levels 1 to 6 index the
							// array.
							m_vip_ima[0][j].setImage(m_cr_vip[m_rankList.get(j).m_vip-1]);
							m_vip_ima[0][j].setShow(true);
						}
						for(int i=0;i<4;i++){
							if(i==0){
								// Example: m_index_size 10, m_page_index 2 and j 4 give rank 25.
								m_textbox_2[0][j][i].setName(Integer.toString((m_index_size*m_page_index)+(j+1)));
								Tools.debugPrintln("mingci:"+(m_index_size*m_page_index)+(j+1));
							}else if(i==1){
								m_textbox_2[0][j][i].setName(m_rankList.get(j).m_name);
								if(m_rankList.get(j).m_camp==2){
									m_textbox_2[0][j][i].setTextColor(0xFF00FFFC);
								}else if(m_rankList.get(j).m_camp==1){
									m_textbox_2[0][j][i].setTextColor(0xFFF0480D);
								}
							}else if(i==2){
								m_textbox_2[0][j][i].setName( m_rankList.get(j).m_grade+"");
							}else if(i==3){
								// The vocation is indexed like the podium text, vocation 1 to 3
								// giving entries 0 to 2.
								m_textbox_2[0][j][i].setName(m_zhiye[m_rankList.get(j).m_vocations-1]);
							}
						}
					}
					
				}
				if(m_rankList.size()<m_index_size){
					for(int j=m_rankList.size();j<m_index_size;j++){
						for(int k=0;k<4;k++){
							m_textbox_2[0][j][k].setName("");
						}
						m_vip_ima[0][j].setShow(false);
					}
				}
			}
        }
            break;
        // Family tab: the podium shows level and members/limit. No VIP text or icons are touched,
        // and blanked rows only get empty names.
        case 1:
        	
			 if(m_rankList!=null){
				// The first-page condition relies on m_index_page being set by the family handler
				// just before this call.
				if(m_index_page ==1){
					if(m_rankList.size()==1){
						if(m_superranks[0]!=null){
							
							if(m_superranks[0].m_camp==2){
								m_first_text_2[1].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>`等级：" +  m_superranks[0].m_grade +  "级`人数："+m_superranks[0].m_person+"/"+m_superranks[0].m_maxperson);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[1].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>`等级：" +  m_superranks[0].m_grade +  "级`人数："+m_superranks[0].m_person+"/"+m_superranks[0].m_maxperson);
							}
							m_first_text_2[1].setTouch(true);
						}
						
						
					}else if(m_rankList.size()==2){
						if(m_superranks[0]!=null){
							
							if(m_superranks[0].m_camp==2){
								m_first_text_2[1].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>`等级：" +  m_superranks[0].m_grade +  "级`人数："+m_superranks[0].m_person+"/"+m_superranks[0].m_maxperson);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[1].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>`等级：" +  m_superranks[0].m_grade +  "级`人数："+m_superranks[0].m_person+"/"+m_superranks[0].m_maxperson);
							}
							m_first_text_2[1].setTouch(true);
						
						
						}
						
						if(m_superranks[1]!=null){
							
							if(m_superranks[1].m_camp==2){
								m_second_text_2[1].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>`等级：" +  m_superranks[1].m_grade +  "级`人数："+m_superranks[1].m_person+"/"+m_superranks[1].m_maxperson);
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[1].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>`等级：" +  m_superranks[1].m_grade +  "级`人数："+m_superranks[1].m_person+"/"+m_superranks[1].m_maxperson);
							}
							m_second_text_2[1].setTouch(true);
						}
						
					}else if(m_rankList.size()>=3){
						if(m_superranks[0]!=null){
							
							if(m_superranks[0].m_camp==2){
								m_first_text_2[1].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>`等级：" +  m_superranks[0].m_grade +  "级`人数："+m_superranks[0].m_person+"/"+m_superranks[0].m_maxperson);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[1].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>`等级：" +  m_superranks[0].m_grade +  "级`人数："+m_superranks[0].m_person+"/"+m_superranks[0].m_maxperson);
							}
							m_first_text_2[1].setTouch(true);
						}
						
						if(m_superranks[1]!=null){
							
							if(m_superranks[1].m_camp==2){
								m_second_text_2[1].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>`等级：" +  m_superranks[1].m_grade +  "级`人数："+m_superranks[1].m_person+"/"+m_superranks[1].m_maxperson);
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[1].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>`等级：" +  m_superranks[1].m_grade +  "级`人数："+m_superranks[1].m_person+"/"+m_superranks[1].m_maxperson);
							}
							m_second_text_2[1].setTouch(true);
						}
						
						if(m_superranks[2]!=null){
							 
							if(m_superranks[2].m_camp==2){
								m_third_text_2[1].setText("<mark c=00fffc>" + m_superranks[2].m_name +  "</mark>`等级：" +  m_superranks[2].m_grade +  "级`人数："+m_superranks[2].m_person+"/"+m_superranks[2].m_maxperson);
							}else if(m_superranks[2].m_camp==1){
								m_third_text_2[1].setText("<mark c=f0480d>" + m_superranks[2].m_name +  "</mark>`等级：" +  m_superranks[2].m_grade +  "级`人数："+m_superranks[2].m_person+"/"+m_superranks[2].m_maxperson);
							}
							m_third_text_2[1].setTouch(true);
							
						}
						
					}
				}
				
				for(int j=0;j<m_rankList.size();j++){
					if(m_rankList.get(j)!=null){
						for(int i=0;i<4;i++){
							if(i==0){
								m_textbox_2[1][j][i].setName(Integer.toString((m_index_size*m_page_index)+(j+1)));
							}else if(i==1){
								m_textbox_2[1][j][i].setName(m_rankList.get(j).m_name);
								if(m_rankList.get(j).m_camp==2){
									m_textbox_2[1][j][i].setTextColor(0xFF00FFFC);
								}else if(m_rankList.get(j).m_camp==1){
									m_textbox_2[1][j][i].setTextColor(0xFFF0480D);
								}
							}else if(i==2){
								m_textbox_2[1][j][i].setName(m_rankList.get(j).m_grade+"");
							}else if(i==3){
								// Members shown as m_person/m_maxperson, e.g. 18/30.
								m_textbox_2[1][j][i].setName(m_rankList.get(j).m_person+"/"+m_rankList.get(j).m_maxperson);
								
							}
						}
					}
				}
				// Blanks the names of rows past the data; there are no VIP icons to hide on this
				// tab.
				if(m_rankList.size()<m_index_size){
					for(int j=m_rankList.size();j<m_index_size;j++){
						for(int k=0;k<4;k++){
							m_textbox_2[1][j][k].setName("");
						}
						
					}
				}
			
				
			}
            break;
        // Tab 2: money goes through Tools.getMoney for both the podium text and column 2.
        case 2:
			 if(m_rankList!=null){
				 
				if(m_index_page ==1){
					if(m_rankList.size()==1){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								m_first_text_3[2].setText("Vip"+m_superranks[0].m_vip);
								m_first_text_3[2].setShow(true);
							}
							// Formatted once per place and reused for both camp colours.
							String jinqian1 = Tools.getMoney(m_superranks[0].m_money);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[2].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"金钱：" +  jinqian1 +  '`'+"等级："+ m_superranks[0].m_grade +  "级");
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[2].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"金钱：" +  jinqian1 +  '`'+"等级："+ m_superranks[0].m_grade +  "级");
							}
							m_first_text_2[2].setTouch(true);
						}
						
						
					}else if(m_rankList.size()==2){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								m_first_text_3[2].setText("Vip"+m_superranks[0].m_vip);
								m_first_text_3[2].setShow(true);
							}
							String jinqian1 = Tools.getMoney(m_superranks[0].m_money);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[2].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"金钱：" +  jinqian1 +  '`'+"等级："+ m_superranks[0].m_grade +  "级");
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[2].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"金钱：" +  jinqian1 +  '`'+"等级："+ m_superranks[0].m_grade +  "级");
							}
							m_first_text_2[2].setTouch(true);
						}
						
						if(m_superranks[1]!=null){
							if(m_superranks[1].m_vip>0){
								m_second_text_3[2].setText("Vip"+m_superranks[1].m_vip);
								m_second_text_3[2].setShow(true);
							}
							String jinqian2 = Tools.getMoney(m_superranks[1].m_money);
							if(m_superranks[1].m_camp==2){
								m_second_text_2[2].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>"+'`'+"金钱：" +  jinqian2 +  '`'+"等级："+ m_superranks[1].m_grade +  "级");
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[2].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>"+'`'+"金钱：" +  jinqian2 +  '`'+"等级："+ m_superranks[1].m_grade +  "级");
							}
							m_second_text_2[2].setTouch(true);
						}
						
					}else if(m_rankList.size()>=3){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								m_first_text_3[2].setText("Vip"+m_superranks[0].m_vip);
								m_first_text_3[2].setShow(true);
							}
							String jinqian1 = Tools.getMoney(m_superranks[0].m_money);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[2].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"金钱：" +  jinqian1 +  '`'+"等级："+ m_superranks[0].m_grade +  "级");
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[2].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"金钱：" +  jinqian1 +  '`'+"等级："+ m_superranks[0].m_grade +  "级");
							}
							m_first_text_2[2].setTouch(true);
						}
						
						if(m_superranks[1]!=null){
							if(m_superranks[1].m_vip>0){
								m_second_text_3[2].setText("Vip"+m_superranks[1].m_vip);
								m_second_text_3[2].setShow(true);
							}
							String jinqian2 = Tools.getMoney(m_superranks[1].m_money);
							if(m_superranks[1].m_camp==2){
								m_second_text_2[2].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>"+'`'+"金钱：" +  jinqian2 +  '`'+"等级："+ m_superranks[1].m_grade +  "级");
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[2].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>"+'`'+"金钱：" +  jinqian2 +  '`'+"等级："+ m_superranks[1].m_grade +  "级");
							}
							m_second_text_2[2].setTouch(true);
						}
						
						if(m_superranks[2]!=null){
							 if(m_superranks[2].m_vip>0){
								 m_third_text_3[2].setText("Vip"+m_superranks[2].m_vip);
								 m_third_text_3[2].setShow(true);
							 }
							 String jinqian3 = Tools.getMoney(m_superranks[2].m_money);
							 if(m_superranks[2].m_camp==2){
								 m_third_text_2[2].setText("<mark c=00fffc>" + m_superranks[2].m_name +  "</mark>"+'`'+"金钱：" +  jinqian3 +  '`'+"等级："+ m_superranks[2].m_grade +  "级");
							 }else if(m_superranks[2].m_camp==1){
								 m_third_text_2[2].setText("<mark c=f0480d>" + m_superranks[2].m_name +  "</mark>"+'`'+"金钱：" +  jinqian3 +  '`'+"等级："+ m_superranks[2].m_grade +  "级");
							 }
							 m_third_text_2[2].setTouch(true);
							
						}
						
					}
				}
				
				for(int j=0;j<m_rankList.size();j++){
					if(m_rankList.get(j)!=null){
						if(m_rankList.get(j).m_vip>0){
							 m_vip_ima[2][j].setImage(m_cr_vip[m_rankList.get(j).m_vip-1]);
							 m_vip_ima[2][j].setShow(true);
						 }
						for(int i=0;i<4;i++){
							if(i==0){
								m_textbox_2[2][j][i].setName(Integer.toString((m_index_size*m_page_index)+(j+1)));
							}else if(i==1){
								m_textbox_2[2][j][i].setName(m_rankList.get(j).m_name);
								if(m_rankList.get(j).m_camp==2){
									m_textbox_2[2][j][i].setTextColor(0xFF00FFFC);
								}else if(m_rankList.get(j).m_camp==1){
									m_textbox_2[2][j][i].setTextColor(0xFFF0480D);
								}
							}else if(i==2){
								// Column 2 is money and column 3 the level, matching the tab 2
								// headers.
								String money = Tools.getMoney(m_rankList.get(j).m_money);
								m_textbox_2[2][j][i].setName(money);
							}else if(i==3){
								m_textbox_2[2][j][i].setName(m_rankList.get(j).m_grade+"");
							}
						}
					}
				}
				if(m_rankList.size()<m_index_size){
					for(int j=m_rankList.size();j<m_index_size;j++){
						for(int k=0;k<4;k++){
							m_textbox_2[2][j][k].setName("");
						}
						m_vip_ima[2][j].setShow(false);
					}
				}
				
			}
            break;
        // Tab 3: kill counts are formatted with Tools.getMoney, like money.
        case 3:
			 if(m_rankList!=null){
				 
				if(m_index_page ==1){
					if(m_rankList.size()==1){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								 m_first_text_3[3].setText("Vip"+m_superranks[0].m_vip);
								 m_first_text_3[3].setShow(true);
							 }
							// The int count is widened to match Tools.getMoney's parameter, as
							// elsewhere.
							String jisha1 = Tools.getMoney(m_superranks[0].m_kill);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[3].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"击杀：" +  jisha1 +  '`'+"等级："+ m_superranks[0].m_grade +  "级");
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[3].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"击杀：" +  jisha1 +  '`'+"等级："+ m_superranks[0].m_grade +  "级");
							}
							
							m_first_text_2[3].setTouch(true);
						}
						
						
					}else if(m_rankList.size()==2){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								 m_first_text_3[3].setText("Vip"+m_superranks[0].m_vip);
								 m_first_text_3[3].setShow(true);
							 }
							String jisha1 = Tools.getMoney(m_superranks[0].m_kill);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[3].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"击杀：" +  jisha1 +  '`'+"等级："+ m_superranks[0].m_grade +  "级");
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[3].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"击杀：" +  jisha1 +  '`'+"等级："+ m_superranks[0].m_grade +  "级");
							}
							
							m_first_text_2[3].setTouch(true);
						}
						
						if(m_superranks[1]!=null){
							if(m_superranks[1].m_vip>0){
								 m_second_text_3[3].setText("Vip"+m_superranks[1].m_vip);
								 m_second_text_3[3].setShow(true);
							 }
							String jisha2 = Tools.getMoney(m_superranks[1].m_kill);
							if(m_superranks[1].m_camp==2){
								m_second_text_2[3].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>"+'`'+"击杀：" +  jisha2 +  '`'+"等级："+ m_superranks[1].m_grade +  "级");
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[3].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>"+'`'+"击杀：" +  jisha2 +  '`'+"等级："+ m_superranks[1].m_grade +  "级");
							}
							
							m_second_text_2[3].setTouch(true);
						}
						
					}else if(m_rankList.size()>=3){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								 m_first_text_3[3].setText("Vip"+m_superranks[0].m_vip);
								 m_first_text_3[3].setShow(true);
							 }
							String jisha1 = Tools.getMoney(m_superranks[0].m_kill);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[3].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"击杀：" +  jisha1 +  '`'+"等级："+ m_superranks[0].m_grade +  "级");
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[3].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"击杀：" +  jisha1 +  '`'+"等级："+ m_superranks[0].m_grade +  "级");
							}
							
							m_first_text_2[3].setTouch(true);
						}
						
					
					}
					// Runs after the size branches whenever the page has three or more rows, and
					// writes all three podium places.
					if(m_rankList.size()>=3){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								 m_first_text_3[3].setText("Vip"+m_superranks[0].m_vip);
								 m_first_text_3[3].setShow(true);
							 }
							String jisha1 = Tools.getMoney(m_superranks[0].m_kill);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[3].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"击杀：" +  jisha1 +  '`'+"等级："+ m_superranks[0].m_grade +  "级");
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[3].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"击杀：" +  jisha1 +  '`'+"等级："+ m_superranks[0].m_grade +  "级");
							}
							m_first_text_2[3].setTouch(true);
						}
						
						if(m_superranks[1]!=null){
							if(m_superranks[1].m_vip>0){
								 m_second_text_3[3].setText("Vip"+m_superranks[1].m_vip);
								 m_second_text_3[3].setShow(true);
							 }
							String jisha2 = Tools.getMoney(m_superranks[1].m_kill);
							if(m_superranks[1].m_camp==2){
								m_second_text_2[3].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>"+'`'+"击杀：" +  jisha2 +  '`'+"等级："+ m_superranks[1].m_grade +  "级");
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[3].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>"+'`'+"击杀：" +  jisha2 +  '`'+"等级："+ m_superranks[1].m_grade +  "级");
							}
							
							m_second_text_2[3].setTouch(true);
						}
						
						if(m_superranks[2]!=null){
							if(m_superranks[2].m_vip>0){
								 m_third_text_3[3].setText("Vip"+m_superranks[2].m_vip);
								 m_third_text_3[3].setShow(true);
							 }
							String jisha3 = Tools.getMoney(m_superranks[2].m_kill);
							if(m_superranks[2].m_camp==2){
								m_third_text_2[3].setText("<mark c=00fffc>" + m_superranks[2].m_name +  "</mark>"+'`'+"击杀：" +  jisha3 +  '`'+"等级："+ m_superranks[2].m_grade +  "级");
							}else if(m_superranks[2].m_camp==1){
								m_third_text_2[3].setText("<mark c=f0480d>" + m_superranks[2].m_name +  "</mark>"+'`'+"击杀：" +  jisha3 +  '`'+"等级："+ m_superranks[2].m_grade +  "级");
							}
							
							m_third_text_2[3].setTouch(true);
						}
						
					}
				}
				
				for(int j=0;j<m_rankList.size();j++){
					if(m_rankList.get(j)!=null){
						if(m_rankList.get(j).m_vip>0){
							 m_vip_ima[3][j].setImage(m_cr_vip[m_rankList.get(j).m_vip-1]);
							 m_vip_ima[3][j].setShow(true);
						 }
						for(int i=0;i<4;i++){
							if(i==0){
								m_textbox_2[3][j][i].setName(Integer.toString((m_index_size*m_page_index)+(j+1)));
							}else if(i==1){
								m_textbox_2[3][j][i].setName(m_rankList.get(j).m_name);
								if(m_rankList.get(j).m_camp==2){
									m_textbox_2[3][j][i].setTextColor(0xFF00FFFC);
								}else if(m_rankList.get(j).m_camp==1){
									m_textbox_2[3][j][i].setTextColor(0xFFF0480D);
								}
							}else if(i==2){
								// Column 2 is the formatted kill count and column 3 the level.
								String jisha = Tools.getMoney(m_rankList.get(j).m_kill);
								m_textbox_2[3][j][i].setName(jisha);
							}else if(i==3){
								m_textbox_2[3][j][i].setName(m_rankList.get(j).m_grade+"");
							}
						}
					}
				}
				if(m_rankList.size()<m_index_size){
					for(int j=m_rankList.size();j<m_index_size;j++){
						for(int k=0;k<4;k++){
							m_textbox_2[3][j][k].setName("");
						}
						m_vip_ima[3][j].setShow(false);
					}
				}
				
			}
            break;
        // Tab 4: the podium shows the family name and contribution. Column 2 is the family name
        // and column 3 the formatted contribution; there is no level, since the packet has none.
        case 4:
			 if(m_rankList!=null){
				 
				if(m_index_page ==1){
					if(m_rankList.size()==1){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								 m_first_text_3[4].setText("Vip"+m_superranks[0].m_vip);
								 m_first_text_3[4].setShow(true);
							 }
							// Contribution is read as a long and formatted like money.
							String gongxian1 = Tools.getMoney(m_superranks[0].m_contrbution);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[4].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"家族："+m_superranks[0].m_family+'`' +"贡献："+gongxian1);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[4].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"家族："+m_superranks[0].m_family+'`' +"贡献："+gongxian1);
							}
							m_first_text_2[4].setTouch(true);
						}
						
						
					}else if(m_rankList.size()==2){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								 m_first_text_3[4].setText("Vip"+m_superranks[0].m_vip);
								 m_first_text_3[4].setShow(true);
							 }
							String gongxian1 = Tools.getMoney(m_superranks[0].m_contrbution);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[4].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"家族："+m_superranks[0].m_family+'`' +"贡献："+gongxian1);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[4].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"家族："+m_superranks[0].m_family+'`' +"贡献："+gongxian1);
							}
							m_first_text_2[4].setTouch(true);
						}
						
						if(m_superranks[1]!=null){
							if(m_superranks[1].m_vip>0){
								 m_second_text_3[4].setText("Vip"+m_superranks[1].m_vip);
								 m_second_text_3[4].setShow(true);
							 }
							String gongxian2 = Tools.getMoney(m_superranks[1].m_contrbution);
							if(m_superranks[1].m_camp==2){
								m_second_text_2[4].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>"+'`'+"家族："+m_superranks[1].m_family+'`' +"贡献："+gongxian2);
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[4].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>"+'`'+"家族："+m_superranks[1].m_family+'`' +"贡献："+gongxian2);
							}
							m_second_text_2[4].setTouch(true);
						}
						
					}else if(m_rankList.size()>=3){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								 m_first_text_3[4].setText("Vip"+m_superranks[0].m_vip);
								 m_first_text_3[4].setShow(true);
							 }
							String gongxian1 = Tools.getMoney(m_superranks[0].m_contrbution);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[4].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"家族："+m_superranks[0].m_family+'`' +"贡献："+gongxian1);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[4].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"家族："+m_superranks[0].m_family+'`' +"贡献："+gongxian1);
							}
							m_first_text_2[4].setTouch(true);
						}
						if(m_superranks[1]!=null){
							if(m_superranks[1].m_vip>0){
								 m_second_text_3[4].setText("Vip"+m_superranks[1].m_vip);
								 m_second_text_3[4].setShow(true);
							 }
							String gongxian2 = Tools.getMoney(m_superranks[1].m_contrbution);
							if(m_superranks[1].m_camp==2){
								m_second_text_2[4].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>"+'`'+"家族："+m_superranks[1].m_family+'`' +"贡献："+gongxian2);
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[4].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>"+'`'+"家族："+m_superranks[1].m_family+'`' +"贡献："+gongxian2);
							}
							m_second_text_2[4].setTouch(true);
						}
						if(m_superranks[2]!=null){
							if(m_superranks[2].m_vip>0){
								 m_third_text_3[4].setText("Vip"+m_superranks[2].m_vip);
								 m_third_text_3[4].setShow(true);
							 }
							String gongxian3 = Tools.getMoney(m_superranks[2].m_contrbution);
							if(m_superranks[2].m_camp==2){
								m_third_text_2[4].setText("<mark c=00fffc>" + m_superranks[2].m_name +  "</mark>"+'`'+"家族："+m_superranks[2].m_family+'`' +"贡献："+gongxian3);
							}else if(m_superranks[2].m_camp==1){
								m_third_text_2[4].setText("<mark c=f0480d>" + m_superranks[2].m_name +  "</mark>"+'`'+"家族："+m_superranks[2].m_family+'`' +"贡献："+gongxian3);
							}
							m_third_text_2[4].setTouch(true);
						}
						
					}
				}
				
				for(int j=0;j<m_rankList.size();j++){
					if(m_rankList.get(j)!=null){
						if(m_rankList.get(j).m_vip>0){
							 m_vip_ima[4][j].setImage(m_cr_vip[m_rankList.get(j).m_vip-1]);
							 m_vip_ima[4][j].setShow(true);
						 }
						for(int i=0;i<4;i++){
							if(i==0){
								m_textbox_2[4][j][i].setName(Integer.toString((m_index_size*m_page_index)+(j+1)));
							}else if(i==1){
								m_textbox_2[4][j][i].setName(m_rankList.get(j).m_name);
								if(m_rankList.get(j).m_camp==2){
									m_textbox_2[4][j][i].setTextColor(0xFF00FFFC);
								}else if(m_rankList.get(j).m_camp==1){
									m_textbox_2[4][j][i].setTextColor(0xFFF0480D);
								}
							}else if(i==2){
								// The family name is written as received; an empty name leaves the
								// cell blank.
								m_textbox_2[4][j][i].setName(m_rankList.get(j).m_family);
							}else if(i==3){
								String gongxian = Tools.getMoney(m_rankList.get(j).m_contrbution);
								m_textbox_2[4][j][i].setName(gongxian);
							}
						}
					}
				}
				if(m_rankList.size()<m_index_size){
					for(int j=m_rankList.size();j<m_index_size;j++){
						for(int k=0;k<4;k++){
							m_textbox_2[4][j][k].setName("");
						}
						 m_vip_ima[4][j].setShow(false);
					}
				}
			}
			break;
        // Tab 5 follows the tab 2 pattern, with the long value formatted through Tools.getMoney in
        // the podium and in column 2.
        case 5:
			 if(m_rankList!=null){
				 
				if(m_index_page ==1){
					if(m_rankList.size()==1){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								 m_first_text_3[5].setText("Vip"+m_superranks[0].m_vip);
								 m_first_text_3[5].setShow(true);
							 }
							// Formatted once per place for both camp colours.
							String zhangong1 = Tools.getMoney(m_superranks[0].m_militaryexploits);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[5].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"战功："+zhangong1+'`' +"等级："+m_superranks[0].m_grade+"级");
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[5].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"战功："+zhangong1+'`' +"等级："+m_superranks[0].m_grade+"级");
							}
							m_first_text_2[5].setTouch(true);
						}
						
						
					}else if(m_rankList.size()==2){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								 m_first_text_3[5].setText("Vip"+m_superranks[0].m_vip);
								 m_first_text_3[5].setShow(true);
							 }
							String zhangong1 = Tools.getMoney(m_superranks[0].m_militaryexploits);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[5].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"战功："+zhangong1+'`' +"等级："+m_superranks[0].m_grade+"级");
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[5].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"战功："+zhangong1+'`' +"等级："+m_superranks[0].m_grade+"级");
							}
							m_first_text_2[5].setTouch(true);
						}
						
						if(m_superranks[1]!=null){
							if(m_superranks[1].m_vip>0){
								 m_second_text_3[5].setText("Vip"+m_superranks[1].m_vip);
								 m_second_text_3[5].setShow(true);
							 }
							String zhangong2 = Tools.getMoney(m_superranks[1].m_militaryexploits);
							if(m_superranks[1].m_camp==2){
								m_second_text_2[5].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>"+'`'+"战功："+zhangong2+'`' +"等级："+m_superranks[1].m_grade+"级");
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[5].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>"+'`'+"战功："+zhangong2+'`' +"等级："+m_superranks[1].m_grade+"级");
							}
							m_second_text_2[5].setTouch(true);
						}
						
					}else if(m_rankList.size()>=3){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								 m_first_text_3[5].setText("Vip"+m_superranks[0].m_vip);
								 m_first_text_3[5].setShow(true);
							 }
							String zhangong1 = Tools.getMoney(m_superranks[0].m_militaryexploits);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[5].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"战功："+zhangong1+'`' +"等级："+m_superranks[0].m_grade+"级");
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[5].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"战功："+zhangong1+'`' +"等级："+m_superranks[0].m_grade+"级");
							}
							m_first_text_2[5].setTouch(true);
						}
						
						if(m_superranks[1]!=null){
							if(m_superranks[1].m_vip>0){
								 m_second_text_3[5].setText("Vip"+m_superranks[1].m_vip);
								 m_second_text_3[5].setShow(true);
							 }
							String zhangong2 = Tools.getMoney(m_superranks[1].m_militaryexploits);
							if(m_superranks[1].m_camp==2){
								m_second_text_2[5].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>"+'`'+"战功："+zhangong2+'`' +"等级："+m_superranks[1].m_grade+"级");
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[5].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>"+'`'+"战功："+zhangong2+'`' +"等级："+m_superranks[1].m_grade+"级");
							}
							m_second_text_2[5].setTouch(true);
						}
						if(m_superranks[2]!=null){
							if(m_superranks[2].m_vip>0){
								 m_third_text_3[5].setText("Vip"+m_superranks[2].m_vip);
								 m_third_text_3[5].setShow(true);
							 }
							String zhangong3 = Tools.getMoney(m_superranks[2].m_militaryexploits);
							if(m_superranks[2].m_camp==2){
								m_third_text_2[5].setText("<mark c=00fffc>" + m_superranks[2].m_name +  "</mark>"+'`'+"战功："+zhangong3+'`' +"等级："+m_superranks[2].m_grade+"级");
							}else if(m_superranks[2].m_camp==1){
								m_third_text_2[5].setText("<mark c=f0480d>" + m_superranks[2].m_name +  "</mark>"+'`'+"战功："+zhangong3+'`' +"等级："+m_superranks[2].m_grade+"级");
							}
							m_third_text_2[5].setTouch(true);
						}
						
					}
				}
				
				for(int j=0;j<m_rankList.size();j++){
					if(m_rankList.get(j)!=null){
						if(m_rankList.get(j).m_vip>0){
							 m_vip_ima[5][j].setImage(m_cr_vip[m_rankList.get(j).m_vip-1]);
							 m_vip_ima[5][j].setShow(true);
						 }
						for(int i=0;i<4;i++){
							if(i==0){
								m_textbox_2[5][j][i].setName(Integer.toString((m_index_size*m_page_index)+(j+1)));
							}else if(i==1){
								m_textbox_2[5][j][i].setName(m_rankList.get(j).m_name);
								if(m_rankList.get(j).m_camp==2){
									m_textbox_2[5][j][i].setTextColor(0xFF00FFFC);
								}else if(m_rankList.get(j).m_camp==1){
									m_textbox_2[5][j][i].setTextColor(0xFFF0480D);
								}
							}else if(i==2){
								String zhangong = Tools.getMoney(m_rankList.get(j).m_militaryexploits);
								m_textbox_2[5][j][i].setName(zhangong);
							}else if(i==3){
								m_textbox_2[5][j][i].setName(m_rankList.get(j).m_grade+"");
							}
						}
					}
				}
				if(m_rankList.size()<m_index_size){
					for(int j=m_rankList.size();j<m_index_size;j++){
						for(int k=0;k<4;k++){
							m_textbox_2[5][j][k].setName("");
						}
						 m_vip_ima[5][j].setShow(false);
					}
				}
			}
			break;
        // Tab 6: popularity is written as a plain number, not through Tools.getMoney.
        case 6:
			 if(m_rankList!=null){
				 
				if(m_index_page ==1){
					if(m_rankList.size()==1){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								 m_first_text_3[6].setText("Vip"+m_superranks[0].m_vip);
								 m_first_text_3[6].setShow(true);
							 }
							if(m_superranks[0].m_camp==2){
								// The podium line shows popularity before level, in the same order
								// as columns 2 and 3.
								m_first_text_2[6].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"知名度："+m_superranks[0].m_popularity+'`' +"等级："+m_superranks[0].m_grade+"级");
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[6].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"知名度："+m_superranks[0].m_popularity+'`' +"等级："+m_superranks[0].m_grade+"级");
							}
							m_first_text_2[6].setTouch(true);
						}
						
						
					}else if(m_rankList.size()==2){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								 m_first_text_3[6].setText("Vip"+m_superranks[0].m_vip);
								 m_first_text_3[6].setShow(true);
							 }
							if(m_superranks[0].m_camp==2){
								m_first_text_2[6].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"知名度："+m_superranks[0].m_popularity+'`' +"等级："+m_superranks[0].m_grade+"级");
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[6].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"知名度："+m_superranks[0].m_popularity+'`' +"等级："+m_superranks[0].m_grade+"级");
							}
							m_first_text_2[6].setTouch(true);
						}
						
						if(m_superranks[1]!=null){
							if(m_superranks[1].m_vip>0){
								 m_second_text_3[6].setText("Vip"+m_superranks[1].m_vip);
								 m_second_text_3[6].setShow(true);
							 }
							
							if(m_superranks[1].m_camp==2){
								m_second_text_2[6].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>"+'`'+"知名度："+m_superranks[1].m_popularity+'`' +"等级："+m_superranks[1].m_grade+"级");
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[6].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>"+'`'+"知名度："+m_superranks[1].m_popularity+'`' +"等级："+m_superranks[1].m_grade+"级");
							}
							m_second_text_2[6].setTouch(true);
						}
						
					}else if(m_rankList.size()>=3){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								 m_first_text_3[6].setText("Vip"+m_superranks[0].m_vip);
								 m_first_text_3[6].setShow(true);
							 }
							
							if(m_superranks[0].m_camp==2){
								m_first_text_2[6].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"知名度："+m_superranks[0].m_popularity+'`' +"等级："+m_superranks[0].m_grade+"级");
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[6].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"知名度："+m_superranks[0].m_popularity+'`' +"等级："+m_superranks[0].m_grade+"级");
							}
							m_first_text_2[6].setTouch(true);
						}
						
						if(m_superranks[1]!=null){
							if(m_superranks[1].m_vip>0){
								 m_second_text_3[6].setText("Vip"+m_superranks[1].m_vip);
								 m_second_text_3[6].setShow(true);
							 }
							
							if(m_superranks[1].m_camp==2){
								m_second_text_2[6].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>"+'`'+"知名度："+m_superranks[1].m_popularity+'`' +"等级："+m_superranks[1].m_grade+"级");
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[6].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>"+'`'+"知名度："+m_superranks[1].m_popularity+'`' +"等级："+m_superranks[1].m_grade+"级");
							}
							m_second_text_2[6].setTouch(true);
						}
						if(m_superranks[2]!=null){
							if(m_superranks[2].m_vip>0){
								 m_third_text_3[6].setText("Vip"+m_superranks[2].m_vip);
								 m_third_text_3[6].setShow(true);
							 }
							
							if(m_superranks[2].m_camp==2){
								m_third_text_2[6].setText("<mark c=00fffc>" + m_superranks[2].m_name +  "</mark>"+'`'+"知名度："+m_superranks[2].m_popularity+'`' +"等级："+m_superranks[2].m_grade+"级");
							}else if(m_superranks[2].m_camp==1){
								m_third_text_2[6].setText("<mark c=f0480d>" + m_superranks[2].m_name +  "</mark>"+'`'+"知名度："+m_superranks[2].m_popularity+'`' +"等级："+m_superranks[2].m_grade+"级");
							}
							m_third_text_2[6].setTouch(true);
						}
						
					}
				}
				
				for(int j=0;j<m_rankList.size();j++){
					if(m_rankList.get(j)!=null){
						 
						if(m_rankList.get(j).m_vip>0){
							 m_vip_ima[6][j].setImage(m_cr_vip[m_rankList.get(j).m_vip-1]);
							 m_vip_ima[6][j].setShow(true);
						 }
						for(int i=0;i<4;i++){
							if(i==0){
								m_textbox_2[6][j][i].setName(Integer.toString((m_index_size*m_page_index)+(j+1)));
							}else if(i==1){
								m_textbox_2[6][j][i].setName(m_rankList.get(j).m_name);
								if(m_rankList.get(j).m_camp==2){
									m_textbox_2[6][j][i].setTextColor(0xFF00FFFC);
								}else if(m_rankList.get(j).m_camp==1){
									m_textbox_2[6][j][i].setTextColor(0xFFF0480D);
								}
							}else if(i==2){
								 
								// Plain decimal via string concatenation.
								m_textbox_2[6][j][i].setName(m_rankList.get(j).m_popularity+"");
							}else if(i==3){
								m_textbox_2[6][j][i].setName(m_rankList.get(j).m_grade+"");
							}
						}
					}
				}
				if(m_rankList.size()<m_index_size){
					for(int j=m_rankList.size();j<m_index_size;j++){
						for(int k=0;k<4;k++){
							m_textbox_2[6][j][k].setName("");
						}
						m_vip_ima[6][j].setShow(false);
					}
				}
			}
			break;
        // Tab 7: the column order is level then score, matching the tab 7 headers, and the score
        // is formatted through Tools.getMoney.
        case 7:
			 if(m_rankList!=null){
				 
				if(m_index_page ==1){
					if(m_rankList.size()==1){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								 m_first_text_3[7].setText("Vip"+m_superranks[0].m_vip);
								 m_first_text_3[7].setShow(true);
							 }
							 // Formatted once per place and shown after the level in the podium
							 // line.
							 String jifen1 = Tools.getMoney(m_superranks[0].m_integral);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[7].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"等级："+m_superranks[0].m_grade+"级"+'`' +"积分："+jifen1);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[7].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"等级："+m_superranks[0].m_grade+"级"+'`' +"积分："+jifen1);
							}
							m_first_text_2[7].setTouch(true);
						}
						
						
					}else if(m_rankList.size()==2){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								 m_first_text_3[7].setText("Vip"+m_superranks[0].m_vip);
								 m_first_text_3[7].setShow(true);
							 }
							 String jifen1 = Tools.getMoney(m_superranks[0].m_integral);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[7].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"等级："+m_superranks[0].m_grade+"级"+'`' +"积分："+jifen1);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[7].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"等级："+m_superranks[0].m_grade+"级"+'`' +"积分："+jifen1);
							}
							m_first_text_2[7].setTouch(true);
						}
						
						if(m_superranks[1]!=null){
							if(m_superranks[1].m_vip>0){
								 m_second_text_3[7].setText("Vip"+m_superranks[1].m_vip);
								 m_second_text_3[7].setShow(true);
							 }
							 String jifen2 = Tools.getMoney(m_superranks[1].m_integral);
							if(m_superranks[1].m_camp==2){
								m_second_text_2[7].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>"+'`'+"等级："+m_superranks[1].m_grade+"级"+'`' +"积分："+jifen2);
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[7].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>"+'`'+"等级："+m_superranks[1].m_grade+"级"+'`' +"积分："+jifen2);
							}
							m_second_text_2[7].setTouch(true);
						}
						
					}else if(m_rankList.size()>=3){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								 m_first_text_3[7].setText("Vip"+m_superranks[0].m_vip);
								 m_first_text_3[7].setShow(true);
							 }
							 String jifen1 = Tools.getMoney(m_superranks[0].m_integral);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[7].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"等级："+m_superranks[0].m_grade+"级"+'`' +"积分："+jifen1);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[7].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"等级："+m_superranks[0].m_grade+"级"+'`' +"积分："+jifen1);
							}
							m_first_text_2[7].setTouch(true);
						}
						
						if(m_superranks[1]!=null){
							if(m_superranks[1].m_vip>0){
								 m_second_text_3[7].setText("Vip"+m_superranks[1].m_vip);
								 m_second_text_3[7].setShow(true);
							 }
							 String jifen2 = Tools.getMoney(m_superranks[1].m_integral);
							if(m_superranks[1].m_camp==2){
								m_second_text_2[7].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>"+'`'+"等级："+m_superranks[1].m_grade+"级"+'`' +"积分："+jifen2);
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[7].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>"+'`'+"等级："+m_superranks[1].m_grade+"级"+'`' +"积分："+jifen2);
							}
							m_second_text_2[7].setTouch(true);
						}
						if(m_superranks[2]!=null){
							if(m_superranks[2].m_vip>0){
								 m_third_text_3[7].setText("Vip"+m_superranks[2].m_vip);
								 m_third_text_3[7].setShow(true);
							 }
							 String jifen3 = Tools.getMoney(m_superranks[2].m_integral);
							if(m_superranks[2].m_camp==2){
								m_third_text_2[7].setText("<mark c=00fffc>" + m_superranks[2].m_name +  "</mark>"+'`'+"等级："+m_superranks[2].m_grade+"级"+'`' +"积分："+jifen3);
							}else if(m_superranks[2].m_camp==1){
								m_third_text_2[7].setText("<mark c=f0480d>" + m_superranks[2].m_name +  "</mark>"+'`'+"等级："+m_superranks[2].m_grade+"级"+'`' +"积分："+jifen3);
							}
							m_third_text_2[7].setTouch(true);
						}
						
					}
				}
				
				for(int j=0;j<m_rankList.size();j++){
					if(m_rankList.get(j)!=null){
						 
						if(m_rankList.get(j).m_vip>0){
							 m_vip_ima[7][j].setImage(m_cr_vip[m_rankList.get(j).m_vip-1]);
							 m_vip_ima[7][j].setShow(true);
						 }
						for(int i=0;i<4;i++){
							if(i==0){
								m_textbox_2[7][j][i].setName(Integer.toString((m_index_size*m_page_index)+(j+1)));
							}else if(i==1){
								m_textbox_2[7][j][i].setName(m_rankList.get(j).m_name);
								if(m_rankList.get(j).m_camp==2){
									m_textbox_2[7][j][i].setTextColor(0xFF00FFFC);
								}else if(m_rankList.get(j).m_camp==1){
									m_textbox_2[7][j][i].setTextColor(0xFFF0480D);
								}
							}else if(i==2){
								// The level goes to column 2 and the formatted score to column 3.
								m_textbox_2[7][j][i].setName(m_rankList.get(j).m_grade+"");
							}else if(i==3){
								String jifen = Tools.getMoney(m_rankList.get(j).m_integral);
								m_textbox_2[7][j][i].setName(jifen);
							}
						}
					}
				}
				if(m_rankList.size()<m_index_size){
					for(int j=m_rankList.size();j<m_index_size;j++){
						for(int k=0;k<4;k++){
							m_textbox_2[7][j][k].setName("");
						}
						m_vip_ima[7][j].setShow(false);
					}
				}
			}
			break;
        // Tab 8: family podium with level and score, and no VIP text or icons.
        case 8:
			 if(m_rankList!=null){
				 
				if(m_index_page == 1){
					if(m_rankList.size()==1){
						if(m_superranks[0]!=null){
							
							// Family score formatted like the personal score on tab 7.
							String jifen1 = Tools.getMoney(m_superranks[0].m_integral);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[8].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"等级："+m_superranks[0].m_grade+"级"+'`' +"积分："+jifen1);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[8].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"等级："+m_superranks[0].m_grade+"级"+'`' +"积分："+jifen1);
							}
							m_first_text_2[8].setTouch(true);
						}
						
						
					}else if(m_rankList.size()==2){
						if(m_superranks[0]!=null){
							
							String jifen1 = Tools.getMoney(m_superranks[0].m_integral);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[8].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"等级："+m_superranks[0].m_grade+"级"+'`' +"积分："+jifen1);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[8].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"等级："+m_superranks[0].m_grade+"级"+'`' +"积分："+jifen1);
							}
							m_first_text_2[8].setTouch(true);
						}
						
						if(m_superranks[1]!=null){
							
							 String jifen2 = Tools.getMoney(m_superranks[1].m_integral);
							if(m_superranks[1].m_camp==2){
								m_second_text_2[8].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>"+'`'+"等级："+m_superranks[1].m_grade+"级"+'`' +"积分："+jifen2);
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[8].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>"+'`'+"等级："+m_superranks[1].m_grade+"级"+'`' +"积分："+jifen2);
							}
							m_second_text_2[8].setTouch(true);
						}
						
					}else if(m_rankList.size()>=3){
						if(m_superranks[0]!=null){
							
							 String jifen1 = Tools.getMoney(m_superranks[0].m_integral);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[8].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"等级："+m_superranks[0].m_grade+"级"+'`' +"积分："+jifen1);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[8].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"等级："+m_superranks[0].m_grade+"级"+'`' +"积分："+jifen1);
							}
							m_first_text_2[8].setTouch(true);
						}
						
						if(m_superranks[1]!=null){
							
							 String jifen2 = Tools.getMoney(m_superranks[1].m_integral);
							if(m_superranks[1].m_camp==2){
								m_second_text_2[8].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>"+'`'+"等级："+m_superranks[1].m_grade+"级"+'`' +"积分："+jifen2);
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[8].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>"+'`'+"等级："+m_superranks[1].m_grade+"级"+'`' +"积分："+jifen2);
							}
							m_second_text_2[8].setTouch(true);
						}
						if(m_superranks[2]!=null){
							 
							 String jifen3 = Tools.getMoney(m_superranks[2].m_integral);
							if(m_superranks[2].m_camp==2){
								m_third_text_2[8].setText("<mark c=00fffc>" + m_superranks[2].m_name +  "</mark>"+'`'+"等级："+m_superranks[2].m_grade+"级"+'`' +"积分："+jifen3);
							}else if(m_superranks[2].m_camp==1){
								m_third_text_2[8].setText("<mark c=f0480d>" + m_superranks[2].m_name +  "</mark>"+'`'+"等级："+m_superranks[2].m_grade+"级"+'`' +"积分："+jifen3);
							}
							m_third_text_2[8].setTouch(true);
						}
						
					}
				}
				
				for(int j=0;j<m_rankList.size();j++){
					if(m_rankList.get(j)!=null){ 
						for(int i=0;i<4;i++){
							if(i==0){
								m_textbox_2[8][j][i].setName(Integer.toString((m_index_size*m_page_index)+(j+1)));
							}else if(i==1){
								m_textbox_2[8][j][i].setName(m_rankList.get(j).m_name);
								if(m_rankList.get(j).m_camp==2){
									m_textbox_2[8][j][i].setTextColor(0xFF00FFFC);
								}else if(m_rankList.get(j).m_camp==1){
									m_textbox_2[8][j][i].setTextColor(0xFFF0480D);
								}
							}else if(i==2){
								m_textbox_2[8][j][i].setName(m_rankList.get(j).m_grade+"");
							}else if(i==3){
								String jifen = Tools.getMoney(m_rankList.get(j).m_integral);
								m_textbox_2[8][j][i].setName(jifen);
							}
						}
					}
				}
				// Blanks names only; this tab has no VIP icons to hide.
				if(m_rankList.size()<m_index_size){
					for(int j=m_rankList.size();j<m_index_size;j++){
						for(int k=0;k<4;k++){
							m_textbox_2[8][j][k].setName("");
						} 
					}
				}
				
			}
			break;
        // Tab 9: both names take the same camp colour and the score comes from m_relationShip.
        // This tab has no VIP icons and no row menu.
        case 9:
			 if(m_rankList!=null){
				 
				if(m_index_page==1){
					if(m_rankList.size()==1){
						if(m_superranks[0]!=null){
							
							String gongxian1 = Tools.getMoney(m_superranks[0].m_relationShip);
							if(m_superranks[0].m_camp==2){
								// Each partner's name is preceded by a ♂ or ♀ label in its own
								// mark colour, and the parts are joined with backticks.
								m_first_text_2[9].setText("<mark c=ddb956>♂:</mark>"+"<mark c=00fffc>"+m_superranks[0].m_hasbadName+"</mark>"+'`'+
							"<mark c=FFC0CB>"+"♀:"+"</mark>"+"<mark c=00fffc>" + m_superranks[0].m_wifeName +"</mark>`恩爱值："+gongxian1);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[9].setText("<mark c=ddb956>♂:</mark>" + "<mark c=f0480d>" + m_superranks[0].m_hasbadName + "</mark>"+'`'+
							"<mark c=FFC0CB>"+"♀:"+"</mark>"+"<mark c=f0480d>" + m_superranks[0].m_wifeName +  "</mark>`恩爱值："+gongxian1);
							}
							m_first_text_2[9].setTouch(true);
						}
						
						
					}else if(m_rankList.size()==2){
						if(m_superranks[0]!=null){
							
							String gongxian1 = Tools.getMoney(m_superranks[0].m_relationShip);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[9].setText("<mark c=ddb956>♂:</mark>"+"<mark c=00fffc>"+m_superranks[0].m_hasbadName+"</mark>"+'`'+
							"<mark c=FFC0CB>"+"♀:"+"</mark>"+"<mark c=00fffc>" + m_superranks[0].m_wifeName +"</mark>`恩爱值："+gongxian1);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[9].setText("<mark c=ddb956>♂:</mark>" + "<mark c=f0480d>" + m_superranks[0].m_hasbadName + "</mark>"+'`'+
							"<mark c=FFC0CB>"+"♀:"+"</mark>"+"<mark c=f0480d>" + m_superranks[0].m_wifeName +  "</mark>`恩爱值："+gongxian1);
							}
							m_first_text_2[9].setTouch(true);
						}
						
						if(m_superranks[1]!=null){
							
							String gongxian2 = Tools.getMoney(m_superranks[1].m_relationShip);
							if(m_superranks[1].m_camp==2){
								m_second_text_2[9].setText("<mark c=ddb956>♂:</mark>"+"<mark c=00fffc>"+m_superranks[1].m_hasbadName+"</mark>"+'`'+
							"<mark c=FFC0CB>"+"♀:"+"</mark>"+"<mark c=00fffc>" + m_superranks[1].m_wifeName +"</mark>`恩爱值："+gongxian2);
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[9].setText("<mark c=ddb956>♂:</mark>" + "<mark c=f0480d>" + m_superranks[1].m_hasbadName + "</mark>"+'`'+
							"<mark c=FFC0CB>"+"♀:"+"</mark>"+"<mark c=f0480d>" + m_superranks[1].m_wifeName +  "</mark>`恩爱值："+gongxian2);
							}
							m_second_text_2[9].setTouch(true);
						}
						
					}else if(m_rankList.size()>=3){
						if(m_superranks[0]!=null){
							
							String gongxian1 = Tools.getMoney(m_superranks[0].m_relationShip);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[9].setText("<mark c=ddb956>♂:</mark>"+"<mark c=00fffc>"+m_superranks[0].m_hasbadName+"</mark>"+'`'+
							"<mark c=FFC0CB>"+"♀:"+"</mark>"+"<mark c=00fffc>" + m_superranks[0].m_wifeName +"</mark>`恩爱值："+gongxian1);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[9].setText("<mark c=ddb956>♂:</mark>" + "<mark c=f0480d>" + m_superranks[0].m_hasbadName + "</mark>"+'`'+
							"<mark c=FFC0CB>"+"♀:"+"</mark>"+"<mark c=f0480d>" + m_superranks[0].m_wifeName +  "</mark>`恩爱值："+gongxian1);
							}
							m_first_text_2[9].setTouch(true);
						}
						if(m_superranks[1]!=null){
							
							String gongxian2 = Tools.getMoney(m_superranks[1].m_relationShip);
							if(m_superranks[1].m_camp==2){
								m_second_text_2[9].setText("<mark c=ddb956>♂:</mark>"+"<mark c=00fffc>"+m_superranks[1].m_hasbadName+"</mark>"+'`'+
							"<mark c=FFC0CB>"+"♀:"+"</mark>"+"<mark c=00fffc>" + m_superranks[1].m_wifeName +"</mark>`恩爱值："+gongxian2);
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[9].setText("<mark c=ddb956>♂:</mark>" + "<mark c=f0480d>" + m_superranks[1].m_hasbadName + "</mark>"+'`'+
							"<mark c=FFC0CB>"+"♀:"+"</mark>"+"<mark c=f0480d>" + m_superranks[1].m_wifeName +  "</mark>`恩爱值："+gongxian2);
							}
							m_second_text_2[9].setTouch(true);
						}
						if(m_superranks[2]!=null){
							
							String gongxian3 = Tools.getMoney(m_superranks[2].m_relationShip);
							if(m_superranks[2].m_camp==2){
								m_third_text_2[9].setText("<mark c=ddb956>♂:</mark>"+"<mark c=00fffc>"+m_superranks[2].m_hasbadName+"</mark>"+'`'+
							"<mark c=FFC0CB>"+"♀:"+"</mark>"+"<mark c=00fffc>" + m_superranks[2].m_wifeName +"</mark>`恩爱值："+gongxian3);
							}else if(m_superranks[2].m_camp==1){
								m_third_text_2[9].setText("<mark c=ddb956>♂:</mark>" + "<mark c=f0480d>" + m_superranks[2].m_hasbadName + "</mark>"+'`'+
							"<mark c=FFC0CB>"+"♀:"+"</mark>"+"<mark c=f0480d>" + m_superranks[2].m_wifeName +  "</mark>`恩爱值："+gongxian3);
							}
							m_third_text_2[9].setTouch(true);
						}
						
					}
				}
				
				for(int j=0;j<m_rankList.size();j++){
					if(m_rankList.get(j)!=null){ 
						for(int i=0;i<4;i++){
							if(i==0){
								m_textbox_2[9][j][i].setName(Integer.toString((m_index_size*m_page_index)+(j+1)));
							}else if(i==1){
								// Column 1 takes the husband's name and column 2 the wife's, both
								// coloured by the shared camp.
								m_textbox_2[9][j][i].setName(m_rankList.get(j).m_hasbadName);
								if(m_rankList.get(j).m_camp==2){
									m_textbox_2[9][j][i].setTextColor(0xFF00FFFC);
								}else if(m_rankList.get(j).m_camp==1){
									m_textbox_2[9][j][i].setTextColor(0xFFF0480D);
								}
							}else if(i==2){
								// Column 2 has its own colour, unlike the other tabs where only
								// column 1 is coloured.
								m_textbox_2[9][j][i].setName(m_rankList.get(j).m_wifeName);
								if(m_rankList.get(j).m_camp==2){
									m_textbox_2[9][j][i].setTextColor(0xFF00FFFC);
								}else if(m_rankList.get(j).m_camp==1){
									m_textbox_2[9][j][i].setTextColor(0xFFF0480D);
								}
							}else if(i==3){
								// The score is formatted through Tools.getMoney, like the podium
								// text.
								String xingfu  = Tools.getMoney(m_rankList.get(j).m_relationShip);
								
								m_textbox_2[9][j][i].setName(xingfu);
							}
						}
					}
				}
				if(m_rankList.size()<m_index_size){
					for(int j=m_rankList.size();j<m_index_size;j++){
						for(int k=0;k<4;k++){
							m_textbox_2[9][j][k].setName("");
						} 
					}
				}
				
			}
			break;
        }
	}

	/**
	 * No per-frame work: the window changes only on taps and replies.
	 */
	@Override
	public void logic() {}

	/**
	 * Returns the key unchanged.
	 */
	public String Get(String key){ 
		return key;
	}

	 /**
	  * Reads the five UTF strings that follow every personal row and, for row 0 of page 0 only,
	  * loads them as the animation set of m_firstRole. The Role is created once with m_resource
	  * and the given vocation, then reused by later page-0 replies until releaseFirstRole() drops
	  * it, so its vocation comes from the first load.
	  */
	 public void setFirstRole(DataInputStream dis,int curpage, byte vocations,int park) {
			
			try {
				// A fresh array per call; it is only used for this row's animation load.
				String[] urls = new String[5];
				for (int i = 0; i < urls.length; i++) {
					urls[i] = dis.readUTF();
				}
				
				// curpage is the 0-based page and park the row index, so only the top entry of the
				// first page gets a figure.
				if (curpage == 0 && park == 0) {
					// A Role kept from an earlier page-0 reply is reused, and only its animations
					// are reloaded.
					if (m_firstRole == null) {
						m_firstRole = new Role(this.m_resource);
						m_firstRole.m_vocation  = vocations;
					}
					// Loads through the same m_resource that releaseFirstRole() cleans on close.
					m_firstRole.initRoleAnims(this.m_resource, urls);
				}
				urls = null;
				
			} catch (Exception e) {
				// A read or load failure is logged here and not rethrown, so the calling handler
				// continues with the next field.
				Tools.debug(e);

			}

		}
}
