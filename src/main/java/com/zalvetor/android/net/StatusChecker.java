/*
 * Makes one connection attempt through GameApp and records the outcome in state: 3 from
 * construction until run finishes, then 1 if the connection reports connected, or 2 if not or if
 * an exception is thrown. getElapsed counts milliseconds from construction, not from run.
 */
package com.zalvetor.android.net;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.pay.Logger;

public final class StatusChecker implements Runnable {

    public final int getState() {
        return state;
    }

    public final long getElapsed() {
        return System.currentTimeMillis() - startTime;
    }

    @Override
    public final void run() {
        try {
        	GameApp.getInstance().connectServer();
            if (GameApp.getInstance().getConnection().isConnected()) {
                state = 1;
            } else {
                state = 2;
            }
        } catch (Exception e) {
            Logger.logException(e);
            state = 2;
        }

    }

    private int state;
    private long startTime;

    public StatusChecker() {
        state = 3;
        startTime = System.currentTimeMillis();
    }
}
