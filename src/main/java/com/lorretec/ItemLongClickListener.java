/*
 * Long-click handler that always returns true, which marks the long click as consumed.
 */
package com.lorretec;

import android.view.View;

/** Long click on a hot title of the user page: taken, so it does not become a click. */
public final class ItemLongClickListener implements OnItemLongClickListener {
    public final UserFragment fragment;

    public ItemLongClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterBase adapter, View view, int position) {
        return true;
    }
}
