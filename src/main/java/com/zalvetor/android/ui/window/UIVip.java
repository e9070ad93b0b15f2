/*
 * Two replies feed one window. recvOpenVIP stores the player's level, the level count and one
 * level's privileges, then rebuilds the frame. recvVipLevel replaces only the shown level and its
 * text, and showInfo redraws the right-hand list from those fields. A non-null m_vip_info marks
 * the window as open.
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
 * VIP特权
 * <p>
 * Opened by the reply 60035 to UIShop's request. The left list holds one tab per VIP level;
 * choosing one requests that level's privileges with 60036, and the reply fills the right side.
 * Both replies unlock 1020, the key both requests lock.
 */
public class UIVip implements IUIWindows
{
	private DWFrame m_vip_frame = null;
	private DWListbox m_vip_levels = null;
	/**
	 * close sets this to null and showInfo returns early on null, so a 60036 reply that arrives
	 * after closing only updates the fields.
	 */
	private DWListbox m_vip_info = null;

	/** 自己的VIP等级 */
	private int m_vip_myLevel = 0;
	/** VIP等级数 */
	private int m_vip_count = 0;
	/** 正在显示的等级 */
	private int m_vip_shown = 0;
	/** 正在显示的特权说明 */
	private String m_vip_text = "";

	private Bitmap img_close;

	@Override
	public void init()
	{
		img_close = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
	}

	@Override
	public void open(byte tag)
	{
		// Calling close first means a second 60035 replaces the old frame instead of stacking a
		// new one on top.
		close((byte) 0);
		m_vip_frame = new DWFrame((byte) 0);
		m_vip_frame.setClickClose(false);

		DWTitle title = new DWTitle("VIP特权", m_vip_frame);
		m_vip_frame.addControl(title);

		DWImageBox close = new DWImageBox(img_close);
		close.setNearAnchor(title, 10, 10);
		close.setTouchZoomIn(30, 30);
		close.addListener(new DWListener() {
			public void OnDoubleClick() {}
			public void OnClick() {
				close((byte) 0);
			}
		});
		m_vip_frame.addControl(close);

		DWBackground background = new DWBackground(m_vip_frame.getShowWidth() - 20, m_vip_frame.getShowHeight() - 40);
		background.setNearAnchor(m_vip_frame, 17, 17, 0, 30);
		m_vip_frame.addControl(background);

		DWTextbox own = new DWTextbox("当前VIP等级：" + m_vip_myLevel);
		own.setNearAnchor(background, 20, 20, 10, 10);
		m_vip_frame.addControl(own);

		m_vip_levels = new DWListbox(150, background.getShowHeight() - 60);
		m_vip_levels.setNearAnchor(background, 36, 36, 10, -10);
		// Tabs are numbered from 1. With a count of 3, items 0 to 2 read VIP1 to VIP3. A count of
		// zero or less leaves the list empty.
		for (int i = 1; i <= m_vip_count; i++) {
			DWListSubItem lsi = new DWListSubItem();
			DWTextbox text = new DWTextbox("VIP" + i);
			text.setNearAnchor(lsi, 20, 20, 0, 0);
			lsi.addControls(text);
			m_vip_levels.addSubItem(lsi);
		}
		m_vip_levels.addListener(new DWListener() {
			public void OnDoubleClick() {}
			public void OnClick() {
				// Item i is VIP level i + 1.
				int level = m_vip_levels.getTouchIndex() + 1;
				// The check for level > 0 drops any touch index below 0. Touching the tab that is
				// already shown sends nothing: with m_vip_shown at 2, item 1 gives level 2 and is
				// skipped.
				if (level > 0 && level != m_vip_shown) {
					DWGameManager.getInstance().getSendMessage().sendOpenVipLevel((byte) level);
				}
			}
		});
		m_vip_frame.addControl(m_vip_levels);

		// The width leaves 190 pixels: 150 for the level list and 40 for margins.
		m_vip_info = new DWListbox(background.getShowWidth() - 190, background.getShowHeight() - 60);
		m_vip_info.setNearAnchor(background, 40, 40, -10, -10);
		m_vip_frame.addControl(m_vip_info);
		// This must run after m_vip_levels is built, because showInfo reads its item count and
		// sets its touch index.
		showInfo();

		DWControlsManager.getInstance().addControl(m_vip_frame);
	}

	private void showInfo()
	{
		if (m_vip_info == null)
			return;
		m_vip_info.removeAllSubItem();
		DWListSubItem lsi = new DWListSubItem();
		// The heading is coloured with mark tags, and the privileges follow after a backtick. The
		// text wraps at the list width minus 20.
		DWTextbox text = new DWTextbox("<mark c=FFBB11>VIP" + m_vip_shown + "特权</mark>`" + m_vip_text,
				m_vip_info.getShowWidth() - 20);
		text.setNearAnchor(lsi, 20, 20, 0, 0);
		lsi.addControls(text);
		m_vip_info.addSubItem(lsi);
		// The tab is highlighted only if the shown level has one. A shown level of 0, or one above
		// the count, selects nothing.
		if (m_vip_shown > 0 && m_vip_shown <= m_vip_levels.getSubItemSize()) {
			m_vip_levels.setTouchIndex(m_vip_shown - 1);
		}
	}

	@Override
	public void close(byte tag)
	{
		if (DWControlsManager.getInstance().contains(m_vip_frame)) {
			DWControlsManager.getInstance().removeControl(m_vip_frame);
		}
		m_vip_info = null;
	}

	@Override
	public void dispose()
	{
		m_vip_frame = null;
	}

	@Override
	public void logic()
	{
	}

	/**
	 * 60035 打开VIP界面. Body: b ownLevel, b levelCount, b shownLevel, utf privileges (the shown
	 * level's privileges; ` starts a new line).
	 */
	public void recvOpenVIP(DataInputStream dis) throws IOException
	{
		// The lock is released before the body is read, so a body that fails to parse still frees
		// key 1020.
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1020);
		m_vip_myLevel = dis.readByte();
		m_vip_count = dis.readByte();
		m_vip_shown = dis.readByte();
		m_vip_text = dis.readUTF();
		Tools.debugPrintln("VIP等级 : " + m_vip_myLevel + " 等级数 : " + m_vip_count);
		open((byte) 0);
	}

	/**
	 * 60036 VIP等级特权, the reply to sendOpenVipLevel. Body: b level, utf privileges.
	 */
	public void recvVipLevel(DataInputStream dis) throws IOException
	{
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1020);
		m_vip_shown = dis.readByte();
		m_vip_text = dis.readUTF();
		// Only the right side is redrawn. The tab list and the player's own level text keep their
		// values from the last 60035.
		showInfo();
	}
}
