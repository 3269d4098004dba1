/*
 * Single-method callback that is handed each android.os.Message to act on.
 */
package com.lorretec;

import android.os.Message;

/** What a player controller's handler hands each message to (the float controls' show/hide/progress/speed messages). */
public interface MessageHandler {
    void handleMessage(Message msg);
}
