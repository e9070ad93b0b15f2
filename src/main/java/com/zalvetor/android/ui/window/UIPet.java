package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.object.Actor;
import com.zalvetor.android.game.item.Pet;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWAnimationBox;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWControl;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWListSubItem;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 宠物窗口
 * <p>
 * Lists the pets from message 10201. Choosing a pet fills the UIPETMENU_* values and m_pet_actor,
 * sets index and opens UIPetMenu, which deploys, recalls or renames it. Every reply unlocks 1011,
 * the key the pet requests lock.
 */
public class UIPet implements IUIWindows
{
	/** 宠物列表 */
	public static Pet[] pets = new Pet[0];
	/** 选中的宠物 */
	public static int index = 0;

	public static DWFrame m_pet_frame = null;
	/** 选中宠物的动画 */
	public static Actor m_pet_actor = null;
	/** 出战宠物的名字 */
	public static DWTextbox m_pet_leixing = null;

	// 选中宠物的数据，宠物菜单显示
	public static String UIPETMENU_LEIXING = "";
	public static long UIPETMENU_JINGYAN = 0;
	public static long UIPETMENU_ZUIDAJINGYAN = 0;
	public static int UIPETMENU_DENGJI = 0;

	public DWImageBox m_pet_close = null;

	// Per-pet values that only this window shows, by the same index as pets.
	private String[] m_pet_anim = new String[0];
	private int[] m_pet_level = new int[0];
	private long[] m_pet_exp = new long[0];
	private long[] m_pet_maxExp = new long[0];

	/** 宠物栏格数 */
	private int m_pet_bagNum = 0;

	private DWListbox m_pet_list = null;
	private DWTextbox m_pet_num = null;
	private DWAnimationBox m_pet_ab = null;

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
		m_pet_frame = new DWFrame((byte) 3);
		m_pet_frame.setClickClose(false);

		DWTitle title = new DWTitle("宠物", m_pet_frame);
		m_pet_frame.addControl(title);

		m_pet_close = new DWImageBox(img_close);
		m_pet_close.setNearAnchor(title, 10, 10);
		m_pet_close.setTouchZoomIn(30, 30);
		m_pet_close.addListener(new DWListener() {
			public void OnDoubleClick() {}
			public void OnClick() {
				close((byte) 0);
			}
		});
		m_pet_frame.addControl(m_pet_close);

		DWBackground background = new DWBackground(m_pet_frame.getShowWidth() - 20, m_pet_frame.getShowHeight() - 40);
		background.setNearAnchor(m_pet_frame, 17, 17, 0, 30);
		m_pet_frame.addControl(background);

		m_pet_leixing = new DWTextbox("名字：" + getChuZhanName());
		m_pet_leixing.setNearAnchor(background, 20, 20, 10, 10);
		m_pet_frame.addControl(m_pet_leixing);

		m_pet_ab = new DWAnimationBox();
		m_pet_ab.setNearAnchor(background, 24, 24, -20, 10);
		m_pet_frame.addControl(m_pet_ab);

		m_pet_num = new DWTextbox("");
		m_pet_num.setNearAnchor(m_pet_leixing, 20, 36, 0, 10);
		m_pet_frame.addControl(m_pet_num);

		// The list fills the lower part of the background, under the animation box.
		m_pet_list = new DWListbox(background.getShowWidth() - 20, background.getShowHeight() - 200);
		m_pet_list.setNearAnchor(background, 36, 36, 10, -60);
		m_pet_list.addListener(new DWListener() {
			public void OnDoubleClick() {}
			public void OnClick() {
				selectPet(m_pet_list.getTouchIndex());
			}
		});
		m_pet_frame.addControl(m_pet_list);

		DWButton expand = new DWButton("扩充", img_button);
		expand.setDownImage(img_anxia);
		expand.setNearAnchor(background, 40, 40, -10, -10);
		expand.addListener(new DWListener() {
			public void OnDoubleClick() {}
			public void OnClick() {
				final DWMessageBox mb = new DWMessageBox("提示", "确定扩充宠物栏？");
				m_pet_frame.addControl(mb);
				mb.addListener(new DWListener() {
					public void OnDoubleClick() {}
					public void OnClick() {
						if (mb.getResult() == 1) {
							DWGameManager.getInstance().getSendMessage().sendChongWuKuoBeiBao();
						}
						m_pet_frame.removeControl(mb);
					}
				});
			}
		});
		m_pet_frame.addControl(expand);

