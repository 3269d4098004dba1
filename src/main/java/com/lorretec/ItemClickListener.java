/*
 * Callback given the adapter, the clicked view and its position when a list item is clicked.
 */
package com.lorretec;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(AdapterBase adapterBase, View view, int position);
}
