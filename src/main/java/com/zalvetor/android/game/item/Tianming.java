/*
 * Tianming data: name, quality grade, property type, level, hp and ml values, position and cell
 * index. It can also draw itself as an icon. Both drawIcon variants pick a bitmap from
 * UIJiMingTai.m_jmtBitmap03 by propertyType, using codes 0 and 7–16. Only the unscaled variant
 * also draws the name, coloured by qualityType. Static helpers map type codes and grades to
 * display names and colours, and shorten money amounts to 万.
 */
package com.zalvetor.android.game.item;

import android.graphics.Bitmap;

import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.game.IIcon;
import com.zalvetor.android.ui.window.UIJiMingTai;

public class Tianming implements IIcon{
	public long m_guid;

	public String key;
	public byte qualityType;
	public byte propertyType;	
	public String name;
	public int level;
	public int hiddenHp;
	public int maxHp;
	public int currntML;
	public int maxML;
	public int addAttribute;
	public byte position;
	public byte mergepower;
	
	public byte cellIndex;

	/**
	 * Quality grades 1–4, read from qualityType by the colour and name lookups.
	 */
	public static final byte 低阶天命= 1;
	public static final byte 中阶天命= 2;
	public static final byte 高阶天命= 3;
	public static final byte 神阶天命= 4;
	
	/**
	 * A size-15 font created once per instance and used by drawName.
	 */
	private DWFont m_font = DWFont.getFont(15);
	
