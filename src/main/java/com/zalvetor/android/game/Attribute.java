/*
 * Integer indices 0 to 18 for actor attributes, with SIZE giving the count and ATTRIBUTE_NAME
 * holding one display string per index.
 */
package com.zalvetor.android.game;

public class Attribute {

	public static final int MAX_HP	        	= 0;
	public static final int MAX_MP	        	= 1;
	public static final int 力			    	= 2;
	public static final int 智			    	= 3;
	public static final int 技			    	= 4;
	public static final int 敏			    	= 5;
	public static final int SPEED        		= 6;
	public static final int PHY_ATTACK      	= 7;
	public static final int MAG_ATTACK      	= 8;
	public static final int PHY_DEFENSE    		= 9;
	public static final int MAG_DEFENSE		    = 10;
	public static final int HIT        			= 11;
	public static final int DODDGE	   			= 12;
	public static final int CRIT   	    		= 13;
	public static final int CRIT_DEF	    	= 14;
	public static final int CRIT_DAMAGE_DEC	    = 15;
	public static final int CRIT_DAMAGE_INC		= 16;
	public static final int HP_REVERT	    	= 17;
	public static final int MP_REVERT   		= 18;
	
	/**
	 * SIZE equals the number of indices, so an array sized with it can be indexed by any constant
	 * above.
	 */
	public static final int	SIZE		    	= 19;
	
	
	/**
	 * Entries follow the constant order, so adding an attribute means inserting its name at the
	 * matching position and raising SIZE.
	 */
	public static final String[] ATTRIBUTE_NAME = { 
		"最大生命值", "最大法术值", "力量", "智力", "技巧", "敏捷", "移动速度",  "物理攻击力", "法术攻击力", "物理防御值", "法术防御值", "命中值",
			"闪避值", "暴击率加成", "暴击抵抗", "暴击伤害减免", "暴击伤害加成", "生命值回复","法术值回复"};
	
	public Attribute(){
		
	}
}
