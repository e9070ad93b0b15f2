/*
 * Button listener for the storage-error dialog: every click calls GameApp's exit(), whichever
 * button was pressed.
 */
package com.zalvetor.android.pay;

import android.content.DialogInterface;

import com.zalvetor.android.GameApp;

final class AlertClickListener implements DialogInterface.OnClickListener
{
	final AlertRunnable owner;

	AlertClickListener(AlertRunnable owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		GameApp.getInstance().exit();
	}
}
