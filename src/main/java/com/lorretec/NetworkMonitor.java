/*
 * Tracks network connectivity for a Glide connectivity listener. register and unregister each
 * queue a ConnectivityTask on AsyncTask's shared serial executor, so their work runs one task at a
 * time in the order it was submitted. Each task gets this monitor plus code 0 from register or 1
 * from unregister. isNetworkConnected asks the ConnectivityManager from the supplier for the
 * active network. The volatile flags and the receiver are state shared with those tasks.
 */
package com.lorretec;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import com.bumptech.glide.manager.ConnectivityMonitor.ConnectivityListener;
import com.google.common.base.Supplier;

import java.util.concurrent.Executor;

public final class NetworkMonitor implements ConnectivityRegistration {
    public static final Executor serialExecutor = AsyncTask.SERIAL_EXECUTOR;
    public volatile boolean monitoring;
    public volatile boolean networkAvailable;
    public final ConnectivityReceiver receiver = new ConnectivityReceiver(this);
    public final Context appContext;
    public final Supplier contextProvider;
    public final ConnectivityListener listener;

    public NetworkMonitor(Context context, Supplier supplier, ConnectivityListener connectivityListener) {
        // The application context is kept so the monitor does not hold a shorter-lived context.
        appContext = context.getApplicationContext();
        contextProvider = supplier;
        listener = connectivityListener;
    }

    public final boolean isNetworkConnected() {
        NetworkInfo activeNetworkInfo;
        try {
            // The supplier must yield a ConnectivityManager. A failed cast or lookup is a
            // RuntimeException and ends up in the catch below.
            activeNetworkInfo = ((ConnectivityManager) contextProvider.get()).getActiveNetworkInfo();
        } catch (RuntimeException e) {
            // Level 5 is Log.WARN, the level of the message logged here.
            if (Log.isLoggable("ConnectivityMonitor", 5)) {
                Log.w("ConnectivityMonitor", "Failed to determine connectivity status when connectivity changed", e);
            }
            // A failed lookup is treated as connected, not as offline.
            return true;
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public final boolean register() {
        serialExecutor.execute(new ConnectivityTask(this, 0));
        // Returns true at once, because the registration itself runs later on the executor.
        return true;
    }

    @Override
    public final void unregister() {
        serialExecutor.execute(new ConnectivityTask(this, 1));
    }
}
