/*
 * Shared helpers for the play tests. They provide a MockWebServer that answers every request from
 * files under stubs/source, a seeded hot list, and a walk through real activities from the home to
 * the play screen. playFromHome clicks through each screen and builds the next activity from the
 * intent the previous one started, so every click must have started one. The private await and
 * item helpers pump the main looper so that asynchronous loads and RecyclerView layout finish
 * before a view is touched.
 */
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

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Local data for tests: the source of stubs/source as a test server answers it (the file at the
 * path, or 404), today's hot list, and the play screen reached from the home.
 */
public final class LocalSource {
    private LocalSource() {
    }

    /**
     * The request path, query string included, is appended to stubs/source as it stands and read
     * relative to the working directory as UTF-8. Any exception while reading, such as a missing
     * file, becomes a 404 rather than escaping to the server thread.
     */
    static MockResponse file(String path) {
        try {
            return new MockResponse().setBody(new String(Files.readAllBytes(Paths.get("stubs/source" + path)), "UTF-8"));
        } catch (Exception e) {
            return new MockResponse().setResponseCode(404);
        }
    }

    /** A started test server answering with the source of stubs/source. */
    static MockWebServer server() throws java.io.IOException {
        MockWebServer server = new MockWebServer();
        // Every request goes to file() whatever its method, so the server serves only what
        // stubs/source holds. The caller owns the started server and must shut it down.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return file(request.getPath());
            }
        });
        server.start();
        return server;
    }

    /** Today's hot list in the day cache: a home opened now shows it and sends no request to the outside host UserFragment names. */
    public static void hotListOfToday() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH counts from 0, hence
        // the +1, and %02d pads it, so January's 0 is written as 01 in the yyyyMMdd key.
        ExceptionUtils.put("home_hot_day", String.format("%d%02d%02d", c.get(1), c.get(2) + 1, c.get(5)));
        ExceptionUtils.put("home_hot", "{\"data\":[{\"title\":\"Cached\",\"rate\":\"8\",\"cover\":\"\"}]}");
    }

    /**
     * The play screen as a user reaches it from the app's start (the config URL set): home → 搜索 →
     * the keyword searched → the first title → its episode at position. The screens before it close.
     */
    static ActivityController<PlayActivity> playFromHome(String keyword, int episode) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(HomeActivity.STORAGE);
        ExceptionUtils.put("home_rec", 2);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The tab row of the home's first page appears asynchronously, and clicking before it
        // exists would dereference null, so this waits for both the adapter and the container.
        await(() -> home.get().pageAdapter != null && ((UserFragment) home.get().pageAdapter.getItem(0)).homeTabContainer != null);
        ((UserFragment) home.get().pageAdapter.getItem(0)).homeTabContainer.findViewById("search".hashCode()).performClick();
        // Each screen is built from the intent its predecessor recorded as started. If the click
        // above started nothing, getNextStartedActivity returns null.
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        search.get().etSearch.setText(keyword);
        search.get().findViewById(R.id.tvSearch).performClick();
        RecyclerView results = search.get().findViewById(R.id.mGridView);
        await(() -> results.getAdapter().getItemCount() > 0);
        item(results, 0).performClick();
        ActivityController<DetailActivity> detail = Robolectric.buildActivity(DetailActivity.class, shadowOf(search.get()).getNextStartedActivity()).setup().visible();
        await(() -> detail.get().seriesAdapter != null);
        // episode is an adapter position in the detail's episode list, so 0 opens the first
        // episode.
        item(detail.get().recyclerView, episode).performClick();
        ActivityController<PlayActivity> play = Robolectric.buildActivity(PlayActivity.class, shadowOf(detail.get()).getNextStartedActivity()).setup().visible();
        // The earlier screens are destroyed newest first, while the play screen stays open and
        // goes to the caller, who must destroy it.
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
        // Measuring at exactly 1000 by 2000 px and laying out gives the list real bounds, so only
        // positions that fit in that area have a view holder. A later position yields null and the
        // .itemView read throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void await(BooleanSupplier done) {
        // At most 300 rounds of idling plus a 50 ms real sleep, about 15 s, during which the
        // server and loader threads can deliver results. A timeout returns quietly, so a missed
        // condition shows up in the caller's next step.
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
