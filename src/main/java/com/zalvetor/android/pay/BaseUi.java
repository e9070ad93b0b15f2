/*
 * Static UI state shared by this class and its subclass PayManager, plus showStorageError, which
 * reacts to a failed SD card write; the lifecycle and input callbacks are empty hooks.
 */
package com.zalvetor.android.pay;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameActivity;
import com.zalvetor.android.GameApp;
import com.zalvetor.android.core.controller.PauseReadController;
import com.zalvetor.android.ui.widget.Scene;

public class BaseUi {

	private static boolean initialized = true;

	public static Bitmap background;

	public static boolean isFlagged = false;

	public static long lastTime = 0;

	public static boolean loading = false;

	/**
	 * Opaque black in ARGB.
	 */
	public static int fillColor = 0xFF000000;
	
	public static Scene currentScene = null;
	
	/**
	 * Switches a PauseReadController screen to state 100 first, then posts AlertRunnable to the
	 * activity's handler so the dialog is created on that handler's thread rather than the
	 * caller's.
	 */
	public static void showStorageError() {
		if (GameApp.getInstance().getCurrentScreen() instanceof PauseReadController) {
			((PauseReadController) GameApp.getInstance().getCurrentScreen()).changeState((byte) 100);
		}
		
		DWGameActivity activity = GameApp.getInstance().getActivity();
		
		GameApp.getInstance().getActivity().handler.post(new AlertRunnable(activity));
	}
	
	public static void onLayout() {
	}
	
	public static void onRelease() {
	}
	
	public static void onEnter() {
	}
	
	public static void onExit() {
	}

	public static void onTouchDown() {

	}

	public static void onTouchUp() {

	}
	
	public static void onDrag() {
	}
	
	public static void onKeyDown() {
	}
	
	public static void onKeyUp() {
	}
	
	public static void onTimer() {
	}
	
	public static void onPause() {
	}
	
	public static void onResume() {
	}
	
	
}
