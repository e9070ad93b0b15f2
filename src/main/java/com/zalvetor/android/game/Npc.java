package com.zalvetor.android.game;

import com.zalvetor.android.core.object.Actor;

/**
 * 场景中的NPC、怪物和传送点等非玩家角色（资源类型 6，/ac/*.ac）。
 */
public class Npc extends GameActor {
	/** 功能性标签 */
	public byte m_function_icon;
	/** 头顶信息 */
	public String m_head_tips;

	public Npc() {
		super();
	}

	/**
	 * Npc has no shared images of its own to load; called with the scene's static resources.
	 */
	public static void initStaticResource() {
	}

	/**
	 * A model loaded from its .ac file is cloned for each NPC of that model, so the copy must be
	 * an Npc too. Box and parameter arrays are copied, the Animation objects are shared.
	 */
	@Override
	public Actor clone(Actor actor) {
		Npc ca = new Npc();
		ca.copy(actor);
		return ca;
	}
}
