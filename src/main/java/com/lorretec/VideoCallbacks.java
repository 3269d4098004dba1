package com.lorretec;

import java.util.Map;

/** What the URL interceptor hands back: an address to play at once, the headers to play it with, or the video chosen. */
public interface VideoCallbacks {
    void onDirectPlay(String url);

    void onHeadersReceived(Map map);

    void onVideoSelected(String url);
}
