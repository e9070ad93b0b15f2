package com.zalvetor.android.game;

/**
 * 角色背包
 */
public class RoleKnapsack {

	public int m_num;// 数量
	public int m_index;// 背包位置
	public byte m_layer_actorItem; //层级 TYPE_BAG_EQUIP TYPE_BAG_PET
	public String m_key;
	public static final byte TYPE_BAG_ROLE = 0;// 角色背包
	public static final byte TYPE_BAG_EQUIP = 1;// 装备
	public static final byte TYPE_BAG_STORAGE = 2;// 仓库
	public static final byte TYPE_BAG_PET = 3;// 宠物

	/**
	 * 获取唯一ID
	 */
	public static int getActorItemKeyId(RoleKnapsack knapsack)
	{
		return knapsack.m_key.hashCode();
	}
}
