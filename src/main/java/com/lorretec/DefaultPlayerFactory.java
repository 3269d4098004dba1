/*
 * Picks the player engine by the kind given at construction. Each createPlayer call returns a new
 * player for the context it is given.
 */
package com.lorretec;

import android.content.Context;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.AndroidMediaPlayer;
import xyz.doikki.videoplayer.player.PlayerFactory;

/** Player factory of the built-in engines: kind 0 Exo, kind 1 the system MediaPlayer. */
public final class DefaultPlayerFactory extends PlayerFactory<AbstractPlayer> {
    /** Whether Exo decodes in hardware; shared by every Exo player made afterwards. */
    public static boolean hardwareDecode = true;
    public final int kind;

    public DefaultPlayerFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public AbstractPlayer createPlayer(Context context) {
        // Only kind 1 gets MediaPlayer; 0 and any other value fall through to Exo.
        if (kind == 1) {
            return new AndroidMediaPlayer(context);
        }
        return new ExoMediaPlayer(context);
    }
}
