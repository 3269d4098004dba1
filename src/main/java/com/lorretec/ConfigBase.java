/*
 * Subclasses pass their parent config up once, and it cannot change afterwards.
 */
package com.lorretec;

/**
 * Base of the config classes; BaseConfig passes no parent config.
 */
public abstract class ConfigBase {
    public final Object parent;

    protected ConfigBase(Object parent) {
        this.parent = parent;
    }
}
