package com.zalvetor.android.core.object;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.core.resource.DWSerializable;
import com.zalvetor.android.core.resource.ResourceManager;
import com.zalvetor.android.game.GameActor;
import com.zalvetor.android.game.GameEffect;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.game.particle.ParticleConstants;
import com.zalvetor.android.game.skill.SkillResult;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.ui.window.UIHook;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.utils.BinHeapAStar;
import com.zalvetor.android.utils.Tools;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.concurrent.CopyOnWriteArrayList;

public class Scene extends DWSerializable {

    public byte m_actorLayers[];
    public int m_actorMovableLayer; //可移动的层
    //scene-background
    public Background m_bg;
    public boolean m_isRepaintOnce = false;
    public boolean m_isPainting = true; // 是否重绘场景
    //scene-camera
    public int m_cameraX, m_cameraY, m_cameraW, m_cameraH; //坐标和宽高
    // camera in the area
    public int m_cameraLimitX = 0, m_cameraLimitW = Integer.MAX_VALUE, m_cameraLimitY = 0, m_cameraLimitH = Integer.MAX_VALUE; //限制摄影机的区域
    // background
    public int m_bgWidth = Integer.MAX_VALUE;
    public int m_bgHeight = Integer.MAX_VALUE;

    //scene-actors
    public Role m_controlledActor;
    public Actor m_focusActor; //focused actor.
    public ArrayList<Actor> m_activeList = new ArrayList();
    public ArrayList<Actor> m_drawList = new ArrayList();

    //thumbnail
    public Bitmap m_img_thumbnail;
    public DWGraphics m_graphics_thumbnail;

    public Hashtable<Long, GameActor> m_dynamicActors = new Hashtable();


    public static Actor s_clickMove; //行走到某点时的特效
    public static Actor s_targetFrame; //选中目标时的头像框

    public static Actor m_upgradeAcotr;//升级效果

    public CopyOnWriteArrayList<SkillResult> m_skillResultShow_list = new CopyOnWriteArrayList<SkillResult>(); //技能带来的文字显示队列

    public ArrayList m_targetFriendList = new ArrayList();

    public ArrayList m_targetEnemyList = new ArrayList();

    /**
     * Input and drawing handler for this scene. Gestures other than a click are passed to the
     * controls manager; a click falls through to the world only when no control consumes it.
     */
    public class SceneHandler extends AbstractGameHandler {
        private long end;
        private long start;
        public Scene m_scene;

