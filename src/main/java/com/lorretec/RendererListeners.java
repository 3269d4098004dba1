/*
 * Offers a static register for an invalidation listener and a renderer whose body does nothing.
 */
package com.lorretec;

import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.trackselection.TrackSelector;

public abstract class RendererListeners {
    public static void register(TrackSelector.InvalidationListener listener, Renderer renderer) {
    }
}
