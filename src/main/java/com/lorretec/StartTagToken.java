/*
 * A tag token whose type is set to StartTag on construction.
 */
package com.lorretec;

public final class StartTagToken extends TagToken {
    public StartTagToken() {
        type = TokenType.StartTag;
    }
}
