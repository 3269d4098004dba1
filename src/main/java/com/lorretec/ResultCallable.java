package com.lorretec;

import com.github.tvbox.osc.bean.SourceBean;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * The target's type must match the mode: SyncLock for 0, HomeRequest for 1, VideoRequest
 * otherwise. A mismatch throws ClassCastException.
 */
public final class ResultCallable implements Callable {
    public final int mode;
    public final Object target;

    public ResultCallable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public final String loadHome() throws InterruptedException, ExecutionException {
        int i = this.mode;
        Object obj = this.target;
        // Mode 1 asks for home content with the true flag. Any other mode asks for home video
        // content.
        switch (i) {
            case 1:
                HomeRequest homeRequest = (HomeRequest) obj;
                SourceBean sourceBean = (SourceBean) homeRequest.sourceBean;
                return SourceManager.get().getCSP(sourceBean).homeContent(true);
            default:
                return SourceManager.get().getCSP((SourceBean) ((VideoRequest) obj).sourceBean).homeVideoContent();
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException, InterruptedException, ExecutionException {
        switch (this.mode) {
            case 0:
                // Runs under the target's monitor so that stopping, releasing and resetting the
                // state are not interleaved with other synchronized users.
                synchronized ((SyncLock) this.target) {
                    SyncLock syncLock = (SyncLock) this.target;
                    if (syncLock.worker != null) {
                        syncLock.stopWorker();
                        // Release and reset happen only if the lock still reports running after
                        // the worker is stopped. The call always returns null.
                        if (((SyncLock) this.target).isRunning()) {
                            SyncLock syncLock2 = (SyncLock) this.target;
                            syncLock2.release();
                            syncLock2.state = 0;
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
