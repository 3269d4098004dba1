/*
 * Kotlin no-argument lambda that builds a new MoreFuncPop from the stored PlayerMoreFucPop each
 * time it is invoked.
 */
package com.lorretec;

import com.github.tvbox.osc.ui.view.MoreFuncPop;
import com.github.tvbox.osc.ui.view.PlayerMoreFucPop;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MoreFuncPopLazy extends Lambda implements Function0 {
    final PlayerMoreFucPop pop;

    public MoreFuncPopLazy(PlayerMoreFucPop pop) {
        // Passing 0 to Lambda records an arity of zero arguments.
        super(0);
        this.pop = pop;
    }

    @Override
    public final MoreFuncPop invoke() {
        return new MoreFuncPop(this.pop);
    }
}
