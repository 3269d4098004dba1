package com.lorretec;

import android.view.View;

public interface ItemClickListener2 {
    /**
     * Receives the adapter, the clicked view and an int argument.
     */
    boolean onItemClick(AdapterBase adapterBase, View view, int i);
}
