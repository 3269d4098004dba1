package com.lorretec;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.cache.Cache;
import com.github.tvbox.osc.ui.activity.DetailActivity;
import com.github.tvbox.osc.ui.activity.HomeActivity;
import com.github.tvbox.osc.ui.activity.PlayActivity;
import com.github.tvbox.osc.ui.activity.SearchActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The local source of stubs/source, as a test server answers it: the file at the path, or 404. */
final class LocalSource {
    private LocalSource() {
    }

    static MockResponse file(String path) {
        try {
            return new MockResponse().setBody(new String(Files.readAllBytes(Paths.get("stubs/source" + path)), "UTF-8"));
        } catch (Exception e) {
            return new MockResponse().setResponseCode(404);
        }
    }

    /**
     * The play screen as a user reaches it from the app's start (the config URL set): home → 搜索 →
     * the keyword searched → the first title → its episode at position. The screens before it close.
     */
    static ActivityController<PlayActivity> playFromHome(String keyword, int episode) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(HomeActivity.STORAGE);
        ExceptionUtils.put("home_rec", 2);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        await(() -> home.get().pageAdapter != null && ((UserFragment) home.get().pageAdapter.getItem(0)).homeTabContainer != null);
        ((UserFragment) home.get().pageAdapter.getItem(0)).homeTabContainer.findViewById("search".hashCode()).performClick();
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        search.get().etSearch.setText(keyword);
        search.get().findViewById(R.id.tvSearch).performClick();
        RecyclerView results = search.get().findViewById(R.id.mGridView);
        await(() -> results.getAdapter().getItemCount() > 0);
        item(results, 0).performClick();
        ActivityController<DetailActivity> detail = Robolectric.buildActivity(DetailActivity.class, shadowOf(search.get()).getNextStartedActivity()).setup().visible();
        await(() -> detail.get().seriesAdapter != null);
        item(detail.get().recyclerView, episode).performClick();
        ActivityController<PlayActivity> play = Robolectric.buildActivity(PlayActivity.class, shadowOf(detail.get()).getNextStartedActivity()).setup().visible();
        detail.destroy();
        search.destroy();
        home.destroy();
        ExceptionUtils.remove("home_rec");
        return play;
    }

    /** Drops what playing leaves in the database for later tests: the history and the kept progress and subtitles. */
    static void clearPlayState() {
        AppDatabase.getInstance().getVodRecordDao().deleteAllVodRecord();
        for (Cache cache : AppDatabase.getInstance().getCacheDao().getAllCache()) AppHelpers.removeCache(null, cache.key);
    }

    private static View item(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
