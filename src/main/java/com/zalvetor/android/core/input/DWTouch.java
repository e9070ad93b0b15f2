/*
 * Holds a touch's id and coordinates and defines four direction codes, 1 to 4; the static onUp,
 * onDown, onLeft and onRight helpers just return those codes.
 */
package com.zalvetor.android.core.input;

/**
 * 
 * 触控事件结构
 */
public class DWTouch {
	public static final int TOUCH_UP = 0x01;
	public static final int TOUCH_DOWN	= 0x02;
	public static final int TOUCH_LEFT	= 0x03;
	public static final int TOUCH_RIGHT = 0x04;
	private int mId;
	private int mIndex;
	private float mX;
	private float mY;
	
	public DWTouch(int id, float x, float y) {
		this.mId = id;
		this.mX = x;
		this.mY = y;
	}
	
	public static int onUp() {
		return TOUCH_UP;
	}
	public static int onDown() {
		return TOUCH_DOWN;
	}
	public static int onLeft() {
		return TOUCH_LEFT;
	}
	public static int onRight() {
		return TOUCH_RIGHT;
	}

	
	}
