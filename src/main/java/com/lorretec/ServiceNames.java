/*
 * Static helpers that derive the renderer's identity from the device; getUdn stays stable as long
 * as ANDROID_ID does.
 */
package com.lorretec;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** The names the DLNA renderer announces itself under. */
public final class ServiceNames {

    private ServiceNames() {
    }

    /** A UDN that stays the same for this device: a name-based UUID of its ANDROID_ID. */
    public static String getUdn(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // nameUUIDFromBytes gives a version 3 UUID. A null ANDROID_ID first becomes the text null,
        // so the call does not fail on it, and every such device shares one UDN.
        return "uuid:" + UUID.nameUUIDFromBytes(String.valueOf(id).getBytes(StandardCharsets.UTF_8));
    }

    /** The name shown to controllers: the device's model. */
    public static String getFriendlyName(Context context) {
        // context is not read; every device of one model announces the same name.
        return Build.MODEL;
    }
}
