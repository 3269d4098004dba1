/*
 * Abstract configuration base whose constructor passes null to ConfigBase; the static
 * defaultInstance holds a shared DefaultProvider.
 */
package com.lorretec;

public abstract class BaseConfig extends ConfigBase {
    public static final Defaults defaultInstance = new DefaultProvider();

    protected BaseConfig() {
        super(null);
    }
}
