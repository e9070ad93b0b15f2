/*
 * Shows a money value split into three units: 10000 of the base for the first, 100 for the second
 * and the rest for the third. Each unit is drawn with its label, right-aligned in the box. The box
 * size is measured from a fixed widest sample string, and the field initializers run before each
 * constructor body even though they are declared at the end.
 */
package com.zalvetor.android.uicontrols.controls;

import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.core.graphics.DWGraphics;

public class DWMoney extends DWControl {

	DWMoney() {
		int w = (int) dwFont.stringWidth(m_string1) + 1;
		int h = (int) dwFont.getFontHeight() + 1;
		setShowWideHigh(w, h);
	}

	DWMoney(int x, int y) {
		int w = (int) dwFont.stringWidth(m_string1) + 1;
		int h = (int) dwFont.getFontHeight() + 1;

		setPoint(x, y);
		setShowWideHigh(w, h);
	}

	DWMoney(long money, int x, int y) {
		m_money = money;

		int w = (int) dwFont.stringWidth(m_string1);
		int h = (int) dwFont.getFontHeight();

		exchange();

		setPoint(x, y);
		setShowWideHigh(w, h);
	}

	@Override
	public void render(DWGraphics g) {
		g.setColor(0xffffffff);
		g.setClip(m_show_x, m_show_y, m_show_w, m_show_h);
		// Pieces are drawn from the last unit to the first, each moved left by its own width, so
		// the whole value ends at the right edge.
		int chang_x = m_show_x + m_show_w;

		for (int i = 3; i > 0; i--) {
			String str = m_amount[i - 1] + m_string[i - 1];
			chang_x = (int) (chang_x - dwFont.stringWidth(str));
			g.drawString(str, 0xff000000, chang_x, m_show_y, 32);
		}
	}

	private void exchange() {
		long ex_money = m_money;
		// Example: 1234567 gives 123, 45 and 67; zero or negative leaves the amounts as they were.
		if (ex_money > 0) {
			m_amount[0] = (int) (ex_money / 10000);
			ex_money = ex_money % 10000;

			m_amount[1] = (int) (ex_money / 100);
			ex_money = ex_money % 100;

			m_amount[2] = (int) (ex_money);
		}
	}

	@Override
	public void logic() {

	}

	@Override
	public boolean doClick(float x, float y) {
		return false;
	}

	private long m_money = 0;
	private int[] m_amount = new int[3];

	private String m_string1 = "999999金99银99铜";
	private DWFont dwFont = DWFont.getDefaultFont();
	private String[] m_string = { "金", "银", "铜" };
}
