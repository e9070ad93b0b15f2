/*
 * Runs a timed multiple-choice quiz window that is driven by server packets. recvAnswer parses one
 * question, counts it and reopens the window. open shuffles the four option slots, resets the
 * per-question timers and builds the frame through DrawAnswer. The per-tick logic call drives
 * timedown, which counts down the answer time and then the result-display time before reporting
 * the outcome with sendDuelAnswering. The option listeners, the close button, the exit prompt and
 * timeouts all share the touch lock, the wins result code and the running score fields, and each
 * of them discards and rebuilds the whole answer frame rather than updating it.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWCheckbox;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.uicontrols.controls.DWPercentBar;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Holds one quiz session at a time; DrawAnswer needs init to have loaded the bitmaps and open to
 * have filled m_Ans_index before it runs.
 */
public class UIAnswer implements IUIWindows{
	/********************答题************************/
	/** 答题主frame */
	private DWFrame m_Ans_Frame;
	/** 提示层frame */
	private DWFrame m_Interrupt_Frame;
	/** 结算frame */
	private DWFrame m_Soa_Frame;
	/** 答题状态层 */
	byte Status;
	/** 总题数 */
	byte count;
	/** 题目奖金金币 */
	int Gold;
	/** 题目奖金经验 */
	int Exp;
	/** 标题 */
	String Title;
	/** 内容 */
	String Content;
	/** 答案 */
	private String[] m_Ansstr = new String[4];
	/**
	 * Label beside each checkbox; slot i shows m_Ansstr[m_Ans_index[i]], and the checkbox and
	 * label of a slot share one listener.
	 */
	private DWTextbox m_checkBox_textBox[] = new DWTextbox[4];
	private DWTitle m_Ans_tit;
	/***************各种背景**********************/
	private DWBackground m_ans_xbj_left_bg,m_ans_xbj_right_bg;
	
	private DWTextbox m_tb_right,m_tb_right_down,m_tb_right_downend,m_tb_time_down;
	/**
	 * Maps each displayed slot to an index into m_Ansstr; the slot holding 0 is the correct one,
	 * since every option listener scores a hit exactly when its entry is 0, so the first answer
	 * string in the packet is the right answer.
	 */
	private int[] m_Ans_index;
	private DWImageBox m_ib_close = null;
	private Bitmap m_bm_close = null;
	private Bitmap m_bm_bj = null;
	private Bitmap m_datige_1 = null;
	private Bitmap m_cr_tit = null;
	private Bitmap m_jindushang_2 = null;
	private Bitmap m_jinduxia_2 = null;
	private DWPercentBar m_pb = null;
	private DWImageBox m_datige,m_datige1;
	/** 当前题号 */
	private int Ask_index = 0;
	/** 触摸加锁 */
	private boolean touch = true;
	/** 答题选项 */
	private DWCheckbox m_cb[] = new DWCheckbox[4];
	/**
	 * Result of the current question: 0 unanswered, 1 correct, 2 wrong or timed out; DrawAnswer
	 * picks the overlay image from it and timedown sends it to the server.
	 */
	private byte wins=0;
	private Bitmap m_win_1=null,m_win_2=null;
	private DWImageBox m_wins=null;
	/** 单答题显示时间 */
	public int time=0;
	/** 答题后结果显示倒计时 */
	public int timese=3;
	/** 总经验 */
	public int zexp=0;
	/** 总金钱 */
	public int zjq=0;
	/** 答对题数 */
	public int winf=0;
	/** 总题目数 */
	public int ask=3;
	Bitmap m_cr_but=null;
	Bitmap m_cr_but_1=null;
	/** 答题从外界退出 */
	private boolean m_Intoff = false;
	private int index = 0;
	/**
	 * Handler for slot 0; ontouch2 to ontouch4 repeat it for slots 1 to 3 and differ only in which
	 * m_Ans_index entry they test and which checkbox they tick.
	 */
	public DWListener ontouch1= new DWListener() {
		@Override
		public void OnDoubleClick() {}
		@Override
		public void OnClick() {
			// The lock drops every click after the first, so a question can be scored only once.
			if (!touch) {
				return;
			}
			// A correct pick adds one to the score and this question's Exp and Gold to the totals;
			// either way the frame is rebuilt so that the right or wrong overlay appears.
			if (m_Ans_index[0]==0) {
				wins=1;
				winf++;
				zexp+=Exp;
				zjq+=Gold;
				DWControlsManager.getInstance().removeControl(
						m_Ans_Frame);
				DrawAnswer();
			}else {
				wins=2;
				DWControlsManager.getInstance().removeControl(
						m_Ans_Frame);
				DrawAnswer();
			}	
			// These steps must follow DrawAnswer, because it replaced every m_cb entry with a new
			// checkbox created while touch was still true; the new boxes are ticked and locked
			// here.
			touch = false;
			m_cb[0].setChecked(true);
			m_cb[1].setChecked(false);
			m_cb[2].setChecked(false);
			m_cb[3].setChecked(false);
			for (int i = 0; i < 4; i++) {
				m_cb[i].setTouch(touch);
			}
		}
	};
	
