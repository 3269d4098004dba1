/*
 * ensureInit only calls CollectionHelper.getApplication for its side effect and discards the
 * returned application.
 */
package com.lorretec;

/** Makes sure the application context that notifications are posted through is set up. */
public final class NotificationSupport {
    private NotificationSupport() {
    }

    public static void ensureInit() {
        CollectionHelper.getApplication();
    }
}
