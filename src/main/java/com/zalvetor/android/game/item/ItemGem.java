/*
 * Gem item carrying one attribute index and its value.
 */
package com.zalvetor.android.game.item;

public class ItemGem extends Item {
	public int m_attrvalue;
	public int m_attrindex;//实体类型,如,体质,敏捷,智力,力量
	public byte m_needMount;
	public String m_commposekey;
}
