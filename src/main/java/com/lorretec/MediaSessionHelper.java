/*
 * Has one static registerListener hook whose body does nothing with the listener.
 */
package com.lorretec;

import androidx.media3.session.MediaSessionService;

public abstract class MediaSessionHelper {
    public static void registerListener(final MediaSessionService.Listener listener) {}
}
