package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.game.ActorBuffer;
import com.zalvetor.android.game.Login;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.ui.ChatItem;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWAnimationBox;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWGrid;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWInputBox;
import com.zalvetor.android.uicontrols.controls.DWLabel;
import com.zalvetor.android.uicontrols.controls.DWTabPage;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 主界面UI
 */
public class UIMain implements IUIWindows {

	public static DWFrame m_Uimain_Frame = null;
	
	private DWLabel m_text_point = null;
	private DWLabel m_text_location = null;
	private DWImageBox m_imageBox_location = null;
	private Role role = null;
	private DWGrid m_grid_main_buff[] = new DWGrid[10];
	boolean flag = false;
	public	DWImageBox[] m_MainImageBox = new DWImageBox[51];
	public Bitmap[] m_MainBitmap = new Bitmap[51];
	
	private DWImageBox m_imageBox_hanhua = null;
	private DWTabPage m_tabPage_hanhua = null;
	private DWTextbox m_textBox_hanhua = null;

	private Bitmap m_bm_chouhen = null;
	private Bitmap m_bm_fennu = null;
	private Bitmap m_bm_ganji = null;
	private Bitmap m_bm_chicheng = null;

	private DWAnimationBox m_ab_chicheng = null;
	private DWAnimationBox m_ab_fennu = null;
	private DWAnimationBox m_ab_chouhenleft = null;
	private DWAnimationBox m_ab_chouhenright = null;
	private DWAnimationBox m_ab_ganji = null;
	private DWAnimationBox m_ab_ganji1 = null;
	
	// 邮件图标
	public byte m_main_youjian = 28; 
	public byte m_main_xiayincang = 30; 
	private byte m_main_shangyinchang = 49; 
	public Bitmap m_bm_haveMail = null;
	
	private int m_x = 0;
	private int m_system_x = 0;
	
	DWTextbox m_chat_lb = null;
	DWTabPage m_chat_page = null;
	DWBackground m_chat_bg = null;
	private DWFrame m_horn_frame;
	private DWFrame m_system_frame;
	private DWImageBox m_system_imageBox;
	private DWTabPage m_system_tabPage;
	private DWTextbox m_system_textBox;
	
	public static boolean s_showNewMail = false;
	

	public void updateMyBuff() {
		try {
			
		// Buff icons fill the first grids in the map's value order, which ConcurrentHashMap does
		// not tie to insertion. Beyond ten buffs the rest are not shown.
		role = DWGameManager.getInstance().m_role;
		
		ConcurrentHashMap<Long, ActorBuffer> m_main_buff = role.m_buf;
		Object[] buffs = m_main_buff.values().toArray();
		
		for (int i = 0; i < m_grid_main_buff.length; i++) {
			if(m_grid_main_buff[i] != null){
				// Each grid is cleared first so that a buff removed since the last call does not
				// stay drawn.
				m_grid_main_buff[i].removeObject();
				if(i < buffs.length){
					ActorBuffer buff = (ActorBuffer)buffs[i];
					m_grid_main_buff[i].addObject(buff);
					m_grid_main_buff[i].setShow(true);
				}
			}
		}
		
		} catch (Exception ex) {
		   // Any failure, such as a null role, is only logged, and the grids may be left partly
		   // refreshed.
		   Tools.debug( ex);
		}
	}

	public void updateTargetBuff() {
	}
	
	public void updateMap() {
		
		role = DWGameManager.getInstance().m_role;
		if (m_text_point != null) {
			// Pixel position divided by 32 gives tile coordinates; for example, 100,70 shows as
			// "3,2".
			m_text_point.setName(role.m_posX / 32 + "," + role.m_posY / 32);
			m_text_point.resetWideHigh();
			m_text_point.setNearAnchor(m_imageBox_location, 24, 40, 0, 0);
		}
	}

	public void refreshMapName() {
		role = DWGameManager.getInstance().m_role;
		if (DWGameManager.getInstance().m_map_name != null
				&& m_text_location != null) {
			// Scene type 0 is labelled safe and drawn green; any other value is labelled combat
			// and drawn red (ARGB colours).
			if (DWGameManager.getInstance().m_scene_type == 0) {
				m_text_location.setName(DWGameManager.getInstance().m_map_name
						+ "(安全)");
				m_text_location.setTextColor(0xff00ff00);
			} else {
				m_text_location.setName(DWGameManager.getInstance().m_map_name
						+ "(战斗)");
				m_text_location.setTextColor(0xffff0000);
			}
			m_text_location.resetWideHigh();
			m_text_location.setNearAnchor(m_Uimain_Frame, 24, 24, 0, 0);
		}
	}
	

