package com.zalvetor.android.core.object;
import android.graphics.PointF;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.resource.DWSerializable;
import com.zalvetor.android.game.GameActor;
import com.zalvetor.android.game.GameEffect;
import com.zalvetor.android.game.Npc;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.game.skill.RoleCombatSkill;
import com.zalvetor.android.game.skill.SkillResult;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.ui.window.UIHook;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.concurrent.CopyOnWriteArrayList;

public class Scene extends DWSerializable {

    /**
     * Passed to addUpgradeAnimAction when the player's own role levels up.
     */
    public static int m_upgradeAction_rwup;

    public Role m_controlledActor;// 主人公控制的角色

    public ArrayList<Actor> m_drawList = new ArrayList<Actor>();// 绘制列表

    byte status;

    public Hashtable<Long, GameActor> m_dynamicActors = new Hashtable<Long, GameActor>();

    public ArrayList m_targetFriendList = new ArrayList();

    public ArrayList m_targetEnemyList = new ArrayList();
    /**
     * 获取关于怪的列表 动态物体
     */
    CopyOnWriteArrayList<GameActor> m_selectA = new CopyOnWriteArrayList<GameActor>();
    /**
     * 获得关于Npc的列表 动态物体
     */
    CopyOnWriteArrayList<GameActor> m_selectB = new CopyOnWriteArrayList<GameActor>();
    /**
     * 获得关于敌对阵营玩家的列表 动态物体
     */
    CopyOnWriteArrayList<GameActor> m_selectC = new CopyOnWriteArrayList<GameActor>();

    /**
     * Holds the type 2 actors under a click. It ranks fourth in getSelectActor.
     */
    CopyOnWriteArrayList<GameActor> m_selectD = new CopyOnWriteArrayList<GameActor>();
    /**
     * 获得关于人玩家的列表 动态物体
     */
    CopyOnWriteArrayList<GameActor> m_selectE = new CopyOnWriteArrayList<GameActor>();
    /**
     * 获得关于主人公的列表 动态物体
     */
    CopyOnWriteArrayList<GameActor> m_selectF = new CopyOnWriteArrayList<GameActor>();

    public SceneHandler m_sceneHandler = new SceneHandler(this);

    /**
     * 角色升级
     *
     * @throws IOException
     */
    public void recvSceneUpgrade(DataInputStream dis) throws IOException {

        long id = dis.readLong();
        int level = dis.readInt();
        int maxHP = dis.readInt();
        int maxMP = dis.readInt();
        long exp = dis.readLong();
        long maxExp = dis.readLong();

        Tools.debugPrintln("角色升级 : " + id + " : " + level + " : " + maxHP + " : "
                + maxMP + " : " + exp + " : " + maxExp);
        Role myRole = DWGameManager.getInstance().m_role;
        if (id == myRole.m_gameId) {
            // Level, HP and MP go to m_controlledActor, while exp goes to the manager's m_role.
            // Both HP and MP are refilled to their new maximum.
            m_controlledActor.m_lv = level;
            m_controlledActor.m_hp = maxHP;
            m_controlledActor.m_hpMax = maxHP;
            m_controlledActor.m_mp = maxMP;
            m_controlledActor.m_mpMax = maxMP;

            myRole.m_exp = exp;
            myRole.m_maxExp = maxExp;

            // 播放升级动画
            addEffect(15, myRole.m_posX, myRole.m_posY, myRole.m_posX,
                    myRole.m_posY, false);


            if (UIWindows.getMain() != null) {
                UIWindows.getMain().updateMyHead();// 更新主人公头像
            }

            // 更新等级
            if (UIWindows.getMain() != null)
                UIWindows.getMain().updateLv();

            // 更新经验
            if (UIWindows.getMain() != null)
                UIWindows.getMain().updateExp();

            // 更新当前可开的功能图标
            if (UIWindows.getMain() != null)
                UIWindows.getMain().updateOpenIcon();

        } else {
            Role role = getRoleByID(id);
            if (role != null) {
                role.m_lv = level;

                role.m_hp = maxHP;
                role.m_hpMax = maxHP;
                role.m_mp = maxMP;
                role.m_mpMax = maxMP;

                role.m_exp = exp;
                role.m_maxExp = maxExp;

                // 播放升级动画
                addEffect(15, role.m_posX, role.m_posY, role.m_posX,
                        role.m_posY, false);
            } else {
                Tools.debugPrintln("没有找到升级玩家!");
            }
        }

        // The level-up prompt and the request for acceptable tasks happen only for the player's
        // own role.
        if (id == DWGameManager.getInstance().m_role.m_gameId) {
            addUpgradeAnimAction(m_upgradeAction_rwup);// 自己升级才做提示
            // 发送升级完成，计算下载可接任务
            DWGameManager.getInstance().getSendMessage().sendTaskacceptablyTaskList();
        }
    }

