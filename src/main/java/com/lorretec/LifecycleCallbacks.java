/*
 * Glide lifecycle listener tied to one Lifecycle and its owner. On destroy it removes that
 * lifecycle's key from the owner's lifecycleToRequestManager map, so the destroyed lifecycle no
 * longer maps to a request manager. Start and stop do nothing.
 */
package com.lorretec;

import com.bumptech.glide.manager.LifecycleListener;

import androidx.lifecycle.Lifecycle;


public final class LifecycleCallbacks implements LifecycleListener {
    public final LifecycleRequestManagers owner;
    public final Lifecycle lifecycle;

    public LifecycleCallbacks(LifecycleRequestManagers owner, Lifecycle lifecycle) {
        this.owner = owner;
        this.lifecycle = lifecycle;
    }

    @Override
    public final void onDestroy() {
        this.owner.lifecycleToRequestManager.remove(this.lifecycle);
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
}
