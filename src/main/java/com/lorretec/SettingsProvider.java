/*
 * Contract for a named provider that initialises and exposes its ProviderSettings.
 */
package com.lorretec;

public interface SettingsProvider {
    void initialize();

    ProviderSettings getSettings();

    String getName();

}
