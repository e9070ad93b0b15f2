/*
 * Holds one tutorial-guide step: the interface and element to point at, the arrow direction and
 * the message shown beside the arrow. setGuide checks that both names are set, loads the arrow
 * image through setDirect, then hands the element name to the check method for that interface.
 * That method looks up the window in UIWindows, picks the control, flags it with setGuide(true)
 * and returns it. When the window or control is absent, it sets m_waiting and returns null so the
 * caller can try again later. draw places the animated arrow and message next to the target
 * rectangle; it draws nothing until an arrow image has been loaded.
 */
package com.zalvetor.android.uicontrols;

import android.graphics.Bitmap;

import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.ui.window.UIBag;
import com.zalvetor.android.ui.window.UIGetMoney;
import com.zalvetor.android.ui.window.UIHook;
import com.zalvetor.android.ui.window.UIJiMingTai;
import com.zalvetor.android.ui.window.UIMain;
import com.zalvetor.android.ui.window.UINeiDanWindow;
import com.zalvetor.android.ui.window.UIPet;
import com.zalvetor.android.ui.window.UIPetMenu;
import com.zalvetor.android.ui.window.UIRenWuWindow;
import com.zalvetor.android.ui.window.UISetSkillWindow;
import com.zalvetor.android.ui.window.UITianGong;
import com.zalvetor.android.uicontrols.controls.DWControl;
import com.zalvetor.android.uicontrols.controls.DWStretchBox;
import com.zalvetor.android.uicontrols.controls.DWTabControl;
import com.zalvetor.android.utils.Tools;

/**
 * Each instance describes a single guide step; the fields are public and are filled by the caller
 * before setGuide is called.
 */
public class DWGuideObject {

	// 箭头动画每帧的偏移量
	private int[] m_frame_list = { 0, 10, 20, 30, 30, 20, 10, 0 };
	/**
	 * Every check method sets this to true when its window or target control is null, and nothing
	 * in this class resets it, so clearing it is up to the caller.
	 */
	public boolean m_waiting = false;// 等待引导控件出现
	public int m_wait_time = 0; // 等待时间
	public byte m_type = 0;
	/**
	 * Font for m_message in draw; its height is used to centre the text vertically when the arrow
	 * points sideways (directions 0 and 2).
	 */
	public DWFont m_font = DWFont.getFont(20);

	public static final byte GUIDE_TYPE_BUTTON = 0;
	public static final byte GUIDE_TYPE_SKILL = 1;
	public static final byte GUIDE_TYPE_GRID = 2;
	public static final byte GUIDE_TYPE_TASK = 3;

	/**
	 * setGuide matches m_interface against these values. family, social and helper have no lookup,
	 * so they return null without setting m_waiting.
	 */
	public static final String INTERFACE_MAIN = "main";
	public static final String INTERFACE_FAMILY = "family";
	public static final String INTERFACE_SOCIAL = "social";
	public static final String INTERFACE_DRUG = "drug";
	public static final String INTERFACE_TEMPLE = "temple";
	public static final String INTERFACE_FORGE = "forge";
	public static final String INTERFACE_AUTO = "auto";
	public static final String INTERFACE_TREE = "tree";
	public static final String INTERFACE_QUESTACCEPT = "questaccept";
	public static final String INTERFACE_QUESTFINISH = "questfinish";
	public static final String INTERFACE_PET = "pet";
	public static final String INTERFACE_BAG = "bag";
	public static final String INTERFACE_HELPER = "helper";
	public static final String INTERFACE_SKILL = "skill";

	public String m_key = null;
	public long m_guid = 0;
	
	// 箭头方向
	public byte m_direct = 0;
	/**
	 * Stays null until setDirect loads an image for directions 0 to 3; draw skips all drawing
	 * while it is null.
	 */
	public Bitmap img_arrows = null;
	/**
	 * Joined with a base name and IMAGE_SUFFIX in setDirect, for example "/img/newui/" +
	 * "jiaoxuejt_2" + ".gnp" for direction 0.
	 */
	private final String IMAGE_PATH = "/img/newui/";
	private final String IMAGE_SUFFIX = ".gnp";
	public String m_image_name = null;
	/**
	 * Text drawn with a black shadow beside the arrow; it is passed to drawShadowString unchanged.
	 */
	public String m_message = null;
	public String m_content = null;
	public int m_wait_next = 0;
	/**
	 * Chooses which check method setGuide calls; it must be non-null and non-empty or setGuide
	 * returns null.
	 */
	public String m_interface = null;
	/**
	 * Passed to the chosen check method and compared there against that interface's constants.
	 * Some groups also accept a prefix followed by an index or GUID.
	 */
	public String m_element = null;

	// 主界面UIMain上包含的控件
	public static final String MAIN_HEAD = "head";
	/**
	 * checkMain compares the element name against this group with equals, so the match is exact
	 * and case-sensitive.
	 */
	public static final String MAIN_HELPER = "helper";
	public static final String MAIN_LETTER = "letter";
	public static final String MAIN_PET = "pet";
	public static final String MAIN_MAP = "map";
	public static final String MAIN_MINIQUEST = "miniquest";
	public static final String MAIN_COMBAT_SKILL1 = "skill1";
	public static final String MAIN_COMBAT_SKILL2 = "skill2";
	public static final String MAIN_COMBAT_SKILL3 = "skill3";
	public static final String MAIN_AUTO = "auto";
	public static final String MAIN_CHAT = "chat";
	public static final String MAIN_FUNCTION = "function";
	public static final String MAIN_QUEST = "quest";
	public static final String MAIN_INSTANCE = "instance";
	public static final String MAIN_TREE = "tree";
	public static final String MAIN_FORGE = "forge";
	public static final String MAIN_TEMPLE = "temple";
	public static final String MAIN_RANKING = "ranking";
	public static final String MAIN_DRUG = "drug";
	public static final String MAIN_SOUL = "soul";

