/*
 * Builds one process-wide notification channel whose id and name are both the application's
 * package name, created when the class initialises.
 */
package com.lorretec;

import android.app.NotificationChannel;
import android.os.Build;

 public final class NotificationChannelHolder {
    
    public static final NotificationChannelHolder INSTANCE = new NotificationChannelHolder(CollectionHelper.getApplication().getPackageName(), CollectionHelper.getApplication().getPackageName());
    
    public NotificationChannel channel;

    public NotificationChannelHolder(String channelId, String channelName) {
        // NotificationChannel exists only from API 26, so on older devices channel stays null and
        // callers must allow for that.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationSupport.ensureInit();
            this.channel = NotificationChannelFactory.create(channelId, channelName);
        }
    }
    
}
