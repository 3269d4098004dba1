/*
 * Base for the app's RecyclerView lists: it inflates one layout per item, lets a subclass bind
 * each item in convert, and wires item, long and child clicks when a holder is created. Listeners
 * read positions at click time through getLayoutPosition, so they follow later inserts and moves.
 */
package com.lorretec;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The list adapter the app's lists extend: a layout per item, its data, convert to bind an item,
 * and item, long and child click listeners (a child view takes clicks once its holder adds it).
 */
public abstract class AdapterBase extends RecyclerView.Adapter<ViewHolder> {
    private final int layoutResId;
    public List data;
    public ItemClickListener onItemClickListener;
    public OnItemLongClickListener onItemLongClickListener;
    public ItemClickListener onItemChildClickListener;

    public AdapterBase(int layoutResId, List data) {
        this.layoutResId = layoutResId;
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never see null.
        this.data = data == null ? new ArrayList() : data;
    }

    public abstract void convert(ViewHolder holder, Object item);

    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    public int getLayoutId(int viewType) {
        return layoutResId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        ViewHolder holder = createViewHolder(view);
        // Item and long clicks are wired only if their listeners are set when the holder is made;
        // set them before the list is shown, or holders already created get none.
        if (onItemClickListener != null) {
            view.setOnClickListener(new ClickDispatcher(this, holder, 0));
        }
        if (onItemLongClickListener != null) {
            view.setOnLongClickListener(v -> onItemLongClickListener.onItemLongClick(this, v, holder.getLayoutPosition()));
        }
        for (int id : holder.clickableIds) {
            View child = holder.getView(id);
            if (child != null) {
                // Child clicks are always wired and check the listener on each click, so that
                // listener can be set at any time.
                child.setOnClickListener(v -> {
                    if (onItemChildClickListener != null) {
                        onItemChildClickListener.onItemClick(this, v, holder.getLayoutPosition());
                    }
                });
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public Object getItem(int position) {
        // Out-of-range positions, such as -1 for a holder no longer laid out, give null instead of
        // throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setNewData(List list) {
        // Keeps the caller's list itself and rebinds every row.
        data = list == null ? new ArrayList() : list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(ItemClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setList(List list) {
        setNewData(list);
    }
}
