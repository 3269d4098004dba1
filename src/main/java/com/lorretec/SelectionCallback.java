/*
 * getItemLabel turns an option into the text that the dialog and the settings row show.
 * onItemSelected computes that label, stores the choice through ExceptionUtils and writes the
 * label into the fragment's matching TextView. The mode decides both the item's type and the key,
 * so a mode must be paired with the item type its branch casts to. Modes 8 and 9 instead post a
 * RefreshEvent and reload the config, and mode 9 first fetches the store over HTTP. onItemDeleted
 * handles MoreSourceBean items only.
 */
package com.lorretec;

import com.github.tvbox.osc.bean.IJKCode;
import com.github.tvbox.osc.bean.MoreSourceBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import okhttp3.Response;

/**
 * Labels and applies a choice made in a settings row's option dialog: the choice is stored under
 * the key SettingFragment reads and the row's label is updated. Modes: 0 player, 1 render view,
 * 2 IJK codec, 3 scale, 4 home recommendation, 5 history count, 6 search view, 7 DNS, 8 source
 * from the history (api_url, RefreshEvent 8), 9 store house (RefreshEvent 20), 10 home column
 * count; after 8 and 9 the home restarts on the new config.
 */
public final class SelectionCallback implements ItemPicker {
    public final SettingFragment fragment;
    public final int mode;

    public SelectionCallback(SettingFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    /**
     * These constructors take the fragment from another click listener's owner or host field.
     */
    public SelectionCallback(PlayScaleClickListener listener, int mode) {
        this(listener.owner, mode);
    }

    public SelectionCallback(SearchViewClickListener listener, int mode) {
        this(listener.owner, mode);
    }

    public SelectionCallback(IjkCodecClickListener listener, int mode) {
        this(listener.host, mode);
    }

    @Override
    public String getItemLabel(Object item) {
        // The mode fixes the item's type: an Integer for 0, 1, 3 to 7 and 10, an IJKCode for 2,
        // and a MoreSourceBean for any other mode. A wrong type throws ClassCastException.
        switch (mode) {
            case 0: return ActivityStack.getPlayerName((Integer) item);
            // Render type 1 is SurfaceView; every other value is TextureView.
            case 1: return (Integer) item == 1 ? "SurfaceView" : "TextureView";
            case 2: return ((IJKCode) item).getName();
            case 3: return ActivityStack.getScaleTypeName((Integer) item);
            case 4: {
                int type = (Integer) item;
                // Types 1 and 2 have their own labels; every other value, 0 included, gets the
                // third.
                return type == 1 ? "站点推荐" : type == 2 ? "观看历史" : "豆瓣热播";
            }
            case 5: return HistoryNumFormatter.format((Integer) item);
            case 6: return (Integer) item == 0 ? "文字列表" : "缩略图";
            // Mode 7's item is an index into DohProviders.PROVIDERS.
            case 7: return DohProviders.PROVIDERS.get((Integer) item);
            // The count is followed by the unit, so 3 gives 3列.
            case 10: return String.format("%d%s", item, "列");
            default: {
                MoreSourceBean bean = (MoreSourceBean) item;
                String name = bean.getSourceName();
                // An empty or null source name falls back to the source's URL.
                return name == null || name.isEmpty() ? bean.getSourceUrl() : name;
            }
        }
    }

    @Override
    public void onItemSelected(int position, Object item) {
        // The label is computed before the switch because most branches show it and mode 2 stores
        // it.
        String label = getItemLabel(item);
        switch (mode) {
            case 0: ExceptionUtils.put("play_type", item); fragment.playText.setText(label); return;
            case 1: ExceptionUtils.put("play_render", item); fragment.renderTypeText.setText(label); return;
            // The codec is stored by its name, the label, not as the IJKCode object.
            case 2: ExceptionUtils.put("ijk_codec", label); fragment.mediaCodecText.setText(label); return;
            case 3: ExceptionUtils.put("play_scale", item); fragment.scaleTypeText.setText(label); return;
            case 4: ExceptionUtils.put("home_rec", item); fragment.homeRecText.setText(label); return;
            case 5: ExceptionUtils.put("history_num", item); fragment.historyNumText.setText(label); return;
            case 6: ExceptionUtils.put("search_view", item); fragment.searchViewText.setText(label); return;
            case 7: ExceptionUtils.put("doh_url", item); fragment.dnsText.setText(label); return;
            case 10: ExceptionUtils.put("HOME_CELLS_COUNT", item); fragment.homeCellText.setText(label); return;
            case 8: {
                MoreSourceBean bean = (MoreSourceBean) item;
                // Both the plain URL and the whole bean are stored before the event is posted.
                ExceptionUtils.put("api_url", bean.getSourceUrl());
                ExceptionUtils.put("api_url_bean", bean);
                // The event carries the label, that is, the source's name or its URL.
                EventBus.getDefault().post(new RefreshEvent(8, label));
                // The home reloads on the new config.
                SourceManager.release();
                new ContextRunnable(fragment, 0).run();
                return;
            }
            // Mode 9 and every other unlisted mode land here.
            default:
                // The selection is stored and the event posted before the fetch, so both stand
                // even when the fetch fails.
                ExceptionUtils.put("custom_store_house_selected", item);
                EventBus.getDefault().post(new RefreshEvent(20, item));
                // The store's first line ("urls") becomes the config, and the home reloads on it.
                ExecutorProvider.execute(() -> {
                    // try-with-resources closes the response on every path; the whole body is read
                    // as one string.
                    try (Response response = new HttpRequest(((MoreSourceBean) item).getSourceUrl()).execute()) {
                        // The first element of the top-level urls array is used: a body such as
                        // {"urls":[{"url":"u"}]} stores u as api_url.
                        JsonObject line = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonArray("urls").get(0).getAsJsonObject();
                        ExceptionUtils.put("api_url", line.get("url").getAsString());
                        SourceManager.release();
                        // The restart touches views, so it goes back to the UI thread.
                        fragment.activity.runOnUiThread(() -> new RestartActivityAction(fragment).invoke());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
        }
    }

    /** A saved address deleted in the 配置地址 list (mode 8) leaves the stored history. */
    @Override
    public void onItemDeleted(int position, Object item) {
        // Entries are matched through SourceUrlFilter on the item's URL. Every match is removed,
        // duplicates included, and the trimmed list replaces the stored one.
        SourceUrlFilter sameUrl = new SourceUrlFilter(((MoreSourceBean) item).getSourceUrl());
        List<MoreSourceBean> history = CollectionUtils.loadList(MoreSourceBean.class, "api_history_list");
        history.removeIf(bean -> sameUrl.invoke(bean));
        ExceptionUtils.put("api_history_list", history);
    }
}
