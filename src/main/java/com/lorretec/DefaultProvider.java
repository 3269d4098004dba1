package com.lorretec;

/**
 * The concrete Defaults: BaseConfig and Defaults2 each share one instance.
 */
public final class DefaultProvider extends Defaults {
}
