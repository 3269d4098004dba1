/*
 * Static factory with no instances; create wraps the NotificationChannel constructor with
 * IMPORTANCE_DEFAULT, and RequiresApi(26) matches the API level where that constructor exists.
 */
package com.lorretec;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import androidx.annotation.RequiresApi;

/** Builds a notification channel of default importance (API 26+). */
public final class NotificationChannelFactory {
    private NotificationChannelFactory() {
    }

    @RequiresApi(26)
    public static NotificationChannel create(String channelId, String channelName) {
        return new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
