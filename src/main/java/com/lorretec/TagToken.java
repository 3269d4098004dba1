/*
 * A reused holder for start and end tags: the tokenizer fills the name, attributes and
 * self-closing flag, and reset prepares it for the next tag.
 */
package com.lorretec;

/**
 * A start or end tag token: its name as written, its attributes and the self-closing flag.
 */
public abstract class TagToken extends Token {
    public String tagName;
    public AttributeList attributes = new AttributeList();
    public boolean selfClosing;

    public final void setName(String name) {
        this.tagName = name;
    }

    /** Clears the tag for reuse; the attribute list is replaced, as the last one went to an element. */
    public final void resetTag() {
        tagName = null;
        attributes = new AttributeList();
        selfClosing = false;
        // -1 marks the span as unset until TokenReader.emit sets it.
        position = -1;
        mark = -1;
    }

    @Override
    public final void reset() {
        resetTag();
    }
}
