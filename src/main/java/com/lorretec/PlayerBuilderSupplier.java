package com.lorretec;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerBuilderSupplier implements Supplier {
    public final int index;
    public final Context context;

    public PlayerBuilderSupplier(Context context, int i) {
        this.index = i;
        this.context = context;
    }

    @Override // com.lorretec.Supplier
    public final Object get() {
        int i = this.index;
        Context context = this.context;
        // index selects one of six ExoPlayer.Builder calls, and each gets the stored context.
        // Every index outside 0 to 4 falls to the last call.
        switch (i) {
            case 0:
                return ExoPlayer.Builder.OooOOOO(context);
            case 1:
                return ExoPlayer.Builder.OooOo00(context);
            case 2:
                return ExoPlayer.Builder.OooO00o(context);
            case 3:
                return ExoPlayer.Builder.OooO0Oo(context);
            case 4:
                return ExoPlayer.Builder.OooOOO(context);
            default:
                return ExoPlayer.Builder.OooO0o0(context);
        }
    }
}
