/*
 * Binds each String item into item_search_word's tvSearchWord. The list starts empty, and every
 * item must be a String or convert's cast throws.
 */
package com.lorretec;

import com.github.tvbox.osc.R;

import java.util.ArrayList;

/** The search screen's word list: the keywords searched so far, newest first. */
public final class SearchWordAdapter extends AdapterBase {
    public SearchWordAdapter() {
        super(R.layout.item_search_word, new ArrayList<String>());
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        holder.setText(R.id.tvSearchWord, (String) item);
    }
}
