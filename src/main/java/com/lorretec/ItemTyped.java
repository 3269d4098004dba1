/*
 * Gives each implementor a single integer item type.
 */
package com.lorretec;

public interface ItemTyped {
   int getItemType();
}
