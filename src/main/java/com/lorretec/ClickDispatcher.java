/*
 * Routes a view click by type. Type 0 passes the holder's layout position to the owning adapter's
 * item click listener; any other type forwards the item view's click to its parent TvRecyclerView.
 */
package com.lorretec;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class ClickDispatcher implements View.OnClickListener {
    public final int type;
    public final Object holder;
    public final Object owner;

    public ClickDispatcher(Object owner, Object holder, int type) {
        this.type = type;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            default:
                // Any type other than 0 assumes the item view's parent is a TvRecyclerView; any
                // other parent makes the cast throw ClassCastException.
                ViewHolder viewHolder = (ViewHolder) this.holder;
                ((TvRecyclerView) viewHolder.itemView.getParent()).onClick(viewHolder.itemView);
                return;
            case 0:
                AdapterBase baseAdapter = (AdapterBase) this.owner;
                int layoutPosition = ((ViewHolder) this.holder).getLayoutPosition();
                baseAdapter.onItemClickListener.onItemClick(baseAdapter, view, layoutPosition);
                return;
        }
    }
}
