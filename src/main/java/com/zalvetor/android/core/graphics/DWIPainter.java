package com.zalvetor.android.core.graphics;

/**
 * 绘制接口
 */
public interface DWIPainter {
	/**
	 * Draws one frame on the screen's logical buffer (DWGameManager.Screen_Width x Screen_Height).
	 */
	void paint(DWGraphics g);
}
