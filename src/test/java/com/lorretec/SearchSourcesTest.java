/*
 * Checks how the search page's source chooser stores its choice: per config address, in a map kept
 * under checked_sources_for_search, with older addresses dropped once that map is past its limit.
 * The config is parsed inline and the search page is built directly. The dialog's whole-list
 * buttons fill or empty the caller's map, and dismissing the dialog writes that map back to the
 * store.
 */
package com.lorretec;

import static org.junit.Assert.*;

import android.os.Looper;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.SourceBean;
import com.github.tvbox.osc.ui.activity.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Excluded (testExcludes) until CollectionHelper.kt, CollectionUtils.kt and ActivityStack join the build. */
@RunWith(RobolectricTestRunner.class)
public class SearchSourcesTest {
    @After
    public void tearDown() {
        // Both the loaded config and the stored choices are global, so they are cleared after each
        // run to keep later tests from starting with them.
        SourceManager.release();
        ExceptionUtils.remove("checked_sources_for_search");
    }

    @Test
    public void chosenSourcesAreSavedPerApiUrlAndAnOtherApiUrlIsDroppedPastTheLimit() {
        String apiUrl = "http://config.test/a.json";
        ExceptionUtils.put("api_url", apiUrl);
        HashMap<String, HashMap<String, String>> saved = new HashMap<>();
        // Fills the store with 51 other addresses, each with an empty choice, so the store is
        // already past its limit before the first save.
        for (int i = 0; i < 51; i++) saved.put("http://config.test/other" + i + ".json", new HashMap<>());
        ExceptionUtils.put("checked_sources_for_search", saved);
        SourceManager.get().parseConfig("{\"sites\":[{\"key\":\"a\",\"name\":\"A\"},{\"key\":\"b\",\"name\":\"B\"},{\"key\":\"c\",\"name\":\"C\"}]}", apiUrl);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        List<SourceBean> sources = SourceManager.get().getSourceBeanList();
        HashMap<String, String> checked = new HashMap<>();
        checked.put("c", "1");

        // The dialog edits the map it is given in place, which is why the assertions below read
        // checked rather than anything the dialog returns.
        SourceSelectDialog dialog = new SourceSelectDialog(activity, new ArrayList<>(sources), checked);
        dialog.show();
        // The checked source comes first.
        assertEquals("c", dialog.adapter.items.get(0).getKey());
        // Unchecked sources keep their config order after the checked ones, so a follows c.
        assertEquals("a", dialog.adapter.items.get(1).getKey());
        // whiteList checks every source, so the single entry for c grows to all three keys.
        dialog.findViewById(R.id.whiteList).performClick();
        assertEquals(3, checked.size());
        dialog.dismiss();
        // Idling runs whatever the dismissal queued on the main thread before the stored map is
        // read back.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        HashMap<String, HashMap<String, String>> read = CollectionUtils.loadCheckedSources();
        assertEquals(checked.keySet(), read.get(apiUrl).keySet());
        // 51 others were saved: one of them made room for this api_url.
        assertEquals(51, read.size());

        // This dialog is never shown, yet its blackList click still empties the map it was given
        // and dismiss still saves it.
        dialog = new SourceSelectDialog(activity, new ArrayList<>(sources), read.get(apiUrl));
        dialog.findViewById(R.id.blackList).performClick();
        dialog.dismiss();
        read = CollectionUtils.loadCheckedSources();
        assertTrue(read.get(apiUrl).isEmpty());
        // Still over 50 before this save: one more other api_url was dropped.
        assertEquals(50, read.size());
    }
}
