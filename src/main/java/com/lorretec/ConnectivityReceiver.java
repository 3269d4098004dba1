/*
 * onReceive ignores the intent's contents: every broadcast queues a code 2 ConnectivityTask, which
 * rereads the connection state itself, so duplicate broadcasts only cost a recheck.
 */
package com.lorretec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the connectivity broadcasts for a NetworkMonitor and has the change checked on the
 * monitor's serial executor, off the main thread.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
    public final NetworkMonitor monitor;

    public ConnectivityReceiver(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkMonitor.serialExecutor.execute(new ConnectivityTask(monitor, 2));
    }
}