	public void updateNotice() {

		ArrayList m_hanhua = DWGameManager.getInstance().m_sys_world_message;

		// Only the head of the queue is shown. It stays at index 0 until it has fully scrolled
		// out.
		if (m_hanhua != null && m_hanhua.size() > 0) {
			
			if(!DWControlsManager.getInstance().contains(m_horn_frame)) {
				DWControlsManager.getInstance().addControl(m_horn_frame);
			}
			
			String m_system_str = (String) m_hanhua.get(0);

			m_tabPage_hanhua.setSelect(true);

			// 消息前两位为类型，其余为正文
			int m_type = Integer.parseInt(m_system_str.substring(0, 2));
			if (m_type == 0) {
				m_tabPage_hanhua.setNearAnchor(m_imageBox_hanhua, 3, 3, 0, 15);
			} else if (m_type == 1) {
				m_imageBox_hanhua.setBackground(m_bm_chicheng, true);
				m_tabPage_hanhua.setNearAnchor(m_imageBox_hanhua, 3, 3, 0, 18);
			} else if (m_type == 2) {
				m_ab_chouhenright.setShow(true);
				m_imageBox_hanhua.setBackground(m_bm_fennu, true);
				m_tabPage_hanhua.setNearAnchor(m_imageBox_hanhua, 3, 3, 0, 20);
			} else if (m_type == 3) {
				m_imageBox_hanhua.setBackground(m_bm_ganji, true);
				m_tabPage_hanhua.setNearAnchor(m_imageBox_hanhua, 3, 3, 0, 18);
			} else if (m_type == 4) {
				m_imageBox_hanhua.setBackground(m_bm_chouhen, true);
				m_tabPage_hanhua.setNearAnchor(m_imageBox_hanhua, 3, 3, 0, 18);
			}

			m_textBox_hanhua.setText(m_system_str.substring(2));

			// 文字向左滚动，滚出后移除该条消息
			m_x += 7;
			if ((m_textBox_hanhua.getShowWidth() + 420) >= m_x) {
				m_textBox_hanhua.setPoint(420 - m_x, 0);
			} else {
				m_textBox_hanhua.setText(null);
				m_tabPage_hanhua.setSelect(false);
				m_ab_chicheng.setShow(false);

				m_ab_fennu.setShow(false);

				m_ab_chouhenleft.setShow(false);

				m_ab_chouhenright.setShow(false);

				m_ab_ganji.setShow(false);

				m_ab_ganji1.setShow(false);
				
				DWControlsManager.getInstance().removeControl(m_horn_frame);

				// m_x is reset before the next message so that it starts again from the right
				// edge.
				m_x = 0;
				m_hanhua.remove(0);
			}
		}
		
		
		// System messages are a separate queue with their own offset. They start at x = 600 and
		// move 6 per call, so a 300-wide text takes 151 calls (906 > 900).
		if (DWGameManager.getInstance().m_sys_message != null && DWGameManager.getInstance().m_sys_message.size() != 0){
			
			if(!DWControlsManager.getInstance().contains(m_system_frame)) {
				DWControlsManager.getInstance().addControl(m_system_frame);
			}

			ArrayList<String> m_system_hanhua = DWGameManager.getInstance().m_sys_message;

			String m_system_str = (String) m_system_hanhua.get(0);
			m_system_tabPage.setSelect(true);
			
			int m_type = Integer.parseInt(m_system_str.substring(0, 2));
			if (m_type == 0) {
				m_system_tabPage.setNearAnchor(m_system_imageBox, 3, 3, 0, 15);
			}
			m_system_textBox.setText(m_system_str.substring(2));
			
			m_system_x += 6;
			if ((m_system_textBox.getShowWidth() + 600) >= m_system_x) {
				m_system_textBox.setPoint(600 - m_system_x, 0);
			} else {
				m_system_textBox.setText(null);
				m_system_tabPage.setSelect(false);
				DWControlsManager.getInstance().removeControl(m_system_frame);

				m_system_x = 0;
				m_system_hanhua.remove(0);
			}
			
		}
		
	}
	
