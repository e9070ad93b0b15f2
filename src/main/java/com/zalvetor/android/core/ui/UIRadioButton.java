/*
 * Casts a given view to RadioButton and sets its label; the two calls run in order, so text2 is
 * the label left showing.
 */
package com.zalvetor.android.core.ui;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

public class UIRadioButton extends UIButton
{
	public UIRadioButton(Context context)
	{
		super(context);
	}
	
	public void setRadioButton(View view, String text1, String text2)
	{
		RadioButton radiobutton = (RadioButton)view;
		radiobutton.setText(text1);
		radiobutton.setText(text2);
	}
}
