/*
 * Plain holder of three int values tied to a VIP level.
 */
package com.zalvetor.android.game.item;

public class VipShop {

	public int m_vipLevel;
	public int m_canBuy;
	public int m_surplus;

}
