/*
 * Only del has a default, and it is empty, so a caller without deletable rows implements just
 * getDisplay and click.
 */
package com.lorretec;

/**
 * What a select dialog asks of its caller: the text shown for an item, what a click on it does,
 * and what its delete button does.
 */
public interface SelectListener {
    String getDisplay(Object item);

    void click(Object item, int position);

    default void del(Object item, int position) {
    }
}
