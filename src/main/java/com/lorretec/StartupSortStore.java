/*
 * Two shared maps: one finds a component by its key, and the other lists the keys that depend on a
 * given key.
 */
package com.lorretec;

import java.util.HashMap;
import java.util.List;

/**
 * The sorted startup components: each component by its key (ClassNames.keyOf), and the keys of
 * the components that depend on each key.
 */
public final class StartupSortStore {
    public final HashMap<String, ComponentDefinition> startupMap = new HashMap<>();
    public final HashMap<String, List<String>> startupChildrenMap = new HashMap<>();
}
