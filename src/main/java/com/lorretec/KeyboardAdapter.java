/*
 * Binds keyboard key items to the item_keyboard layout, registered as view type 1, and writes each
 * key's name into the keyName view.
 */
package com.lorretec;

import com.github.tvbox.osc.R;

import java.util.List;

public final class KeyboardAdapter extends BaseMultiItemAdapter {
    public KeyboardAdapter(List list) {
        super(list);
        addItemType(1, R.layout.item_keyboard);
    }

    @Override
    public final void convert(ViewHolder holder, Object item) {
        KeyboardKey key = (KeyboardKey) item;
        if (holder.getItemViewType() == 1) {
            holder.setText(R.id.keyName, key.name);
        }
    }
}
