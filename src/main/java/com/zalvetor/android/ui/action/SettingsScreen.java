/*
 * Builds and shows the in-game settings dialog in one of two layouts chosen by setMode. Mode 0 is
 * one full-screen system panel of on/off toggles for chat channels, music and sound. Mode 1 is a
 * cursor-driven dialog with service, system and display panels. setMode stores the mode and calls
 * buildLayout, which recreates every widget and hands the dialog to DialogManager; setMode then
 * paints each toggle pair from the option bits GameApp reports. The listener objects are created
 * once per instance and reattached to the new buttons on every rebuild. All bitmap fields must be
 * assigned before setMode, because the widget constructors and the layout math read them.
 */
package com.zalvetor.android.ui.action;

import android.graphics.Bitmap;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.game.DisplaySettings;
import com.zalvetor.android.game.NetState;
import com.zalvetor.android.game.Packet;
import com.zalvetor.android.pay.PayManager;
import com.zalvetor.android.ui.DialogListener;
import com.zalvetor.android.ui.DialogManager;
import com.zalvetor.android.ui.widget.Button;
import com.zalvetor.android.ui.widget.Container;
import com.zalvetor.android.ui.widget.Cursor;
import com.zalvetor.android.ui.widget.Dialog;
import com.zalvetor.android.ui.widget.MenuPanel;
import com.zalvetor.android.ui.widget.Sprite;
import com.zalvetor.android.ui.widget.TextLabel;
import com.zalvetor.android.ui.widget.TitleBox;

/**
 * Holds every widget of the settings dialog in public fields that the bound listeners reach
 * through the instance passed to them. Most widget fields are replaced on each rebuild, so a
 * reference taken before a setMode call points at a widget that is no longer displayed.
 */
public final class SettingsScreen {
    /**
     * The dialog most recently built. buildLayout closes it before building a replacement, and
     * release closes it without clearing the field.
     */
    public Dialog rootLayout = null;
    public TitleBox menuBox = null;
    public TitleBox secondaryMenuBox = null;
    /**
     * Used only as the image of the state 1 sprite held in brightnessSlider.
     */
    public Bitmap backgroundImage = null;
    /**
     * Marks the selected side of a toggle pair or option row, with offBitmap as the unselected
     * side. Both must be non-null before setMode, since every toggle and indicator button is
     * constructed with one of them.
     */
    public Bitmap onBitmap = null;
    public Bitmap offBitmap = null;
    /**
     * Normal and pressed faces shared by the action buttons: save, repair, back and the six
     * service buttons.
     */
    public Bitmap buttonBitmap = null;
    public Bitmap buttonPressedBitmap = null;
    /**
     * Background of the full-screen frame container, used only in state 0.
     */
    public Bitmap frameBitmap = null;
    /**
     * Applied to menuBox in state 0 and to secondaryMenuBox in state 1.
     */
    public Bitmap panelBitmap = null;
    public MenuPanel mainList = null;
    /**
     * Panel titles: serviceTitle heads the state 1 service panel, systemTitle heads both toggle
     * panels, and displayTitle heads the display panel.
     */
    public String serviceTitle = "服务";
    public String systemTitle = "系统";
    public String displayTitle = "画面";
    public Sprite brightnessSlider = null;
    /**
     * Stays null until a state 1 build sets it to true; nothing in this class sets it back.
     */
    public Boolean panelVisible = null;

