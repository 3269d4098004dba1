package com.lorretec;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.RenderersFactory;

/**
 * Builds a player through one of four builder calls picked by type. Any type outside 0 to 2 takes
 * the default branch.
 */
public final class PlayerFactory implements ValueSupplier {
    public final RenderersFactory renderersFactory;
    public final int type;

    public PlayerFactory(RenderersFactory renderersFactory, int type) {
        this.type = type;
        this.renderersFactory = renderersFactory;
    }

    @Override
    public final Object get() {
        // The type is fixed at construction, and every call builds a new result.
        switch (this.type) {
            case 0:
                return ExoPlayer.Builder.OooO(this.renderersFactory);
            case 1:
                return ExoPlayer.Builder.OooO0o(this.renderersFactory);
            case 2:
                return ExoPlayer.Builder.OooOO0(this.renderersFactory);
            default:
                return ExoPlayer.Builder.OooOOoo(this.renderersFactory);
        }
    }
}
