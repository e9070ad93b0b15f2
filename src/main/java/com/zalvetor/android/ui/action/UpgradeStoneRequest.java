/*
 * Reads the selected upgrade-list row into screen.upgradeIndex. If that equipment is below
 * screen.maxLevel, it shows a confirmation naming the next level and wires it to an
 * UpgradeStoneConfirm. Otherwise it reports that the item is already at its top level.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.game.item.Equipment;
import com.zalvetor.android.gui.DialogListener;
import com.zalvetor.android.gui.DialogManager;
import com.zalvetor.android.ui.widget.ChoiceDialog;

// 强化前弹出确认框
final class UpgradeStoneRequest implements DialogListener {
    UpgradeStoneRequest(GemScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        int selected = screen.upgradeList.getSelectedIndex();
        // Stored on the screen because the confirm listener reads the index from there later.
        screen.upgradeIndex = selected;
        // 强化等级是否未达上限
        if (((Equipment) screen.equipItems[screen.upgradeIndex].item).enhanceLevel < screen.maxLevel) {
            String s = "确定将" + "<mark c=" + ColorTable.qualityColor(screen.equipItems[screen.upgradeIndex].item.quality) + ">"
                    + screen.equipItems[screen.upgradeIndex].item.name + "</mark>提升到"
                    + (((Equipment) screen.equipItems[screen.upgradeIndex].item).enhanceLevel + 1) + "级？";
            ChoiceDialog choicedialog = new ChoiceDialog("提示", s);
            choicedialog.setListener(new UpgradeStoneConfirm(this, choicedialog));
            DialogManager.getInstance().show(choicedialog);
        } else {
            GameApp.getInstance().showMessage(1,
                    "“" + screen.equipItems[screen.upgradeIndex].item.name + "”已强化到最高等级");
        }
    }

    final GemScreen screen;
}