	/**
	 * For this group (char through option), checkMain stretches m_main_sb01 before returning the
	 * icon; quest through soul stretch m_main_sb02 instead.
	 */
	public static final String MAIN_CHAR = "char";
	public static final String MAIN_BAG = "bag";
	public static final String MAIN_FAMILY = "family";
	public static final String MAIN_SKILL = "skill";
	public static final String MAIN_SOCIAL = "social";
	public static final String MAIN_OPTION = "option";
	public static final String MAIN_MINIQUEST_1 = "miniquest_1";

	// 任务接受
	public static final String QUESTACCEPT_ACCEPT = "accept";
	/**
	 * Several groups use the same text, such as "shut". There is no clash, because each group is
	 * compared only inside its own interface's check method.
	 */
	public static final String QUESTACCEPT_SHUT = "shut";

	// 任务完成
	public static final String QUESTFINISH_FINISH = "finish";
	public static final String QUESTFINISH_SHUT = "shut";

	// 摇钱树
	public static final String TREE_SHUT = "shut";
	public static final String TREE_WATER = "water";
	public static final String TREE_GAIN = "gain";

	// 宠物
	public static final String PET_SHUT = "shut";
	public static final String PET_SETPET = "setpet";
	/**
	 * Found anywhere in the element name by indexOf. checkPet skips 4 characters past it, the
	 * length of "key_", so "key_5" yields "5".
	 */
	public static final String PET_KEY = "key_";

	// 背包
	public static final String BAG_SHUT = "shut";
	public static final String BAG_ATT = "att";
	/**
	 * Works like PET_KEY: checkBag takes the text after "key_" as a string, so "key_12" passes
	 * "12" to bag.getGrid.
	 */
	public static final String BAG_KEY = "key_";
	public static final String BAG_USEITEM = "useitem";

	// 炼丹
	public static final String DRUG_LIDANPAGE = "lidanpage";
	public static final String DRUG_ZHIDANPAGE = "zhidanpage";
	public static final String DRUG_JIDANPAGE = "jidanpage";
	public static final String DRUG_MINDANPAGE = "mindanpage";

	/**
	 * Matched exactly in checkDrug; each name asks the drug window for the first sub-item of its
	 * page.
	 */
	public static final String DRUG_LIDAN_KONG_1 = "lidank";
	public static final String DRUG_ZHIDAN_KONG_1 = "zhidank";
	public static final String DRUG_JIDAN_KONG_1 = "jidank";
	public static final String DRUG_MINDAN_KONG_1 = "mindank";
	
	//技能
	public static final String SKILL_SHEZHI = "shezhi";
	public static final String SKILL_JINENG_1 = "jineng_1";
	public static final String SKILL_JINENG_2 = "jineng_2";

	// 天工炉
	public static final String FORGE_SHUT = "shut";
	// 融炼
	public static final String FORGE_RONGLIANPAGE = "ronglianpage";
	public static final String FORGE_RONGLIAN = "ronglian";
	/**
	 * The four forge prefixes are followed by a decimal GUID. checkForge parses it with
	 * Long.parseLong, so "key1_1024" looks up item 1024 on tab 0.
	 */
	public static final String FORGE_KEY1 = "key1_";
	public static final String FORGE_RONGLIAN_1 = "ronglian_1";
	// 强化
	public static final String FORGE_QIANGHUAPAGE = "qianghuapage";
	public static final String FORGE_QIANGHUA = "qianghua";
	public static final String FORGE_FANHUAN = "fanhuan";
	public static final String FORGE_KEY2 = "key2_";
	public static final String FORGE_QIANGHUA_1 = "qianghua_1";
	// 镶嵌
	public static final String FORGE_XIANGQIANPAGE = "xiangqianpage";
	public static final String FORGE_LIKONG = "likong";
	public static final String FORGE_ZHIKONG = "zhikong";
	public static final String FORGE_JIKONG = "jikong";
	public static final String FORGE_MINKONG = "minkong";
	public static final String FORGE_XIANGQIAN = "xiangqian";
	public static final String FORGE_QUXIA = "quxia";
	public static final String FORGE_KEY3 = "key3_";
	public static final String FORGE_XIANGQIAN_1 = "xiangqian_1";
	// 合成
	public static final String FORGE_HECHENGPAGE = "hechengpage";
	public static final String FORGE_HECHENG = "hecheng";
	public static final String FORGE_KEY4 = "key4_";
	public static final String FORGE_LINGSHI_1 = "lingshi_1";

	// 祭天台
	public static final String TEMPLE_SHUT = "shut";
	public static final String TEMPLE_EQUIP = "equip";
	public static final String TEMPLE_ZHUANGBEI = "zhuangbei";
	public static final String TEMPLE_LIANXU = "lianxu";
	public static final String TEMPLE_SHOUQU = "shouqu";
	public static final String TEMPLE_SHENXIANG1 = "shenxiang1";
	public static final String TEMPLE_SHENXIANG2 = "shenxiang2";
	public static final String TEMPLE_SHENXIANG3 = "shenxiang3";
	public static final String TEMPLE_SHENXIANG4 = "shenxiang4";
	public static final String TEMPLE_SHENXIANG5 = "shenxiang5";
	/**
	 * Compared whole, including the "_1_1" part; it resolves to jitian.grids_open().
	 */
	public static final String TEMPLE_TIANMING = "tianming_1_1";

	// 自动设置
	public static final String AUTO_START = "start";
	public static final String AUTO_SHUT = "shut";

	public DWGuideObject() {
		super();
	}

