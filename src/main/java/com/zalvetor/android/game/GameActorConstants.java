/*
 * Shared integer codes for actors: scene actor types, flag bits, interaction range, action-lock
 * bits, sex, vocation and directions. The action-lock values are single bits, 2 and 8, so they can
 * be combined in one int and tested with a mask. The direction values repeat the ones in GameActor
 * with the same numbers, and the two sets must stay equal for codes from either class to match.
 */
package com.zalvetor.android.game;

/**
 * Holds only static constants. INTERACTION_RANGE stores 80 squared, 6400, so it can be compared
 * against a squared distance without a square root.
 */
public final class GameActorConstants {
	
    ///////////////////////////////////////////////////////////////////////////////
    //  actor type 按次序取，不要留空洞，进入场景有单独对应逻辑
    ///////////////////////////////////////////////////////////////////////////////
	/** 主角 */
	public static final int ACTOR_TYPE_ROLE = 0;
	/** NPC */
	public static final int ACTOR_TYPE_NPC = 1;
	/** 怪物 */
	public static final int ACTOR_TYPE_MONSTER = 2;
	/** 采集 */
	public static final int ACTOR_TYPE_GATHERING = 3;
	/** 传送门 */
	public static final int ACTOR_TYPE_GATE = 4;
	/** 地图点 */
	public static final int ACTOR_TYPE_MAPPOINT = 5;
	/** 复活点 */
	public static final int ACTOR_TYPE_RELIVE = 6;
	/** ACTOR物品 */
	public static final int ACTOR_TYPE_ITEM = 7;
	/** 宠物 */
	public static final int ACTOR_TYPE_PET = 8;
	
	
    ///////////////////////////////////////////////////////////////////////////////
    // actor flag
    ///////////////////////////////////////////////////////////////////////////////
    /** 勾组队标志 */
    public final static int ACTOR_FLAG_FIGHT = 0x01;
    /** 勾摆摊标志 */
	public final static int ACTOR_FLAG_TRADE = 0x02;
	
	/** 交互距离 */
	public final static int INTERACTION_RANGE = 80 * 80;
	
	///////////////////////////////////////////////////////////////////////////////////
    //
    // actor status  为动作锁定，不是状态
    //
    ///////////////////////////////////////////////////////////////////////////////////
    /** 无状态挂靠 */
	public static final int ACTOR_ACTION_NONE                    	= 0x0;
	/** 禁止移动 */
	public static final int ACTOR_ACTION_FORBIT_MOVE             	= 0x1 << 1;
	/** 禁止技能 */
	public static final int ACTOR_ACTION_FORBIT_SKILL            	= 0x1 << 3;
	
	public static final int COLOR_ACTOR_SHADOW                      = 0xAA473B34;
	
	///////////////////////////////////////////////////////////////////////////////
    //  性别
    ///////////////////////////////////////////////////////////////////////////////
    //针对npc 默认随机一个性别
	public final static int 性别_无             = 0X0;
	/**
	 * Sex codes fit in a byte, matching GameActor.m_sex, which stores them as a byte.
	 */
	public final static int 性别_男					= 0X1;
	public final static int 性别_女					= 0X2;
	
	///////////////////////////////////////////////////////////////////////////////
    //  职业
    ///////////////////////////////////////////////////////////////////////////////
	//针对npc 默认随机一个职业
	public final static int 职业_无             = 0X0;
	/**
	 * Vocation codes 1 to 3 follow 职业_无 = 0, and GameActor.m_vocation keeps them as an int.
	 */
	public final static int 职业_剑客          = 0X1;
	public final static int 职业_武者          = 0X2;
	public final static int 职业_道士          = 0X3;
	
	/** 方向－东 */
	public static final int DIRECT_E 	 	= 0;
	/** 方向－南 */
	public static final int DIRECT_S 	 	= 1;
	/** 方向－西 */
	public static final int DIRECT_W	 	= 2;
	/** 方向－北 */
	public static final int DIRECT_N	 	= 3;
	
	/** 方向－东北 */
	public static final int DIRECT_NE	 	= 8;
	/** 方向－西北 */
	public static final int DIRECT_WN	 	= 7;
	/** 方向－西南 */
	public static final int DIRECT_SW	 	= 6;
	/** 方向－东南 */
	public static final int DIRECT_ES	 	= 5;
	
	/** 方向数目 */
	public static final int DIRECT_NUM = 4;
}