        @Override
        public boolean doClick(PointF point) {
            float x1 = point.x;
            float y1 = point.y;
            if (DWGameManager.getInstance().m_role.m_scene != null) {
                if (!DWControlsManager.getInstance().doClick(x1, y1)) {
                    UIHook.closeHook();
                    DWGameManager.getInstance().m_role.breakAutoAttack();//打断前一次自动攻击设置。

                    // Screen point plus camera offset gives world coordinates; everything below in
                    // this branch works in world space.
                    x1 = point.x + DWGameManager.getInstance().m_role.m_scene.m_cameraX;
                    y1 = point.y + DWGameManager.getInstance().m_role.m_scene.m_cameraY;

                    GameActor clickActor = isClickNpc(new PointF(x1, y1));
                    if (clickActor != null) {
                        setTargetActor(clickActor);
                        if (clickActor.m_gameId != DWGameManager.getInstance().m_role.m_gameId) {
                            // Squared-distance test with 8 * 8 * 100 = 6400, so the actor counts
                            // as near within 80 units. This avoids a square root.
                            if (Tools.distanceSquare(m_controlledActor.m_posX, m_controlledActor.m_posY, clickActor.m_posX, clickActor.m_posY) <= 8 * 8 * 100) {
                                switch (clickActor.m_type) {
                                    case 1:
                                    case 3:
                                        DWGameManager.getInstance().getSendMessage().sendNPCList(clickActor.m_gameId);
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                // A far actor of type 0, 1 or 3 makes the role walk to the clicked
                                // point rather than to the actor's own position.
                                if (clickActor.m_type == 1 || clickActor.m_type == 3 || clickActor.m_type == 0) {
                                    DWGameManager.getInstance().m_role.doPath(new PointF(x1, y1));//寻路到目标点后自动行走。
                                }
                            }
                        }
                    } else {
                        // An empty spot is checked with A* on the physics grid first, only to pick
                        // the marker action; the role itself is sent walking only when a path
                        // exists.
                        Background bg = m_scene.m_bg;
                        int start = BinHeapAStar.convertXYtoPoint(DWGameManager.getInstance().m_role.m_posX, DWGameManager.getInstance().m_role.m_posY, bg.m_tileW, bg.m_tileH, bg.m_columns);
                        int end = BinHeapAStar.convertXYtoPoint((int) x1, (int) y1, bg.m_tileW, bg.m_tileH, bg.m_columns);
                        int[] m_pathfinding_paths = BinHeapAStar.findPath(bg.getPhyData(), bg.m_columns, bg.m_rows, start, end);
                        // marker action 0: reachable target, 1: unreachable target
                        if (m_pathfinding_paths != null) {
                            s_clickMove.setAction(0, true);
                            s_clickMove.m_posX = (int) x1;
                            s_clickMove.m_posY = (int) y1;
                            s_clickMove.setEnabled(true);
                            DWGameManager.getInstance().m_role.doPath(new PointF(x1, y1));
                        } else {
                            s_clickMove.setAction(1, true);
                            s_clickMove.m_posX = (int) x1;
                            s_clickMove.m_posY = (int) y1;
                            s_clickMove.setEnabled(true);
                        }
                    }
                }
            }
            // A click always reports handled, even when no scene is loaded.
            return true;
        }

        @Override
        public boolean doScroll(PointF e1, PointF e2, float v1, float v2) {
            DWControlsManager.getInstance().doScroll(e1, e2, v1, v2);
            return true;
        }

        @Override
        public boolean doDoubleClick(PointF e) {
            DWControlsManager.getInstance().doDoubleClick(e);
            return false;
        }

        @Override
        public boolean doLongPress(PointF e) {
            DWControlsManager.getInstance().doLongPress(e);
            return false;
        }

        @Override
        public boolean doDrag(PointF e1, PointF e2, float v1, float v2) {
            DWControlsManager.getInstance().doDrag(e1, e2, v1, v2);
            return false;
        }

        @Override
        public boolean doDown(PointF e) {
            DWControlsManager.getInstance().doDown(e);
            return false;
        }

        @Override
        public boolean doLongScroll(PointF e1, PointF e2, float v1, float v2) {
            DWControlsManager.getInstance().doLongScroll(e1, e2, v1, v2);
            return false;
        }

        @Override
        public boolean doFling(PointF e1, PointF e2, float v1, float v2) {
            DWControlsManager.getInstance().doFling(e1, e2, v1, v2);
            return false;
        }

        @Override
        public void paint(DWGraphics g) {

            g.setClip(0.0F, 0.0F, DWGameManager.Screen_Width, DWGameManager.Screen_Height);

            int top = 0;
            // With no actor layers, all background layers are drawn and then actor layer 0 on top.
            if (m_actorLayers.length == 0) {
                if (m_bg != null) {
                    if (m_bg.m_isUseBuffer) {
                        m_bg.drawBuffer(g, 0, m_bg.m_layerCount - 1);
                    } else {
                        m_bg.draw(g, 0, m_bg.m_layerCount - 1);
                    }
                }

                drawActor(g, 0);
            } else {
                // Each entry is the last background layer drawn beneath that actor layer. For {2,
                // 5}: background 0..2, actors 0, background 3..5, actors 1. Background layers
                // above the last entry are not drawn.
                for (int i = 0; i < m_actorLayers.length; i++) {
                    int bottom = m_actorLayers[i];
                    // A slice is skipped when an entry is not above the previous one, for example
                    // repeated entries.
                    if (m_bg != null && bottom >= top) {
                        // The buffer is only used for the first slice, because init decides it
                        // from layers 0..m_actorLayers[0] alone.
                        if (m_bg.m_isUseBuffer && i == 0) {
                            m_bg.drawBuffer(g, top, bottom);
                        } else {
                            m_bg.draw(g, top, bottom);
                        }
                    }

                    drawActor(g, i);

                    top = bottom + 1;
                }
            }
            showSkillResultList(g);//展示技能带来的效果数据

            DWControlsManager.getInstance().paint(g);
            drawPromptUpgradeAnim(g);
            UIWindows.getInstance().drawBaGua(g);
            showMessage(g);
            paintFPS(g);

            showCutin(g);//人物特写效果
            drawParticle(g);
        }


        @Override
        public void init() {
            setRunning(true);
            initStaticResource();

            ParticleConstants.initResource();

            m_isPainting = true;
            m_isRepaintOnce = false;
            m_cameraW = DWGameManager.Screen_Width;
            m_cameraH = DWGameManager.Screen_Height;
            // Background pixel size, for example 40 columns * 32 = 1280 wide.
            m_bgWidth = (m_bg.m_tileW * m_bg.m_columns);
            m_bgHeight = (m_bg.m_tileH * m_bg.m_rows);

            m_cameraLimitX = 0;
            m_cameraLimitY = 0;
            // Furthest camera origin. A 1280 wide map on an 800 wide screen allows 0..480; a map
            // narrower than the screen clamps to 0.
            m_cameraLimitW = Math.max(0, m_bgWidth - m_cameraW);
            m_cameraLimitH = Math.max(0, m_bgHeight - m_cameraH);

            // m_bg must be non-null here, unlike in paint, which checks for null.
            int endLayer = (m_actorLayers.length > 0) ? m_actorLayers[0] : m_bg.m_layerCount - 1;

            // the buffer is only usable when every layer below the first actor layer is of type 2 or 3
            boolean isUseBuffer = true;
            // m_isUseBuffer is left unchanged when the background has no layer array.
            if (m_bg.m_layers != null) {
                for (int i = 0; i <= endLayer; i++) {
                    if (m_bg.m_layers[i] != null) {
                        if (m_bg.m_layers[i].m_type != 2
                                && m_bg.m_layers[i].m_type != 3) {
                            isUseBuffer = false;
                            break;
                        }
                    }
                }
                m_bg.m_isUseBuffer = isUseBuffer;
            }

            m_bg.setCameraWH(m_cameraW, m_cameraH);
            m_bg.initResource();


            // Quarter-size thumbnail, for example 1280x960 becomes 320x240. Integer division drops
            // any remainder.
            m_img_thumbnail = Bitmap.createBitmap(m_bgWidth / 4, m_bgHeight / 4, Bitmap.Config.RGB_565);
            m_graphics_thumbnail = new DWGraphics(m_img_thumbnail); //创建一个和场景小样
            paintScene(0.25f, 0.25f);

            //clear
            m_dynamicActors.clear();
            m_activeList.clear();
            m_drawList.clear();
            m_skillResultShow_list.clear();
            m_targetEnemyList.clear();
            m_targetFriendList.clear();

            if (GameEffect.s_effect == null) {
                GameEffect.initStaticResource();
            }
            // The shared effect instance must point at this scene before actors start using it.
            GameEffect.s_effect.m_scene = m_scene;

            Role role = DWGameManager.getInstance().m_role;

            // Setting the previous position too means the first frame sees no movement from a
            // stale position.
            role.m_posX = role.m_prevPosX = DWGameManager.getInstance().m_role_x;
            role.m_posY = role.m_prevPosY = DWGameManager.getInstance().m_role_y;


            Tools.debugPrintln("GameScene init role status : " + role.m_status);

            if (role.m_status == 32) {
                role.setAction(20, 0, 0, false, true);
            } else {
                role.stay(role.m_direct);
            }

            role.activate();
            role.m_targetActor = null;

            m_controlledActor = role;
            m_focusActor = role;

            // The shared marker, frame and upgrade actors are moved onto the movable layer so they
            // draw in among the actors.
            s_targetFrame.m_layer = m_actorMovableLayer;
            s_clickMove.m_layer = m_actorMovableLayer;
            s_clickMove.m_isOnce = true;
            s_clickMove.setVisible(true);
            s_clickMove.m_scene = m_scene;

            m_upgradeAcotr.m_layer = m_actorMovableLayer;
            m_upgradeAcotr.m_scene = m_scene;

            addDynamicActor(role);
            DWControlsManager.getInstance().removeAllControl(); //隐藏所有控件。
            UIWindows.getInstance().m_main.open((byte) 0);


            DWGameManager.getInstance().getSendMessage().sendChangeFinished();//sendChangeFinished
            DWGameManager.getInstance().getSendMessage().sendRoleSight(DWGameManager.Screen_Width);//场景的可视大小
            DWGameManager.getInstance().getSendMessage().sendPrizeMessage();//奖励信息

            // A route interrupted by the scene change resumes, but only when it had already
            // started.
            if (DWGameManager.getInstance().m_role.m_pathfinding_start) {//寻路是否开始。
                DWGameManager.getInstance().m_role.m_pathfinding_pause = false;//取消寻路停止操作。
            }

            if (DWControlsManager.getInstance() != null && DWControlsManager.getInstance().m_guides.m_parent != null) {
                //引导窗口已打开,则关闭
                DWControlsManager.getInstance().m_guides.m_parent.closeGuide();
            }
        }

        @Override
        public void quit() {
            // Any exception is logged and ends the teardown early, so later steps such as dispose
            // may not run.
            try {
                DWGameManager.getInstance().m_role.stopCasting();
                DWGameManager.getInstance().m_role.stopCastingDescription();
                // The role is removed from this scene's actor table before dispose, so it is not
                // torn down with the scene's actors.
                removeGameActorByID(DWGameManager.getInstance().m_role.m_gameId);
                ResourceManager.getInstance().removeResource(DWGameManager.getInstance().m_resourceDynamic, m_scene.m_resHead);

                dispose();
                // Dynamic resources as a whole are dropped only on a role switch; otherwise only
                // this scene's resources are released.
                if (DWGameManager.s_change_role) {
                    DWGameManager.getInstance().m_resourceDynamic.removeAll();//如果角色切换,清除动态资源。
                }
            } catch (Exception e) {
                Tools.debug(e);
            }
        }

        @Override
        public boolean onTouch(MotionEvent event, PointF point) {
            // Without a controls manager, touches are reported as not handled.
            return DWControlsManager.getInstance() != null ? DWControlsManager.getInstance().onTouch(event, point) : false;
        }
    }

}
