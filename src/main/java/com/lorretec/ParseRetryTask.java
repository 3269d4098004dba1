/*
 * Polls ParseResultHolder for a parse result every 500 ms and hands the first non-empty one to
 * onSuccess, or reports a timeout message through onError if none arrives. The two kinds differ
 * only in the emptiness test: kind 0 calls isEmpty, while others use TextUtils.isEmpty, which also
 * treats null as empty.
 */
package com.lorretec;

import android.text.TextUtils;

public final class ParseRetryTask implements Runnable {
    public ParseRetryTask(ParseCallback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final ParseCallback target;
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The pre-decrement runs the body with attempts from 19 down to 1, so there are 19
                // polls and up to 9.5 s of sleeping before the error is reported.
                for (int attempts = 20; --attempts > 0; ) {
                    String result = ParseResultHolder.getResult();
                    if (result.isEmpty()) {
                        try {
                            Thread.sleep(500L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        this.target.onSuccess(result);
                        return;
                    }
                }
                this.target.onError("解析下载超时");
                break;
            default:
                for (int attempts = 20; --attempts > 0; ) {
                    String result = ParseResultHolder.getResult();
                    if (TextUtils.isEmpty(result)) {
                        try {
                            Thread.sleep(500L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        this.target.onSuccess(result);
                        return;
                    }
                }
                this.target.onError("解析下载超时");
                break;
        }
    }
}