	public DWListener ontouch2 = new DWListener() {
		@Override
		public void OnDoubleClick() {}
		@Override
		public void OnClick() {
			if (!touch) {
				return;
			}
			if (m_Ans_index[1]==0) {
				wins=1;
				winf++;
				zexp+=Exp;
				zjq+=Gold;
				DWControlsManager.getInstance().removeControl(
						m_Ans_Frame);
				DrawAnswer();
			}else {
				wins=2;
				DWControlsManager.getInstance().removeControl(
						m_Ans_Frame);
				DrawAnswer();
			}	
			touch = false;
			m_cb[0].setChecked(false);
			m_cb[1].setChecked(true);
			m_cb[2].setChecked(false);
			m_cb[3].setChecked(false);
			for (int i = 0; i < 4; i++) {
				m_cb[i].setTouch(touch);
			}
		}
	};

	public DWListener ontouch3=new DWListener() {
		@Override
		public void OnDoubleClick() {}
		@Override
		public void OnClick() {
			if (!touch) {
				return;
			}
			if (m_Ans_index[2]==0) {
			wins=1;
			winf++;
			zexp+=Exp;
			zjq+=Gold;
			DWControlsManager.getInstance().removeControl(
					m_Ans_Frame);
			DrawAnswer();
			}else {
				wins=2;
				DWControlsManager.getInstance().removeControl(
						m_Ans_Frame);
				DrawAnswer();
			}	
			touch = false;
			m_cb[0].setChecked(false);
			m_cb[1].setChecked(false);
			m_cb[2].setChecked(true);
			m_cb[3].setChecked(false);
			for (int i = 0; i < 4; i++) {
				m_cb[i].setTouch(touch);
			}
		}
	};
	public DWListener ontouch4 = new DWListener() {
		@Override
		public void OnDoubleClick() {}
		@Override
		public void OnClick() {
			if (!touch) {
				return;
			}
			if (m_Ans_index[3]==0) {
				wins=1;
				winf++;
				zexp+=Exp;
				zjq+=Gold;
				DWControlsManager.getInstance().removeControl(
						m_Ans_Frame);
				DrawAnswer();
			}else {
				wins=2;
				DWControlsManager.getInstance().removeControl(
						m_Ans_Frame);
				DrawAnswer();
			}
			touch = false;
			m_cb[0].setChecked(false);
			m_cb[1].setChecked(false);
			m_cb[2].setChecked(false);
			m_cb[3].setChecked(true);
			for (int i = 0; i < 4; i++) {
				m_cb[i].setTouch(touch);
			}
		}
	};

	
	/**
	 * While false, timedown does nothing; open sets it, and both the exit prompt's confirm and
	 * reaching settlement clear it.
	 */
	public boolean xianshi=false;
	/**
	 * When false, timedown keeps refilling time to 15 instead of counting it down.
	 */
	public boolean daojishi=false;
	/**
	 * Tick divider: timedown spends eleven calls per counted unit, ten decrements from 10 to 0 and
	 * then one call that resets it and takes one off time or timese.
	 */
	int timels=10;
	/**
	 * Set once the answer time has run out, so the timeout branch of timedown fires only once per
	 * question.
	 */
	public boolean xianshizhengque=false;
	/**
	 * One-shot guard so the report for a non-final question is sent only once.
	 */
	public boolean js=false;
	/**
	 * One-shot guard so the final report is sent and the settlement box drawn only once.
	 */
	public boolean jinrujiesuan=true;
	/**
	 * Builds a fresh answer frame from the current fields and adds it to the control manager;
	 * callers remove the old frame first. The left panel holds the question, options and timer
	 * bar, and the right panel holds the rules, this question's reward and the running score.
	 */
	public void DrawAnswer() {
		m_Ans_Frame = new DWFrame((byte) 0,true);
		m_Ans_Frame.setClickClose(false);
		// 标题
		m_Ans_tit = new DWTitle("", m_Ans_Frame);
		m_Ans_Frame.addControl(m_Ans_tit);
		DWImageBox m_tit_ima=new DWImageBox(m_cr_tit);
		m_tit_ima.setNearAnchor(m_Ans_tit, 3,
				3, 0, 0);
		m_Ans_Frame.addControl(m_tit_ima);
		/*********关闭**********/
		m_ib_close = new DWImageBox(m_bm_close);
		m_ib_close.setTouchZoomIn(20, 20);
		m_ib_close.setNearAnchor(m_Ans_tit, 24,
				24, 0, 0);
		m_ib_close.addListener(new DWListener() {
			@Override
			public void OnDoubleClick() {
			}
			@Override
			public void OnClick() {
				UIWindows.getInstance().m_answer.close((byte)0);
			}
		});
		m_Ans_Frame.addControl(m_ib_close);
		/******  图解选择背景*******/
		//左边
		m_ans_xbj_left_bg = new DWBackground(m_bm_bj, 365, 338);
		m_ans_xbj_left_bg.setNearAnchor(m_Ans_Frame, 20, 20, 20, 30);
		m_ans_xbj_left_bg.setFill(true);
		m_Ans_Frame.addControl(m_ans_xbj_left_bg);
		//右边
		m_ans_xbj_right_bg = new DWBackground(m_bm_bj, 330, 338);
		m_ans_xbj_right_bg.setNearAnchor(m_Ans_Frame, 20, 20, 408, 30);
		m_ans_xbj_right_bg.setFill(true);
		m_Ans_Frame.addControl(m_ans_xbj_right_bg);
		m_tb_right = new DWTextbox("<mark c=FFEA00>活动说明：</mark>`每次答题共"+ask+"道题目。`中途退出将视为结束答题。", m_ans_xbj_right_bg.getShowWidth()-20, 80);
		m_tb_right.setNearAnchor(m_ans_xbj_right_bg, 20, 20, 20, 30);
		m_Ans_Frame.addControl(m_tb_right);
		
		m_datige = new DWImageBox(m_datige_1);
		// Centres the divider image in the right panel; for example, a panel shown 330 wide and an
		// image 290 wide give (330 - 290) >> 1 = 20.
		m_datige.setNearAnchor(m_ans_xbj_right_bg, 20, 20, (m_ans_xbj_right_bg.getShowWidth()-m_datige_1.getWidth())>>1, 122);
		m_Ans_Frame.addControl(m_datige);
		
		m_tb_right_down= new DWTextbox("<mark c=FFEA00>本题奖励：</mark>`经验："+Exp+"`金钱："+Gold, m_ans_xbj_right_bg.getShowWidth()-20, 80);
		m_tb_right_down.setNearAnchor(m_ans_xbj_right_bg, 20, 20, 20, 60+m_tb_right.getShowHeight());
		m_Ans_Frame.addControl(m_tb_right_down);
	
		m_datige1 = new DWImageBox(m_datige_1);
		m_datige1.setNearAnchor(m_ans_xbj_right_bg, 20, 20, (m_ans_xbj_right_bg.getShowWidth()-m_datige_1.getWidth())>>1, 227);
		m_Ans_Frame.addControl(m_datige1);
		
		// Remaining count is ask - Ask_index; because recvAnswer has already raised Ask_index for
		// the shown question, the first of 3 questions shows 2 left.
		m_tb_right_downend= new DWTextbox("<mark c=FFEA00>您目前分数：</mark>"+winf+"`<mark c=FFEA00>剩余题目数：</mark>"+(ask-Ask_index)+"`", m_ans_xbj_right_bg.getShowWidth()-20, 54);
	
		m_tb_right_downend.setNearAnchor(m_tb_right_down, 20, 20, 0, m_tb_right_down.getShowHeight()+30);
		m_Ans_Frame.addControl(m_tb_right_downend);
		
		
		// The number prefix is Ask_index, already raised by recvAnswer, so the first question
		// shows as 1.
		DWTextbox m_text = new DWTextbox(Ask_index+"."+Content, m_ans_xbj_left_bg.getShowWidth()-40, 80);
		m_text.setNearAnchor(m_ans_xbj_left_bg, 20, 20, 20, 22);
		m_Ans_Frame.addControl(m_text);
		/***********答案选择**************/
		//添加checkBox和checkBox_textBox
		for (int i = 0; i < m_cb.length; i++) {
			m_cb[i] = new DWCheckbox();
			m_cb[i].setTouch(touch);
			// Options stack down the left panel one checkbox height apart, starting 120 below the
			// panel's anchor.
			m_cb[i].setNearAnchor(m_ans_xbj_left_bg, 20, 20, 62, 120+m_cb[i].getShowHeight()*i);
			m_checkBox_textBox[i] = new DWTextbox(m_Ansstr[m_Ans_index[i]]);
			m_checkBox_textBox[i].setNearAnchor(m_cb[i], 6, 10, 0, 0);
		}
		m_cb[0].addListener(ontouch1);
		m_cb[1].addListener(ontouch2);
		m_cb[2].addListener(ontouch3);
		m_cb[3].addListener(ontouch4);
		m_checkBox_textBox[0].addListener(ontouch1);
		m_checkBox_textBox[1].addListener(ontouch2);
		m_checkBox_textBox[2].addListener(ontouch3);
		m_checkBox_textBox[3].addListener(ontouch4);
		for (int i = 0; i < m_cb.length; i++) {
			m_Ans_Frame.addControl(m_cb[i]);
			m_Ans_Frame.addControl(m_checkBox_textBox[i]);
		}

		// The bar's full length is 277; timedown sets its fill to time * 18.4 of 277, so the
		// starting 15 gives 276, nearly full, and 0 empties it.
		m_pb=new DWPercentBar(277, m_jindushang_2,m_jinduxia_2);
		m_pb.setNearAnchor(m_ans_xbj_left_bg, 20, 20, 20, 300);
		m_Ans_Frame.addControl(m_pb);
		
		
		m_tb_time_down = new DWTextbox(time+"秒");
		m_tb_time_down.setNearAnchor(m_pb, 6, 10, 5,0);
		m_Ans_Frame.addControl(m_tb_time_down);
		
		// Result overlay; a correct answer also posts the reward line to the system messages, and
		// it does so on every rebuild while wins stays 1.
		switch (wins) {
		case 1:
			m_wins=new DWImageBox(m_win_1);
			m_wins.setNearAnchor(m_ans_xbj_left_bg, 20, 20, 0, 0);
			m_Ans_Frame.addControl(m_wins);
			DWGameManager.getInstance().addSystemInfo(1, "获得经验："+Exp+" 获得金钱："+Gold);
			break;
		case 2:
			m_wins=new DWImageBox(m_win_2);
			m_wins.setNearAnchor(m_ans_xbj_left_bg, 20, 20, 0, 0);
			m_Ans_Frame.addControl(m_wins);
			break;
		default:
			break;
		}
		
		DWControlsManager.getInstance().addControl(m_Ans_Frame);
		// close sets m_Intoff, so the rebuilt frame gets the exit prompt stacked on top of it.
		if(m_Intoff){
			drawInterrupt();
		}
	}	
	/**
	 * Settlement box with the score out of ask and the totals; either button clears the score, the
	 * totals and the question counter and removes both frames, so the next session starts from
	 * zero.
	 */
	public void DrawSOA(){
		m_Soa_Frame = new DWFrame(DWGameManager.Screen_Width,DWGameManager.Screen_Height);
		m_Soa_Frame.m_null_frame = true;
		m_Soa_Frame.setClickClose(false);
		m_Soa_Frame.setThrough(true);
		m_Soa_Frame.setShield(true);
		final DWMessageBox mb = new DWMessageBox("答题结算","<mark c=FFEA00>答题数量：</mark>"+winf+"/"+ask+"`<mark c=FFEA00>获得总经验：</mark>"+zexp+"`<mark c=FFEA00>获得总金钱：</mark>"+zjq+"`", "确定","取消");
		mb.addListener(new DWListener() {
			@Override
			public void OnDoubleClick() {}
			@Override
			public void OnClick() {
				if (mb.getResult() == 1) {
					winf=0;
					zexp=0;
					zjq=0;
					Ask_index = 0;
					DWControlsManager.getInstance().removeControl(m_Ans_Frame);
					DWControlsManager.getInstance().removeControl(m_Soa_Frame);
				}		
				if (mb.getResult() == 2) {
					winf=0;		
					zexp=0;
					zjq=0;
					Ask_index = 0;	
					DWControlsManager.getInstance().removeControl(m_Ans_Frame);
					DWControlsManager.getInstance().removeControl(m_Soa_Frame);
				}		
			}
		});
		m_Soa_Frame.addControl(mb);
		DWControlsManager.getInstance().addControl(m_Soa_Frame);
	}
	/**
	 * Exit prompt over the answer frame. Confirming stops the timer by clearing xianshi and goes
	 * straight to settlement without calling sendDuelAnswering; cancelling rebuilds the answer
	 * frame without the prompt, and the question timer keeps running throughout.
	 */
	public void drawInterrupt(){
		m_Interrupt_Frame = new DWFrame(DWGameManager.Screen_Width,DWGameManager.Screen_Height);
		m_Interrupt_Frame.m_null_frame = true;
		m_Interrupt_Frame.setClickClose(false);
		m_Interrupt_Frame.setThrough(true);
		m_Interrupt_Frame.setShield(true);
		final DWMessageBox mb = new DWMessageBox("提示", "是否退出答题？");
		mb.addListener(new DWListener() {
			@Override
			public void OnDoubleClick() {}
			@Override
			public void OnClick() {
				if (mb.getResult() == 1) {
					Ask_index = 1;
					m_Intoff = false;
					xianshi = false;
					DWControlsManager.getInstance().removeControl(m_Interrupt_Frame);
					DWControlsManager.getInstance().removeControl(m_Ans_Frame);
					DrawSOA();
				}		
				if (mb.getResult() == 2) {
					m_Intoff = false;
					DWControlsManager.getInstance().removeControl(m_Ans_Frame);
					DWControlsManager.getInstance().removeControl(m_Interrupt_Frame);
					DrawAnswer();
				}								
			}
		});
		m_Interrupt_Frame.addControl(mb);
		DWControlsManager.getInstance().addControl(m_Interrupt_Frame);
	}
	
