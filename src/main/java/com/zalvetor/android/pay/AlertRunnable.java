/*
 * Shows a dialog reporting that the SD card cannot be written, asking the user to check it or
 * restart; its single OK button calls GameApp's exit().
 */
package com.zalvetor.android.pay;

import android.app.Activity;
import android.app.AlertDialog;

final class AlertRunnable implements Runnable
{
	private final Activity activity;

	AlertRunnable(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		final AlertDialog alertDialog = new AlertDialog.Builder(activity)
				.setTitle("初始化提示")
				.setIcon(null)
				.setMessage("SD卡无法写入数据，请检查SD卡或重启手机。")
				.setPositiveButton("确定", new AlertClickListener(this)).create();
		
		alertDialog.show();
	}
}
