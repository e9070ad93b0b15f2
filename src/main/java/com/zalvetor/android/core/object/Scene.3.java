package com.zalvetor.android.core.object;
import android.graphics.Point;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.resource.DWSerializable;
import com.zalvetor.android.core.resource.ResHead;
import com.zalvetor.android.core.resource.ResourceManager;
import com.zalvetor.android.game.GameActor;
import com.zalvetor.android.game.GameEffect;
import com.zalvetor.android.game.Npc;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Scene extends DWSerializable {
    public Role m_controlledActor;
    byte status;

    /**
     * CopyOnWriteArrayList lets the list be iterated while effects are added or replaced. Each add
     * or set copies the backing array, and the cap of 50 keeps that array small.
     */
    public CopyOnWriteArrayList<GameEffect> m_effects = new CopyOnWriteArrayList<GameEffect>();

    public GameEffect addEffect(int id, int srcx, int srcy, int destx, int desty,
                                boolean flipX) {

        GameEffect effect;

        // A negative id means no effect. Callers then get null and must check for it.
        if (id < 0)

            return null;

        else if (m_effects.size() < 50) {

            // Each effect is a copy of the shared prototype GameEffect.s_effect, so the prototype
            // itself is never placed in the list.
            effect = (GameEffect) GameEffect.s_effect.clone();

            effect.init(this, srcx, srcy, destx, desty, id, true, -1, flipX);
            m_effects.add(effect);
        }

        else {

            // At 50 effects the list stops growing, and a new effect overwrites the slot chosen by
            // getEarliestEffect.
            int index = getEarliestEffect();

            effect = (GameEffect) GameEffect.s_effect.clone();

            effect.init(this, srcx, srcy, destx, desty, id, true, -1, flipX);

            m_effects.set(index, effect);
        }
        return effect;
    }

    public GameEffect addEffect(int id, int srcx, int srcy, int destx, int desty,
                                int duration, boolean flipX) {

        GameEffect effect;

        if (id < 0)

            return null;

        else if (m_effects.size() < 50) {

            effect = (GameEffect) GameEffect.s_effect.clone();

            effect.init(this, srcx, srcy, destx, desty, id, true, duration,
                    flipX);

            m_effects.add(effect);
        }

        else {

            // Same cap as the other overload: at 50 effects a slot is reused instead of appended.
            int index = getEarliestEffect();

            effect = (GameEffect) GameEffect.s_effect.clone();

            effect.init(this, srcx, srcy, destx, desty, id, true, duration,
                    flipX);

            m_effects.set(index, effect);
        }
        return effect;
    }

    /**
     * Picks the slot to reuse. The first disabled effect wins at once; otherwise the one with the
     * fewest frames left is chosen. With frames left 4, 9, 2 and all enabled, it returns 2. It
     * returns -1 for an empty list.
     */
    public int getEarliestEffect() {
        int index = -1;
        int left = Integer.MAX_VALUE;

        for (int i = 0; i < m_effects.size(); i++) {
            GameEffect effect = m_effects.get(i);

            // 选择可以重置的效果
            if (effect.m_enabled == false)
                return i;

            if (effect.getFrameLeft() < left) {
                left = effect.getFrameLeft();
                index = i;
            }
        }

        return index;
    }

    public GameActor getGameActorByID(int type, long id) {
        GameActor ret = null;
        // Type 0 is looked up among roles. Every other type, including 7 and 8, is looked up among
        // NPCs.
        switch (type) {
            case 0:
                ret = getRoleByID(id);
                break;
            default:
                ret = getNPCByID(id);
                break;
        }
        return ret;
    }

    /**
     * Reads count actor records and builds or refreshes each one. Fields come in a fixed order.
     * Role records (type 0) also carry two anger bytes after mpMax, and after the action id they
     * carry family, VIP level, title colour, title and one flag byte.
     */
    private void recvAddActor2(DataInputStream dis) throws IOException {

        short count = dis.readShort();

        Map<Long, GameActor> actors = new HashMap<Long, GameActor>();

        for (int i = 0; i < count; i++) {
            // A failure on one record is logged and the loop goes on to the next record.
            try {
                long gameID = dis.readLong();
                byte type = dis.readByte();
                byte faction = dis.readByte();
                byte flag = dis.readByte();
                byte vocation = dis.readByte();
                byte sex = dis.readByte();
                String name = dis.readUTF();
                short level = dis.readShort();
                byte status = dis.readByte();
                int action = dis.readInt();
                short attacked_range = dis.readShort();
                int hp = dis.readInt();
                int hpMax = dis.readInt();
                int mp = dis.readInt();
                int mpMax = dis.readInt();
                byte anger = 0;
                byte angerMax = 0;
                if (type == 0) {
                    anger = dis.readByte();
                    angerMax = dis.readByte();
                }
                byte resCount = dis.readByte();
                String[] urls = new String[resCount];
                for (int j = 0; j < resCount; j++) {
                    String temp = dis.readUTF();
                    // An empty string marks an unused slot. It is stored as null so that
                    // getFigureName and the null checks below treat the slot as absent.
                    if (temp.length() == 0) {
                        temp = null;
                    }
                    urls[j] = temp;
                }
                int speed = (int) dis.readShort();
                short posX = dis.readShort();
                short posY = dis.readShort();
                short actionId = dis.readShort();
                byte vip_lv = 0;
                String family = null;
                byte appellation_color = 0;
                String appellation = null;
                if (type == 0) {
                    family = dis.readUTF();
                    vip_lv = dis.readByte();
                    appellation_color = dis.readByte();
                    appellation = dis.readUTF();
                    // attack_flag is read only to consume its byte. Dropping the read would shift
                    // every later field of this record and of the records after it.
                    byte attack_flag = dis.readByte();
                }
                if (type == 0) {
                    // An existing role with this id is updated in place. A new one is created only
                    // when none is found.
                    Role role = getRoleByID(gameID);
                    if (role == null) {
                        role = new Role();
                        role.m_type = type;
                        role.m_gameId = gameID;
                    }

                    role.m_faction = faction;
                    role.m_actor_flag = flag;

                    role.m_vip_lv = vip_lv;
                    role.m_family_name = family;
                    role.m_vocation = vocation;
                    role.m_sex = sex;
                    role.m_name = name;
                    role.m_lv = level;
                    role.m_status = status;
                    role.m_action = action;
                    role.m_underAttack_range = attacked_range;
                    role.m_hp = hp;
                    role.m_hpMax = hpMax;
                    role.m_mp = mp;
                    role.m_mpMax = mpMax;
                    role.m_anger = anger;
                    role.m_angerMax = angerMax;
                    role.m_appellation_color = appellation_color;
                    role.m_appellation = appellation;

                    // Both arrays are replaced with new ones, so every slot starts null here and
                    // each non-null name is loaded afresh. The null checks below do not fire on
                    // this path.
                    role.m_anims = new Animation[resCount];
                    role.m_refsResHead = new ResHead[resCount];
                    // Speed travels in tenths: a value of 35 becomes a velocity of 3.5.
                    role.m_velocity = (float) speed / 10.0f;

                    {
                        if (role.m_refsResHead == null)
                            role.m_refsResHead = new ResHead[resCount];
                        if (role.m_anims == null)
                            role.m_anims = new Animation[resCount];

                        // Slot 3 holds the base figure, slot 0 the mount, and slots 5 and 6
                        // optional effects. A record with fewer than four slots throws when slot 3
                        // is read and is skipped by the catch.
                        for (int j = 0; j < resCount; j++) {
                            ResHead temp;
                            String resName = role.getFigureName(j, urls[j]);
                            if (resName == null) {
                                role.m_refsResHead[j] = null;
                                role.m_anims[j] = null;
                                continue;
                            }
                            StringBuffer str = new StringBuffer();
                            str.append("/anim/" + resName + ".anim");
                            temp = new ResHead(2,
                                    str.toString(), 1);

                            role.m_refsResHead[j] = temp;
                            if (role.m_anims[j] == null
                                    || !role.m_anims[j].m_resHead
                                    .equals(role.m_refsResHead[j])) {

                                role.m_anims[j] = (Animation) ResourceManager
                                        .getInstance()
                                        .loadResource(
                                                DWGameManager.getInstance().m_resourceDynamic,
                                                role.m_refsResHead[j]);

                            }
                        }
                    }
                    // 基础人物形象
                    role.m_anim = role.m_anims[3];
                    // 坐骑
                    if (role.m_refsResHead[0] == null) {
                        role.m_isride = false;
                        role.m_ride = null;
                    } else {
                        role.m_isride = true;
                        // The previous mount actor is disposed before a new one is built from slot
                        // 0.
                        if (role.m_ride != null) {
                            role.m_ride.dispose();
                            role.m_ride = null;
                        }
                        role.m_ride = new Actor(
                                role.m_anims[0]);
                    }
                    // Slots 5 and 6 are optional. When the record has fewer slots, the existing
                    // effect actors are left as they are.
                    if (role.m_refsResHead.length > 5) {
                        if (role.m_refsResHead[5] == null) {
                            role.m_effect1 = null;
                        } else {
                            if (role.m_effect1 != null) {
                                role.m_effect1.dispose();
                                role.m_effect1 = null;
                            }
                            role.m_effect1 = new Actor(
                                    role.m_anims[5]);
                        }
                    }

                    if (role.m_refsResHead.length > 6) {
                        if (role.m_refsResHead[6] == null) {
                            role.m_effect2 = null;
                        } else {
                            if (role.m_effect2 != null) {
                                role.m_effect2.dispose();
                                role.m_effect2 = null;
                            }
                            role.m_effect2 = new Actor(
                                    role.m_anims[6]);
                        }
                    }

                    // Queued flex points are cleared before the position from this record is set.
                    role.clearFlex();

                    role.m_posX = posX;
                    role.m_posY = posY;

                    // Status 32 shows action 20 held on its last frame. Any other status stands in
                    // the current direction.
                    if (role.m_status == 32) {
                        role.setAction(20, 0, 0, false, true);
                        role.setFrame(role.m_anim.m_actions[20].length - 1);
                    } else {
                        role.stay(role.m_direct);
                    }
                    role.activate();

                    actors.put(role.m_gameId, role);

                } else if (type != 7 && type != 8) {

                    Npc npc = getNPCByID(gameID);

                    // The NPC model is loaded from "/ac/" + first url + ".ac" as resource type 6,
                    // so urls[0] names the model.
                    ResHead head = new ResHead();
                    head.m_type = 6;
                    head.m_url = new StringBuffer("/ac/").append(urls[0])
                            .append(".ac").toString();
                    head.m_version = 1;

                    Npc model = (Npc) ResourceManager
                            .getInstance()
                            .loadResource(
                                    DWGameManager.getInstance().m_resourceDynamic,
                                    head);

                    // A new NPC is cloned from the model and then given its own type and id.
                    // Without a model it is logged and left out of the batch. An existing NPC
                    // copies the model's data instead.
                    if (npc == null) {
                        if (model != null) {
                            npc = (Npc) model.clone();
                            npc.m_type = type;
                            npc.m_gameId = gameID;
                        } else {
                            Tools.debugPrintln("场景文件中缺失NPC数据： NPC url = "
                                    + head.m_url);
                            continue;
                        }
                    } else {
                        npc.copy(model);
                    }

                    npc.m_faction = faction;
                    npc.m_actor_flag = flag;
                    npc.m_name = name;
                    npc.m_lv = level;
                    npc.m_status = status;
                    npc.m_action = action;
                    npc.m_underAttack_range = attacked_range;
                    npc.m_hp = hp;
                    npc.m_hpMax = hpMax;
                    npc.m_mp = mp;
                    npc.m_mpMax = mpMax;

                    npc.m_anim = npc.m_anims[0];

                    npc.clearFlex();

                    npc.m_posX = posX;
                    npc.m_posY = posY;
                    npc.m_velocity = (float) speed / 10.0f;

                    // Status 11 shows action 8 held on its last frame. Otherwise the action id
                    // from the record is used.
                    if (npc.m_status == 11) {
                        npc.setAction(8, 0, 0, false, true);
                        npc.setFrame(npc.m_anim.m_actions[8].length - 1);
                    } else {
                        npc.setAction(actionId, true);
                    }
                    npc.activate();

                    actors.put(npc.m_gameId, npc);
                } else {
                    // Types 7 and 8 use no model file. They are built with fixed collision and
                    // activation boxes and one animation per url.
                    Npc npc = getNPCByID(gameID);
                    if (npc == null) {
                        npc = new Npc();
                        npc.m_type = type;
                        npc.m_gameId = gameID;
                    }

                    // 模型碰撞盒子
                    npc.m_collideBox[0] = -30;
                    npc.m_collideBox[1] = -13;
                    npc.m_collideBox[2] = 30;
                    npc.m_collideBox[3] = 13;

                    // 模型激活盒子
                    npc.m_activeBox[0] = -30;
                    npc.m_activeBox[1] = -90;
                    npc.m_activeBox[2] = 30;
                    npc.m_activeBox[3] = 10;

                    npc.m_faction = faction;
                    npc.m_actor_flag = flag;
                    npc.m_name = name;
                    npc.m_lv = level;
                    npc.m_status = status;
                    npc.m_action = action;
                    npc.m_underAttack_range = attacked_range;
                    npc.m_hp = hp;
                    npc.m_hpMax = hpMax;
                    npc.m_mp = mp;
                    npc.m_mpMax = mpMax;
                    ResHead head = null;
                    npc.m_anims = new Animation[urls.length];
                    npc.m_refsResHead = new ResHead[urls.length];
                    for (int j = 0; j < urls.length; j++) {
                        head = new ResHead();
                        head.m_type = 2;
                        head.m_url = new StringBuffer().append("/anim/")
                                .append(urls[j]).append(".anim").toString();
                        head.m_version = 1;
                        npc.m_refsResHead[j] = head;
                        npc.m_anims[j] = (Animation) ResourceManager
                                .getInstance()
                                .loadResource(
                                        DWGameManager.getInstance().m_resourceDynamic,
                                        npc.m_refsResHead[j]);
                    }

                    npc.m_anim = npc.m_anims[0];

                    npc.clearFlex();

                    npc.m_posX = posX;
                    npc.m_posY = posY;
                    npc.m_velocity = (float) speed / 10.0f;

                    npc.setAction(actionId, true);
                    npc.activate();

                    actors.put(npc.m_gameId, npc);
                }
            } catch (Exception e) {
                Tools.debug(e);
            }
        }

        // All parsed actors are added in one call after the loop. A record skipped by continue or
        // by an exception is simply absent from the batch.
        addDynamicActors(actors);
    }

    /**
     * Positions are queued with addFlex rather than set directly.
     */
    private void recvUpdateActorPosition2(DataInputStream dis)
            throws IOException {
        short count = dis.readShort();

        Map<Long, GameActor> actors = new Hashtable<Long, GameActor>();

        ArrayList<GameActor> missActors = new ArrayList<GameActor>();
        for (int i = 0; i < count; i++) {
            try {
                long id = dis.readLong();
                byte type = dis.readByte();
                short x = dis.readShort();
                short y = dis.readShort();

                GameActor actor = getGameActorByID(type, id);
                // An unknown id gets a placeholder holding only type and id. It still receives the
                // position and is added to the scene. It is also listed in missActors so that its
                // full data can be requested.
                if (actor == null) {
                    switch (type) {
                        case 0:
                            actor = new Role();
                            break;
                        default:
                            actor = new Npc();
                            break;
                    }

                    if (actor != null) {
                        actor.m_type = type;
                        actor.m_gameId = id;

                        missActors.add(actor);
                    }
                }

                actor.activate();
                actor.addFlex(new Point(x, y));

                actors.put(actor.m_gameId, actor);
            } catch (Exception e) {
                Tools.debug(e);
            }
        }

        // One request covers all unknown actors of this message, and it is sent only when there
        // was at least one.
        if (missActors.size() > 0) {
            DWGameManager.getInstance().getSendMessage()
                    .sendSceneUpdateDeficiency(missActors);
        }

        addDynamicActors(actors);
    }

    private void recvUpdateActorData2(DataInputStream dis) throws IOException {
        short count = dis.readShort();

        for (int i = 0; i < count; i++) {
            try {
                long id = dis.readLong();
                byte type = dis.readByte();
                int hp = dis.readInt();
                int hpMax = dis.readInt();
                int mp = dis.readInt();
                int mpMax = dis.readInt();
                byte anger = 0;
                byte angerMax = 0;
                GameActor actor = getGameActorByID(type, id);
                // The anger bytes are read for every type-0 record, even when no actor matches the
                // id, so the stream stays in step for the next record.
                if (type == 0) {
                    anger = dis.readByte();
                    angerMax = dis.readByte();
                }
                if (actor != null) {
                    actor.m_hp = hp;
                    actor.m_hpMax = hpMax;
                    actor.m_mp = mp;
                    actor.m_mpMax = mpMax;
                    if (type == 0) {
                        ((Role) actor).m_anger = anger;
                        ((Role) actor).m_angerMax = angerMax;
                    }
                    // Attributes 0 and 1 receive the new maximum HP and MP.
                    actor.setAttr(0, actor.m_hpMax);
                    actor.setAttr(1, actor.m_mpMax);
                    // Only the matching head panel is refreshed: the player's own, or the current
                    // target's.
                    if (actor == m_controlledActor) {
                        UIWindows.getMain().updateMyHead();
                    } else if (m_controlledActor.m_targetActor != null
                            && actor == m_controlledActor.m_targetActor) {
                        UIWindows.getMain().updateTargetHead();
                    }
                }
            } catch (Exception e) {
                Tools.debug(e);
            }
        }

    }

    /**
     * Unlike the add handler, an unknown role is skipped after all its fields are read, and the
     * existing figure arrays are kept.
     */
    private void recvUpdateActorFigure2(DataInputStream dis) throws IOException {
        short count = dis.readShort();

        for (int i = 0; i < count; i++) {
            try {
                long id = dis.readLong();
                byte type = dis.readByte();
                byte resCount = dis.readByte();
                String[] urls = new String[resCount];
                for (int j = 0; j < resCount; j++) {
                    String temp = dis.readUTF();
                    if (temp.length() == 0) {
                        temp = null;
                    }
                    urls[j] = temp;
                }
                int speed = (int) dis.readShort();
                byte vip = 0;
                String appellation = null;
                String family = null;
                byte appellation_color = 0;
                if (type == 0) {
                    family = dis.readUTF();
                    vip = dis.readByte();
                    appellation_color = dis.readByte();
                    appellation = dis.readUTF();
                    // attack_flag is read only to consume its byte, so the next record starts at
                    // the right place.
                    byte attack_flag = dis.readByte();
                }

                if (type == 0) {
                    Role role = getRoleByID(id);
                    if (role == null) {
                        Tools.debugPrintln("更新角色形象失败 ,无法找到该角色--id:" + id);
                        continue;
                    }

                    role.m_appellation_color = appellation_color;
                    role.m_appellation = appellation;

                    role.m_vip_lv = vip;
                    role.m_family_name = family;

                    {
                        if (role.m_refsResHead == null)
                            role.m_refsResHead = new ResHead[resCount];
                        if (role.m_anims == null)
                            role.m_anims = new Animation[resCount];

                        for (int j = 0; j < resCount; j++) {
                            ResHead temp;
                            String resName = role.getFigureName(j, urls[j]);
                            if (resName == null) {
                                role.m_refsResHead[j] = null;
                                role.m_anims[j] = null;
                                continue;
                            }
                            StringBuffer str = new StringBuffer();
                            str.append("/anim/" + resName + ".anim");
                            temp = new ResHead(2,
                                    str.toString(), 1);

                            role.m_refsResHead[j] = temp;
                            // Existing arrays are reused here, so a slot whose new ResHead equals
                            // the current one keeps its loaded animation instead of reloading it.
                            if (role.m_anims[j] == null
                                    || !role.m_anims[j].m_resHead
                                    .equals(role.m_refsResHead[j])) {
                                role.m_anims[j] = (Animation) ResourceManager
                                        .getInstance()
                                        .loadResource(
                                                DWGameManager.getInstance().m_resourceDynamic,
                                                role.m_refsResHead[j]);

                            }
                        }
                    }
                    // 基础人物形象
                    role.m_anim = role.m_anims[3];
                    // 坐骑
                    if (role.m_refsResHead[0] == null) {
                        role.m_isride = false;
                        role.m_ride = null;
                    } else {
                        role.m_isride = true;
                        if (role.m_ride != null) {
                            role.m_ride.dispose();
                            role.m_ride = null;
                        }
                        role.m_ride = new Actor(
                                role.m_anims[0]);
                    }
                    if (role.m_refsResHead.length > 5) {
                        if (role.m_refsResHead[5] == null) {
                            role.m_effect1 = null;
                        } else {
                            if (role.m_effect1 != null) {
                                role.m_effect1.dispose();
                                role.m_effect1 = null;
                            }
                            role.m_effect1 = new Actor(
                                    role.m_anims[5]);
                        }
                    }

                    if (role.m_refsResHead.length > 6) {
                        if (role.m_refsResHead[6] == null) {
                            role.m_effect2 = null;
                        } else {
                            if (role.m_effect2 != null) {
                                role.m_effect2.dispose();
                                role.m_effect2 = null;
                            }
                            role.m_effect2 = new Actor(
                                    role.m_anims[6]);
                        }
                    }

                    // Attribute 6 keeps the raw speed in tenths, while velocity holds the scaled
                    // value.
                    role.setAttr(6, speed);
                    role.m_velocity = (float) speed / 10.0f;
                    if (role.m_status == 32) {
                        role.setAction(20, 0, 0, false, true);
                        role.setFrame(role.m_anim.m_actions[20].length - 1);
                    } else {
                        role.stay(role.m_direct);
                    }
                } else {
                    // For NPCs only the speed is applied. The urls read above are not used.
                    Npc npc = getNPCByID(id);
                    if (npc == null) {
                        Tools.debugPrintln("更新NPC形象失败 ,无法找到该NPC--id:" + id + "  name:");
                        continue;
                    }

                    npc.setAttr(6, speed);
                    npc.m_velocity = (float) speed / 10.0f;
                }
            } catch (Exception e) {
                Tools.debug(e);
            }
        }
    }

    /**
     * Each record is an id followed by a type. Removal goes through removeGameActorById, and a
     * miss is ignored.
     */
    public void recvRemoveActor(DataInputStream dis) throws IOException {
        short count = dis.readShort();

        for (int i = 0; i < count; i++) {
            try {
                long id = dis.readLong();
                byte type = dis.readByte();
                GameActor actor = removeGameActorById(type, id);
                if (actor != null) {
                    Tools.debugPrintln("同屏删除actor:" + actor.toString());
                }
            } catch (Exception e) {
                Tools.debug(e);
            }
        }

    }

    private void recvScenePostionRevise(DataInputStream dis) throws IOException {
        Tools.debugPrintln("更正坐标733指令!");
        // This message sends the type byte before the id, the reverse of the per-actor records in
        // the other handlers.
        int type = (int) dis.readByte();
        long id = dis.readLong();
        int x = dis.readShort();
        int y = (int) dis.readShort();
        GameActor actor = getGameActorByID(type, id);
        if (actor != null) {
            // The position is set directly, with no flex point queued, so the actor jumps to the
            // corrected spot.
            actor.m_posX = x;
            actor.m_posY = y;
            Tools.debugPrintln("更正[" + actor.m_name + "]坐标  x:" + x + "--y:"
                    + y);
        }
    }
}
