/*
 * Turns raw touch events into down, click, double-click, scroll, long-press, long-scroll, fling
 * and drag callbacks on a DWGestureListener, scaling each point by the ratio of the DWGameManager
 * screen size to the DWScreen size. onTouch first hands each event to an Android GestureDetector,
 * whose onDown, onSingleTapUp and onDoubleTapEvent callbacks report down, click and double-click.
 * It then runs its own tracking for movement, long presses and release velocity. Those callbacks
 * and onTouch share the scroll state, the last motion point, a long-press timer and a
 * VelocityTracker that is obtained on the first event and released on ACTION_UP.
 */
package com.zalvetor.android.uicontrols;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWScreen;

public class DWGestureRecognition implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener{

	/**双击,单击,按下,拖动等手势监听类**/
	private DWGestureListener m_gListener = null;
	/**触摸屏的手势监听对象**/
	private GestureDetector mGesture = null;
	/**系统认定为快速滑动的最小速度**/
	private int mMinimumFlingVelocity;
	/**系统认定为快速滑动的最大速度**/
	private int mMaximumFlingVelocity;
	/**按住屏幕拖动时的状态**/
	private byte m_scroll_state = 0;
	/**纯粹单击状态**/
	private final byte SCROLL_STATE_CLICK = 1;
	/**长按状态**/
	private final byte SCROLL_STATE_LONG = 2;
	
	/**手势识别监听**/
	public DWGestureRecognition(DWGestureListener gl){
		if( gl == null ){
			throw new NullPointerException("DWGestureListener must not be null");
		}
		m_gListener = gl;
		// Because this class also implements OnDoubleTapListener, the detector reports double taps
		// to onDoubleTapEvent as well as to the basic gesture callbacks.
		mGesture = new GestureDetector(this);
		mMinimumFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
		// The maximum caps the velocity computed on release; the minimum is stored but not read by
		// the shown code.
		mMaximumFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
	}
	
	/**得到比例缩放的屏幕坐标1**/
	private PointF getScalingPointF(PointF point){
		return new PointF(getScalingX(point.x),getScalingY(point.y));
	}
	
	/**得到比例缩放的屏幕坐标2**/
	private PointF getScalingPointF(float x,float y){
		return new PointF(getScalingX(x),getScalingY(y));
	}
	
	/**得到比例缩放的x值**/
	private float getScalingX(float x){
		// Scales a raw x by the width ratio, e.g. Screen_Width 800 over m_width 400 gives 2, so x
		// 100 becomes 200; getScalingY works the same way with heights.
		float _scaling = (float)DWGameManager.Screen_Width / (float)DWScreen.Instance.m_width;
		return (_scaling * x);
	}
	/**得到比例缩放的y值**/
	private float getScalingY(float y){
		float _scaling = (float)DWGameManager.Screen_Height / (float)DWScreen.Instance.m_height;
		return (_scaling * y);
	}
	
	/**手势触摸屏幕**/
	public void onTouch(MotionEvent event){
		// The detector must run before the switch: on ACTION_DOWN it calls onDown, which sets the
		// click state that the MOVE and UP branches below read. Its return value is ignored, so
		// every callback returning false has no effect.
		mGesture.onTouchEvent(event);
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}

		mVelocityTracker.addMovement(event);

