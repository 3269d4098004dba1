package com.lorretec;

import com.github.tvbox.osc.bean.SourceBean;

/** A request for a source's home content (ResultCallable mode 1): the source. */
public final class HomeRequest {
    public final Object sourceBean;

    public HomeRequest(SourceBean sourceBean) {
        this.sourceBean = sourceBean;
    }
}
