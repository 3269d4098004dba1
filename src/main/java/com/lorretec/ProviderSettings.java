package com.lorretec;

/**
 * The settings a SettingsProvider returns.
 */
public interface ProviderSettings {
}
