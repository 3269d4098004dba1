/*
 * Each instance is created with a Handler bound to the main looper, with CallbackDispatcher mode 0
 * pointing back at this host, so messages sent from any thread are handled on the main thread.
 */
package com.lorretec;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands events to the main thread (CallbackDispatcher kind 0): message 1 posts the event on the
 * event bus (onEvent), message 2 hands it to the delegate.
 */
public class EventHandlerHost {
    public interface Delegate {
        void handle(MessageEvent event);
    }

    public final Handler handler = new Handler(Looper.getMainLooper(), new CallbackDispatcher(this, 0));
    public final Delegate delegate;

    public EventHandlerHost(Delegate delegate) {
        this.delegate = delegate;
    }

    public void onEvent(MessageEvent event) {
        // Posts on the calling thread; each subscriber's thread mode decides where it runs.
        EventBus.getDefault().post(event);
    }
}
