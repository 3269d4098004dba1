package com.lorretec;

/**
 * Kind 0 calls onSuccess, 1 calls onError, and any other value calls onEvent (a cached result), always on the
 * owner's current callback.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final RequestOwner owner;
    public final CallResult item;

    public DispatchRunnable(RequestOwner owner, CallResult result, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = result;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                owner.callback.onSuccess(item);
                return;
            case 1:
                owner.callback.onError(item);
                return;
            default:
                owner.callback.onEvent(item);
                return;
        }
    }
}
