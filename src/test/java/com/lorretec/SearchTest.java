/*
 * Drives the search page end to end against a MockWebServer that serves a JavaScript spider
 * config, so every search really runs the spider away from the main thread. Each case types or
 * sets a keyword, clicks tvSearch and then polls the result list with awaitNames, which idles the
 * main looper until the expected count appears. holder and click lay a RecyclerView out so that
 * its rows exist before they are read or clicked. setUp and tearDown release SourceManager around
 * each run, so the config is loaded afresh from the server URL stored as api_url.
 */
package com.lorretec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.Movie;
import com.github.tvbox.osc.ui.activity.DetailActivity;
import com.github.tvbox.osc.ui.activity.FastSearchActivity;
import com.github.tvbox.osc.ui.activity.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Started fresh in setUp and shut down in tearDown; its port changes each run, so api_url is
     * always derived from it.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Serves the local source (stubs/source): a JS spider searching titles by name; three.json
        // names it three times.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/three.json")) {
                    // All three sites share one spider and one catalog, so a search against
                    // three.json yields each matching title once per site.
                    String site = "{\"key\":\"%s\",\"name\":\"%s\",\"type\":3,\"api\":\"./spider.js\",\"ext\":\"./catalog.json\"}";
                    return new MockResponse().setBody("{\"sites\":[" + String.format(site, "a", "A") + ","
                            + String.format(site, "b", "B") + "," + String.format(site, "c", "C") + "]}");
                }
                // Every other path, config.json included, is answered from the local source files.
                return LocalSource.file(request.getPath());
            }
        });
        server.start();
        // Released before api_url is set, so no config loaded earlier in the process is reused.
        SourceManager.release();
        ExceptionUtils.put("api_url", server.url("/config.json").toString());
    }

    @After
    public void tearDown() throws Exception {
        SourceManager.release();
        server.shutdown();
    }

    @Test
    public void typedLettersAndAKeywordClickSearchAndAResultOpensItsDetail() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView keyboard = activity.findViewById(R.id.mGridViewKeyboard);
        click(keyboard, 0);   // a
        click(keyboard, 17);  // r
        assertEquals("ar", activity.etSearch.getText().toString());
        activity.findViewById(R.id.tvSearch).performClick();
        // The keyword matches a single title in the catalog; awaitNames also checks that the shown
        // text equals the adapter item's name.
        assertEquals(List.of("Harbor Lights"), awaitNames(activity.findViewById(R.id.mGridView), 1));

        activity.etSearch.setText("oo");
        activity.findViewById(R.id.tvSearch).performClick();
        assertEquals(List.of("Paper Moon Road"), awaitNames(activity.findViewById(R.id.mGridView), 1));
        // Keywords are kept newest first, so the second search sits ahead of the first.
        assertEquals(List.of("oo", "ar"), activity.wordAdapter.data);

        // The earlier keyword, clicked in the word list, is searched again and moves to the front.
        RecyclerView words = activity.findViewById(R.id.mGridViewWord);
        assertEquals("ar", ((TextView) holder(words, 1).findViewById(R.id.tvSearchWord)).getText().toString());
        // Clicking a word fills the search box and starts a search without tvSearch being clicked.
        click(words, 1);
        assertEquals("ar", activity.etSearch.getText().toString());
        assertEquals(List.of("ar", "oo"), activity.wordAdapter.data);
        RecyclerView results = activity.findViewById(R.id.mGridView);
        assertEquals(List.of("Harbor Lights"), awaitNames(results, 1));

        // Opening a result starts DetailActivity with the item's id and the key of the source that
        // returned it, here local_js.
        click(results, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m1", detail.getStringExtra("id"));
        assertEquals("local_js", detail.getStringExtra("sourceKey"));
    }

    @Test
    public void fastSearchShowsResultsThatReplaceTheLastOnes() {
        // With fast_search_mode set, tvSearch hands the keyword to FastSearchActivity instead of
        // listing results itself; the finally block removes the flag so other tests get the
        // default.
        ExceptionUtils.put("fast_search_mode", true);
        try {
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
            search.etSearch.setText("e");
            search.findViewById(R.id.tvSearch).performClick();
            Intent intent = shadowOf(search).getNextStartedActivity();
            assertEquals(FastSearchActivity.class.getName(), intent.getComponent().getClassName());

            // The captured intent is replayed into a new FastSearchActivity, which searches the
            // keyword the intent carries as soon as it starts.
            FastSearchActivity fast = Robolectric.buildActivity(FastSearchActivity.class, intent).setup().get();
            RecyclerView results = fast.findViewById(R.id.mGridView);
            assertEquals(List.of("Paper Moon Road", "Quiet Valley"), awaitNames(results, 2));
            fast.etSearch.setText("ar");
            fast.findViewById(R.id.tvSearch).performClick();
            // A second search on the same page replaces the two earlier rows with its own single
            // row.
            assertEquals(List.of("Harbor Lights"), awaitNames(results, 1));
        } finally {
            ExceptionUtils.remove("fast_search_mode");
        }
    }

    @Test
    public void searchAsksAllSourcesUntilOneIsChosenInTheSourcesDialog() throws Exception {
        // Pointing api_url at three.json and clearing the stored choices means all three sites are
        // asked.
        ExceptionUtils.put("api_url", server.url("/three.json").toString());
        ExceptionUtils.remove("checked_sources_for_search");
        FromHome app = new FromHome();
        try {
            // Opened from the home page through FromHome, so the config is loaded the way the app
            // loads it; app.close in finally tears it down.
            SearchActivity search = app.open("search", SearchActivity.class);
            RecyclerView results = search.findViewById(R.id.mGridView);
            search.etSearch.setText("ar");
            search.findViewById(R.id.tvSearch).performClick();
            assertEquals(List.of("Harbor Lights", "Harbor Lights", "Harbor Lights"), awaitNames(results, 3));

            search.findViewById(R.id.tvSearchSources).performClick();
            // The dialog appears asynchronously, so this polls up to 200 times at 20 ms each,
            // about 4 s, idling the looper every time.
            for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof SourceSelectDialog); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            SourceSelectDialog dialog = (SourceSelectDialog) ShadowDialog.getLatestDialog();
            assertEquals(3, dialog.adapter.getItemCount());
            // oneSearchSource on row 1 limits the search to that single source; the later result's
            // sourceKey of b shows that row 1 is the second site.
            holder(dialog.gridView, 1).findViewById(R.id.oneSearchSource).performClick();
            dialog.cancel();
            // Searching again after cancel uses the narrowed choice, so only one result comes
            // back.
            search.findViewById(R.id.tvSearch).performClick();
            assertEquals(List.of("Harbor Lights"), awaitNames(results, 1));
            assertEquals("b", ((Movie.Video) ((AdapterBase) results.getAdapter()).getItem(0)).sourceKey);
        } finally {
            app.close();
            ExceptionUtils.remove("checked_sources_for_search");
        }
    }

    /** Waits for the list to show the given number of titles (the spiders answer on other threads). */
    private static List<String> awaitNames(RecyclerView list, int count) {
        // Polls for up to 15 s. If the count is never reached it still returns what is shown, so
        // the caller's assertEquals fails listing the actual titles rather than timing out
        // silently.
        AdapterBase adapter = (AdapterBase) list.getAdapter();
        long end = System.currentTimeMillis() + 15000;
        while (adapter.getItemCount() != count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being ignored.
                throw new AssertionError(e);
            }
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Reads each row's tvName through a laid-out holder and requires it to equal the
            // adapter item's name, so both the data and its binding are checked.
            names.add(((TextView) holder(list, i).findViewById(R.id.tvName)).getText().toString());
            assertEquals(((Movie.Video) adapter.getItem(i)).name, names.get(i));
        }
        return names;
    }

    private static View holder(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // RecyclerView creates view holders only during layout, so a fixed 1000 by 2000 frame is
        // measured and laid out; findViewHolderForAdapterPosition then returns a holder instead of
        // null for rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(RecyclerView list, int position) {
        // Idling after the click lets any handlers the click posted run before the caller inspects
        // the page.
        holder(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
