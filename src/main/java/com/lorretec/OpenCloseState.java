/*
 * Declaration order gives OPEN ordinal 0 and CLOSED ordinal 1.
 */
package com.lorretec;

/**
 * Open or closed (StateSwitchMap maps it for switches).
 */
public enum OpenCloseState {
    OPEN,
    CLOSED
}
