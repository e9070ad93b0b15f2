/*
 * Extends Button with a saved baseline of position, size, text and color captured by init, plus a
 * clickable flag that setClickable keeps in step with the framework state. The changeButton
 * methods apply the requested size, text or color to the given view only while the flag is set,
 * and restore the baseline otherwise. init must run first, or a restore uses zero sizes, null text
 * and color 0.
 */
package com.zalvetor.android.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

public class UIButton extends Button
{
	public boolean m_clickable = false;
	
	public int m_buttonX;
	public int m_buttony;
	public int m_buttonW;
	public int m_buttonH;
	public String m_buttonText;
	public int m_buttonColor;
	
	public UIButton(Context context)
	{
		super(context);
	}
	
	public void onClick(View v)
	{
		
	}
	
	public void init(int x,int y,int w,int h,int color)
	{
		m_buttonColor=color;
		// Captures the label current at this moment, so set the text before calling init.
		m_buttonText=getText().toString();
		m_buttonX=x;
		m_buttony=y;
		m_buttonW=w;
		m_buttonH=h;
	}
	
	public void setClickable(boolean clickable)
	{
		super.setClickable(clickable);
		if(!clickable)
		{
			m_clickable = false;
		}
		
		if(clickable)
		{
			m_clickable = true;
		}
	}
	
	public void changeButtonSize(View view, int w, int h)
	{
		Button button = (Button)view;
		if(m_clickable)
		{
			button.setWidth(w);
			button.setHeight(h);
		}
		if(!m_clickable)
		{
			button.setWidth(m_buttonW);
			button.setHeight(m_buttonH);
		}
	}
	
	public void changeButtonText(View view, String text)
	{
		Button button = (Button)view;
		if(m_clickable)
		{
			button.setText(text);
		}
		if(!m_clickable)
		{
			button.setText(m_buttonText);
		}
	}
	
	public void changeButtonColor(View view, int backgroundcolor)
	{
		Button button = (Button)view;
		if(m_clickable)
		{
			button.setBackgroundColor(backgroundcolor);
		}
		if(!m_clickable)
		{
			button.setBackgroundColor(m_buttonColor);
		}
	}
	
	/**
	 * Overload with extra parameters, not an override of View.onDraw; view must be a Button or the
	 * cast throws ClassCastException.
	 */
	public void onDraw(Canvas canvas, View view, int textsize, int textColor, int x,int y,int w,int h, int buttonbkcolor)
	{
		super.onDraw(canvas);
		Button button = (Button)view;
		button.setTextSize(textsize);
		button.setTextColor(textColor);
		button.setWidth(w);
		button.setHeight(h);
		changeButtonColor(view, buttonbkcolor);
	}
}
