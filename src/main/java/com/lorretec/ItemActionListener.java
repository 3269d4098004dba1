/*
 * Adapts ItemClickListener so an implementer writes only onItemAction; the default onItemClick
 * forwards to it with the same arguments.
 */
package com.lorretec;

import android.view.View;

/** An action on an adapter's item, heard as the adapter's item click. */
public interface ItemActionListener extends ItemClickListener {
    void onItemAction(AdapterBase adapter, View view, int position);

    @Override
    default void onItemClick(AdapterBase adapter, View view, int position) {
        onItemAction(adapter, view, position);
    }
}
