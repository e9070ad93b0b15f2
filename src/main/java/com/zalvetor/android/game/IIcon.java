/*
 * Draws an icon into a rectangle at an anchor, optionally with separate horizontal and vertical
 * scale factors.
 */
package com.zalvetor.android.game;

import com.zalvetor.android.core.graphics.DWGraphics;

public interface IIcon {
	public void drawIcon(DWGraphics g, int x, int y, int width, int height, int anchor);

	public void drawIcon(DWGraphics g, int x, int y, int width, int height, float scaleX, float scaleY, int anchor);
}
