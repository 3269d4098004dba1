package com.lorretec;

import androidx.media3.common.SimpleBasePlayer;

/**
 * Defers one of four SimpleBasePlayer calls on state and flag, picked by kind. Any kind outside 0
 * to 2 takes the last call.
 */
public final class StateSupplier implements ValueSupplier {
    public final int kind;

    public final SimpleBasePlayer.State state;

    public final boolean flag;

    public StateSupplier(SimpleBasePlayer.State state, boolean flag, int kind) {
        this.kind = kind;
        this.state = state;
        this.flag = flag;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        boolean flag = this.flag;
        SimpleBasePlayer.State state = this.state;
        switch (kind) {
            case 0:
                return SimpleBasePlayer.OoooOOo(state, flag);
            case 1:
                return SimpleBasePlayer.OooOOoo(state, flag);
            case 2:
                return SimpleBasePlayer.ooOO(state, flag);
            default:
                return SimpleBasePlayer.OooO00o(state, flag);
        }
    }
}
