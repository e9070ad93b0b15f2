/*
 * Draws a title bar over a DWFrame. A side bitmap is placed at each end and a middle bitmap is
 * tiled between them. On top goes either img_background, centred, or the control's name in the
 * chosen font and colour. The constructor places the bar 8 pixels left of the parent and 20 pixels
 * above it, makes it 16 pixels wider, and sets its height to the middle image's height.
 */
package com.zalvetor.android.uicontrols.controls;

import android.graphics.Bitmap;

import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.uicontrols.DWControlsManager;

public class DWTitle extends DWControl {

	/**
	 * 边框左右侧
	 */
	private Bitmap img_side = null;

	/**
	 * 边框中间
	 */
	private Bitmap img_middle = null;

	/**
	 * 字体颜色
	 */
	private int m_color = -1;

	/**
	 * 字体
	 */
	private DWFont m_font = DWFont.getDefaultFont();

	public DWTitle(String name, DWFrame parent) {
		setName(name);
		img_side = DWControlsManager.getInstance().createControlImage(
				"biaotikuang_1");
		img_middle = DWControlsManager.getInstance().createControlImage(
				"biaotikuang_2");
		setPoint(parent.m_show_x - 8, parent.m_show_y - 20);
		setShowWideHigh(parent.m_show_w + 16, img_middle.getHeight());
	}

	public void render(DWGraphics g) {
		drawTitle(g, m_show_x, m_show_y, m_show_w, m_show_h);
	}

	public void setFont(DWFont mFont) {
		m_font = mFont;
	}

	public final void drawTitle(DWGraphics g, int x, int y, int w, int h) {
		// 绘制中间边框
		g.setClip(x, y, w, h);
		// The middle span is the width minus both sides, and one extra tile covers any remainder.
		// Example: width 200, side 30 and middle 50 give mlen 140 and 3 tiles ending at x+180. The
		// right side is drawn afterwards over the overrun.
		int mlen = w - (img_side.getWidth() << 1);
		if (mlen > 0) {
			int mamount = mlen / img_middle.getWidth() + 1;
			for (int i = 0; i < mamount; i++) {
				g.drawBitmap(img_middle, x + img_side.getWidth()
						+ img_middle.getWidth() * i, y, DWGraphics.LEFT
						| DWGraphics.TOP);
			}
		}
		// 绘制两侧边框
		g.drawBitmap(img_side, x, y, DWGraphics.LEFT | DWGraphics.TOP);
		// The right-hand side bitmap is anchored at its right edge to x+w.
		g.drawRegion(img_side, 0, 0, img_side.getWidth(), img_side.getHeight(),
				2, x + w, y, DWGraphics.RIGHT
						| DWGraphics.TOP);

		// 绘制文本
		g.setClip(x, y, w, h);
		if (img_background != null) {
			g.drawBitmap(img_background, x + (w >> 1), y + (h >> 1),
					DWGraphics.VCENTER | DWGraphics.HCENTER);
		} else {
			// A null name draws an empty string. The text is centred vertically using the font
			// height.
			g.drawShadowString(m_font, m_name == null ? "" : m_name,
					-15792639, m_color, x + (w >> 1), y
							+ (h - m_font.getFontHeight()) / 2.0f,
					DWGraphics.TOP | DWGraphics.HCENTER);
		}
	}

	public void logic() {
	}

	public boolean doClick(float pointX, float pointY) {
		return false;
	}

	public void renderLimits(DWGraphics graphics) {
	}

}
