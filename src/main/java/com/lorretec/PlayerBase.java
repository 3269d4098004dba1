/*
 * Four calls a caller can make in order: hold an engine still while it changes tracks, then put it
 * back where it was.
 */
package com.lorretec;

/**
 * What the track dialogs ask of an engine that switches tracks itself (IJK, Exo): pause, read the position, seek,
 * and play on. The system player is none.
 */
public interface PlayerBase {
    void pause();

    long getPosition();

    void seekTo(long position);

    void resume();
}
