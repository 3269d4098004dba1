/*
 * Renders a selectable dialog list: each row shows the listener's display text, marks the row at
 * selectedIndex with a check icon, optionally shows a delete icon, and sends clicks on the text
 * and icon to SelectClickListener. Counts and binding read the adapter's own items list rather
 * than a list submitted to ListAdapter, so changes to items or selectedIndex appear only after the
 * adapter is notified.
 */
package com.lorretec;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.MoreSourceBean;

import java.util.ArrayList;

import me.jessyan.autosize.utils.AutoSizeUtils;

public final class SelectDialogAdapter extends ListAdapter {
    /**
     * Backing list for getItemCount and onBindViewHolder; the DiffUtil callback goes to
     * ListAdapter, but the count and binding read this list.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Row drawn with the check icon; the default 0 marks the first row.
     */
    public int selectedIndex = 0;
    /**
     * Must be non-null by bind time, since each bind calls getDisplay on it.
     */
    public SelectListener listener = null;
    public final boolean useAltLayout;

    public SelectDialogAdapter(SelectListener listener, DiffUtil.ItemCallback itemCallback, boolean useAltLayout) {
        super(itemCallback);
        this.useAltLayout = useAltLayout;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        Object item = this.items.get(position);
        String display = this.listener.getDisplay(item);
        TextView textView = itemViewHolder.itemView.findViewById(R.id.tvName);
        ImageView imageView = itemViewHolder.itemView.findViewById(R.id.tvDel);
        // The delete icon appears only for MoreSourceBean items whose getShowDelete returns true;
        // every other row hides it.
        if ((item instanceof MoreSourceBean) && ((MoreSourceBean) item).getShowDelete()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // UnmarkedItem entries never get the check, even at the selected position.
        if (position != this.selectedIndex || (item instanceof UnmarkedItem)) {
            textView.setText(display);
        } else {
            // Prefix the selected entry with a check icon.
            Drawable drawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.ic_select_fill);
            // The icon is a square 20 mm on each side, converted to pixels by AutoSize for the
            // current screen.
            drawable.setBounds(0, 0, AutoSizeUtils.mm2px(textView.getContext(), 20.0f), AutoSizeUtils.mm2px(textView.getContext(), 20.0f));
            SpanUtils spannableBuilder = SpanUtils.with(textView);
            spannableBuilder.appendImage(drawable, SpanUtils.ALIGN_BOTTOM);
            spannableBuilder.append(" ");
            spannableBuilder.append(display);
            textView.setText(spannableBuilder.create());
        }
        // The name view and the delete icon get SelectClickListener instances built with the item
        // and position in opposite argument order, which selects different constructors.
        textView.setOnClickListener(new SelectClickListener(this, position, item));
        imageView.setOnClickListener(new SelectClickListener(this, item, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // useAltLayout chooses item_dialog_select2 over item_dialog_select; either layout must
        // contain tvName and tvDel for binding to work.
        return this.useAltLayout ? new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dialog_select2, viewGroup, false)) : new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dialog_select, viewGroup, false));
    }
}
