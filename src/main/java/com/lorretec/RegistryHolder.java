/*
 * Holds one static HashMap, CACHE, shared by all users of the class.
 */
package com.lorretec;

import java.util.HashMap;

public abstract class RegistryHolder {
    public static final HashMap CACHE = new HashMap();
}
