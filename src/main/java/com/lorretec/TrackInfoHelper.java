/*
 * Looks up only the track's language code. A code such as "en" becomes the default locale's name
 * for it, such as "English" on an English device.
 */
package com.lorretec;

import android.text.TextUtils;

import java.util.Locale;

import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

/** Names an IJK track's language: its ISO 639 code as the device's language name ("" when the track has none). */
public final class TrackInfoHelper {
    public String getLanguage(IjkTrackInfo info) {
        String code = info.getLanguage();
        return TextUtils.isEmpty(code) ? "" : new Locale(code).getDisplayLanguage();
    }
}
