package com.lorretec;

import android.content.Context;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.PlayerFactory;

/** Player factory of the codec-choosing engines: kind 0 IJK, kind 1 Ali, with the chosen decoder name. */
public final class CodecPlayerFactory extends PlayerFactory<AbstractPlayer> {
    public final String codec;
    public final int kind;

    public CodecPlayerFactory(String codec, int kind) {
        this.codec = codec;
        this.kind = kind;
    }

    @Override
    public AbstractPlayer createPlayer(Context context) {
        // The IJK and Ali engines come with the player screens (the play issue).
        throw new UnsupportedOperationException((kind == 0 ? "IJK" : "Ali") + " player (" + codec + ") is not built in yet");
    }
}
