/*
 * Tokenizes as a small state machine: the caller keeps calling state.read(this, input) until
 * hasPending is set, then takes pendingToken, with any buffered text in charPending spanning up to
 * the token's start. Data buffers text and spots '<'. TagOpen reads one markup construct and
 * returns to Data. RawText takes script or style content up to its closing tag. Start, end, CDATA
 * and EOF tokens are single reused instances, so the next token of the same kind overwrites their
 * fields.
 */
package com.lorretec;

import org.jsoup.parser.Parser;

/**
 * Tokenizer: each state's read() consumes input until a token is pending. Text is buffered in
 * charsString / charsBuilder and handed out as charPending before the pending token (see
 * TreeBuilder.runTokenizer). Character references in text and attribute values are decoded;
 * script and style content is raw text; comments, doctypes and processing instructions are skipped.
 */
public final class TokenReader {
    public final CharReader input;
    private final ErrorList errors;
    /**
     * Starts in Data. TagOpen switches back to Data first, and only a script or style start tag
     * moves to RawText.
     */
    public State state = State.Data;
    public boolean hasPending;
    public Token pendingToken;
    public final StringBuilder charsBuilder = new StringBuilder();
    /**
     * Holds the first text piece alone, without copying. A second piece moves both into
     * charsBuilder.
     */
    public String charsString;
    public final CharacterToken charPending = new CharacterToken(false);

    private final StartTagToken startPending = new StartTagToken();
    private final EndTagToken endPending = new EndTagToken();
    private final CharacterToken cdataPending = new CharacterToken(true);
    private final Token eofPending = new Token() {
        {
            type = TokenType.EOF;
        }

        @Override
        public void reset() {
            position = -1;
            mark = -1;
        }
    };
    /**
     * Input offset where the buffered text began. -1 means no text has been buffered since the
     * last emit.
     */
    private int charStart = -1;
    /**
     * Offset of the '<' that opened the current construct, used as the start of its token or of
     * its text.
     */
    private int tagStart;
    /**
     * The sequence RawText stops at, e.g. "</script". The input is left at it so Data reads it as
     * an end tag.
     */
    private String rawEndTag;

    public TokenReader(CharReader input, ErrorList errors) {
        this.input = input;
        this.errors = errors;
    }

    /** Lists a parse error at the current position while the error list has room. */
    public void error(String message) {
        // The message is built only while the list has room, formatted as "line:column: message".
        if (errors.canAddError()) {
            int pos = input.pos();
            errors.add(input.lineNumber(pos) + ":" + input.columnNumber(pos) + ": " + message);
        }
    }

    private void chars(int start, String s) {
        // Empty pieces are dropped and never set charStart.
        if (s.isEmpty()) return;
        if (charStart == -1) charStart = start;
        // For example, "a" then "b" first leaves charsString "a", then the builder holds "ab" and
        // charsString is null.
        if (charsString == null && charsBuilder.length() == 0) {
            charsString = s;
        } else {
            if (charsString != null) {
                charsBuilder.append(charsString);
                charsString = null;
            }
            charsBuilder.append(s);
        }
    }

    /** Makes the token pending, spanning from start to the current position; buffered text ends where it starts. */
    private void emit(Token token, int start) {
        token.position = start;
        // mark is the offset just after the token's last character.
        token.mark = input.pos();
        // Buffered text gets its span closed at the token's start, e.g. text from 0 and a tag at 5
        // give charPending 0 to 5.
        if (charStart != -1) {
            charPending.position = charStart;
            charPending.mark = start;
            charStart = -1;
        }
        pendingToken = token;
        hasPending = true;
    }

