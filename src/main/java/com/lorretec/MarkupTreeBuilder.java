/*
 * Turns a token stream into a node tree using the inherited open-element stack: start and end tags
 * push and pop elements, and text attaches to whatever currentElement() returns. Each node gets a
 * source range, recorded as its start when it is inserted or its end when it is closed. Token
 * types other than the four handled add nothing and report false.
 */
package com.lorretec;

/**
 * Builds the tree from tokens: a start tag adds an element under the current one and opens it
 * (unless empty or self-closing); an end tag closes up to the nearest open element of that name
 * (one with none open is an error and is ignored); text becomes a TextNode, inside script or style
 * a DataNode, and a CDATA section a CDataText.
 */
public final class MarkupTreeBuilder extends TreeBuilder {

    @Override
    public boolean processToken(Token token) {
        // The builder's state holds the token being handled; parseInput resets it to null before
        // each run.
        state = token;
        switch (token.type) {
            case StartTag:
                insert((TagToken) token);
                return true;
            case EndTag:
                return close((TagToken) token);
            case Character:
                insert((CharacterToken) token);
                return true;
            case EOF:
                // At end of input every still-open element is dropped from the stack without an
                // end range, so unclosed tags stay in the tree as they are.
                openElements.clear();
                return true;
            default:
                return false;
        }
    }

    private void insert(TagToken token) {
        AttributeList attributes = token.attributes;
        // Attribute keys are rewritten in place through the parse settings before the element is
        // built from the list.
        for (int i = 0; i < attributes.size; i++) attributes.keys[i] = parser.normalizeAttribute(attributes.keys[i]);
        MarkupElement element = new MarkupElement(getTag(token.tagName, parser), attributes);
        currentElement().appendChild(element);
        recordSourceRange(element, token, true);
        // Empty tags and self-closed ones stay leaves: they are never pushed, so the content that
        // follows goes to their parent.
        if (!element.tag.empty && !token.selfClosing) openElements.add(element);
    }

    private boolean close(TagToken token) {
        String name = getTag(token.tagName, parser).normalName;
        // Searches from the innermost open element outwards and pops the match together with
        // everything opened after it; e.g. with html, body, div, p open, </div> matches at index 2
        // and leaves html, body, closing p as well.
        for (int i = openElements.size() - 1; i >= 0; i--) {
            MarkupElement element = (MarkupElement) openElements.get(i);
            if (element.tag.normalName.equals(name)) {
                while (openElements.size() > i) openElements.remove(openElements.size() - 1);
                recordSourceRange(element, token, false);
                return true;
            }
        }
        // With no match the stack is left untouched and only an error is logged through the
        // reader.
        reader.error("unexpected end tag </" + token.tagName + ">");
        return false;
    }

    private void insert(CharacterToken token) {
        MarkupNode node;
        // The CDATA check comes before the script/style check, so a CDATA section becomes a
        // CDataText even inside those elements.
        if (token.cdata) {
            node = new CDataText(token.data);
        } else if (currentIs("script") || currentIs("style")) {
            node = new DataNode(token.data);
        } else {
            node = new TextNode(token.data);
        }
        currentElement().appendChild(node);
        recordSourceRange(node, token, true);
    }
}
