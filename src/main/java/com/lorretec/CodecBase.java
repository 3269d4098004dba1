package com.lorretec;

/**
 * Base of the codecs (SharedCodec).
 */
public abstract class CodecBase {
}