    public MenuPanel channelPanel = null;
    public TextLabel worldChannelLabel = null;
    public TextLabel familyChannelLabel = null;
    public TextLabel teamChannelLabel = null;
    public TextLabel privateChannelLabel = null;
    public TextLabel formationChannelLabel = null;
    public TextLabel gameMusicLabel = null;
    public TextLabel gameSoundLabel = null;
    /**
     * cursor hosts the three state 1 panels, while secondCursor hosts the single state 0 panel.
     */
    public Cursor cursor = null;
    public Cursor secondCursor = null;
    /**
     * Besides drawing the cursor, the height of cursorBitmap shifts and shrinks the state 1 button
     * container, so it must be set before a mode 1 build.
     */
    public Bitmap cursorBitmap = null;
    public Bitmap cursorSelectedBitmap = null;
    /**
     * Toggle pairs for the seven stored option bits. Both state 0 and state 1 create them anew,
     * and setMode picks their images after the build.
     */
    public Button worldOnButton = null;
    public Button worldOffButton = null;
    public Button familyOnButton = null;
    public Button familyOffButton = null;
    public Button teamOnButton = null;
    public Button teamOffButton = null;
    public Button privateOnButton = null;
    public Button privateOffButton = null;
    public Button formationOnButton = null;
    public Button formationOffButton = null;
    public Button musicOnButton = null;
    public Button musicOffButton = null;
    public Button soundOnButton = null;
    public Button soundOffButton = null;
    /**
     * Rebuilt in both states, but bound to saveChangesDialogListener in state 0 and to
     * saveChangesListener in state 1.
     */
    public Button saveChangesButton = null;
    public Button repairGameButton = null;
    public Button escapeStuckButton = null;
    public Button helpButton = null;
    public Button noticeButton = null;
    public Button switchRoleButton = null;
    public Button exitGameButton = null;
    public Button contactServiceButton = null;
    public Button reservedButton = null;
    public Container buttonContainer = null;
    public Container frameContainer = null;
    /**
     * Selects the layout. buildLayout and setMode act on 0 and 1; any other value builds nothing
     * new.
     */
    public int state = 0;
    /**
     * soundPanel is the state 1 system panel, and playerPanel is the state 1 display panel.
     */
    public MenuPanel soundPanel = null;
    public MenuPanel playerPanel = null;
    public TextLabel enemyNameLabel = null;
    public TextLabel allyNameLabel = null;
    public TextLabel otherNameLabel = null;
    public TextLabel otherEffectLabel = null;
    public TextLabel brightnessLabel = null;
    public Button enemyShowOnButton = null;
    public Button enemyShowOffButton = null;
    public Button allyShowOnButton = null;
    public Button allyShowOffButton = null;
    public Button otherNameOnButton = null;
    public Button otherNameOffButton = null;
    public Button otherEffectOnButton = null;
    public Button otherEffectOffButton = null;
    public Button reservedToggleButton = null;
    public Button reservedOptionButton = null;
    public Button saveButton = null;
    public Button backButton = null;
    /**
     * Three brightness choices created in the state 1 display panel. highlightVolume indexes them,
     * so it must not run before a mode 1 build.
     */
    private Button[] brightnessButtons = new Button[3];
    /**
     * Each listener receives this instance once at construction and is reused by every rebuild, so
     * one listener object serves whichever button currently holds it.
     */
    private DialogListener worldOnListener = new ShowGroup1Listener(this);
    private DialogListener worldOffListener = new HideGroup1Listener(this);
    private DialogListener familyOnListener = new ShowGroup2SubListener(this);
    private DialogListener familyOffListener = new HideGroup2SubListener(this);
    private DialogListener teamOnListener = new ShowGroup4SubListener(this);
    private DialogListener teamOffListener = new HideGroup4SubListener(this);
    private DialogListener privateOnListener = new ShowGroup8SubListener(this);
    private DialogListener privateOffListener = new HideGroup8SubListener(this);
    private DialogListener formationOnListener = new ShowGroup64SubListener(this);
    private DialogListener formationOffListener = new ShowGroup16Listener(this);
    private DialogListener musicOnListener = new ShowGroup32Listener(this);
    private DialogListener musicOffListener = new HideGroup32Listener(this);
    private DialogListener soundOnListener = new ShowGroup64Listener(this);
    private DialogListener soundOffListener = new HideGroup64Listener(this);
    private DialogListener enemyShowOnListener = new ShowGroup1SubListener(this);
    private DialogListener enemyShowOffListener = new HideGroup1SubListener(this);
    private DialogListener allyShowOnListener = new ShowGroup2Listener(this);
    private DialogListener allyShowOffListener = new HideGroup2Listener(this);
    private DialogListener otherNameOnListener = new ShowGroup4Listener(this);
    private DialogListener otherNameOffListener = new HideGroup4Listener(this);
    private DialogListener otherEffectOnListener = new ShowGroup8Listener(this);
    private DialogListener otherEffectOffListener = new HideGroup8Listener(this);
    /**
     * Two save handlers: state 0's save button gets the second one, and both state 1 save buttons
     * get the first.
     */
    private DialogListener saveChangesListener = new ConfirmSaveChangesListener(this);
    private DialogListener saveChangesDialogListener = new ConfirmSaveChangesDialogListener(this);
    private DialogListener repairGameListener = new ConfirmRepairGameListener(this);
    private DialogListener resetGameListener = new ResetGameListener(this);
    private DialogListener clearAllListener = new ClearAllListener(this);
    private DialogListener helpDialogListener = new HelpDialogListener(this);
    private DialogListener collectRewardListener = new CollectRewardListener(this);
    private DialogListener claimBonusListener = new ClaimBonusListener(this);
    private DialogListener exitConfirmListener = new ExitConfirmListener(this);
    private DialogListener showEndPanelListener = new ShowEndPanelListener(this);
    private TextLabel playerCountLabel = null;
    private Button[] playerCountButtons = new Button[3];
    private TextLabel roleCountLabel = null;
    /**
     * Four role-count choices, indexed 0 to 3 in the same order as DisplaySettings.roleCountMode
     * values 0 to 3.
     */
    private Button[] roleCountButtons = new Button[4];
    private DialogListener roleCountAllListener = new RoleCountAllListener(this);
    private DialogListener roleCount15Listener = new RoleCount15Listener(this);
    private DialogListener roleCount5Listener = new RoleCount5Listener(this);
    private DialogListener roleCount0Listener = new RoleCount0Listener(this);

    /**
     * Lights one brightness button: it resets all three to offBitmap, then puts onBitmap on the
     * chosen one. With index 1 only the "20" button is lit. Valid indexes are 0 to 2, and the
     * array must already be filled by a mode 1 build.
     */
    private void highlightVolume(int index) {
        for (int i = 0; i < 3; i++) {
            brightnessButtons[i].setImage(offBitmap, false);
        }
        brightnessButtons[index].setImage(onBitmap, false);
    }

    /**
     * Closes every open dialog first, so no settings dialog stays on screen. It then raises
     * GameApp.settingsChanged, zeroes NetState.counter and sends a packet holding the two values 1
     * and 1. Only after the send does it move the app to state 2 and activate TimerScreen. Being
     * static, it touches no widget of an instance.
     */
    public static void restoreDefaults() {
        DialogManager.getInstance().closeAll();
        Packet packet = new Packet();
        packet.write(1);
        packet.write(1);
        GameApp.settingsChanged = true;
        NetState.counter = 0;
        GameApp.getInstance().send(packet);
        GameApp.getInstance().setState(2);
        TimerScreen.active = true;
    }

    /**
     * Same pattern as highlightVolume, over the four role-count buttons. Index 3 lights only the
     * "0人" choice, and indexes outside 0 to 3 overrun the array.
     */
    final void highlightPlayerCount(int index) {
        for (int i = 0; i < 4; i++) {
            roleCountButtons[i].setImage(offBitmap, false);
        }
        roleCountButtons[index].setImage(onBitmap, false);
    }

