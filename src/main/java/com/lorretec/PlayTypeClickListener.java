/*
 * Opens a dialog listing the player types ActivityStack reports as available, preselects the saved
 * "play_type" (2 when nothing is saved), and hands the choice to SelectionCallback in mode 0.
 */
package com.lorretec;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Settings row: picks "play_type" in an option dialog (SelectionCallback mode 0). */
public final class PlayTypeClickListener implements View.OnClickListener {
    public final SettingFragment owner;

    public PlayTypeClickListener(SettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        CollectionHelper.disableClickTemporarily(view);
        // Copied into a new list, so the dialog does not hold the list ActivityStack returned.
        List<Integer> items = new ArrayList<>(ActivityStack.getAvailablePlayerTypes());
        OptionDialog dialog = new OptionDialog(owner.activity);
        dialog.setTitle("请选择默认播放器");
        dialog.setOptions(new SelectionCallback(owner, 0), new OptionRenderer(), items,
                items.indexOf(ExceptionUtils.getInt("play_type", 2)));
        dialog.show();
    }
}
