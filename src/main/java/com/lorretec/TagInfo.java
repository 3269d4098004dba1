/*
 * Builds a static table of known HTML tags when the class loads. Lookups normalise the name with
 * the parse settings and compare it in lowercase. An exact match returns the shared instance. A
 * known name written in another case gets a fresh copy of the known flags under the written name.
 * Any other name gets a fresh tag that is not a block but is still formatted as one.
 */
package com.lorretec;

import java.util.HashMap;
import java.util.Locale;
import org.jsoup.parser.ParseSettings;

/**
 * What the builder and the writer know about a tag name: block or inline, written as a block,
 * empty (void), whitespace preserving. Unknown names are inline.
 */
public final class TagInfo {
    /**
     * Keyed by lowercase name. Only the static block adds to it.
     */
    private static final HashMap<String, TagInfo> KNOWN = new HashMap<>();

    public final String name;
    public final String normalName;
    /**
     * These defaults apply to every new instance, and the static lists and valueOf override them.
     */
    public boolean isBlock = true;
    public boolean formatAsBlock = true;
    public boolean empty;
    public boolean preserveWhitespace;

    private TagInfo(String name, String normalName) {
        this.name = name;
        this.normalName = normalName;
    }

    public static TagInfo valueOf(String tagName, ParseSettings settings) {
        // The settings may keep or fold case. Trimming first means " div " resolves like "div".
        String name = settings.normalizeTag(tagName.trim());
        String normalName = name.toLowerCase(Locale.ROOT);
        TagInfo known = KNOWN.get(normalName);
        // The shared instance is returned only for an exact-case match, so a case-preserving "DIV"
        // gets its own object with name "DIV" and normalName "div".
        if (known != null && known.name.equals(name)) return known;
        TagInfo tag = new TagInfo(name, normalName);
        if (known != null) {
            tag.isBlock = known.isBlock;
            tag.formatAsBlock = known.formatAsBlock;
            tag.empty = known.empty;
            tag.preserveWhitespace = known.preserveWhitespace;
        } else {
            // Unknown tags are not blocks, but formatAsBlock keeps its default of true.
            tag.isBlock = false;
        }
        return tag;
    }

    static {
        // Block tags keep both block flags at their default of true.
        for (String n : ("html head body frameset script noscript style meta link title frame noframes section nav aside"
                + " hgroup header footer p h1 h2 h3 h4 h5 h6 ul ol pre div blockquote hr address figure figcaption form"
                + " fieldset ins del dl dt dd li table caption thead tfoot tbody colgroup col tr th td video audio canvas"
                + " details menu plaintext template article main svg math center").split(" ")) {
            KNOWN.put(n, new TagInfo(n, n));
        }
        for (String n : ("object base font tt i b u big small em strong dfn code samp kbd var cite abbr time acronym mark"
                + " ruby rt rp a img br wbr map q sub sup bdo iframe embed span input select textarea label button"
                + " optgroup option legend datalist keygen output progress meter area param source track summary"
                + " command device basefont bgsound menuitem data bdi s strike nobr").split(" ")) {
            TagInfo tag = new TagInfo(n, n);
            tag.isBlock = false;
            tag.formatAsBlock = false;
            KNOWN.put(n, tag);
        }
        // Void elements. Every name here must already be in one of the lists above, or get returns
        // null.
        for (String n : ("meta link base frame img br wbr embed hr input keygen col command device area basefont"
                + " bgsound menuitem param source track").split(" ")) {
            KNOWN.get(n).empty = true;
        }
        // Block formatting is turned off for these, so their content is written inline.
        for (String n : "title a p h1 h2 h3 h4 h5 h6 pre address li th td script style ins del s".split(" ")) {
            KNOWN.get(n).formatAsBlock = false;
        }
        // Whitespace inside these is kept as written.
        for (String n : "pre plaintext title textarea".split(" ")) {
            KNOWN.get(n).preserveWhitespace = true;
        }
    }
}
