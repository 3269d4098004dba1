/*
 * Callbacks that a confirm dialog drives at its three stages.
 */
package com.lorretec;

/** The work behind a confirm dialog: prepare before it shows, execute on yes, cancel on no. */
public interface DialogCallback {
    void prepare();

    void execute();

    void cancel();
}
