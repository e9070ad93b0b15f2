package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.core.object.IGameHandler;
import com.zalvetor.android.core.object.Scene;
import com.zalvetor.android.game.GameActor;
import com.zalvetor.android.game.IShortcutObject;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.PickItem;
import com.zalvetor.android.uicontrols.DWCharsDetection;
import com.zalvetor.android.uicontrols.DWExternalDraw;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWInputBox;
import com.zalvetor.android.uicontrols.controls.DWLabel;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWTabPage;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.utils.Tools;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Main in-game window. It holds the small-map icon drawing, the big-skill button, the task panel
 * close action, and the account forms for changing a password, binding, retrieving a password and
 * unbinding.
 */
public class UIMain implements IUIWindows {

    public static DWFrame m_Uimain_Frame = null;
    public static DWImageBox m_renwuanniu = null;
    public DWInputBox m_bind_ib1;
    public DWInputBox m_bind_ib2;
    public DWInputBox m_bind_ib3;
    public DWInputBox m_bind_ib4;
    public DWInputBox m_rt_ib1;
    public DWInputBox m_rt_ib2;
    public DWInputBox m_u_ib1;
    public DWInputBox m_u_ib2;
    public DWInputBox m_u_ib3;
    public DWInputBox m_u_ib4;
    public DWInputBox m_ub_ib1;
    public DWInputBox m_ub_ib2;
    public DWBackground m_task_background = null;
    public DWListbox m_task_listBox = null;
    public DWImageBox m_task_close = null;

    private Role role = null;

    /**
     * Six shortcut slots. The big-skill listener reads only slot 3.
     */
    public IShortcutObject[] m_main_roleskill = new IShortcutObject[6];

    /**
     * These values are used directly as indexes into img_small_map when the small map is drawn.
     */
    private final byte SMALLMAP_TYPE_GUAIWU = 0; // 小地图上画怪物
    private final byte SMALLMAP_TYPE_ZIJI = 1; // 小地图上画自己
    private final byte SMALLMAP_TYPE_TONGWAN = 2; // 小地图上画同玩家
    private final byte SMALLMAP_TYPE_QIWAN = 3; // 小地图上画敌玩家
    private final byte SMALLMAP_TYPE_CHUANSONG = 4; // 小地图上画传送点
    private final byte SMALLMAP_TYPE_TONGNPC = 5; // 小地图上画同NPC
    private final byte SMALLMAP_TYPE_QINPC = 6; // 小地图上画敌NPC
    private final byte SMALLMAP_TYPE_HUIWEN = 7; // 小地图上画灰NPC
    private final byte SMALLMAP_TYPE_HUANGTAN = 8; // 小地图上画黄探NPC
    private final byte SMALLMAP_TYPE_HUANGWEN = 9; // 小地图上画黄问NPC
    private final byte SMALLMAP_TYPE_LANTAN = 10;
    private final byte SMALLMAP_TYPE_LANWEN = 11;
    private final byte SMALLMAP_TYPE_ALL = 12;

    /**
     * The twelve names line up by position with the type constants 0 to 11. SMALLMAP_TYPE_ALL
     * equals that count, so adding a type means adding a name at the same position.
     */
    private final String[] SMALLMAP_NAME = {"r_g", "y_z", "g_tzh", "r_qzh",
            "b_m", "y_tn", "y_qn", "g_q", "y_e", "y_q", "b_e", "b_q"};
    private Bitmap[] img_small_map = null;

    private DWFrame m_horn_frame = null;
    private DWFrame m_system_frame = null;
    private DWImageBox m_system_imageBox = null;
    private DWTabPage m_system_tabPage = null;
    private DWTextbox m_system_textBox = null;
    private DWFrame m_particle_frame = null;
    private DWImageBox m_particle_imageBox = null;
    private DWTabPage m_particle_tabPage = null;
    private DWTextbox m_particle_textBox = null;
    private float m_particle_x = 0;
    long m_begin_time = 0;
    long m_next_time = 0;

    /**
     * Computed once when the window object is built, from the screen size at that moment. For
     * example, a width of 800 gives 300 and a height of 480 gives 450. A later screen-size change
     * does not move it.
     */
    public int m_bag_x = DWGameManager.Screen_Width * 3 / 8;
    public int m_bag_y = DWGameManager.Screen_Height * 45 / 48;
    public int m_w = 0;
    public int m_h = 0;

    private int x = 0;
    private int y = 0;

    public boolean m_flag = false;

