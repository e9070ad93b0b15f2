/*
 * Callback run either on its own or for a given Role.
 */
package com.zalvetor.android.game;

public interface IAction {
	public void doAction();

	public void doAction(Role role);
}
