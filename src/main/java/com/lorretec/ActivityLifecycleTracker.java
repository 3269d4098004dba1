/*
 * Follows every activity's lifecycle: created and resumed activities move to the head of a list,
 * and destroyed ones leave it together with their listeners. A count of started activities tells
 * whether the app is in the background.
 */
package com.lorretec;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the app's live activities, the newest first, and whether the app is in the background.
 * Registered with the Application at the start.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();

    public final LinkedList<Activity> activities = new LinkedList<>();
    /** Per activity, the listeners added for it. */
    public final ConcurrentHashMap<Activity, List<BaseTask>> listenersByActivity = new ConcurrentHashMap<>();
    public boolean inBackground;
    private int startedCount;

    public List<Activity> getActivities() {
        return activities;
    }

    @SuppressLint("PrivateApi")
    public static Object getActivityThread() {
        try {
            // Reaches the hidden ActivityThread by reflection; any failure gives null instead of
            // throwing.
            return Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    private void toFront(Activity activity) {
        // Removing first keeps each activity in the list once, however often it is resumed.
        activities.remove(activity);
        activities.addFirst(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        toFront(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        inBackground = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        toFront(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // For example, A and B started gives 2; A stopped gives 1, still in the foreground; B
        // stopped gives 0, which counts as background until some activity starts again.
        inBackground = startedCount <= 0;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        // Drops the activity's listeners too, so none outlives it.
        listenersByActivity.remove(activity);
    }
}
