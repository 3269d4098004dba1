package com.lorretec;

import com.github.tvbox.osc.bean.LiveChannelItem;

import java.io.Serializable;
import java.util.concurrent.Callable;

public final class UrlResolveTask implements Callable {

    public final int   kind;
    public final         Serializable param;

    @Override
    public final Object call() {
        // Kind 0 expects a LiveChannelItem and any other kind a String; otherwise the cast fails.
        switch (kind) {
            case 0:
                LiveChannelItem liveChannelItem = (LiveChannelItem) param;
                String url = liveChannelItem.getUrl();
                // Only force-TV channels are resolved through StreamProxy. Other channels return
                // their URL unchanged.
                if (liveChannelItem.isForceTv()) {
                    url = StreamProxy.instance.resolveUrl(url);
                }
                return url;
            default:
                String str = (String) param;
                // Strings starting with "p" in either case, or exactly "mitv", go through the
                // proxy. All others are returned as given.
                if (str.toLowerCase().startsWith("p") || str.equals("mitv")) str = StreamProxy.instance.resolveUrl(str);
                return str;
        }
    }

    public UrlResolveTask(Serializable serializable, int classId) {
        this.kind = classId;
        this.param = serializable;
    }
}