	/**
	 * 根据服务器返回的状态显示进入答题的提示：
	 * 0 本时段答题已结束，1 确认进入答题，其他 等级不足
	 * @param dis
	 * @throws IOException 
	 */
	public void drawtwoconfirmed(DataInputStream dis) throws IOException{
		// Reads the entry status into a local that hides the Status field, so the field keeps the
		// value from the last recvAnswer. Status 0, and any value other than 0 or 1, get a notice
		// whose buttons only close the prompt; only status 1 offers entry.
		byte Status = dis.readByte();
		m_Interrupt_Frame = new DWFrame(DWGameManager.Screen_Width,DWGameManager.Screen_Height);
		m_Interrupt_Frame.m_null_frame = true;
		m_Interrupt_Frame.setClickClose(false);
		m_Interrupt_Frame.setThrough(true);
		m_Interrupt_Frame.setShield(true);
		if (Status==0) {
			final DWMessageBox mb = new DWMessageBox("提示", "本时段答题已结束。");
			mb.addListener(new DWListener() {
				@Override
				public void OnDoubleClick() {}
				@Override
				public void OnClick() {
					if (mb.getResult() == 1) {
						DWControlsManager.getInstance().removeControl(m_Interrupt_Frame);
					}		
					if (mb.getResult() == 2) {
						DWControlsManager.getInstance().removeControl(m_Interrupt_Frame);
					}								
				}
			});
			m_Interrupt_Frame.addControl(mb);
		}else if(Status==1){
			final DWMessageBox mb = new DWMessageBox("提示", "答题过程中玩家死亡、掉线等将视为结束答题。您确定进入答题吗？");
			mb.addListener(new DWListener() {
				@Override
				public void OnDoubleClick() {}
				@Override
				public void OnClick() {
					if (mb.getResult() == 1) {
						DWControlsManager.getInstance().removeControl(UIWindows.getInstance().m_assistant.m_assistant_frame);
						DWControlsManager.getInstance().removeControl(m_Interrupt_Frame);
						// Confirming closes the assistant window and sends the entry request with
						// argument 0.
						DWGameManager.getInstance().getSendMessage().sendDuelAnswerGetinto2((byte) 0);
					}		
					if (mb.getResult() == 2) {
						DWControlsManager.getInstance().removeControl(m_Interrupt_Frame);
					}								
				}
			});
			m_Interrupt_Frame.addControl(mb);
		}else{
			final DWMessageBox mb = new DWMessageBox("提示", "对不起！您当前的等级无法参加答题活动。");
			mb.addListener(new DWListener() {
				@Override
				public void OnDoubleClick() {}
				@Override
				public void OnClick() {
					if (mb.getResult() == 1) {
						DWControlsManager.getInstance().removeControl(m_Interrupt_Frame);
					}		
					if (mb.getResult() == 2) {
						DWControlsManager.getInstance().removeControl(m_Interrupt_Frame);
					}								
				}
			});
			m_Interrupt_Frame.addControl(mb);
		}
		DWControlsManager.getInstance().addControl(m_Interrupt_Frame);
	}
	
