/*
 * Binds each VodInfo to an item_history row. No initial list is passed to the base adapter, which
 * gets null.
 */
package com.lorretec;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.VodInfo;

/** The history list: a title and its source per row; a clicked entry shows its mark. */
public final class HistoryAdapter extends AdapterBase {
    public HistoryAdapter() {
        super(R.layout.item_history, null);
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        VodInfo vodInfo = (VodInfo) item;
        holder.setText(R.id.tvName, vodInfo.name);
        holder.setText(R.id.tvNote, vodInfo.sourceName);
        // tvClicked is set on every bind, both ways, because rows are recycled.
        holder.setVisible(R.id.tvClicked, vodInfo.hasClicked);
    }
}
