/*
 * Binds each VodInfo.VodSeries into item_series, showing its name and copying its selected flag
 * onto the row view.
 */
package com.lorretec;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.VodInfo;

import java.util.List;

/** The episodes of one play flag; the selected one is shown selected. */
public final class SeriesAdapter extends AdapterBase {
    /** The episode list the adapter shows (its data). */
    public final List items;

    public SeriesAdapter(List items) {
        super(R.layout.item_series, items);
        // Read from the base's data after super has run, not from the parameter.
        this.items = data;
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        VodInfo.VodSeries series = (VodInfo.VodSeries) item;
        holder.setText(R.id.tvSeries, series.name);
        // The row's selected state follows the flag on each bind, so the row must be rebound after
        // the flag changes.
        holder.itemView.setSelected(series.selected);
    }
}