    private int m_jishi = 1;
    long m_start_time = 0;
    long m_next_second = 0;
    private int m_num = 0;
    private long m_total_time = 0;
    public int m_times = 1;

    public int m_number = 0;

    CopyOnWriteArrayList<PickItem> m_pick = new CopyOnWriteArrayList<PickItem>();

    /**
     * Also fixed at construction to the screen width at that time.
     */
    public final int SCENE_SCOPE = DWGameManager.Screen_Width;

    public int SMALL_MAP_W = 0; // 小地图宽度
    public int SMALL_MAP_H = 0; // 小地图高度
    public int SMALL_MAP_X = 0; // 起点x
    public int SMALL_MAP_Y = 0; // 起点y
    public float SCALED_DOWN_X = 0; // 缩小比例x
    public float SCALED_DOWN_Y = 0; // 缩小比例y

    // 在椭圆形小地图内绘制场景中各角色的图标
    public DWExternalDraw m_small_map = new DWExternalDraw() {

        @Override
        public void externalDraw(DWGraphics g, int _x, int _y) {
            IGameHandler gameHandler = DWGameManager.getInstance()
                    .getGameHandler();
            if (gameHandler instanceof Scene.SceneHandler) {
                Scene.SceneHandler sceneHandler = (Scene.SceneHandler) gameHandler;

                if (sceneHandler != null
                        && sceneHandler.m_scene != null) {

                    // Clips to the small map's bounding rectangle so no icon drawn this frame can
                    // spill outside the map area.
                    g.setClip(SMALL_MAP_X, SMALL_MAP_Y, SMALL_MAP_W,
                            SMALL_MAP_H);

                    // Takes a snapshot of the actors, so the loop walks a fixed array even if the
                    // map changes during the draw.
                    Object[] dyAc = sceneHandler.m_scene.m_dynamicActors
                            .values().toArray();
                    int index = 0;
                    for (int i = 0; i < dyAc.length; i++) {
                        GameActor gameActor = (GameActor) dyAc[i];

                        if (gameActor != null && gameActor.m_enabled) {
                            // The index is reset for each enabled actor, so an actor whose type
                            // has no case keeps -1.
                            index = -1;
                            switch (gameActor.m_type) {
                                // 玩家
                                case 0:
                                    // The actor's own game id is checked before the friend check,
                                    // so the local player always gets the self icon, never the
                                    // friendly-player one.
                                    if (DWGameManager.getInstance().m_role.m_gameId == gameActor.m_gameId) {
                                        index = SMALLMAP_TYPE_ZIJI;
                                    } else if (DWGameManager.getInstance().m_role
                                            .checkTargetFriend(gameActor)) {
                                        // 友方玩家
                                        index = SMALLMAP_TYPE_TONGWAN;
                                    } else {
                                        // 敌方玩家
                                        index = SMALLMAP_TYPE_QIWAN;
                                    }
                                    break;
                                // NPC
                                case 1:
                                    if (DWGameManager.getInstance().m_role
                                            .checkTargetFriend(gameActor)) {
                                        // 友方NPC
                                        if (gameActor.m_head_state == 1) {
                                            index = SMALLMAP_TYPE_HUANGWEN;
                                        } else if (gameActor.m_head_state == 2) {
                                            index = SMALLMAP_TYPE_LANWEN;
                                        } else if (gameActor.m_head_state == 4) {
                                            index = SMALLMAP_TYPE_HUANGTAN;
                                        } else if (gameActor.m_head_state == 8) {
                                            index = SMALLMAP_TYPE_LANTAN;
                                        } else if (gameActor.m_head_state == 16) {
                                            // 灰色NPC
                                            index = SMALLMAP_TYPE_HUIWEN;
                                        } else {
                                            index = SMALLMAP_TYPE_TONGNPC;
                                        }

                                    } else {
                                        // 敌方NPC
                                        index = SMALLMAP_TYPE_QINPC;
                                    }

                                    break;
                                // 怪物
                                case 2:
                                    index = SMALLMAP_TYPE_GUAIWU;
                                    break;
                                // 传送点
                                case 4:
                                    index = SMALLMAP_TYPE_CHUANSONG;
                                    break;

                            }
                        }

                        // The position is relative to the camera and scaled by SCALED_DOWN_X and
                        // SCALED_DOWN_Y. For example, an actor 200 units right of the camera with
                        // a scale of 0.1 lands 20 pixels from the map origin.
                        float pos_x = (gameActor.m_posX - sceneHandler.m_scene.m_cameraX)
                                * SCALED_DOWN_X;
                        float pos_y = (gameActor.m_posY - sceneHandler.m_scene.m_cameraY)
                                * SCALED_DOWN_Y;
                        // The offset from the centre is shrunk by 3 on each axis, and so are the
                        // ellipse radii, so icons close to the rim are left out rather than drawn
                        // half outside it.
                        if (pointOnEllipse(pos_x - SMALL_MAP_W / 2 - 3,
                                pos_y - SMALL_MAP_H / 2 - 3, SMALL_MAP_W / 2 - 3,
                                SMALL_MAP_H / 2 - 3)) {
                            // An index of -1 means the actor type has no icon, for example actor
                            // types other than 0, 1, 2 and 4. The bounds check also skips drawing
                            // while img_small_map is null or shorter than the index.
                            if (index > -1 && img_small_map != null && index >= 0 && index < img_small_map.length) {
                                g.drawBitmap(
                                        img_small_map[index],
                                        _x
                                                + (gameActor.m_posX - sceneHandler.m_scene.m_cameraX)
                                                * SCALED_DOWN_X,
                                        _y
                                                + (gameActor.m_posY - sceneHandler.m_scene.m_cameraY)
                                                * SCALED_DOWN_Y,
                                        3);
                            }

                        }

                    }

                }
            }
        }

    };