	/**
	 * Places the arrow just outside the target rectangle (x, y, w, h), on the side picked by
	 * m_direct. The arrow sits 5 pixels from the edge plus an animated offset.
	 */
	public void draw(DWGraphics g, int x, int y, int w, int h) {
		if (img_arrows != null) {
			int i = 0;
			// The frame index is the shared timer modulo 8. For example, timer 11 gives index 3
			// and offset 30, so the arrow bobs 0, 10, 20, 30, 30, 20, 10, 0 pixels away and back.
			// Without a manager the offset stays 0.
			if (DWControlsManager.getInstance() != null)
				i = m_frame_list[DWControlsManager.getInstance().m_timer
						% m_frame_list.length];

			switch (m_direct) {
			// Arrow to the left of the target, pointing right. Its right edge is at x - 5 -
			// offset, and it is centred on y + h/2. Example: x=100, offset 10 gives a right edge
			// at 85.
			case 0:
				x -= 5;
				i = x - i;
				y += h / 2;
				g.setClip(i, y - img_arrows.getHeight() / 2,
						-img_arrows.getWidth(), img_arrows.getHeight());
				g.drawBitmap(img_arrows, i, y, g.RIGHT | g.VCENTER);
				// The text starts 10 pixels inside the arrow's left edge and is centred on the
				// same line as the arrow.
				g.drawShadowString(m_font, m_message, 0xff000000, 0xffffffff, i
						- img_arrows.getWidth() + 10, y - m_font.getFontHeight() / 2.0F,
						g.LEFT | g.TOP);
				break;
			// Arrow above the target. Its bottom is at y - 5 - offset, and it is centred
			// horizontally on x + w/2.
			case 1:
				x += w / 2;
				y -= 5;
				y -= i;
				g.setClip(x - img_arrows.getWidth() / 2, y,
						img_arrows.getWidth(), -img_arrows.getHeight());
				g.drawBitmap(img_arrows, x, y, g.HCENTER | g.BOTTOM);
				// The text top sits 5 pixels below the arrow's top edge, so the message overlaps
				// the upper part of the arrow image.
				g.drawShadowString(m_font, m_message, 0xff000000, 0xffffffff, x,
						y - img_arrows.getHeight() + 5, g.HCENTER | g.TOP);
				break;
			// Arrow to the right of the target. Its left edge is at x + w + 5 + offset, and it is
			// centred on y + h/2.
			case 2:
				x += w + 5;
				x += i;
				y += h / 2;
				g.setClip(x, y - img_arrows.getHeight() / 2,
						img_arrows.getWidth(), img_arrows.getHeight());
				g
						.drawBitmap(img_arrows, x, y, g.LEFT | g.VCENTER);
				// The text is right-aligned 10 pixels inside the arrow's right edge, mirroring
				// case 0.
				g.drawShadowString(m_font, m_message, 0xff000000, 0xffffffff,
						x + img_arrows.getWidth() - 10, y - m_font.getFontHeight() / 2.0F,
						g.RIGHT | g.TOP);
				break;
			// Arrow below the target. Its top is at y + h + 5 + offset, and it is centred
			// horizontally on x + w/2.
			case 3:
				x += w / 2;
				y += h + 5;
				y += i;
				g.setClip(x - img_arrows.getWidth() / 2, y,
						img_arrows.getWidth(), img_arrows.getHeight());
				g.drawBitmap(img_arrows, x, y, g.HCENTER | g.TOP);
				// The text bottom sits 5 pixels above the arrow's bottom edge.
				g.drawShadowString(m_font, m_message, 0xff000000, 0xffffffff, x,
						y + img_arrows.getHeight() - 5, g.HCENTER | g.BOTTOM);
				break;
			// Any other direction draws nothing, even if an image from an earlier setDirect call
			// is still loaded.
			default:
				break;
			}

		}
	}

	/**
	 * 设置引导
	 */
	public DWControl setGuide() {

		// An empty or null interface or element logs an error and returns null without setting
		// m_waiting, so it is not treated as a retryable wait.
		if ((m_interface == null) || (m_interface.equals(""))) {
			Tools.debugPrintln("错误 : 用于引导界面为空!");
			return null;
		}

		if ((m_element == null) || (m_element.equals(""))) {
			Tools.debugPrintln("错误 : 用于引导元素为空!");
			return null;
		}

		// Loads the arrow image for the current direction before the lookup, so draw has an image
		// even when the target is not found yet.
		setDirect(m_direct);
		// Unknown interface names, and the helper, family and social branches, fall through to the
		// final return null and leave m_waiting unchanged.
		if (m_interface.equals(INTERFACE_MAIN)) {
			return checkMain(m_element);
		} else if (m_interface.equals(INTERFACE_QUESTACCEPT)) {
			return checkQuestaccept(m_element);
		} else if (m_interface.equals(INTERFACE_QUESTFINISH)) {
			return checkQuestfinish(m_element);
		} else if (m_interface.equals(INTERFACE_BAG)) {
			return checkBag(m_element);
		} else if (m_interface.equals(INTERFACE_SKILL)) {
			return checkSkill(m_element);
		} else if (m_interface.equals(INTERFACE_TREE)) {
			return checkTree(m_element);
		} else if (m_interface.equals(INTERFACE_HELPER)) {

		} else if (m_interface.equals(INTERFACE_FORGE)) {
			return checkForge(m_element);
		} else if (m_interface.equals(INTERFACE_TEMPLE)) {
			return checkTemple(m_element);
		} else if (m_interface.equals(INTERFACE_DRUG)) {
			return checkDrug(m_element);
		} else if (m_interface.equals(INTERFACE_PET)) {
			return checkPet(m_element);
		} else if (m_interface.equals(INTERFACE_FAMILY)) {

		} else if (m_interface.equals(INTERFACE_SOCIAL)) {

		} else if (m_interface.equals(INTERFACE_AUTO)) {
			return checkAuto(m_element);

		}
		return null;
	}

