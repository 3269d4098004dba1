/*
 * Binds stored source entries to rows of item_dialog_api_history. The constructor parses the saved
 * custom source list once and keeps it as historyItems. For each row, convert labels it through
 * bindSourceName and shows the delete button for saved or flagged entries. A selected entry also
 * gets an icon before its label and takes focus.
 */
package com.lorretec;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.MoreSourceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * API历史记录适配器类。
 * <p>
 * 该类用于展示API历史记录项，支持高亮显示选中项。
 * </p>
 */
public final class ApiHistoryAdapter extends AdapterBase {
    /**
     * Parsed once in the constructor; within this class it only decides whether a row's delete
     * button is shown.
     */
    public final List historyItems;
    public ApiHistoryAdapter() {//构造函数
        super(R.layout.item_dialog_api_history, null);
        String storeJson = ExceptionUtils.getString("custom_store_house", null);
        List list;
        try {
            list = (List) GsonUtils.fromJsonType(storeJson, GsonUtils.listTypeOf(MoreSourceBean.class));
            // A null parse result becomes an empty list, so the contains check in convert never
            // runs on null.
            if (list == null) {
                list = new ArrayList();
            }
        } catch (Exception e) {
            // Stored data that fails to parse is deleted, so later reads no longer meet it, and
            // the adapter starts with an empty list.
            ExceptionUtils.remove("custom_store_house");
            list = new ArrayList();
        }
        this.historyItems = list;
    }
    /**
     * Shows the source name, falling back to the URL. When both are empty the text is cleared, so a
     * reused holder keeps no earlier label.
     */
    public static void bindSourceName(ViewHolder holder, MoreSourceBean bean) {
        String bestLabel;
        String sourceName = bean != null ? bean.getSourceName() : null;
        if (sourceName == null || sourceName.length() == 0) {
            String url = bean != null ? bean.getSourceUrl() : null;
            if (url == null || url.length() == 0) {
                if (holder != null) {
                    holder.setText(R.id.tvName, "");
                }
                return;
            }
            if (holder != null) {
                if (bean != null) {
                    bestLabel = bean.getSourceUrl();
                } else {
                    bestLabel = null;
                }
                holder.setText(R.id.tvName, bestLabel);
                return;
            }
            return;
        }
        if (holder != null) {
            if (bean != null) {
                bestLabel = bean.getSourceName();
            } else {
                bestLabel = null;
            }
            holder.setText(R.id.tvName, bestLabel);
        }
    }
    @Override
    public final void convert(ViewHolder holder, Object item) {
        MoreSourceBean bean = (MoreSourceBean) item;
        BitmapUtils2.checkNotNull(holder, "holder");
        BitmapUtils2.checkNotNull(bean, "item");
        bindSourceName(holder, bean);
        // Delete is visible for an entry found in the saved list by equals, or for one flagged
        // through getShowDelete.
        holder.setVisible(R.id.tvDel, this.historyItems.contains(bean) || bean.getShowDelete());
        TextView tvNameView = holder.getView(R.id.tvName);
        if (bean.isSelected()) {
            SpanUtils builder = SpanUtils.with(tvNameView);
            Drawable drawable = ContextCompat.getDrawable(tvNameView.getContext(), R.drawable.ic_select_fill);
            BitmapUtils2.checkNotNull(drawable);
            SpanUtils builderFlags = builder.appendImage(drawable, SpanUtils.ALIGN_BOTTOM);
            builderFlags.append(" ");
            // tvNameView already holds the label set by bindSourceName above, so the icon and a
            // space are put in front of that text.
            builderFlags.append(tvNameView.getText());
            holder.setText(R.id.tvName, builderFlags.create());
            // Focus moves to the selected row so it is the one highlighted when the list is shown.
            tvNameView.requestFocus();
            return;
        }
        bindSourceName(holder, bean);
    }
    @Override
    public final ViewHolder createViewHolder(View view) {
        ViewHolder vh = super.createViewHolder(view);
        // Each new holder registers both the name and delete views as clickable children.
        vh.addClickable(R.id.tvDel);
        vh.addClickable(R.id.tvName);
        return vh;
    }
}
