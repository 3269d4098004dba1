package com.lorretec;

import com.github.tvbox.osc.R;

import java.util.List;

public final class KeyboardAdapter extends BaseMultiItemAdapter {
    public KeyboardAdapter(List list) {
        super(list);
        // View type 1 is the only registered type, bound to item_keyboard.
        addItemType(1, R.layout.item_keyboard);
    }

    @Override
    public final void convert(ViewHolder baseViewHolder, Object obj) {
        KeyboardKey key = (KeyboardKey) obj;
        // Items of any other view type are left unbound.
        if (baseViewHolder.getItemViewType() == 1) {
            baseViewHolder.setText(R.id.keyName, key.name);
        }
    }
}