	/**
	 * Maps direction to image: 0 (arrow left of the target) uses jiaoxuejt_2, 1 (above) uses _4, 2
	 * (right) uses _1, and 3 (below) uses _3. A new image is requested on each call.
	 */
	public void setDirect(byte direct) {
		switch (direct) {
		case 0:
			img_arrows = UIWindows.createImage(IMAGE_PATH + "jiaoxuejt_2"
					+ IMAGE_SUFFIX);
			break;
		case 1:
			img_arrows = UIWindows.createImage(IMAGE_PATH + "jiaoxuejt_4"
					+ IMAGE_SUFFIX);
			break;
		case 2:
			img_arrows = UIWindows.createImage(IMAGE_PATH + "jiaoxuejt_1"
					+ IMAGE_SUFFIX);
			break;
		case 3:
			img_arrows = UIWindows.createImage(IMAGE_PATH + "jiaoxuejt_3"
					+ IMAGE_SUFFIX);
			break;
		default:
			break;
		}
		// Stored even for values outside 0 to 3. In that case img_arrows keeps its previous image,
		// but draw's default branch draws nothing.
		m_direct = direct;
	}

	/**
	 * 返回主界面需要引导的控件
	 * 
	 * @param str
	 *            需要引导的主界面的元素
	 */
	public DWControl checkMain(String str) {
		// If this is still null after the lookup, the shared tail at the end sets m_waiting and
		// returns null.
		DWControl guide = null;
		// The main window comes from the static UIWindows.getMain(), while the other check methods
		// read fields of UIWindows.getInstance().
		UIMain uiMain = UIWindows.getMain();
		if(uiMain == null) {
			m_waiting = true;
			return null;
		}

		// 甄姬头像
		if (str.equals(MAIN_HEAD)) {
			if (uiMain.m_zhurenwu != null)
				guide = uiMain.m_zhurenwu;

		} else
		// 助手图标
		if (str.equals(MAIN_HELPER)) {
			if (uiMain.m_imageBox_huodong != null)
				guide = uiMain.m_imageBox_huodong;

		} else
		// 邮件图标
		if (str.equals(MAIN_LETTER)) {
			// m_MainImageBox is indexed by index fields held on uiMain. Both the array and that
			// slot must be non-null, or the method falls through to the waiting path.
			if (uiMain.m_MainImageBox != null
					&& uiMain.m_MainImageBox[uiMain.m_main_youjian] != null)
				guide = uiMain.m_MainImageBox[uiMain.m_main_youjian];

		} else
		// 宠物图标
		if (str.equals(MAIN_PET)) {
			if (uiMain.m_iamgeBox_chongwu != null)
				guide = uiMain.m_iamgeBox_chongwu;

		} else
		// 小地图图标
		if (str.equals(MAIN_MAP)) {
			if (uiMain.m_MainImageBox != null
					&& uiMain.m_MainImageBox[uiMain.m_main_xiaoditu] != null)
				guide = uiMain.m_MainImageBox[uiMain.m_main_xiaoditu];

		} else
		// 迷你任务列表
		if (str.equals(MAIN_MINIQUEST)) {
			if (uiMain.m_task_listBox != null) {
				// Opens the task list as a side effect each time this element is resolved, before
				// the list box is returned.
				uiMain.OpenTaskList();
				guide = uiMain.m_task_listBox;
			}
		} else
		// 快捷技能1
		if (str.equals(MAIN_COMBAT_SKILL1)) {
			// The quick-skill slots are in reverse order: skill1 is index 2, skill2 is index 1,
			// and skill3 is index 0; auto uses index 5. Only the array is checked, so an empty
			// slot leads to the waiting path.
			if (uiMain.m_grid_dizi != null)
				guide = uiMain.m_grid_dizi[2];

		} else
		// 快捷技能2
		if (str.equals(MAIN_COMBAT_SKILL2)) {
			if (uiMain.m_grid_dizi != null)
				guide = uiMain.m_grid_dizi[1];

		} else
		// 快捷技能3
		if (str.equals(MAIN_COMBAT_SKILL3)) {
			if (uiMain.m_grid_dizi != null)
				guide = uiMain.m_grid_dizi[0];

		} else
		// 快捷挂机
		if (str.equals(MAIN_AUTO)) {
			if (uiMain.m_grid_dizi != null)
				guide = uiMain.m_grid_dizi[5];

		} else
		// 聊天按钮
		if (str.equals(MAIN_CHAT)) {
			if (uiMain.m_MainImageBox != null
					&& uiMain.m_MainImageBox[uiMain.m_main_liaotiananniu] != null)
				guide = uiMain.m_MainImageBox[uiMain.m_main_liaotiananniu];

		} else
		// 下隐藏图标
		if (str.equals(MAIN_FUNCTION)) {
			if (uiMain.m_MainImageBox != null
					&& uiMain.m_MainImageBox[uiMain.m_main_xiayincang] != null)
				guide = uiMain.m_MainImageBox[uiMain.m_main_xiayincang];

		} else
		// 游戏任务图标
		if (str.equals(MAIN_QUEST)) {
			if (uiMain.m_MainImageBox != null
					&& uiMain.m_MainImageBox[uiMain.m_main_youxirenwu] != null) {
				// The stretch box holding the quest through soul icons is set to its stretched
				// state before its icon is returned. This happens only when the slot exists.
				uiMain.m_main_sb02.setState(DWStretchBox.TAG_STATE_STRETCH);
				guide = uiMain.m_MainImageBox[uiMain.m_main_youxirenwu];
			}
		} else
		// 副本(洛神)图标
		if (str.equals(MAIN_INSTANCE)) {
			if (uiMain.m_MainImageBox != null
					&& uiMain.m_MainImageBox[uiMain.m_main_fuben] != null) {
				uiMain.m_main_sb02.setState(DWStretchBox.TAG_STATE_STRETCH);
				guide = uiMain.m_MainImageBox[uiMain.m_main_fuben];
			}
		} else
		// 摇钱树
		if (str.equals(MAIN_TREE)) {
			if (uiMain.m_MainImageBox != null
					&& uiMain.m_MainImageBox[uiMain.m_main_yaoqianshu] != null) {
				uiMain.m_main_sb02.setState(DWStretchBox.TAG_STATE_STRETCH);
				guide = uiMain.m_MainImageBox[uiMain.m_main_yaoqianshu];
			}
		} else
		// 天工炉图标
		if (str.equals(MAIN_FORGE)) {
			if (uiMain.m_MainImageBox != null
					&& uiMain.m_MainImageBox[uiMain.m_main_gongfang] != null) {
				uiMain.m_main_sb02.setState(DWStretchBox.TAG_STATE_STRETCH);
				guide = uiMain.m_MainImageBox[uiMain.m_main_gongfang];
			}
		} else
		// 祭天图标
		if (str.equals(MAIN_TEMPLE)) {
			if (uiMain.m_MainImageBox != null
					&& uiMain.m_MainImageBox[uiMain.m_main_jitian] != null) {
				uiMain.m_main_sb02.setState(DWStretchBox.TAG_STATE_STRETCH);
				guide = uiMain.m_MainImageBox[uiMain.m_main_jitian];
			}
		} else
		// 排行榜图标
		if (str.equals(MAIN_RANKING)) {
			if (uiMain.m_MainImageBox != null
					&& uiMain.m_MainImageBox[uiMain.m_main_gonglue] != null) {
				uiMain.m_main_sb02.setState(DWStretchBox.TAG_STATE_STRETCH);
				guide = uiMain.m_MainImageBox[uiMain.m_main_gonglue];
			}
		} else
		// 炼丹图标
		if (str.equals(MAIN_DRUG)) {
			if (uiMain.m_MainImageBox != null
					&& uiMain.m_MainImageBox[uiMain.m_main_liandan] != null) {
				uiMain.m_main_sb02.setState(DWStretchBox.TAG_STATE_STRETCH);
				guide = uiMain.m_MainImageBox[uiMain.m_main_liandan];
			}
		} else
		// 炼魂图标
		if (str.equals(MAIN_SOUL)) {
			if (uiMain.m_MainImageBox != null
					&& uiMain.m_MainImageBox[uiMain.m_main_lianhun] != null) {
				uiMain.m_main_sb02.setState(DWStretchBox.TAG_STATE_STRETCH);
				guide = uiMain.m_MainImageBox[uiMain.m_main_lianhun];
			}
		} else
		// 人物图标
		if (str.equals(MAIN_CHAR)) {
			if (uiMain.m_MainImageBox != null
					&& uiMain.m_MainImageBox[uiMain.m_main_renwu] != null) {
				// The icons char through option live in m_main_sb01, which is stretched here in
				// the same way.
				uiMain.m_main_sb01.setState(DWStretchBox.TAG_STATE_STRETCH);
				guide = uiMain.m_MainImageBox[uiMain.m_main_renwu];
			}
		} else
		// 背包图标
		if (str.equals(MAIN_BAG)) {
			if (uiMain.m_MainImageBox != null
					&& uiMain.m_MainImageBox[uiMain.m_main_beibao] != null) {
				uiMain.m_main_sb01.setState(DWStretchBox.TAG_STATE_STRETCH);
				guide = uiMain.m_MainImageBox[uiMain.m_main_beibao];
			}
		} else
		// 家族图标
		if (str.equals(MAIN_FAMILY)) {
			if (uiMain.m_MainImageBox != null
					&& uiMain.m_MainImageBox[uiMain.m_main_jiazu] != null) {
				uiMain.m_main_sb01.setState(DWStretchBox.TAG_STATE_STRETCH);
				guide = uiMain.m_MainImageBox[uiMain.m_main_jiazu];
			}
		} else
		// 技能图标
		if (str.equals(MAIN_SKILL)) {
			if (uiMain.m_MainImageBox != null
					&& uiMain.m_MainImageBox[uiMain.m_main_jineng] != null) {
				uiMain.m_main_sb01.setState(DWStretchBox.TAG_STATE_STRETCH);
				guide = uiMain.m_MainImageBox[uiMain.m_main_jineng];
			}
		} else
		// 社交图标
		if (str.equals(MAIN_SOCIAL)) {
			if (uiMain.m_MainImageBox != null
					&& uiMain.m_MainImageBox[uiMain.m_main_shejiao] != null) {
				uiMain.m_main_sb01.setState(DWStretchBox.TAG_STATE_STRETCH);
				guide = uiMain.m_MainImageBox[uiMain.m_main_shejiao];
			}
		} else
		// 设置图标
		if (str.equals(MAIN_OPTION)) {
			if (uiMain.m_MainImageBox != null
					&& uiMain.m_MainImageBox[uiMain.m_main_shezhi] != null) {
				uiMain.m_main_sb01.setState(DWStretchBox.TAG_STATE_STRETCH);
				guide = uiMain.m_MainImageBox[uiMain.m_main_shezhi];
			}
		} else
		// 迷你任务
		if (str.equals(MAIN_MINIQUEST_1)) {
			// getSubItem may return null, for example when there is no sub-item, which makes the
			// step wait.
			guide = uiMain.getSubItem();
		}else{
			// An unrecognised element is logged but still ends in the waiting path, because guide
			// stays null.
			Tools.debugPrintln("错误 : 用户引导主界面没有找到元素 : " + str);
		}

		// This tail is shared by every check method. A found control is flagged with
		// setGuide(true) and returned; a null result sets m_waiting and returns null.
		if (guide!=null) {
			guide.setGuide(true);
		} else {
			m_waiting = true;
			return null;
		}
		return guide;
	}

