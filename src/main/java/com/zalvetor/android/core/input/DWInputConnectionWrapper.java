/*
 * Wraps the connection built by DWInputView and passes every call through to it, logging the
 * action name of private IME commands before forwarding them.
 */
package com.zalvetor.android.core.input;

import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.zalvetor.android.utils.Tools;

/**
 * 获取中文的输入的外壳
 * 
 * 
 */
public class DWInputConnectionWrapper extends InputConnectionWrapper {
	public DWInputConnectionWrapper(InputConnection target, boolean mutable) {
		super(target, mutable);
	}

	@Override
	public boolean performPrivateCommand(String action, Bundle data) {
		Tools.debugPrintln("performPrivateCommand:" + action);
		// The wrapped connection's result is returned unchanged.
		return super.performPrivateCommand(action, data);
	}
}
