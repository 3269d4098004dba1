/*
 * Mutable holder for a popup window; it is null until something assigns it.
 */
package com.lorretec;

import razerdp.basepopup.BasePopupWindow;

/**
 * Holds the popup window that a WindowInfo belongs to.
 */
public final class PopupHolder {
    public BasePopupWindow window;
}
