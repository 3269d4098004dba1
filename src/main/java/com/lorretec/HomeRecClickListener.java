/*
 * Opens the dialog that chooses the home list's data among indices 0 to 2; SelectionCallback
 * applies the choice in mode 4.
 */
package com.lorretec;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Settings row: picks "home_rec" in an option dialog (SelectionCallback mode 4). */
public final class HomeRecClickListener implements View.OnClickListener {
    public final SettingFragment owner;

    public HomeRecClickListener(SettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        CollectionHelper.disableClickTemporarily(view);
        List<Integer> items = new ArrayList<>(java.util.Arrays.asList(0, 1, 2));
        OptionDialog dialog = new OptionDialog(owner.activity);
        dialog.setTitle("请选择首页列表数据");
        // The stored "home_rec" value (default 0) preselects its row; this listener saves nothing
        // itself, and a value outside 0..2 gives indexOf -1.
        dialog.setOptions(new SelectionCallback(owner, 4), new OptionRenderer(), items,
                items.indexOf(ExceptionUtils.getInt("home_rec", 0)));
        dialog.show();
    }
}