    /**
     * Recreates the widgets of the current state, attaches the shared listeners and shows the
     * result. Called from setMode, which relies on the new widget fields being in place before it
     * paints the toggle images.
     */
    private void buildLayout() {
        // Closes the previous dialog so that a rebuild replaces the one on screen instead of
        // stacking a second copy.
        if (rootLayout != null) {
            DialogManager.getInstance().close(rootLayout);
        }
        // There is no default branch. For a state other than 0 or 1, rootLayout keeps the dialog
        // just closed, and that same object is shown again below, or null if none was ever built.
        switch (state) {
            case 0:
                // State 0 fills the screen. The frame covers the whole dialog, and the button
                // container is inset by 50 in width and 100 in height; on an 800×480 screen that
                // gives a 750×380 container.
                rootLayout = new Dialog(GameApp.screenWidth, GameApp.screenHeight);
                frameContainer = new Container(frameBitmap, rootLayout.getWidth(), rootLayout.getHeight(), (byte) 0);
                buttonContainer = new Container(rootLayout.getWidth() - 50, rootLayout.getHeight() - 100);
                buttonContainer.alignTo(rootLayout, 3, 3, 0, 0);
                menuBox = new TitleBox(null, rootLayout);
                menuBox.alignTo(buttonContainer, 36, 20);
                // The title box keeps its own height but takes the container's width, so the panel
                // strip spans the same width as the content area.
                menuBox.setSize(buttonContainer.getWidth(), menuBox.getHeight());
                menuBox.setImage(panelBitmap, false);
                // The back button sits directly on the root dialog, outside the cursor panel, and
                // runs resetGameListener.
                backButton = new Button("返回登录", buttonBitmap);
                backButton.setPressedImage(buttonPressedBitmap);
                backButton.setListener(resetGameListener);
                backButton.alignTo(rootLayout, 36, 36, 30, -30);
                // The cursor area is the container minus 30 horizontally and 40 vertically; for
                // the 750×380 container above that is 720×340.
                secondCursor = new Cursor(cursorBitmap, cursorSelectedBitmap, buttonContainer.getWidth() - 30, buttonContainer.getHeight() - 40);
                secondCursor.alignTo(menuBox, 17, 33);
                mainList = new MenuPanel();
                mainList.setTitle(systemTitle);
                worldChannelLabel = new TextLabel("世界频道");
                familyChannelLabel = new TextLabel("家族频道");
                teamChannelLabel = new TextLabel("队伍频道");
                privateChannelLabel = new TextLabel("私聊频道");
                formationChannelLabel = new TextLabel("阵营频道");
                gameMusicLabel = new TextLabel("游戏音乐");
                gameSoundLabel = new TextLabel("游戏音效");
                // Every on button starts with onBitmap and every off button with offBitmap.
                // setMode overwrites both from the stored option bits, so these first images are
                // not what the user sees after setMode.
                worldOnButton = new Button("开启", onBitmap);
                worldOffButton = new Button("关闭", offBitmap);
                familyOnButton = new Button("开启", onBitmap);
                familyOffButton = new Button("关闭", offBitmap);
                teamOnButton = new Button("开启", onBitmap);
                teamOffButton = new Button("关闭", offBitmap);
                privateOnButton = new Button("开启", onBitmap);
                privateOffButton = new Button("关闭", offBitmap);
                formationOnButton = new Button("开启", onBitmap);
                formationOffButton = new Button("关闭", offBitmap);
                musicOnButton = new Button("开启", onBitmap);
                musicOffButton = new Button("关闭", offBitmap);
                soundOnButton = new Button("开启", onBitmap);
                soundOffButton = new Button("关闭", offBitmap);
                // Layout mode 2 uses wider spacing. There are two columns, the first with four
                // rows (world, family, team, private) and the second with three (camp, music,
                // sound).
                switch (GameApp.layoutMode) {
                    case 2:
                        // Labels start 30 below the panel anchor and sit 100 apart, so the fourth
                        // row lands at 330. The left column is offset -450 and the right one 50.
                        worldChannelLabel.alignTo(mainList, 17, 17, -450, 30);
                        familyChannelLabel.alignTo(mainList, 17, 17, -450, 130);
                        teamChannelLabel.alignTo(mainList, 17, 17, -450, 230);
                        privateChannelLabel.alignTo(mainList, 17, 17, -450, 330);
                        formationChannelLabel.alignTo(mainList, 17, 17, 50, 30);
                        gameMusicLabel.alignTo(mainList, 17, 17, 50, 130);
                        gameSoundLabel.alignTo(mainList, 17, 17, 50, 230);
                        // Each on button is chained 20 to the side of its label, and each off
                        // button 20 to the side of its on button, so a longer label pushes both
                        // buttons further along.
                        worldOnButton.alignTo(worldChannelLabel, 6, 10, 20, 0);
                        worldOffButton.alignTo(worldOnButton, 6, 10, 20, 0);
                        familyOnButton.alignTo(familyChannelLabel, 6, 10, 20, 0);
                        familyOffButton.alignTo(familyOnButton, 6, 10, 20, 0);
                        teamOnButton.alignTo(teamChannelLabel, 6, 10, 20, 0);
                        teamOffButton.alignTo(teamOnButton, 6, 10, 20, 0);
                        privateOnButton.alignTo(privateChannelLabel, 6, 10, 20, 0);
                        privateOffButton.alignTo(privateOnButton, 6, 10, 20, 0);
                        formationOnButton.alignTo(formationChannelLabel, 6, 10, 20, 0);
                        formationOffButton.alignTo(formationOnButton, 6, 10, 20, 0);
                        musicOnButton.alignTo(gameMusicLabel, 6, 10, 20, 0);
                        musicOffButton.alignTo(musicOnButton, 6, 10, 20, 0);
                        soundOnButton.alignTo(gameSoundLabel, 6, 10, 20, 0);
                        soundOffButton.alignTo(soundOnButton, 6, 10, 20, 0);
                        break;
                    // Default mode uses the same two-column arrangement at tighter values: columns
                    // at -300 and 20 and a row pitch of 60, so rows fall at 30, 90, 150 and 210.
                    default:
                        worldChannelLabel.alignTo(mainList, 17, 17, -300, 30);
                        familyChannelLabel.alignTo(mainList, 17, 17, -300, 90);
                        teamChannelLabel.alignTo(mainList, 17, 17, -300, 150);
                        privateChannelLabel.alignTo(mainList, 17, 17, -300, 210);
                        formationChannelLabel.alignTo(mainList, 17, 17, 20, 30);
                        gameMusicLabel.alignTo(mainList, 17, 17, 20, 90);
                        gameSoundLabel.alignTo(mainList, 17, 17, 20, 150);
                        worldOnButton.alignTo(worldChannelLabel, 6, 10, 20, 0);
                        worldOffButton.alignTo(worldOnButton, 6, 10, 20, 0);
                        familyOnButton.alignTo(familyChannelLabel, 6, 10, 20, 0);
                        familyOffButton.alignTo(familyOnButton, 6, 10, 20, 0);
                        teamOnButton.alignTo(teamChannelLabel, 6, 10, 20, 0);
                        teamOffButton.alignTo(teamOnButton, 6, 10, 20, 0);
                        privateOnButton.alignTo(privateChannelLabel, 6, 10, 20, 0);
                        privateOffButton.alignTo(privateOnButton, 6, 10, 20, 0);
                        formationOnButton.alignTo(formationChannelLabel, 6, 10, 20, 0);
                        formationOffButton.alignTo(formationOnButton, 6, 10, 20, 0);
                        musicOnButton.alignTo(gameMusicLabel, 6, 10, 20, 0);
                        musicOffButton.alignTo(musicOnButton, 6, 10, 20, 0);
                        soundOnButton.alignTo(gameSoundLabel, 6, 10, 20, 0);
                        soundOffButton.alignTo(soundOnButton, 6, 10, 20, 0);
                        break;
                }
                // Every on/off pair gets the two listener objects created with the fields, the
                // same ones state 1 attaches to its own copies of these buttons.
                worldOnButton.setListener(worldOnListener);
                worldOffButton.setListener(worldOffListener);
                familyOnButton.setListener(familyOnListener);
                familyOffButton.setListener(familyOffListener);
                teamOnButton.setListener(teamOnListener);
                teamOffButton.setListener(teamOffListener);
                privateOnButton.setListener(privateOnListener);
                privateOffButton.setListener(privateOffListener);
                formationOnButton.setListener(formationOnListener);
                formationOffButton.setListener(formationOffListener);
                musicOnButton.setListener(musicOnListener);
                musicOffButton.setListener(musicOffListener);
                soundOnButton.setListener(soundOnListener);
                soundOffButton.setListener(soundOffListener);
                // Save uses the confirm-dialog listener here, unlike the state 1 save buttons.
                saveChangesButton = new Button("保存修改", buttonBitmap);
                saveChangesButton.setPressedImage(buttonPressedBitmap);
                saveChangesButton.alignTo(mainList, 40, 40, -40, -20);
                saveChangesButton.setListener(saveChangesDialogListener);
                repairGameButton = new Button("修复游戏", buttonBitmap);
                repairGameButton.setPressedImage(buttonPressedBitmap);
                // Repair is anchored like save but 190 further along (-230 against -40), so both
                // share the bottom edge offset of -20.
                repairGameButton.alignTo(mainList, 40, 40, -230, -20);
                repairGameButton.setListener(repairGameListener);
                // The root gets frame, container, title box, back button and cursor in that order,
                // so the frame, added first, sits beneath the rest.
                rootLayout.add(frameContainer);
                rootLayout.add(buttonContainer);
                rootLayout.add(menuBox);
                rootLayout.add(backButton);
                rootLayout.add(secondCursor);
                // The panel holds the seven labels followed by the fourteen toggle buttons.
                mainList.add(worldChannelLabel);
                mainList.add(familyChannelLabel);
                mainList.add(teamChannelLabel);
                mainList.add(privateChannelLabel);
                mainList.add(formationChannelLabel);
                mainList.add(gameMusicLabel);
                mainList.add(gameSoundLabel);
                mainList.add(worldOnButton);
                mainList.add(worldOffButton);
                mainList.add(familyOnButton);
                mainList.add(familyOffButton);
                mainList.add(teamOnButton);
                mainList.add(teamOffButton);
                mainList.add(privateOnButton);
                mainList.add(privateOffButton);
                mainList.add(formationOnButton);
                mainList.add(formationOffButton);
                mainList.add(musicOnButton);
                mainList.add(musicOffButton);
                mainList.add(soundOnButton);
                mainList.add(soundOffButton);
                // The panel becomes reachable only through the cursor, so changes to mainList
                // after this point belong to what the cursor shows.
                secondCursor.addPanel(mainList);
                break;
            // State 1 builds a title box, a sprite, a cursor and a container, then fills the
            // cursor with three panels.
            case 1:
                rootLayout = new Dialog((byte) 0, (byte) 0);
                secondaryMenuBox = new TitleBox(null, rootLayout);
                secondaryMenuBox.setImage(panelBitmap, false);
                // Set here so that a later look at panelVisible tells whether a mode 1 build has
                // happened.
                panelVisible = true;
                // The sprite is placed 10,10 from the title box with 20,20 padding and reacts
                // through its own BrightnessSliderListener, a new one per build.
                brightnessSlider = new Sprite(backgroundImage);
                brightnessSlider.setListener(new BrightnessSliderListener(this));
                brightnessSlider.alignTo(secondaryMenuBox, 10, 10);
                brightnessSlider.setPadding(20, 20);
                // The cursor's size follows the root dialog rather than a container, inset by 30
                // and 40. A new SecondCursorListener is created per build.
                cursor = new Cursor(cursorBitmap, cursorSelectedBitmap, rootLayout.getWidth() - 30, rootLayout.getHeight() - 40);
                cursor.alignTo(secondaryMenuBox, 17, 33);
                cursor.setListener(new SecondCursorListener(this));
                // The container is shortened by the cursor bitmap's height and moved down by the
                // same amount, so its bottom edge stays put. With a 480-high dialog and a 40-high
                // cursor bitmap, it is 400 high and starts 40 lower.
                buttonContainer = new Container(rootLayout.getWidth() - 20, (rootLayout.getHeight() - 40) - cursorBitmap.getHeight());
                buttonContainer.alignTo(secondaryMenuBox, 17, 33, 0, cursorBitmap.getHeight());
                // Each pass builds one panel, and the panels go to the cursor in this order:
                // service (i = 0), system (i = 1), display (i = 2 via default).
                for (int i = 0; i < 3; i++) {
                    switch (i) {
                        // The service panel has six action buttons and no toggles.
                        case 0:
                            channelPanel = new MenuPanel();
                            channelPanel.setTitle(serviceTitle);
                            escapeStuckButton = new Button("脱离卡死", buttonBitmap);
                            helpButton = new Button("游戏帮助", buttonBitmap);
                            noticeButton = new Button("游戏公告", buttonBitmap);
                            switchRoleButton = new Button("切换角色", buttonBitmap);
                            exitGameButton = new Button("退出游戏", buttonBitmap);
                            contactServiceButton = new Button("联系客服", buttonBitmap);
                            // Pay flags are reset every time the state 1 layout is built, not only
                            // the first time.
                            PayManager.resetPayFlags();
                            escapeStuckButton.setPressedImage(buttonPressedBitmap);
                            helpButton.setPressedImage(buttonPressedBitmap);
                            noticeButton.setPressedImage(buttonPressedBitmap);
                            switchRoleButton.setPressedImage(buttonPressedBitmap);
                            exitGameButton.setPressedImage(buttonPressedBitmap);
                            contactServiceButton.setPressedImage(buttonPressedBitmap);
                            // The six buttons form two rows of three around the panel, nudged
                            // inward by a quarter of the cursor's width and height. With a 400×320
                            // cursor the nudge is 100 across and 80 down, negated for the far
                            // column and the bottom row.
                            escapeStuckButton.alignTo(channelPanel, 3, 20, cursor.getWidth() / 4, cursor.getHeight() / 4);
                            helpButton.alignTo(channelPanel, 3, 17, 0, cursor.getHeight() / 4);
                            noticeButton.alignTo(channelPanel, 3, 24, -(cursor.getWidth() / 4), cursor.getHeight() / 4);
                            contactServiceButton.alignTo(channelPanel, 3, 36, cursor.getWidth() / 4, -(cursor.getHeight() / 4));
                            switchRoleButton.alignTo(channelPanel, 3, 33, 0, -(cursor.getHeight() / 4));
                            exitGameButton.alignTo(channelPanel, 3, 40, -(cursor.getWidth() / 4), -(cursor.getHeight() / 4));
                            // The button captions and listener names do not line up one to one;
                            // the pairs shown here are the bindings that take effect.
                            escapeStuckButton.setListener(clearAllListener);
                            helpButton.setListener(helpDialogListener);
                            noticeButton.setListener(collectRewardListener);
                            switchRoleButton.setListener(claimBonusListener);
                            exitGameButton.setListener(exitConfirmListener);
                            contactServiceButton.setListener(showEndPanelListener);
                            channelPanel.add(escapeStuckButton);
                            channelPanel.add(helpButton);
                            channelPanel.add(noticeButton);
                            channelPanel.add(switchRoleButton);
                            channelPanel.add(exitGameButton);
                            channelPanel.add(contactServiceButton);
                            cursor.addPanel(channelPanel);
                            break;
                        case 1:
                            // Rebuilds the same fields state 0 uses, so after a mode 1 build they
                            // point at this panel's widgets, which is what setMode's case 1
                            // paints.
                            soundPanel = new MenuPanel();
                            soundPanel.setTitle(systemTitle);
                            worldChannelLabel = new TextLabel("世界频道");
                            familyChannelLabel = new TextLabel("家族频道");
                            teamChannelLabel = new TextLabel("队伍频道");
                            privateChannelLabel = new TextLabel("私聊频道");
                            formationChannelLabel = new TextLabel("阵营频道");
                            gameMusicLabel = new TextLabel("游戏音乐");
                            gameSoundLabel = new TextLabel("游戏音效");
                            worldOnButton = new Button("开启", onBitmap);
                            worldOffButton = new Button("关闭", offBitmap);
                            familyOnButton = new Button("开启", onBitmap);
                            familyOffButton = new Button("关闭", offBitmap);
                            teamOnButton = new Button("开启", onBitmap);
                            teamOffButton = new Button("关闭", offBitmap);
                            privateOnButton = new Button("开启", onBitmap);
                            privateOffButton = new Button("关闭", offBitmap);
                            formationOnButton = new Button("开启", onBitmap);
                            formationOffButton = new Button("关闭", offBitmap);
                            musicOnButton = new Button("开启", onBitmap);
                            musicOffButton = new Button("关闭", offBitmap);
                            soundOnButton = new Button("开启", onBitmap);
                            soundOffButton = new Button("关闭", offBitmap);
                            switch (GameApp.layoutMode) {
                                case 2:
                                    // Same columns as state 0 in mode 2, but the rows start at 50
                                    // instead of 30, so the last left row sits at 350.
                                    worldChannelLabel.alignTo(soundPanel, 17, 17, -450, 50);
                                    familyChannelLabel.alignTo(soundPanel, 17, 17, -450, 150);
                                    teamChannelLabel.alignTo(soundPanel, 17, 17, -450, 250);
                                    privateChannelLabel.alignTo(soundPanel, 17, 17, -450, 350);
                                    formationChannelLabel.alignTo(soundPanel, 17, 17, 50, 50);
                                    gameMusicLabel.alignTo(soundPanel, 17, 17, 50, 150);
                                    gameSoundLabel.alignTo(soundPanel, 17, 17, 50, 250);
                                    worldOnButton.alignTo(worldChannelLabel, 6, 10, 20, 0);
                                    worldOffButton.alignTo(worldOnButton, 6, 10, 20, 0);
                                    familyOnButton.alignTo(familyChannelLabel, 6, 10, 20, 0);
                                    familyOffButton.alignTo(familyOnButton, 6, 10, 20, 0);
                                    teamOnButton.alignTo(teamChannelLabel, 6, 10, 20, 0);
                                    teamOffButton.alignTo(teamOnButton, 6, 10, 20, 0);
                                    privateOnButton.alignTo(privateChannelLabel, 6, 10, 20, 0);
                                    privateOffButton.alignTo(privateOnButton, 6, 10, 20, 0);
                                    formationOnButton.alignTo(formationChannelLabel, 6, 10, 20, 0);
                                    formationOffButton.alignTo(formationOnButton, 6, 10, 20, 0);
                                    musicOnButton.alignTo(gameMusicLabel, 6, 10, 20, 0);
                                    musicOffButton.alignTo(musicOnButton, 6, 10, 20, 0);
                                    soundOnButton.alignTo(gameSoundLabel, 6, 10, 20, 0);
                                    soundOffButton.alignTo(soundOnButton, 6, 10, 20, 0);
                                    break;
                                // In default mode the buttons are placed at fixed offsets of 105
                                // and 200 from their label instead of being chained. Both buttons
                                // of a row therefore line up in columns whatever the label's
                                // width.
                                default:
                                    worldChannelLabel.alignTo(soundPanel, 17, 17, -300, 30);
                                    familyChannelLabel.alignTo(soundPanel, 17, 17, -300, 90);
                                    teamChannelLabel.alignTo(soundPanel, 17, 17, -300, 150);
                                    privateChannelLabel.alignTo(soundPanel, 17, 17, -300, 210);
                                    formationChannelLabel.alignTo(soundPanel, 17, 17, 20, 30);
                                    gameMusicLabel.alignTo(soundPanel, 17, 17, 20, 90);
                                    gameSoundLabel.alignTo(soundPanel, 17, 17, 20, 150);
                                    worldOnButton.alignTo(worldChannelLabel, 17, 17, 105, 0);
                                    worldOffButton.alignTo(worldChannelLabel, 17, 17, 200, 0);
                                    familyOnButton.alignTo(familyChannelLabel, 17, 17, 105, 0);
                                    familyOffButton.alignTo(familyChannelLabel, 17, 17, 200, 0);
                                    teamOnButton.alignTo(teamChannelLabel, 17, 17, 105, 0);
                                    teamOffButton.alignTo(teamChannelLabel, 17, 17, 200, 0);
                                    privateOnButton.alignTo(privateChannelLabel, 17, 17, 105, 0);
                                    privateOffButton.alignTo(privateChannelLabel, 17, 17, 200, 0);
                                    formationOnButton.alignTo(formationChannelLabel, 17, 17, 105, 0);
                                    formationOffButton.alignTo(formationChannelLabel, 17, 17, 200, 0);
                                    musicOnButton.alignTo(gameMusicLabel, 17, 17, 105, 0);
                                    musicOffButton.alignTo(gameMusicLabel, 17, 17, 200, 0);
                                    soundOnButton.alignTo(gameSoundLabel, 17, 17, 105, 0);
                                    soundOffButton.alignTo(gameSoundLabel, 17, 17, 200, 0);
                                    break;
                            }
                            worldOnButton.setListener(worldOnListener);
                            worldOffButton.setListener(worldOffListener);
                            familyOnButton.setListener(familyOnListener);
                            familyOffButton.setListener(familyOffListener);
                            teamOnButton.setListener(teamOnListener);
                            teamOffButton.setListener(teamOffListener);
                            privateOnButton.setListener(privateOnListener);
                            privateOffButton.setListener(privateOffListener);
                            formationOnButton.setListener(formationOnListener);
                            formationOffButton.setListener(formationOffListener);
                            musicOnButton.setListener(musicOnListener);
                            musicOffButton.setListener(musicOffListener);
                            soundOnButton.setListener(soundOnListener);
                            soundOffButton.setListener(soundOffListener);
                            // Bound to saveChangesListener, the same handler as the display
                            // panel's save button.
                            saveChangesButton = new Button("保存修改", buttonBitmap);
                            saveChangesButton.setPressedImage(buttonPressedBitmap);
                            saveChangesButton.alignTo(soundPanel, 40, 40, -40, -40);
                            saveChangesButton.setListener(saveChangesListener);
                            soundPanel.add(worldChannelLabel);
                            soundPanel.add(familyChannelLabel);
                            soundPanel.add(teamChannelLabel);
                            soundPanel.add(privateChannelLabel);
                            soundPanel.add(formationChannelLabel);
                            soundPanel.add(gameMusicLabel);
                            soundPanel.add(gameSoundLabel);
                            soundPanel.add(worldOnButton);
                            soundPanel.add(worldOffButton);
                            soundPanel.add(familyOnButton);
                            soundPanel.add(familyOffButton);
                            soundPanel.add(teamOnButton);
                            soundPanel.add(teamOffButton);
                            soundPanel.add(privateOnButton);
                            soundPanel.add(privateOffButton);
                            soundPanel.add(formationOnButton);
                            soundPanel.add(formationOffButton);
                            soundPanel.add(musicOnButton);
                            soundPanel.add(musicOffButton);
                            soundPanel.add(soundOnButton);
                            soundPanel.add(soundOffButton);
                            cursor.addPanel(soundPanel);
                            break;
                        default:
                            // The display panel has player-visibility toggles, a brightness row
                            // and a role-count row.
                            playerPanel = new MenuPanel();
                            playerPanel.setTitle(displayTitle);
                            enemyNameLabel = new TextLabel("显示敌方玩家（省流量）");
                            allyNameLabel = new TextLabel("显示友方玩家（省流量）");
                            otherNameLabel = new TextLabel("其他玩家名称");
                            otherEffectLabel = new TextLabel("其他玩家战斗特效");
                            // The first brightness button starts lit and the other two unlit.
                            // setMode's case 1 repaints them through highlightVolume.
                            brightnessButtons[0] = new Button("0", onBitmap);
                            brightnessButtons[1] = new Button("20", offBitmap);
                            brightnessButtons[2] = new Button("40", offBitmap);
                            brightnessLabel = new TextLabel("屏幕亮度：");
                            brightnessButtons[0].setListener(new Brightness0Listener(this));
                            brightnessButtons[1].setListener(new Brightness20Listener(this));
                            brightnessButtons[2].setListener(new Brightness40Listener(this));
                            enemyShowOnButton = new Button("显示", onBitmap);
                            enemyShowOffButton = new Button("关闭", offBitmap);
                            allyShowOnButton = new Button("显示", onBitmap);
                            allyShowOffButton = new Button("关闭", offBitmap);
                            otherNameOnButton = new Button("显示", onBitmap);
                            otherNameOffButton = new Button("关闭", offBitmap);
                            otherEffectOnButton = new Button("显示", onBitmap);
                            otherEffectOffButton = new Button("关闭", offBitmap);
                            saveButton = new Button("保存修改", buttonBitmap);
                            saveButton.setPressedImage(buttonPressedBitmap);
                            // Labels are chained vertically, each one pitch below the previous:
                            // 100 in mode 2 and 60 otherwise. Buttons sit 400 or 255 from their
                            // label.
                            switch (GameApp.layoutMode) {
                                case 2:
                                    enemyNameLabel.alignTo(playerPanel, 20, 20, 150, 10);
                                    allyNameLabel.alignTo(enemyNameLabel, 20, 20, 0, 100);
                                    otherNameLabel.alignTo(allyNameLabel, 20, 20, 0, 100);
                                    otherEffectLabel.alignTo(otherNameLabel, 20, 20, 0, 100);
                                    brightnessLabel.alignTo(otherEffectLabel, 20, 20, 0, 100);
                                    brightnessButtons[0].alignTo(brightnessLabel, 6, 6, 400, 0);
                                    // In mode 2 the gap between brightness buttons scales with the
                                    // screen: 1280 / 80 gives 16. Default mode uses a fixed 10.
                                    brightnessButtons[1].alignTo(brightnessButtons[0], 6, 10, GameApp.screenWidth / 80, 0);
                                    brightnessButtons[2].alignTo(brightnessButtons[1], 6, 10, GameApp.screenWidth / 80, 0);
                                    enemyShowOnButton.alignTo(enemyNameLabel, 20, 20, 400, 0);
                                    enemyShowOffButton.alignTo(enemyShowOnButton, 20, 24, 20, 0);
                                    allyShowOnButton.alignTo(allyNameLabel, 20, 20, 400, 0);
                                    allyShowOffButton.alignTo(allyShowOnButton, 20, 24, 20, 0);
                                    otherNameOnButton.alignTo(otherNameLabel, 20, 20, 400, 0);
                                    otherNameOffButton.alignTo(otherNameOnButton, 20, 24, 20, 0);
                                    otherEffectOnButton.alignTo(otherEffectLabel, 20, 20, 400, 0);
                                    otherEffectOffButton.alignTo(otherEffectOnButton, 20, 24, 20, 0);
                                    saveButton.alignTo(playerPanel, 40, 40, -40, -40);
                                    break;
                                default:
                                    enemyNameLabel.alignTo(playerPanel, 20, 20, 50, 10);
                                    allyNameLabel.alignTo(enemyNameLabel, 20, 20, 0, 60);
                                    otherNameLabel.alignTo(allyNameLabel, 20, 20, 0, 60);
                                    otherEffectLabel.alignTo(otherNameLabel, 20, 20, 0, 60);
                                    brightnessLabel.alignTo(otherEffectLabel, 20, 20, 0, 60);
                                    brightnessButtons[0].alignTo(brightnessLabel, 6, 6, 255, 0);
                                    brightnessButtons[1].alignTo(brightnessButtons[0], 6, 10, 10, 0);
                                    brightnessButtons[2].alignTo(brightnessButtons[1], 6, 10, 10, 0);
                                    enemyShowOnButton.alignTo(enemyNameLabel, 20, 20, 255, 0);
                                    enemyShowOffButton.alignTo(enemyNameLabel, 20, 20, 350, 0);
                                    allyShowOnButton.alignTo(allyNameLabel, 20, 20, 255, 0);
                                    allyShowOffButton.alignTo(allyNameLabel, 20, 20, 350, 0);
                                    otherNameOnButton.alignTo(otherNameLabel, 20, 20, 255, 0);
                                    otherNameOffButton.alignTo(otherNameLabel, 20, 20, 350, 0);
                                    otherEffectOnButton.alignTo(otherEffectLabel, 20, 20, 255, 0);
                                    otherEffectOffButton.alignTo(otherEffectLabel, 20, 20, 350, 0);
                                    saveButton.alignTo(playerPanel, 40, 40, -40, -40);
                                    break;
                            }
                            // The visibility listeners are bound even to buttons that the panel
                            // does not list below.
                            enemyShowOnButton.setListener(enemyShowOnListener);
                            enemyShowOffButton.setListener(enemyShowOffListener);
                            allyShowOnButton.setListener(allyShowOnListener);
                            allyShowOffButton.setListener(allyShowOffListener);
                            otherNameOnButton.setListener(otherNameOnListener);
                            otherNameOffButton.setListener(otherNameOffListener);
                            otherEffectOnButton.setListener(otherEffectOnListener);
                            otherEffectOffButton.setListener(otherEffectOffListener);
                            saveButton.setListener(saveChangesListener);
                            // Only the other-player name and effect rows and the brightness row
                            // are added here. The enemy and ally labels and buttons are built and
                            // positioned but not added to the panel.
                            playerPanel.add(otherNameLabel);
                            playerPanel.add(otherEffectLabel);
                            playerPanel.add(brightnessLabel);
                            playerPanel.add(otherNameOnButton);
                            playerPanel.add(otherNameOffButton);
                            playerPanel.add(otherEffectOnButton);
                            playerPanel.add(otherEffectOffButton);
                            playerPanel.add(brightnessButtons[0]);
                            playerPanel.add(brightnessButtons[1]);
                            playerPanel.add(brightnessButtons[2]);
                            // The role-count label and its first button are anchored at zero
                            // offset to the ally label and ally on button, so this row takes the
                            // position laid out for the ally row.
                            roleCountLabel = new TextLabel("显示角色数量");
                            roleCountLabel.alignTo(allyNameLabel, 20, 20, 0, 0);
                            roleCountButtons[0] = new Button("全部", onBitmap);
                            roleCountButtons[1] = new Button("15人", offBitmap);
                            roleCountButtons[2] = new Button("5人", offBitmap);
                            roleCountButtons[3] = new Button("0人", offBitmap);
                            roleCountButtons[0].setListener(roleCountAllListener);
                            roleCountButtons[1].setListener(roleCount15Listener);
                            roleCountButtons[2].setListener(roleCount5Listener);
                            roleCountButtons[3].setListener(roleCount0Listener);
                            // Lights the stored role-count choice. Any other roleCountMode value
                            // leaves button 0 lit, as constructed, and the rest unlit.
                            switch (DisplaySettings.roleCountMode) {
                                case 0:
                                    highlightPlayerCount(0);
                                    break;
                                case 1:
                                    highlightPlayerCount(1);
                                    break;
                                case 2:
                                    highlightPlayerCount(2);
                                    break;
                                case 3:
                                    highlightPlayerCount(3);
                                    break;
                            }
                            roleCountButtons[0].alignTo(allyShowOnButton, 20, 20, 0, 0);
                            // The role-count buttons are spaced by a fortieth of the screen width,
                            // 20 on an 800-wide screen, so the row widens with the display.
                            roleCountButtons[1].alignTo(roleCountButtons[0], 20, 24, GameApp.screenWidth / 40, 0);
                            roleCountButtons[2].alignTo(roleCountButtons[1], 20, 24, GameApp.screenWidth / 40, 0);
                            roleCountButtons[3].alignTo(roleCountButtons[2], 20, 24, GameApp.screenWidth / 40, 0);
                            playerPanel.add(roleCountLabel);
                            playerPanel.add(roleCountButtons[0]);
                            playerPanel.add(roleCountButtons[1]);
                            playerPanel.add(roleCountButtons[2]);
                            playerPanel.add(roleCountButtons[3]);
                            cursor.addPanel(playerPanel);
                            break;
                    }
                    // These four widgets are added at the end of each loop pass, after that pass's
                    // panel has gone to the cursor.
                    rootLayout.add(secondaryMenuBox);
                    rootLayout.add(buttonContainer);
                    rootLayout.add(brightnessSlider);
                    rootLayout.add(cursor);
                }
                break;
        }
        // Hands the dialog to DialogManager. The widgets were all attached above, so it appears
        // fully populated.
        DialogManager.getInstance().show(rootLayout);
    }

