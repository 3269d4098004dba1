/*
 * Adds or removes a listener in the owning tracker's per-activity listener lists when the task
 * runs. Action 0 registers the listener and creates the activity's list on first use; any other
 * action removes it.
 */
package com.lorretec;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
        switch (action) {
            case 0:
                // register the listener for this activity once
                List<BaseTask> list = owner.listenersByActivity.get(activity);
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                    owner.listenersByActivity.put(activity, list);
                }
                if (list.contains(listener)) {
                    return;
                }
                list.add(listener);
                return;
            default:
                // A missing or empty list means there is nothing to remove, so the task simply
                // returns.
                List<BaseTask> list2 = owner.listenersByActivity.get(activity);
                if (list2 != null && !list2.isEmpty()) {
                    list2.remove(listener);
                }
                return;
        }
    }
}
