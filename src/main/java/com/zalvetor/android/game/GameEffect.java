/*
 * Animation actor that moves from a source point toward a destination in equal steps over one play
 * of an action, and turns itself off when its tick budget or a single play ends.
 * initStaticResource loads a shared instance from the effect animation in the static resource set,
 * and disposeStaticResource releases it. init sets the timing and velocity. logic counts
 * m_duration down, nextFrame steps through frames by their encoded hold times, and updatePos moves
 * the effect and tests it against the camera.
 */
package com.zalvetor.android.game;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.object.Actor;
import com.zalvetor.android.core.object.Animation;
import com.zalvetor.android.core.object.Scene;
import com.zalvetor.android.core.resource.ResHead;
import com.zalvetor.android.core.resource.ResourceManager;
import com.zalvetor.android.utils.Tools;

public class GameEffect extends Actor {
	public static GameEffect s_effect;

	// duration value meaning "play the action once"
	public static final int DURATION_NONE = -1;

	// key frame indices per action
	public static final byte[][] KEY_FRAME = new byte[][]{};

	public static final String URL_EFFECT_ANIM = "/anim/effect.anim";

	// remaining logic ticks; 0 disables the effect, negative never expires
	public int m_duration = 0;

	public static void initStaticResource() {
		ResHead head = new ResHead(2, URL_EFFECT_ANIM, 1);
		s_effect = new GameEffect((Animation) ResourceManager.getInstance().loadResource(
				DWGameManager.getInstance().m_resourceStatic, head));
	}

	public static void disposeStaticResource() {
		if (s_effect != null) {
			// Rebuilt with the same arguments as in initStaticResource so that removeResource
			// targets the entry loaded there.
			ResHead head = new ResHead(2, URL_EFFECT_ANIM, 1);
			ResourceManager.getInstance().removeResource(DWGameManager.getInstance().m_resourceStatic, head);

			s_effect.dispose();
			s_effect = null;
		}
	}

	public GameEffect() {
		// Active box as left, top, right and bottom offsets from the position, as updatePos reads
		// it: 20 to either side, and from 40 above down to the anchor.
		this.m_activeBox[0] = -20;
		this.m_activeBox[1] = -40;
		this.m_activeBox[2] = 20;
		this.m_activeBox[3] = 0;
	}

	public GameEffect(Animation animation) {
		super(animation);

		this.m_activeBox[0] = -20;
		this.m_activeBox[1] = -40;
		this.m_activeBox[2] = 20;
		this.m_activeBox[3] = 0;
	}

	/**
	 * DURATION_NONE makes the effect end after one play, a positive duration counts down in logic,
	 * and 0 disables it on the first logic call. Velocity spreads the distance over the frame
	 * count: srcx 0 and destx 100 over 10 frames give m_vX 10.
	 */
	public void init(Scene scene, int srcx, int srcy, int destx, int desty, int actionID, boolean doKeyFrame,
			int duration, boolean flipX) {
		m_scene = scene;
		m_layer = m_scene.m_actorMovableLayer;
		m_duration = duration;
		m_isOnce = (duration == DURATION_NONE);
		m_needDraw = true;
		m_actionCycle = true;
		m_enabled = true;
		m_visible = true;
		m_flipX = flipX;

		m_doKeyFrame = doKeyFrame;
		m_doKeyFrame = false;
		m_curKeyFrame = 0;

		m_posX = srcx;
		m_posY = srcy + 1;

		setAction(actionID, true);

		int frameLength = getFrameAmount(actionID);
		// Avoids dividing by zero; an action with no frames leaves m_vX and m_vY at their previous
		// values.
		if (frameLength > 0) {
			m_vX = (float) (destx - srcx) / frameLength;
			m_vY = (float) (desty - srcy) / frameLength;
		}
	}

