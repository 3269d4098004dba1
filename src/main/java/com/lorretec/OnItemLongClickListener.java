/*
 * Long-click callback for items of an AdapterBase list, given the view and its position.
 */
package com.lorretec;

import android.view.View;

public interface OnItemLongClickListener {
    /**
     * Receives the adapter, the long-clicked view and its position; true when the long click is taken.
     */
    boolean onItemLongClick(AdapterBase adapterBase, View view, int position);
}
