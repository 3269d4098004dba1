/*
 * Each click builds its dialog on demand from the stored settings. Rows 4 and 5 go through choose,
 * which pairs an OptionDialog with a SelectionCallback in mode 7 or 8. Row 6 builds its own
 * OptionDialog over an ApiHistoryAdapter and hands a pick to a SelectionCallback in mode 9. Rows 1
 * and 2 go through confirm, which prepares the CleanupTask before asking. Any index outside 1 to 7
 * does nothing.
 */
package com.lorretec;

import android.app.AlertDialog;
import android.view.View;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.MoreSourceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Clicks on the settings rows by index: 1 reset the app, 2 clear the cache (both asked first and
 * done by CleanupTask), 3 danmaku on/off, 4 DNS, 5 source from the history, 6 store house (ApiHistoryAdapter),
 * 7 live sources. Row 0 has no stored setting behind it.
 */
public final class SettingClickListener implements View.OnClickListener {
    public final SettingFragment fragment;
    public final int index;

    public SettingClickListener(SettingFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 1:
                confirm("确定重置App吗？", new CleanupTask(fragment, 0));
                return;
            case 2:
                confirm("确定清理缓存吗？", new CleanupTask(fragment, 1));
                return;
            case 3: {
                // The switch defaults to on, so the first click on a fresh install stores false
                // and shows 关.
                boolean on = !ExceptionUtils.getBoolean("DAN_MU_SWITCH", Boolean.TRUE);
                ExceptionUtils.put("DAN_MU_SWITCH", on);
                fragment.danmuSwitchText.setText(on ? "开" : "关");
                return;
            }
            case 4: {
                // The options are the positions 0 to n-1 of DohProviders.PROVIDERS, which mode 7
                // turns back into names; the stored doh_url, default 0, is preselected.
                ArrayList<Integer> indexes = new ArrayList<>();
                for (int i = 0; i < DohProviders.PROVIDERS.size(); i++) {
                    indexes.add(i);
                }
                choose("请选择安全DNS", 7, indexes, ExceptionUtils.getInt("doh_url", 0));
                return;
            }
            case 5: {
                List<MoreSourceBean> history = null;
                try {
                    history = CollectionUtils.loadList(MoreSourceBean.class, "api_history_list");
                } catch (Exception ignored) {
                }
                // A failed or null load falls back to an empty list, so the dialog still opens.
                if (history == null) {
                    history = new ArrayList<>();
                }
                // The entry whose URL equals the current api_url is preselected, or -1 when none
                // does.
                choose("历史配置列表", 8, history, indexOfUrl(history, ExceptionUtils.getString("api_url", "")));
                return;
            }
            case 6: {
                // The store houses, the chosen one marked: a name chooses it, the delete mark removes it.
                ApiHistoryAdapter adapter = new ApiHistoryAdapter();
                MoreSourceBean selected = CollectionUtils.loadObject(MoreSourceBean.class, "custom_store_house_selected");
                // Only a stored selection can mark an item, and every item's flag is set either
                // way, to false when nothing is stored.
                for (Object item : adapter.historyItems) {
                    ((MoreSourceBean) item).setSelected(selected != null && new SourceUrlFilter(selected.getSourceUrl()).invoke((MoreSourceBean) item));
                }
                adapter.setNewData(adapter.historyItems);
                OptionDialog dialog = new OptionDialog(fragment.activity);
                dialog.setTitle("多仓列表");
                adapter.setOnItemChildClickListener((shown, clicked, position) -> {
                    // The delete mark removes the row from the adapter's data and stores the whole
                    // remaining list as custom_store_house before redrawing.
                    if (clicked.getId() == R.id.tvDel) {
                        shown.data.remove(position);
                        ExceptionUtils.put("custom_store_house", shown.data);
                        shown.notifyDataSetChanged();
                        return;
                    }
                    // Any other child click closes the dialog and applies the row as a mode 9
                    // choice.
                    dialog.dismiss();
                    new SelectionCallback(fragment, 9).onItemSelected(position, shown.getItem(position));
                });
                dialog.list.setAdapter(adapter);
                dialog.show();
                return;
            }
            case 7:
                new LiveSourceDialog(fragment.activity).show();
                return;
            default:
        }
    }

    /**
     * The first match wins; a null url or no match gives -1.
     */
    private static int indexOfUrl(List<MoreSourceBean> sources, String url) {
        for (int i = 0; i < sources.size(); i++) {
            if (url != null && url.equals(sources.get(i).getSourceUrl())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The items' type must fit the mode, because SelectionCallback casts them according to the
     * mode.
     */
    private void choose(String title, int mode, List items, int selected) {
        OptionDialog dialog = new OptionDialog(fragment.activity);
        dialog.setTitle(title);
        dialog.setOptions(new SelectionCallback(fragment, mode), new OptionRenderer(), items, selected);
        dialog.show();
    }

    private void confirm(String message, DialogCallback callback) {
        // prepare runs before the dialog appears. Each button then runs one of execute or cancel,
        // and closing the dialog any other way calls neither.
        callback.prepare();
        new AlertDialog.Builder(fragment.activity)
                .setMessage(message)
                .setPositiveButton("确定", (d, w) -> callback.execute())
                .setNegativeButton("取消", (d, w) -> callback.cancel())
                .show();
    }
}
