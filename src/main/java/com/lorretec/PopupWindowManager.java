/*
 * Tracks popup windows in lists keyed by their popup's group tag, held in one static map.
 * removeWindow drops an added window from its tag's list, clears its added flag and logs the list
 * that remains.
 */
package com.lorretec;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedList;

import razerdp.basepopup.BasePopupWindow;

public final class PopupWindowManager {
    public static final HashMap windowsByTag = new HashMap();

    public static String getWindowTag(WindowInfo windowInfo) {
        BasePopupWindow basePopupWindow;
        PopupHolder holder;
        // A null link anywhere in the chain of info, popup holder and window yields null;
        // otherwise the window's group tag is turned into text.
        if (windowInfo == null || (holder = windowInfo.popup) == null || (basePopupWindow = holder.window) == null) {
            return null;
        }
        return String.valueOf(basePopupWindow.groupTag);
    }

    public static void removeWindow(WindowInfo windowInfo) {
        // Windows not marked as added are skipped, so a second removal of the same window does
        // nothing.
        if (windowInfo == null || !windowInfo.added) {
            return;
        }
        String windowTag = getWindowTag(windowInfo);
        // An empty or null tag returns early and leaves the added flag set.
        if (TextUtils.isEmpty(windowTag)) {
            return;
        }
        HashMap hashMap = windowsByTag;
        LinkedList linkedList = (LinkedList) hashMap.get(windowTag);
        if (linkedList != null) {
            linkedList.remove(windowInfo);
        }
        // The flag is cleared even when no list exists for the tag.
        windowInfo.added = false;
        LogHelper.log(LogLevel.d, "WindowManagerProxy", new Object[]{linkedList});
    }
}
