/*
 * Immutable type and payload pair; PARSE_TYPE, 0, is the only type constant defined here.
 */
package com.lorretec;

/** A parse request: its type (PARSE_TYPE: parse with the given parser) and the parser (a ParseBean). */
public final class ParseEvent {
    public static final int PARSE_TYPE = 0;
    public final int type;
    public final Object obj;

    public ParseEvent(int type, Object obj) {
        this.type = type;
        this.obj = obj;
    }
}
