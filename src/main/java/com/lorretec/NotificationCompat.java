/*
 * Static pass-throughs to the Android notification APIs. Each method either builds a
 * Notification.Builder, a channel or a channel group, or calls one builder or messaging-style
 * setter, with no checks or SDK-level branches of its own.
 */
package com.lorretec;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.content.Context;

public abstract class NotificationCompat {
    /**
     * Notification.Builder(Context, String) exists only from API 26, so callers must check the SDK
     * level before calling it.
     */
    public static Notification.Builder createBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    /**
     * NotificationChannel also needs API 26; importance takes one of the NotificationManager
     * IMPORTANCE_ constants.
     */
    public static NotificationChannel createChannel(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static NotificationChannelGroup createChannelGroup(String id, CharSequence name) {
        return new NotificationChannelGroup(id, name);
    }

    /**
     * Empty; calling it only makes sure the class is loaded.
     */
    public static void init() {}

    public static void setColorized(Notification.Builder builder, boolean colorized) {
        builder.setColorized(colorized);
    }

    /**
     * groupAlertBehavior takes Notification.GROUP_ALERT_ALL, GROUP_ALERT_SUMMARY or
     * GROUP_ALERT_CHILDREN.
     */
    public static void setGroupAlertBehavior(Notification.Builder builder, int groupAlertBehavior) {
        builder.setGroupAlertBehavior(groupAlertBehavior);
    }

    public static void addHistoricMessage(Notification.MessagingStyle messagingStyle, Notification.MessagingStyle.Message message) {
        messagingStyle.addHistoricMessage(message);
    }
}
