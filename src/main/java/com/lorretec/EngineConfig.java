/*
 * Holds one fixed package-name string as a public final instance field.
 */
package com.lorretec;

 public final class EngineConfig {
    public final String packageName = "com.geniusgithub.start.engine";

    public EngineConfig() {
    }
}
