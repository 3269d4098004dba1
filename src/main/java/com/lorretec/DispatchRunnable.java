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
        int i = this.kind;
        CallResult callResult = this.item;
        RequestOwner requestOwner = this.owner;
        switch (i) {
            case 0:
                requestOwner.callback.onSuccess(callResult);
                requestOwner.callback.getClass();
                return;
            case 1:
                requestOwner.callback.onError(callResult);
                requestOwner.callback.getClass();
                return;
            default:
                requestOwner.callback.onEvent(callResult);
                requestOwner.callback.getClass();
                return;
        }
    }
}
