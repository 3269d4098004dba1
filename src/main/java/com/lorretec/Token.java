/*
 * Base of tokens that carry a TokenType, a position and a mark. Every is-method compares the type
 * field with one constant. position is -1 until something assigns it. clearBuilder empties a
 * StringBuilder in place so it can be reused.
 */
package com.lorretec;

public abstract class Token {
    public int       position;
    public TokenType type;
    public int       mark;

    public abstract void reset();

    public final boolean isDoctype() {
        return this.type == TokenType.Doctype;
    }

    public final boolean isStartTag() {
        return this.type == TokenType.StartTag;
    }

    public final boolean isEndTag() {
        return this.type == TokenType.EndTag;
    }

    public final boolean isComment() {
        return this.type == TokenType.Comment;
    }

    public final boolean isEof() {
        return this.type == TokenType.EOF;
    }

    public static void clearBuilder(StringBuilder sb) {
        // A null builder is ignored; otherwise the contents are deleted while the builder itself
        // is kept.
        if (sb != null) sb.delete(0, sb.length());
    }

    {
        // Runs before any subclass constructor body, so every token starts at -1.
        this.position = -1;
    }
}
