/*
 * A source's categories. Each SortData holds its type id and name, the filters it offers and the
 * value picked for each filter key. SortFilter describes one filter's key, label and ordered
 * choices.
 */
package com.github.tvbox.osc.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/** A source's categories. */
public class MovieSort implements Serializable {
    public static class SortData implements Serializable {
        /** The category's type id, passed to the spider's categoryContent. */
        public String id;
        public String name;
        /** The category's filters (SortFilter). */
        public List<Object> filters = new ArrayList<>();
        /** The chosen value per filter key. */
        public HashMap<String, String> filterSelect = new HashMap<>();

        public SortData() {
        }

        public SortData(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public boolean showHasFilters() {
            // Filters start as an empty list, so a category reports filters only after some are
            // added.
            return !filters.isEmpty();
        }
    }

    /** One filter of a category: its key, label, and values (label to value). */
    public static class SortFilter implements Serializable {
        public String key;
        public String name;
        public LinkedHashMap<String, String> values = new LinkedHashMap<>();
    }
}
