/*
 * Shows a RecyclerView list in a dialog: setOptions builds a SelectDialogAdapter whose listener
 * routes labels, picks and deletions to the given ItemPicker. The adapter's own selectedIndex
 * marks the current option and has to be kept in step when rows are removed.
 */
package com.lorretec;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;

import java.util.List;

/**
 * A titled list of options, the current one marked; picking one hands it to the caller and closes,
 * deleting one removes it and tells the caller.
 */
public class OptionDialog extends BaseDialog {
    public final TextView titleView;
    public final RecyclerView list;

    public OptionDialog(Context context) {
        super(context);
        // The layout must be set before the two views are looked up, or findViewById returns null.
        setContentView(R.layout.dialog_select);
        titleView = findViewById(R.id.title);
        list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setOptions(ItemPicker picker, DiffUtil.ItemCallback callback, List items, int selected) {
        SelectDialogAdapter adapter = new SelectDialogAdapter(new SelectListener() {
            @Override
            public String getDisplay(Object item) {
                return picker.getItemLabel(item);
            }

            @Override
            public void click(Object item, int position) {
                // The picker is told before the dialog closes, with the position first and the
                // item second.
                picker.onItemSelected(position, item);
                dismiss();
            }

            @Override
            public void del(Object item, int position) {
                // The option (a saved source's delete mark) leaves the list; the mark stays on its option.
                SelectDialogAdapter shown = (SelectDialogAdapter) list.getAdapter();
                shown.items.remove(position);
                // The marked index follows the removal: with 3 marked, deleting row 1 moves the
                // mark to 2, deleting row 3 clears it to -1, and deleting row 5 leaves it at 3.
                if (shown.selectedIndex == position) {
                    shown.selectedIndex = -1;
                } else if (shown.selectedIndex > position) {
                    shown.selectedIndex--;
                }
                // A full refresh, since every row after the removed one has shifted up by one.
                shown.notifyDataSetChanged();
                picker.onItemDeleted(position, item);
            }
        }, callback, false);
        adapter.items.addAll(items);
        adapter.selectedIndex = selected;
        list.setAdapter(adapter);
        // Scrolling is skipped for -1 or any index outside the list.
        if (selected >= 0 && selected < items.size()) {
            list.scrollToPosition(selected);
        }
    }
}
