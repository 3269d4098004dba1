package com.lorretec;

/**
 * The concrete Defaults: BaseConfig and DefaultProviderHolder each share one instance.
 */
public final class DefaultProvider extends Defaults {
}
