/*
 * Implements a horizontal slider: a track bitmap with a tag whose left offset, m_deviant_x, maps
 * linearly onto a value between 0 and the total length. setCurrentValue moves the tag from a
 * value. Scroll and long-scroll gestures move it from the touch point, recompute the value and
 * call the listener. Both images are drawn on the control's vertical middle, and the control is as
 * wide as the track and as tall as the tag.
 */
package com.zalvetor.android.uicontrols.controls;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.utils.Tools;

/**
 * 滑动控件
 */
public class DWSlider extends DWControl
{

	/**
	 * Value reached when the tag sits at the right end of its travel.
	 */
	private float m_length	= 0;
	private float m_current = 0;
	private Bitmap	m_sliver	= null;
	private Bitmap	m_tag			= null;
	/**
	 * Tag width is subtracted from the control width to get the travel range.
	 */
	private int			m_tag_w		= 0;

	/**
	 * 构造函数
	 * @param sliver	背景图
	 * @param tag			游标图
	 * @param lenght	滑动条总值
	 */
	public DWSlider(Bitmap sliver, Bitmap tag, int lenght)
	{
		if (sliver == null || tag == null)
		{
			Tools.debugPrintln("滑动条图片为空!");
		}
		m_sliver = sliver;
		m_tag = tag;
		m_length = lenght;
		m_tag_w = tag.getWidth();

		// Height is taken from the tag, and the track is drawn centred on the same middle line.
		setShowWideHigh(sliver.getWidth(), tag.getHeight());
	}

	@Override
	public void refreshControl()
	{
	}

	@Override
	public void render(DWGraphics g)
	{
		setClip(g);
		if (m_sliver != null)
		{
			g.drawBitmap(m_sliver, m_show_x, m_show_y + m_show_h / 2, 6);
		}
		if (m_tag != null)
		{
			g.drawBitmap(m_tag, m_show_x + m_deviant_x, m_show_y + m_show_h / 2, 6);
		}
	}

	@Override
	public void renderLimits(DWGraphics g, int x, int y, int w, int h, int offsetx, int offsety)
	{
		setSubClip(g, x, y, w, h, offsetx, offsety);
		if (m_sliver != null)
		{
			g.drawBitmap(m_sliver, m_show_x + x-offsetx, m_show_y + y + m_show_h / 2-offsety, 6);
		}
		if (m_tag != null)
		{
			g.drawBitmap(m_tag, m_show_x + x + m_deviant_x-offsetx, m_show_y + y + m_show_h / 2-offsety, 6);
		}
	}

	@Override
	public void logic()
	{
	}

	@Override
	public boolean doClick(float pointX, float pointY)
	{
		return false;
	}

	public float getCurrentValue()
	{
		return m_current;
	}

	public void setCurrentValue(float value)
	{
		m_current = value;

		// 更新游标位置
		float pct = m_current / m_length;
		// Example: width 300, tag 20, length 50 and value 25 put the tag at 280*0.5=140.
		m_deviant_x = (m_show_w - m_tag_w) * pct;
	}
	
	@Override
	public boolean doScroll(PointF p1, PointF p2, float velocityX, float velocityY)
	{
		if (checkPointOnRect(p2.x, p2.y))
		{
			float x= p2.x - m_show_x;
			// The touch x becomes the tag's left edge, clamped to 0 through m_show_w - m_tag_w so
			// the tag stays on the track.
			m_deviant_x = x;
			if (m_deviant_x < 0)
			{
				m_deviant_x = 0;
			}
			else if (m_deviant_x > m_show_w - m_tag_w)
			{
				m_deviant_x = m_show_w - m_tag_w;
			}
			// Inverse of setCurrentValue: a tag at 70 of 280 travel with length 50 gives 12.5.
			float percent = m_deviant_x / (m_show_w - m_tag_w);
			m_current =  m_length * percent;
			if (m_listener != null)
			{
				m_listener.OnClick();
			}
		}
		// Returns false even after moving the tag, so the gesture is not consumed.
		return false;
	}
	
	@Override
	public boolean doLongScroll(PointF p1, PointF p2,
			float velocityX, float velocityY)
	{
		// Long-press scrolls get the same handling as doScroll.
		if (checkPointOnRect(p2.x, p2.y))
		{
			float x= p2.x - m_show_x;
			m_deviant_x = x;
			if (m_deviant_x < 0)
			{
				m_deviant_x = 0;
			}
			else if (m_deviant_x > m_show_w - m_tag_w)
			{
				m_deviant_x = m_show_w - m_tag_w;
			}
			float percent = m_deviant_x / (m_show_w - m_tag_w);
			m_current =  m_length * percent;
			if (m_listener != null)
			{
				m_listener.OnClick();
			}
		}
		return false;
	}

}
