package com.zalvetor.android.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框工具
 */
public class DialogHelper {
	/**
	 * Shows a dialog with a title, a message and two buttons. A null listener just closes the
	 * dialog. Must run on the UI thread.
	 */
	public static void Confirm(Context context, String title, String message, String positiveText,
			DialogInterface.OnClickListener positive, String negativeText,
			DialogInterface.OnClickListener negative) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(positiveText, positive)
				.setNegativeButton(negativeText, negative).create().show();
	}
}
