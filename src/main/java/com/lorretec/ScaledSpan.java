/*
 * Span value that stores an id and a float scale and reports type code 3.
 */
package com.lorretec;

public final class ScaledSpan extends SpanValue {
    public float scale;

    public ScaledSpan(int i, float f) {
        this.id = i;
        this.scale = f;
    }

    @Override
    public final byte typeCode() {
        return 3;
    }
}
