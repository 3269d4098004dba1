/*
 * Builds one row of labels per filter of a category and keeps the chosen values in that category's
 * own filterSelect map, keyed by filter key. setData must run before showFilters, because the rows
 * exist only after it. A click edits the map at once, and the dismiss listener fires
 * changeListener only if some click happened.
 */
package com.github.tvbox.osc.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.MovieSort;
import com.lorretec.BaseDialog;

import java.util.Map;

/**
 * A category's filters: one row per filter with its values; a click chooses a value (or clears it
 * when it was chosen). When the dialog closes after a change, changeListener runs.
 */
public class GridFilterDialog extends BaseDialog {
    public MovieSort.SortData sortData;
    public boolean filterChanged;
    public Runnable changeListener;
    private final LinearLayout filterRoot;

    public GridFilterDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_grid_filter);
        filterRoot = (LinearLayout) findViewById(R.id.filterRoot);
        setOnDismissListener(dialog -> {
            if (filterChanged && changeListener != null) changeListener.run();
        });
    }

    public void setData(MovieSort.SortData sortData) {
        this.sortData = sortData;
        // Clears the rows of a previous category, so calling setData again does not stack them.
        filterRoot.removeAllViews();
        for (Object item : sortData.filters) {
            MovieSort.SortFilter filter = (MovieSort.SortFilter) item;
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.addView(label(filter.name, false));
            for (Map.Entry<String, String> value : filter.values.entrySet()) {
                // The map's key is the label shown and its value is what goes into filterSelect; a
                // label is drawn as chosen when its value equals the one stored for this filter's
                // key.
                TextView view = label(value.getKey(), value.getValue().equals(sortData.filterSelect.get(filter.key)));
                view.setFocusable(true);
                view.setOnClickListener(v -> choose(filter, value.getValue(), row, v));
                row.addView(view);
            }
            filterRoot.addView(row);
        }
    }

    public void showFilters() {
        show();
    }

    private void choose(MovieSort.SortFilter filter, String value, LinearLayout row, android.view.View clicked) {
        // Clicking the value already chosen clears the filter, and any other value replaces it;
        // for example, with "b" stored, clicking "b" removes the key and leaves every label in the
        // row white.
        boolean chosen = !value.equals(sortData.filterSelect.get(filter.key));
        if (chosen) sortData.filterSelect.put(filter.key, value);
        else sortData.filterSelect.remove(filter.key);
        // Starts at 1 because child 0 is the filter's name label, which never shows as chosen.
        for (int i = 1; i < row.getChildCount(); i++) mark((TextView) row.getChildAt(i), false);
        mark((TextView) clicked, chosen);
        filterChanged = true;
    }

    private TextView label(String text, boolean chosen) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setPadding(12, 6, 12, 6);
        mark(view, chosen);
        return view;
    }

    private static void mark(TextView view, boolean chosen) {
        view.setTextColor(chosen ? Color.rgb(0xFF, 0xC1, 0x07) : Color.WHITE);
    }
}
