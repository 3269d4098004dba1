/*
 * Static helpers that wrap direct constructor calls for Android framework objects: a locus
 * identifier, video codec performance points and a display cutout. The class holds no state, and
 * two of its methods have empty bodies.
 */
package com.lorretec;

import android.content.LocusId;
import android.graphics.Insets;
import android.graphics.Rect;
import android.media.MediaCodecInfo;
import android.view.DisplayCutout;

public abstract class ApiObjectFactory {

    public static LocusId createLocusId(String locusId) {
        return new LocusId(locusId);
    }

    public static void noOp() {

    }

    /**
     * Builds a fixed point of 1280 by 720 pixels at 60 frames per second.
     */
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createDefaultPerformancePoint() {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int width, int height, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }

    public static void stub() {

    }

    /**
     * Passes the arguments through in order: safe insets, then the bounding rectangles for the
     * left, top, right and bottom edges.
     */
    public static DisplayCutout createDisplayCutout(Insets safeInsets, Rect boundLeft, Rect boundTop, Rect boundRight, Rect boundBottom) {
        return new DisplayCutout(safeInsets, boundLeft, boundTop, boundRight, boundBottom);
    }
}
