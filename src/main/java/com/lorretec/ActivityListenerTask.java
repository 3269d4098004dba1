package com.lorretec;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Action 0 registers listener for activity. Any other action value unregisters it.
 */
public final class ActivityListenerTask implements Runnable {
    public final int action;
    public final ActivityLifecycleTracker owner;
    public final Activity activity;
    public final BaseTask listener;

    public ActivityListenerTask(ActivityLifecycleTracker tracker, Activity activity, BaseTask cb, int action) {
        this.action = action;
        this.owner = tracker;
        this.activity = activity;
        this.listener = cb;
    }

    @Override
    public final void run() {
        int i = this.action;
        BaseTask listener = this.listener;
        Activity activity = this.activity;
        ActivityLifecycleTracker owner = this.owner;
        switch (i) {
            case 0:
                // register the listener for this activity once
                List list;
                ConcurrentHashMap concurrentHashMap = owner.listenersByActivity;
                List list1 = (List) concurrentHashMap.get(activity);
                // The first listener for an activity creates a copy-on-write list. Removal can
                // then run while other code iterates over a snapshot.
                if (list1 == null) {
                    list = new CopyOnWriteArrayList();
                    concurrentHashMap.put(activity, list);
                } else {
                    list = list1;
                }
                // A duplicate is skipped, so a listener appears at most once per activity.
                if (list.contains(listener)) {
                    return;
                }
                list.add(listener);
                return;
            default:
                List list2 = (List) owner.listenersByActivity.get(activity);
                // A missing or empty list means there is nothing to remove. An emptied list stays
                // in the map.
                if (list2 != null && !list2.isEmpty()) {
                    list2.remove(listener);
                }
                return;
        }
    }
}
