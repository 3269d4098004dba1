/*
 * All three codes read and write the monitor's networkAvailable and monitoring fields and its
 * receiver registration. These stay consistent because the monitor runs every task on one serial
 * executor, so registration, unregistration and checks never overlap. Only the listener call
 * leaves that executor, posted to the main thread.
 */
package com.lorretec;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;
import com.bumptech.glide.util.Util;

/**
 * A NetworkMonitor's work on its serial executor. Code 0 reads the state and registers the
 * receiver; 1 unregisters it; 2 reads the state again after a broadcast and, when it changed,
 * tells the listener on the main thread.
 */
public final class ConnectivityTask implements Runnable {
    public final NetworkMonitor monitor;
    public final int code;

    public ConnectivityTask(NetworkMonitor monitor, int code) {
        this.monitor = monitor;
        this.code = code;
    }

    @Override
    public void run() {
        final NetworkMonitor m = monitor;
        switch (code) {
            case 0:
                // Recording the state before registering gives the first broadcast a baseline to
                // compare with.
                m.networkAvailable = m.isNetworkConnected();
                try {
                    m.appContext.registerReceiver(m.receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                    m.monitoring = true;
                } catch (SecurityException e) {
                    // Without the network-state permission there is nothing to monitor.
                    if (Log.isLoggable("ConnectivityMonitor", Log.WARN)) {
                        Log.w("ConnectivityMonitor", "Failed to register", e);
                    }
                    m.monitoring = false;
                }
                return;
            case 1:
                // Skips unregistering when registration failed or already ended, since Android
                // throws for a receiver it does not hold.
                if (!m.monitoring) {
                    return;
                }
                m.monitoring = false;
                m.appContext.unregisterReceiver(m.receiver);
                return;
            default:
                // Example: was false and now true after reconnecting, so the listener gets true
                // once; a repeat broadcast with the same state posts nothing.
                final boolean was = m.networkAvailable;
                final boolean now = m.isNetworkConnected();
                m.networkAvailable = now;
                if (was != now) {
                    Util.postOnUiThread(() -> m.listener.onConnectivityChanged(now));
                }
        }
    }
}
