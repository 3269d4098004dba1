/*
 * Static helpers that return new platform builders: one for precomputed-text parameters from a
 * TextPaint, and one for Person. Both classes exist only from Android API level 28.
 */
package com.lorretec;

import android.app.Person;
import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class PlatformBuilders {
    public static void preloadFonts() {
    }

    public static void preloadResources() {
    }

    public static PrecomputedText.Params.Builder newPrecomputedParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    public static Person.Builder newPersonBuilder() {
        return new Person.Builder();
    }
}
