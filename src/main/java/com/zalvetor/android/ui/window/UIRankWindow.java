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

public class UIRankWindow implements IUIWindows 
{
	/**
	 * Rank type codes, one per tab page. They are compared with the tab control's page index and
	 * sent as the rank type, so their order must match the rows of m_stringname_1 and
	 * m_stringname_2.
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
	DWBackground m_xbj_bg;
	DWBackground[] m_xxbj_bg_1;
	DWBackground[] m_xxbj_bg_2;
	DWBackground[] m_xxbj_bg_3;
	DWImageBox m_fy_left;
	DWImageBox m_fy_right;
	DWButton[] m_rank_but;
	DWTitle m_rank_tit;
	DWFrame m_rank_frame;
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
	String[] m_zhiye = {"剑客","武者","道士"};
	public CopyOnWriteArrayList<SimpleRole> m_rankList = new CopyOnWriteArrayList<SimpleRole>();
	/**
	 * Holds the top three entries; index 0 is first place.
	 */
	public SimpleRole[] m_superranks = new SimpleRole[3];
	public int m_maxLine = 10;
	String m_name;
	String m_mb = new String("试");
	String[] m_stringname_1 = {"等级","家族","财富","击杀","贡献","战功","社交","个人竞技","家族竞技","婚姻"};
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
	int m_index_page;
	int m_list_index;
	DWTextbox m_first_text_1;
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
	DWImageBox[][] m_vip_ima;
	DWLabel []m_page_text_1;
	DWLabel []m_page_text_2;
	DWTextbox[] m_page_text_3;
	DWTextbox m_fanye_text;
	DWImageBox m_tuichu_ima;
	DWImageBox m_tuichu_ima_1;
	DWLabel[] m_textbox_1;
	DWLabel[][][] m_textbox_2;
	DWTabControl m_tabcontrol = null;
	DWTabPage[] m_tp = null;
	Bitmap[] m_cr_vip = new Bitmap[6];
	DWLabel m_lb_1 = new DWLabel("只取高度");
	/**
	 * Its height, the label height plus 5, is the row height that every page-size request divides
	 * by.
	 */
	DWTextbox m_lb = new DWTextbox("国", m_lb_1.getShowWidth(),m_lb_1.getShowHeight()+5);
	DWListbox[] m_listbox;
	DWAnimationBox[] m_role_animation = new DWAnimationBox[10];
	Role m_role = new Role();
	Bitmap[] m_cr_zhenying = new Bitmap[2];
	String m = new String("家族：");
	
	DWPopMenu m_pm_sigle;
	DWPopMenu m_pm_family;
	/** 个人榜弹出菜单选项 */
	String[] m_name_0 = {"查看","私聊","加好友"};
	/** 家族榜弹出菜单选项 */
	String[] m_name_1 = {"申请加入","查看家族"};
	long m_id_chuandi;
	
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
	
	int m_index_size = 0;
	private DWListener m_tabcontrol_lis = new DWListener()
	{
		@Override
		public void OnClick() 
		{
			// The page index is sent as the rank type. Page 0 is requested first, with as many
			// entries as fit in the list box: list height divided by row height, e.g. 300 / 30 =
			// 10 rows.
			DWGameManager.getInstance().getSendMessage().sendRankingList((byte)m_tabcontrol.getPageIndex(), (short)0, (short)(m_listbox[m_tabcontrol.getPageIndex()].getShowHeight()/m_lb.getShowHeight()));
			// Records the entry count just requested, kept in step with the request.
			m_index_size = m_listbox[m_tabcontrol.getPageIndex()].getShowHeight()/m_lb.getShowHeight();
		}

		@Override
		public void OnDoubleClick() 
		{
		}
	};
	
	private DWListener m_fy_left_lis = new DWListener()
	{
		@Override
		public void OnClick() 
		{
			// The page label holds a 1-based page number. The previous page's 0-based index is
			// label minus 2, e.g. label 3 sends 1. A non-numeric label makes parseInt throw.
			if (Integer.parseInt(m_page_text_1[m_tabcontrol.getPageIndex()].getName())-1 < 1)
				DWGameManager.getInstance().addSystemInfo(1, "当前页已是第一页。");
			else
			{
				DWGameManager.getInstance().getSendMessage().sendRankingList((byte)m_tabcontrol.getPageIndex(), (short)(Integer.parseInt(m_page_text_1[m_tabcontrol.getPageIndex()].getName())-2), (short)(m_listbox[m_tabcontrol.getPageIndex()].getShowHeight()/m_lb.getShowHeight()));
				m_index_size = m_listbox[m_tabcontrol.getPageIndex()].getShowHeight()/m_lb.getShowHeight();
			}
		}

		@Override
		public void OnDoubleClick() 
		{
		}
		
	};
	
