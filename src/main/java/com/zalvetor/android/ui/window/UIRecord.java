/*
 * Shows the recharge history list. recvGetChongZhiJiLu parses the server reply into m_size and
 * four parallel string arrays, then calls open(0) on UIWindows' record window. open builds the
 * frame through record() when flag is false and otherwise re-adds the existing frame. close clears
 * flag and removes the frame, so the next open rebuilds from whatever arrays were last received.
 * init must run before record so the title, close and row bitmaps exist.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWListSubItem;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 充值记录窗口
 */
public class UIRecord implements IUIWindows
{
	/**
	 * True from the first build until close, so open(0) only rebuilds after close resets it.
	 */
	private boolean flag = false;
	//-----------框 		
	private DWFrame m_record_frame = null;
	//-----------标题
	private DWTitle m_record_title = null;
	//-----------标题 图标
	private DWImageBox m_image_title = null;
	private Bitmap m_bm_title = null;
	//-----------关闭按钮
	private DWImageBox m_record_close = null;	
	//-----------列表框背景
	private DWBackground m_record_background = null;

	private Bitmap m_bm_close = null;
	//-----------文本条
	private DWListbox m_record_listBox = null;
	private Bitmap m_bm_list = null;
	//-----------元宝
	private DWTextbox m_text_yuanbao = null;
	private String m_yuanbao_str = null;
	
	//---------------动态变量
	private int m_size = 0;
	
	/**
	 * Parallel arrays: index i across all four is one record, and each has length m_size.
	 */
	private String[] m_zhuangtai;//状态
	private String[] m_dingdanhao;//订单号
	private String[] m_shijian;//时间
	private String[] m_jine;//金额

	
	private DWListSubItem m_list_item[] ;
	private DWImageBox    m_imageBox_list[]; 
	private DWTextbox     m_textBox_zhuangtai[]; //充值状态
	private DWTextbox     m_textBox_bianhao[];  //订单编号
	private DWTextbox     m_textBox_shijian[]; //充值时间
	private DWTextbox     m_textBox_jine[];  //充值金额
	private DWTextbox     m_textBox_fangshi[]; //充值方式
	
	public UIRecord()
	{
		
	}
	
	public void init()		
	{
		//--------------关闭按钮
		m_bm_close = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		//--------------列表框背景
		m_bm_list = UIWindows.createImage("/img/newui/chongzhidi_1.gnp");
		//--------------标题
		m_bm_title = UIWindows.createImage("/img/newui/chongzhijilu.gnp");
	}

	public void open(byte index)
	{
		// While flag is already true, a new open only re-adds the old frame, so data received
		// meanwhile is not shown until the window is closed and reopened.
		if(!flag)
		{
			record();
			flag = true;
		}
		else if (m_record_frame!=null )
		{
			DWControlsManager.getInstance().addControl(m_record_frame);
		}
	}

	public void close(byte index)
	{
		flag = false;
		DWControlsManager.getInstance().removeControl(m_record_frame);
	}

	public void dispose()
	{
		
	}

	public void logic()
	{
		
	}
	
