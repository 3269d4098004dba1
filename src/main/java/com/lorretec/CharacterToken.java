/*
 * A text token whose cdata flag is fixed at construction; reset clears the text and both offsets
 * so the instance can be reused.
 */
package com.lorretec;

/**
 * A run of text, or (cdata) the content of a CDATA section.
 */
public final class CharacterToken extends Token {
    public String data;
    public final boolean cdata;

    public CharacterToken(boolean cdata) {
        this.type = TokenType.Character;
        this.cdata = cdata;
    }

    @Override
    public void reset() {
        data = null;
        position = -1;
        mark = -1;
    }
}