	private DWListener m_fy_right_lis = new DWListener()
	{
		@Override
		public void OnClick() 
		{
			int nextPage = Integer.parseInt(m_page_text_1[m_tabcontrol.getPageIndex()].getName())+1;
			int cur_maxPage = Integer.parseInt(m_page_text_2[m_tabcontrol.getPageIndex()].getName());
			if (nextPage > cur_maxPage)
				DWGameManager.getInstance().addSystemInfo(1, "当前页已是最后一页。");
			else
			{
				// The current 1-based label equals the next page's 0-based index, e.g. showing
				// page 3 sends 3 to fetch page 4.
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
	 * Clicking the first-place entry opens a player menu on personal boards and a family menu on
	 * the 家族 and 家族竞技 boards. An empty or null name means no first entry, so no menu opens.
	 */
	private DWListener m_first_text_2_lis = new DWListener()
	{
		@Override
		public void OnClick() 
		{
			// 点击第一名（个人榜）
			if ((m_tabcontrol.getPageIndex() != 家族竞技 && m_tabcontrol.getPageIndex() != 家族)
					&& m_first_text_2[m_tabcontrol.getPageIndex()].getText() != null && !m_first_text_2[m_tabcontrol.getPageIndex()].getText().equals(""))
			{
				// A new menu is added on every click. Its own listener removes it after any
				// choice, so it never stays registered.
				final DWPopMenu m_pm_1 = new DWPopMenu(m_name_0,m_cr_but);
				m_pm_1.setDownImage(m_cr_but_1);
				DWControlsManager.getInstance().addControl(m_pm_1);
				m_pm_1.addListener(new DWListener()
				{
					@Override
					public void OnClick() 
					{
						if (m_pm_1.getIndex() == 0)
						{
							// For the player's own entry, the local stats window opens instead of
							// a remote info request.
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
							if (m_superranks[0].m_gameID != DWGameManager.getInstance().m_role.m_gameId)
							{
								UIWindows.getInstance().m_liaotian.open((byte)0);
								UIWindows.getInstance().m_liaotian.m_tabcontrol.setSelectPage(6);
								UIWindows.getInstance().m_liaotian.m_pindao_but.setName("私聊");
								UIWindows.getInstance().m_liaotian.m_inputbox.setText(m_superranks[0].m_name + " : ");
								// Remembers the private-chat target's id and name for later use.
								m_id_chuandi = m_superranks[0].m_gameID;
								m_name = m_superranks[0].m_name;
							}
							else
								DWGameManager.getInstance().addSystemInfo(1, "抱歉，不能和自己聊天。");
						}
						else if (m_pm_1.getIndex() == 2)
						{
							if (m_superranks[0].m_gameID != DWGameManager.getInstance().m_role.m_gameId)
							{
								// Friend requests are only sent when the target's camp equals the
								// player's faction.
								if (m_superranks[0].m_camp == DWGameManager.getInstance().m_role.m_faction)
									DWGameManager.getInstance().getSendMessage().sendSocialAddForName((byte)0, m_superranks[0].m_name);
								else
									DWGameManager.getInstance().addSystemInfo(1, "对方和您不在一个阵营，无法发送加好友。");	
							}
							else
								DWGameManager.getInstance().addSystemInfo(1, "抱歉，不能加自己为好友。");	
							
						}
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
				final DWPopMenu m_pm_2 = new DWPopMenu(m_name_1,m_cr_but);
				m_pm_2.setDownImage(m_cr_but_1);
				DWControlsManager.getInstance().addControl(m_pm_2);
				m_pm_2.addListener(new DWListener()
				{
					@Override
					public void OnClick() 
					{
						if (m_pm_2.getIndex() == 0)
						{
							// On family boards the top entry's name is the family name and its
							// game id is sent as the family id. A join request is only sent when
							// the player has no family.
							if (DWGameManager.getInstance().m_role.m_family_name == null || DWGameManager.getInstance().m_role.m_family_name.equals(""))
								DWGameManager.getInstance().getSendMessage().sendFamilyApplyAdd(m_superranks[0].m_gameID);
							else if (DWGameManager.getInstance().m_role.m_family_name.equals(m_superranks[0].m_name))
								DWGameManager.getInstance().addSystemInfo(1, "您已经在此家族中。");
							else
								DWGameManager.getInstance().addSystemInfo(1, "您已经在其他家族中，不能再加入此家族。");								
						}
						else if (m_pm_2.getIndex() == 1)
						{
							// Viewing the player's own family uses the own-family request. Any
							// other family is requested by id.
							if (DWGameManager.getInstance().m_role.m_family_name == null || DWGameManager.getInstance().m_role.m_family_name.equals(""))
								DWGameManager.getInstance().getSendMessage().sendFamilyOtherMessage(m_superranks[0].m_gameID);
							else if (!m_superranks[0].m_name.equals(DWGameManager.getInstance().m_role.m_family_name))
								DWGameManager.getInstance().getSendMessage().sendFamilyOtherMessage(m_superranks[0].m_gameID);
							else
								DWGameManager.getInstance().getSendMessage().sendFamilyOwnMessage();
						}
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

}