		refreshList();
		DWControlsManager.getInstance().addControl(m_pet_frame);
	}

	@Override
	public void close(byte tag)
	{
		if (DWControlsManager.getInstance().contains(m_pet_frame)) {
			DWControlsManager.getInstance().removeControl(m_pet_frame);
		}
		m_pet_list = null;
	}

	@Override
	public void dispose()
	{
		m_pet_frame = null;
	}

	@Override
	public void logic()
	{
	}

	/**
	 * Rows follow pets; the deployed pet is marked. Does nothing while the window is closed.
	 */
	private void refreshList()
	{
		if (m_pet_list == null)
			return;
		m_pet_list.removeAllSubItem();
		for (int i = 0; i < pets.length; i++) {
			DWListSubItem lsi = new DWListSubItem();
			DWTextbox text = new DWTextbox(pets[i].name + "  " + m_pet_level[i] + "级"
					+ (pets[i].isChuZhan ? "  <mark c=00FF00>出战中</mark>" : ""));
			text.setNearAnchor(lsi, 20, 20, 0, 0);
			lsi.addControls(text);
			m_pet_list.addSubItem(lsi);
		}
		m_pet_num.setText("宠物栏：" + pets.length + "/" + m_pet_bagNum);
		m_pet_leixing.setText("名字：" + getChuZhanName());
		m_pet_ab.setAnimation(createActor(getChuZhanIndex()));
	}

	private void selectPet(int i)
	{
		if (i < 0 || i >= pets.length)
			return;
		index = i;
		UIPETMENU_LEIXING = pets[i].name;
		UIPETMENU_DENGJI = m_pet_level[i];
		UIPETMENU_JINGYAN = m_pet_exp[i];
		UIPETMENU_ZUIDAJINGYAN = m_pet_maxExp[i];
		m_pet_actor = createActor(i);
		UIWindows.getInstance().m_petMenu.open((byte) 0);
	}

	private int getChuZhanIndex()
	{
		for (int i = 0; i < pets.length; i++) {
			if (pets[i].isChuZhan)
				return i;
		}
		return -1;
	}

	private String getChuZhanName()
	{
		int i = getChuZhanIndex();
		return i < 0 ? "无" : pets[i].name;
	}

	/**
	 * The pet's figure from /anim/&lt;url&gt;.anim, or null for no pet or no url.
	 */
	private Actor createActor(int i)
	{
		if (i < 0 || i >= pets.length || m_pet_anim[i] == null || m_pet_anim[i].length() == 0)
			return null;
		return new Actor(UIWindows.createAnimation("/anim/" + m_pet_anim[i] + ".anim"));
	}

	/**
	 * 引导：宠物列表中 guid 为 key 的一行
	 */
	public DWControl getGrid(String key)
	{
		if (m_pet_list == null)
			return null;
		for (int i = 0; i < pets.length && i < m_pet_list.getSubItemSize(); i++) {
			if (String.valueOf(pets[i].guid).equals(key))
				return m_pet_list.getListSubItem(i);
		}
		return null;
	}

	/**
	 * 10201 打开宠物界面. Body: b count, then per pet l guid, utf name, utf animUrl (file
	 * /anim/&lt;url&gt;.anim, may be empty), b deployed (1 = yes), i level, l exp, l maxExp,
	 * b n, n x {b type, i value} (current attributes), b m, m x {b type, i value} (next level).
	 */
	public void recvPetOpenWin(DataInputStream dis) throws IOException
	{
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1011);
		int count = Math.max(dis.readByte(), 0);
		Pet[] list = new Pet[count];
		String[] anim = new String[count];
		int[] level = new int[count];
		long[] exp = new long[count];
		long[] maxExp = new long[count];
		for (int i = 0; i < count; i++) {
			Pet pet = new Pet();
			pet.guid = dis.readLong();
			pet.name = dis.readUTF();
			anim[i] = dis.readUTF();
			pet.isChuZhan = dis.readByte() == 1;
			level[i] = dis.readInt();
			exp[i] = dis.readLong();
			maxExp[i] = dis.readLong();
			pet.AttributeS = readAttributes(dis);
			pet.NextAttributeS = readAttributes(dis);
			list[i] = pet;
		}
		pets = list;
		m_pet_anim = anim;
		m_pet_level = level;
		m_pet_exp = exp;
		m_pet_maxExp = maxExp;
		index = 0;
		Tools.debugPrintln("宠物数量 : " + count);
		open((byte) 0);
	}

	private int[][] readAttributes(DataInputStream dis) throws IOException
	{
		int[][] attrs = new int[Math.max(dis.readByte(), 0)][2];
		for (int j = 0; j < attrs.length; j++) {
			attrs[j][0] = dis.readByte();
			attrs[j][1] = dis.readInt();
		}
		return attrs;
	}

	/**
	 * 10202 宠物出战或收回. Body: b result (0 = failed), then l guid, b deployed (1 = deployed,
	 * 0 = recalled). Only one pet is deployed at a time, so deploying one recalls the others.
	 */
	public void recvPetCZorSH(DataInputStream dis) throws IOException
	{
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1011);
		byte result = dis.readByte();
		if (result == 0) {
			DWGameManager.getInstance().addSystemInfo(1, "操作失败");
			return;
		}
		long guid = dis.readLong();
		boolean chuZhan = dis.readByte() == 1;
		for (Pet pet : pets) {
			if (pet.guid == guid) {
				pet.isChuZhan = chuZhan;
			} else if (chuZhan) {
				pet.isChuZhan = false;
			}
		}
		DWGameManager.getInstance().addSystemInfo(1, chuZhan ? "宠物出战成功" : "宠物已收回");
		refreshList();
	}

	/**
	 * 10203 宠物栏格数, sent while loading and as the reply to the expand request. Body: b slots.
	 */
	public void recvPetBagNum(DataInputStream dis) throws IOException
	{
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1011);
		m_pet_bagNum = dis.readByte();
		Tools.debugPrintln("宠物栏格数 : " + m_pet_bagNum);
		refreshList();
	}
}
