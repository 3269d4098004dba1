/*
 * Two key reference choices: STRONG keeps keys reachable, while WEAK lets them be collected.
 */
package com.lorretec;

/** How a map built by MapBuilder holds its keys (Guava MapMaker's key strength). */
public enum ReferenceStrength {
    STRONG,
    WEAK
}
