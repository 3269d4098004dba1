package com.github.tvbox.osc.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A source's categories. */
public class MovieSort implements Serializable {
    public static class SortData implements Serializable {
        public List<Object> filters = new ArrayList<>();

        public boolean showHasFilters() {
            return !filters.isEmpty();
        }
    }
}
