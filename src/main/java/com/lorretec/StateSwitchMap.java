/*
 * Maps each OpenCloseState ordinal to a case number: OPEN 1, CLOSED 2, others 0. A missing
 * constant is skipped instead of failing initialisation.
 */
package com.lorretec;

public abstract class StateSwitchMap {
    public static final int[] $SwitchMap$com$androidx$OpenCloseState = new int[OpenCloseState.values().length];

    static {
        try {
            $SwitchMap$com$androidx$OpenCloseState[OpenCloseState.OPEN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$androidx$OpenCloseState[OpenCloseState.CLOSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
