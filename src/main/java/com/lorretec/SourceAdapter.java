/*
 * Binds the source list of a selection grid to check-box rows. Each row's drawing is handed to the
 * renderer together with the current checked map.
 */
package com.lorretec;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.SourceBean;

import java.util.ArrayList;
import java.util.HashMap;

/** SourceSelectDialog's grid: every source (items, the adapter's data) drawn by its renderer against the checked keys. */
public final class SourceAdapter extends AdapterBase {
    public final ArrayList<SourceBean> items;
    /** Keys of the checked sources (value "1"). */
    public HashMap<String, String> checked = new HashMap<>();
    private final SourceItemRenderer renderer;

    public SourceAdapter(SourceItemRenderer renderer) {
        super(R.layout.item_dialog_checkbox_search, new ArrayList<SourceBean>());
        // items is the adapter's own data field cast to its type, not a separate list, so editing
        // items edits what the adapter shows.
        this.items = (ArrayList<SourceBean>) data;
        this.renderer = renderer;
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        // The map is passed at each bind and captured by the row's listener. Replacing checked
        // therefore affects only rows bound afterwards.
        renderer.render(holder, (SourceBean) item, checked);
    }
}
