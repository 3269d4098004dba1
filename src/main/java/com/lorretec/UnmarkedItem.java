package com.lorretec;

/** An item of a select dialog that never shows the check mark, even when it is the selected one. */
public interface UnmarkedItem {
}
