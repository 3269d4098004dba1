/*
 * Three document compatibility modes: no quirks, full quirks and limited quirks.
 */
package com.lorretec;

public enum QuirksMode {
    noQuirks,
    quirks,
    limitedQuirks
}
