/*
 * Reacts to clicks inside a row, which the adapter reports together with the view that was
 * clicked. A delete removes the row from the list and tells the adapter. Any other click goes
 * through select, which marks one source, saves the list and the current source, and posts a
 * RefreshEvent. LiveSourceButtonListener uses select as well.
 */
package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.LiveSourceBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Clicks in the live source dialog's rows: the name makes that source the current one (stored
 * under "live_source_url_current", announced as RefreshEvent 19); the delete button removes it.
 */
public final class LiveSourceItemClickListener implements ItemClickListener {
    public final LiveSourceDialog dialog;

    public LiveSourceItemClickListener(LiveSourceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterBase adapter, View view, int position) {
        List<LiveSourceBean> data = adapter.data;
        // Ignores a position outside the list, such as one left over from a row that was just
        // removed.
        if (position < 0 || position >= data.size()) {
            return;
        }
        LiveSourceBean bean = data.get(position);
        if (view.getId() == R.id.tvDel) {
            // Deleting does not save the list. The saved history changes only on the next select.
            data.remove(position);
            adapter.notifyItemRemoved(position);
            return;
        }
        select(dialog, bean);
    }

    /** Marks bean as the only selected source, stores the list and bean, and announces it. */
    public static void select(LiveSourceDialog dialog, LiveSourceBean bean) {
        List<LiveSourceBean> data = dialog.getAdapter().data;
        for (LiveSourceBean item : data) {
            // Selection is checked by identity, so the bean has to be the list's own object. A
            // bean that is not in the list leaves every row unselected.
            item.setSelected(item == bean);
        }
        // Redraws every row so that the "√ " mark moves to the new source.
        dialog.getAdapter().notifyDataSetChanged();
        ExceptionUtils.put("live_source_url_history", data);
        ExceptionUtils.put("live_source_url_current", bean);
        EventBus.getDefault().post(new RefreshEvent(19, bean));
    }
}
