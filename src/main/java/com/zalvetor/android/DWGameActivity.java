/*
 * Sets up and drives the game from one Activity. onCreate registers the activity with
 * DWGameManager, reads phone details, initialises the channel SDK and stacks the game view under
 * the input view. It then builds the shared DWScreen from the display size and starts the game
 * thread. Lifecycle callbacks forward to the manager, and activity results go to ChannelOperation.
 */
package com.zalvetor.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zalvetor.android.core.graphics.DWScreen;
import com.zalvetor.android.core.input.DWInputFactory;
import com.zalvetor.android.core.input.DWInputView;
import com.zalvetor.android.utils.ChannelOperation;
import com.zalvetor.android.utils.Tools;

/**
 * 游戏入口。建立视图和屏幕，然后启动 DWGameManager 的游戏线程。
 */
public class DWGameActivity extends Activity {
	/**
	 * Assigned in onCreate; the most recently created activity replaces any earlier one.
	 */
	public static DWGameActivity instance;

	/**
	 * Runs posted work on the UI thread.
	 */
	public Handler mHandler;

	// 手机信息（登录和注册时发送），没有的为空串
	public String m_imei = "";
	public String m_imsi = "";
	public String m_model = "";
	public String m_number = "";
	/**
	 * The value of TelephonyManager.getPhoneType() narrowed to a byte; stays 0 when there is no
	 * telephony service.
	 */
	public byte m_phoneType;

	private DWGameView m_gameView;
	private DWInputView m_inputView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		mHandler = new Handler();
		// The manager makes its Handler in its constructor, so it is first made here on the UI
		// thread; settings and resources read through the current activity.
		DWGameManager.getInstance().setCurrentActivity(this);
		readPhoneInfo();
		ChannelOperation.initSdk();

		DWInputFactory inputFactory = new DWInputFactory();
		m_gameView = new DWGameView(this);
		// The touch listener and the screen built below share this one DWInputFactory, so touches
		// reach whichever handler the screen sets on it.
		m_gameView.setOnTouchListener(inputFactory);
		m_inputView = new DWInputView(this);
		FrameLayout layout = new FrameLayout(this);
		layout.addView(m_gameView);
		// Added second, so the input view lies above the game view in the FrameLayout.
		layout.addView(m_inputView);
		setContentView(layout);
		// Input starts on the game view rather than on the input view stacked above it.
		m_gameView.requestFocus();

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Starts at the display's full pixel size; DWGameView.onSizeChanged later overwrites
		// m_width and m_height with the view's real size.
		DWScreen.Instance = new DWScreen(inputFactory, dm.widthPixels, dm.heightPixels);
		DWGameManager.getInstance().setScreen(DWScreen.Instance);

		// Runs last, after the screen is handed to the manager, so the thread never starts without
		// a screen.
		DWGameManager.getInstance().startThread();
	}

	private void readPhoneInfo() {
		m_model = Build.MODEL != null ? Build.MODEL : "";
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Without a telephony service only m_model is filled; the other fields keep their empty
		// defaults.
		if (tm == null) {
			return;
		}
		m_phoneType = (byte) tm.getPhoneType();
		// Reading these ids can throw SecurityException; fields read before the throw keep their
		// values and the rest stay empty.
		try {
			m_imei = notNull(tm.getDeviceId());
			m_imsi = notNull(tm.getSubscriberId());
			m_number = notNull(tm.getLine1Number());
		} catch (SecurityException e) {
			Tools.debug(e);
		}
	}

	private static String notNull(String s) {
		return s != null ? s : "";
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pause comes before stop; onResume undoes it in the mirror order, resume then start.
		DWGameManager.getInstance().pause();
		DWGameManager.getInstance().stop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		DWGameManager.getInstance().resume();
		DWGameManager.getInstance().start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DWGameManager.getInstance().destroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded to ChannelOperation.doonYYH after the superclass has seen it,
		// whatever the request code.
		ChannelOperation.doonYYH(requestCode, resultCode, data);
	}

	public DWGameView getGameView() {
		return m_gameView;
	}

	public DWInputView getInputView() {
		return m_inputView;
	}

	public Context getContext() {
		return this;
	}

	/**
	 * Window brightness, 0 to 1. Must run on the UI thread.
	 */
	public void setScreenBrightness(float brightness) {
		// Changes apply only when the edited attributes are written back through setAttributes.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = brightness;
		getWindow().setAttributes(lp);
	}
}
