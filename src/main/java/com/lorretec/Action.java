/*
 * A no-argument callback; perform returns nothing and throws no checked exception.
 */
package com.lorretec;

/** A deed with no arguments, run when its owner's control is used (e.g. a button of a player panel). */
public interface Action {
    void perform();
}
