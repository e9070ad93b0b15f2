/*
 * Loads icon bitmaps into the static resource set through ResourceManager, building each path from
 * a folder prefix, a numeric id and the .gnp suffix. The static fields preload a fixed set of
 * icons when the class is first initialized, so DWGameManager's static resource set must be usable
 * by then. The instance methods, reached through getInstance, load icons by id on demand. Most
 * lookups return m_null for a missing resource, while the VIP and faction arrays keep null in
 * failed slots.
 */
package com.zalvetor.android.game;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWBitmap;
import com.zalvetor.android.core.resource.ResHead;
import com.zalvetor.android.core.resource.ResourceManager;
import com.zalvetor.android.utils.Tools;

public class IconManger {
	public static IconManger m_instance;
	public static final String DIR_PATH = "/img/icon/big_datubiao_";
	public static final String BLACK_PATH = "/img/icon/big_black_";

	/**
	 * Icon ids appended to DIR_PATH; GEM and PINZHI are bases to which getEquipGemIcon and
	 * getPinzhi add offsets.
	 */
	public static final int JINGHUN = 210;
	public static final int BANGDING = 250;
	public static final int GEM = 251;
	public static final int PINZHI = 260;

	/**
	 * Static fields initialize in declaration order, so m_null is still null while m_bangding and
	 * m_jinghun load, and a failed load there stores null.
	 */
	public static Bitmap m_bangding = getBangding();
	public static Bitmap m_jinghun = getJinghun();
	public static Bitmap[] m_vipIcon = getVipIcon(6);
	public static Bitmap[] m_factionIcon = getFactionIcon();
	/**
	 * Fallback image returned by most lookups when a resource or its image is missing.
	 */
	public static Bitmap m_null = getIcon(DIR_PATH + 69 + ".gnp");
	public static Bitmap m_isLimit = getIcon("/img/newui/beibaojinyong_1.gnp");

	/**
	 * Creates the single instance lazily on the first call.
	 */
	public static IconManger getInstance() {
		if (m_instance == null) {
			m_instance = new IconManger();
		}
		return m_instance;
	}

	public static Bitmap getBangding() {
		StringBuilder buff = new StringBuilder();
		buff.append(DIR_PATH).append(BANGDING).append(".gnp");
		String url = buff.toString();
		// Every bitmap lookup here uses a head with first argument 1 in the static resource set; a
		// null resource and a resource with no image both fall back to m_null.
		ResHead head = new ResHead(1, url, 1);
		DWBitmap bitmap = (DWBitmap) ResourceManager.getInstance().loadResource(
				DWGameManager.getInstance().m_resourceStatic, head);

		if (bitmap == null) {
			Tools.debugPrintln("IconManager getBangding() loadResource null");
			return m_null;
		}

		Bitmap image = bitmap.getImage();
		if (image == null) {
			return m_null;
		}
		return image;

	}

	public static Bitmap getJinghun() {
		StringBuilder buff = new StringBuilder();
		buff.append(DIR_PATH).append(JINGHUN).append(".gnp");
		String url = buff.toString();
		ResHead head = new ResHead(1, url, 1);
		DWBitmap bitmap = (DWBitmap) ResourceManager.getInstance().loadResource(
				DWGameManager.getInstance().m_resourceStatic, head);

		if (bitmap == null) {
			Tools.debugPrintln("IconManager getJinghun() loadResource null");
			return m_null;
		}

		Bitmap image = bitmap.getImage();
		if (image == null) {
			return m_null;
		}
		return image;
	}

	public Bitmap getIcon(int iconId) {
		StringBuilder buff = new StringBuilder();
		buff.append(DIR_PATH).append(iconId).append(".gnp");

		String url = buff.toString();
		Tools.debugPrintln("IconManger getIcon url=" + url);
		ResHead head = new ResHead(1, url, 1);
		DWBitmap bitmap = (DWBitmap) ResourceManager.getInstance().loadResource(
				DWGameManager.getInstance().m_resourceStatic, head);

		if (bitmap == null) {
			Tools.debugPrintln("IconManager getIcon(int iconId) loadResource null");
			return m_null;
		}

		Bitmap image = bitmap.getImage();
		if (image == null) {
			return m_null;
		}
		return image;
	}

	/**
	 * Same lookup as getIcon(int), but under BLACK_PATH.
	 */
	public Bitmap getblackIcon(int iconId) {
		StringBuilder buff = new StringBuilder();
		buff.append(BLACK_PATH).append(iconId).append(".gnp");

		String url = buff.toString();
		Tools.debugPrintln("IconManger getblackIcon url=" + url);
		ResHead head = new ResHead(1, url, 1);
		DWBitmap bitmap = (DWBitmap) ResourceManager.getInstance().loadResource(
				DWGameManager.getInstance().m_resourceStatic, head);

		if (bitmap == null) {
			Tools.debugPrintln("IconManager getblackIcon(int iconId) loadResource null");
			return m_null;
		}

		Bitmap image = bitmap.getImage();
		if (image == null) {
			return m_null;
		}
		return image;
	}

