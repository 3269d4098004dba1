/*
 * Contract for a component: create builds its object from a Context, and createExecutor supplies
 * an Executor. The contract also lists dependencies and receives each dependency's definition with
 * its result.
 */
package com.lorretec;

import android.content.Context;

import java.util.List;
import java.util.concurrent.Executor;

public interface ComponentDefinition extends MainThreadSync {
    Object create(Context context);

    Executor createExecutor();

    List dependencies();

    boolean manualDispatch();

    void onDependenciesCompleted(ComponentDefinition componentDefinition, Object result);

    void registerDispatcher(MainThreadSync mainThreadSync);
}
