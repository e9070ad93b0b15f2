/*
 * Builds and runs the dungeon dialogs from server stream data. readDungeonInfo shows the progress
 * window with a leave countdown, readReviveInfo shows the revive window with a timer and a cost,
 * readState adds or removes a status icon on the HUD, and showOverlay covers the screen with one
 * image. loadImages must run first, because the builders read the sizes of these bitmaps. The two
 * update methods are polled over and over; each works out the seconds left from a start timestamp
 * and closes its window at zero. Listeners in this package also write reviveCountdown,
 * leaveCountdown and the windows.
 */
package com.zalvetor.android.ui.action;

import android.graphics.Bitmap;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.gui.DialogManager;
import com.zalvetor.android.ui.widget.Button;
import com.zalvetor.android.ui.widget.Container;
import com.zalvetor.android.ui.widget.Dialog;
import com.zalvetor.android.ui.widget.MessageText;
import com.zalvetor.android.ui.widget.Sprite;
import com.zalvetor.android.ui.widget.TextLabel;
import com.zalvetor.android.ui.widget.TitleBox;
import com.zalvetor.android.pay.Logger;
import com.zalvetor.android.data.GameContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 副本面板
 */
public final class DungeonPanel {
    // 副本进度界面
    public Bitmap backImage;// 返回按钮
    /**
     * Icon in the content area. Its width narrows the description label and its height adds to the
     * main window's height.
     */
    public Bitmap fubenslImage;
    public Bitmap fubenImage;
    /**
     * Tapping it runs BackButtonListener, which closes mainWindow.
     */
    public Sprite backButton;
    public Container contentArea;
    public Sprite fubenIcon;
    /**
     * Uses winImage as its background; its text shows the leave countdown seconds.
     */
    public Button countdownButton;
    TextLabel descLabel;// 副本描述
    public Dialog mainWindow;// 副本界面

    // 复活部分
    public Dialog reviveWindow;// 角色复活倒计时
    public Bitmap reviveImage;
    public Bitmap stateImage;
    public Bitmap reviveImagePressed;
    public TextLabel reviveHint;
    /**
     * Shows the revive seconds left, and is updated by updateReviveCountdown.
     */
    public Button reviveTimerLabel;
    public Button reviveButton;
    /**
     * Background for both countdown buttons; its height is kept free in both window layouts.
     */
    public Bitmap winImage;
    public Container reviveContainer;
    public long reviveStartTime;// 复活倒计时开始时间
    public long leaveStartTime;// 副本界面倒计时开始时间

    public Dialog overlayWindow = null;// 蒙版
    /**
     * The only image shown on the full-screen overlay.
     */
    Bitmap fubensbImage;
    String title;
    String detail;
    int timeLimit;// 完成时间（秒）
    String bossName;// 名字
    MessageText deathMessage;// 角色死亡后，等待复活

    /**
     * 0 removes the HUD status icon and 1 shows it; other values do nothing.
     */
    byte state;// 副本状态

    int reviveCost;// 复活需要的元宝

    /**
     * Seconds left at reviveStartTime, as read from the server. Zero stops updateReviveCountdown,
     * and listeners set it to zero when they close the revive window.
     */
    int reviveCountdown;
    /**
     * Seconds left at leaveStartTime. Zero stops updateLeaveCountdown.
     */
    int leaveCountdown;
    int moneyReward;// 副本奖励的金钱
    Sprite stateIcon;
    /**
     * Read only with state 1, and used as the message in RevivePromptListener's dialog.
     */
    String deathReason;

    /**
     * Every image starts as null, so loadImages must be called before any read method or
     * showOverlay, since those read bitmap sizes.
     */
    public DungeonPanel() {
        backImage = null;
        fubenslImage = null;
        fubenImage = null;
        reviveWindow = null;
        reviveImage = null;
        stateImage = null;
        reviveImagePressed = null;
        winImage = null;
        reviveContainer = null;
        reviveStartTime = 0L;
        leaveStartTime = 0L;
        fubensbImage = null;
    }

    // 载入图片
    public final void loadImages() {
        backImage = GameContext
                .loadImage("/img/newui/fanhuianniu_1.gnp");
        fubenslImage = GameContext
                .loadImage("/img/newui/fubensl_1.gnp");
        fubenImage = GameContext
                .loadImage("/img/newui/fuben_1.gnp");
        reviveImage = GameContext
                .loadImage("/img/newui/anniu_6.gnp");
        reviveImagePressed = GameContext
                .loadImage("/img/newui/anniu_6ax.gnp");
        winImage = GameContext
                .loadImage("/img/newui/fubenshenglidmk_1.gnp");
        fubensbImage = GameContext
                .loadImage("/img/newui/fubensb_1.gnp");
        stateImage = GameContext
                .loadImage("/img/icon/big_datubiao_242.gnp");
    }

