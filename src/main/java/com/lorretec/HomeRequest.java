/*
 * Serves as data or as a task. The one-argument constructor makes a kind-1 request carrying only
 * the source; the three-argument one makes a task without a source.
 */
package com.lorretec;

import com.github.tvbox.osc.bean.SourceBean;

/**
 * A request for a source's home content (ResultCallable mode 1): the source. Built with a kind, it
 * is a task posted to a screen's handler: kind 4 shows message as a toast.
 */
public final class HomeRequest implements Runnable {
    public final SourceBean sourceBean;
    public final Object owner;
    public final String message;
    public final int kind;

    public HomeRequest(SourceBean sourceBean) {
        this.sourceBean = sourceBean;
        this.owner = null;
        this.message = null;
        this.kind = 1;
    }

    public HomeRequest(Object owner, String message, int kind) {
        this.sourceBean = null;
        this.owner = owner;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 4 acts when run; kind 1 and any other kind do nothing.
        if (kind == 4) {
            ToastUtil.show(message);
        }
    }
}
