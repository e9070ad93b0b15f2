/*
 * Runs a fixed-rate game loop on the calling thread: run() calls init(), then repeats logic, paint
 * when DWGameManager allows it, screen-brightness sync, flush and connection keep-alive until
 * m_running turns false, and finally calls quit(). Each pass stores its work time in the static
 * Draw_Time and Fps fields, then waits until m_frameInterval milliseconds have passed since the
 * pass began. setPause holds the loop in a yield spin before logic, and setRunning(false) or
 * destroy ends it after the current pass.
 */
package com.zalvetor.android.core.object;

import android.net.TrafficStats;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.core.graphics.DWScreen;
import com.zalvetor.android.utils.Tools;

public abstract class AbstractGameHandler implements IGameHandler {
	protected boolean m_running = true;
	protected boolean m_pause = false;
	/**
	 * Target length of one pass in milliseconds; 100 allows at most ten passes per second.
	 */
	private int m_frameInterval = 100;
	protected static long Fps_Start = 0;
	protected static long Fps_End = 0;
	public static int Fps = 0;
	public static int Draw_Time = 0;

	
	protected long m_trafficAmount;
	protected long m_trafficRecordTime;
	protected long m_trafficPerSecond;
	public  long   m_frameCounter;
	
	@Override
	public boolean isRunning() {
		return m_running;
	}
	
	@Override
	public void setRunning(boolean running) {
		m_running = running;
	}
	
	public void setPause(boolean pause){
		m_pause = pause;
	}
	
	@Override
	public void resume(){
		
	}
	
	@Override
	public void pause(){
		
	}
	
	@Override
	public void stop(){
		
	}
	
	@Override
	public void start(){
		
	}
	
	@Override
	public void destroy(){
		m_running = false;
	}
	
	public int getFrameInterval(){
		return m_frameInterval;
	}
	
	public void setFrameInterval(int frameInterval){
		m_frameInterval = frameInterval;
	}

	@Override
	public void run() throws Exception {
		long tick = 0;
		try {
			init();
		} catch (Exception e) {
			Tools.debug(e);
		}
		DWGraphics g = DWScreen.Instance.getGraphics();
		while (m_running) {
			// The deadline is set before the pause wait, so time spent paused counts against it
			// and the first pass after resuming usually does not wait.
			tick = System.currentTimeMillis() + m_frameInterval;
			if (DWGraphics.DEBUG_GRAPHICS) {
				DWGraphics.DrawBitmapSquareAmount = 0;
				DWGraphics.DrawBitmapTimes = 0;
				DWGraphics.DrawBitmapCount = 0;
			}
			
			while (m_pause) {
				Thread.yield();
			}
			
			Fps_Start = System.currentTimeMillis();
			// Exceptions from logic and paint go to Tools.debug and are swallowed, so one failing
			// pass does not end the loop.
			try {
				this.logic();
			} catch (Exception e) {
				Tools.debug(e);
			}
			try {
				if (DWGameManager.getInstance().m_isPainting) {
					paint(g);
				}
			} catch (Exception e) {
				Tools.debug(e);
			}
			adjustLight();
			DWGameManager.getInstance().flush();
			DWGameManager.getInstance().keepConnectionAlive();
			
			Fps_End = System.currentTimeMillis();
			
			Draw_Time = (int) (Fps_End - Fps_Start);
			// The +1 avoids division by zero for passes under a millisecond; Draw_Time 19 gives
			// Fps 50. Only work time is measured, not the wait below.
			Fps = 1000 / (Draw_Time + 1);
			
			while (tick > System.currentTimeMillis()) {
				Thread.yield();
			}
			
			// Runs on pass 0 and every 50th pass after, summing bytes received and sent by this
			// app's uid minus DWGameManager.s_traffic_amount_last.
			if(m_frameCounter % 50 == 0) {
				m_trafficAmount = (TrafficStats.getUidRxBytes(android.os.Process.myUid()) + TrafficStats.getUidTxBytes(android.os.Process.myUid())) - DWGameManager.s_traffic_amount_last;
			}

			++m_frameCounter;
		}
		quit();
	}

	public abstract void init();

	public abstract void quit();

	public void paintFPS(DWGraphics g) {

	}

	private int m_last_light_value;
	/**
	 * Acts only when s_setting_light differs from the last applied value; the brightness call is
	 * posted to the activity's handler with the value divided by 100, so 50 becomes 0.5f.
	 */
	private void adjustLight() {
		try {
			if (m_last_light_value != DWGameManager.s_setting_light) {
				m_last_light_value = DWGameManager.s_setting_light;
				if (DWGameManager.getInstance().getCurrentActivity() != null) {
					DWGameManager.getInstance().getCurrentActivity().mHandler
							.post(new Runnable() {
								public void run() {
									DWGameManager
											.getInstance()
											.getCurrentActivity()
											.setScreenBrightness(
													m_last_light_value / 100.0f);
								}
							});
				}
			}
		} catch (Exception e) {
			Tools.debug(e);
		}
	}
}
