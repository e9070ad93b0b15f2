/*
 * Plays one combat skill as a timed sequence of steps: a casting phase, a source action, an
 * optional travelling or special effect, and a final phase that shows results on the targets.
 * active(firstStep) starts the skill and setToStep starts each step and sets a tick counter.
 * logic(), called once per frame, counts that counter down and then picks the next step. Step 4
 * applies results and calls deactive, which clears the caster, target and results, so the object
 * can be reused.
 */
package com.zalvetor.android.game.skill;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.media.DWAudio;
import com.zalvetor.android.game.GameActor;
import com.zalvetor.android.game.GameEffect;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.utils.Tools;

/**
 * 战斗技能
 * 
 */
public class CombatSkill {
	public int m_type;

	public GameActor m_caster;

	public GameActor m_target;

	/**
	 * In step 2, value 2 places the travelling effect on the caster; any other value places it on
	 * the target.
	 */
	public int m_targetType = 0;

	public int m_singActionId = -1;

	public int m_castSrcActionId = -1;

	public int m_singEffectId = -1;

	public int m_castSrcEffectId = -1;

	public int m_castProcEffectId = -1;

	public int m_castTgtEffectId = -1;

	public int m_castSpecEffectId = -1;

	public int m_singSoundId = -1;

	public int m_castSrcSoundId = -1;

	public int m_castProcSoundId = -1;

	public int m_castTgtSoundId = -1;

	public int m_castSpecSoundId = -1;

	public SkillResult[] m_skillResults;

	public int m_procStartX = -1;

	public int m_procStartY = -1;

	public int m_procEndX = -1;

	public int m_procEndY = -1;

	/**
	 * 单位：秒
	 */
	public int m_castingTime = 0;

	private boolean m_active;

	/**
	 * -1 means no step is running.
	 */
	private int m_curStep = -1;

	/**
	 * Ticks left before logic() may advance; setToStep defaults it to 10, and an action, effect or
	 * casting time can override it.
	 */
	private int m_curStepFrameCounter;

	public CombatSkill() {

	}

	public synchronized void setCaster(GameActor caster) {
		this.m_caster = caster;
	}

	public synchronized void setTarget(GameActor target) {
		this.m_target = target;
	}

	public synchronized void setSkillResult(SkillResult[] skillResults) {
		this.m_skillResults = skillResults;
	}

	public void setProcEffectPosition(int startX, int startY, int endX, int endY) {
		m_procStartX = startX;
		m_procStartY = startY;
		m_procEndX = endX;
		m_procEndY = endY;
	}

	public int getCurStep() {
		return m_curStep;
	}

	public void logic() {
		if (m_active) {
			if (m_curStepFrameCounter > 0)
				m_curStepFrameCounter--;
			else {
				switch (m_curStep) {
				case 0:

					// Step 0 has no transition and stays until active or setToStep is called
					// again.
					break;
				case 1:
					// The special effect takes priority over the travelling effect; with neither,
					// the skill goes straight to applying results.
					if (m_castSpecEffectId != -1) {
						setToStep(3);
					} else if (m_castProcEffectId != -1) {
						setToStep(2);
					} else {
						setToStep(4);
					}
					break;
				case 2:
				case 3:
					// Once the counter is used up, this re-checks every tick and waits until
					// setSkillResult has supplied results.
					if (m_skillResults != null) {
						setToStep(4);
					}
					break;
				case 4:
					break;
				}
			}
		}
	}

	public boolean isActive() {
		return m_active;
	}

	public synchronized void active(int firstStep) {
		m_active = true;
		setToStep(firstStep);
	}

	public synchronized void deactive() {
		m_active = false;
		m_curStep = -1;
		m_curStepFrameCounter = 0;
		m_procStartX = -1;
		m_procStartY = -1;
		m_procEndX = -1;
		m_procEndY = -1;
		m_caster = null;
		m_target = null;
		if (m_skillResults != null) {
			for (int i = 0; i < m_skillResults.length; i++) {
				m_skillResults[i] = null;
			}
			m_skillResults = null;
		}
	}

