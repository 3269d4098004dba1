package com.lorretec;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;

import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.ui.activity.HistoryActivity;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Kind selects the target: 0 is a listener set, 1 is a DRM event dispatcher, any other value is
 * the history screen. Owner and payload must match the kind, or the casts throw
 * ClassCastException.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;
    public final int position;

    /**
     * Position comes before kind here, unlike the order of the fields.
     */
    public DispatchTask(int position, int kind, Object owner, Object event) {
        this.kind = kind;
        this.owner = owner;
        this.payload = event;
        this.position = position;
    }

    /**
     * Always uses kind 0.
     */
    public DispatchTask(CopyOnWriteArraySet listenerQueue, int value, ListenerSet.Event event) {
        this.kind = 0;
        this.owner = listenerQueue;
        this.position = value;
        this.payload = event;
    }

    @Override
    public final void run() {
        int i = this.kind;
        int i2 = this.position;
        Object obj = this.payload;
        Object obj2 = this.owner;
        switch (i) {
            case 0:
                ListenerSetQueue.invokeAll((CopyOnWriteArraySet) obj2, i2, (ListenerSet.Event) obj);
                return;
            case 1:
                DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) obj2;
                ((DrmSessionEventListener) obj).onDrmSessionAcquired(dispatcher.windowIndex, dispatcher.mediaPeriodId, i2);
                return;
            default:
                HistoryActivity historyActivity = (HistoryActivity) obj2;
                VodInfo vodInfo = (VodInfo) obj;
                // The entry is marked clicked first, so the refresh of that single row shows the
                // new state.
                vodInfo.hasClicked = true;
                historyActivity.historyAdapter.notifyItemChanged(i2);
                return;
        }
    }
}
