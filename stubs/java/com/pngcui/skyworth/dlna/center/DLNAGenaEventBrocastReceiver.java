package com.pngcui.skyworth.dlna.center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for the DLNA stack's GENA event receiver (not served): the renderer broadcasts each
 * control event it gets from a controller (ACTION, with extras "event", "url", "title"); this hands
 * a "play" event's URL and title to its listener.
 */
public class DLNAGenaEventBrocastReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.pngcui.skyworth.dlna.GENA_EVENT";

    public interface Listener {
        void onPlay(String url, String title);
    }

    private final Listener listener;

    public DLNAGenaEventBrocastReceiver(Listener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
        // Exported: the render engine may run in its own process.
        ContextCompat.registerReceiver(context, this, new IntentFilter(ACTION), ContextCompat.RECEIVER_EXPORTED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("play".equals(intent.getStringExtra("event")) && intent.getStringExtra("url") != null) {
            listener.onPlay(intent.getStringExtra("url"), intent.getStringExtra("title"));
        }
    }
}
