/*
 * Swaps a given ImageButton's bitmap by the inherited clickable flag: clicking while clickable,
 * clicked otherwise.
 */
package com.zalvetor.android.core.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageButton;

public class UIImageButton extends UIButton
{

	public UIImageButton(Context context)
	{
		super(context);
	}
	
	public void setImageButton(View view, Bitmap clicked, Bitmap clicking)
	{
		ImageButton imagebutton = (ImageButton)view;
		if(!m_clickable)
		{
			imagebutton.setImageBitmap(clicked);
		}
		if(m_clickable)
		{
			imagebutton.setImageBitmap(clicking);
		}
	}

}
