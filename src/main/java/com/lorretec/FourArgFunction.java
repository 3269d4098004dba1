/*
 * Kotlin function type that takes four untyped arguments and returns an untyped result.
 */
package com.lorretec;

import kotlin.Function;

public interface FourArgFunction extends Function {
    Object invoke(Object first, Object second, Object third, Object fourth);
}
