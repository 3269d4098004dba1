/*
 * Reads the tab list as JSON from settings and falls back to a fixed built-in list when nothing
 * usable is stored. Before returning, it gives each tab its icon from the static map. saveTabs
 * writes the list back as JSON under the same key, so the next getTabs returns it.
 */
package com.lorretec;

import com.github.tvbox.osc.bean.HomeTabBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home tab row's tabs: their ids, labels and visibility, kept in the settings ("home_tabs"),
 * and the icon of each tab id (filled by the user page).
 */
public final class TabRegistry {
    /**
     * Filled from elsewhere. A tab whose id has no entry keeps the drawable id it already has.
     */
    public static final HashMap<String, Integer> tabIcons = new HashMap<>();
    /**
     * Default row as id then label, in display order.
     */
    private static final String[][] DEFAULT_TABS = {
            {"history", "历史"}, {"live", "直播"}, {"search", "搜索"}, {"config", "配置"}, {"line", "线路"},
            {"drive", "网盘"}, {"collect", "收藏"}, {"push", "推送"}, {"setting", "设置"}};

    private TabRegistry() {
    }

    /** The tabs in row order: the stored ones, or all shown; each with its icon. */
    public static ArrayList<HomeTabBean> getTabs() {
        ArrayList<HomeTabBean> tabs = null;
        String json = ExceptionUtils.getString("home_tabs", "");
        if (!json.isEmpty()) {
            tabs = GsonUtils.getGson().fromJson(json, new TypeToken<ArrayList<HomeTabBean>>() {}.getType());
        }
        // An empty stored array counts as unset, so the defaults come back rather than an empty
        // row.
        if (tabs == null || tabs.isEmpty()) {
            tabs = new ArrayList<>();
            for (String[] tab : DEFAULT_TABS) {
                HomeTabBean bean = new HomeTabBean();
                bean.tabId = tab[0];
                bean.tabName = tab[1];
                tabs.add(bean);
            }
        }
        for (HomeTabBean tab : tabs) {
            Integer icon = tabIcons.get(tab.tabId);
            // Applied on every read, so the map's icon overrides any drawable id stored in the
            // JSON.
            if (icon != null) tab.drawableId = icon;
        }
        return tabs;
    }

    public static void saveTabs(ArrayList<HomeTabBean> tabs) {
        ExceptionUtils.put("home_tabs", GsonUtils.toJson(tabs));
    }
}
