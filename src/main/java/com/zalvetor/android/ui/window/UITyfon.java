/*
 * Builds a dialog for sending a speaker message. init loads the four bitmaps. open calls Tyfon,
 * which creates a fresh frame, registers it with the control manager, and lays out a title image,
 * a close icon, a background, a text input and send and cancel buttons. The send listener checks
 * the input text and passes it, with m_id, to sendChatWorldBySpeaker. The cancel listener asks for
 * confirmation in a message box before removing the frame. init must run before open, because
 * Tyfon reads the bitmaps and calling m_cr_but.getHeight() on null would throw.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWInputBox;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.uicontrols.controls.DWTitle;

public class UITyfon implements IUIWindows {
	public DWFrame        m_tyfon_frame   = null;
    Bitmap          m_cr_but        = null;
    Bitmap          m_cr_but_bianhou= null;
    Bitmap          m_cr_tit        = null;
    Bitmap          m_cr_tuichu     = null;
	public DWButton        m_but = null;
	DWButton        m_quxiao = null;
	
	public DWBackground    m_xbj           = null;
	public DWInputBox      m_input         = null;
	/**
	 * Passed as the first argument of every speaker send. Nothing in this class assigns it, so it
	 * stays 0 unless set from outside.
	 */
	public long           m_id = 0;
	public void Tyfon()
	{
		m_tyfon_frame=new DWFrame(400,200);
		DWControlsManager.getInstance().addControl(m_tyfon_frame);
		m_tyfon_frame.setCentre();
		m_tyfon_frame.setClickClose(false);
		
		DWTitle m_tit=new DWTitle("",m_tyfon_frame);
	    m_tyfon_frame.addControl(m_tit);
	    
	    DWImageBox m_tit_ima=new DWImageBox(m_cr_tit);
	    m_tit_ima.setNearAnchor(m_tit, 3, 3, 0, 0);
		m_tyfon_frame.addControl(m_tit_ima);
		
		DWImageBox m_tuichu_ima=new DWImageBox(m_cr_tuichu);
		m_tuichu_ima.setTouchZoomIn(40, 40);
		m_tuichu_ima.setNearAnchor(m_tit, 10, 10, 0, 0);
		m_tyfon_frame.addControl(m_tuichu_ima);
		m_tuichu_ima.addListener(new DWListener() {
			
			@Override
			public void OnDoubleClick() {
				
			}
			
			@Override
			public void OnClick() {
				// The corner icon removes the frame at once, with no confirmation, unlike the
				// cancel button.
				DWControlsManager.getInstance().removeControl(m_tyfon_frame);
			}
		});
		// The width leaves 20 units. The height expression simplifies to frame height minus title
		// height, because the two 20s cancel.
		m_xbj=new DWBackground(m_tyfon_frame.getShowWidth()-20,m_tyfon_frame.getShowHeight()-(m_tit.getShowHeight()-20)-20);
		m_xbj.setNearAnchor(m_tyfon_frame, 20, 20, 10, m_tit.getShowHeight() + 10 - 20);
		m_tyfon_frame.addControl(m_xbj);
		
		m_input=new DWInputBox(m_xbj.getShowWidth()-30,35,m_tyfon_frame);
		// Vertically centres the input in the space above the button. For example, a background
		// 160 high, a button image 40 high and an input 35 high give (160-40-5-35)/2 = 40.
		m_input.setNearAnchor(m_xbj, 20, 20,15,(m_xbj.getShowHeight()-m_cr_but.getHeight() - 5 - m_input.getShowHeight())/2);
		m_tyfon_frame.addControl(m_input);
		
		m_but=new DWButton("发送",m_cr_but);
		m_but.setDownImage(m_cr_but_bianhou);
		m_but.setNearAnchor(m_xbj, 40, 40, -5, -10);
		m_tyfon_frame.addControl(m_but);
		m_but.addListener(m_but_lis);
		
		m_quxiao=new DWButton("取消",m_cr_but);
		m_quxiao.setDownImage(m_cr_but_bianhou);
		m_quxiao.setNearAnchor(m_xbj, 36, 36, 5, -10);
		m_tyfon_frame.addControl(m_quxiao);
		m_quxiao.addListener(m_but_quxiao_lis);
		
		
		
	}
	private DWListener m_but_lis = new DWListener() {
		
		@Override
		public void OnDoubleClick() {
			
		}
		
		@Override
		public void OnClick() {
			
			// Null or empty text gets the empty-content notice. Text longer than 35 characters
			// gets the length notice and is not sent. A message of exactly 35 characters is still
			// sent.
			if (m_input.getText() != null && !(m_input.getText().equals(""))) {
				if (!(m_input.getText().equals("")) && m_input.getText() != null) {
					if (m_input.getText().toString().length() > 35) {
						DWGameManager.getInstance().addSystemInfo(1, "喊话内容字数不能超过35个汉字。");
					} else {
						DWGameManager.getInstance().getSendMessage().sendChatWorldBySpeaker(m_id,m_input.getText());
					}
				}
			}else  {
				DWGameManager.getInstance().addSystemInfo(1, "喊话内容不能为空。");
			}
		}
	};
	
	private DWListener m_but_quxiao_lis = new DWListener() {
		
		@Override
		public void OnDoubleClick() {
			
		}
		
		@Override
		public void OnClick() {
			
			final DWMessageBox m_mb = new DWMessageBox("温馨提示", "确定取消全服喊话？", "确定", "返回");
			DWControlsManager.getInstance().addControl(m_mb);
			m_mb.addListener(new DWListener() {

				@Override
				public void OnClick() {
					// Result 1 removes the box and then the dialog frame. Result 2 removes only
					// the box and leaves the dialog open. Any other result leaves both on screen.
					if (m_mb.getResult() == 1) {
						DWControlsManager.getInstance().removeControl(m_mb);
						DWControlsManager.getInstance().removeControl(m_tyfon_frame);
                    } else if(m_mb.getResult() == 2) {
    					DWControlsManager.getInstance().removeControl(m_mb);
                    }
				}

				@Override
				public void OnDoubleClick() {
				}
			});
		}
	};
	
	@Override
	public void init() {
		
		// Only loads bitmaps. No controls exist until open, and open depends on these fields being
		// set.
		m_cr_but=UIWindows.createImage("/img/newui/anniu_6.gnp");
		m_cr_but_bianhou=UIWindows.createImage("/img/newui/anniu_6ax.gnp");
		m_cr_tit=UIWindows.createImage("/img/newui/quanfuhanhua.gnp");
		m_cr_tuichu=UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		
	}

	@Override
	public void logic() {
		
	}

	@Override
	public void open(byte type) {
		// The type argument is ignored, and every open rebuilds the dialog through Tyfon.
		Tyfon();
	}

	@Override
	public void close(byte type) {
		
	}

	@Override
	public void dispose() {
		
	}

}
