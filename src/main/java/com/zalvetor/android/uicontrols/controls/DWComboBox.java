/*
 * Empty combo box control: it draws nothing, has no per-frame logic and never handles a click.
 */
package com.zalvetor.android.uicontrols.controls;

import com.zalvetor.android.core.graphics.DWGraphics;

public class DWComboBox extends DWControl{
	
	//TODO:没做
	
	@Override
	public void render(DWGraphics graphics) {
		
	}

	@Override
	public void logic() {
		
	}

	@Override
	public boolean doClick(float pointX, float pointY) {
		return false;
	}

}
