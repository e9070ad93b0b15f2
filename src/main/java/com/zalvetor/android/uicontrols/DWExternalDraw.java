package com.zalvetor.android.uicontrols;

import com.zalvetor.android.core.graphics.DWGraphics;

/**
 * 外部绘图接口
 */
public interface DWExternalDraw {

	/**
	 * 
	 * @param g
	 */
	public void externalDraw(DWGraphics g, int m_layout, int x);

}
