/*
 * Shows toast messages in a custom view: a white-text TextView inside a padded LinearLayout with a
 * drawable background, which replaces the default toast layout.
 */
package com.zalvetor.android.core.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvetor.android.R;

public class DWToast extends Toast
{
	TextView text;
	Context con;

	public DWToast(Context context) {
		super(context);
		con=context;
		text=new TextView(con);
		text.setTextColor(0xFFFFFFFF);

		LinearLayout linLay=new LinearLayout(con);
		linLay.setBackgroundDrawable(context.getResources().getDrawable(R.raw.toast));
		linLay.setPadding(5, 5, 5, 5);
		linLay.addView(text);
		setView(linLay);
	}

	/**
	 * Writes into the TextView built in the constructor, not into the stock toast text.
	 */
	public void setText(CharSequence s){
		text.setText(s);
	}
	public void setView(View view){
		super.setView(view);
	}
}
