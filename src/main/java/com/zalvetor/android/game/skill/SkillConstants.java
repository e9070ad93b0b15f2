/*
 * Integer, byte and string codes for skill phases, skill kinds, target selection, cast types and
 * learned state, plus the common attack id and the cooldown cover colour. Several of these are
 * compared with values read from the binary stream in RoleCombatSkill, so each number must stay as
 * the data uses it.
 */
package com.zalvetor.android.game.skill;

public class SkillConstants {
	/**
	 * Phase codes run 0 to 4 with no gaps.
	 */
	public static final int 阶段_吟唱 = 0;
	public static final int 阶段_施法 = 1;
	public static final int 阶段_过程 = 2;
	public static final int 阶段_特技 = 3;
	public static final int 阶段_目标 = 4;
	
	public 	static final int 普通技能 = 0;
	public 	static final int 必杀技能 = 1;
	//目标技能类型
	public static final int TARGET_TYPE_FRIEND_SINGLE = 0;//自己，我方单体
	public static final int TARGET_TYPE_ENEMY_SINGLE = 1;//敌方单体
	public static final int TARGET_TYPE_SELF = 2;//1个自身
	public static final int TARGET_TYPE_TEAMMATE_ALL = 3;//3~5个我方全体
	public static final int TARGET_TYPE_S_SURROUND_ENEMY = 4;//【范围类的技能则当场选择目标-被选中目标周围（20码(半径)的范围内的敌方单位∞
	public static final int TARGET_TYPE_S_SURROUND_FRIEND = 5;//【范围类的技能则当场选择目标-被选中目标周围（20码(半径)的范围内的我方单位∞
	public static final int TARGET_TYPE_S_SURROUND_ALL = 6;//.【范围类的技能则当场选择目标-被选中目标周围（20码(半径)的范围内的所有单位∞
	public static final int TARGET_TYPE_T_SURROUND_FRIEND = 7;//【目标周围（20码(半径)的范围内的我方单位】
	public static final int TARGET_TYPE_T_SURROUND_ENEMY = 8;//【目标周围（20码(半径)的范围内的敌方单位】。
	public static final int TARGET_TYPE_FRIEND_ALL = 9;//.战场上的所有我方单位∞
	public static final int TARGET_TYPE_ENEMY_ALL = 10;//.战场上的所有怪物
	public static final int TARGET_TYPE_ALL = 11;//.范围类的技能则同时选择敌我双方目标	
	public static final int TARGET_TYPE_T_LINE_ENEMY = 12;//你的方向(由你为起点，目标角色为终点确定的直线)的敌方单位。
	public static final int TARGET_TYPE_T_LINE_ALL = 13;//.你的方向(由你为起点，目标角色为终点确定的直线)的所有单位
	public static final int TARGET_TYPE_T_SURROUND_ALL = 14;//【目标周围（20码(半径)的范围内的所有单位】。
	public static final int TARGET_TYPE_FRIEND_SINGLE_DEAD = 15;//死亡的我方单体目标
	/*
	（1）选择第一个目标。
	（2）基于第一个目标的坐标点（基准），找到在他周围20码(半径)的范围内所有的有效目标， 对与造成范围攻击的目标范围是20码内的所有敌方和我方∞而对于造成范围治疗的技能，则对没有”死亡”状态的，所有在20码内的我方性, 没有排除（看到什么人都回血）, 如果生命值不满的话，这里如果你判断死亡的 话，则只对可以复活的角色的有效)。
	（3）对找到的有效的目标，进行下一轮判定.即按照公式进行伤害/治疗/复活判定最终可能生效或者不生效,
	*/
	public static final int 瞬发 = 0;
	/**
	 * These cast-type codes, starting with 瞬发 = 0 above, are compared with m_type;
	 * doShortcutAction falls back to auto attack only for 吟唱 and 瞬发.
	 */
	public static final int 被动 = 1;
	public static final int 吟唱 = 2;
	public static final int 绝技 = 3;
	
	/**
	 * Four entries, the first of them empty.
	 */
	public static final String[] ID_GENERAL_SKILL = new String[] {
		
		"",
		"1001",
		"1008",
		"1014",
	};
	
	//技能状态
	public static final byte 已学 = 0;
	/**
	 * Declared as byte, unlike the int codes above.
	 */
	public static final byte 未学 = 1;
	
	//通用攻击技能
	public static final String ID_COMMON_ATTACK = "10000";
	/**
	 * Fill colour that RoleCombatSkill.drawIcon sets before drawing the cooldown sector.
	 */
	public static final int COLOR_CD_COVER = 0x88473B34;
}
