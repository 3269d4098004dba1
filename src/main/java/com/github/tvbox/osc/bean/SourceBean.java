/*
 * Site entry, read through getters only. searchable and quickSearch default to 1, so a site that
 * never sets them is both searchable and quick-searchable.
 */
package com.github.tvbox.osc.bean;

/** A site of the config: its key and name, its spider (type and api), the spider's ext and its search flags. */
public class SourceBean {
    private String key;
    private String name;
    /** 3: a spider (JS by a .js api, Python by a .py api, else a class of the spider jar). */
    private int type;
    private String api;
    private int searchable = 1;
    private int quickSearch = 1;
    /** Handed to the spider's init: text, or JSON kept as its text. */
    private String ext;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    /** The site's player settings ("playerCfg": pl, pr, sc, exo or ijk, headers), given to its titles; null when none. */
    private com.google.gson.JsonObject playerCfg;

    public String getPlayerCfg() {
        // The settings go out as JSON text rather than as the parsed object, so they can be kept
        // as a plain string.
        return playerCfg == null ? null : playerCfg.toString();
    }

    public String getApi() {
        return api;
    }

    public boolean isSearchable() {
        // Any nonzero value counts as on, so 2 or -1 enables search just like 1.
        return searchable != 0;
    }

    public boolean isQuickSearch() {
        return quickSearch != 0;
    }

    public String getExt() {
        return ext;
    }
}
