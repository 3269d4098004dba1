/*
 * Single-method callback taking the adapter, the item's view and its position.
 */
package com.lorretec;

import android.view.View;

/** An action on an adapter's item. */
public interface ItemActionCallback {
    void onItemAction(AdapterBase adapter, View view, int position);
}
