/*
 * Routes view touch events to two consumers: an on-screen DWDPad, when one exists, and a
 * DWGestureRecognition built with this object as its listener. The recognizer calls back into the
 * DWGestureListener methods here, and each forwards to the current DWIInputHandler, logs any
 * exception through Tools.debug and returns false whatever the handler returned. The handler can
 * be supplied later through setHandler, and gestures are dropped until then. The D-pad can be
 * removed with destroyDPad and recreated with createDPad; onTouch and drawDPad both skip it while
 * it is null.
 */
package com.zalvetor.android.core.input;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.uicontrols.DWGestureListener;
import com.zalvetor.android.uicontrols.DWGestureRecognition;
import com.zalvetor.android.utils.Tools;

/**
 * 输入工厂
 * 
 * 
 */
public class DWInputFactory implements View.OnTouchListener, DWGestureListener {
	private DWIInputHandler mHandler;
	private DWGestureRecognition mGR = null;
	private DWDPad mDPad= new DWDPad();

	/**
	 * Leaves mHandler null, so every gesture callback does nothing until setHandler is called.
	 */
	public DWInputFactory() {
		this.mGR = new DWGestureRecognition(this);
	}

	public DWInputFactory(DWIInputHandler handler) {
		this.mHandler = handler;
		this.mGR = new DWGestureRecognition(this);
	}
	
	public void createDPad(){
		this.mDPad = new DWDPad();
	}
	
	public void destroyDPad(){
		this.mDPad = null;
	}

	/**
	 * 触控事件，消息分为2部分，一部分是给虚拟键盘的，一部分是触笔和手势的。
	 */
	public boolean onTouch(View v, MotionEvent event) {
		// 如果输入法控件持有焦点，将焦点交还给游戏视图
		if (DWGameManager.getInstance().getInputView().isFocused()) {
			DWGameManager.getInstance().getGameView().requestFocus();
		}
		// 虚拟键盘
		if (mDPad != null) {
			// The D-pad sees each event before the gesture recognizer does.
			mDPad.onTouch(event);
		}
		// 手势
		mGR.onTouch(event);
		// Returns true whether or not either consumer used the event, so the view keeps receiving
		// the rest of the touch sequence.
		return true;
	}

	public void setHandler(DWIInputHandler handler) {
		this.mHandler = handler;
	}

	public DWDPad getDPad() {
		return mDPad;
	}

	public void drawDPad(DWGraphics g) {
		if (mDPad != null) {
			this.mDPad.draw(g);
		}
	}

	/**
	 * The handler's result is discarded; this and every other callback below return false.
	 */
	public boolean onDown(PointF point) {
		if (this.mHandler != null) {
			try {
				this.mHandler.doDown(point);
			} catch (Exception e) {
				Tools.debug(e);
			}
		}
		return false;
	}

	public boolean onClick(PointF point) {
		if (this.mHandler != null) {
			try {
				this.mHandler.doClick(point);
			} catch (Exception e) {
				Tools.debug(e);
			}
		}
		return false;
	}

	public boolean onDoubleClick(PointF point) {
		if (this.mHandler != null) {
			try {
				this.mHandler.doDoubleClick(point);
			} catch (Exception e) {
				Tools.debug(e);
			}
		}
		return false;
	}

	public boolean onLongPress(PointF point) {
		if (this.mHandler != null) {
			try {
				this.mHandler.doLongPress(point);
			} catch (Exception e) {
				Tools.debug(e);
			}
		}
		return false;
	}

	public boolean onScroll(PointF start, PointF point, float dx, float dy) {
		if (this.mHandler != null) {
			try {
				this.mHandler.doScroll(start, point, dx, dy);
			} catch (Exception e) {
				Tools.debug(e);
			}
		}
		return false;
	}

	public boolean onLongScroll(PointF start, PointF point, float dx, float dy) {
		if (this.mHandler != null) {
			try {
				this.mHandler.doLongScroll(start, point, dx, dy);
			} catch (Exception e) {
				Tools.debug(e);
			}
		}
		return false;
	}

	public boolean onFling(PointF start, PointF point, float dx, float dy) {
		if (this.mHandler != null) {
			try {
				this.mHandler.doFling(start, point, dx, dy);
			} catch (Exception e) {
				Tools.debug(e);
			}
		}
		return false;
	}

	public boolean onDrag(PointF start, PointF point, float dx, float dy) {
		if (this.mHandler != null) {
			try {
				this.mHandler.doDrag(start, point, dx, dy);
			} catch (Exception e) {
				Tools.debug(e);
			}
		}
		return false;
	}

	/**
	 * Forwards the raw event and its point to the handler with the same exception logging and
	 * false result.
	 */
	public boolean onTouch(MotionEvent event, PointF point) {
		if (this.mHandler != null) {
			try {
				this.mHandler.onTouch(event, point);
			} catch (Exception e) {
				Tools.debug(e);
			}
		}
		return false;
	}
}
