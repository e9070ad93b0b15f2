package com.zalvetor.android.core.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.input.DWInputFactory;
import com.zalvetor.android.core.object.IGameHandler;

/**
 * 屏幕：游戏在一张 Screen_Width x Screen_Height 的缓冲图上绘制，每帧由 paint(Canvas) 拉伸到
 * 实际的 Surface 上（m_width x m_height）。触控坐标按同一比例换回逻辑坐标
 * （DWGestureRecognition）。
 */
public class DWScreen {
	public static DWScreen Instance;

	/**
	 * Real size of the surface in pixels.
	 */
	public int m_width;
	public int m_height;

	private DWInputFactory m_inputFactory;
	private Bitmap m_buffer;
	private DWGraphics m_graphics;
	private Rect m_dst = new Rect();
	private Paint m_paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public DWScreen(DWInputFactory inputFactory, int width, int height) {
		m_inputFactory = inputFactory;
		m_width = width;
		m_height = height;
		m_buffer = Bitmap.createBitmap(DWGameManager.Screen_Width, DWGameManager.Screen_Height, Bitmap.Config.RGB_565);
		m_graphics = new DWGraphics(m_buffer);
	}

	/**
	 * The one graphics of the logical buffer; handlers keep it for their whole life.
	 */
	public DWGraphics getGraphics() {
		return m_graphics;
	}

	/**
	 * Touches go to the current handler.
	 */
	public void setGameHandler(IGameHandler handler) {
		m_inputFactory.setHandler(handler);
	}

	/**
	 * Called from DWGameManager.flush() on the game thread after the handler's paint: adds the
	 * D-pad to the buffer and draws the buffer scaled onto the surface canvas.
	 */
	public void paint(Canvas canvas) {
		m_inputFactory.drawDPad(m_graphics);
		m_dst.set(0, 0, m_width, m_height);
		canvas.drawBitmap(m_buffer, null, m_dst, m_paint);
	}
}
