/*
 * A marker interface that adds nothing to a raw Iterator.
 */
package com.lorretec;

import java.util.Iterator;

public interface ObjectIterator extends Iterator {
}
