/*
 * Shows the game announcement window: a list of announcement titles on the left and the body of
 * the selected one on the right. recvAnnouncement stores the header text and the numbered titles,
 * then calls open, which rebuilds the frame through initFram (filling the list via addItemMessage)
 * and asks the server for notice 0. Touching a list row requests that row's body, and
 * recvAnnouncementInfos shows the reply through setMessage. init must load the bitmaps before any
 * open, and setMessage relies on the panels that initFram creates.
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

public class UIAnnouncement implements IUIWindows
{

	//公告窗口
	private String m_announ_message = null;						//公告内容
	/**
	 * Titles received from the server, each prefixed with its 1-based position, so titles A and B
	 * become "1.A" and "2.B"; null when the received count is zero.
	 */
	private String[] m_announ_messaglis = null;					//公告列表
	/**
	 * Body of the selected announcement, as last read by recvAnnouncementInfos.
	 */
	private String m_announ_specificinfos = null;					//针对某一条公告的信息
	
	private DWFrame m_announ_Fram;
	private DWTitle m_announ_title;
	private static String TITLE = "游戏公告";
	private Bitmap closewindow;
	private Bitmap title;
	private DWImageBox m_announ_closewindow;
	private DWBackground m_announ_msgBackgroud1;//公告列表背景
	private DWBackground m_announ_msgBackgroud2;//公告内容背景
	private DWListbox m_announ_listbox;
	private DWTextbox m_announ_msgbox;
	//创建公告窗口	
	private void initFram()
	{
		// A new frame is built on every open, using the bitmaps loaded by init.
		m_announ_Fram = new DWFrame((byte) 0);
		m_announ_title = new DWTitle(TITLE,m_announ_Fram);
		m_announ_Fram.addControl(m_announ_title);
		m_announ_title.setBackground(title,false);
		m_announ_Fram.setClickClose(false);
		m_announ_closewindow = new DWImageBox(closewindow);
		m_announ_closewindow.addListener(new DWListener()
		{
			public void OnDoubleClick() {}
			
			public void OnClick()
			{
				// Only detaches the frame from the manager; m_announ_Fram keeps its reference, so
				// the next open removes it again before rebuilding.
				DWControlsManager.getInstance().removeControl(m_announ_Fram);
			}
		});
		m_announ_closewindow.setNearAnchor(m_announ_title,10,10);
		m_announ_closewindow.setTouchZoomIn(20, 20);
		m_announ_Fram.addControl(m_announ_closewindow);
		
		// The list and content panels split the frame width minus 60 in a 2:3 ratio; with a
		// 660-wide frame that gives 240 and 360.
		m_announ_msgBackgroud1 = new DWBackground((m_announ_Fram.getShowWidth()-60)*2/5,m_announ_Fram.getShowHeight()-50);
		m_announ_msgBackgroud1.setNearAnchor(m_announ_Fram, 36, 36, 20, -20);
		m_announ_Fram.addControl(m_announ_msgBackgroud1);
		m_announ_listbox = new DWListbox(m_announ_msgBackgroud1.getShowWidth()-60,m_announ_msgBackgroud1.getShowHeight()-40);
		// Starts with the first row touched, matching the request for notice 0 that open sends.
		m_announ_listbox.setTouchIndex(0);
		m_announ_listbox.setLineSpacing(10);
		m_announ_listbox.setNearAnchor(m_announ_msgBackgroud1, 3, 3, -10, 0);
		m_announ_Fram.addControl(m_announ_listbox);
		m_announ_listbox.addListener(new DWListener()
		{
			public void OnDoubleClick() {}
			public void OnClick() 
			{
				// Asks the server for the body of the touched row, with the index cast to byte;
				// the reply arrives in recvAnnouncementInfos.
				DWGameManager.getInstance().getSendMessage().sendGameNoticeInfo((byte) m_announ_listbox.getTouchIndex());	
			}
		});
		m_announ_Fram.addControl(m_announ_listbox);
		// Fills the new listbox from titles already stored by recvAnnouncement.
		addItemMessage();
		m_announ_msgBackgroud2 = new DWBackground((m_announ_Fram.getShowWidth()-60)*3/5,m_announ_Fram.getShowHeight()-50);
		m_announ_msgBackgroud2.setNearAnchor(m_announ_Fram, 40, 40, -20, -20);
		m_announ_Fram.addControl(m_announ_msgBackgroud2);
	}
	
	//设置顯示公告内容
	private void setMessage()
	{
		// The old textbox is taken off the frame before a new one is added, so texts replace
		// rather than stack; the new box is 80 smaller than the content panel in each direction.
		if(m_announ_specificinfos!=null){
			m_announ_Fram.removeControl(m_announ_msgbox);
			m_announ_msgbox = null;
		}
		{
			if(m_announ_specificinfos!=null)
			{
				m_announ_msgbox = new DWTextbox(m_announ_specificinfos,m_announ_msgBackgroud2.getShowWidth()-80,m_announ_msgBackgroud2.getShowHeight()-80);
				m_announ_msgbox.setNearAnchor(m_announ_msgBackgroud2, 3, 3);
				m_announ_Fram.addControl(m_announ_msgbox);
			}
		}
	}
	
	//向列表中添加内容
	private void addItemMessage()
	{
		// Nothing is listed unless the header string has been received, and a zero count leaves
		// the list empty.
		if(m_announ_message!=null){
			m_announ_listbox.removeAllSubItem();
			if(m_announ_messaglis!=null)
			{
				DWListSubItem item;
				DWTextbox msg;
				for (int i = 0; i < m_announ_messaglis.length; i++)
				{
					item = new DWListSubItem();
					msg = new DWTextbox(m_announ_messaglis[i],m_announ_listbox.getShowWidth());
					msg.setNearAnchor(item, 20, 20);
					item.addControls(msg);
					m_announ_listbox.addSubItem(item);
				}
			}
		}
	}
	
	//回应 接收公告
	public void recvAnnouncement(DataInputStream dis)
	{		
		// Unlocked before parsing, so the lock is released even when reading fails.
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1015);
		try 
		{
			Tools.debugPrintln("recvAnnouncement");
			
			m_announ_message = dis.readUTF();
			// The count is a signed byte; a negative value makes the array allocation throw, which
			// the catch below logs.
			byte size = dis.readByte();
			m_announ_messaglis = null;
			if(size != 0)
			{
				m_announ_messaglis = new String[size];
				for (int i = 0; i < size; i++) 
				{
					m_announ_messaglis[i] = (i+1)+"."+dis.readUTF();
				}
			}
			
			// Reopening rebuilds the window with the new list and sends the request for notice 0.
			open((byte) 0);
			
		} 
		catch (Exception e) 
		{
			Tools.debug(e);
		}
	}
	
	//回应 接收具体公告信息
	public void recvAnnouncementInfos(DataInputStream dis)
	{
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1015);
		try 
		{
			// Depends on the frame built by open; on any failure the catch below also releases a
			// second lock.
			m_announ_specificinfos = dis.readUTF();
			Tools.debugPrintln("公告内容 : "+m_announ_specificinfos);
			setMessage();
		} 
		catch (Exception e) 
		{
			DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);
			Tools.debug(e);
		}
	}
	
	

	public void init() 
	{
		// Loaded once here and reused by every initFram call.
		closewindow = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		title = UIWindows.createImage("/img/newui/gonggao_1.gnp");	
	}

	public void logic() {	}

	public void open(byte type) 
	{
		if(m_announ_Fram!=null)
		{
			DWControlsManager.getInstance().removeControl(m_announ_Fram);
		}
		initFram();
		// Requests the first notice's body so the content panel fills without a click.
		DWGameManager.getInstance().getSendMessage().sendGameNoticeInfo((byte) 0);	
		DWControlsManager.getInstance().addControl(m_announ_Fram);		
	}

	public void close(byte type) 
	{
		DWControlsManager.getInstance().removeControl(m_announ_Fram);
		// Cleared so that the next open skips its remove step.
		m_announ_Fram=null;
	}

	public void dispose() {
		
	}

}
