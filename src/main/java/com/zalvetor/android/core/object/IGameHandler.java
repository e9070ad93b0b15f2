package com.zalvetor.android.core.object;

import com.zalvetor.android.core.graphics.DWIPainter;
import com.zalvetor.android.core.input.DWIInputHandler;
import com.zalvetor.android.core.net.INetworkDataHandler;

// 游戏接口
public interface IGameHandler extends INetworkDataHandler, DWIInputHandler, DWIPainter {
	/**
	 * 开始游戏。
	 */
	void start();

	/**
	 * 结束游戏，释放资源。
	 */
	void destroy();

	/**
	 * 游戏暂停。
	 */
	void pause();

	/**
	 * 游戏继续。
	 */
	void resume();
	
	/**
	 * 结束游戏。
	 */
	void stop();
	
	/**
	 * 游戏循环执行。
	 * @throws Exception
	 */
	void run() throws Exception;
	
	/**
	 * 游戏逻辑。
	 */
	void logic();
	
	/**
	 * 获得游戏线程的运行状态。
	 * @return 游戏线程的运行状态。
	 */
	boolean isRunning();
	
	/**
	 * 设定游戏线程的运行状态。
	 * @param running 运行状态。
	 */
	void setRunning(boolean running);
}
