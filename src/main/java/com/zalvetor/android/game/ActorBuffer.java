/*
 * Timed buff or debuff icon for an actor: init looks up the bitmap by id and sets a tick
 * countdown, and each draw call paints the icon and spends one tick, so the icon blinks once fewer
 * than about 30 ticks remain.
 */
package com.zalvetor.android.game;

import android.graphics.Bitmap;

import com.zalvetor.android.core.graphics.DWBitmap;
import com.zalvetor.android.core.graphics.DWGraphics;

public class ActorBuffer implements IIcon{
	public static final byte		TYPE_BUF	    = 0;
	public static final byte 		TYPE_DEBUF	    = 1;
	
	public byte 				    m_type			= TYPE_BUF;
	public long					    m_guid			= 0;
	public int						m_duration;

	private Bitmap					m_icon;
	public static DWBitmap			s_icon;
	
	public ActorBuffer(){
		
	}
	public void init(GameActor actor, byte type,long guid,short unic_id,int duration){
		m_type = type;
		m_guid = guid;
		m_icon = IconManger.getInstance().getIcon(unic_id);
		// Durations are stored in tenths, so a duration of 3 becomes 30 ticks, which is already
		// inside the blink window.
		m_duration = duration * 10;
	}
	
	
	/**
	 * Above 30 ticks the icon always shows; at 30 and below it shows only when the last digit is 0
	 * to 4, e.g. 30 drawn, 29 to 25 hidden, 24 to 20 drawn.
	 */
	public void draw(DWGraphics g,int x, int y,int width, int height, int anchor) {
		if((m_duration > 30 || (m_duration % 10) <5) && m_icon != null)
			g.drawRegion(m_icon, 0f, 0f, m_icon.getWidth(), m_icon.getHeight(), 0, x, y, width, height, anchor);
		// The countdown drops on every call, so two draw calls in one frame spend two ticks.
		m_duration --;
	}
	

	@Override
	public void drawIcon(DWGraphics g, int x, int y,
			int width, int height, int anchor) {
		if((m_duration > 30 || (m_duration % 10) <5) && m_icon != null)
			g.drawBitmap(m_icon, x , y , anchor);
		m_duration --;
	}
	
	@Override
	public void drawIcon(DWGraphics g, int x, int y,
			int width, int height,float iconScaleW,float iconScaleH, int anchor) {
		if((m_duration > 30 || (m_duration % 10) <5) && m_icon != null)
			g.drawBitmap(m_icon, x , y , anchor);
		m_duration --;
	}
	
}