    private final int CHAT_DIS = 10000;
    private long m_chat_dis = 0;
    private long m_chat_cur = 0;

    private DWFrame m_Update_Frame = null;
    Bitmap m_cr_tit = null;
    Bitmap m_cr_dbj = null;
    Bitmap m_cr_button = null;
    Bitmap m_cr_but_bianhou = null;
    Bitmap m_cr_tuichu = null;
    public DWLabel m_u_lab1 = new DWLabel("当前账号");
    public DWLabel m_u_lab2 = new DWLabel("当前密码");
    public DWLabel m_u_lab3 = new DWLabel("新密码");
    public DWLabel m_u_lab4 = new DWLabel("确认新密码");

    private DWListener m_dazhao = new DWListener() {
        @Override
        public void OnDoubleClick() {

        }

        @Override
        public void OnClick() {

            // Needs both a role and a shortcut in slot 3 of m_main_roleskill. Otherwise the click
            // does nothing, and the hook is not closed either.
            if (role != null && m_main_roleskill[3] != null) {

                // Auto attack is cleared before the skill is tried, so it stays off even when the
                // cast fails.
                DWGameManager.getInstance().m_role.clearAutoAttack();

                // The shortcut is read from the game manager's role at slot 3, but it is cast by
                // this window's role field.
                IShortcutObject object = DWGameManager.getInstance().m_role
                        .getShortcutObject(3);
                if (object.doShortcutAction(role)) {

                    // The big skill is removed and the cut-in started only when the action reports
                    // success.
                    removeBigSkill();

                    role.m_scene.startCutin(role.m_vocation, role.m_sex);
                } else {
                    Tools.debugPrintln("施放绝技失败！！！");
                }

                // Closes the hook after every attempt, whether the cast succeeded or failed.
                UIHook.closeHook();
            }
        }
    };


    private DWListener m_close = new DWListener() {
        @Override
        public void OnDoubleClick() {

        }

        @Override
        public void OnClick() {
            // Puts the task button back and removes the three task-panel controls. m_flag records
            // that the panel was closed this way.
            m_Uimain_Frame.addControl(m_renwuanniu);
            m_Uimain_Frame.removeControl(m_task_background);
            m_Uimain_Frame.removeControl(m_task_listBox);
            m_Uimain_Frame.removeControl(m_task_close);
            m_flag = true;
        }
    };

