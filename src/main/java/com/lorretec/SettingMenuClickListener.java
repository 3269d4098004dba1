package com.lorretec;

import android.view.View;

/**
 * Clicks on the settings rows by index: 0 preview, 1 home tabs (the home-tab editor), 3 player
 * cache (EXO_CACHE_FORBID), 6 parse WebView (it shows "fast_search_mode"). The other indexes have
 * no stored setting behind them.
 */
public final class SettingMenuClickListener implements View.OnClickListener {
    public final SettingFragment fragment;
    public final int index;

    public SettingMenuClickListener(SettingFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0: {
                boolean on = !ExceptionUtils.getBoolean("show_preview", Boolean.TRUE);
                ExceptionUtils.put("show_preview", on);
                fragment.previewText.setText(on ? "开启" : "关闭");
                return;
            }
            case 1:
                new HomeTabEditor(fragment.activity).show();
                return;
            case 3: {
                boolean forbid = !ExceptionUtils.getBoolean("EXO_CACHE_FORBID", Boolean.TRUE);
                ExceptionUtils.put("EXO_CACHE_FORBID", forbid);
                long size = FileUtils.sizeOf(fragment.exoCacheDir);
                fragment.exoCacheSizeText.setText(forbid ? "已禁用" : size <= 0 ? "0M" : CollectionUtils.formatByteSize(size));
                return;
            }
            case 6: {
                boolean on = !ExceptionUtils.getBoolean("fast_search_mode", Boolean.FALSE);
                ExceptionUtils.put("fast_search_mode", on);
                fragment.parseWebViewText.setText(on ? "已打开" : "已关闭");
                fragment.fastSearchText.setText(ClassNames.getFastSearchText());
                return;
            }
            default:
        }
    }
}
