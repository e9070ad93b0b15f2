package com.zalvetor.android.uicontrols;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Gesture callbacks for a touch sequence. onDown and onFling return true once the gesture has been
 * handled and false otherwise. The other callbacks also return a boolean but do not document what
 * it means. onTouch receives the raw MotionEvent, and its action tells down, move and up apart.
 */
public interface DWGestureListener {

	/**
	 * 按下的手势
	 * @param point
	 * @return true 已被处理、false 未处理 
	 */
	boolean onDown(PointF point);

	/**
	 * 单击
	 * 点击的屏幕上的停留时间较短，则为单击。
	 * @param point
	 * @return boolean 
	 */
	boolean onClick(PointF point);

	/**
	 * 双击
	 * 连续两次单击，则为双击。
	 * @param point
	 * @return boolean 
	 */
	boolean onDoubleClick(PointF point);

	/**
	 * 长按
	 * 用户按下按键又没有松开，则为长按 。
	 * @param point
	 * @return boolean 
	 */
	boolean onLongPress(PointF point);

	/**
	 * 滚动
	 * 用户按下触摸屏、快速移动后松开则为滚动。
	 * @param point 移动起点
	 * @param lastMove 移动终点
	 * @param distanceX 沿X轴滚动的距离
	 * @param distanceY 沿Y轴滚动的距离
	 * @return boolean 
	 */
	boolean onScroll(PointF point, PointF lastMove, float distanceX, float distanceY);

	/**
	 * 长按后滚动
	 * 用户按下触摸屏、 长按后移动后松开则为长按后滚动。
	 * @param point 移动起点
	 * @param lastMove 移动终点
	 * @param distanceX 沿X轴滚动的距离
	 * @param distanceY 沿Y轴滚动的距离
	 * @return boolean 
	 */
	boolean onLongScroll(PointF point, PointF lastMove, float distanceX, float distanceY);

	/**
	 * 抛 
	 * 滚动以较高的速度完成 并按下触摸屏，快速移动后松开即抛。
	 * @param point 移动起点
	 * @param lastMove 移动终点
	 * @param velocityX 沿X轴的速度
	 * @param velocityY 沿Y轴的速度
	 * @return true 已被处理、false 未处理 
	 */
	boolean onFling(PointF point, PointF lastMove, float velocityX, float velocityY);

	/**
	 * 拖
	 * 长按后并且快速移动后松开即拖。
	 * @param downPoint 按下点
	 * @param upPoint 松开点
	 * @param velocityX 沿X轴的速度
	 * @param velocityY 沿Y轴的速度
	 * @return boolean 
	 */
	boolean onDrag(PointF downPoint, PointF upPoint, float velocityX, float velocityY);

	/**
	 * 功能同event.getAction()
	 * 包括MotionEvent.ACTION_MOVE, ACTION_DOWN, ACTION_UP等
	 * @param event
	 * @param point
	 * @return boolean 
	 */
	boolean onTouch(MotionEvent event, PointF point);
}
