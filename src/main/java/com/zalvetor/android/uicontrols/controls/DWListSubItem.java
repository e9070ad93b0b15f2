/*
 * Row container for a list that holds child controls and, in auto mode, sizes itself to their
 * bounding box. Drawing happens only through renderLimits, which passes the parent's clip and
 * offset to each child in insertion order, while render draws nothing. Input is offered to the
 * children from last to first and stops at the first child that returns true, so the child drawn
 * last gets the first chance. doScroll and doClick first check that the point lies inside the
 * item's own rect. Long press, down, drag and fling go straight to the children without that
 * check.
 */
package com.zalvetor.android.uicontrols.controls;

import android.graphics.PointF;

import com.zalvetor.android.core.graphics.DWGraphics;

import java.util.concurrent.CopyOnWriteArrayList;

public class DWListSubItem extends DWControl {

	private boolean			m_is_auto = true;
	
	/**
	 * In a copy-on-write list every add or remove copies the backing array, so the reads in logic
	 * and rendering need no lock.
	 */
	private CopyOnWriteArrayList<DWControl> m_controls = new CopyOnWriteArrayList<DWControl>();
	
	@Override
	public void render(DWGraphics g) {
	}

	@Override
	public void renderLimits(DWGraphics g, int s_x, int s_y, int wide,
                             int high, int off_x, int off_y) {
		g.setColor(0xFFFFFFFF);
		for(int i = 0; i < m_controls.size(); i++) {
			DWControl control = m_controls.get(i);
			control.renderLimits(g, s_x, s_y, wide, high, off_x, off_y);
		}
		
		renderLimitsRect(g, s_x, s_y, off_x, off_y);
		renderGuide(g, s_x, s_y);
	}

	@Override
	public void logic() {
		for(int i = 0; i < m_controls.size(); i++) {
			m_controls.get(i).logic();
		}
	}
	
	public void addControls(DWControl control) {
		if( control != null ) {
			m_controls.add(control);
			// The size is recomputed after each addition. Removals leave the size unchanged until
			// refreshControl is called again.
			refreshControl();
		}
	}
	
	public void setAutoWideHigh(boolean is_auto) {
		m_is_auto = is_auto;
	}

	@Override
	public void refreshControl() {
		int min_x = 0, min_y = 0, max_w = 0, max_h = 0;
		for(int i = 0; i < m_controls.size(); i++) {
			DWControl control = m_controls.get(i);
			control.setDefaultNearAnchorUn();
		}
			
		if( m_is_auto ) {
			// Fit the item's size to the bounding box of its children
			for(int i = 0; i < m_controls.size(); i++) {
				DWControl control = m_controls.get(i);
				// The first child seeds the minimums, so the starting zeros matter only for the
				// maxima, which are right and bottom edges measured from zero.
				if( control.m_show_x < min_x || i == 0 )
					min_x = control.m_show_x;
				if( control.m_show_y < min_y || i == 0 )
					min_y = control.m_show_y;
				if( (control.m_show_x + control.m_show_w) > max_w )
					max_w = control.m_show_x + control.m_show_w;
				if( (control.m_show_y + control.m_show_h) > max_h )
					max_h = control.m_show_y + control.m_show_h;
			}
			
			// Children at (10,0) sized 50×20 and at (0,25) sized 40×10 give minimums 0,0 and
			// maximums 60,35, so the item becomes 60×35. With no children it becomes 0×0 before
			// the height floor below.
			m_show_w = max_w - min_x;
			m_show_h = max_h - min_y;
			// In auto mode the height never drops below 30.
			if( m_show_h < 30 )
				m_show_h = 30;
		}
	}

	public DWControl getControl(int index) {
		// An out-of-range index returns null instead of throwing.
		if( index > -1 && index < m_controls.size() )
			return m_controls.get(index);
		return null;
	}
	
	public DWControl removeControl(int index) {
		if( index > -1 && index < m_controls.size() )
			return m_controls.remove(index);
		return null;
	}
	
	public boolean removeControl(DWControl control) {
		return m_controls.remove(control);
	}
	
	public boolean contains(DWControl control) {
		if( control != null )
			return m_controls.contains(control);
		return false;
	}
	
	@Override
	public boolean doLongPress(PointF p) {
		for(int i = m_controls.size() - 1; i > -1; i--) {
			if( m_controls.get(i).doLongPress(p) )
				return true;
		}
		return false;
	}

	@Override
	public boolean doDown(PointF d_p) {
		for(int i = m_controls.size() - 1; i > -1; i--) {
			if( m_controls.get(i).doDown(d_p) )
				return true;
		}
		return false;
	}

	@Override
	public boolean doDrag(PointF s_p, PointF e_p, float dis_x, float dis_y) {
		for(int i = m_controls.size() - 1; i > -1; i--) {
			if( m_controls.get(i).doDrag(s_p, e_p, dis_x, dis_y) )
				return true;
		}
		return false;
	}

	@Override
	public boolean doFling(PointF s_p, PointF e_p, float dis_x, float dis_y) {
		for(int i = m_controls.size() - 1; i > -1; i--) {
			if( m_controls.get(i).doFling(s_p, e_p, dis_x, dis_y) )
				return true;
		}
		return false;
	}
	
	@Override
	public boolean doScroll(PointF s_p, PointF e_p, float dis_x, float dis_y) {
		if( checkPointOnRect(s_p.x, s_p.y) ) {
			for(int i = m_controls.size() - 1; i > -1; i--) {
				DWControl control = m_controls.get(i);
				if( control.doScroll(s_p, e_p, dis_x, dis_y) )
					return true;
			}
		}
		return false;
	}

	@Override
	public boolean doClick(float p_x, float p_y) {
		if( checkPointOnRect(p_x, p_y) ) {
			// Any click inside the item turns its guide off before the children see the click,
			// whether or not a child handles it.
			setGuide(false);
			for(int i = m_controls.size() - 1; i > -1; i--) {
				if( m_controls.get(i).doClick(p_x, p_y) )
					return true;
			}
		}
		return false;
	}
}
