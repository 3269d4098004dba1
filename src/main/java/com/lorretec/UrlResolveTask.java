/*
 * Callable that returns the address to play, passing some addresses through
 * StreamProxy.instance.resolveUrl. Kind 0 expects a LiveChannelItem and resolves its URL only when
 * isForceTv is true. Every other kind expects a String, resolves it when it starts with p or
 * equals mitv, and otherwise returns it unchanged. A param of the wrong type fails the cast.
 */
package com.lorretec;

import com.github.tvbox.osc.bean.LiveChannelItem;

import java.io.Serializable;
import java.util.concurrent.Callable;

public final class UrlResolveTask implements Callable {

    public final int   kind;
    public final         Serializable param;

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                LiveChannelItem liveChannelItem = (LiveChannelItem) param;
                String url = liveChannelItem.getUrl();
                if (liveChannelItem.isForceTv()) {
                    url = StreamProxy.instance.resolveUrl(url);
                }
                return url;
            default:
                String address = (String) param;
                if (address.toLowerCase().startsWith("p") || address.equals("mitv")) address = StreamProxy.instance.resolveUrl(address);
                return address;
        }
    }

    public UrlResolveTask(Serializable param, int kind) {
        this.kind = kind;
        this.param = param;
    }
}
