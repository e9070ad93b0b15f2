/*
 * Represents one inventory item and builds it from server data. recvItemFormServer reads a common
 * header into locals, then uses the type byte to choose ItemGem, ItemEquipment, ItemOther,
 * ItemConsume or plain Item, reads that type's extra fields, and copies the header onto the new
 * object. Clone uses the same type switch to copy an item, fetching bitmaps again from IconManger.
 * Both set m_isLimit against the current role's vocation, so the game manager's role must exist
 * before either runs. drawIcon layers the icon, limit overlay, quality frame and binding mark.
 */
package com.zalvetor.android.game.item;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.game.IIcon;
import com.zalvetor.android.game.IShortcutObject;
import com.zalvetor.android.game.IconManger;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 物品
 * 
 */

public class Item implements IIcon, IShortcutObject {
	public static final int ID_NONE = -1;

	public long m_guid = 0;

	public String m_key;

	public String m_name;

	/** 图标Id */
	public int m_iconId;
	
	/** 边框Id */
	public int m_border;

	/** 当前真实图标 */
	public Bitmap m_icon;

	/** 描述 */
	public String m_descl;

	/** 叠加数 */
	public int m_maxHeapNum;
	/**
	 * When filled by recvItemFormServer this comes from a four-byte int, so it stays within the
	 * int range despite its long type.
	 */
	public long m_maxHoldNum;
	public int m_num;

	/** 生日 */
	public long m_birthday;

	/** 寿命 */
	public long m_lifecycle;
	
	/** 品质 */
	public int m_quality;
	
	/** 品质图标 */
	public Bitmap m_pinzhi;
	
	/** 为true时不绘制品质图标 */
	public boolean m_dpinzhi;

	/** 可进行的操作 */
	public int m_operateType;

	/** 类型 */
	public int m_type;

	/** 子类型 */
	public int m_subtype;

	/** 绑定方式 */
	public int m_bindingType;

	/** 绑定状态 */
	public int m_bindingState;
	
	/**
	 * Shared binding mark bitmap, taken from IconManger.m_bangding when the item is built or
	 * cloned, and drawn only while m_bindingState is 1.
	 */
	public Bitmap m_bangding;
	
	/** 为true时不绘制绑定标记 */
	public boolean m_dbangding;

	/** 最多解绑次数 */
	public int m_maxUnbindingTimes;

	/** 已解绑次数 */
	public int m_usedUnbindingTimes;

	/** 金币售价 */
	public int m_goldPrice;

	/** 战功售价 */
	public int m_zhangongPrice;

	/** 元宝售价 */
	public int m_yuanbaoPrice;
	
	/** 等级限制下限 */
	public int m_minLevelLimit;
	
	/** 等级限制上限 */
	public int m_maxLevelLimit;
	
	/** 职业限制，0为不限 */
	public int m_jobLimit;
	
	/** 左标签 */
	public int m_label_left;
	
	/** 右标签 */
	public int m_label_right;
	
	/**
	 * Set true only when m_jobLimit is above zero and differs from the role's vocation; nothing
	 * shown resets it, and while true drawIcon draws the shared limit overlay.
	 */
	public boolean m_isLimit;
	
	public Item() {

	}

