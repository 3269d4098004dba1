package com.lorretec;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.bean.HomeTabBean;

import java.util.List;

public final class HomeTabVisibilityListener implements ItemActionListener,ItemActionCallback {

    public final HomeTabEditor owner;

    public HomeTabVisibilityListener(HomeTabEditor owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemAction(AdapterBase baseAdapter, View view, int i) {
        HomeTabEditor editor = this.owner;
        ArgumentChecks.checkNotNull(editor, "this$0");
        AdapterBase adapter = editor.adapter;
        List items;
        HomeTabBean item = adapter != null && (items = adapter.data) != null ? (HomeTabBean) items.get(i) : null;
        // The tab with id "setting" can never be hidden. It only shows a toast and changes
        // nothing.
        if (ArgumentChecks.areEqual(item != null ? item.tabId : null, "setting")) {
            ToastUtil.show("设置tab不支持隐藏");
            return;
        }
        AdapterBase adapter2 = editor.adapter;
        List items2;
        // Reads the same position a second time.
        HomeTabBean item2 = adapter2 != null && (items2 = adapter2.data) != null ? (HomeTabBean) items2.get(i) : null;
        // Flips visibility. Without an adapter or data there is no item, so nothing happens.
        if (item != null) {
            item.visible = !item.visible;
        }
        // visible was just flipped, so isModify is true exactly when the tab is now hidden.
        if (item2 != null) {
            item2.isModify = !item2.visible;
        }
        RecyclerView.Adapter recyclerAdapter = editor.adapter;
        if (recyclerAdapter != null) {
            // Redraws only the toggled row.
            recyclerAdapter.notifyItemChanged(i);
        }
    }
}