	public Tianming()
	{
		
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public byte getQualityType() {
		return qualityType;
	}

	public void setQualityType(byte qualityType) {
		this.qualityType = qualityType;
	}

	public byte getPropertyType() {
		return propertyType;
	}

	public void setPropertyType(byte propertyType) {
		this.propertyType = propertyType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getHiddenHp() {
		return hiddenHp;
	}

	public void setHiddenHp(int hiddenHp) {
		this.hiddenHp = hiddenHp;
	}

	

	public int getMaxHp() {
		return maxHp;
	}

	public void setMaxHp(int maxHp) {
		this.maxHp = maxHp;
	}

	public int getAddAttribute() {
		return addAttribute;
	}

	public void setAddAttribute(int addAttribute) {
		this.addAttribute = addAttribute;
	}

	
	

	public byte getPosition() {
		return position;
	}

	public void setPosition(byte position) {
		this.position = position;
	}

	public byte getMergepower() {
		return mergepower;
	}

	public void setMergepower(byte mergepower) {
		this.mergepower = mergepower;
	}

	public void setM_guid(long m_guid) {
		this.m_guid = m_guid;
	}

	public long getM_guid() {
		return m_guid;
	}

	public void setCellIndex(byte cellIndex) {
		this.cellIndex = cellIndex;
	}

	public byte getCellIndex() {
		return cellIndex;
	}
	
	@Override
	public void drawIcon(DWGraphics g, int x, int y, int w, int h, int anchor) {
		Bitmap b = null;
		// Only codes 0 and 7–16 set b. The bitmap indices do not follow code order; for example,
		// 15 uses index 10 and 16 uses index 9.
		switch(propertyType)
		{
			case 0://最大血量
			b=UIJiMingTai.m_jmtBitmap03[4];
			break;
			case 7://物理攻击
			b=UIJiMingTai.m_jmtBitmap03[0];
			break;
			case 8://魔法攻击
			b=UIJiMingTai.m_jmtBitmap03[2];
			break;
			case 9://物理防御
			b=UIJiMingTai.m_jmtBitmap03[1];
			break;
			case 10://魔法防御
			b=UIJiMingTai.m_jmtBitmap03[3];
			break;
			case 11://命中
			b=UIJiMingTai.m_jmtBitmap03[5];
			break;
			case 12://闪避值
			b=UIJiMingTai.m_jmtBitmap03[6];
			break;

			case 13://暴击率
			b=UIJiMingTai.m_jmtBitmap03[7];
			break;
			case 14://暴击率减少
			b=UIJiMingTai.m_jmtBitmap03[8];
			break;
			case 15://暴击伤害减免
			b=UIJiMingTai.m_jmtBitmap03[10];
			break;
			case 16://暴击伤害加成
			b=UIJiMingTai.m_jmtBitmap03[9];
			break;

		}
		
		// The bitmap is drawn at (x, y) with the caller's anchor. The name is then placed relative
		// to the same point.
		g.drawBitmap(b, x, y, anchor);
		drawName(g, x, y, w, h);

	}
	

	@Override
	public void drawIcon(DWGraphics g, int x, int y, int w, int h, float widthScale,
			float heightScale, int anchor) {
		int tempX = x;
		int tempY = y;
		Bitmap b = null;
		switch(propertyType)
		{
			case 0://最大血量
			b=UIJiMingTai.m_jmtBitmap03[4];
			break;
			case 7://物理攻击
			b=UIJiMingTai.m_jmtBitmap03[0];
			break;
			case 8://魔法攻击
			b=UIJiMingTai.m_jmtBitmap03[2];
			break;
			case 9://物理防御
			b=UIJiMingTai.m_jmtBitmap03[1];
			break;
			case 10://魔法防御
			b=UIJiMingTai.m_jmtBitmap03[3];
			break;
			case 11://命中
			b=UIJiMingTai.m_jmtBitmap03[5];
			break;
			case 12://闪避值
			b=UIJiMingTai.m_jmtBitmap03[6];
			break;

			case 13://暴击率
			b=UIJiMingTai.m_jmtBitmap03[7];
			break;
			case 14://暴击率减少
			b=UIJiMingTai.m_jmtBitmap03[8];
			break;
			case 15://暴击伤害减免
			b=UIJiMingTai.m_jmtBitmap03[10];
			break;
			case 16://暴击伤害加成
			b=UIJiMingTai.m_jmtBitmap03[9];
			break;

		}
		
		// Scaled sizes are truncated to int; for example, a 64-pixel width at 0.5 becomes 32. This
		// variant draws no name.
		g.drawBitmap(b, tempX, tempY, (int)(b.getWidth()*widthScale), (int)(b.getHeight()*heightScale), anchor);

	}
	/**
	 * Uses the same type codes as drawIcon. Any other code returns null.
	 */
	public static String getTianMType(byte m_tianM_Type){
		String typeName = null;
		switch(m_tianM_Type){
		case 0:
			typeName = "最大血量";
			break;
		case 7:
			typeName = "物理攻击";
			break;
		case 8:
			typeName = "魔法攻击";
			break;
		case 9:
			typeName = "物理防御";
			break;
		case 10:
			typeName = "魔法防御";
			break;
		case 11:
			typeName = "命中";
			break;
		case 12:
			typeName = "闪避值";
			break;
		case 13:
			typeName = "暴击率";
			break;
		case 14:
			typeName = "暴击率减少";
			break;
		case 15:
			typeName = "暴击伤害减免";
			break;
		case 16:
			typeName = "暴击伤害加成";
			break;
		}
		return typeName;
	}
	public void drawName(DWGraphics g, int x, int y, int w, int h) {
		// x moves left by half of w. y moves down by one eighth of the height left over after the
		// font height; for example, h=80 with a 16-pixel font gives y+8.
		int tempX = x - (w>>1);
		int tempY = y + (h - m_font.getHeight()) / 8;
			
			String temp = name;
			
			// Draws with shadow colour 0xFF0F0601 and a text colour chosen by quality grade.
			// Anchor 20 is passed unchanged.
			g.drawShadowString(m_font, temp, 0xFF0F0601, getTianming_Color(qualityType), tempX, tempY, 20);

	}
	
	/**
	 * Returns opaque ARGB colours matching the RGB strings from getTianmingColor. Any grade
	 * outside 1–4, including 0 and negatives, keeps 0x000000.
	 */
	public int getTianming_Color(int grade)
	{
		int color = 0x000000;
		
		if (grade >= 0) {
			switch(grade)
			{
			case Tianming.低阶天命:
				color = 0xFFFFFFFF;
				break;
			case Tianming.中阶天命:
				color = 0xFF00BBFF;
				break;
			case Tianming.高阶天命:
				color = 0xFF9900FF;
				break;
			case Tianming.神阶天命:
				color = 0xFFFFBB11;
				break;
			}
		}
		
		return color;
	}
	
	/**
	 * Amounts above 9999 use integer division by 10000, so the remainder is dropped. For example,
	 * 123456 gives "12万", while 9999 stays "9999".
	 */
	public static String getMoney( long m_money){
		String temp;
		if(m_money > 9999)
			temp=String.valueOf(m_money/10000).concat("万");
		else temp=String.valueOf(m_money);
		return temp;
	}
	
	/**
	 * Grades outside 1–4 return an empty string.
	 */
	public static String getTianmingLevel(int grade)
	{
		String name = "";
		if (grade >= 0) {
			switch(grade)
			{
			case Tianming.低阶天命:
				name = "低阶天命";
				break;
			case Tianming.中阶天命:
				name = "中阶天命";
				break;
			case Tianming.高阶天命:
				name = "高阶天命";
				break;
			case Tianming.神阶天命:
				name = "神阶天命";
				break;
			}
		}
		
		return name;
	}
	
	/**
	 * Returns six-digit RGB hex without alpha or '#', and "" for unknown grades.
	 */
	public static String getTianmingColor(int grade)
	{
		String color = "";
		if (grade >= 0) {
			switch(grade)
			{
			case Tianming.低阶天命:
				color = "FFFFFF";
				break;
			case Tianming.中阶天命:
				color = "00BBFF";
				break;
			case Tianming.高阶天命:
				color = "9900FF";
				break;
			case Tianming.神阶天命:
				color = "FFBB11";
				break;
			}
		}
		
		return color;
	}
}