    private void recvUpdateActorStatus(DataInputStream dis) throws IOException {
        Tools.debugPrintln("接收更新Actor状态：5212");
        // The count is a signed byte, so at most 127 entries are read. A wire value above 127
        // reads as negative and no entries are processed.
        int size = dis.readByte();
        for (int i = 0; i < size; i++) {
            int type = (int) dis.readByte();
            long id = dis.readLong();
            int status = dis.readByte();

            // Unknown actors are skipped after their fields are already read, so the remaining
            // entries stay aligned.
            GameActor actor = getGameActorByID(type, id);
            if (actor == null) {
                continue;
            }
            actor.m_status = status;

            if (actor.isDead()) {
                // A dead target clears the target and auto attack. If the player itself dies, the
                // hook is closed and auto attack is broken off.
                if (actor == m_controlledActor.m_targetActor) { // 目标死亡，取消目标
                    setTargetActor(null);
                    m_controlledActor.clearAutoAttack();
                } else if (actor == m_controlledActor) { // 自动挂机时自己死亡，停止挂机
                    UIHook.closeHook();
                    m_controlledActor.breakAutoAttack();
                }

            } else {
                // A living actor is reset to standing in its current direction.
                actor.stay(actor.m_direct);
            }
        }
    }

    private void recvUpdateActorAction(DataInputStream dis) throws IOException {
        Tools.debugPrintln("接收更新Actor行为：5217");
        int size = dis.readByte();
        for (int i = 0; i < size; i++) {
            int type = (int) dis.readByte();
            long id = dis.readLong();
            int action = dis.readInt();
            GameActor actor = getGameActorByID(type, id);
            if (actor == null) {
                continue;
            }
            actor.m_action = action;
        }

    }

    private void recvUpdateActorFlag(DataInputStream dis) throws IOException {
        int type = (int) dis.readByte();
        long id = dis.readLong();
        int flag = dis.readByte();
        GameActor actor = getGameActorByID(type, id);
        if (actor == null) {
            return;
        }
        actor.m_actor_flag = flag;
    }

    /**
     * 5201
     *
     * @param dis
     * @throws IOException
     */
    private void recvLearnCombatSkill(DataInputStream dis) throws IOException {
        Tools.debugPrintln("收到学习技能指令：5201");
        // The network lock is released before the state is read, so a failed learn unlocks it too.
        DWGameManager.getInstance().getSendMessage().unlockNetwork(1012);
        int state = dis.readByte();

        if (state == 1) {
            // The skill data follows only when the state is 1. On failure, nothing more is read.
            DWGameManager.getInstance().m_role.updateCombatSkill(dis);
            // 更新技能页
            UIWindows.getInstance().m_skill.updateWindow();
            Tools.debugPrintln("学习技能成功");
        } else if (state == 0) {
            Tools.debugPrintln("学习技能失败");
        }
    }

    /**
     * 5202
     *
     * @param dis
     * @throws IOException
     */
    private void recvActiveCombatSkill(DataInputStream dis) throws IOException {
        Tools.debugPrintln("收到激活技能指令：5202");
        int state = dis.readByte();
        if (state == 1) {
            // 激活成功，保存快捷键设置
            int index = dis.readByte();
            String key = dis.readUTF();
            Tools.debugPrintln("recvActiveCombatSkill index=" + index + ";key="
                    + key);
            DWGameManager.getInstance().m_role.recvSetShortcut(key, index);

            if (UIWindows.getMain() != null)
                UIWindows.getMain().updateSkillSet();

            Tools.debugPrintln("激活技能成功");
        } else if (state == 0) {
            Tools.debugPrintln("激活技能失败");
        }
    }

