/*
 * Holds a dropped item's bitmap, its position and its per-step velocity.
 */
package com.zalvetor.android.ui;

import android.graphics.Bitmap;

/*
 * 一个掉落的物品
 */
public class PickItem 
{
	public Bitmap m_bitmap;
	public int m_x;
	public int m_y;
	public int m_speedx;
	public int m_speedy;
	public int m_time = 2;
	public int m_index;
	
	public void init(int dest_x,int dest_y)
	{
		// Splits the distance into 10 steps with integer division: going from x 0 to x 95 gives a
		// speed of 9, so ten steps reach 90.
		m_speedx = (dest_x-m_x)/(FLY_TIMES);
		m_speedy = (dest_y-m_y)/(FLY_TIMES);
	}
	private static final int FLY_TIMES = 10;
}
