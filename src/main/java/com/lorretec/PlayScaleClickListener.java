/*
 * Handles a click on the setting by opening an option dialog with six scale choices, 0 through 5.
 * The dialog starts on the value saved under play_scale, and the choice is handed to a
 * SelectionCallback that wraps this listener.
 */
package com.lorretec;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

public final class PlayScaleClickListener implements View.OnClickListener {
    public final SettingFragment owner;

    public PlayScaleClickListener(SettingFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        CollectionHelper.disableClickTemporarily(view);
        // 0 is passed as the fallback, so the first option is preselected when nothing is saved.
        int playScale = ExceptionUtils.getInt("play_scale", 0);
        ArrayList<Integer> itemsList = new ArrayList<>();
        itemsList.add(0);
        itemsList.add(1);
        itemsList.add(2);
        itemsList.add(3);
        itemsList.add(4);
        itemsList.add(5);

        Activity activity = this.owner.activity;
        OptionDialog dialog = new OptionDialog(activity);
        dialog.setTitle("\u8bf7\u9009\u62e9\u9ed8\u8ba4\u753b\u9762\u7f29\u653e");
        // The saved value is the initial selection, and it is meant to match one of the six items.
        // The callback gets this listener and the code 3.
        dialog.setOptions(
            new SelectionCallback(this, 3),
            new OptionRenderer(),
            itemsList,
            playScale);
        dialog.show();
    }
}
