/*
 * The source is fixed at construction and read through the public final field.
 */
package com.lorretec;

import com.github.tvbox.osc.bean.SourceBean;

/** A request for a source's home videos (ResultCallable mode 2): the source. */
public final class VideoRequest {
    public final SourceBean sourceBean;

    public VideoRequest(SourceBean sourceBean) {
        this.sourceBean = sourceBean;
    }
}
