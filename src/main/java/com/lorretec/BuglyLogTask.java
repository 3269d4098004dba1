package com.lorretec;

public final class BuglyLogTask implements Runnable {
    public final int mode;
    public final String tag;
    public final String arg;
    public final String str;

    /**
     * The constructor's argument order differs from the field order: tagg goes to tag, tag1 to
     * arg, and str1 to str.
     */
    public BuglyLogTask(String tagg, String tag1, String str1, int mode) {
        this.mode = mode;
        tag = tagg;
        arg = tag1;
        str = str1;
    }

    @Override
    public void run() {
        int mode = this.mode;
        String tag = this.tag;
        String msg = this.str;
        String arg = this.arg;

        // Only mode 0 uses b; every other mode, including negative ones, uses c.
        switch (mode) {
            case 0:
                BuglyAccess.aoB(tag, arg, msg);
                return;
            default:
                BuglyAccess.aoC(tag, arg, msg);
                return;
        }
    }
}
