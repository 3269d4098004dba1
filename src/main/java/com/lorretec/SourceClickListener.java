/*
 * Click handler for a source-selection dialog: mode 0 marks every source in the adapter as
 * checked, any other mode unchecks all of them.
 */
package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.bean.SourceBean;

import java.util.ArrayList;

public final class SourceClickListener implements View.OnClickListener {
    public final int mode;
    public final SourceSelectDialog owner;

    public SourceClickListener(SourceSelectDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Both branches briefly disable the clicked view, then refresh the adapter so
                // checkmarks redraw.
                CollectionHelper.disableClickTemporarily(view);
                // Each source's key maps to "1"; sources sharing a key leave a single entry.
                for (SourceBean selectSource : (ArrayList<SourceBean>) this.owner.adapter.data) {
                    String key = selectSource.getKey();
                    this.owner.checkedSources.put(key, "1");
                }
                this.owner.adapter.notifyDataSetChanged();
                break;
            default:
                CollectionHelper.disableClickTemporarily(view);
                // Clearing the whole map unchecks everything, including keys that are not in the
                // adapter's data.
                this.owner.checkedSources.clear();
                this.owner.adapter.notifyDataSetChanged();
                break;
        }
    }
}
