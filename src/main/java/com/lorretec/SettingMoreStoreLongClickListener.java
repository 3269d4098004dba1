/*
 * Undoes the store house choice on a long press. The saved custom_store_house_selected setting is
 * removed and the row shows the home source's name again. Returning true consumes the press, so no
 * click follows.
 */
package com.lorretec;

import android.view.View;

/** Long press on the store house row: drops the chosen store house, back to the home source. */
public final class SettingMoreStoreLongClickListener implements View.OnLongClickListener {
    public final SettingFragment fragment;
    public final int index;

    public SettingMoreStoreLongClickListener(SettingFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public boolean onLongClick(View view) {
        ExceptionUtils.remove("custom_store_house_selected");
        fragment.homeApiText.setText(SourceManager.get().getHomeSourceBean().getName());
        return true;
    }
}
