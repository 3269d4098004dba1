/*
 * Live source entry, told apart from others by its name and URL together, with a selection flag
 * the caller sets.
 */
package com.github.tvbox.osc.bean;

/** A live TV source: a name and its URL, one of them the current. */
public class LiveSourceBean {
    private String sourceName;
    private String sourceUrl;
    private boolean selected;

    public LiveSourceBean() {
    }

    public LiveSourceBean(String sourceName, String sourceUrl) {
        this.sourceName = sourceName;
        this.sourceUrl = sourceUrl;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    /** Name and URL together tell one source from another. */
    public String getUniKey() {
        return sourceName + sourceUrl;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
