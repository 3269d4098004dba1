package com.lorretec;

import com.github.tvbox.osc.bean.IJKCode;
import com.github.tvbox.osc.bean.MoreSourceBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Labels and applies a choice made in a settings row's option dialog: the choice is stored under
 * the key SettingFragment reads and the row's label is updated. Modes: 0 player, 1 render view,
 * 2 IJK codec, 3 scale, 4 home recommendation, 5 history count, 6 search view, 7 DNS, 8 source
 * from the history (api_url, RefreshEvent 8), 9 store house (RefreshEvent 20).
 */
public final class SelectionCallback implements ItemPicker {
    public final SettingFragment fragment;
    public final int mode;

    public SelectionCallback(SettingFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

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
        switch (mode) {
            case 0: return ActivityStack.getPlayerName((Integer) item);
            case 1: return (Integer) item == 1 ? "SurfaceView" : "TextureView";
            case 2: return ((IJKCode) item).getName();
            case 3: return ActivityStack.getScaleTypeName((Integer) item);
            case 4: {
                int type = (Integer) item;
                return type == 1 ? "站点推荐" : type == 2 ? "观看历史" : "豆瓣热播";
            }
            case 5: return HistoryNumFormatter.format((Integer) item);
            case 6: return (Integer) item == 0 ? "文字列表" : "缩略图";
            case 7: return DohProviders.PROVIDERS.get((Integer) item);
            default: {
                MoreSourceBean bean = (MoreSourceBean) item;
                String name = bean.getSourceName();
                return name == null || name.isEmpty() ? bean.getSourceUrl() : name;
            }
        }
    }

    @Override
    public void onItemSelected(int position, Object item) {
        String label = getItemLabel(item);
        switch (mode) {
            case 0: ExceptionUtils.put("play_type", item); fragment.playText.setText(label); return;
            case 1: ExceptionUtils.put("play_render", item); fragment.renderTypeText.setText(label); return;
            case 2: ExceptionUtils.put("ijk_codec", label); fragment.mediaCodecText.setText(label); return;
            case 3: ExceptionUtils.put("play_scale", item); fragment.scaleTypeText.setText(label); return;
            case 4: ExceptionUtils.put("home_rec", item); fragment.homeRecText.setText(label); return;
            case 5: ExceptionUtils.put("history_num", item); fragment.historyNumText.setText(label); return;
            case 6: ExceptionUtils.put("search_view", item); fragment.searchViewText.setText(label); return;
            case 7: ExceptionUtils.put("doh_url", item); fragment.dnsText.setText(label); return;
            case 8: {
                MoreSourceBean bean = (MoreSourceBean) item;
                ExceptionUtils.put("api_url", bean.getSourceUrl());
                ExceptionUtils.put("api_url_bean", bean);
                EventBus.getDefault().post(new RefreshEvent(8, label));
                return;
            }
            default:
                ExceptionUtils.put("custom_store_house_selected", item);
                EventBus.getDefault().post(new RefreshEvent(20, item));
        }
    }
}
