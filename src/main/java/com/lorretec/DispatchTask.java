/*
 * Runnable that carries one deferred call, chosen by kind, to run later on whatever thread
 * executes it. Kind 0 hands a listener set, a value and an event to ListenerSetQueue.invokeAll.
 * Kind 1 reports an acquired DRM session. Any other kind marks a history item as clicked and
 * refreshes its row.
 */
package com.lorretec;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;

import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.ui.activity.HistoryActivity;

import java.util.concurrent.CopyOnWriteArraySet;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;
    public final int position;

    public DispatchTask(int position, int kind, Object owner, Object event) {
        this.kind = kind;
        this.owner = owner;
        this.payload = event;
        this.position = position;
    }

    /**
     * Always builds a kind 0 task; position holds the value later handed to invokeAll.
     */
    public DispatchTask(CopyOnWriteArraySet listenerQueue, int value, ListenerSet.Event event) {
        this.kind = 0;
        this.owner = listenerQueue;
        this.position = value;
        this.payload = event;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ListenerSetQueue.invokeAll((CopyOnWriteArraySet) owner, position, (ListenerSet.Event) payload);
                return;
            case 1:
                DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) owner;
                ((DrmSessionEventListener) payload).onDrmSessionAcquired(dispatcher.windowIndex, dispatcher.mediaPeriodId, position);
                return;
            default:
                HistoryActivity historyActivity = (HistoryActivity) owner;
                VodInfo vodInfo = (VodInfo) payload;
                vodInfo.hasClicked = true;
                historyActivity.historyAdapter.notifyItemChanged(position);
                return;
        }
    }
}