	public UIAnswer(){
		
	}

	@Override
	public void init() {
		// Resets only the score; the bitmaps loaded here are reused by every DrawAnswer call.
		this.winf=0;
				m_cr_tit = UIWindows.createImage("/img/newui/dati_1.gnp");
				m_cr_but = UIWindows.createImage("/img/newui/anniu_6.gnp");
				m_cr_but_1 = UIWindows.createImage("/img/newui/anniu_6ax.gnp");
				m_bm_close = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
				m_bm_bj = UIWindows.createImage("/img/newui/beibaobj_1.gnp");
				m_datige_1 = UIWindows.createImage("/img/newui/datige_1.gnp");
				m_jinduxia_2=UIWindows.createImage("/img/newui/jinduxia_2.gnp");
				m_jindushang_2=UIWindows.createImage("/img/newui/jindushang_2.gnp");
				m_win_1=UIWindows.createImage("/img/newui/zhegnque_1.gnp");
				m_win_2=UIWindows.createImage("/img/newui/cuowu_1.gnp");
	}

	@Override
	public void open(byte index) {
		// Gives a fresh slot order for each question. open also resets time to 15 answer units and
		// timese to 3 result units and clears the result and the one-shot guards. It draws first
		// and only afterwards starts the countdown by setting daojishi and xianshi.
		m_Ans_index = Tools.getSequence(4);
		touch = true;
		this.timese=3;
		this.time=15;
		wins=0;
		js = true;
		jinrujiesuan = true;
		xianshizhengque=false;
		Tools.debugPrintln("进入DrawAnswer");
		DrawAnswer();
		daojishi=true;
		timels=10;
		xianshi=true;
	}
	
