/*
 * Handles a click on an episode in the choose-play popup. It clears the selected flag on the
 * adapter's first list.size() episodes, marks the clicked one, and stores its index in the
 * VodInfo. It then posts that VodInfo, wrapped in a SerializableVodInfo, on the default EventBus
 * and closes the popup. When list is empty nothing changes after the lookup and the popup stays
 * open.
 */
package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.ui.view.ChoosePlayPopUp;

import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * 选集弹窗的条目点击：更新选中的剧集并通知
 */
public final class ChoosePlayItemClickListener implements ItemClickListener, PlaceholderMarker {
    public final ChoosePlayPopUp popup;
    public final List list;
    public final VodInfo info;

    public ChoosePlayItemClickListener(final ChoosePlayPopUp popup, final List list, final VodInfo info) {
        this.popup = popup;
        this.list = list;
        this.info = info;
    }

    @Override
    public final void onItemClick(final AdapterBase adapter, final View view, final int playIndex) {
        BitmapUtils2.checkParameterNotNull(popup, "this$0");
        BitmapUtils2.checkParameterNotNull(list, "$list");
        AppUtils.checkNotNull(view);
        final SeriesAdapter seriesAdapter = popup.seriesAdapter;
        VodInfo.VodSeries series = null;
        if (seriesAdapter != null) {
            final List seriesList = seriesAdapter.items;
            if (seriesList != null) {
                // playIndex indexes the adapter's own items, so an index outside them makes
                // List.get throw IndexOutOfBoundsException.
                series = (VodInfo.VodSeries) seriesList.get(playIndex);
            }
        }

        if (list.size() > 0) {
            int size = list.size();
            // 设置数组中所有元素为未选中
            for (int i = 0; i < size; i++) {
                BitmapUtils2.checkNotNull(seriesAdapter);
                // The loop bound comes from list but the reads come from seriesAdapter.items, so
                // items must hold at least list.size() entries.
                VodInfo.VodSeries vodSeries = (VodInfo.VodSeries) seriesAdapter.items.get(i);
                vodSeries.selected = false;
                seriesAdapter.notifyItemChanged(i);
            }

            if (info != null) {
                info.playIndex = playIndex;
            }
            if (series != null) {
                // Set after the clearing loop so the clicked episode ends up the only selected one
                // among those cleared.
                series.selected = true;
            }
            if (seriesAdapter != null) {
                seriesAdapter.notifyItemChanged(playIndex);
            }

            // Subscribers receive the same VodInfo object, which already carries the new
            // playIndex.
            EventBus eventBus = EventBus.getDefault();
            SerializableVodInfo serializableVodInfo = new SerializableVodInfo();
            serializableVodInfo.vodInfo = info;
            eventBus.post(serializableVodInfo);
            popup.dismiss();
        }
    }

}
