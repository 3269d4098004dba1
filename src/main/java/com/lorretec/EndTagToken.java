/*
 * The constructor fixes the type, so a token's kind can be read from its type field.
 */
package com.lorretec;

public final class EndTagToken extends TagToken {
    public EndTagToken() {
        type = TokenType.EndTag;
    }
}
