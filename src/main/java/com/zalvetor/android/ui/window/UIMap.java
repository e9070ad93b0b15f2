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
import com.zalvetor.android.uicontrols.controls.DWListSubItem;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 世界地图
 * <p>
 * Shows the teleport destinations that message 723 delivered while loading. Choosing one sends
 * that destination's function request; the server answers with 3007, which starts the cast bar on
 * UIMain, and when the bar is full UIMain sends m_transit_cmd with m_transit_function.
 */
public class UIMap implements IUIWindows
{
	/** 是否在传送读条 */
	public static boolean m_is_transit = false;
	/** 读条结束后发送的指令 */
	public static int m_transit_cmd = 0;
	/** 读条结束后发送的数据ID */
	public static String m_transit_function = "";

	// 地图传送点 (723)
	private static String[] m_scene_names = new String[0];
	private static int[] m_scene_cmds = new int[0];
	private static String[] m_scene_functions = new String[0];

	/** 每行按钮数 */
	private static final int ROW_SIZE = 4;

	public DWFrame m_world_map = null;

	private Bitmap img_close, img_button, img_anxia;

	@Override
	public void init()
	{
		img_close = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		img_button = UIWindows.createImage("/img/newui/anniu_2.gnp");
		img_anxia = UIWindows.createImage("/img/newui/anniu_2ax.gnp");
	}

	@Override
	public void open(byte tag)
	{
		close((byte) 0);
		m_world_map = new DWFrame((byte) 0);
		m_world_map.setClickClose(false);

		DWTitle title = new DWTitle("世界地图", m_world_map);
		m_world_map.addControl(title);

		DWImageBox close = new DWImageBox(img_close);
		close.setNearAnchor(title, 10, 10);
		close.setTouchZoomIn(30, 30);
		close.addListener(new DWListener() {
			public void OnDoubleClick() {}
			public void OnClick() {
				close((byte) 0);
			}
		});
		m_world_map.addControl(close);

		DWBackground background = new DWBackground(m_world_map.getShowWidth() - 20, m_world_map.getShowHeight() - 40);
		background.setNearAnchor(m_world_map, 17, 17, 0, 30);
		m_world_map.addControl(background);

		DWListbox list = new DWListbox(background.getShowWidth() - 20, background.getShowHeight() - 60);
		list.setShowBackgroundRect(false);
		list.setLineSpacing(10);
		list.setNearAnchor(background, 36, 36, 10, -10);
		// Buttons go ROW_SIZE to a row; each row is one list item.
		int gap = (list.getShowWidth() - img_button.getWidth() * ROW_SIZE) / (ROW_SIZE + 1);
		DWListSubItem row = null;
		DWButton last = null;
		for (int i = 0; i < m_scene_names.length; i++) {
			final int num = i;
			DWButton button = new DWButton(m_scene_names[i], img_button);
			button.setDownImage(img_anxia);
			if (i % ROW_SIZE == 0) {
				row = new DWListSubItem();
				button.setNearAnchor(row, 20, 20, gap, 0);
				list.addSubItem(row);
			} else {
				button.setNearAnchor(last, 20, 24, gap, 0);
			}
			button.addListener(new DWListener() {
				public void OnDoubleClick() {}
				public void OnClick() {
					transit(num);
				}
			});
			row.addControls(button);
			last = button;
		}
		m_world_map.addControl(list);

		DWControlsManager.getInstance().addControl(m_world_map);
	}

	private void transit(int i)
	{
		DWGameManager.getInstance().getSendMessage().sendFunction(m_scene_cmds[i], m_scene_functions[i]);
		close((byte) 0);
	}

	@Override
	public void close(byte tag)
	{
		if (DWControlsManager.getInstance().contains(m_world_map)) {
			DWControlsManager.getInstance().removeControl(m_world_map);
		}
	}

	@Override
	public void dispose()
	{
		m_world_map = null;
	}

	@Override
	public void logic()
	{
	}

	/**
	 * 723 场景地图信息 (while loading). Body: b count, then per destination utf sceneId,
	 * utf name, i cmd, utf functionId. Choosing a destination sends sendFunction(cmd, functionId).
	 */
	public static void recvSceneMap(DataInputStream dis) throws IOException
	{
		int count = Math.max(dis.readByte(), 0);
		String[] names = new String[count];
		int[] cmds = new int[count];
		String[] functions = new String[count];
		for (int i = 0; i < count; i++) {
			dis.readUTF(); // sceneId
			names[i] = dis.readUTF();
			cmds[i] = dis.readInt();
			functions[i] = dis.readUTF();
		}
		m_scene_names = names;
		m_scene_cmds = cmds;
		m_scene_functions = functions;
		Tools.debugPrintln("地图传送点数量 : " + count);
	}

	/**
	 * 3007 传送读条. Body: utf barName, i ticks (logic ticks of the cast bar), i cmd,
	 * utf functionId. When the bar is full UIMain sends sendFunction(cmd, functionId); with no
	 * ticks it is sent at once.
	 */
	public static void recvTransitTime(DataInputStream dis) throws IOException
	{
		String name = dis.readUTF();
		int ticks = dis.readInt();
		int cmd = dis.readInt();
		String function = dis.readUTF();
		if (ticks <= 0) {
			m_is_transit = false;
			DWGameManager.getInstance().getSendMessage().sendFunction(cmd, function);
			return;
		}
		m_transit_cmd = cmd;
		m_transit_function = function;
		m_is_transit = true;
		UIWindows.getInstance().m_main.setBarTotal(name, ticks);
	}
}
