/*
 * Shows a grid of search sources with the already checked ones listed first, and saves the
 * adapter's checked map under the current api_url when the dialog closes. The constructor sizes
 * the grid from the column setting and gives the adapter the same checkedSources map object.
 * Listeners with modes 0 and 1 go on the white-list and black-list buttons.
 */
package com.lorretec;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.SourceBean;
import com.github.tvbox.osc.ui.activity.SearchActivity;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import me.jessyan.autosize.utils.AutoSizeUtils;

public final class SourceSelectDialog extends BaseDialog {
    public final HashMap checkedSources;
    public TvRecyclerView gridView;
    public TextView whiteListView;
    public TextView blackListView;
    public SourceAdapter adapter;

    public SourceSelectDialog(SearchActivity searchActivity, ArrayList<SourceBean> sources, HashMap checkedSources) {
        super(searchActivity);
        if (searchActivity instanceof Activity) {
            setOwnerActivity(searchActivity);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        this.checkedSources = checkedSources;
        setContentView(R.layout.dialog_checkbox_search);
        this.gridView = findViewById(R.id.mGridView);
        this.whiteListView = findViewById(R.id.whiteList);
        this.blackListView = findViewById(R.id.blackList);
        this.adapter = new SourceAdapter(new SourceItemRenderer());
        this.gridView.setHasFixedSize(true);
        int columns = ExceptionUtils.getInt("HOME_CELLS_COUNT", 2);
        int width = AutoSizeUtils.mm2px(getContext(), 650.0f);
        // Columns come from HOME_CELLS_COUNT, default 2. One column is 480 mm, three columns 890
        // mm, and four columns the screen width minus 140 dp; any other count keeps 650 mm.
        if (columns == 1) {
            width = AutoSizeUtils.mm2px(getContext(), 480.0f);
        } else if (columns == 3) {
            width = AutoSizeUtils.mm2px(getContext(), 890.0f);
        } else if (columns == 4) {
            width = ActivityStack.getRealScreenWidth() - AutoSizeUtils.dp2px(searchActivity, 140.0f);
        }
        this.gridView.getLayoutParams().width = width;
        this.gridView.setLayoutManager(new V7GridLayoutManager(getContext(), columns));
        this.gridView.setAdapter(this.adapter);
        // Moves checked sources to the front in their original relative order, editing the
        // caller's list in place. Example: [A, B, C] with B and C checked becomes [B, C, A].
        Iterator<SourceBean> it = sources.listIterator();
        final ArrayList<SourceBean> checked = new ArrayList<>();
        while (it.hasNext()) {
            SourceBean next = it.next();
            if (this.checkedSources.containsKey(next.getKey())) {
                it.remove();
                checked.add(next);
            }
        }
        sources.addAll(0, checked);
        this.adapter.items.clear();
        this.adapter.items.addAll(sources);
        this.adapter.checked = this.checkedSources;
        this.adapter.notifyDataSetChanged();
        this.whiteListView.setOnClickListener(new SourceClickListener(this, 0));
        this.blackListView.setOnClickListener(new SourceClickListener(this, 1));
    }

    @Override
    public final void dismiss() {
        // Reads adapter.checked, so it saves whatever map the adapter holds at close.
        HashMap<String, String> checked = this.adapter.checked;
        String apiUrl = ExceptionUtils.getString("api_url", "");
        // With no api_url set, nothing is saved.
        if (!TextUtils.isEmpty(apiUrl)) {
            HashMap<String, HashMap<String, String>> checkedSourcesMap = CollectionUtils.loadCheckedSources();
            // 超过 50 条时移除一条不属于当前 api_url 的记录
            if (checkedSourcesMap.size() > 50) {
                Iterator<String> it = checkedSourcesMap.keySet().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (!it.next().equals(apiUrl)) {
                        it.remove();
                        break;
                    }
                }
            }
            checkedSourcesMap.put(apiUrl, checked);
            ExceptionUtils.put("checked_sources_for_search", checkedSourcesMap);
        }
        // Saving runs before super.dismiss on every dismiss, cancel included.
        super.dismiss();
    }
}
