package androidx.media3.common;

import androidx.media3.common.SimpleBasePlayer;
import com.google.common.base.Supplier;

/**
 * Defers one of four SimpleBasePlayer placeholder states built from state and flag, picked by
 * kind: play-when-ready (0), shuffle (1), device muted (2, and any kind outside 0 to 2).
 */
public final class StateSupplier implements Supplier {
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
                return state.buildUpon().setPlayWhenReady(flag, Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST).build();
            case 1:
                return state.buildUpon().setShuffleModeEnabled(flag).build();
            case 2:
                return state.buildUpon().setIsDeviceMuted(flag).build();
            default:
                return state.buildUpon().setIsDeviceMuted(flag).build();
        }
    }
}
