/*
 * Binds a LiveSourceBean to each row of the item_dialog_api_history layout. convert fills in the
 * name, and createViewHolder registers the name and delete views as clickable, so the item click
 * listener can tell a row click from a delete by the view id.
 */
package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.LiveSourceBean;

/**
 * The live source dialog's list: each source's name (its URL when it has none), "√ " before the
 * current one, and a delete button.
 */
public final class LiveSourceAdapter extends AdapterBase {
    public LiveSourceAdapter() {
        super(R.layout.item_dialog_api_history, null);
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        LiveSourceBean bean = (LiveSourceBean) item;
        // A null or empty name falls back to the URL. For example, a source with no name and URL u
        // shows as "u", or as "√ u" when it is the current one.
        String name = bean.getSourceName() == null || bean.getSourceName().isEmpty() ? bean.getSourceUrl() : bean.getSourceName();
        holder.setText(R.id.tvName, bean.isSelected() ? "√ " + name : name);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        ViewHolder vh = super.createViewHolder(view);
        vh.addClickable(R.id.tvName);
        vh.addClickable(R.id.tvDel);
        return vh;
    }
}
