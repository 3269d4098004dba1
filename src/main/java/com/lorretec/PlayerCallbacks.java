/*
 * Routes video and parse callbacks to the host's activity. A direct play, a play request or a
 * video selection starts playback of the given URL. A parse failure stops playback and shows a
 * toast.
 */
package com.lorretec;

import java.util.Map;

public final class PlayerCallbacks implements VideoCallbacks, ParseCallbacks {
    public final PlaybackStarter host;

    public PlayerCallbacks(PlaybackStarter playbackStarter) {
        this.host = playbackStarter;
    }

    @Override
    public final void onDirectPlay(String url) {
        this.host.activity.playWithOptions(url, false, true);
    }

    @Override
    public final void onHeadersReceived(Map map) {
    }

    @Override
    public final void onParseFailed(String url) {
        this.host.activity.stopPlayback();
        // Shows a message saying that the video address could not be obtained.
        ToastUtil.show("不能获取该视频地址");
    }

    @Override
    public final void onPlayRequested(String url) {
        this.host.activity.playUrl(url, null);
    }

    @Override
    public final void onVideoSelected(String url) {
        this.host.activity.playUrl(url, null);
    }
}
