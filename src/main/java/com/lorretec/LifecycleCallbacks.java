package com.lorretec;

import com.bumptech.glide.manager.LifecycleListener;

import androidx.lifecycle.Lifecycle;

import java.util.Map;

/**
 * Links the owner to a Lifecycle. Only onDestroy acts: it removes this lifecycle from the map held
 * by the owner.
 */
public final class LifecycleCallbacks implements LifecycleListener {
    public final com.bumptech.glide.manager.OooO00o owner;
    public final Lifecycle lifecycle;

    public LifecycleCallbacks(com.bumptech.glide.manager.OooO00o manager, Lifecycle lifecycle2) {
        this.owner = manager;
        this.lifecycle = lifecycle2;
    }

    @Override
    public final void onDestroy() {
        ((Map) this.owner.OooO0o0).remove(this.lifecycle);
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
}