    /**
     * 收到施法中断指令：5204
     *
     * @param dis
     * @throws IOException
     */
    private void recvCastSkill(DataInputStream dis) throws IOException {
        Tools.debugPrintln("收到施法中断指令：5204");
        int state = dis.readByte();
        Tools.debugPrintln("施法状态 : " + state);
        if (state == 0) {
            return;
        }
        Role myRole = DWGameManager.getInstance().m_role;
        // 中断施法
        myRole.stay(myRole.m_direct);// 恢复正常状态

        // 中断技能时，冷却时间至0
        if (myRole.m_curCombatSkill != null) {
            ((RoleCombatSkill) myRole.m_curCombatSkill).m_lastUsedTime = 0;
            myRole.m_curCombatSkill.deactive();
            myRole.m_curCombatSkill = null;
        }

        myRole.m_isCasting = false;
        myRole.stopCasting();
        myRole.stopCastingDescription();
        // 服务器中断施法，客户端设置自动攻击和战斗状态为不可用
        myRole.clearAutoAttack();

    }

    /**
     * 收到吟唱转发指令：5206
     *
     * @param dis
     * @throws IOException
     */
    private void recvSingForward(DataInputStream dis) throws IOException {
        Tools.debugPrintln("收到吟唱转发指令：5206");
        int size = dis.readByte();
        for (int i = 0; i < size; i++) {
            int casterType = (int) dis.readByte();
            long casterID = dis.readLong();
            int singTime = dis.readByte();
            int singActionId = dis.readByte();
            int singEffectId = dis.readByte();
            // The last byte of each entry is read and dropped so the next entry starts in the
            // right place.
            dis.readByte();

            GameActor actor = getGameActorByID(casterType, casterID);
            // This is checked before the null test, so the player's own chant is never replayed
            // from the forwarded copy.
            if (actor == m_controlledActor) { // 自定义角色的施法已处理
                continue;
            }

            if (actor == null) {
                continue;
            }
            // 播放吟唱特效和动作
            if (singEffectId != -1) {
                // The effect length is singTime * 1000 divided by the scene's frame interval. For
                // example, a singTime of 2 and an interval of 50 give 40.
                addEffect(singEffectId, (int) actor.m_posX, (int) actor.m_posY,
                        (int) actor.m_posX, (int) actor.m_posY, singTime * 1000
                                / m_sceneHandler.getFrameInterval(), GameEffect
                                .checkFlipX(actor));
            }
            if (singActionId != -1) {
                actor.setAction(singActionId * 4, 0, 0, true, true);
            }

        }
    }

    /**
     * 收到吟唱中断指令：5208
     *
     * @param dis
     * @throws IOException
     */
    public void recvSingInterrupt(DataInputStream dis) throws IOException {
        Tools.debugPrintln("收到吟唱中断指令：5208");
        // 获取actor
        int type = (int) dis.readByte();
        long id = dis.readLong();
        GameActor actor = getGameActorByID(type, id);
        if (actor == null) {
            return;
        }

        // For the player, casting and the current skill are both stopped. For other actors, only
        // their pose and casting effect are reset.
        if (actor == m_controlledActor) {
            // 中断施法
            m_controlledActor.stopCasting();
            m_controlledActor.stopCastingDescription();
            if (m_controlledActor.m_curCombatSkill != null) {
                m_controlledActor.m_curCombatSkill.deactive();
                m_controlledActor.m_curCombatSkill = null;
            }
            m_controlledActor.stay(m_controlledActor.m_direct);// 恢复正常状态
        } else {
            // 恢复正常状态
            actor.stay(actor.m_direct);
            if (actor.m_castSrcEffect != null) {// 中断施法特效
                actor.m_castSrcEffect.deactivate();
                actor.m_castSrcEffect = null;
            }
        }
       
    }

