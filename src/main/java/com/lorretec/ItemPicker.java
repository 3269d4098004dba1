/*
 * Callback contract for option dialogs; onItemDeleted has an empty default, so implementers need
 * only give labels and handle selection.
 */
package com.lorretec;

/** What an option dialog asks of its caller: the label of an option, what picking it and deleting it do. */
public interface ItemPicker {
    String getItemLabel(Object item);

    void onItemSelected(int position, Object item);

    default void onItemDeleted(int position, Object item) {
    }
}
