/*
 * Builds the settings screen. initView finds each setting row and fills its label from stored
 * preferences or saved source objects. It then attaches click and long-click listeners that
 * receive this fragment, or a view, plus an integer index. The fragment registers with EventBus in
 * initView and unregisters in onDestroy. In between, onUrlChange rewrites individual labels when
 * RefreshEvents arrive. Labels are otherwise computed once, when the view is built. The
 * constructor works out the video cache directory whose size the cache row reports.
 */
package com.lorretec;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.HomeTabBean;
import com.github.tvbox.osc.bean.LiveSourceBean;
import com.github.tvbox.osc.bean.MoreSourceBean;

import java.io.File;
import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingFragment extends BaseFragment {

    public TextView mediaCodecText;
    public TextView playText;
    public TextView parseWebViewText;
    public TextView renderTypeText;
    public TextView scaleTypeText;

    public TextView homeApiText;
    public TextView apiText;
    public TextView dnsText;
    public TextView fastSearchText;
    public TextView historyNumText;
    public TextView homeRecText;
    public TextView searchViewText;
    public TextView previewText;
    public TextView homeCellText;
    public View clearDataView;

    /**
     * Label such as "2列", built from homeCellsCount during initView.
     */
    public String cellsLabel;
    public TextView homeTabText;
    /**
     * Stored home_activity value: 0 gives the on-demand label on the home page row, and any other
     * value gives the live label.
     */
    public int homeActivity;
    public TextView immersiveSwitchText;
    public TextView danmuSwitchText;
    public TextView exoCacheSizeText;

    /**
     * Read once when the fragment instance is created, defaulting to 2, so a later change to
     * HOME_CELLS_COUNT shows only in a new fragment.
     */
    public final int homeCellsCount = ExceptionUtils.getInt("HOME_CELLS_COUNT", 2);
    /**
     * The live source saved under live_source_url_current at construction time, or null when none
     * is stored; the live switch row shows its name.
     */
    public final LiveSourceBean liveSource = CollectionUtils.loadObject(LiveSourceBean.class, "live_source_url_current");
    public final File exoCacheDir;

    public SettingFragment() {
        String cacheDir = "";
        // The external cache directory is preferred, but only when external storage is ready.
        if (StorageUtils.isExternalStorageReadyLocal()) {
            cacheDir = StoragePaths.getPath(CollectionHelper.getApplication().getExternalCacheDir());
        }

        // Falls back to the internal cache directory when external storage is not ready or its
        // path resolves to an empty string.
        if (TextUtils.isEmpty(cacheDir)) {
            cacheDir = StoragePaths.getPath(CollectionHelper.getApplication().getCacheDir());
        }
        // The video cache is the exo-video-cache subfolder of whichever directory was chosen;
        // initView only reads its size.
        exoCacheDir = new File(cacheDir, "exo-video-cache");
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_model_new2;
    }

    @Override
    public final void initView() {
        // Registration lets onUrlChange receive RefreshEvents; it is undone in onDestroy, not in
        // onDestroyView.
        EventBus.getDefault().register(this);
        fastSearchText = (TextView) findView(R.id.showFastSearchText);
        clearDataView = findView(R.id.clear_data);
        fastSearchText.setText(ClassNames.getFastSearchText());
        previewText = (TextView) findView(R.id.showPreviewText);
        // show_preview defaults to true, so the preview row reads 开启 unless the value has been
        // stored as false.
        previewText.setText(ExceptionUtils.getBoolean("show_preview", Boolean.TRUE) ? "开启" : "关闭");
        parseWebViewText = (TextView) findView(R.id.tvParseWebView);
        mediaCodecText = (TextView) findView(R.id.tvMediaCodec);
        playText = (TextView) findView(R.id.tvPlay);
        renderTypeText = (TextView) findView(R.id.tvRenderType);
        scaleTypeText = (TextView) findView(R.id.tvScaleType);
        apiText = (TextView) findView(R.id.tvApi);
        homeApiText = (TextView) findView(R.id.tvHomeApi);
        dnsText = (TextView) findView(R.id.tvDns);
        homeRecText = (TextView) findView(R.id.tvHomeRec);
        historyNumText = (TextView) findView(R.id.tvHistoryNum);
        searchViewText = (TextView) findView(R.id.tvSearchView);
        homeCellText = (TextView) findView(R.id.home_cell_text);
        mediaCodecText.setText(ExceptionUtils.getString("ijk_codec", "硬解码"));
        // The web-view parse row reports the fast_search_mode flag, which defaults to false.
        parseWebViewText.setText(ExceptionUtils.getBoolean("fast_search_mode", Boolean.FALSE) ? "已打开" : "已关闭");
        String apiUrl = ExceptionUtils.getString("api_url", "");
        MoreSourceBean source = CollectionUtils.loadObject(MoreSourceBean.class, "api_url_bean");
        // With no saved source bean, the raw api_url is shown. With a bean whose URL equals
        // api_url, its name is shown. If the two URLs differ, the label keeps its layout text.
        if (source == null) {
            apiText.setText(apiUrl);
        } else if (TextUtils.equals(source.getSourceUrl(), apiUrl)) {
            apiText.setText(source.getSourceName());
        }
        // SettingClickListener is reused across eight rows with indices 0 through 7, each used
        // once. SettingMenuClickListener likewise covers indices 0 through 10 across eleven rows.
        findView(R.id.forbidJarDialog).setOnClickListener(new SettingClickListener(this, 0));
        // For example, homeCellsCount 2 formats to "2列".
        cellsLabel = String.format("%d%s", homeCellsCount, "列");
        homeCellText.setText(cellsLabel);
        View cellsReorderView = findView(R.id.home_cells_reorder);
        cellsReorderView.setOnClickListener(new SettingMenuClickListener(this, 1));
        // The cell-reorder row has both a click and a long-click listener, each with index 1.
        cellsReorderView.setOnLongClickListener(new SettingLongClickListener(this, 1));
        homeTabText = (TextView) findView(R.id.home_tab_text);
        boolean tabEdited = false;
        // The tab label reads 自定义 if any tab has isModify set, and 默认 otherwise; the loop stops at
        // the first modified tab.
        for (HomeTabBean tab : TabRegistry.getTabs()) {
            if (tab.isModify) {
                tabEdited = true;
                break;
            }
        }
        homeTabText.setText(tabEdited ? "自定义" : "默认");

        findView(R.id.home_cells).setOnClickListener(new SettingMenuClickListener(this, 4));
        // The stored doh_url value is used as an index into DohProviders.PROVIDERS, defaulting to
        // the first entry.
        dnsText.setText(DohProviders.PROVIDERS.get(ExceptionUtils.getInt("doh_url", 0)));


        int recType = ExceptionUtils.getInt("home_rec", 0);
        // home_rec 1 shows site recommendations and 2 shows watch history. Any other value,
        // including the default 0, shows the third label.
        homeRecText.setText(recType == 1 ? "站点推荐" : recType == 2 ? "观看历史" : "豆瓣热播");
        historyNumText.setText(HistoryNumFormatter.format(ExceptionUtils.getInt("history_num", 0)));
        // search_view 0 shows the text-list label; the default 1 and every other value show the
        // thumbnail label.
        searchViewText.setText(ExceptionUtils.getInt("search_view", 1) == 0 ? "文字列表" : "缩略图");
        MoreSourceBean storeHouseSource = CollectionUtils.loadObject(MoreSourceBean.class, "custom_store_house_selected");
        // A saved custom store-house source takes precedence over the home source reported by
        // SourceManager.
        if (storeHouseSource != null) {
            homeApiText.setText(storeHouseSource.getSourceName());
        } else {
            homeApiText.setText(SourceManager.get().getHomeSourceBean().getName());
        }
        scaleTypeText.setText(ActivityStack.getScaleTypeName(ExceptionUtils.getInt("play_scale", 0)));
        playText.setText(ActivityStack.getPlayerName(ExceptionUtils.getInt("play_type", 2)));
        // play_render 1, the default, is labelled SurfaceView, and any other value TextureView.
        renderTypeText.setText(ExceptionUtils.getInt("play_render", 1) == 1 ? "SurfaceView" : "TextureView");
        TextView exoBufferText = (TextView) findView(R.id.tvExoBuffer);
        // This listener receives the buffer label view itself and index 6, not the fragment.
        findView(R.id.ll_exo_buffer).setOnClickListener(new IndexedViewClickListener(exoBufferText, 6));
        int maxBufferTime = ExceptionUtils.getInt("EXO_MAX_BUFFER_TIME", 50000);
        // The label comes from the first option whose value equals EXO_MAX_BUFFER_TIME (default
        // 50000); if none matches, the layout text stays.
        for (BufferOption option : ExoBufferSettings.OPTIONS) {
            if (option.value == maxBufferTime) {
                exoBufferText.setText(option.label);
                break;
            }
        }
        findView(R.id.ll_thread_count).setOnClickListener(new SettingMenuClickListener(this, 5));
        // ConstantLongClickListener takes only an index: 0 on the thread-count row and 1 on the
        // about row.
        findView(R.id.ll_thread_count).setOnLongClickListener(new ConstantLongClickListener(0));
        findView(R.id.llParseWebVew).setOnClickListener(new SettingMenuClickListener(this, 6));
        findView(R.id.llBackup).setOnClickListener(new SettingMenuClickListener(this, 7));
        findView(R.id.llAbout).setOnClickListener(new SettingMenuClickListener(this, 8));
        findView(R.id.llAbout).setOnLongClickListener(new ConstantLongClickListener(1));

        TextView tvVersion = (TextView) findView(R.id.text_about);
        tvVersion.setText("关于  V5.0.39");

        findView(R.id.llWp).setOnClickListener(new SettingMenuClickListener(this, 9));
        findView(R.id.llWpRecovery).setOnClickListener(new SettingMenuClickListener(this, 10));

        findView(R.id.llDns).setOnClickListener(new SettingClickListener(this, 4));

        // The default store row gets this long-click listener here and its click listener further
        // down.
        findView(R.id.default_more_store).setOnLongClickListener(new SettingMoreStoreLongClickListener(this, 2));

        homeActivity = ExceptionUtils.getInt("home_activity", 0);
        TextView text = (TextView) findView(R.id.home_page_text);
        // homeActivity 0 shows 点播 and any other value shows 直播; the label view is passed to the
        // row's listener.
        text.setText(homeActivity == 0 ? "点播" : "直播");
        findView(R.id.home_page).setOnClickListener(new HomePageClickListener(this, text, 2));


        findView(R.id.llMediaCodec).setOnClickListener(new IjkCodecClickListener(this));

        findView(R.id.llScale).setOnClickListener(new PlayScaleClickListener(this));

        findView(R.id.llPlay).setOnClickListener(new PlayTypeClickListener(this));

        findView(R.id.llRender).setOnClickListener(new RenderTypeClickListener(this));
        findView(R.id.llHomeRec).setOnClickListener(new HomeRecClickListener(this));
        findView(R.id.llSearchView).setOnClickListener(new SearchViewClickListener(this));
        findView(R.id.showPreview).setOnClickListener(new SettingMenuClickListener(this, 0));
        findView(R.id.llHistoryNum).setOnClickListener(new HistoryNumClickListener(this));
        findView(R.id.showCacheTime).setOnClickListener(new SettingMenuClickListener(this, 2));
        findView(R.id.more_source).setOnClickListener(new SettingClickListener(this, 5));
        findView(R.id.default_more_store).setOnClickListener(new SettingClickListener(this, 6));
        View immersiveSwitchLayout = findView(R.id.ll_immersive_switch);
        immersiveSwitchText = (TextView) findView(R.id.text_immersive_switch);
        // Without a saved live source, the switch row keeps the text from the layout.
        if (liveSource != null) {
            immersiveSwitchText.setText(liveSource.getSourceName());
        }
        immersiveSwitchLayout.setOnClickListener(new SettingClickListener(this, 7));
        clearDataView.setOnClickListener(new SettingClickListener(this, 1));
        findView(R.id.clear_interface_data).setOnClickListener(new SettingClickListener(this, 2));
        danmuSwitchText = (TextView) findView(R.id.danmuSwitch);
        findView(R.id.llDanmu).setOnClickListener(new SettingClickListener(this, 3));
        danmuSwitchText.setText(ExceptionUtils.getBoolean("DAN_MU_SWITCH", Boolean.TRUE) ? "开" : "关");
        exoCacheSizeText = (TextView) findView(R.id.exoCacheSize);
        findView(R.id.exoCache).setOnClickListener(new SettingMenuClickListener(this, 3));
        findView(R.id.exoCache).setOnLongClickListener(new SettingLongClickListener(this, 0));
        // EXO_CACHE_FORBID defaults to true, so the cache size is read only once caching has been
        // enabled.
        boolean forbidExoCache = ExceptionUtils.getBoolean("EXO_CACHE_FORBID", Boolean.TRUE);
        if (forbidExoCache) {
            exoCacheSizeText.setText("已禁用");
        } else {
            long size = FileUtils.sizeOf(exoCacheDir);
            // A size of 0 or less is shown as "0M"; anything larger is formatted by
            // formatByteSize.
            exoCacheSizeText.setText(size <= 0 ? "0M" : CollectionUtils.formatByteSize(size));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than in onDestroyView keeps events flowing to onUrlChange for
        // the whole life of the fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Removes the wall_paper entry from KeyedRegistry each time the fragment's view is torn
        // down.
        KeyedRegistry.INSTANCE.remove("wall_paper");
    }

    /**
     * Type 8 carries the API URL string, 19 a LiveSourceBean and 20 a MoreSourceBean. Other types
     * are ignored. An obj of any other class throws ClassCastException on the cast.
     * Type 18 (the home tabs changed) updates the home tab label.
     */
    @Subscribe
    public void onUrlChange(RefreshEvent event) {
        if (event == null) {
            return;
        }

        switch (event.type) {
            case 8:
                apiText.setText((String) event.obj);
                return;
            case 18:
                // Applies the same any-tab-modified rule as initView, using a stream instead of a
                // loop.
                homeTabText.setText(TabRegistry.getTabs().stream().anyMatch(tab -> tab.isModify) ? "自定义" : "默认");
                return;
            case 19:
                immersiveSwitchText.setText(((LiveSourceBean) event.obj).getSourceName());
                return;
            case 20:
                MoreSourceBean sitebean = (MoreSourceBean) event.obj;
                homeApiText.setText(sitebean.getSourceName());
                return;
            default:
                return;
        }
    }

}