	public void ChatUpdate() {
		Role role = DWGameManager.getInstance().m_role;
		if (null == role) return;
		if (role.m_is_update_chat) {
			ChatItem[] chats =  role.getChatItemFitType((byte)(-1));
			if (null == chats || m_chat_lb == null || m_chat_page == null) return;
			StringBuffer strBuffer = new StringBuffer();
			int k = 0;			
			// Walks from the newest chat backwards, inserting at the front. The result is the last
			// four chats, oldest first, separated by '`'; ++k > 3 stops after the fourth.
			for (int i=chats.length-1; i>=0; i--) {
				if (k > 0) strBuffer.insert(0, '`');
				strBuffer.insert(0, chats[i].m_content);
				if (++k > 3) break;
			}			
			m_chat_lb.setText(strBuffer.toString());
			m_chat_lb.setShow(true);
			m_chat_bg.setShow(true);
			m_chat_lb.setNearAnchor(m_chat_page, 36, 36);
			m_chat_lb.setPointUn(m_chat_lb.getShowX() - m_chat_page.getShowX(), m_chat_lb.getShowY() - m_chat_page.getShowY());
			// The flag is cleared only after drawing. If the chats or controls were null above, it
			// stays set and the next call tries again.
			role.m_is_update_chat = false;
		}
	}
	
	long m_start_time;
	
	long m_next_second;
	private int m_num;
	private long m_total_time;

	/**
	 * Runs one tick per elapsed second. m_next_second advances by exactly 1000 rather than from
	 * the current time, so after a stall later calls catch up one tick each instead of skipping
	 * seconds.
	 */
	public void ChatCountDown(){			
		if(m_start_time == 0){
			m_start_time = System.currentTimeMillis();
			m_next_second = m_start_time + 1000;
		}
		long m_currrent_time = System.currentTimeMillis();
		if(m_currrent_time >= m_next_second){
			m_num++;
			ChatUpdate();			
			countDownTime();
			// Reached once, 30 ticks after the first call, because m_num keeps counting past 30.
			if(m_num == 30){
				m_MainImageBox[m_main_xiayincang].setBackground(m_MainBitmap[m_main_shangyinchang], true);
				flag = true;
			}			
			// 每10分钟发送一次奖励消息
			m_total_time += 1;
			// 600 one-second ticks make the ten-minute period.
			if (m_total_time == 10 * 60) {
				m_total_time = 0;
				DWGameManager.getInstance().getSendMessage().sendPrizeMessage();
			} 
			m_start_time = m_next_second;
			m_next_second += 1000;	
		}		
	}
	
	private long m_chat_dis;
	private long m_chat_cur; 
	public void Chat_dissolve(){
		Role role = DWGameManager.getInstance().m_role;
		if(null == role) return;
		if(m_chat_lb == null) return;
		if (role.m_is_update_chat) return;
		if (!m_chat_lb.isShow()) return;		
		
		// The ten-second timer starts on the first call after the chat is shown. m_chat_dis is
		// reset to 0 on hide so the next showing starts a fresh timer.
		m_chat_cur = System.currentTimeMillis();
		if(m_chat_dis == 0){
			m_chat_dis = m_chat_cur;
		}
		if(m_chat_cur - m_chat_dis >= 10 * 1000){
			m_chat_dis = 0;
			m_chat_lb.setShow(false);
			m_chat_bg.setShow(false);
		}
	}
	

	public void showNewMial(boolean showNewMail)
	{	
		s_showNewMail = showNewMail;
		if (s_showNewMail) {
			// Index 28 (m_main_youjian) holds the mail icon; without new mail it goes back to its
			// normal bitmap.
			m_MainImageBox[m_main_youjian].setBackground(m_bm_haveMail, false);
		} else {
			m_MainImageBox[m_main_youjian].setBackground(m_MainBitmap[m_main_youjian], false);		
		}
	}
	
	public void recvNewMailShow(DataInputStream dis) throws IOException {
		try {
			short state = dis.readShort();
			Tools.debugPrintln("新邮件主界面提示的指令state=" + state);
			// Any positive state counts as new mail; zero or negative clears it.
			if (state > 0) {
				s_showNewMail = true;
			} else {
				s_showNewMail = false;			
			}			
			showNewMial(s_showNewMail);
		} catch (Exception ex) {
			Tools.debug(ex);
		}
	}
	
