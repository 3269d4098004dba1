/*
 * Kotlin one-argument function that returns whether a MoreSourceBean's source URL equals the URL
 * given at construction, so it can filter a list of sources.
 */
package com.lorretec;

import com.github.tvbox.osc.bean.MoreSourceBean;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SourceUrlFilter extends Lambda implements Function1 {
    final String selectUrl;

    public SourceUrlFilter(String selectUrl) {
        super(1);
        this.selectUrl = selectUrl;
    }

    @Override
    public Object invoke(Object moreSourceBean) {
        // Generic entry point; an argument that is not a MoreSourceBean fails the cast with
        // ClassCastException.
        return invoke((MoreSourceBean) moreSourceBean);
    }

    public final Boolean invoke(MoreSourceBean moreSourceBean) {
        ArgumentChecks.checkNotNull(moreSourceBean, "it");
        // Compares the bean's source URL against the stored URL via ArgumentChecks.areEqual rather
        // than with the equality operator.
        return ArgumentChecks.areEqual(moreSourceBean.getSourceUrl(), this.selectUrl);
    }
}
