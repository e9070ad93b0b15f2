/*
 * Shortcut-bound object whose action runs alone or for a given Role and returns a boolean.
 */
package com.zalvetor.android.game;

public interface IShortcutObject {

	// 执行默认操作
	public boolean doShortcutAction();

	public boolean doShortcutAction(Role role);

}
