/*
 * Static helpers around ExtractorsFactory that pass the factory through. createExtractors ignores
 * the uri and map, and both with-methods return the given factory unchanged, discarding the
 * subtitle parser factory and the flag.
 */
package com.lorretec;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.Map;

public abstract class ExtractorFactories {
    public static Extractor[] createExtractors(ExtractorsFactory factory, Uri uri, Map map) {
        return factory.createExtractors();
    }
    public static ExtractorsFactory withSubtitleParserFactory(ExtractorsFactory factory, SubtitleParser.Factory subtitleParserFactory) {
        return factory;
    }
    public static ExtractorsFactory withFlags(ExtractorsFactory factory, boolean enabled) {
        return factory;
    }
    /**
     * Returns a new empty array on each call.
     */
    public static Extractor[] emptyExtractors() {
        return new Extractor[0];
    }
}
