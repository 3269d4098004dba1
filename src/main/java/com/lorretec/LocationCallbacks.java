/*
 * Static default bodies for LocationListenerCompat callbacks; all of them do nothing except
 * onLocationsChanged, which fans a batch out into single updates.
 */
package com.lorretec;

import android.location.Location;
import android.os.Bundle;

import androidx.core.location.LocationListenerCompat;

import java.util.List;

public abstract class LocationCallbacks {
    public static void onFlushComplete(LocationListenerCompat locationListenerCompat, int i) {
    }

    /**
     * Forwards each entry in list order to onLocationChanged, so a batch of three locations gives
     * three calls; an empty list gives none, and every entry must be a Location or the cast
     * throws.
     */
    public static void onLocationsChanged(LocationListenerCompat locationListenerCompat, List list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            locationListenerCompat.onLocationChanged((Location) list.get(i));
        }
    }

    public static void onProviderDisabled(LocationListenerCompat locationListenerCompat, String provider) {
    }

    public static void onProviderEnabled(LocationListenerCompat locationListenerCompat, String provider) {
    }

    public static void onStatusChanged(LocationListenerCompat locationListenerCompat, String provider, int status, Bundle extras) {
    }
}