	public void recvNpcUser(byte userType)
	{
		// Types 0 and 1 load the saved login data with Login.Read before opening their windows.
		// Types 2 and 3 do not.
		switch (userType) {
		case 0:
			new Login();
			Login.Read();
			Updatepassword();
			break;
		case 1:
			new Login();
			Login.Read();
			Bind_on_Account();
			break;
		case 2:
			Retrieve();
			break;
		case 3:
			UnBind();
			break;
			default:
				break;
		}
	}

	Bitmap m_cr_tit;
	Bitmap m_cr_dbj;
	Bitmap m_cr_button;
	Bitmap m_cr_but_bianhou;
	Bitmap m_cr_tuichu;
	public DWTitle m_u_tit;
	public DWLabel m_u_lab1;
	public DWLabel m_u_lab2;
	public DWLabel m_u_lab3;
	public DWLabel m_u_lab4;
	public DWImageBox m_tit_ima;
	public DWInputBox m_u_ib1;
	public DWInputBox m_u_ib2;
	public DWInputBox m_u_ib3;
	public DWInputBox m_u_ib4;
	public DWButton m_u_but1;
	public DWFrame m_change_frame;
	public DWBackground m_xbj_bg;
	public DWTextbox m_u_t_1;
	public DWTextbox m_u_t_2;
	public DWTextbox m_u_t_3;
	
