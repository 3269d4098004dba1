/*
 * Singleton subclass of CodecBase that adds nothing; INSTANCE is the shared object.
 */
package com.lorretec;

public final class SharedCodec extends CodecBase {
    public static final SharedCodec INSTANCE = new SharedCodec();
}
