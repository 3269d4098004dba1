/*
 * Carries one crash report's thread, type, tag, message, detail and extras, and passes them to the
 * Bugly reporter when run. If the reporter instance is missing, the run stops after one al.e call.
 * Any Throwable from the report is caught here, so run itself never throws.
 */
package com.lorretec;

import com.tencent.bugly.proguard.al;
import com.tencent.bugly.proguard.au;

import java.util.Map;

public final class ExtraCrashRunnable implements Runnable {
    public final String tag;
    public final String message;
    public final String detail;
    public final Map extras;
    public final int crashType;
    public final Thread thread;
    
    public ExtraCrashRunnable(Thread thread, int crashType, String tag, String message, String detail, Map extras) {
        this.thread = thread;
        this.crashType = crashType;
        this.tag = tag;
        this.message = message;
        this.detail = detail;
        this.extras = extras;
    }

    @Override
    public final void run() {
        try {
            if (BuglyAccess.auInstance() == null) {
                al.e("[ExtraCrashManager] Extra crash manager has not been initialized.");
                return;
            }
            BuglyAccess.auReport(BuglyAccess.auInstance(), thread, crashType, tag, message, detail, extras);
        } catch (Throwable e) {
            // The stack trace is printed only when al.b(e) returns false. In both cases al.e then
            // receives the tag, message and detail.
            if (!al.b(e)) {
                e.printStackTrace();
            }
            al.e("[ExtraCrashManager] Crash error %s %s %s", tag, message, detail);
        }
    }
}
