/*
 * Reads and writes the adapter's selectedIndex and listener fields directly. A delete click
 * changes no selection. A row click moves the selection and repaints both rows before it tells the
 * listener.
 */
package com.lorretec;

import android.view.View;

/**
 * Click on a row of the select dialog. Made with (adapter, position, item) it is the row's text:
 * the row becomes the selected one and the listener's click runs. Made with (adapter, item,
 * position) it is the row's delete button: the listener's del runs.
 */
public final class SelectClickListener implements View.OnClickListener {
    public final SelectDialogAdapter adapter;
    public final Object item;
    public final int position;
    public final boolean delete;

    public SelectClickListener(SelectDialogAdapter adapter, int position, Object item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.delete = false;
    }

    /**
     * The same parameters as the other constructor, in swapped order; the order alone picks the
     * delete role.
     */
    public SelectClickListener(SelectDialogAdapter adapter, Object item, int position) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.delete = true;
    }

    @Override
    public void onClick(View view) {
        if (delete) {
            adapter.listener.del(item, position);
            return;
        }
        int old = adapter.selectedIndex;
        adapter.selectedIndex = position;
        // Both the previously and the newly selected rows are rebound after selectedIndex changes,
        // so each draws with the new selection.
        adapter.notifyItemChanged(old);
        adapter.notifyItemChanged(position);
        adapter.listener.click(item, position);
    }
}
