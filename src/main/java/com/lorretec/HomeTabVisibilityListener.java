/*
 * Handles an action on a home tab row in the editor's adapter. It flips the tab's visible flag,
 * sets isModify to the inverse of the new visibility, and redraws that row. The tab whose tabId is
 * "setting" is left unchanged; a toast saying it cannot be hidden is shown instead.
 */
package com.lorretec;

import android.view.View;


import com.github.tvbox.osc.bean.HomeTabBean;

import java.util.List;

public final class HomeTabVisibilityListener implements ItemActionListener,ItemActionCallback {

    public final HomeTabEditor owner;

    public HomeTabVisibilityListener(HomeTabEditor owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemAction(AdapterBase baseAdapter, View view, int position) {
        ArgumentChecks.checkNotNull(owner, "this$0");
        AdapterBase adapter = owner.adapter;
        List items;
        HomeTabBean item = adapter != null && (items = adapter.data) != null ? (HomeTabBean) items.get(position) : null;
        if (ArgumentChecks.areEqual(item != null ? item.tabId : null, "setting")) {
            ToastUtil.show("设置tab不支持隐藏");
            return;
        }
        if (item != null) {
            item.visible = !item.visible;
        }
        if (item != null) {
            item.isModify = !item.visible;
        }
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }
}
