/*
 * A static initializer looks up RecyclerView.ViewHolder's non-public methods by reflection and
 * makes them accessible. It keeps isInvalid, isRemoved and isChanged, using isUpdated when
 * isChanged is missing.
 */
package com.lorretec;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;

public final class ViewHolderReflection {
    public static Method isChangedMethod;
    public static final Method isInvalidMethod;
    public static final Method isRemovedMethod;

    static {
        Method shouldIgnore;
        Method invalid = null;
        Method removed = null;
        try {
            // shouldIgnore and setFlags are only made accessible and not kept. If any lookup in
            // this block fails, the lookups after it are skipped.
            shouldIgnore = RecyclerView.ViewHolder.class.getDeclaredMethod("shouldIgnore");
            shouldIgnore.setAccessible(true);
            invalid = RecyclerView.ViewHolder.class.getDeclaredMethod("isInvalid");
            invalid.setAccessible(true);
            removed = RecyclerView.ViewHolder.class.getDeclaredMethod("isRemoved");
            removed.setAccessible(true);
            RecyclerView.ViewHolder.class.getDeclaredMethod("setFlags", int.class, int.class).setAccessible(true);
            try {
                isChangedMethod = RecyclerView.ViewHolder.class.getDeclaredMethod("isChanged");
            } catch (NoSuchMethodException e) {
                // isUpdated is tried only when isChanged is missing. If it is missing too, the
                // outer catch handles the failure.
                isChangedMethod = RecyclerView.ViewHolder.class.getDeclaredMethod("isUpdated");
            }
            isChangedMethod.setAccessible(true);
        } catch (NoSuchMethodException e) {
            // The failure is only printed. Fields found before it keep their values, and the rest
            // stay null.
            e.printStackTrace();
        }
        isInvalidMethod = invalid;
        isRemovedMethod = removed;
    }
}
