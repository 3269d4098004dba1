package com.lorretec;

/** What an option dialog asks of its caller: the label of an option and what picking it does. */
public interface ItemPicker {
    String getItemLabel(Object item);

    void onItemSelected(int position, Object item);
}
