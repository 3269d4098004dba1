package com.lorretec;

import android.view.View;

import java.util.ArrayList;

public final class SearchViewClickListener implements View.OnClickListener {
    public final SettingFragment owner;

    public SearchViewClickListener(SettingFragment settingFragment) {
        this.owner = settingFragment;
    }

    @Override
    public final void onClick(View view) {
        // Disables the view briefly so repeated taps don't open several dialogs.
        CollectionHelper.disableClickTemporarily(view);
        SettingFragment settingFragment = this.owner;
        // The saved choice defaults to 1. The dialog offers only options 0 and 1 and preselects
        // the saved one.
        int selection = KotlinUtils.getInt("search_view", 1);
        ArrayList arrayList = new ArrayList();
        arrayList.add(0);
        arrayList.add(1);
        OptionDialog optionDialog = new OptionDialog(settingFragment.activity);
        optionDialog.setTitle("请选择搜索视图");
        optionDialog.setOptions(new SelectionCallback(this, 6), new OptionRenderer(), arrayList, selection);
        optionDialog.show();
    }
}