    public enum State {
        Data {
            @Override
            public void read(TokenReader r, CharReader in) {
                // At end of input, EOF is emitted at the end offset, and it is emitted again on
                // every later call.
                if (in.isEmpty()) {
                    r.emit(r.eofPending, in.pos());
                } else if (in.current() == '<') {
                    r.tagStart = in.pos();
                    in.advance(1);
                    r.state = TagOpen;
                } else {
                    int start = in.pos();
                    // Text up to the next '<' is entity-decoded, e.g. "a &amp; b" becomes "a & b".
                    // No token is emitted, so the caller reads again.
                    r.chars(start, Parser.unescapeEntities(in.consumeTo("<"), false));
                }
            }
        },
        TagOpen {
            @Override
            public void read(TokenReader r, CharReader in) {
                // Data is the default next state, and a script or style start tag overrides it
                // below.
                r.state = Data;
                if (in.matches("!--")) {
                    // Comments are skipped without a token: consumeTo stops at "-->" and
                    // advance(3) passes it.
                    in.consumeTo("-->");
                    // An unterminated comment consumes the rest of the input and is reported.
                    if (in.isEmpty()) r.error("unexpected end of input in comment");
                    in.advance(3);
                    return;
                }
                if (in.matchesIgnoreCase("![CDATA[")) {
                    // Passes the eight characters of "![CDATA[". The section's content becomes one
                    // token without entity decoding.
                    in.advance(8);
                    r.cdataPending.data = in.consumeTo("]]>");
                    if (in.isEmpty()) r.error("unexpected end of input in CDATA section");
                    in.advance(3);
                    r.emit(r.cdataPending, r.tagStart);
                    return;
                }
                // Declarations such as "<!DOCTYPE ...>" and processing instructions are dropped up
                // to the next '>'.
                if (in.matches("!") || in.matches("?")) {
                    in.consumeTo(">");
                    in.advance(1);
                    return;
                }
                boolean end = in.matches("/");
                if (end) in.advance(1);
                // A '<' or "</" not followed by a letter is kept as text, e.g. "a < b" gives the
                // buffered text "a ", "<", " b".
                if (in.isEmpty() || !Character.isLetter(in.current())) {
                    r.error("unexpected character after '<'");
                    r.chars(r.tagStart, end ? "</" : "<");
                    return;
                }
                TagToken tag = end ? r.endPending : r.startPending;
                // The name ends at whitespace, '/' or '>' and is kept as written.
                tag.setName(in.consumeToAnyOrWhitespace("/>"));
                while (true) {
                    in.skipWhitespace();
                    if (in.isEmpty()) {
                        r.error("unexpected end of input in tag <" + tag.tagName + ">");
                        // A tag cut off by end of input is cleared and nothing is emitted, so the
                        // next Data read emits EOF.
                        tag.reset();
                        return;
                    }
                    char c = in.current();
                    if (c == '>') {
                        in.advance(1);
                        break;
                    }
                    // A '/' means self-closing only right before '>'. Anywhere else it is reported
                    // and skipped.
                    if (c == '/') {
                        in.advance(1);
                        if (in.matches(">")) {
                            in.advance(1);
                            tag.selfClosing = true;
                            break;
                        }
                        r.error("unexpected '/' in tag <" + tag.tagName + ">");
                        continue;
                    }
                    String key = in.consumeToAnyOrWhitespace("/>=");
                    // After whitespace, '/' and '>' have been handled, an empty key means the
                    // input is at '='. It is reported and skipped one character at a time.
                    if (key.isEmpty()) {
                        r.error("unexpected character in tag <" + tag.tagName + ">");
                        in.advance(1);
                        continue;
                    }
                    in.skipWhitespace();
                    // A null value marks an attribute written without '=', e.g. <input disabled>.
                    String value = null;
                    if (in.matches("=")) {
                        in.advance(1);
                        in.skipWhitespace();
                        if (in.matches("\"") || in.matches("'")) {
                            String quote = String.valueOf(in.current());
                            in.advance(1);
                            // A quoted value runs to the matching quote and may contain spaces or
                            // '>'.
                            value = in.consumeTo(quote);
                            in.advance(1);
                        } else {
                            // An unquoted value ends at whitespace or '>', so a=b/> gives the
                            // value "b/".
                            value = in.consumeToAnyOrWhitespace(">");
                        }
                        // Values are decoded like text, but with the attribute flag passed to
                        // unescapeEntities.
                        value = Parser.unescapeEntities(value, true);
                    }
                    // The first occurrence wins, and later duplicates are reported and dropped.
                    if (tag.attributes.indexOfKey(key) != -1) {
                        r.error("duplicate attribute " + key);
                    } else {
                        tag.attributes.add(value, key);
                    }
                }
                String name = tag.tagName.toLowerCase(java.util.Locale.ROOT);
                // Only a non-self-closing start tag for script or style switches to raw text, so
                // <script/> does not.
                if (!end && !tag.selfClosing && (name.equals("script") || name.equals("style"))) {
                    r.rawEndTag = "</" + name;
                    r.state = RawText;
                }
                // Emitted after the state change, so the next read starts in RawText when that
                // applies.
                r.emit(tag, r.tagStart);
            }
        },
        RawText {
            @Override
            public void read(TokenReader r, CharReader in) {
                int start = in.pos();
                // Raw content is not entity-decoded and stops before the closing sequence, matched
                // without regard to case, so "</SCRIPT>" also ends it.
                r.chars(start, in.consumeToIgnoreCase(r.rawEndTag));
                // Back in Data, the closing tag is read as an ordinary end tag.
                r.state = Data;
            }
        };

        /**
         * Each call consumes input, changes state or emits a token. Callers loop until hasPending
         * is set.
         */
        public abstract void read(TokenReader reader, CharReader input);
    }
}
