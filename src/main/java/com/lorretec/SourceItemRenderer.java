/*
 * Renders one source row as a check box, kept in step with a shared map of checked keys.
 */
package com.lorretec;

import android.widget.CheckBox;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.SourceBean;

import java.util.HashMap;

/** Draws a source of SourceAdapter: its name on a check box that shows, and toggles, its key in the checked map. */
public final class SourceItemRenderer {
    public void render(ViewHolder holder, SourceBean source, HashMap<String, String> checked) {
        CheckBox box = holder.getView(R.id.oneSearchSource);
        // The old listener is dropped first because boxes are reused. Otherwise setChecked below
        // would fire it and add or remove the previous source's key.
        box.setOnCheckedChangeListener(null);
        box.setText(source.getName());
        box.setChecked(checked.containsKey(source.getKey()));
        box.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked) {
                checked.put(source.getKey(), "1");
            } else {
                checked.remove(source.getKey());
            }
        });
    }
}