    // 显示副本界面
    public final void readDungeonInfo(DataInputStream datainputstream)
            throws IOException {
        // Fields are read in a fixed order that must match the stream: title, detail, time limit,
        // boss name, money reward, leave countdown.
        title = datainputstream.readUTF();
        detail = datainputstream.readUTF();
        timeLimit = datainputstream.readInt();
        bossName = datainputstream.readUTF();
        moneyReward = datainputstream.readInt();
        leaveCountdown = datainputstream.readInt();
        // The countdown starts when the data arrives, so any delay before the first poll already
        // counts.
        leaveStartTime = System.currentTimeMillis();
        // A main window that is already showing is closed, so a second packet replaces it instead
        // of stacking a new one on top.
        if (DialogManager.getInstance().isShowing(mainWindow) &&
                mainWindow != null) {
            DialogManager.getInstance().close(mainWindow);
        }
        // Height is 110 plus the icon and button heights; for example, an 80 px icon and a 40 px
        // button give 230.
        mainWindow = new Dialog(400,
                110 + fubenslImage.getHeight() +
                        winImage.getHeight());
        mainWindow.setTitleVisible(false);
        mainWindow.setActive(true);
        DialogManager.getInstance().show(mainWindow);
        final TitleBox titlebox = new TitleBox("",
                mainWindow);
        titlebox.setIcon(fubenImage, false);
        backButton = new Sprite(backImage);
        backButton.align(titlebox, 10, 10, 0, 0);
        backButton.setTouchArea(40, 40);
        backButton.setListener(new BackButtonListener(this));
        // Width is 20 less than the window. Height takes off the title box height less 20, then 20
        // more.
        contentArea = new Container(
                mainWindow.getWidth() - 20,
                mainWindow.getHeight() -
                        (titlebox.getHeight() - 20) - 20);
        contentArea.align(mainWindow, 20, 20, 10,
                10 + (titlebox.getHeight() - 20));
        // This first text only gives the label a size for the first layout. The real text is set
        // below, after all children are added.
        descLabel = new TextLabel("`<mark c=FFBB11>妞，给爷笑个个</mark>给予BOSS致命一击。`完成时间：<mark c=00BBFF>20</mark>分钟<mark c=55FF00>50</mark>秒`金钱：<mark c=FFBB11>150000000</mark>金",
                contentArea.getWidth() -
                        fubenslImage.getWidth() - 20);
        // Centres the label in the height left after the bottom button: (content height − label
        // height − 10 − button height) / 2.
        descLabel.align(contentArea, 20, 20, 10,
                (contentArea.getHeight() -
                        descLabel.getHeight() - 10 -
                        winImage.getHeight()) / 2);
        fubenIcon = new Sprite(fubenslImage);
        fubenIcon.align(contentArea, 10, 10, -10, -15);
        countdownButton = new Button("", winImage);
        countdownButton.align(descLabel, 17, 33, 0, 10);
        mainWindow.addChild(titlebox);
        mainWindow.addChild(backButton);
        mainWindow.addChild(contentArea);
        mainWindow.addChild(descLabel);
        mainWindow.addChild(fubenIcon);
        mainWindow.addChild(countdownButton);
        // The time limit is split into minutes and seconds; for example, 1250 becomes 20 and 50.
        descLabel.setText(("`<mark c=FFBB11>" +
                bossName +
                "</mark>给予BOSS致命一击。`完成时间：<mark c=00BBFF>" + timeLimit /
                60 + "</mark>分钟<mark c=55FF00>" +
                timeLimit % 60 +
                "</mark>秒`金钱：<mark c=FFBB11>" + moneyReward + "</mark>金"));
        // Aligned again because the new text can change the label's height. countdownButton is
        // anchored to the label, so it is aligned again too.
        descLabel.align(contentArea, 20, 20, 10,
                (contentArea.getHeight() -
                        descLabel.getHeight() - 10
                        - winImage.getHeight()) /
                        2);
        countdownButton.align(descLabel, 17, 33, 0, 10);
    }

