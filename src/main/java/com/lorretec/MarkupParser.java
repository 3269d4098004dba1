/*
 * Turns a string into a DocumentNode: parseInput loads the shared TreeBuilder with a new reader
 * chain, the current settings, a fresh error list and an empty document, runs it, and returns the
 * root it filled.
 */
package com.lorretec;

import java.util.ArrayList;
import java.util.HashMap;
import org.jsoup.parser.ParseSettings;

/**
 * Runs a tree builder over input: it holds the builder, the parse settings, the error list (its
 * limit carries over to each parse, its entries do not) and whether source ranges are recorded.
 */
public final class MarkupParser {
    public final TreeBuilder treeBuilder;
    public ParseSettings settings = ParseSettings.htmlDefault;
    public ErrorList errors = ErrorList.noTracking();
    public boolean trackPosition;

    public MarkupParser(TreeBuilder treeBuilder) {
        this.treeBuilder = treeBuilder;
    }

    /**
     * Every per-parse builder field is reset on each call, including the open-element stack, cache
     * and last token, so nothing from an earlier parse carries over; because the one builder is
     * shared, parses on the same MarkupParser cannot overlap.
     */
    public DocumentNode parseInput(String input) {
        errors = new ErrorList(errors);
        TreeBuilder builder = treeBuilder;
        builder.tree = new CharReader(input);
        builder.reader = new TokenReader(builder.tree, errors);
        builder.parser = settings;
        builder.tokenizer = this;
        builder.rootNode = new DocumentNode();
        builder.openElements = new ArrayList();
        builder.cache = new HashMap();
        builder.state = null;
        builder.processing = trackPosition;
        builder.runTokenizer();
        return builder.rootNode;
    }
}
