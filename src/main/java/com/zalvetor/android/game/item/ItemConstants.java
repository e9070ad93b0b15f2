/*
 * Collects the byte codes that classify items: top-level type, subtypes per type, rarity, binding
 * type and state, operation flags and gem presence. Item.recvItemFormServer and Clone switch on
 * the type codes read from the stream.
 */
package com.zalvetor.android.game.item;

public final class ItemConstants {

	//物品类型
	public static final byte 道具类型_全部 = 0x00;
	/**
	 * The type codes are not declared in numeric order; only their values matter to the switches
	 * in Item.
	 */
	public static final byte 道具类型_其他 = 0x04;
	public static final byte 道具类型_宝石 = 0x03;
	public static final byte 道具类型_消耗 = 0x02;
	public static final byte 道具类型_装备 = 0x01;
	/**
	 * The cast stores -1, which equals a signed byte read from wire value 0xff.
	 */
	public static final byte 道具类型_无 = (byte) 0xff;
	
	//消耗品子类型
	public static final byte 消耗_血蓝药 = 0x01; //子类型
	public static final byte 消耗_状态药 = 0x02; //子类型
	public static final byte 消耗_增强药 = 0x03; //子类型
	public static final byte 消耗_传送券 = 0x04; //子类型
	public static final byte 消耗_触发任务卷 = 0x05; //子类型
	public static final byte 消耗_礼包 = 0x06; //子类型
	public static final byte 消耗_喇叭 = 0x07; //子类型
	public static final byte 消耗_宝箱1 = 0x08; //子类型
	public static final byte 消耗_商城道具 = 0x09; //子类型
	public static final byte 消耗_宝箱2 = 0x0a; //子类型
	
	//装备子类型
	public static final byte 装备_武器 = 0x00;
	public static final byte 装备_头部 = 0x01;
	public static final byte 装备_上衣 = 0x02;
	public static final byte 装备_腰带 = 0x03;
	public static final byte 装备_裤子= 0x04;
	public static final byte 装备_鞋子 = 0x05;
	public static final byte 装备_称号 = 0x06;
	public static final byte 装备_项链 = 0x07;
	public static final byte 装备_手腕 = 0x08;
	public static final byte 装备_戒指 = 0x09;
	public static final byte 装备_时装 = 0x0a;
	public static final byte 装备_法宝 = 0x0b;
	public static final byte 装备_护符 = 0x0c;
	public static final byte 装备_坐骑 = 0x0d;
	public static final byte 装备_预留1 = 0x0e;
	public static final byte 装备_预留2 = 0x0f;
	
	//其他子类型
	public static final byte 其他_任务 = 0x01;
	public static final byte 其他_特殊功能 = 0x02;
	public static final byte 其他_宠物蛋 = 0x03;
	public static final byte 其他_坐骑 = 0x04;
	public static final byte 其他_钥匙 = 0x05;
	
	//稀有度
	public static final byte 稀有度_灰 = 0x00;
	public static final byte 稀有度_白 = 0x01;
	public static final byte 稀有度_蓝 = 0x02;
	public static final byte 稀有度_绿 = 0x03;
	public static final byte 稀有度_紫 = 0x04;
	public static final byte 稀有度_橙 = 0x05;
	public static final byte 稀有度_红 = 0x06;
	
	//绑定类型
	public static final byte 绑定类型_不绑定 = 0x00;
	public static final byte 绑定类型_装备后绑定 = 0x01;
	public static final byte 绑定类型_拾取后绑定 = 0x02;
	public static final byte 绑定类型_使用后绑定 = 0x03;
	
	// 绑定状态
	public static final byte 绑定状态_否 = 0x00;
	/**
	 * Matches the literal 1 that drawIcon tests before drawing the binding mark.
	 */
	public static final byte 绑定状态_是 = 0x01;
	
	//可进行的操作
	public static final byte 可丢弃 = 0x01;
	/**
	 * Operation flags are distinct single bits from 0x01 to 0x40, so several can be OR-ed into
	 * m_operateType and each tested with Item.isOperate.
	 */
	public static final byte 可出售 = 0x02;
	public static final byte 可交易 = 0x04;
	public static final byte 可强化 = 0x08;
	public static final byte 可分解 = 0x10;
	public static final byte 任意使用 = 0x20;
	public static final byte 只能在战斗中使用 = 0x40;
	
	// 是否含有宝石 
	public static final byte 含有宝石_否 = 0x00;
	/**
	 * Matches the hasGem == 1 test that decides whether a slot's icon id and name follow in the
	 * stream.
	 */
	public static final byte 含有宝石_是 = 0x01;

}