    /**
     * 收到施法转发指令：5205
     *
     * @param dis
     * @throws IOException
     */
    private void recvCastSkillForward(DataInputStream dis) throws IOException {
        Tools.debugPrintln("收到施法转发指令：5205");
        int size = dis.readByte();
        for (int i = 0; i < size; i++) {
            int casterType = (int) dis.readByte();
            long casterID = dis.readLong();
            // The caster is looked up before its fields are read, but nothing is skipped when it
            // is null. Every field below must still be consumed to keep the stream aligned for the
            // next caster.
            GameActor actor = getGameActorByID(casterType, casterID);

            RoleCombatSkill skillSet = new RoleCombatSkill();

            skillSet.m_type = dis.readByte();// 技能类型
            skillSet.m_targetType = (int) dis.readByte();// 目标类型
            skillSet.m_castingTime = dis.readByte();
            skillSet.m_castSrcActionId = dis.readByte();
            skillSet.m_castSrcEffectId = dis.readByte();
            skillSet.m_castSrcSoundId = dis.readByte();
            skillSet.m_castTgtEffectId = dis.readByte();
            skillSet.m_castTgtSoundId = dis.readByte();
            skillSet.m_castProcEffectId = dis.readByte();
            skillSet.m_castProcSoundId = dis.readByte();
            // 前后坐标
            skillSet.m_procStartX = dis.readShort();
            skillSet.m_procStartY = dis.readShort();
            skillSet.m_procEndX = dis.readShort();
            skillSet.m_procEndY = dis.readShort();

            skillSet.m_castSpecEffectId = dis.readByte();
            skillSet.m_castSpecSoundId = dis.readByte();
            int tgtSize = dis.readByte();
            SkillResult[] tgtResult = new SkillResult[tgtSize];
            for (int m = 0; m < tgtSize; m++) {
                tgtResult[m] = new SkillResult();
                tgtResult[m].m_tgtType = (int) dis.readByte();
                tgtResult[m].m_tgtId = dis.readLong();
                tgtResult[m].m_tgtValue = dis.readInt();
                tgtResult[m].m_tgtResult = dis.readByte();
                tgtResult[m].m_tgtCurHp = dis.readInt();

            }

            // Any exception while applying one caster's result is logged here and the loop moves
            // on. All of that caster's bytes, including its target list, have already been read,
            // so the next entry still starts at the right place in the stream.
            try {
                if (actor == m_controlledActor) { // 自定义角色的施法已处理
                    Tools.debugPrintln(actor.m_name + " 正在施法技能！！");
                    // For the player's own caster, types 0 and 3 only attach results and positions
                    // to the skill it is already casting. Type 2 also ends its own chant and moves
                    // that skill to step 1. No new skill object is installed here.
                    if (skillSet.m_type == 0
                            || skillSet.m_type == 3) {
                        m_controlledActor.m_curCombatSkill
                                .setSkillResult(tgtResult);

                        // 设置前后坐标
                        m_controlledActor.m_curCombatSkill.setProcEffectPosition(
                                skillSet.m_procStartX, skillSet.m_procStartY,
                                skillSet.m_procEndX, skillSet.m_procEndY);

                    } else if (skillSet.m_type == 2) {
                        // 中断自己的咏唱进程
                        if (m_controlledActor.m_isCasting) {
                            m_controlledActor.m_isCasting = false;
                            m_controlledActor.stopCasting();
                            m_controlledActor.stopCastingDescription();
                        }

                        actor.m_curCombatSkill.setSkillResult(tgtResult);

                        // 设置前后坐标
                        actor.m_curCombatSkill.setProcEffectPosition(
                                skillSet.m_procStartX, skillSet.m_procStartY,
                                skillSet.m_procEndX, skillSet.m_procEndY);
                        // 激活
                        actor.m_curCombatSkill.setToStep(1);
                    }
                } else if (actor != null) {
                    // For other casters, any skill still running is deactivated before the
                    // forwarded one replaces it. The forwarded skill starts at once with
                    // active(1).
                    if (actor.m_curCombatSkill != null) {
                        actor.m_curCombatSkill.deactive();
                        actor.m_curCombatSkill = null;

                    }
                    skillSet.setCaster(actor);
                    skillSet.setSkillResult(tgtResult);
                    actor.m_curCombatSkill = skillSet;
                    // 立即激活转发来的技能
                    actor.m_curCombatSkill.active(1);

                    // The first result entry decides the facing and target. If that actor is not
                    // in the scene, the caster targets itself. With no results, no target is set
                    // at all.
                    if (tgtResult.length > 0) {
                        GameActor target = getGameActorByID(tgtResult[0].m_tgtType, tgtResult[0].m_tgtId);
                        if (target != null) {
                            actor.changeDirectToTarget(target);// 调整施法方向
                            skillSet.setTarget(target);
                        } else {
                            skillSet.setTarget(actor);
                        }
                    }
                }
            } catch (Exception e) {
                Tools.debug(e);
            }
        }
    }