	public void Updatepassword() {
		this.m_cr_tit = UIWindows.createImage("/img/newui/xiugaimima_1.gnp");
		m_cr_dbj = UIWindows.createImage("/img/newui/denglubjt_1.gnp");
		m_cr_button = UIWindows.createImage("/img/newui/anniu_6.gnp");
		m_cr_but_bianhou = UIWindows.createImage("/img/newui/anniu_6ax.gnp");
		m_cr_tuichu = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		
		// An earlier copy of the frame is removed first so that reopening does not stack two
		// windows.
		if(DWControlsManager.getInstance().contains(m_change_frame) && m_change_frame != null){
			DWControlsManager.getInstance().removeControl(m_change_frame);
		}  
		this.m_change_frame = new DWFrame(DWGameManager.Screen_Width - 200,
				DWGameManager.Screen_Height - 150);
		this.m_change_frame.setClickClose(false);
		this.m_change_frame.setCentre();
		DWControlsManager.getInstance().addControl(this.m_change_frame);
		this.m_xbj_bg = new DWBackground(DWGameManager.Screen_Width - 200, DWGameManager.Screen_Height - 150);
		this.m_xbj_bg.setNearAnchor(m_change_frame, 3, 3, 0, 0);
		this.m_u_tit = new DWTitle("",m_change_frame);
		this.m_u_tit.setNearAnchor(m_xbj_bg, 36,
				20, -8, 0);
		// The title is 16 wider than the background and shifted by -8, so it overhangs 8 on each
		// side.
		this.m_u_tit
				.setShowWideHigh(m_xbj_bg.getShowWidth() + 16, m_u_tit.getShowHeight());
		this.m_tit_ima = new DWImageBox(m_cr_tit);
		this.m_tit_ima.setNearAnchor(m_u_tit, 3, 3, 0, 0);
		
		DWImageBox m_tuichu_ima = new DWImageBox(m_cr_tuichu);
		m_tuichu_ima.setTouchZoomIn(40, 40);
		m_tuichu_ima.setNearAnchor(m_u_tit, 10, 10, 0, 0);
		
		// Closing only removes the frame from the manager; the fields still refer to the old
		// controls.
		m_tuichu_ima.addListener(new DWListener(){

			@Override
			public void OnDoubleClick() {
			}

			@Override
			public void OnClick() {
				DWControlsManager.getInstance().removeControl(m_change_frame);				
			}			
		});
		
		// m_u_lab1 to m_u_lab4 must already be set before this runs; they are restyled here, not
		// created.
		this.m_u_lab1.setShowWideHigh(this.m_u_lab1.getShowWidth(), 30);
		this.m_u_lab1.setBackgroundColor(0x123456);
		this.m_u_lab1.setTextColor(0xffffbb11); 
		// The gap is the height left after the title and four 30-high labels, split five ways. For
		// example, a 330 background with a 40 title gives (330 - 40 - 120) / 5 = 34, so the first
		// label sits at 74.
		this.m_u_lab1.setNearAnchor(m_xbj_bg, 20, 20, 
														  m_xbj_bg.getShowWidth() / 5, 
														  m_u_tit.getShowHeight() + (m_xbj_bg.getShowHeight() - m_u_tit.getShowHeight() - this.m_u_lab1.getShowHeight() * 4) / 5);

		this.m_u_lab2.setShowWideHigh(this.m_u_lab2.getShowWidth(), 30);
		this.m_u_lab2.setBackgroundColor(0x123456);
		this.m_u_lab2.setTextColor(0xffffbb11);
		this.m_u_lab2.setNearAnchor(m_u_lab1, 20, 36, 0, 30);

		this.m_u_lab3.setShowWideHigh(this.m_u_lab3.getShowWidth(), 30);
		this.m_u_lab3.setBackgroundColor(0x123456);
		this.m_u_lab3.setTextColor(0xffffbb11);
		this.m_u_lab3.setNearAnchor(m_u_lab2, 24, 40, 0, 30);
		
		this.m_u_lab4.setShowWideHigh(this.m_u_lab4.getShowWidth(), 30);
		this.m_u_lab4.setBackgroundColor(0x123456);
		this.m_u_lab4.setTextColor(0xffffbb11);
		this.m_u_lab4.setNearAnchor(m_u_lab3, 24, 40, 0, 30);
		Login.Read();
		this.m_u_ib1 = new DWInputBox(210, 30, this.m_change_frame);
		this.m_u_ib1.setNearAnchor(this.m_u_lab1, 6, 10, 20, 0);
		// Only the first box is prefilled, from the data loaded by Login.Read.
		this.m_u_ib1.setText(Login.m_back_l_ib1);
		this.m_u_t_1 = new DWTextbox("(6~11个字符)");
		this.m_u_t_1.setNearAnchor(this.m_u_ib1, 6, 10, 5, 0);
		
		this.m_u_ib2= new DWInputBox(210, 30, this.m_change_frame);		
		this.m_u_ib2.setNearAnchor(this.m_u_lab2, 6, 10, 20, 0);
		this.m_u_t_2 = new DWTextbox("(6~11个字符)");
		this.m_u_t_2.setNearAnchor(this.m_u_ib2, 6, 10, 5, 0);		

		this.m_u_ib3 = new DWInputBox(210, 30, this.m_change_frame);
		this.m_u_ib3.setNearAnchor(this.m_u_lab3, 6, 10, 20, 0);
		this.m_u_t_3 = new DWTextbox("(6~11个字符)");
		this.m_u_t_3.setNearAnchor(this.m_u_ib3, 6, 10, 5, 0);
		
		this.m_u_ib4 = new DWInputBox(210, 30, this.m_change_frame);
		this.m_u_ib4.setNearAnchor(this.m_u_lab4, 6, 10, 20, 0);				
		this.m_u_but1 = new DWButton("修改密码", m_cr_button);
		this.m_u_but1.setDownImage(m_cr_but_bianhou);
		this.m_u_but1.addListener(update_button1_lis);
		this.m_u_but1.setNearAnchor(m_xbj_bg, 40, 40, -10, -20);
		
		// Controls are added in this order; the background goes first so the others are added on
		// top of it.
		m_change_frame.addControl(m_xbj_bg);
		m_change_frame.addControl(m_u_tit);
		m_change_frame.addControl(m_tit_ima);
		m_change_frame.addControl(m_tuichu_ima);
		m_change_frame.addControl(m_u_lab1);
		m_change_frame.addControl(m_u_lab2);
		m_change_frame.addControl(m_u_lab3);
		m_change_frame.addControl(m_u_lab4);
		m_change_frame.addControl(m_u_ib1);
		m_change_frame.addControl(m_u_ib2);
		m_change_frame.addControl(m_u_ib3);
		m_change_frame.addControl(m_u_ib4);
		m_change_frame.addControl(m_u_but1);
		m_change_frame.addControl(m_u_t_1);
		m_change_frame.addControl(m_u_t_2);
		m_change_frame.addControl(m_u_t_3);
	}
	
	/**
	 * 密码更新按钮
	 */
	private DWListener	update_button1_lis;
	
}
