/*
 * Plain holder for a home tab's id, label, icon resource and visibility; a new tab starts visible
 * and unmodified.
 */
package com.github.tvbox.osc.bean;

/** One tab of the home tab row: its id, label, icon and whether it shows. */
public class HomeTabBean {
    public String tabId;
    public String tabName;
    public int drawableId;
    public boolean visible = true;
    /** true once the user changed the tab from its default (hid it). */
    public boolean isModify;
}