    /**
     * buffer更新指令 5209
     *
     * @param dis
     * @throws IOException
     */
    private void recvBufferUpdate(DataInputStream dis) throws IOException {
        int type = (int) dis.readByte();
        long id = dis.readLong();
        Tools.debugPrintln("更新buffer：5209-- actor id :" + id);
        GameActor actor = getGameActorByID(type, id);
        if (actor == null) {
            return;
        }

        // The entry layout depends on aord. Removals carry only the id, while additions also carry
        // a short icon id and an int duration. Each branch must read exactly its own fields.
        int num = dis.readByte();
        for (int i = 0; i < num; i++) {
            byte aord = dis.readByte();// = 0,删除buffer,!= 0增加buffer
            byte bufType = dis.readByte();// 0为buffer，1为debuffer
            long bufId = dis.readLong();
            if (aord == 0) {
                if (bufType == 0) {
                    actor.removeBuf(bufId);
                } else {
                    actor.removeDeBuf(bufId);
                }
                Tools.debugPrintln("删除buffer：" + bufType + " : " + bufId);
                continue;
            } else {
                short iconId = dis.readShort();
                int duration = dis.readInt();
                if (bufType == 0) {
                    actor.addBuf(bufId, iconId, duration);
                } else {
                    actor.addDebuf(bufId, iconId, duration);
                }
                Tools.debugPrintln("添加buffer：" + bufType + " : " + bufId
                        + ", 持续时间：" + duration);
            }

        }
        // The buff bar is refreshed only for the player's own actor or its current target. Changes
        // on other actors update only the actor.
        if (id == m_controlledActor.m_gameId) {
            if (UIWindows.getMain() != null)
                UIWindows.getMain().updateMyBuff();
        } else if (m_controlledActor.m_targetActor != null
                && m_controlledActor.m_targetActor.m_gameId == id) {
            if (UIWindows.getMain() != null)
                UIWindows.getMain().updateTargetBuff();
        }

    }

    /**
     * 5211 -- 接收是否激活绝技 后 修改状态 和 效果
     *
     * @param dis
     * @throws IOException
     */
    private void recvSpecialSkillActive(DataInputStream dis) throws IOException {
        Tools.debugPrintln("怒气已满，激活绝技！ 接收到指令：5211");
        boolean active;
        // Any non-zero byte means active.
        active = dis.readByte() == 0 ? false : true;
        if (active) {
            // 怒气已满，激活绝技
            if (UIWindows.getMain() != null)
                UIWindows.getMain().bigSkill(Integer.MAX_VALUE);
        } else {
            if (UIWindows.getMain() != null) {
                // 重置绝技图标
                UIWindows.getMain().resetDazhao();
            }

        }
    }

    public GameActor removeGameActorById(int type, long id) {
        GameActor actor = null;
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 7:
            case 8:
                // Types 0–3, 7 and 8 are removed from the scene. Types 4–6 are NPCs that are only
                // deactivated and stay in m_dynamicActors.
                actor = removeGameActorByID(id);
                break;
            case 4:
            case 5:
            case 6:
                actor = deactivateNPCByID(id);
                break;
            default:
                actor = null;
                break;
        }

        // With an unknown type, actor is null. If there is also no target, this still runs
        // setTargetActor(null), which clears auto attack and the target lists.
        if (m_controlledActor != null && actor == m_controlledActor.m_targetActor) { // 如果移除的GameActor是目标，置目标null
            setTargetActor(null);
        }

