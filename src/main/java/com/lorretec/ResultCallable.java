/*
 * Runs a job chosen by mode: mode 0 shuts down a SyncLock's worker and returns null, other modes
 * return home content fetched through SourceManager.
 */
package com.lorretec;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public final class ResultCallable implements Callable {
    public final int mode;
    public final Object target;

    public ResultCallable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Mode 1 expects a HomeRequest and calls homeContent(true); any other mode expects a
     * VideoRequest, so a target of the wrong type fails with ClassCastException.
     */
    public final String loadHome() throws InterruptedException, ExecutionException {
        switch (mode) {
            case 1:
                return SourceManager.get().getCSP(((HomeRequest) target).sourceBean).homeContent(true);
            default:
                return SourceManager.get().getCSP(((VideoRequest) target).sourceBean).homeVideoContent();
        }
    }

    @Override
    public final Object call() throws IOException, InterruptedException, ExecutionException {
        switch (this.mode) {
            case 0:
                SyncLock syncLock = (SyncLock) this.target;
                // Synchronizing on the lock keeps the check, stop, release and state reset atomic
                // for threads locking the same object.
                synchronized (syncLock) {
                    if (syncLock.worker != null) {
                        syncLock.stopWorker();
                        if (syncLock.isRunning()) {
                            syncLock.release();
                            syncLock.state = 0;
                        }
                    }
                }
                return null;
            case 1:
                return loadHome();
            default:
                return loadHome();
        }
    }
}