	/**
	 * 返回接受任务需要引导的控件
	 * 
	 * @param str
	 *            需要引导的接受任务界面的元素
	 */
	public DWControl checkQuestaccept(String str) {
		DWControl guide = null;
		// The accept and finish steps both use the m_renwu window. In both, the action button is
		// m_npc_but and the close target is m_tc_ima.
		UIRenWuWindow uiRenWuWindow = UIWindows.getInstance().m_renwu;
		if (uiRenWuWindow == null) {
			m_waiting = true;
			return null;
		}

		if (str.equals(QUESTACCEPT_ACCEPT)) {
			// 接受任务按钮
			if (uiRenWuWindow.m_npc_but != null)
				guide = uiRenWuWindow.m_npc_but;
		} else if (str.equals(QUESTACCEPT_SHUT)) {
			// 关闭接受任务窗口
			if (uiRenWuWindow.m_tc_ima != null)
				guide = uiRenWuWindow.m_tc_ima;
		} else
			Tools.debugPrintln("错误 : 用户引导接受任务界面没有找到元素 : " + str);

		if (guide!=null) {
			guide.setGuide(true);
		} else {
			m_waiting = true;
			return null;
		}
		return guide;
	}

	/**
	 * 返回完成任务需要引导的控件
	 * 
	 * @param str
	 *            需要引导的完成任务界面的元素
	 */
	public DWControl checkQuestfinish(String str) {
		DWControl guide = null;
		// Same window and same controls as checkQuestaccept; only the element names differ.
		UIRenWuWindow uiRenWuWindow = UIWindows.getInstance().m_renwu;

		if (uiRenWuWindow == null) {
			m_waiting = true;
			return null;
		}

		if (str.equals(QUESTFINISH_FINISH)) {
			// 完成任务按钮
			if (uiRenWuWindow.m_npc_but != null)
				guide = uiRenWuWindow.m_npc_but;
		} else if (str.equals(QUESTFINISH_SHUT)) {
			// 关闭完成任务窗口
			if (uiRenWuWindow.m_tc_ima != null)
				guide = uiRenWuWindow.m_tc_ima;
		} else
			Tools.debugPrintln("错误 : 用户引导完成任务界面没有找到元素 : " + str);

		if (guide!=null) {
			guide.setGuide(true);
		} else {
			m_waiting = true;
			return null;
		}
		return guide;
	}

