/*
 * Exercises the markup parser from end to end: it turns a string into a document tree and writes
 * it back, matches elements with a last-of-type selector, records source ranges as internal
 * attributes, collects parse errors up to a cap, and checks the namespace registry's built-in
 * prefixes. Each test builds its own MarkupParser over a MarkupTreeBuilder. Position tracking and
 * error collection are switched on by setting fields on the parser before parseInput is called.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class HtmlTest {

    /**
     * A new parser is built on each call, so trackPosition and errors keep their defaults here.
     */
    private static DocumentNode parse(String html) {
        return new MarkupParser(new MarkupTreeBuilder()).parseInput(html);
    }

    /**
     * Depth-first, pre-order walk that records matches as "tag:firstChild". It expects every
     * matched element to have a child node, because get(0) throws otherwise. The root is passed
     * down unchanged because the selector takes it as the first argument of matches.
     */
    private static void collect(MarkupElement root, MarkupElement el, NthSelector selector, List<String> found) {
        for (MarkupElement child : el.children()) {
            if (selector.matches(root, child)) found.add(child.tag.name + ":" + child.childNodes.get(0));
            collect(root, child, selector, found);
        }
    }

    private static SourceRange range(MarkupNode node, String key) {
        AttributeList attributes = node.attributes();
        // The key goes through toInternal because internal attributes are stored under converted
        // keys. A missing key gives -1, and the method then returns null, which the untracked case
        // relies on.
        int i = attributes.indexOfKey(AttributeList.toInternal(key));
        return i == -1 ? null : (SourceRange) attributes.values[i];
    }

    @Test
    public void parsesTreeAndWritesItBack() {
        String html = "<div id=\"m\" class='a b'>\n<p>1 &lt; 2 &amp; x</p><script>if (a < b && c) go();</script>"
                + "<![CDATA[<raw> & ]]><br>\n<ul><li>one</li><li>two</li></ul>\n</div>";
        DocumentNode doc = parse(html);
        // children() lists elements only, while childNodes also holds text. In div, childNodes
        // 0..3 are "\n", p, script and the CDATA section, so children().get(1) is the script.
        MarkupElement div = doc.children().get(0);
        assertEquals("div", div.tag.name);
        MarkupElement p = div.children().get(0);
        assertEquals("1 < 2 & x", ((TextNode) p.childNodes.get(0)).getText());
        assertTrue(div.children().get(1).childNodes.get(0) instanceof DataNode);
        assertTrue(div.childNodes.get(3) instanceof CDataText);
        assertEquals("<![CDATA[<raw> & ]]>", div.childNodes.get(3).toString());

        // With pretty printing off, the original whitespace is kept, and only the single-quoted
        // class attribute comes back double-quoted.
        doc.outputSettings.prettyPrint = false;
        String expected = "<div id=\"m\" class=\"a b\">\n<p>1 &lt; 2 &amp; x</p><script>if (a < b && c) go();</script>"
                + "<![CDATA[<raw> & ]]><br>\n<ul><li>one</li><li>two</li></ul>\n</div>";
        assertEquals(expected, doc.outerHtml());

        // Pretty printing: blank text before a block is dropped, runs of spaces collapse.
        assertEquals("<div>\n <p>a b</p>\n</div>", parse("<div>\n  <p> a   b </p>\n</div>").outerHtml());
    }

    @Test
    public void selectsLastOfType() {
        DocumentNode doc = parse("<div><p>a</p><span>x</span><p>b</p><span>y</span><i>z</i></div>");
        List<String> found = new ArrayList<>();
        collect(doc, doc, new LastOfTypeSelector(), found);
        // Only the last of each tag among the div's children matches: p "b", span "y" and the lone
        // i "z". The div itself is not listed.
        assertEquals("[p:b, span:y, i:z]", found.toString());
        assertEquals(":last-of-type", new LastOfTypeSelector().toString());
    }

    @Test
    public void recordsSourceRangesWhenAsked() {
        String html = "<p>\n  <b>x</b></p>";
        MarkupParser parser = new MarkupParser(new MarkupTreeBuilder());
        parser.trackPosition = true;
        MarkupElement b = parser.parseInput(html).children().get(0).children().get(0);
        SourceRange start = range(b, SourceRange.START_KEY);
        assertEquals("2,3:6-2,6:9", start.toString());
        assertEquals("2,7:10-2,11:14", range(b, SourceRange.END_KEY).toString());
        assertEquals("2,6:9-2,7:10", range((MarkupNode) b.childNodes.get(0), SourceRange.START_KEY).toString());
        // Internal attributes are not written out.
        assertEquals("<b>x</b>", b.outerHtml());

        MarkupElement untracked = parse(html).children().get(0).children().get(0);
        assertEquals(null, range(untracked, SourceRange.START_KEY));
    }

    @Test
    public void listsParseErrorsUpToTheLimit() {
        String html = "<p>1 < 2 < 3 < 4</p></q>";
        MarkupParser parser = new MarkupParser(new MarkupTreeBuilder());
        assertEquals("<p>1 &lt; 2 &lt; 3 &lt; 4</p>", parser.parseInput(html).outerHtml());
        // By default the parser keeps no errors, even though this input has four.
        assertEquals(0, parser.errors.size());

        parser.errors = ErrorList.tracking(10);
        parser.parseInput(html);
        // Three '<' followed by a space and the stray </q> give four errors. Each reported column
        // points just past the offending '<' or tag.
        assertEquals(4, parser.errors.size());
        assertEquals("1:7: unexpected character after '<'", parser.errors.get(0));
        assertEquals("1:25: unexpected end tag </q>", parser.errors.get(3));

        parser.errors = ErrorList.tracking(2);
        parser.parseInput(html);
        parser.parseInput(html);
        // The count stays at the cap of 2 even after two parses that each hit four errors.
        assertEquals(2, parser.errors.size());
    }

    @Test
    public void bindsXmlAndXmlnsPrefixesToTheirOwnNamespaces() {
        NamespaceRegistry registry = new NamespaceRegistry();
        // A new registry already binds the xml and xmlns prefixes, and each uri maps back to its
        // own prefix.
        assertEquals("xml", registry.uriToPrefix.get("http://www.w3.org/XML/1998/namespace"));
        assertEquals("xmlns", registry.uriToPrefix.get(registry.prefixToUri.get("xmlns")));
    }
}
