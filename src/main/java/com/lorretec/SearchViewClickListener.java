/*
 * Opens a choice dialog for the search view setting, offering options 0 and 1 with the stored
 * value preselected.
 */
package com.lorretec;

import android.view.View;

import java.util.ArrayList;

public final class SearchViewClickListener implements View.OnClickListener {
    public final SettingFragment owner;

    public SearchViewClickListener(SettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        CollectionHelper.disableClickTemporarily(view);
        // Reads the stored search_view value, defaulting to 1 when none is saved, to mark the
        // current option.
        int selection = KotlinUtils.getInt("search_view", 1);
        ArrayList<Integer> items = new ArrayList<>();
        items.add(0);
        items.add(1);
        OptionDialog optionDialog = new OptionDialog(owner.activity);
        optionDialog.setTitle("请选择搜索视图");
        // The dialog receives the option list, a renderer for the labels and a callback that
        // receives the chosen item.
        optionDialog.setOptions(new SelectionCallback(this, 6), new OptionRenderer(), items, selection);
        optionDialog.show();
    }
}