	private void record()
	{		
		m_record_frame = new DWFrame((byte) 0,true);		
		m_record_frame.setClickClose(false);
		m_record_title = new DWTitle("",m_record_frame);
		m_image_title = new DWImageBox(m_bm_title);
		m_image_title.setNearAnchor(m_record_title, 3, 3,0,0);
		
		m_record_close = new DWImageBox(m_bm_close);
		m_record_close.setTouchZoomIn(20, 20);
		m_record_close.addListener(m_close);
		m_record_close.setNearAnchor(m_record_title, 24, 24, 0, 0);
		
		// The list box is sized 40 smaller than this background in each direction.
		m_record_background = new DWBackground(m_record_frame.getShowWidth() - 50, m_record_frame.getShowHeight());
		m_record_background.setShow(true);
		m_record_background.setFill(false);
		m_record_background.setNearAnchor(m_record_frame, 3, 3, 0, 5);
		
		m_record_listBox = new DWListbox(m_record_background.getShowWidth()-40, m_record_background.getShowHeight()-40);
		m_record_listBox.setLineSpacing(20);
		m_record_listBox.setNearAnchor(m_record_background, 3, 3, 0, 0);
			
		// With m_size still 0, because no reply was parsed, every array is empty and the list
		// shows no rows, so the null string arrays are never read.
		m_imageBox_list = new DWImageBox[m_size];
		m_list_item = new DWListSubItem[m_size];
		m_textBox_zhuangtai = new DWTextbox[m_size];
		m_textBox_bianhao = new DWTextbox[m_size];
		m_textBox_shijian = new DWTextbox[m_size];
		m_textBox_jine = new DWTextbox[m_size];
		for(int i = 0; i<m_size ; i++){
			m_list_item[i] = new  DWListSubItem();
			// Each label is wrapped in a colour <mark> tag and followed by the record's value.
			m_textBox_zhuangtai[i] = new DWTextbox("<mark c=FFBB11>充值状态：</mark>"+m_zhuangtai[i]);
			m_textBox_bianhao[i] = new DWTextbox("<mark c=FF0000>订单编号：</mark>"+m_dingdanhao[i]);
			m_textBox_shijian[i] = new DWTextbox("<mark c=FF0000>充值时间：</mark>"+m_shijian[i],310);
			m_textBox_jine[i] = new DWTextbox("<mark c=FF0000>充值金额：</mark>"+m_jine[i]+"元");
			// Row background is three text heights plus 20, then drawn at the list width and three
			// heights plus 10; with a 30-pixel text height that gives 110 and 100.
			m_imageBox_list[i] = new DWImageBox(m_bm_list, m_record_background.getShowWidth()-40 ,m_textBox_zhuangtai[i].getShowHeight()*3+20);
			m_imageBox_list[i].setShowWideHigh(m_record_listBox.getShowWidth(), m_textBox_zhuangtai[i].getShowHeight()*3+10);
			
			// The four text boxes chain downward, each anchored to the one above, starting from
			// the row's corner.
			m_textBox_zhuangtai[i].setNearAnchor(m_list_item[i], 20, 20, 5,5);
			m_textBox_bianhao[i].setNearAnchor(m_textBox_zhuangtai[i], 20, 36, 0,0);
			m_textBox_shijian[i].setNearAnchor(m_textBox_bianhao[i], 20, 36,0,0);
			m_textBox_jine[i].setNearAnchor(m_textBox_shijian[i], 20, 24,0,0);
		    
	      	m_imageBox_list[i].setNearAnchor(m_list_item[i], 20, 20, 0, 0);
	      	m_list_item[i].addControls(m_imageBox_list[i]);
	      	m_list_item[i].addControls(m_textBox_zhuangtai[i]);
	      	m_list_item[i].addControls(m_textBox_bianhao[i]);
	      	m_list_item[i].addControls(m_textBox_shijian[i]);  
	      	m_list_item[i].addControls(m_textBox_jine[i]);
	      	
	      	m_record_listBox.addSubItem(m_list_item[i]);
		}
		
        // The yuanbao count is read when the frame is built and the box is hidden.
        m_text_yuanbao = new DWTextbox("当前元宝数："+DWGameManager.getInstance().m_role.m_rmb );
        m_text_yuanbao.setShow(false);
        m_text_yuanbao.setNearAnchor(m_record_frame, 36, 36, 20, 0);
		
		m_record_frame.addControl(m_record_background);
		m_record_frame.addControl(m_record_title);
		m_record_frame.addControl(m_image_title);
		m_record_frame.addControl(m_record_close);
		m_record_frame.addControl(m_record_listBox);
		m_record_frame.addControl(m_text_yuanbao);		
		DWControlsManager.getInstance().addControl(m_record_frame);	
	}
		
	private DWListener m_close = new DWListener(){
		@Override
		public void OnClick() {
			UIWindows.getInstance().m_record.close((byte)0);
		}
		@Override
		public void OnDoubleClick() {
			
		}
	};
	
	public void recvGetChongZhiJiLu(DataInputStream dis) throws IOException
	{
		// Network lock 1019 is released first so a failed parse cannot leave it held.
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1019);
		try
		{		
			byte state     = dis.readByte();
			if (state == 0)
			{
				DWGameManager.getInstance().addSystemInfo(1,"其他错误");
			}
			else if (state == 1)
			{
				// The count is a signed byte, so a value above 127 on the wire turns negative and
				// the array allocation throws, which the catch below logs.
				byte size = dis.readByte();
				m_size = size;
				m_zhuangtai = new String[size];
				m_dingdanhao = new String[size];
				m_shijian = new String[size];
				m_jine = new String[size];
				// Each record is four UTF strings in the order status, order number, time, amount.
				for(int i=0;i<size;i++){
					//--------------  充值状态 ，订单号 ， 充值时间 ，充值金额
					String buf_state  = dis.readUTF();
					String buf_dingdanhao = dis.readUTF();
					String buf_shijian = dis.readUTF();
					String buf_jine = dis.readUTF();
					
					m_zhuangtai[i] = buf_state;
					m_dingdanhao[i] = buf_dingdanhao;
					m_shijian[i] = buf_shijian;
					m_jine[i] = buf_jine;
				}
			   // Goes through UIWindows' record window, so the list is built from the arrays just
			   // filled when the window was closed.
			   UIWindows.getInstance().m_record.open((byte)0);
			}	
			else if (state == 2)
			{
				// State 2 means no records; state values other than 0, 1 and 2 are ignored.
				DWGameManager.getInstance().addSystemInfo(1,"您没有充值记录");
			}
		}
		catch (Exception e)
		{
			Tools.debug(e);
		}	
	}
}