	/**
	 * Picks the copy's class from m_type rather than the object's runtime class, so an object
	 * whose m_type names gem, equipment or consumable but is of another class throws
	 * ClassCastException on the cast.
	 */
	public Item Clone() {
		Item ret;
		
		switch (m_type) {
		case ItemConstants.道具类型_宝石:
			ItemGem gem1 = (ItemGem) this;
			ret = new ItemGem();
			((ItemGem)ret).m_needMount = gem1.m_needMount;
			((ItemGem)ret).m_commposekey = gem1.m_commposekey;
			((ItemGem)ret).m_attrindex = gem1.m_attrindex;
			((ItemGem)ret).m_attrvalue = gem1.m_attrvalue;
			
			break;

		case ItemConstants.道具类型_装备:
			ItemEquipment equip1 = (ItemEquipment) this;
			ret = new ItemEquipment();
			((ItemEquipment)ret).m_quality = equip1.m_quality;
			((ItemEquipment)ret).m_equip_Index = equip1.m_equip_Index;
			((ItemEquipment)ret).m_maxDurable = equip1.m_maxDurable;
			((ItemEquipment)ret).m_nowDurable = equip1.m_nowDurable;
			((ItemEquipment)ret).m_gs = equip1.m_gs;
			((ItemEquipment)ret).m_suitKey = equip1.m_suitKey;
			((ItemEquipment)ret).m_equipAttrSize = equip1.m_equipAttrSize;
			((ItemEquipment)ret).m_attrValue = new int[((ItemEquipment)ret).m_equipAttrSize];
			((ItemEquipment)ret).m_attrAddValue = new int[((ItemEquipment)ret).m_equipAttrSize];
			// Attribute arrays are reallocated and copied element by element, so changing the
			// copy's attributes leaves the source untouched; the source arrays must hold at least
			// m_equipAttrSize entries.
			int i=0;
			for (; i < ((ItemEquipment)ret).m_equipAttrSize; i++) {
				
				((ItemEquipment)ret).m_attrValue[i] = equip1.m_attrValue[i];
				((ItemEquipment)ret).m_attrAddValue[i] = equip1.m_attrAddValue[i];
			}
			
			((ItemEquipment)ret).m_strengthenLevel = equip1.m_strengthenLevel;
			((ItemEquipment)ret).m_product_order = equip1.m_product_order;
			((ItemEquipment)ret).m_maxStrengthenLevel = equip1.m_maxStrengthenLevel;
			((ItemEquipment)ret).m_nowStrengthenSpiritNeedAmount = equip1.m_nowStrengthenSpiritNeedAmount;
			((ItemEquipment)ret).m_equipAnimationSize = equip1.m_equipAnimationSize;
			((ItemEquipment)ret).m_anim_url = new String[((ItemEquipment)ret).m_equipAnimationSize];
			for (i = 0; i < ((ItemEquipment)ret).m_equipAnimationSize; i++) {
				((ItemEquipment)ret).m_anim_url[i] = new String(
						equip1.m_anim_url[i]);
			}
			
			
			
			((ItemEquipment)ret).m_equipGemsSize = equip1.m_equipGemsSize;
			// With a gem count of zero or less, the gem arrays are not allocated here.
			if (((ItemEquipment)ret).m_equipGemsSize > 0) {
				((ItemEquipment)ret).m_hasGem = new byte[((ItemEquipment)ret).m_equipGemsSize];
				((ItemEquipment)ret).m_iconidGem = new short[((ItemEquipment)ret).m_equipGemsSize];
				((ItemEquipment)ret).m_nameGem = new String[((ItemEquipment)ret).m_equipGemsSize];
				((ItemEquipment)ret).m_GemData = new String[((ItemEquipment)ret).m_equipGemsSize];
				((ItemEquipment)ret).m_gemIcon = new Bitmap[((ItemEquipment)ret).m_equipGemsSize];
				((ItemEquipment)ret).m_gemSamllIcon = new Bitmap[((ItemEquipment)ret).m_equipGemsSize];
				for (i = 0; i < ((ItemEquipment)ret).m_equipGemsSize; i++) {
					
					((ItemEquipment)ret).m_hasGem[i] = equip1.m_hasGem[i];
					
					// Occupied slots copy the icon id, name and gem text and fetch the gem bitmap;
					// empty slots get their text from getGemDatas(-1) and keep a null gem bitmap.
					if (((ItemEquipment)ret).m_hasGem[i] == 1) {
						((ItemEquipment)ret).m_iconidGem[i] = equip1.m_iconidGem[i];
						((ItemEquipment)ret).m_nameGem[i] = equip1.m_nameGem[i];
						((ItemEquipment)ret).m_GemData[i] = equip1.m_GemData[i];
						((ItemEquipment)ret).m_gemIcon[i] = IconManger.getInstance().getIcon(
								((ItemEquipment)ret).m_iconidGem[i]);
					} else {
						((ItemEquipment)ret).m_GemData[i] = ((ItemEquipment)ret).getGemDatas(-1);
					}

					((ItemEquipment)ret).m_gemSamllIcon[i] = IconManger.getInstance().getEquipGemIcon(i,
							((ItemEquipment)ret).m_hasGem[i]);

				}
			}
			
			((ItemEquipment)ret).m_pinzhi = IconManger.getInstance().getPinzhi(((ItemEquipment)ret).m_quality);
			break;

		// ItemOther carries no extra fields here, so only the common fields below are copied.
		case ItemConstants.道具类型_其他:
			ret = new ItemOther();
			break;

		case ItemConstants.道具类型_消耗:
			ItemConsume comsume1 = (ItemConsume) this;
			ret = new ItemConsume();
			
			((ItemConsume)ret).m_cd_type = comsume1.m_cd_type;
			((ItemConsume)ret).m_time_cd = comsume1.m_time_cd;
			
			break;
		default:
			ret = new Item();
		}

		ret.m_guid = this.m_guid;
		ret.m_key = this.m_key;
		ret.m_name = this.m_name;
		ret.m_iconId = this.m_iconId;
		ret.m_border = this.m_border;
		ret.m_descl = this.m_descl;
		ret.m_maxHeapNum = this.m_maxHeapNum;
		ret.m_maxHoldNum = this.m_maxHoldNum;
		ret.m_num = this.m_num;
		ret.m_birthday = this.m_birthday;
		ret.m_lifecycle = this.m_lifecycle;
		ret.m_quality = this.m_quality;
		ret.m_operateType = this.m_operateType;
		ret.m_type = this.m_type;
		ret.m_subtype = this.m_subtype;
		ret.m_bindingType = this.m_bindingType;
		ret.m_bindingState = this.m_bindingState;
		ret.m_maxUnbindingTimes = this.m_maxUnbindingTimes;
		ret.m_usedUnbindingTimes = this.m_usedUnbindingTimes;
		ret.m_goldPrice = this.m_goldPrice;
		ret.m_zhangongPrice = this.m_zhangongPrice;
		ret.m_yuanbaoPrice = this.m_yuanbaoPrice;
		ret.m_minLevelLimit = this.m_minLevelLimit;
		ret.m_maxLevelLimit = this.m_maxLevelLimit;
		ret.m_jobLimit = this.m_jobLimit;
		ret.m_label_left = this.m_label_left;
		ret.m_label_right = this.m_label_right;
		
		// The icon is looked up again by id rather than shared with the source, so the copy gets
		// whatever IconManger currently maps to that id.
		ret.m_icon = IconManger.getInstance().getIcon(this.m_iconId);
		
		ret.m_bangding = IconManger.m_bangding;
		
		// With jobLimit 2 and role vocation 3 the copy is marked limited; jobLimit 0 or a matching
		// vocation leaves it false. A null manager role throws NullPointerException here.
		if(ret.m_jobLimit >0 && ret.m_jobLimit != DWGameManager.getInstance().m_role.m_vocation)
			ret.m_isLimit = true;
		
		return ret;
	}
	

