/*
 * Runnable that hands its tag, arg and message to BuglyAccess when it runs: mode 0 calls aoB, and
 * every other mode calls aoC.
 */
package com.lorretec;

public final class BuglyLogTask implements Runnable {
    public final int mode;
    public final String tag;
    public final String arg;
    public final String message;

    public BuglyLogTask(String tag, String arg, String message, int mode) {
        this.mode = mode;
        this.tag = tag;
        this.arg = arg;
        this.message = message;
    }

    @Override
    public void run() {

        switch (mode) {
            case 0:
                BuglyAccess.aoB(tag, arg, message);
                return;
            // Any mode other than 0, negative values included, ends up here.
            default:
                BuglyAccess.aoC(tag, arg, message);
                return;
        }
    }
}
