/*
 * Draws a title bar that straddles the top edge of a parent Message, with an optional bottom bar
 * on the parent's bottom edge and either an icon or the text. The constructor loads both bar
 * bitmaps and derives size and position from the parent, so the parent must already be laid out.
 */
package com.zalvetor.android.ui.widget;

import android.graphics.Bitmap;

import com.zalvetor.android.core.graphics.Canvas2D;
import com.zalvetor.android.core.graphics.TextPainter;
import com.zalvetor.android.ui.DialogManager;

public final class TitleBox extends Message {
	private TextPainter textPainter;

	private int textStyle;

	private Bitmap topBarImage;

	private Bitmap bottomBarImage;

	//设置对话框底部边缘是否需要
	public boolean showBottomBar;
	
	private Message parent;

	/**
	 * E.g. a parent at x 50, y 100 and width 200 with a 40 px top bar gives a box at (42, 80), 216
	 * wide, with its height taken from the bottom bar image.
	 */
	public TitleBox(String name, Message parent) {
		topBarImage = null;
		bottomBarImage = null;
		textStyle = -1;
		this.textPainter = TextPainter.getInstance();
		showBottomBar = true;
		this.parent = parent;
		setText(name);
		DialogManager.init();
		topBarImage = DialogManager.loadBitmap("biaotikuang_shang");
		DialogManager.init();
		bottomBarImage = DialogManager.loadBitmap("biaotikuang_xia");
		setSize(parent.width + 16, bottomBarImage.getHeight());
		setPosition(parent.x - 8, parent.y - topBarImage.getHeight() / 2);
	}

	/**
	 * Never reports a hit, so the title bar takes no touches.
	 */
	@Override
	public final boolean contains(float x, float y) {
		return false;
	}
	
	@Override
	public final void reset(){
		
	}

	@Override
	public final void draw(Canvas2D g) {
		int topBarHeight = topBarImage.getHeight();

		int x = this.x;
		int y = this.y;

		// 绘制消息框上方
		g.fillRect(x - 5, y, width + 10, topBarHeight);

		g.drawImage(topBarImage, x - 5, y, width + 10, topBarHeight, 0);

		if (showBottomBar) {
			// The bottom bar is centred vertically on the parent's bottom edge and reaches 10 px
			// beyond this box on each side.
			int bottomBarHeight = bottomBarImage.getHeight();

			// 绘制消息框底部
			g.fillRect(x - 10,
					parent.getY() + parent.getHeight() - (bottomBarHeight >> 1),
					width + 20, bottomBarHeight);
			g.drawImage(bottomBarImage, x - 10, parent.getY() + parent.getHeight() - (bottomBarHeight >> 1), width + 20, 
					bottomBarHeight, 0);
		}

		// 绘制消息框中部
		g.fillRect(x, y, width + 10, topBarHeight);

		if (icon != null) {
			g.drawImage(icon, x + (icon.getWidth() >> 1) + 20, y
					+ (height >> 1) + 10, 3);
		} else {
			// A null text is drawn as an empty label.
			String label = text == null ? "" : text;

			g.drawText( textPainter, label, 
					0xFF0F0601, textStyle, x 
							+ 20 + ((int) textPainter.measure(label) >> 1), 10.0f 
							+ (y + (height - textPainter.getLineHeight()) / 2.0f),
					17);
		}
	}
}
