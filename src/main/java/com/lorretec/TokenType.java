package com.lorretec;

/**
 * Six token kinds, from Doctype and tags to comments, characters and EOF.
 */
public enum TokenType {
    Doctype,
    StartTag,
    EndTag,
    Comment,
    Character,
    EOF
}
