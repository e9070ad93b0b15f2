package com.zalvetor.android.game.item;

/**
 * 宠物
 * <p>
 * One entry of the pet list that UIPet reads from message 10201 and UIPetMenu shows. The
 * attribute rows are {type, value} pairs, and type indexes ATTRIBUTE_NAME.
 */
public class Pet {

	/**
	 * Pet attribute names by type. Type 0 is the experience bonus and is shown as a percentage;
	 * 1 to 4 are the four base stats, in the order UIPetMenu lists them.
	 */
	public static final String[] ATTRIBUTE_NAME = { "经验加成", "力量", "智力", "技巧", "敏捷" };

	/** 是否出战 */
	public boolean isChuZhan;

	public long guid;

	/** 名字 */
	public String name;

	/** 当前等级属性 {类型, 数值} */
	public int[][] AttributeS = new int[0][];

	/** 下一等级属性 {类型, 数值} */
	public int[][] NextAttributeS = new int[0][];
}
