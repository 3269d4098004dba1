/*
 * A stateless, shared Function0 that returns a new LiveSourceAdapter on every invoke, for code
 * that creates the adapter lazily.
 */
package com.lorretec;

import kotlin.jvm.functions.Function0;

/** Makes the live source dialog's list adapter. */
public final class SourceAdapterFactory implements Function0<LiveSourceAdapter> {
    public static final SourceAdapterFactory INSTANCE = new SourceAdapterFactory();

    @Override
    public LiveSourceAdapter invoke() {
        return new LiveSourceAdapter();
    }
}
