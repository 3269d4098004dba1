/*
 * Abstract hook that subclasses implement to derive a name from an Android Context.
 */
package com.lorretec;

import android.content.Context;

public abstract class ContextKeyProvider {
    public abstract String resolveName(Context context);
}
