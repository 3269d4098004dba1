/*
 * Contract for types that do their setup in a no-argument initialize call.
 */
package com.lorretec;

public interface Initializable {
    void initialize();
}
