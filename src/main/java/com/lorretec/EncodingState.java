/*
 * Enumerates three encoding states as plain constants with no fields or methods.
 */
package com.lorretec;

public enum EncodingState {
    PURE_ASCII,
    ESC_ASCII,
    HIGHBYTE
}