	public synchronized void setToStep(int step) {
		m_curStep = step;
		// Default length, used whenever the branch below sets no other duration.
		m_curStepFrameCounter = 10;
		try {
			switch (m_curStep) {
			case 0:
				if (m_singActionId != -1) {
					// Each action id spans 4 directional entries; riding shifts the id by 2, so id
					// 7 facing 1 gives 37 when riding and 29 otherwise.
					if (m_caster instanceof Role && ((Role) m_caster).m_isride)
						m_caster.setAction((m_singActionId - 6 + 8)
								* 4 + m_caster.m_direct, 0, 0, true, true);
					else
						m_caster.setAction(m_singActionId * 4 + m_caster.m_direct, 0, 0, true,
								true);
				}
				if (m_singEffectId != -1) {
					// Example: 2 seconds at a 100 ms interval gives 20 frames; integer division
					// truncates.
					int casterTime = m_castingTime * 1000 / m_caster.m_scene.m_sceneHandler.getFrameInterval();
					if (m_caster == m_caster.m_scene.m_controlledActor || DWGameManager.getSetting_graphics(8))
						m_caster.m_scene.addEffect(m_singEffectId, m_caster.m_posX, m_caster.m_posY, m_caster.m_posX,
								m_caster.m_posY, casterTime, GameEffect.checkFlipX(m_caster));
					// The counter is set whether or not the effect is drawn, so the timing is the
					// same for every viewer.
					m_curStepFrameCounter = casterTime;
				}
				if (m_caster == m_caster.m_scene.m_controlledActor || DWGameManager.getSetting_graphics(8))
					DWAudio.getInstance().playSound(m_singSoundId);
				break;
			case 1:
				int actionTime = 0;
				int effectTime = 0;
				if (m_castSrcActionId != -1) {
					if (m_caster instanceof Role && ((Role) m_caster).m_isride)
						m_caster.setAction((m_castSrcActionId - 6 + 8)
								* 4 + m_caster.m_direct, 0, 0, false, true);
					else
						m_caster.setAction(m_castSrcActionId * 4 + m_caster.m_direct, 0, 0,
								false, true);
					actionTime = m_caster.getCurActionTime();
				} else {
					m_caster.stay(m_caster.m_direct);
				}
				if (m_castSrcEffectId != -1
						&& (m_caster == m_caster.m_scene.m_controlledActor || DWGameManager.getSetting_graphics(8))) {
					GameEffect ge = m_caster.m_scene.addEffect(m_castSrcEffectId, m_caster.m_posX, m_caster.m_posY,
							m_caster.m_posX, m_caster.m_posY, GameEffect.checkFlipX(m_caster));
					effectTime = ge.getFrameAmount(ge.m_actionIDNow);
				}
				// The step lasts as long as the longer of action and effect; with neither, the
				// counter is 0 and logic advances on the next tick.
				m_curStepFrameCounter = Math.max(actionTime, effectTime);
				if (m_caster == m_caster.m_scene.m_controlledActor || DWGameManager.getSetting_graphics(8))
					DWAudio.getInstance().playSound(m_castSrcSoundId);
				break;
			case 2:
				if (m_castProcEffectId != -1) {
					GameEffect ge = null;
					switch (m_targetType) {
					case 2:
						if (m_caster == m_caster.m_scene.m_controlledActor || DWGameManager.getSetting_graphics(8))
							ge = m_caster.m_scene.addEffect(m_castProcEffectId, m_caster.m_posX, m_caster.m_posY,
									m_caster.m_posX, m_caster.m_posY, GameEffect.checkFlipX(m_caster));
						break;
					default:
						if (m_caster == m_caster.m_scene.m_controlledActor || DWGameManager.getSetting_graphics(8))
							ge = m_caster.m_scene.addEffect(m_castProcEffectId, m_target.m_posX, m_target.m_posY,
									m_target.m_posX, m_target.m_posY, GameEffect.checkFlipX(m_caster));
						break;
					}
					// When the effect was not drawn, the default of 10 ticks stays.
					if (ge != null)
						m_curStepFrameCounter = ge.getFrameAmount(ge.m_actionIDNow);
				}
				if (m_caster == m_caster.m_scene.m_controlledActor || DWGameManager.getSetting_graphics(8))
					DWAudio.getInstance().playSound(m_castProcSoundId);
				break;
			case 3:
				if (m_castSpecEffectId != -1
						&& (m_caster == m_caster.m_scene.m_controlledActor || DWGameManager.getSetting_graphics(8))) {
					GameEffect ge = m_caster.m_scene.addEffect(m_castSpecEffectId, m_caster.m_posX, m_caster.m_posY,
							m_caster.m_posX, m_caster.m_posY, GameEffect.checkFlipX(m_caster));
					m_curStepFrameCounter = ge.getFrameAmount(ge.m_actionIDNow);
				}
				if (m_caster == m_caster.m_scene.m_controlledActor || DWGameManager.getSetting_graphics(8))
					DWAudio.getInstance().playSound(m_castSpecSoundId);
				break;
			case 4:
				if (m_skillResults != null) {
					for (int i = 0; i < m_skillResults.length; i++) {
						if (m_skillResults[i] != null) {
							// Results whose target cannot be found in the scene are skipped.
							GameActor gameActor = m_caster.m_scene.getGameActorByID(m_skillResults[i].m_tgtType,
									m_skillResults[i].m_tgtId);
							if (gameActor != null && gameActor.m_needDraw) {
								if (m_castTgtEffectId != -1 && !gameActor.isDead()
										&& (m_caster == m_caster.m_scene.m_controlledActor || DWGameManager.getSetting_graphics(8))) {
									GameEffect ge = m_caster.m_scene.addEffect(m_castTgtEffectId, gameActor.m_posX,
											gameActor.m_posY, gameActor.m_posX, gameActor.m_posY,
											GameEffect.checkFlipX(gameActor));
									// deactive follows in this same call, so this duration does
									// not delay anything.
									m_curStepFrameCounter = ge.getFrameAmount(ge.m_actionIDNow);
								}
								// Result numbers appear only when the caster or the target is the
								// controlled actor and graphics setting 16 is on.
								if ((m_caster == m_caster.m_scene.m_controlledActor || gameActor == m_caster.m_scene.m_controlledActor)
										&& DWGameManager.getSetting_graphics(16))
									m_skillResults[i].show(m_caster.m_scene, gameActor.m_posX, gameActor.m_posY
											+ gameActor.m_activeBox[1]);
							}
							if (gameActor != null) {
								// Runs for every target that is found, even when it is not drawn.
								gameActor.dealDead();
							}
						}
					}
				}
				if (m_caster == m_caster.m_scene.m_controlledActor || DWGameManager.getSetting_graphics(8))
					DWAudio.getInstance().playSound(m_castTgtSoundId);
				// Ends the skill immediately; logic() sees it inactive from the next tick.
				deactive();
				break;
			}
		} catch (Exception e) {
			// Errors are logged and swallowed, and the step and counter set at the top remain.
			Tools.debug(e);
		}
	}
}
