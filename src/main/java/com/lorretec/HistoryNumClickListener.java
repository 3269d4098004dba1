/*
 * Opens the history-size dialog over indices 0 to 2, which HistoryNumFormatter labels as 30, 50
 * and 70 entries; SelectionCallback applies the choice.
 */
package com.lorretec;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Settings row: picks "history_num" in an option dialog (SelectionCallback mode 5). */
public final class HistoryNumClickListener implements View.OnClickListener {
    public final SettingFragment owner;

    public HistoryNumClickListener(SettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        CollectionHelper.disableClickTemporarily(view);
        List<Integer> items = new ArrayList<>(java.util.Arrays.asList(0, 1, 2));
        OptionDialog dialog = new OptionDialog(owner.activity);
        dialog.setTitle("保留历史记录数量");
        // The stored "history_num" (default 0) picks the preselected row; a stored value outside
        // 0..2 gives indexOf -1.
        dialog.setOptions(new SelectionCallback(owner, 5), new OptionRenderer(), items,
                items.indexOf(ExceptionUtils.getInt("history_num", 0)));
        dialog.show();
    }
}
