/*
 * Input-method connection that appends committed text to the game view's inputText buffer and,
 * when DWKey holds a cached textbox, also appends it to that textbox unless
 * DWCharsDetection.detectionSpecific flags the text; focus is then handed back to the game view.
 */
package com.zalvetor.android.core.input;

import android.view.View;
import android.view.inputmethod.BaseInputConnection;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.DWGameView;
import com.zalvetor.android.uicontrols.DWCharsDetection;
import com.zalvetor.android.uicontrols.controls.DWTextbox;

/**
 * 输入连接器
 * 
 * 
 */
public class DWInputConnection extends BaseInputConnection {

	public DWInputConnection(View targetView, boolean fullEditor) {
		super(targetView, fullEditor);
	}

	@Override
	public boolean commitText(CharSequence text, int newCursorPosition) {
		if (text != null) {
			DWGameView gameView = DWGameManager.getInstance().getCurrentActivity().getGameView();
			gameView.inputText += text.toString();

			DWTextbox tb = null;
			if ((tb = DWKey.getInstance().m_cache_text) != null) {
				// Flagged text has already been added to inputText above, and returning false here
				// also skips the focus request.
				if (DWCharsDetection.detectionSpecific(text.toString())) {
					return false;
				} else {
					// A textbox with null text gets the committed text as its whole value.
					if (tb.getText() == null) {
						tb.setText(text.toString());
					} else {
						tb.setText(tb.getText() + text.toString());
					}
				}
			}
			DWGameManager.getInstance().getCurrentActivity().getGameView().requestFocus();
			return true;
		}
		return false;
	}
}
