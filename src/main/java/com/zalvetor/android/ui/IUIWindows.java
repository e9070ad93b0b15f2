/*
 * Declares the window lifecycle: init, open and close by tag, a logic step, and dispose.
 */
package com.zalvetor.android.ui;

public interface IUIWindows 
{
	public void init();
	public void open(final byte tag);
	public void close(final byte tag);
	public void dispose();
	public void logic();
}
