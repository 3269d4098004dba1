/*
 * Two result paths: an address to play, or a failure message.
 */
package com.lorretec;

/** The answer of a play-address lookup (a drive listing): the address to play, or why there is none. */
public interface ParseCallbacks {
    void onPlayRequested(String url);

    void onParseFailed(String message);
}