	/**
	 * 返回背包需要引导的控件
	 * 
	 * @param str
	 *            需要引导的背包界面的元素
	 */
	private DWControl checkBag(String str) {
		DWControl guide = null;
		UIBag bag = UIWindows.getInstance().m_bag;

		if (bag == null) {
			m_waiting = true;
			return null;
		}

		// The prefix is checked before the exact names, so any name containing "key_" is treated
		// as a grid request.
		if (str.indexOf(BAG_KEY) != -1) {
			// 得到物品格子
			String tmp = str.substring(str.indexOf(BAG_KEY) + 4);
			// The grid key stays a string; a key that getGrid does not recognise yields null and
			// the step waits.
			guide = bag.getGrid(tmp);
		} else if (str.equals(BAG_ATT)) {
			// 属性加点
			guide = bag.m_bag_statsButton;
		} else if (str.equals(BAG_USEITEM)) {
			// 使用物品
			guide = bag.getUser();
		} else if (str.equals(BAG_SHUT)) {
			// 关闭背包
			guide = bag.m_bag_closewindow;
		} else
			Tools.debugPrintln("错误 : 用户引导背包界面没有找到元素 : " + str);

		if (guide!=null) {
			guide.setGuide(true);
		} else {
			m_waiting = true;
			return null;
		}
		return guide;
	}

	/**
	 * 返回宠物界面需要引导的控件
	 * 
	 * @param str
	 *            需要引导的宠物界面的元素
	 */
	private DWControl checkPet(String str) {
		DWControl guide = null;
		UIPet pet = UIWindows.getInstance().m_pet;

		if (pet == null) {
			m_waiting = true;
			return null;
		}

		if (str.indexOf(PET_KEY) != -1) {
			// 得到宠物格子
			String tmp = str.substring(str.indexOf(PET_KEY) + 4);
			guide = pet.getGrid(tmp);
		} else if (str.equals(PET_SETPET)) {
			// 设置宠物出战
			UIPetMenu petm = UIWindows.getInstance().m_petMenu;
			// The set-pet button lives in the separate pet menu window. If that menu is not open,
			// the step waits even though the pet window exists.
			if (petm != null)
				guide = petm.isNewButton();
		} else if (str.equals(PET_SHUT)) {
			// 关闭宠物界面
			guide = pet.m_pet_close;
		} else
			Tools.debugPrintln("错误 : 用户引导宠物界面没有找到元素 : " + str);

		if (guide!= null) {
			guide.setGuide(true);
		} else {
			m_waiting = true;
			return null;
		}
		return guide;
	}

	/**
	 * 返回摇钱树要引导的控件
	 * 
	 * @param str
	 *            需要引导的摇钱树的元素
	 */
	private DWControl checkTree(String str) {
		DWControl guide = null;
		UIGetMoney getM = UIWindows.getInstance().m_getMoney;

		if (getM == null) {
			m_waiting = true;
			return null;
		}

		// Watering and gaining resolve to the same call, so both steps point at whatever
		// isNewButton returns.
		if (str.equals(TREE_WATER) || str.equals(TREE_GAIN)) {
			// 浇水或者摇钱
			guide = getM.isNewButton();
		} else if (str.equals(TREE_SHUT)) {
			// 关闭
			guide = getM.isNewImageBox();
		} else
			Tools.debugPrintln("错误 : 用户引导摇钱树界面没有找到元素 : " + str);

		if (guide!= null) {
			guide.setGuide(true);
		} else {
			m_waiting = true;
			return null;
		}
		return guide;
	}

