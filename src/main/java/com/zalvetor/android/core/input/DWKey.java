package com.zalvetor.android.core.input;

import android.view.KeyEvent;
import android.widget.TextView;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.controls.DWTextbox;

/**
 * 输入状态：一次文字输入由 DWInputBox 开始（它把自己的文字放进隐藏的 DWInputView 并唤起输入法），
 * 用户在输入法上按完成键时，这里把 DWInputView 的文字交给 m_input_text，DWInputBox.logic() 取走后置空。
 */
public class DWKey implements TextView.OnEditorActionListener {
	private static DWKey s_instance = null;

	/**
	 * Textbox that text committed on the game view is appended to, when set.
	 */
	public DWTextbox m_cache_text = null;
	/**
	 * Text of a finished input session, null while none is waiting.
	 */
	public String m_input_text = null;
	/**
	 * Text the input box showed when its session started.
	 */
	public String m_control_text = null;

	private DWKey() {
		DWInputView inputView = DWGameManager.getInstance().getInputView();
		if (inputView != null) {
			inputView.setOnEditorActionListener(this);
		}
	}

	public static void createInstance() {
		if (s_instance == null) {
			s_instance = new DWKey();
		}
	}

	public static DWKey getInstance() {
		return s_instance;
	}

	/**
	 * Ends the session an input box opened (DWControlsManager.m_label holds its token) and gives
	 * focus back to the game view. Returns false so the input view still does its own action
	 * (for "done", hiding the keyboard).
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (DWControlsManager.getInstance().m_label != 0) {
			m_input_text = v.getText().toString();
		}
		DWGameManager.getInstance().getGameView().requestFocus();
		return false;
	}
}