    /**
     * Meant to be polled. Seconds left are reviveCountdown minus whole seconds since
     * reviveStartTime; for example, 30 with 12.7 s gone gives 18, because the integer division
     * drops the fraction. It only runs while the revive window is showing and the countdown is
     * positive.
     */
    public final void updateReviveCountdown() {
        if (DialogManager.getInstance().isShowing(reviveWindow) &&
                reviveCountdown > 0) {
            // A start time of zero means no start was recorded, so timing begins now.
            if (reviveStartTime == 0L) {
                reviveStartTime = System
                        .currentTimeMillis();
            }
            long l = System.currentTimeMillis();
            final int i = (int) ((long) reviveCountdown - (l -
                    reviveStartTime) /
                    1000L);
            // If the zero second was never seen, the window closes and the countdown is cleared
            // just as at zero.
            if (i < 0) {
                DialogManager.getInstance().close(
                        reviveWindow);
                reviveCountdown = 0;
            } else {
                reviveTimerLabel.setText((new StringBuilder())
                        .append(i).toString());
                // At exactly zero the label shows "0" just before the window closes.
                if (i == 0) {
                    DialogManager.getInstance().close(
                            reviveWindow);
                    reviveCountdown = 0;
                }
            }
        }
    }


    // 复活
    public final void readReviveInfo(
            DataInputStream datainputstream)
            throws IOException {
        // Two ints in this order: the countdown seconds, then the ingot cost.
        reviveCountdown = datainputstream.readInt();
        reviveCost = datainputstream.readInt();
        String s = (new StringBuilder())
                .append("m_djs:")
                .append(reviveCountdown)
                .append(
                        "m_die_money:")
                .append(reviveCost).toString();
        Logger.debug();
        // Timing is reset on every packet, so the countdown counts from when the data arrived.
        reviveStartTime = System
                .currentTimeMillis();
        // The main and side menus are closed so they don't sit over the revive window.
        if (DialogManager.getInstance().isShowing(
                GameContext.getInstance().mainMenu.window)) {
            DialogManager.getInstance().close(
                    GameContext.getInstance().mainMenu.window);
        }
        if (DialogManager.getInstance().isShowing(
                GameContext.getInstance().sideMenu.window)) {
            DialogManager.getInstance().close(
                    GameContext.getInstance().sideMenu.window);
        }
        if (DialogManager.getInstance().isShowing(reviveWindow) &&
                reviveWindow != null) {
            DialogManager.getInstance().close(reviveWindow);
        }
        // Size depends on the screen type: 450×400 for type 2, otherwise 350×300.
        if (GameApp.screenType == 2) {
            reviveWindow = new Dialog(450, 400);
        } else {
            reviveWindow = new Dialog(350, 300);
        }
        reviveWindow.setCompact();
        reviveWindow.setTitleVisible(false);
        DialogManager.getInstance().show(reviveWindow);
        reviveContainer = new Container(
                reviveWindow.getWidth() - 20,
                reviveWindow.getHeight() -
                        30);
        reviveContainer.align(reviveWindow, 3, 3, 0, 0);
        reviveWindow.addChild(reviveContainer);
        reviveTimerLabel = new Button("", winImage);
        reviveTimerLabel.align(reviveContainer, 24, 24,
                -10, 10);
        reviveWindow.addChild(reviveTimerLabel);
        deathMessage = new MessageText(
                "您在战场中已经死亡，请等待复活！");
        deathMessage.setColor(0x123456);
        // Height is the container height minus both button images, minus 30 px of gaps. For
        // example, 270 − 50 − 40 − 30 gives 150.
        deathMessage.setSize(
                reviveContainer.getWidth() - 20,
                (reviveContainer.getHeight() -
                        reviveImage.getHeight() -
                        10 - winImage.getHeight()) -
                        10 - 10);
        deathMessage.align(
                reviveContainer,
                20,
                20,
                10,
                10 + winImage.getHeight() + 5);
        reviveWindow.addChild(deathMessage);
        reviveButton = new Button("立即复活",
                reviveImage);
        reviveButton.setPressedImage(reviveImagePressed);
        reviveButton.align(reviveContainer, 40, 40,
                -5, -10);
        // A tap checks the player's ingots against reviveCost and asks to revive early.
        reviveButton.setListener(new ReviveButtonListener(this));
        reviveWindow.addChild(reviveButton);
        reviveHint = new TextLabel("您可以使用元宝复活");
        reviveHint.align(reviveButton, 10, 6, 0, 0);
        reviveWindow.addChild(reviveHint);
        // The hint is replaced with the actual cost and aligned again, since its width may change.
        reviveHint.setText("您可以使用" + reviveCost + "元宝");
        reviveHint.align(reviveButton, 10, 6, 0, 0);
    }