		final int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				// A new touch restarts the stillness timer, so a long press is measured only
				// within the current touch.
				m_lp_start_time = 0;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				// The deltas are last point minus current point, so a move from x 100 to x 90
				// gives x = 10.
				final float x = mLastMotionX - event.getX();
				final float y = mLastMotionY - event.getY();
				// Staying within 3 pixels of the last point on both axes counts as holding still.
				// Once that spans more than 200 ms, the touch becomes a long press. The timer only
				// advances on MOVE events.
				if( m_scroll_state == SCROLL_STATE_CLICK &&
					( Math.abs(x) < 3.0f && Math.abs(y) < 3.0f )){
					m_lp_cur_time = System.currentTimeMillis();
					if( m_lp_start_time == 0){
						m_lp_start_time = m_lp_cur_time;
					}// 当前时间-开始时间  > 200 毫秒
					else if( m_lp_cur_time - m_lp_start_time > 200 ){
						m_scroll_state = SCROLL_STATE_LONG;
						final PointF from = new PointF(mLastMotionX, mLastMotionY);
						final PointF to = new PointF(event.getX(), event.getY());
						// This fires only once per touch, because the state is now LONG and the
						// stillness check above no longer matches.
						m_gListener.onLongPress( getScalingPointF(from) );
						m_gListener.onLongScroll( getScalingPointF(from), getScalingPointF(to), x, y);
					}
				}
				if( Math.abs(x) >= 3.0f || Math.abs(y) >= 3.0f ){
					final PointF from = new PointF(mLastMotionX, mLastMotionY);
					final PointF to = new PointF(event.getX(), event.getY());
					if( m_scroll_state == SCROLL_STATE_CLICK ){
						// Moving cancels any stillness counted so far, so a long press needs a
						// fresh 200 ms of holding still.
						m_lp_start_time = 0;
						m_gListener.onScroll( getScalingPointF(from), getScalingPointF(to), x, y );
					}else if( m_scroll_state == SCROLL_STATE_LONG ){
						m_gListener.onLongScroll( getScalingPointF(from), getScalingPointF(to), x, y );
					}
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				final VelocityTracker velocityTracker = mVelocityTracker;
				// The units are pixels per second, and neither axis may exceed the maximum fling
				// velocity.
				velocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);

				final float vx = velocityTracker.getXVelocity();
				final float vy = velocityTracker.getYVelocity();

				final PointF from = new PointF(mLastMotionX, mLastMotionY);
				final PointF to = new PointF(event.getX(), event.getY());
				if( m_scroll_state == SCROLL_STATE_CLICK ){
					// Every release in the click state is reported as a fling, whatever the speed,
					// so a plain tap gets onClick from the detector first and then onFling.
					m_gListener.onFling(getScalingPointF(from), getScalingPointF(to), vx, vy);
				}else if( m_scroll_state == SCROLL_STATE_LONG ){
					m_gListener.onDrag( getScalingPointF(from), getScalingPointF(to), vx, vy);
				}
				m_lp_start_time = 0;
				// The tracker is released here, and the next event obtains a new one at the top of
				// onTouch.
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
		}
		// Stored after the switch so the next MOVE or UP measures from this event. A MOVE under 3
		// pixels keeps the earlier point, so slow moves add up until they count as a scroll.
		if ((action & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_MOVE
				|| Math.abs(mLastMotionX - event.getX()) >= 3.0f || Math.abs(mLastMotionY - event.getY()) >= 3.0f) {
			mLastMotionX = event.getX();
			mLastMotionY = event.getY();
		}
		// Every event is passed on last with its scaled point, after any gesture callbacks it
		// caused.
		m_gListener.onTouch( event, getScalingPointF( event.getX(), event.getY() ));
	}
	
	private VelocityTracker mVelocityTracker = null;
	/**
	 * Zero means no stillness window has started yet.
	 */
	private long m_lp_start_time = 0;
	private long m_lp_cur_time = 0;
	
	private float mLastMotionX,mLastMotionY;
	
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}
	public boolean onDoubleTapEvent(MotionEvent e) {
		
		// Runs for each event inside a double tap; onDoubleClick fires only on the final release.
		if( (e.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP ){
			m_gListener.onDoubleClick( getScalingPointF( e.getX(), e.getY() ) );
		}
		return false;
	}
	/**
	 * Every touch begins in the click state; only the long-press timer in onTouch moves it to
	 * LONG.
	 */
	public boolean onDown(MotionEvent e) {
		m_scroll_state = SCROLL_STATE_CLICK;
		m_gListener.onDown(getScalingPointF( e.getX(), e.getY() ));
		return false;
	}
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
	/**
	 * The detector's own long press is not used; long presses come from the 200 ms timer in
	 * onTouch.
	 */
	public void onLongPress(MotionEvent e) {
	}
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	public void onShowPress(MotionEvent e) {
		
	}
	public boolean onSingleTapUp(MotionEvent e) {
		m_gListener.onClick( getScalingPointF( e.getX(), e.getY() ) );
		return false;
	}
}
