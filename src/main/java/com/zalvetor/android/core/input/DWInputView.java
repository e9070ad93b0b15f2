/*
 * Zero-sized, focusable single-line EditText that gives the soft keyboard a target; its input
 * connection is wrapped in DWInputConnectionWrapper so private IME commands are logged.
 */
package com.zalvetor.android.core.input;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * 接收输入法的EditText隐藏。
 * 
 * 
 */
public class DWInputView extends EditText {
	protected Context m_context;

	public DWInputView(Context context) {
		super(context);
		m_context = context;
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		// Width and height of 0 keep the view from taking visible space while it can still hold
		// focus.
		this.setWidth(0);
		this.setHeight(0);
		this.setDrawingCacheEnabled(false);
		this.setWillNotDraw(false);
		this.setWillNotCacheDrawing(false);
		this.setSingleLine(true);
		this.setEllipsize(TextUtils.TruncateAt.END);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		InputConnection ic = super.onCreateInputConnection(outAttrs);
		// Passing false for mutable keeps the wrapper bound to this connection, since setTarget
		// cannot replace it afterward.
		return new DWInputConnectionWrapper(ic, false);
	}
}
