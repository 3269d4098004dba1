/*
 * onCreate loads the tabs from TabRegistry into the static tabs list. The adapter shows that list,
 * and HomeTabVisibilityListener receives this dialog to edit it. On dismiss, that same list is
 * saved back and a RefreshEvent 18 goes out on the default EventBus.
 */
package com.lorretec;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.HomeTabBean;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The home-tab editor: lists the tabs, a click shows or hides one; on closing, the tabs are stored
 * and the tab row is rebuilt (RefreshEvent 18).
 */
public final class HomeTabEditor extends BaseDialog {
    /**
     * Static, so it is shared by every instance; each onCreate replaces it with a fresh read from
     * TabRegistry.
     */
    public static ArrayList tabs = new ArrayList();
    public AdapterBase adapter;

    public HomeTabEditor(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_tab);
        tabs = TabRegistry.getTabs();
        // The adapter gets the same list object as tabs, so edits to tabs are what the rows show
        // once they are rebound.
        adapter = new TabAdapter(tabs);
        adapter.setOnItemClickListener(new HomeTabVisibilityListener(this));
        TvRecyclerView gridView = findViewById(R.id.mGridView);
        gridView.setLayoutManager(new LinearLayoutManager(getContext()));
        gridView.setAdapter(adapter);
        setOnDismissListener(dialog -> {
            // Saved before the event is posted, so a subscriber that reads TabRegistry on the
            // event finds the new state.
            TabRegistry.saveTabs(tabs);
            EventBus.getDefault().post(new RefreshEvent(18));
        });
    }

    /** One row per tab: its label, and a mark when it is hidden. */
    static final class TabAdapter extends AdapterBase {
        TabAdapter(ArrayList list) {
            super(R.layout.item_home_tab, list);
        }

        @Override
        public void convert(ViewHolder holder, Object item) {
            HomeTabBean tab = (HomeTabBean) item;
            holder.setText(R.id.tvName, tab.tabName);
            // tvHidden is set both ways on every bind, because rows are recycled.
            holder.setVisible(R.id.tvHidden, !tab.visible);
        }
    }
}
