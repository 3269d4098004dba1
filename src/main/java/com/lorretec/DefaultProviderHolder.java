/*
 * Gives code one DefaultProvider to share instead of making its own.
 */
package com.lorretec;

public abstract class DefaultProviderHolder {
    /**
     * Single shared DefaultProvider, created when the class loads.
     */
    public static final DefaultProvider DEFAULT_INSTANCE = new DefaultProvider();
}