        return actor;
    }
    
    /**
     * Returns null when the id is missing or the actor is not an Npc. Only Npcs are deactivated.
     */
    public Npc deactivateNPCByID(long id) {
        GameActor actor = m_dynamicActors.get(id);
        if (actor != null && actor instanceof Npc) {
            actor.deactivate();
            actor = (Npc) actor;
        } else {
            actor = null;
        }

        return (Npc) actor;
    }

    public Npc getNPCByID(long id) {
        GameActor actor = m_dynamicActors.get(id);
        if (actor != null && actor instanceof Npc) {
            actor = (Npc) actor;
        } else {
            actor = null;
        }

        return (Npc) actor;
    }

    public void setTargetActor(GameActor actor) {
        m_controlledActor.m_targetActor = actor;

        // Any target change, including to the same actor, stops auto attack.
        m_controlledActor.clearAutoAttack();

        if (UIWindows.getMain() != null) {
            UIWindows.getMain().updateTargetHead();
        }
        // The friend and enemy lists are cleared only when the target is removed.
        if (actor == null) {
            m_targetFriendList.clear();
            m_targetEnemyList.clear();
        }

    }

    /**
     * Compares only against the player's own role, not against actors in the scene.
     */
    public boolean containRole(long gameId) {
        return DWGameManager.getInstance().m_role.m_gameId == gameId;
    }

    /**
     * 清空所有列表
     */
    public void releaseSelect() {
        m_selectA.clear();
        m_selectB.clear();
        m_selectC.clear();
        m_selectD.clear();
        m_selectE.clear();
        m_selectF.clear();
    }

    /**
     * Collects every type 0–3 actor under the point, then picks one through getSelectActor.
     */
    public GameActor isClickNpc(PointF point) {
        // Iterates over an array copy of the draw list, so changes to m_drawList during the loop
        // do not affect this pass.
        Object[] actors = m_drawList.toArray();
        int drawsize = actors.length;
        for (int i = 0; i < drawsize; i++) {
            Actor actor = (Actor) actors[i];
            if (!(actor instanceof GameActor)) {
                continue;
            }
            GameActor ga = (GameActor) actor;
            if ((ga.m_type != 1
                    && ga.m_type != 3
                    && ga.m_type != 0
                    && ga.m_type != 2)) {
                continue;
            }
            // m_activeBox holds offsets from the actor's position. For example, a box of
            // {-20,-60,20,0} at (100,200) gives the rectangle from (80,140) to (120,200).
            int x1 = ga.m_activeBox[0] + ga.m_posX;
            int y1 = ga.m_activeBox[1] + ga.m_posY;
            int x2 = ga.m_activeBox[2] + ga.m_posX;
            int y2 = ga.m_activeBox[3] + ga.m_posY;
            boolean isIn = Tools.pointInRectangle(point.x, point.y, x1, y1,
                    x2, y2);
            if (isIn) {
                // Type 1 goes to B, 2 to D and 3 to A. Type 0 is cast to Role and split three
                // ways: another faction goes to C, the player itself to F, and the same faction to
                // E.
                switch (ga.m_type) {
                    case 1:
                        m_selectB.add(ga);
                        break;
                    case 2:
                        m_selectD.add(ga);
                        break;
                    case 3:
                        m_selectA.add(ga);
                        break;
                    case 0:
                        Role role = (Role) ga;
                        if (role.m_faction != m_controlledActor.m_faction) {
                            m_selectC.add(ga);
                        } else if (role.m_gameId == m_controlledActor.m_gameId) {
                            m_selectF.add(ga);
                        } else {
                            m_selectE.add(ga);
                        }
                        break;
                }
            }
        }
        return getSelectActor();
    }

    /**
     * 主人公范围内的选择目标
     * 要判断列表中的对象是否已经拥有了目标
     * 取优先级最高的列表中第一个不是当前目标的对象，若只有当前目标则保留当前目标
     * @return
     */
    public GameActor getSelectActor() {
        boolean isTargetActor = false;
        GameActor actor = null;
        boolean flag = false;
        if (m_controlledActor.m_targetActor == null) {
            flag = true;//选择目标为空
        }
        
      
        Tools.debugPrintln("是否已经有了目标="+flag);
        CopyOnWriteArrayList<GameActor> list = null;
        // 优先级为：怪，Npc,玩家
        if (m_selectA.size() > 0) {
            // 种子，人物
            list = m_selectA;
            Tools.debugPrintln("选择的目标数目A=" + list.size());
        } else if (m_selectB.size() > 0) {
            // Npc
            list = m_selectB;
            Tools.debugPrintln("选择的目标数目B=" + list.size());
        } else if (m_selectC.size() > 0) {
            // 玩家
            list = m_selectC;
            Tools.debugPrintln("选择的目标数目C=" + list.size());
        } else if (m_selectD.size() > 0) {
            // 怪
            list = m_selectD;
            Tools.debugPrintln("选择的目标数目D=" + list.size());
        } else if (m_selectE.size() > 0) {
            // 同阵营玩家
            list = m_selectE;
            Tools.debugPrintln("选择的目标数目E=" + list.size());
        } else if (m_selectF.size() > 0) {
            // 主人公
            list = m_selectF;
            Tools.debugPrintln("选择的目标数目F=" + list.size());
        }
        if (list != null) {
            for (GameActor object : list) {
                if (actor == null) {
                    if (flag) {
                        actor = object;
                    } else {
                        Tools.debugPrintln("列表="+object.m_gameId+";当前="+m_controlledActor.m_targetActor.m_gameId);
                        //判断该目标是否是当前目标的id
                        if(object.m_gameId!=m_controlledActor.m_targetActor.m_gameId){
                            actor = object;
                        }else{
                            isTargetActor = true;
                        }
                    }

                } else {
                    break;
                }
            }
        } else {
            Tools.debugPrintln("选择的目标时空的》》》》》》》》》》》");
        }
        if (!flag&&actor==null) {
            if(isTargetActor){
                actor=m_controlledActor.m_targetActor;//只点到当前目标，保留当前目标
            }
        }
        // The lists are always emptied, so the next click starts from nothing. Returns null when
        // the click hit no selectable actor.
        releaseSelect();
        return actor;
    }

    
}
