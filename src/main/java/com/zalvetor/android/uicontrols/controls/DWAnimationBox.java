/*
 * Shows a character animation inside a UI control by holding its own Actor that shares another
 * actor's animation data, current animation and head resource. The actor is anchored at the
 * horizontal centre of the control's bottom edge. render, renderLimits and setNearAnchor each
 * recompute that point from the control's bounds before use, so moving or resizing the box takes
 * effect on the next draw. logic advances the animation one frame per call, and drawing and frame
 * stepping only happen once both m_anims and m_anim are set.
 */
package com.zalvetor.android.uicontrols.controls;

import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.core.object.Actor;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.utils.Tools;

/**
 * 子类控件之——动画框
 * 说明：动画框，显示一个角色动画控件
 */
public class DWAnimationBox extends DWControl{
	/**
	 * Copy made by setAnimation; null until an actor is given, and every draw, step and action
	 * call skips its work while it is null.
	 */
	public Actor		m_actor = null;
	private int			m_action = 0;

	public DWAnimationBox() {
		super();
		setShowWideHigh(60, 130);
	}
	public DWAnimationBox(Actor act){
		super();
		setAnimation(act,0,0);
	}
	public DWAnimationBox(Actor act,int x,int y) {
		super();
		setAnimation(act,x,y);
	}
	
	@Override
	public void setNearAnchor(DWControl control, int ownAnchor, int targetAnchor, int interspaceX, int interspaceY){
		super.setNearAnchor(control, ownAnchor, targetAnchor, interspaceX, interspaceY);
		if(m_actor != null){
			// Re-anchor after the move: a box at (100,200) sized 60x130 puts the actor at
			// (130,330).
			m_actor.m_posX = m_show_x+m_show_w/2;
			m_actor.m_posY = m_show_y+m_show_h;
		}
	}
	
	private void setAnimation(Actor act,int x,int y){
		if(act != null){
			m_actor = new Actor();
			// Only the animation references are shared, so the box's position writes never move
			// the source actor.
			m_actor.m_anims = act.m_anims;
			m_actor.m_anim = act.m_anim;
			m_actor.m_resHead = act.m_resHead;
			setPoint(x, y);
			m_actor.m_posX = m_show_x+m_show_w/2;
			m_actor.m_posY = m_show_y+m_show_h;
			setShowWideHigh(60, 130);
		}
	}
	
	public void setAnimation(Actor act){
		if(m_actor != null){
			m_actor = null;
		}

		if(act != null){
			// A Role source gets a Role copy, so the subclass type is kept; unlike the private
			// overload this one leaves the control's point and size as they are.
			if(act instanceof Role)
				m_actor =  new Role();
			else
				m_actor = new Actor();
			m_actor.m_anims = act.m_anims;
			m_actor.m_anim = act.m_anim;
			m_actor.m_resHead = act.m_resHead;
			m_actor.m_posX = m_show_x+m_show_w/2;
			m_actor.m_posY = m_show_y+m_show_h;
		}
	}

	@Override
	public void refreshControl() {
	}

	public void setAction(int _action){
		m_action = _action;
		// The action is stored even when no animation is ready, but it is only applied to the
		// actor when both animation fields exist.
		if(m_actor != null && m_actor.m_anims != null && m_actor.m_anim != null)
			m_actor.setAction(m_action, true, true);
	}

	@Override
	public void render(DWGraphics graphics) {
		if(m_actor != null && m_actor.m_anims != null && m_actor.m_anim != null){
			m_actor.m_posX = m_show_x+m_show_w/2;
			m_actor.m_posY = m_show_y+m_show_h;
			// Draw failures are logged and caught here, so the exception does not leave render.
			try{
				m_actor.draw(graphics,0,0);
			}
			catch(Exception e){
				Tools.debugPrintln("animation box actor exception!");
			}
            setClip(graphics);
            renderRect(graphics);
		}
	}

	@Override
	public void renderLimits(DWGraphics graphics, int desx, int desy, int wide, int high, int offsetx, int offsety) {
		if(m_actor != null && m_actor.m_anims != null && m_actor.m_anim != null){
			// desx-offsetx shifts into the parent's scrolled area: show x 10, desx 50 and offsetx
			// 20 give 40, plus half the width.
			m_actor.m_posX = m_show_x+desx-offsetx+m_show_w/2;
			m_actor.m_posY = m_show_y+desy-offsety+m_show_h;
			try{
				m_actor.draw(graphics,0,0);
			}
			catch(Exception e){
				Tools.debugPrintln("animation box actor exception!");
			}
            setSubClip(graphics, desx, desy, wide, high, offsetx, offsety);
            renderLimitsRect(graphics, desx, desy, offsetx, offsety);
		}
	}

	@Override
	public void logic() {
		try{
			if(m_actor != null && m_actor.m_anims != null && m_actor.m_anim != null){
				m_actor.nextFrame();
			}
		}
		catch(Exception e){
			Tools.debugPrintln("actor nextframe exception : " + m_actor.m_resHead.m_url);
		}
	}

	@Override
	public boolean doClick(float pointX, float pointY) {
		// A click counts as handled only when it lands on the box and a listener is set; otherwise
		// it returns false.
		if(checkPointOnRect(pointX, pointY)){
			if(m_listener != null){
				m_listener.OnClick();
				return true;
			}
		}
		return false;
	}

	@Override
	public void destroy() {
		
	}
}
