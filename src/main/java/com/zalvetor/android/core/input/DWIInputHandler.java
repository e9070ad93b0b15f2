/*
 * Contract for gesture and raw-touch callbacks; DWInputFactory forwards each recognized gesture
 * here, catches any exception the method throws and ignores the returned boolean.
 */
package com.zalvetor.android.core.input;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * 输入事件处理接口
 * 
 * 
 */
public interface DWIInputHandler {
	boolean doDown(PointF point);

	boolean doClick(PointF point);

	boolean doLongPress(PointF point);

	boolean doDoubleClick(PointF point);

	boolean doScroll(PointF start, PointF point, float dx, float dy);

	boolean doLongScroll(PointF start, PointF point, float dx, float dy);

	boolean doFling(PointF start, PointF point, float dx, float dy);

	boolean doDrag(PointF start, PointF point, float dx, float dy);

	boolean onTouch(MotionEvent event, PointF point);
}