	/**
	 * Called once per logic tick. While touch is true the answer time counts down; once the
	 * question is answered or timed out, the result time counts down instead. Then the bar and
	 * label are refreshed and three checks run in order: timeout, last question finished, more
	 * questions left. For example, with no click, time reaches 0 after 15 * 11 = 165 calls, and
	 * timese then reaches 0 after 3 * 11 = 33 more.
	 */
	public void timedown(){
		
			if (xianshi) {
				if(touch){
				 if(daojishi){
					if (this.time > 0) {
						if(timels>0){
							timels--;
						}else{
							timels=10;
							this.time--;
						}
					}
				 }
				 else{
					 this.time=15;
				 } 
				}
				else {
					if (timese > 0) {
						if(timels>0){
							timels--;
						}else{
							timels=10;
							timese--;
						}
					} 
				}
				m_tb_time_down.setText(this.time+"秒");
				m_pb.setPercent((long)(this.time * 18.4), 277L);
				// A timeout scores as wrong without touching winf or the totals, and it also
				// removes any exit prompt so that none is left over the rebuilt frame.
				if (this.time<=0&&!xianshizhengque) {
					xianshizhengque=true;
					wins=2;
					touch=false;
					m_Intoff = false;
					DWControlsManager.getInstance().removeControl(m_Interrupt_Frame);
					DWControlsManager.getInstance().removeControl(m_Ans_Frame);
					DrawAnswer();
				}
				// Ask_index counts the questions received, so once it reaches ask the current
				// question was the last; the first argument 2 here, against 1 below, marks the
				// final report, and settlement follows.
				if (this.Ask_index >= this.ask
						&& this.timese == 0&&jinrujiesuan) {
					jinrujiesuan=false;
					xianshi=false;
					m_Intoff = false;
					DWControlsManager.getInstance().removeControl(m_Ans_Frame);	
					DWGameManager.getInstance().getSendMessage()
							.sendDuelAnswering((byte) 2, wins);
					DrawSOA();
				}
				// Not the last question: report with argument 1 and clear the frames. Nothing is
				// redrawn here; recvAnswer is the path shown that reopens the window.
				if (this.Ask_index < this.ask
						&& this.timese == 0&&js) {
					js=false;
					DWControlsManager.getInstance().removeControl(m_Interrupt_Frame);
					DWControlsManager.getInstance().removeControl(m_Ans_Frame);
					DWGameManager.getInstance().getSendMessage()
							.sendDuelAnswering((byte) 1, wins);
				}
			}
	}
	
