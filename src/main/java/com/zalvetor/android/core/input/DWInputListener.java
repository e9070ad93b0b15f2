/*
 * Base for a clickable screen region: isContainPointF hit-tests a point against the bounds given
 * at construction, and subclasses supply doClick.
 */
package com.zalvetor.android.core.input;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * 输入事件UI接口
 * 
 * 
 */
public abstract class DWInputListener {
	private RectF mBounds;

	public DWInputListener(RectF rectf) {
		this.mBounds = rectf;
	}

	public boolean isContainPointF(PointF px) {
		return this.mBounds.contains(px.x, px.y);
	}

	public abstract void doClick(PointF px);
}
