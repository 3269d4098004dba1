/*
 * Puts a RecyclerView with a vertical LinearLayoutManager into the dialog as its whole content,
 * full width and as tall as its rows. setOnConfirmListener fills it and wraps the caller's
 * listener, so that a pick closes the dialog before the caller's click runs. The rows always come
 * from SourceManager's source list, whatever the listener.
 */
package com.lorretec;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

/** A list to pick one item from; its listener names the items and handles the click. */
public class SelectDialog extends BaseDialog {
    public final RecyclerView list;

    public SelectDialog(Context context) {
        super(context);
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        setContentView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Shows the listener's items (the sources for the user page's line dialog, the home one marked); a choice closes the dialog. */
    public void setOnConfirmListener(SelectListener listener) {
        // The wrapper overrides no del, so a delete click here reaches SelectListener's empty
        // default.
        SelectDialogAdapter adapter = new SelectDialogAdapter(new SelectListener() {
            @Override
            public String getDisplay(Object item) {
                return listener.getDisplay(item);
            }

            @Override
            public void click(Object item, int position) {
                // Dismiss comes first, so the caller's click runs with the dialog already closing.
                dismiss();
                listener.click(item, position);
            }
        }, new DiffUtil.ItemCallback() {
            @Override
            public boolean areItemsTheSame(Object a, Object b) {
                // Two rows are the same row only if they are the same object; their contents are
                // compared with a null-safe equals.
                return a == b;
            }

            @Override
            public boolean areContentsTheSame(Object a, Object b) {
                return Objects.equals(a, b);
            }
        }, false);
        adapter.items.addAll(SourceManager.get().getSourceBeanList());
        // The home source in use is marked.
        adapter.selectedIndex = adapter.items.indexOf(SourceManager.get().homeSourceBean);
        list.setAdapter(adapter);
    }
}
