package com.lorretec;

import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;

/**
 * Each instance carries one event code and one state; every listener it is invoked on receives
 * that same state object.
 */
public final class PlayerEventDispatch implements ListenerSet.Event {
    private final int eventType;
    private final SimpleBasePlayer.State state;

    public PlayerEventDispatch(SimpleBasePlayer.State state, int eventType) {
        this.eventType = eventType;
        this.state = state;
    }

    @Override
    public final void invoke(Object listener) {
        SimpleBasePlayer.State state = this.state;
        // Codes 0 to 23 each select one SimpleBasePlayer method; any other value, negatives
        // included, reaches the default branch. Renumbering a case changes which method a given
        // code runs, so the code and the case must stay paired.
        switch (this.eventType) {
            case 0:
                // The listener is cast without a check; an object that is not a Player.Listener
                // throws ClassCastException here.
                SimpleBasePlayer.OooOoOO(state, (Player.Listener) listener);
                break;
            case 1:
                SimpleBasePlayer.OooOoO(state, (Player.Listener) listener);
                break;
            case 2:
                SimpleBasePlayer.OooOooO(state, (Player.Listener) listener);
                break;
            case 3:
                SimpleBasePlayer.Oooo00o(state, (Player.Listener) listener);
                break;
            case 4:
                SimpleBasePlayer.OoooO(state, (Player.Listener) listener);
                break;
            case 5:
                SimpleBasePlayer.Oooooo0(state, (Player.Listener) listener);
                break;
            case 6:
                SimpleBasePlayer.OoooOoo(state, (Player.Listener) listener);
                break;
            case 7:
                SimpleBasePlayer.Oooo000(state, (Player.Listener) listener);
                break;
            case 8:
                SimpleBasePlayer.Ooooo0o(state, (Player.Listener) listener);
                break;
            case 9:
                SimpleBasePlayer.Oooo0OO(state, (Player.Listener) listener);
                break;
            case 10:
                SimpleBasePlayer.OooOOo0(state, (Player.Listener) listener);
                break;
            case 11:
                SimpleBasePlayer.OooO0O0(state, (Player.Listener) listener);
                break;
            case 12:
                SimpleBasePlayer.OooOo(state, (Player.Listener) listener);
                break;
            case 13:
                SimpleBasePlayer.OoooOOO(state, (Player.Listener) listener);
                break;
            case 14:
                SimpleBasePlayer.Ooooooo(state, (Player.Listener) listener);
                break;
            case 15:
                SimpleBasePlayer.OoooOoO(state, (Player.Listener) listener);
                break;
            case 16:
                SimpleBasePlayer.OooOo0o(state, (Player.Listener) listener);
                break;
            case 17:
                SimpleBasePlayer.OooOO0(state, (Player.Listener) listener);
                break;
            case 18:
                SimpleBasePlayer.Oooo0o0(state, (Player.Listener) listener);
                break;
            case 19:
                SimpleBasePlayer.OooO0Oo(state, (Player.Listener) listener);
                break;
            case 20:
                SimpleBasePlayer.OooO(state, (Player.Listener) listener);
                break;
            case 21:
                SimpleBasePlayer.OoooooO(state, (Player.Listener) listener);
                break;
            case 22:
                SimpleBasePlayer.Oooo0oo(state, (Player.Listener) listener);
                break;
            case 23:
                SimpleBasePlayer.Oooo0(state, (Player.Listener) listener);
                break;
            default:
                SimpleBasePlayer.Oooo0oO(state, (Player.Listener) listener);
        }

    }
}
