/*
 * Keeps watermark settings (text, colour, text size and rotation) in a lazily created shared
 * instance, and removes tagged watermark views from every activity tracked by
 * ActivityLifecycleTracker.
 */
package com.lorretec;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

public final class WaterMarkHelper {

    public static WaterMarkHelper waterMarkHelper;

    public String text = "";

    /**
     * ARGB colour with alpha 0xAE (174 of 255), giving a partly transparent grey.
     */
    public int color = 0xAEAEAEAE;

    public float textSize = 18.0F;

    public float rotation = -25.0F;


    public static WaterMarkHelper getInstance() {
        if (waterMarkHelper == null) {
            synchronized (WaterMarkHelper.class) {
                waterMarkHelper = new WaterMarkHelper();
            }
        }
        return waterMarkHelper;
    }


    public static void removeWaterMarks() {
        Iterator<Activity> allActivities = ActivityLifecycleTracker.INSTANCE.getActivities().iterator();

        while(allActivities.hasNext()) {
            Activity activity = allActivities.next();
            // Only direct children of each activity's content frame are checked for the "water"
            // tag.
            ViewGroup rootView = activity.findViewById(android.R.id.content);
            int childCount = rootView.getChildCount();

            for(int i = 0; i < childCount; ++i) {
                View child = rootView.getChildAt(i);
                Object tag = child.getTag();
                if ("water".equals(tag)) {
                    // Only the first tagged child is removed before the scan stops, so the cached
                    // childCount never indexes past the shrunken list.
                    rootView.removeView(child);
                    break;
                }
            }
        }

        // Clearing the instance makes the next getInstance call build a fresh helper with the
        // default settings.
        waterMarkHelper = null;
    }

}
