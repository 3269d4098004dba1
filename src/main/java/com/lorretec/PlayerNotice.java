/*
 * Immutable message carried to the play screen. All three fields are set once in the constructor,
 * and data may be any object or null.
 */
package com.lorretec;

/** A notice to the play screen: its type (0 a parser switch, 1 all parsers failed), the text to show and its data. */
public final class PlayerNotice {
    public final int type;
    public final String message;
    public final Object data;

    public PlayerNotice(int type, String message, Object data) {
        this.type = type;
        this.message = message;
        this.data = data;
    }
}
