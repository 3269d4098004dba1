/*
 * Sets the headers for drive calls; the caller builds and sends the request.
 */
package com.lorretec;

/** The AList drive API the play screen lists a drive path with (api/public/path). */
public final class DriveApi {

    /** A drive request names the drive it goes to as its Referer. */
    public static void applyHeaders(HttpRequest request, String driveUrl) {
        request.headers("Referer", driveUrl);
    }
}
