package com.zalvetor.android;

import android.content.Context;
import android.view.SurfaceView;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.zalvetor.android.core.graphics.DWScreen;
import com.zalvetor.android.core.input.DWInputConnection;

/**
 * 游戏视图：DWGameManager.flush() 每帧锁定它的 Surface，由 DWScreen 画上去。
 * 触控由 DWInputFactory（OnTouchListener）处理，输入法文字经 DWInputConnection 进来。
 */
public class DWGameView extends SurfaceView {
	/**
	 * Text committed by the IME on this view (DWInputConnection appends to it).
	 */
	public String inputText = "";

	public DWGameView(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		return new DWInputConnection(this, false);
	}

	/**
	 * The surface takes the view's size; the screen scales its buffer and the touches by it.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (DWScreen.Instance != null) {
			DWScreen.Instance.m_width = w;
			DWScreen.Instance.m_height = h;
		}
	}
}