	/**
	 * Path-based loader that the field initializers also use; unlike the id lookups, it returns a
	 * loaded bitmap that has no image as null rather than m_null.
	 */
	public static Bitmap getIcon(String url) {
		Tools.debugPrintln("IconManger getIcon url=" + url);
		ResHead head = new ResHead(1, url, 1);
		DWBitmap bitmap = (DWBitmap) ResourceManager.getInstance().loadResource(
				DWGameManager.getInstance().m_resourceStatic, head);

		if (bitmap == null) {
			Tools.debugPrintln("IconManager getIcon(String url) loadResource null");
			return m_null;
		}

		return bitmap.getImage();
	}

	public Bitmap getEquipGemIcon(int index, byte ishave) {
		StringBuilder buff = new StringBuilder();
		// ishave 1 shifts the id by 4, so index 0 loads id 255 when ishave is 1 and 251 otherwise;
		// any other ishave value counts as not 1.
		if (ishave == 1) {
			buff.append(DIR_PATH).append((index + 4) + GEM).append(".gnp");
		} else {
			buff.append(DIR_PATH).append(index + GEM).append(".gnp");
		}

		String url = buff.toString();
		Tools.debugPrintln("IconManger getEquipGemIcon url=" + url);
		ResHead head = new ResHead(1, url, 1);
		DWBitmap bitmap = (DWBitmap) ResourceManager.getInstance().loadResource(
				DWGameManager.getInstance().m_resourceStatic, head);

		if (bitmap == null) {
			Tools.debugPrintln("IconManager getEquipGemIcon(int index, byte ishave) loadResource null");
			return m_null;
		}

		Bitmap image = bitmap.getImage();
		if (image == null) {
			return m_null;
		}
		return image;
	}

	public Bitmap getPinzhi(int Quality) {
		// Quality outside 0 to 6 becomes 1, which keeps the id within 260 to 266: Quality 3 loads
		// 263 and Quality 9 loads 261.
		if (Quality < 0 || Quality > 6) {
			Quality = 1;
		}
		StringBuilder buff = new StringBuilder();
		buff.append(DIR_PATH).append(PINZHI + Quality).append(".gnp");

		String url = buff.toString();
		ResHead head = new ResHead(1, url, 1);
		DWBitmap bitmap = (DWBitmap) ResourceManager.getInstance().loadResource(
				DWGameManager.getInstance().m_resourceStatic, head);

		if (bitmap == null) {
			Tools.debugPrintln("IconManager getPinzhi(int Quality) loadResource null");
			return m_null;
		}

		Bitmap image = bitmap.getImage();
		if (image == null) {
			return m_null;
		}
		return image;
	}

	/**
	 * Loads vip_1 through vip_vipSize into slots 0 to vipSize-1; a failed load leaves null in that
	 * slot, not m_null.
	 */
	private static Bitmap[] getVipIcon(int vipSize) {
		Bitmap[] vipicon = new Bitmap[vipSize];
		for (int i = 0; i < vipSize; i++) {
			StringBuilder buff = new StringBuilder();
			buff.append("/img/newui/vip_").append(i + 1).append(".gnp");

			ResHead head = new ResHead(1, buff.toString(), 1);
			DWBitmap bitmap = (DWBitmap) ResourceManager.getInstance().loadResource(
					DWGameManager.getInstance().m_resourceStatic, head);
			if (bitmap == null) {
				Tools.debugPrintln("IconManager getVipIcon(int vipSize) loadResource null");
				vipicon[i] = null;
			} else {
				vipicon[i] = bitmap.getImage();
			}
		}
		return vipicon;
	}

	/**
	 * Slot 0 holds the lingyin image and slot 1 the tianji image; either slot is null if its load
	 * fails.
	 */
	private static Bitmap[] getFactionIcon() {
		Bitmap[] factionIcon = new Bitmap[2];
		{
			String url = "/img/newui/lingyin_1.gnp";
			ResHead head = new ResHead(1, url, 1);
			DWBitmap bitmap = (DWBitmap) ResourceManager.getInstance().loadResource(
					DWGameManager.getInstance().m_resourceStatic, head);
			if (bitmap == null) {
				Tools.debugPrintln("IconManager getFactionIcon(0) loadResource null");
				factionIcon[0] = null;
			} else {
				factionIcon[0] = bitmap.getImage();
			}
		}

		{
			String url = "/img/newui/tianji_1.gnp";
			ResHead head = new ResHead(1, url, 1);
			DWBitmap bitmap = (DWBitmap) ResourceManager.getInstance().loadResource(
					DWGameManager.getInstance().m_resourceStatic, head);
			if (bitmap == null) {
				Tools.debugPrintln("IconManager getFactionIcon(1) loadResource null");
				factionIcon[1] = null;
			} else {
				factionIcon[1] = bitmap.getImage();
			}
		}
		return factionIcon;
	}
}
