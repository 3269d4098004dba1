/*
 * createPlayer builds a new engine on each call from the kind and decoder name given at
 * construction. Kind 0 returns an IjkMediaPlayerWrapper using that decoder, wired to the subtitle
 * view when it is created for PlayActivity. Every other kind returns an ExoMediaPlayer, which does
 * not take the decoder name.
 */
package com.lorretec;

import android.content.Context;

import com.github.tvbox.osc.ui.activity.PlayActivity;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.PlayerFactory;

/** Player factory of the codec-choosing engines: kind 0 IJK, kind 1 Ali (Exo in its place), with the chosen decoder name. */
public final class CodecPlayerFactory extends PlayerFactory<AbstractPlayer> {
    public final String codec;
    public final int kind;

    public CodecPlayerFactory(String codec, int kind) {
        this.codec = codec;
        this.kind = kind;
    }

    @Override
    public AbstractPlayer createPlayer(Context context) {
        // Only kind 0 uses codec; any other value, not just 1, falls through to Exo.
        if (kind == 0) {
            IjkMediaPlayerWrapper player = new IjkMediaPlayerWrapper(context, codec);
            // On the play screen the engine's timed text (embedded subtitles) shows in the subtitle view.
            if (context instanceof PlayActivity) {
                player.setOnTimedTextListener(new SubtitleTimedTextListener((PlayActivity) context));
            }
            return player;
        }
        // The Ali engine (com.aliyun.player) is not served: media3's Exo engine plays in its place.
        return new ExoMediaPlayer(context);
    }
}
