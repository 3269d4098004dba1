/*
 * Checks the object cache in AppHelpers, which stores objects as Cache rows under string keys. The
 * test starts from an empty store and walks through saving, reading, replacing, listing, restoring
 * and removing, asserting the row count after each step.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.github.tvbox.osc.cache.Cache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void objectCacheStoresReplacesAndRemovesThroughRoom() {
        // An empty store reports null, not an empty list.
        assertNull(AppHelpers.getAllCaches());
        HashMap<String, Long> progress = new HashMap<>();
        progress.put("episode1", 61000L);
        AppHelpers.saveCache(progress, "site_42");
        assertEquals(progress, AppHelpers.readCache("site_42"));
        // a second save under the same key replaces the object
        progress.put("episode2", 5000L);
        AppHelpers.saveCache(progress, "site_42");
        assertEquals(progress, AppHelpers.readCache("site_42"));
        // A second key adds a row. site_42 was saved twice but still holds a single row, so the
        // count is 2.
        AppHelpers.saveCache(new ArrayList<>(Arrays.asList("a.srt")), "subtitle");
        List<Cache> all = AppHelpers.getAllCaches();
        assertEquals(2, all.size());

        // saveAllCaches writes back entries read from another store
        Cache copy = all.get(0);
        // removeCache is given a null object and still removes the row, so the key alone decides
        // what is removed. saveAllCaches then restores the row from the Cache read earlier,
        // bringing the count back to 2.
        AppHelpers.removeCache(null, copy.key);
        assertNull(AppHelpers.readCache(copy.key));
        AppHelpers.saveAllCaches(Arrays.asList(copy));
        assertEquals(2, AppHelpers.getAllCaches().size());

        AppHelpers.removeCache(progress, "site_42");
        assertNull(AppHelpers.readCache("site_42"));
        // A key that was never saved also reads as null.
        assertNull(AppHelpers.readCache("missing"));
    }
}