	/**
	 * 返回天工炉要引导的控件
	 * 
	 * @param str
	 *            需要引导的天工炉的元素
	 */
	private DWControl checkForge(String str) {
		DWControl guide = null;
		UITianGong tg = UIWindows.getInstance().m_tiangong;

		if (tg == null) {
			m_waiting = true;
			return null;
		}

		// The prefixes key1_ to key4_ are tested before the exact names. The number after the
		// prefix picks tab 0 to 3: melt, strengthen, inlay and combine.
		if (str.indexOf(FORGE_KEY1) != -1) {
			// 融炼
			String tmp = str.substring(str.indexOf(FORGE_KEY1) + FORGE_KEY1.length());
			// A suffix that is not a valid long makes parseLong throw NumberFormatException, which
			// this method does not catch.
			long tmpGUID = Long.parseLong(tmp);
			// Tab indices 0 to 3 here follow the same order as the setGuidePageIndex values used
			// for the page names below.
			guide = tg.getListSubItem(0, tmpGUID);
		} else if (str.indexOf(FORGE_KEY2) != -1) {
			// 强化
			String tmp = str.substring(str.indexOf(FORGE_KEY2) + FORGE_KEY2.length());
			long tmpGUID = Long.parseLong(tmp);
			guide = tg.getListSubItem(1, tmpGUID);
		} else if (str.indexOf(FORGE_KEY3) != -1) {
			// 镶嵌
			String tmp = str.substring(str.indexOf(FORGE_KEY3) + FORGE_KEY3.length());
			long tmpGUID = Long.parseLong(tmp);
			guide = tg.getListSubItem(2, tmpGUID);
		} else if (str.indexOf(FORGE_KEY4) != -1) {
			// 合成
			String tmp = str.substring(str.indexOf(FORGE_KEY4) + FORGE_KEY4.length());
			long tmpGUID = Long.parseLong(tmp);
			guide = tg.getListSubItem(3, tmpGUID);
		} else if (str.equals(FORGE_RONGLIANPAGE)) {
			// 融炼
			DWTabControl tc = tg.m_tgTabControl01;
			// The tab control itself is the target; the guide page index tells it which page to
			// point at, here 0 for the melt page.
			tc.setGuidePageIndex(0);
			guide = tc;
		} else if (str.equals(FORGE_RONGLIAN)) {
			// 融炼
			guide = tg.m_tgButton01;
		} else if (str.equals(FORGE_QIANGHUAPAGE)) {
			// 强化
			DWTabControl tc = tg.m_tgTabControl01;
			tc.setGuidePageIndex(1);
			guide = tc;
		} else if (str.equals(FORGE_QIANGHUA)) {
			// 强化
			guide = tg.m_tgButton02;
		} else if (str.equals(FORGE_FANHUAN)) {
			// 返还
			guide = tg.m_tgButton03;
		} else if (str.equals(FORGE_XIANGQIANPAGE)) {
			// 镶嵌
			DWTabControl tc = tg.m_tgTabControl01;
			tc.setGuidePageIndex(2);
			guide = tc;
		} else if (str.equals(FORGE_LIKONG)) {
			// 第1个孔
			guide = tg.m_tgGrid05[0];
		} else if (str.equals(FORGE_ZHIKONG)) {
			// 第2个孔
			guide = tg.m_tgGrid05[1];
		} else if (str.equals(FORGE_JIKONG)) {
			// 第3个孔
			guide = tg.m_tgGrid05[2];
		} else if (str.equals(FORGE_MINKONG)) {
			// 第4个孔
			guide = tg.m_tgGrid05[3];
		} else if (str.equals(FORGE_XIANGQIAN)) {
			// 镶嵌
			guide = tg.m_tgPopMenu01.getButton(0);
		} else if (str.equals(FORGE_QUXIA)) {
			// 取下
			guide = tg.m_tgPopMenu01.getButton(0);
		} else if (str.equals(FORGE_HECHENGPAGE)) {
			// 合成
			DWTabControl tc = tg.m_tgTabControl01;
			tc.setGuidePageIndex(3);
			guide = tc;
		} else if (str.equals(FORGE_HECHENG)) {
			// 合成
			guide = tg.m_tgButton07;
		} else if (str.equals(FORGE_SHUT)) {
			// 关闭
			guide = tg.m_tgImageBox01;
		} else
		if (str.equals(FORGE_RONGLIAN_1)) {
			//融炼
			guide = tg.ronglian_open();
		} else
		if (str.equals(FORGE_QIANGHUA_1)) {
			//强化
			guide = tg.qianghua_open();
			// The strengthen branch also logs the control it found, including null.
			Tools.debugPrintln("得到强化第一格:" +guide);
		} else
		if (str.equals(FORGE_XIANGQIAN_1)) {
			//镶嵌
			guide = tg.xiangqian_open();
		} else
		if (str.equals(FORGE_LINGSHI_1)) {
			//合成
			guide = tg.hecheng_open();
		} else
			Tools.debugPrintln("错误 : 用户引导天工坊界面没有找到元素 : " + str);

		// Both xiangqian and quxia resolve to the popup menu's first button, so they point at the
		// same control.
		if (guide!=null) {
			guide.setGuide(true);
		} else {
			m_waiting = true;
			return null;
		}
		return guide;
	}

