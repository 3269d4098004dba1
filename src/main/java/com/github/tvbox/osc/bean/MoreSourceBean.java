/*
 * Mutable holder for a switchable config URL: its name and URL, whether it is the current one, and
 * whether its delete control shows. All four stay null or false until their setters run. Nothing
 * here ties selected to other entries, so keeping one entry selected is up to the caller.
 */
package com.github.tvbox.osc.bean;

/** A config URL the user can switch to, from the saved list or a pushed store house. */
public class MoreSourceBean {
    private String sourceName;
    private String sourceUrl;
    private boolean selected;
    private boolean showDelete;

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getShowDelete() {
        return showDelete;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }
}