    // 修改密码
    private DWListener update_button1_lis = new DWListener() {
        @Override
        public void OnDoubleClick() {

        }

        @Override
        public void OnClick() {
            // The checks run in field order and stop at the first failure, showing exactly one
            // toast. A request is sent only when every check passes. The account must be 6 to 11
            // letters or digits, the current and new passwords 4 to 11 letters or digits, the new
            // password must differ from the current one, and the confirmation must match it
            // exactly.
            if (m_u_ib1.getText() != null && !m_u_ib1.getText().equals("")) {
                if (!DWCharsDetection.detectionLetterNumbers(m_u_ib1.getText())) {
                    DWGameManager.getInstance().showToast("账号只允许输入数字与字母!", 1);
                } else if (m_u_ib1.getText().length() < 6) {
                    DWGameManager.getInstance().showToast("账号不能少于6个字符!", 1);
                } else if (m_u_ib1.getText().length() > 11) {
                    DWGameManager.getInstance().showToast("账号不能高于11个字符!", 1);
                } else if (m_u_ib2.getText() != null && !m_u_ib2.getText().equals("")) {
                    if (!DWCharsDetection.detectionLetterNumbers(m_u_ib2.getText())) {
                        DWGameManager.getInstance().showToast("当前密码只允许输入数字与字母!", 1);
                    } else if (m_u_ib2.getText().length() < 4) {
                        DWGameManager.getInstance().showToast("当前密码不能少于4个字符!", 1);
                    } else if (m_u_ib2.getText().length() > 11) {
                        DWGameManager.getInstance().showToast("当前密码不能高于11个字符!", 1);
                    } else if (m_u_ib3.getText() != null && !m_u_ib3.getText().equals("")) {
                        if (!DWCharsDetection.detectionLetterNumbers(m_u_ib3.getText())) {
                            DWGameManager.getInstance().showToast("新密码只允许输入数字与字母!", 1);
                        } else if (m_u_ib3.getText().length() < 4) {
                            DWGameManager.getInstance().showToast("新密码不能少于4个字符!", 1);
                        } else if (m_u_ib3.getText().length() > 11) {
                            DWGameManager.getInstance().showToast("新密码不能高于11个字符!", 1);
                        } else if (m_u_ib3.getText().equals(m_u_ib2.getText())) {
                            DWGameManager.getInstance().showToast("新密码不能和当前密码相同!", 1);
                        } else if (m_u_ib4.getText() != null && !m_u_ib4.getText().equals("")) {
                            if (!m_u_ib4.getText().equals(m_u_ib3.getText())) {
                                DWGameManager.getInstance().showToast("确认新密码输入错误!", 1);
                            } else {
                                DWGameManager.getInstance().getSendMessage()
                                        .sendUserChangePassword(m_u_ib1.getText(),
                                                m_u_ib2.getText(), m_u_ib3.getText());
                            }
                        } else {
                            DWGameManager.getInstance().showToast("确认新密码不能为空!", 1);
                        }
                    } else {
                        DWGameManager.getInstance().showToast("新密码不能为空!", 1);
                    }
                } else {
                    DWGameManager.getInstance().showToast("当前密码不能为空!", 1);
                }
            } else {
                DWGameManager.getInstance().showToast("账号不能为空!", 1);
            }
        }
    };

    public DWFrame m_bind_frame = null;

    // 绑定账号
    private DWListener Bind_button1_lis = new DWListener() {
        @Override
        public void OnDoubleClick() {

        }

        @Override
        public void OnClick() {
            // Same first-failure order as the password change. Binding requires the account and
            // password to be 6 to 11 letters or digits. The phone must be all digits, and the
            // email must pass detectionMail. All four fields go out in one binding request.
            if (m_bind_ib1.getText() != null && !m_bind_ib1.getText().equals("")) {
                if (!DWCharsDetection.detectionLetterNumbers(m_bind_ib1.getText())) {
                    DWGameManager.getInstance().showToast("账号只允许输入数字与字母!", 1);
                } else if (m_bind_ib1.getText().length() < 6) {
                    DWGameManager.getInstance().showToast("账号不能少于6个字符!", 1);
                } else if (m_bind_ib1.getText().length() > 11) {
                    DWGameManager.getInstance().showToast("账号不能高于11个字符!", 1);
                } else if (m_bind_ib2.getText() != null && !m_bind_ib2.getText().equals("")) {
                    if (!DWCharsDetection.detectionLetterNumbers(m_bind_ib2.getText())) {
                        DWGameManager.getInstance().showToast("密码只允许输入数字与字母!", 1);
                    } else if (m_bind_ib2.getText().length() < 6) {
                        DWGameManager.getInstance().showToast("密码不能少于6个字符!", 1);
                    } else if (m_bind_ib2.getText().length() > 11) {
                        DWGameManager.getInstance().showToast("密码不能高于11个字符!", 1);
                    } else if (m_bind_ib3.getText() != null && !m_bind_ib3.getText().equals("")) {
                        // Here the phone only has to be all digits; no length is checked before
                        // sending.
                        if (!DWCharsDetection.detectionNumbers(m_bind_ib3.getText())) {
                            DWGameManager.getInstance().showToast("绑定的手机号格式不对，必须全是数字!", 1);
                        } else if (m_bind_ib4.getText() != null && !m_bind_ib4.getText().equals("")) {
                            if (!DWCharsDetection.detectionMail(m_bind_ib4.getText())) {
                                DWGameManager.getInstance().showToast("绑定的邮箱格式不对!", 1);
                            } else {
                                DWGameManager.getInstance().getSendMessage()
                                        .sendUserBinding(m_bind_ib1.getText(),
                                                m_bind_ib2.getText(), m_bind_ib3.getText(),
                                                m_bind_ib4.getText());
                            }
                        } else {
                            DWGameManager.getInstance().showToast("绑定的邮箱不能为空!", 1);
                        }
                    } else {
                        DWGameManager.getInstance().showToast("绑定的手机号不能为空!", 1);
                    }
                } else {
                    DWGameManager.getInstance().showToast("密码不能为空!", 1);
                }
            } else {
                DWGameManager.getInstance().showToast("账号不能为空!", 1);
            }
        }
    };

