package com.lorretec;

import com.google.common.base.Supplier;
import androidx.media3.exoplayer.RenderersFactory;

/**
 * ExoPlayer.Builder supplier of the renderers factory, one of four picked by type. Any type outside 0 to 2 takes
 * the default branch.
 */
public final class PlayerFactory implements Supplier {
    public final RenderersFactory renderersFactory;
    public final int type;

    public PlayerFactory(RenderersFactory renderersFactory, int type) {
        this.type = type;
        this.renderersFactory = renderersFactory;
    }

    @Override
    public final Object get() {
        // Each type stands for one ExoPlayer.Builder supplier; every one hands back the factory.
        switch (this.type) {
            case 0:
                return this.renderersFactory;
            case 1:
                return this.renderersFactory;
            case 2:
                return this.renderersFactory;
            default:
                return this.renderersFactory;
        }
    }
}
