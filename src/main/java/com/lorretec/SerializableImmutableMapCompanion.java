package com.lorretec;

/**
 * The companion object of SerializableImmutableMap (Kotlin's SerializedMap.Companion); it holds no
 * state.
 */
public final class SerializableImmutableMapCompanion {
}
