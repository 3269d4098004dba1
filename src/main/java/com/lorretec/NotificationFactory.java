/*
 * Static helpers that create Android bubble metadata builders, either from a pending intent and
 * icon or from a shortcut id, and create a fresh AccessibilityEvent.
 */
package com.lorretec;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.view.accessibility.AccessibilityEvent;

public abstract class NotificationFactory {
    public static Notification.BubbleMetadata.Builder createBubbleBuilder(PendingIntent pendingIntent, Icon icon) {
        return new Notification.BubbleMetadata.Builder(pendingIntent, icon);
    }

    /**
     * In the shortcut-id form, the bubble's content comes from the shortcut rather than from an
     * intent and icon.
     */
    public static Notification.BubbleMetadata.Builder createBubbleBuilderFromId(String shortcutId) {
        return new Notification.BubbleMetadata.Builder(shortcutId);
    }

    public static AccessibilityEvent createAccessibilityEvent() {
        return new AccessibilityEvent();
    }
}