	@Override
	public Actor clone(Actor actor) {
		// Copies from the argument, not from this; the arrays are fresh copies, but the Animation
		// objects in them are shared.
		GameEffect ca = new GameEffect();

		ca.m_scene = actor.m_scene;

		ca.m_anims = new Animation[actor.m_anims.length];
		System.arraycopy(actor.m_anims, 0, ca.m_anims, 0, actor.m_anims.length);
		ca.m_anim = actor.m_anim;

		ca.m_actionIDNow = actor.m_actionIDNow;
		ca.m_actionIDBefore = actor.m_actionIDBefore;
		ca.m_frameId = actor.m_frameId;
		ca.m_frameIndex = actor.m_frameIndex;
		ca.m_frameDuration = actor.m_frameDuration;
		ca.m_actionCycle = actor.m_actionCycle;
		ca.m_actionOver = actor.m_actionOver;

		ca.m_layer = actor.m_layer;
		ca.m_phylayer = actor.m_phylayer;
		ca.m_flag = actor.m_flag;
		ca.m_flipX = actor.m_flipX;
		ca.m_flipY = actor.m_flipY;
		ca.m_visible = actor.m_visible;
		ca.m_enabled = actor.m_enabled;
		ca.m_needDraw = actor.m_needDraw;

		ca.m_posX = actor.m_posX;
		ca.m_posY = actor.m_posY;

		ca.m_vX = actor.m_vX;
		ca.m_vY = actor.m_vY;

		ca.m_collideBox = new short[actor.m_collideBox.length];
		System.arraycopy(actor.m_collideBox, 0, ca.m_collideBox, 0, actor.m_collideBox.length);

		ca.m_activeBox = new short[actor.m_activeBox.length];
		System.arraycopy(actor.m_activeBox, 0, ca.m_activeBox, 0, actor.m_activeBox.length);

		ca.m_parameters = new short[(int) actor.m_parameters.length];
		System.arraycopy(actor.m_parameters, 0, ca.m_parameters, 0, actor.m_parameters.length);

		return ca;
	}

	@Override
	public void updatePos() {
		m_prevPosX = m_posX;
		m_prevPosY = m_posY;

		m_posX = (int) (m_posX + m_vX);
		m_posY = (int) (m_posY + m_vY);

		if (m_scene != null && m_activeBox != null) {
			// m_needDraw becomes false once the active box lies wholly past any camera edge: with
			// cameraX 0 and cameraW 480, m_posX 510 puts the left edge at 490, past 480.
			m_needDraw = ((m_posX + m_activeBox[2] < m_scene.m_cameraX)
					|| (m_posX + m_activeBox[0] > m_scene.m_cameraX + m_scene.m_cameraW)
					|| (m_posY + m_activeBox[3] < m_scene.m_cameraY) || (m_posY + m_activeBox[1] > m_scene.m_cameraY
					+ m_scene.m_cameraH)) ? false : true;
		}
	}

	@Override
	public void nextFrame() {
		try {
			m_frameDuration++;

			// Each entry packs the frame index in its low 10 bits and the hold time in ticks in
			// bits 10 to 15, so 0x0C05 holds frame 5 for 3 ticks.
			if (m_anim != null && m_frameId < m_anim.m_actions[m_actionIDNow].length
					&& m_frameDuration >= (m_anim.m_actions[m_actionIDNow][m_frameId] & 0xFFFF) >> 10) {
				m_frameId++;

				if (m_doKeyFrame && m_curKeyFrame < KEY_FRAME[m_actionIDNow].length
						&& m_frameId >= KEY_FRAME[m_actionIDNow][m_curKeyFrame]) {
					++m_curKeyFrame;
					doKeyFrame();
				}

				// A cyclic action wraps to frame 0 and a non-cyclic one stays on its last frame; a
				// once-only effect is disabled either way.
				if (m_frameId >= m_anim.m_actions[m_actionIDNow].length) {
					m_actionOver = true;

					if (m_actionCycle) {
						m_frameId = 0;
					} else {
						m_frameId--;
					}

					if (m_isOnce) {
						m_enabled = false;
					}
				}

				m_frameIndex = (int) (m_anim.m_actions[m_actionIDNow][m_frameId] & 0x3FF);
				m_frameDuration = 0;
			}
		} catch (Exception e) {
			m_enabled = false;
			Tools.debug(e);
		}
	}

	@Override
	public void logic() {
		super.logic();

		// Runs after super.logic: m_duration 2 goes to 1, then to 0, and the effect is disabled on
		// the third call; negative values never change.
		if (m_duration == 0) {
			m_enabled = false;
		} else if (m_duration > 0) {
			--m_duration;
		}
	}

	public int m_curKeyFrame = 0;
	public boolean m_doKeyFrame = false;

	/**
	 * Empty hook that nextFrame calls when m_doKeyFrame is set and the frame reaches the next
	 * KEY_FRAME entry.
	 */
	public void doKeyFrame() {
	}

	/**
	 * Counts the frames after the current one: an 8-frame action at m_frameId 5 leaves 2, and any
	 * error yields 0.
	 */
	public int getFrameLeft() {
		int left = 0;
		try {
			left = m_anim.m_actions[m_actionIDNow].length - 1 - m_frameId;
		} catch (Exception e) {
			Tools.debug(e);
		}
		return left;
	}

	/**
	 * A null actor gives false.
	 */
	public static boolean checkFlipX(GameActor actor) {
		if (actor != null) {
			if (actor.m_flipX || actor.m_actionIDNow % 4 == 2) {
				return true;
			}
		}
		return false;
	}
}
