/*
 * Base for a markup tree builder: a subclass supplies processToken, and this class feeds it tokens
 * and keeps the stack of open elements. runTokenizer pulls tokens until EOF, processString and
 * processText inject start and end tags by name, and recordSourceRange stores token positions on
 * nodes.
 */
package com.lorretec;

import java.util.ArrayList;
import java.util.HashMap;
import org.jsoup.parser.ParseSettings;

public abstract class TreeBuilder {
    public CharReader tree;
    public ParseSettings parser;
    public TokenReader reader;
    public MarkupParser tokenizer;
    public DocumentNode rootNode;
    public HashMap cache;

    /**
     * Shared tag tokens are reused for injected tags, so no token is allocated per tag.
     */
    public final StartTagToken startToken = new StartTagToken();

    public final EndTagToken endToken = new EndTagToken();
    public ArrayList openElements;
    public Token state;
    public String pendingTag;
    public boolean processing;

    public abstract boolean processToken(Token token);

    public final MarkupElement currentElement() {
        int pendingNodes = this.openElements.size();
        return pendingNodes > 0 ? (MarkupElement) this.openElements.get(pendingNodes - 1) : this.rootNode;
    }

    public final boolean currentIs(String normalName) {
        if (this.openElements.size() == 0) {
            return false;
        }
        MarkupElement current = this.currentElement();
        return current != null && current.tag.normalName.equals(normalName);
    }

    public final void runTokenizer() {
        TokenReader reader = this.reader;
        TokenType eof = TokenType.EOF;
        while (true) {
            // With nothing pending, the current tokenizer state reads more input, and the loop
            // repeats until a token is marked pending.
            if (!reader.hasPending) {
                reader.state.read(reader, reader.input);
                continue;
            }
            StringBuilder cb = reader.charsBuilder;
            int cbLength = cb.length();
            CharacterToken charToken = reader.charPending;
            Token emitPending = charToken;
            // Buffered text in charsBuilder is emitted first, then a single charsString.
            // hasPending is cleared and pendingToken emitted only when neither holds data, so one
            // pass can emit characters and leave the token for the next pass.
            if (cbLength != 0) {
                String emitData = cb.toString();
                cb.delete(0, cb.length());
                charToken.data = emitData;
                reader.charsString = null;
            } else {
                String emitData = reader.charsString;
                if (emitData != null) {
                    charToken.data = emitData;
                    reader.charsString = null;
                } else {
                    reader.hasPending = false;
                    emitPending = reader.pendingToken;
                }
            }
            this.processToken(emitPending);
            // Reset because the same token objects are filled again on later passes; the loop ends
            // once an EOF token has been handled.
            emitPending.reset();
            if (emitPending.type == eof) {
                return;
            }
        }
    }

    public final void processString(String name) {
        // If the builder's current token is the shared startToken, a fresh token is used so its
        // contents are not overwritten; otherwise the shared one is reset and reused.
        if (this.state == this.startToken) {
            TagToken token = new StartTagToken();
            token.setName(name);
            this.processToken(token);
        } else {
            this.startToken.resetTag();
            this.startToken.setName(name);
            this.processToken(this.startToken);
        }

    }

    public final boolean processText(String name) {
        if (this.state == this.endToken) {
            TagToken token = new EndTagToken();
            token.setName(name);
            return this.processToken(token);
        } else {
            this.endToken.resetTag();
            this.endToken.setName(name);
            return this.processToken(this.endToken);
        }
    }

    /**
     * The cache is keyed by name alone, so a later call with other settings gets the tag built
     * with the first settings.
     */
    public final TagInfo getTag(String tagName, ParseSettings settings) {
        TagInfo tag = (TagInfo) this.cache.get(tagName);
        if (tag == null) {
            tag = TagInfo.valueOf(tagName, settings);
            this.cache.put(tagName, tag);
        }

        return tag;
    }

    public final void recordSourceRange(MarkupNode node, Token token, boolean isStart) {
        // Runs only when processing is on and the token has a known position, -1 meaning none. The
        // start comes from position and the end from mark, and each is turned into a line and
        // column.
        if (this.processing && token != null && token.position != -1) {
            int start = token.position;
            int lineNumber = this.tree.lineNumber(start);
            int columnNumber = this.tree.columnNumber(start);
            SourcePosition startPosition = new SourcePosition(start, lineNumber, columnNumber);
            start = token.mark;
            lineNumber = this.tree.lineNumber(start);
            columnNumber = this.tree.columnNumber(start);
            SourcePosition endPosition = new SourcePosition(start, lineNumber, columnNumber);
            SourceRange range = new SourceRange(startPosition, endPosition);
            AttributeList attributes = node.attributes();
            String key;
            if (isStart) {
                key = SourceRange.START_KEY;
            } else {
                key = SourceRange.END_KEY;
            }

            // An existing range under the key is replaced in place, otherwise one is added, so a
            // node keeps at most one start range and one end range.
            ExceptionUtils.checkNotEmpty(key);
            if (!AttributeList.isInternal(key)) {
                key = AttributeList.toInternal(key);
            }

            int index = attributes.indexOfKey(key);
            if (index != -1) {
                attributes.values[index] = range;
            } else {
                attributes.add(range, key);
            }

        }
    }

}
