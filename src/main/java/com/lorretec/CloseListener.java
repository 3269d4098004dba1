/*
 * Implementers put their teardown in onClose, the interface's only method.
 */
package com.lorretec;

/**
 * Told when something closes.
 */
public interface CloseListener {
    void onClose();
}
