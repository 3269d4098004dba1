/*
 * Static hooks that take a PlayerNotificationManager listener plus the details of a cancelled or
 * posted notification. Both bodies are empty, so calling them has no effect.
 */
package com.lorretec;

import android.app.Notification;

import androidx.media3.ui.PlayerNotificationManager;

public abstract class NotificationListenerCallbacks {
    public static void notifyCancelled(
        PlayerNotificationManager.NotificationListener notificationListener,
        int notificationId,
        boolean notificationDismissedByUser
    ) {}

    public static void notifyPosted(
        PlayerNotificationManager.NotificationListener notificationListener,
        int notificationId,
        Notification notification,
        boolean ongoing
    ) {}
}