    public DWFrame m_ret_frame = null;
    public DWFrame m_unbind_frame = null;

    // 找回密码
    private DWListener rt_button1_lis = new DWListener() {
        @Override
        public void OnDoubleClick() {

        }

        @Override
        public void OnClick() {
            // To retrieve a password, the phone must be exactly 11 digits and the email must pass
            // detectionMail before the request is sent.
            if (m_rt_ib1.getText() != null && !m_rt_ib1.getText().equals("")) {
                if (!DWCharsDetection.detectionNumbers(m_rt_ib1.getText())) {
                    DWGameManager.getInstance().showToast("已绑定的手机号必须全是数字格式!", 1);
                } else if (m_rt_ib1.getText().length() != 11) {
                    DWGameManager.getInstance().showToast("已绑定的手机号格式不对!", 1);
                } else if (m_rt_ib2.getText() != null && !m_rt_ib2.getText().equals("")) {
                    if (!DWCharsDetection.detectionMail(m_rt_ib2.getText())) {
                        DWGameManager.getInstance().showToast("已绑定的邮箱格式不对!", 1);
                    } else {
                        DWGameManager.getInstance().getSendMessage()
                                .sendUserRetrievePassword(m_rt_ib1.getText(),
                                        m_rt_ib2.getText());
                    }
                } else {
                    DWGameManager.getInstance().showToast("已绑定的邮箱不能为空!", 1);
                }
            } else {
                DWGameManager.getInstance().showToast("已绑定的手机号不能为空!", 1);
            }
        }
    };

    // 解除绑定
    private DWListener ub_button1_lis = new DWListener() {
        @Override
        public void OnDoubleClick() {

        }

        @Override
        public void OnClick() {
            // To unbind, the account must be 6 to 11 letters or digits and the password 4 to 11
            // letters or digits. That password range matches the change form, not the 6-character
            // minimum of the bind form.
            if (m_ub_ib1.getText() != null && !m_ub_ib1.getText().equals("")) {
                if (!DWCharsDetection.detectionLetterNumbers(m_ub_ib1.getText())) {
                    DWGameManager.getInstance().showToast("已绑定的账号只允许输入数字与字母!", 1);
                } else if (m_ub_ib1.getText().length() < 6) {
                    DWGameManager.getInstance().showToast("已绑定的账号不能少于6个字符!", 1);
                } else if (m_ub_ib1.getText().length() > 11) {
                    DWGameManager.getInstance().showToast("已绑定的账号不能高于11个字符!", 1);
                } else if (m_ub_ib2.getText() != null && !m_ub_ib2.getText().equals("")) {
                    if (!DWCharsDetection.detectionLetterNumbers(m_ub_ib2.getText())) {
                        DWGameManager.getInstance().showToast("账号的密码只允许输入数字与字母!", 1);
                    } else if (m_ub_ib2.getText().length() < 4) {
                        DWGameManager.getInstance().showToast("账号的密码不能少于4个字符!", 1);
                    } else if (m_ub_ib2.getText().length() > 11) {
                        DWGameManager.getInstance().showToast("账号的密码不能高于11个字符!", 1);
                    } else {
                        DWGameManager.getInstance().getSendMessage()
                                .sendUserUnbind(m_ub_ib1.getText(), m_ub_ib2.getText());
                    }
                } else {
                    DWGameManager.getInstance().showToast("账号的密码不能为空!", 1);
                }
            } else {
                DWGameManager.getInstance().showToast("已绑定的账号不能为空!", 1);
            }
        }
    };

}
