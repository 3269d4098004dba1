package com.lorretec;

import java.util.HashMap;

/**
 * One direction of a two-way binding (NamespaceRegistry keeps a pair of these in step).
 */
public final class BiMap extends HashMap<String, String> {
}
