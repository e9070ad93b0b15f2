/*
 * Sets a given ToggleButton's checked state and, from the same flag, its label and background
 * color: on and coloron when checked, off and coloroff otherwise.
 */
package com.zalvetor.android.core.ui;

import android.content.Context;
import android.view.View;
import android.widget.ToggleButton;

public class UIToggleButton  extends UIButton
{
	public boolean m_checked;
	
	public UIToggleButton(Context context)
	{
		super(context);
	}
	
	public void setToggleButton(View view, boolean b, String on, String off, int coloron, int coloroff)
	{
		ToggleButton toggleButton = (ToggleButton)view;
		toggleButton.setChecked(b);
		if(b)
		{
			toggleButton.setText(on);
			toggleButton.setBackgroundColor(coloron);
		}
		if(!b)
		{
			toggleButton.setText(off);
			toggleButton.setBackgroundColor(coloroff);
		}
	}
}