    /**
     * Works like updateReviveCountdown, but for the main window and leaveCountdown. For example,
     * 60 seconds with 61 s gone gives −1.
     */
    public final void updateLeaveCountdown() {
        if (DialogManager.getInstance().isShowing(mainWindow) &&
                leaveCountdown > 0) {
            if (leaveStartTime == 0L) {
                leaveStartTime = System
                        .currentTimeMillis();
            }
            long l = System.currentTimeMillis();
            final int i = (int) ((long) leaveCountdown - (l -
                    leaveStartTime) /
                    1000L);
            // Unlike the revive countdown, a negative value does not close the window. The start
            // time is cleared, so the next poll starts timing again and shows the full
            // leaveCountdown.
            if (i < 0) {
                leaveStartTime = 0L;
            } else {
                countdownButton.setText((new StringBuilder())
                        .append(i).toString());
                // At zero the window closes, and setting leaveCountdown to 0 stops further polls
                // from acting.
                if (i == 0) {
                    DialogManager.getInstance().close(
                            mainWindow);
                    leaveCountdown = 0;
                }
            }
        }
    }


    public final void readState(DataInputStream datainputstream)
            throws IOException {
        // Only state 1 is followed by a UTF string, so the stream must match this layout.
        state = datainputstream.readByte();
        String s = (new StringBuilder())
                .append("m_state:")
                .append(state)
                .append(
                        "m_depr:")
                .append(deathReason).toString();
        Logger.debug();
        // State 0 takes the icon off the HUD bar and lays the icons out again; if the icon is not
        // in the bar, nothing changes.
        if (state == 0) {
            if (GameContext.getInstance().hud.iconBar
                    .contains(stateIcon)) {
                GameContext.getInstance().hud.iconBar.remove(stateIcon);
                GameContext.getInstance().hud.layoutIcons();
            }
        } else if (state == 1) {
            deathReason = datainputstream.readUTF();
            GameContext.getInstance().hud.prepareIcons();
            // If an icon exists and is already in the bar, nothing is rebuilt. If an existing icon
            // was taken out by an earlier state 0, the else branch adds that same sprite back and
            // makes it active again instead of building a new one.
            if (stateIcon == null ||
                    GameContext.getInstance().hud.iconBar
                            .contains(stateIcon)) {
                if (!GameContext.getInstance().hud.iconBar
                        .contains(stateIcon)) {
                    // A new sprite is placed next to the HUD icon anchor before it is added to the
                    // bar.
                    stateIcon = new Sprite(
                            stateImage);
                    stateIcon.setActive(true);
                    stateIcon.align(
                            GameContext.getInstance().hud.iconAnchor,
                            10,
                            6,
                            -5,
                            0);
                    GameContext.getInstance().hud.iconBar.add(stateIcon);
                }
            } else {
                GameContext.getInstance().hud.iconBar.add(stateIcon);
                stateIcon.setActive(true);
            }
            // The listener is replaced on every state-1 read. A tap opens a dialog that shows
            // deathReason.
            stateIcon.setListener(new RevivePromptListener(this));
        }
    }

    /**
     * Closes the main and side menus, the revive window, and any earlier overlay. It then shows a
     * new full-screen transparent dialog that holds only fubensbImage.
     */
    public final void showOverlay() {
        Logger.debug();
        if (DialogManager.getInstance().isShowing(
                GameContext.getInstance().mainMenu.window)) {
            DialogManager.getInstance().close(
                    GameContext.getInstance().mainMenu.window);
        }
        if (DialogManager.getInstance().isShowing(
                GameContext.getInstance().sideMenu.window)) {
            DialogManager.getInstance().close(
                    GameContext.getInstance().sideMenu.window);
        }
        if (DialogManager.getInstance().isShowing(reviveWindow) &&
                reviveWindow != null) {
            DialogManager.getInstance().close(reviveWindow);
            // Setting the countdown to zero keeps updateReviveCountdown from acting on the closed
            // window.
            reviveCountdown = 0;
        }
        if (DialogManager.getInstance().isShowing(overlayWindow) &&
                overlayWindow != null) {
            DialogManager.getInstance().close(overlayWindow);
        }
        overlayWindow = new Dialog(0, 0, GameApp.screenWidth,
                GameApp.screenHeight);
        overlayWindow.fullScreen = true;
        overlayWindow.setTransparent();
        overlayWindow.setActive(true);
        final Sprite sprite = new Sprite(fubensbImage);
        sprite.align(overlayWindow, 3, 3, 0, 0);
        DialogManager.getInstance().show(overlayWindow);
        overlayWindow.addChild(sprite);
    }
}
