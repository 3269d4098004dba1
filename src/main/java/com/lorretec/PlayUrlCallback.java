/*
 * PlayUrlResponseCallback calls one of these two methods for each answer it gets.
 */
package com.lorretec;

/** Gets the play URL of a drive file, or the message of why there is none. */
public interface PlayUrlCallback {
    void onUrlResolved(String url);

    void onFailed(String message);
}
