/*
 * Equipment item that keeps attribute, gem, durability and strengthening data in public fields. It
 * turns some of these fields into display text: gem bonus lines come from m_attrAddValue, and a
 * tier name plus step comes from a product-order number. Its shortcut action starts a one-key ride
 * through the game manager's role, but only when the item is in slot 13.
 */
package com.zalvetor.android.game.item;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.game.Role;

public class ItemEquipment extends Item {
	public byte m_equipGemsSize;
	public byte m_equipAttrSize;
	
	public byte m_equipAnimationSize;
	public int[] m_attrValue;
	public int[] m_attrAddValue;//实体类型,如,体质,敏捷,智力,力量
	public String[] m_nameGem;
	public short[] m_iconidGem;
	public String[] m_GemData;
	public short m_maxDurable;
	public short m_nowDurable;
	public byte[] m_hasGem;
	public String m_suitKey;
	public String m_product_order;
	public byte m_equip_Index;
	public short m_strengthenLevel;
	public int m_gs;
	
	public short m_maxStrengthenLevel;
	
	public short m_nowStrengthenSpiritNeedAmount;
	// bitmap
	public Bitmap[] m_gemIcon;
	public Bitmap[] m_gemSamllIcon;
	
	//下载动画
	public String[] m_anim_url;
	
	private static final String 品阶_1_10 = "凡器";
	private static final String 品阶_11_20 = "宝器";
	private static final String 品阶_21_30 = "灵器";
	private static final String 品阶_31_40 = "仙器";
	private static final String 品阶_41_50 = "神器";
	public final static byte 强化最大等级 = 50;
	
	public ItemEquipment()
	{
	}
	
	/**
	 * Gem slots 0–3 read m_attrAddValue at indices 2–5, so the slot number is shifted by two. For
	 * example, i=1 with m_attrAddValue[3]=12 gives "+12智力". Any other i returns "未镶嵌".
	 */
	public String getGemDatas(int i)
	{
		String temp;
		switch(i)
		{
		case 0:
			//力量
			temp = "+" + m_attrAddValue[2]
					+"力量";
			break;
		case 1:
			//智力
			temp = "+" + m_attrAddValue[3]
					+"智力";
			break;
		case 2:
			//技巧
			temp = "+" + m_attrAddValue[4]
					+"技巧";
			break;
		case 3:
			//敏捷
			temp = "+" + m_attrAddValue[5]
					+"敏捷";
			break;
		default:
			temp = "未镶嵌";
		}
		return temp;
	}
	
	/**
	 * Values 1–50 fall into five bands of ten, each with its own tier name, and the position
	 * within the band is appended with "阶". For example, 23 gives "灵器" + "3" + "阶". A value of 0
	 * or below returns "". A value above 50 keeps an empty name and the raw number, so 57 gives
	 * "57阶".
	 */
	public String getProductOrder(short productorder)
	{
		String temp = "";
		int num = productorder;
		if (productorder > 0) {
			if(productorder > 0 && productorder < 11)
			{
				temp = 品阶_1_10;
				num = productorder;
			}
			else if(productorder > 10 && productorder < 21)
			{
				temp = 品阶_11_20;
				num = productorder - 10;
			}
			else if(productorder > 20 && productorder < 31)
			{
				temp = 品阶_21_30;
				num = productorder - 20;
			}
			else if(productorder > 30 && productorder < 41)
			{
				temp = 品阶_31_40;
				num = productorder - 30;
			}
			else if(productorder > 40 && productorder < 51)
			{
				temp = 品阶_41_50;
				num = productorder - 40;
			}
			
			temp = temp.concat(Integer.toString(num)).concat("阶");
		}
		return temp;
	}

	
	// 装备栏位 13 的装备可一键骑乘
	@Override
	public boolean doShortcutAction() {
		if(m_equip_Index == 13){
			DWGameManager.getInstance().
			m_role.oneKeyUseRide(this);
		}
		// Returns true whether or not a ride was triggered.
		return true;
	}
	
	@Override
	public boolean doShortcutAction(Role home){
		// This Role overload does nothing and always reports true.
		return true;
	}
}