	/**
	 * Does not close at once: it marks an outside exit and rebuilds the frame so that DrawAnswer
	 * stacks the confirmation prompt over it.
	 */
	@Override
	public void close(byte index) {
		m_Intoff = true;
		DWControlsManager.getInstance().removeControl(m_Ans_Frame);	
		DrawAnswer();
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public void logic() {
		timedown();
	}
	
	/**
	 * Packet order: a status byte; a question count only when status is 0; gold and exp ints;
	 * title and content UTF strings; then four answer strings, of which the first is the correct
	 * one as m_Ans_index is read.
	 */
	public void recvAnswer(DataInputStream dis) throws IOException{
		Tools.debugPrintln("进入recvAnswer");
		Status = dis.readByte();
		if (Status==0) {
			count = dis.readByte();
			this.ask=count;
		}
		Gold = dis.readInt();
		Exp = dis.readInt();
		Title = dis.readUTF();
		Content = dis.readUTF();
		for (int i=0;i<m_Ansstr.length;i++) {
			m_Ansstr[i]=dis.readUTF();
		}
		
		// The question is counted here, before open draws it, which is why DrawAnswer numbers the
		// first question 1 and why timedown's final check compares against ask.
		this.Ask_index++;
		m_Intoff = false;
		DWControlsManager.getInstance().removeControl(m_Interrupt_Frame);
		DWControlsManager.getInstance().removeControl(m_Ans_Frame);
		// Reopens through the shared window registry, whose open resets the timers and reshuffles
		// the options for the new question.
		UIWindows.getInstance().m_answer.open((byte)0);
	}
}