	/**
	 * 返回祭天台要引导的控件
	 * 
	 * @param str
	 *            需要引导的祭天台的元素
	 */
	private DWControl checkTemple(String str) {
		DWControl guide = null;
		UIJiMingTai jitian = UIWindows.getInstance().m_jiming;

		if (jitian == null) {
			m_waiting = true;
			return null;
		}

		// The five statue names map to m_jmtButton03 through m_jmtButton07, in order.
		if (str.equals(TEMPLE_SHENXIANG1)) {
			guide = jitian.m_jmtButton03;
		} else if (str.equals(TEMPLE_SHENXIANG2)) {
			guide = jitian.m_jmtButton04;
		} else if (str.equals(TEMPLE_SHENXIANG3)) {
			guide = jitian.m_jmtButton05;
		} else if (str.equals(TEMPLE_SHENXIANG4)) {
			guide = jitian.m_jmtButton06;
		} else if (str.equals(TEMPLE_SHENXIANG5)) {
			guide = jitian.m_jmtButton07;
		} else if (str.equals(TEMPLE_SHOUQU)) {
			guide = jitian.m_jmtButton_jttBT04;
		} else if (str.equals(TEMPLE_ZHUANGBEI)) {
			guide = jitian.m_jmtButton_jttBT01;
		} else if (str.equals(TEMPLE_LIANXU)) {
			guide = jitian.m_jmtButton_jttBT02;
		} else if (str.equals(TEMPLE_SHUT)) {
			guide = jitian.m_jmtImageBox01;
		} else 
		if (str.equals(TEMPLE_TIANMING)) {
			// grids_open and button_open supply the targets for the tianming grid and equip steps;
			// a null result makes the step wait.
			guide = jitian.grids_open();
		} else 
		if (str.equals(TEMPLE_EQUIP)) {
			guide = jitian.button_open();
		} else 
			Tools.debugPrintln("错误 : 用户引导祭天台界面没有找到元素 : " + str);

		if (guide!= null) {
			guide.setGuide(true);
		} else {
			m_waiting = true;
			return null;
		}
		return guide;
	}	
	
	/**
	 * 返回挂机设置要引导的控件
	 * 
	 * @param str
	 *            需要引导的挂机设置的元素
	 */
	public DWControl checkAuto(String str) {
		DWControl guide = null;
		UIHook hook = UIWindows.getInstance().m_hook;

		if (hook == null) {
			m_waiting = true;
			return null;
		}

		if (str.equals(AUTO_START)) {
			// Both hook targets come from accessor methods on the hook window rather than from
			// fields.
			guide = hook.hookButton();
		} else if (str.equals(AUTO_SHUT)) {
			guide = hook.closeButton();
		} else
			Tools.debugPrintln("错误 : 用户引导挂机界面没有找到元素 : " + str);

		if (guide!= null) {
			guide.setGuide(true);
		} else {
			m_waiting = true;
			return null;
		}
		return guide;
	}	
	
	/**
	 * 返回炼丹要引导的控件
	 * 
	 * @param str
	 *            需要引导的炼丹的元素
	 */
	public DWControl checkDrug(String str) {
		DWControl guide = null;
		UINeiDanWindow neidan = UIWindows.getInstance().m_neidan;

		if (neidan == null) {
			m_waiting = true;
			return null;
		}

		if (str.equals(DRUG_LIDANPAGE)) {
			// tabcontrol() is called again in each branch. Page indices 0 to 3 follow the order
			// lidan, zhidan, jidan and mindan.
			DWTabControl tc = neidan.tabcontrol();
			tc.setGuidePageIndex(0);
			guide = tc;
		} else if (str.equals(DRUG_ZHIDANPAGE)) {
			DWTabControl tc = neidan.tabcontrol();
			tc.setGuidePageIndex(1);
			guide = tc;
		} else if (str.equals(DRUG_JIDANPAGE)) {
			DWTabControl tc = neidan.tabcontrol();
			tc.setGuidePageIndex(2);
			guide = tc;
		} else if (str.equals(DRUG_MINDANPAGE)) {
			DWTabControl tc = neidan.tabcontrol();
			tc.setGuidePageIndex(3);
			guide = tc;
		} else if (str.equals(DRUG_LIDAN_KONG_1)) {
			// Each *_kong name asks for the first sub-item of its own drug page.
			guide = neidan.getLiDanSubItem();
		} else if (str.equals(DRUG_ZHIDAN_KONG_1)) {
			guide = neidan.getZhiDanSubItem();
		} else if (str.equals(DRUG_JIDAN_KONG_1)) {
			guide = neidan.getJiDanSubItem();
		} else if (str.equals(DRUG_MINDAN_KONG_1)) {
			guide = neidan.getMinDanSubItem();
		} else 
			Tools.debugPrintln("错误 : 用户引导炼丹界面没有找到元素 : " + str);

		if (guide!=null) {
			guide.setGuide(true);
		} else {
			m_waiting = true;
			return null;
		}
		return guide;
	}
	
	/**
	 * 返回技能要引导的控件
	 * 
	 * @param str
	 *            需要引导的技能元素
	 */
	public DWControl checkSkill(String str) {
		DWControl guide = null;
		UISetSkillWindow skill = UIWindows.getInstance().m_skill;

		if (skill == null) {
			m_waiting = true;
			return null;
		}

		// jineng_1 points at the skill grid, shezhi at the set button, and jineng_2 at the
		// equipped-skill grid.
		if (str.equals(SKILL_JINENG_1)) {
			guide = skill.getSkillGrid();
		} else if (str.equals(SKILL_SHEZHI)) {
			guide = skill.getSkillButton();
		} else if (str.equals(SKILL_JINENG_2)) {
			guide = skill.getEquipGrid();
		} else 
			Tools.debugPrintln("错误 : 用户引导技能界面没有找到元素 : " + str);

		if (guide!=null) {
			guide.setGuide(true);
		} else {
			m_waiting = true;
			return null;
		}
		return guide;
	}	
	
}