	/**
	 * The header is read into locals first because the concrete class is known only after the type
	 * byte; the type-specific tail follows directly after the right label byte in the stream.
	 */
	public final static Item recvItemFormServer(DataInputStream dis) throws IOException {
		int i;
		Item ret;
		long guid = dis.readLong();
		String key = dis.readUTF();
		String name = dis.readUTF();
		short iconId = dis.readShort();
		short bordered = dis.readShort();
		String desc = dis.readUTF();
		short MaxHeapNum = dis.readShort(); // 最大叠加数
		int MaxHoldNum = dis.readInt();

		short num = dis.readShort();
		long Birthday = dis.readLong();
		long Lifecycle = dis.readLong();
		byte Quality = dis.readByte();
		byte OperateType = dis.readByte();
		byte Type = dis.readByte();
		byte SubType = dis.readByte();
		byte BindingType = dis.readByte();
		byte BindingState = dis.readByte();

		byte MaxUnbindingTimes = dis.readByte();
		byte UsedUnbindingTime = dis.readByte();

		int Goldprice = dis.readInt();
		int zhangongPrice	 = dis.readInt();
		int yuanbaoPrice = dis.readInt();
		int minLevelLimit = dis.readInt();
		int maxLevelLimit = dis.readInt();
		// The job limit arrives as a signed byte, so wire values 128 to 255 become negative (0x80
		// gives -128) and never set m_isLimit below.
		int jobLimit = dis.readByte();
		int lbleft = dis.readByte();
		int lbright = dis.readByte();
		
		switch (Type) {
		case ItemConstants.道具类型_宝石:
			
			ItemGem gem = (ItemGem) (ret = new ItemGem());
			gem.m_needMount = dis.readByte();
			gem.m_commposekey = dis.readUTF();
			gem.m_attrindex = dis.readInt();
			gem.m_attrvalue = dis.readInt();
			break;

		case ItemConstants.道具类型_装备:
			
			ItemEquipment equip = (ItemEquipment) (ret = new ItemEquipment());
			equip.m_quality = Quality;
			equip.m_equip_Index = dis.readByte();
			equip.m_maxDurable = dis.readShort();
			equip.m_nowDurable = dis.readShort();
			equip.m_gs = dis.readInt();
			equip.m_suitKey = dis.readUTF();
			// Each attribute takes two ints, base value then added value; a negative count byte
			// throws NegativeArraySizeException on allocation.
			equip.m_equipAttrSize = dis.readByte();
			equip.m_attrValue = new int[equip.m_equipAttrSize];
			equip.m_attrAddValue = new int[equip.m_equipAttrSize];
			for (i = 0; i < equip.m_equipAttrSize; i++) {
				equip.m_attrValue[i] = dis.readInt();
				equip.m_attrAddValue[i] = dis.readInt();
			}

			equip.m_strengthenLevel = dis.readShort();
			// The product order is derived from the strengthen level just read, before the maximum
			// level and spirit amount shorts.
			equip.m_product_order = equip.getProductOrder(equip.m_strengthenLevel);
			equip.m_maxStrengthenLevel = dis.readShort();
			equip.m_nowStrengthenSpiritNeedAmount = dis.readShort();
			equip.m_equipAnimationSize = dis.readByte();
			equip.m_anim_url = new String[equip.m_equipAnimationSize];
			for (i = 0; i < equip.m_equipAnimationSize; i++) {
				equip.m_anim_url[i] = dis.readUTF();
			}
			
			
			
			
			equip.m_equipGemsSize = dis.readByte();
			// Each slot starts with a flag byte, and only a flag of 1 is followed by a short icon
			// id and a UTF name; for flags 1, 0, 1 those two values appear after the first and
			// third flags only.
			if (equip.m_equipGemsSize > 0) {
				equip.m_hasGem = new byte[equip.m_equipGemsSize];
				equip.m_iconidGem = new short[equip.m_equipGemsSize];
				equip.m_nameGem = new String[equip.m_equipGemsSize];
				equip.m_GemData = new String[equip.m_equipGemsSize];
				equip.m_gemIcon = new Bitmap[equip.m_equipGemsSize];
				equip.m_gemSamllIcon = new Bitmap[equip.m_equipGemsSize];
				for (i = 0; i < equip.m_equipGemsSize; i++) {
					
					equip.m_hasGem[i] = dis.readByte();
					
					Tools.debugPrintln(" equip.m_hasGem["+i+"]="+equip.m_hasGem[i]);
					
					if (equip.m_hasGem[i] == 1) {
						
						equip.m_iconidGem[i] = dis.readShort();
						equip.m_nameGem[i] = dis.readUTF();
						// The gem text is built by getGemDatas with the slot index after this
						// slot's icon id and name have been stored.
						equip.m_GemData[i] = equip.getGemDatas(i);
						equip.m_gemIcon[i] = IconManger.getInstance().getIcon(
								equip.m_iconidGem[i]);
						
						
					} else {
						equip.m_GemData[i] = equip.getGemDatas(-1);
						
					}

					// The small slot icon is fetched for every slot, filled or empty, from the
					// slot index and its flag.
					equip.m_gemSamllIcon[i] = IconManger.getInstance().getEquipGemIcon(i,
							equip.m_hasGem[i]);

				}
			}
			
			equip.m_pinzhi = IconManger.getInstance().getPinzhi(Quality);
			break;

		// Neither this case nor the default reads further bytes, so for these types the item ends
		// after the right label byte.
		case ItemConstants.道具类型_其他:
			ret = new ItemOther();
			break;

		case ItemConstants.道具类型_消耗:
			ItemConsume comsume = (ItemConsume) (ret = new ItemConsume());
			
			// A consumable's tail is one cooldown type byte followed by an eight-byte cooldown
			// time.
			comsume.m_cd_type = dis.readByte();
			comsume.m_time_cd = dis.readLong();
			break;
		default:
			ret = new Item();
		}

		ret.m_guid = guid;
		ret.m_key = key;
		ret.m_name = name;
		ret.m_iconId = iconId;
		ret.m_border = bordered;
		ret.m_descl = desc;
		ret.m_maxHeapNum = MaxHeapNum;
		ret.m_maxHoldNum = MaxHoldNum;
		ret.m_num = num;
		ret.m_birthday = Birthday;
		ret.m_lifecycle = Lifecycle;
		ret.m_quality = Quality;
		ret.m_operateType = OperateType;
		ret.m_type = Type;
		ret.m_subtype = SubType;
		ret.m_bindingType = BindingType;
		ret.m_bindingState = BindingState;
		ret.m_maxUnbindingTimes = MaxUnbindingTimes;
		ret.m_usedUnbindingTimes = UsedUnbindingTime;
		ret.m_goldPrice = Goldprice;
		ret.m_zhangongPrice = zhangongPrice;
		ret.m_yuanbaoPrice = yuanbaoPrice;
		ret.m_minLevelLimit = minLevelLimit;
		ret.m_maxLevelLimit = maxLevelLimit;
		ret.m_jobLimit = jobLimit;
		ret.m_label_left = lbleft;
		ret.m_label_right = lbright;
		
		ret.m_icon = IconManger.getInstance().getIcon(iconId);
		
		ret.m_bangding = IconManger.m_bangding;
		
		if(jobLimit >0 && jobLimit != DWGameManager.getInstance().m_role.m_vocation)
			ret.m_isLimit = true;

		return ret;
	}

	
	/**
	 * Draws at (x, y) with the given anchor; w and h size only the quality frame, while the icon,
	 * limit overlay and binding mark keep their bitmap sizes.
	 */
	@Override
	public void drawIcon(DWGraphics g, int x, int y, int w, int h, int anchor) {
		
		int icon_w = 0;
		int icon_h = 0;
		
		if(m_icon != null) {
			
			icon_w = m_icon.getWidth();
			icon_h = m_icon.getHeight();
			
			g.drawBitmap(m_icon, x, y, anchor);
		}
		
		// If m_isLimit is set but the shared overlay bitmap is missing, the method returns here,
		// so the quality frame and binding mark are skipped too.
		if(m_isLimit) {
			
			if(IconManger.m_isLimit == null)
				return;
			// The overlay's size replaces the icon's, so the binding mark below is centred against
			// the overlay.
			icon_w = IconManger.m_isLimit.getWidth();
			icon_h = IconManger.m_isLimit.getHeight();
			g.drawBitmap(IconManger.m_isLimit, x, y, anchor);
		}
		
		if(m_pinzhi != null && !m_dpinzhi) {
			g.drawBitmap(m_pinzhi, x, y, w, h, anchor);
		}
		
		if(m_bindingState == 1 && m_bangding != null && !m_dbangding) {
			int bd_w = m_bangding.getWidth();
			int bd_h = m_bangding.getHeight();
			
			// A 48-pixel icon and a 20-pixel mark give an offset of (48 - 20) >> 1 = 14; with
			// neither icon nor overlay drawn the size stays 0 and the offset is half the mark.
			final int tempX = x + (Math.abs(icon_w - bd_w) >> 1);
			final int tempY = y + (Math.abs(icon_h - bd_h) >> 1);
			
			g.drawBitmap(m_bangding, tempX, tempY, anchor);
		}
	}
	/**
	 * Same layering as the unscaled version, but each bitmap is drawn at its own size times scaleX
	 * and scaleY, truncated to int; w and h are not used.
	 */
	@Override
	public void drawIcon(DWGraphics g, int x, int y, int w, int h, float scaleX,float scaleY, int anchor) {
		
		int icon_w = 0;
		int icon_h = 0;
		
		if(m_icon != null) {
			
			// A 64-pixel icon at scale 0.75 becomes 48 pixels, and that scaled size also drives
			// the binding mark's centring.
			icon_w = (int) (m_icon.getWidth() * scaleX);
			icon_h = (int) (m_icon.getHeight() * scaleY);
			
			g.drawBitmap(m_icon, x, y,icon_w,icon_h, anchor);
		}
		
		if(m_isLimit) {
			
			if(IconManger.m_isLimit == null)
				return;
			icon_w = (int) (IconManger.m_isLimit.getWidth() * scaleX);
			icon_h = (int) (IconManger.m_isLimit.getHeight() * scaleY);
			g.drawBitmap(IconManger.m_isLimit, x, y,icon_w,icon_h, anchor);
		}
		
		if(m_pinzhi != null && !m_dpinzhi) {
			
			int pinzhi_w = (int) (m_pinzhi.getWidth() * scaleX);
			int pinzhi_h = (int) (m_pinzhi.getHeight() * scaleY);
			
			g.drawBitmap(m_pinzhi, x, y, pinzhi_w, pinzhi_h, anchor);
		}
		
		if(m_bindingState == 1 && m_bangding != null && !m_dbangding) {
			int bd_w = (int) (m_bangding.getWidth() * scaleX);
			int bd_h = (int) (m_bangding.getHeight() * scaleY);
			
			final int tempX = x + (Math.abs(icon_w - bd_w) >> 1);
			final int tempY = y + (Math.abs(icon_h - bd_h) >> 1);
			
			g.drawBitmap(m_bangding, tempX, tempY, bd_w, bd_h, anchor);
		}
	}
	
	/**
	 * True when any bit of operateType is set in m_operateType: with 0x06, 可出售 (0x02) gives true
	 * and 可丢弃 (0x01) gives false, and a combined mask passes if any one bit matches.
	 */
	public boolean isOperate(byte operateType) {

		return (m_operateType & operateType) != 0;
	}

	/**
	 * The base item takes no action on a shortcut and reports true.
	 */
	@Override
	public boolean doShortcutAction() {
		
		return true;
	}
	
	@Override
	public boolean doShortcutAction(Role role) {
		
		return true;
	}

}