    /**
     * Closes the current dialog but keeps the field, so a later buildLayout closes this same
     * object again before replacing it.
     */
    public final void release() {
        DialogManager.getInstance().close(rootLayout);
    }

    /**
     * Records the mode and rebuilds before painting, because the toggle images must land on the
     * widgets just created. Painting first would change buttons that the rebuild then discards.
     */
    public final void setMode(byte mode) {
        state = mode;
        buildLayout();
        // each toggle pair shows the stored option bit: 1 world, 2 family, 4 team, 8 private, 16 camp, 32 music, 64 sound
        switch (state) {
            // Enabled options light the on button and dim the off button; disabled options do the
            // reverse. For example, with bit 32 clear, "关闭" next to 游戏音乐 shows onBitmap.
            case 0:
                if (GameApp.isOptionEnabled(1)) {
                    worldOnButton.setImage(onBitmap, false);
                    worldOffButton.setImage(offBitmap, false);
                } else {
                    worldOnButton.setImage(offBitmap, false);
                    worldOffButton.setImage(onBitmap, false);
                }
                if (GameApp.isOptionEnabled(2)) {
                    familyOnButton.setImage(onBitmap, false);
                    familyOffButton.setImage(offBitmap, false);
                } else {
                    familyOnButton.setImage(offBitmap, false);
                    familyOffButton.setImage(onBitmap, false);
                }
                if (GameApp.isOptionEnabled(4)) {
                    teamOnButton.setImage(onBitmap, false);
                    teamOffButton.setImage(offBitmap, false);
                } else {
                    teamOnButton.setImage(offBitmap, false);
                    teamOffButton.setImage(onBitmap, false);
                }
                if (GameApp.isOptionEnabled(8)) {
                    privateOnButton.setImage(onBitmap, false);
                    privateOffButton.setImage(offBitmap, false);
                } else {
                    privateOnButton.setImage(offBitmap, false);
                    privateOffButton.setImage(onBitmap, false);
                }
                if (GameApp.isOptionEnabled(16)) {
                    formationOnButton.setImage(onBitmap, false);
                    formationOffButton.setImage(offBitmap, false);
                } else {
                    formationOnButton.setImage(offBitmap, false);
                    formationOffButton.setImage(onBitmap, false);
                }
                if (GameApp.isOptionEnabled(32)) {
                    musicOnButton.setImage(onBitmap, false);
                    musicOffButton.setImage(offBitmap, false);
                } else {
                    musicOnButton.setImage(offBitmap, false);
                    musicOffButton.setImage(onBitmap, false);
                }
                // The last pair ends the method directly, since nothing else in state 0 needs
                // painting.
                if (GameApp.isOptionEnabled(64)) {
                    soundOnButton.setImage(onBitmap, false);
                    soundOffButton.setImage(offBitmap, false);
                    return;
                } else {
                    soundOnButton.setImage(offBitmap, false);
                    soundOffButton.setImage(onBitmap, false);
                    return;
                }
            // Repeats the seven channel and sound pairs for the system panel, then paints the
            // display panel.
            case 1:
                if (GameApp.isOptionEnabled(1)) {
                    worldOnButton.setImage(onBitmap, false);
                    worldOffButton.setImage(offBitmap, false);
                } else {
                    worldOnButton.setImage(offBitmap, false);
                    worldOffButton.setImage(onBitmap, false);
                }
                if (GameApp.isOptionEnabled(2)) {
                    familyOnButton.setImage(onBitmap, false);
                    familyOffButton.setImage(offBitmap, false);
                } else {
                    familyOnButton.setImage(offBitmap, false);
                    familyOffButton.setImage(onBitmap, false);
                }
                if (GameApp.isOptionEnabled(4)) {
                    teamOnButton.setImage(onBitmap, false);
                    teamOffButton.setImage(offBitmap, false);
                } else {
                    teamOnButton.setImage(offBitmap, false);
                    teamOffButton.setImage(onBitmap, false);
                }
                if (GameApp.isOptionEnabled(8)) {
                    privateOnButton.setImage(onBitmap, false);
                    privateOffButton.setImage(offBitmap, false);
                } else {
                    privateOnButton.setImage(offBitmap, false);
                    privateOffButton.setImage(onBitmap, false);
                }
                if (GameApp.isOptionEnabled(16)) {
                    formationOnButton.setImage(onBitmap, false);
                    formationOffButton.setImage(offBitmap, false);
                } else {
                    formationOnButton.setImage(offBitmap, false);
                    formationOffButton.setImage(onBitmap, false);
                }
                if (GameApp.isOptionEnabled(32)) {
                    musicOnButton.setImage(onBitmap, false);
                    musicOffButton.setImage(offBitmap, false);
                } else {
                    musicOnButton.setImage(offBitmap, false);
                    musicOffButton.setImage(onBitmap, false);
                }
                if (GameApp.isOptionEnabled(64)) {
                    soundOnButton.setImage(onBitmap, false);
                    soundOffButton.setImage(offBitmap, false);
                } else {
                    soundOnButton.setImage(offBitmap, false);
                    soundOffButton.setImage(onBitmap, false);
                }
                // GameApp flags 1 and 2 are set on every mode 1 entry, before any display option
                // is read below.
                GameApp.setFlag(1, true);
                GameApp.setFlag(2, true);
                // The display bits are 1 for enemy players, 2 for allies, 4 for other players'
                // names and 8 for their combat effects. The enemy and ally buttons are painted
                // too, although the display panel does not list them.
                if (GameApp.isDisplayOptionEnabled(1)) {
                    enemyShowOnButton.setImage(onBitmap, false);
                    enemyShowOffButton.setImage(offBitmap, false);
                } else {
                    enemyShowOnButton.setImage(offBitmap, false);
                    enemyShowOffButton.setImage(onBitmap, false);
                }
                if (GameApp.isDisplayOptionEnabled(2)) {
                    allyShowOnButton.setImage(onBitmap, false);
                    allyShowOffButton.setImage(offBitmap, false);
                } else {
                    allyShowOnButton.setImage(offBitmap, false);
                    allyShowOffButton.setImage(onBitmap, false);
                }
                if (GameApp.isDisplayOptionEnabled(4)) {
                    otherNameOnButton.setImage(onBitmap, false);
                    otherNameOffButton.setImage(offBitmap, false);
                } else {
                    otherNameOnButton.setImage(offBitmap, false);
                    otherNameOffButton.setImage(onBitmap, false);
                }
                if (GameApp.isDisplayOptionEnabled(8)) {
                    otherEffectOnButton.setImage(onBitmap, false);
                    otherEffectOffButton.setImage(offBitmap, false);
                } else {
                    otherEffectOnButton.setImage(offBitmap, false);
                    otherEffectOffButton.setImage(onBitmap, false);
                }
                // Resets the brightness caption to its fixed text, then lights one of the three
                // buttons.
                brightnessLabel.setText("屏幕亮度：");
                // The stored brightness picks the lit button: 1 lights the first ("0"), 40 lights
                // the second ("20"), and any other value, for example 20, lights the third ("40").
                if (GameApp.getBrightness() == 1) {
                    highlightVolume(0);
                    return;
                } else if (GameApp.getBrightness() == 40) {
                    highlightVolume(1);
                    return;
                } else {
                    highlightVolume(2);
                    return;
                }
            // Other modes paint nothing, as buildLayout built no new widgets for them.
            default:
                return;
        }
    }
}
