/*
 * Runs under Robolectric, which emulates the app's content resolver, preferences, external
 * storage, toasts and main looper. One test covers how getUdid derives a device id and caches it
 * in both the static udid field and the "Utils" preference store. The other covers
 * importSourceConfig unpacking a zip and acting on the config's top-level key. The static state is
 * reset by hand between steps.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.provider.Settings;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.github.tvbox.osc.base.App;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * KotlinUtils' device id and pushed-config import, whose entries land in the settings store.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinUtilsTest {

    @Test
    public void deviceIdIsMadeOnceAndKept() {
        App app = App.getInstance();
        // No android_id: a random id with prefix "9", the same on later calls and after a restart.
        Settings.Secure.putString(app.getContentResolver(), "android_id", null);
        // Both caches, the preferences and the static field, are cleared so that getUdid has to
        // derive a new id. Clearing only one of them would return the stale value.
        SPUtils.getInstance("Utils").clear();
        KotlinUtils.udid = null;
        String random = KotlinUtils.getUdid();
        // The id is 33 characters: one prefix digit followed by 32 hex digits of a UUID with its
        // dashes removed.
        assertEquals(33, random.length());
        assertTrue(random.startsWith("9"));
        assertEquals(random, KotlinUtils.getUdid());
        // Clearing only the static field shows that the id is read back from the preference store.
        KotlinUtils.udid = null;
        assertEquals(random, KotlinUtils.getUdid());

        // With an android_id: prefix "2" and the name-based UUID of that id, so it is reproducible.
        Settings.Secure.putString(app.getContentResolver(), "android_id", "a1b2c3d4e5f60718");
        SPUtils.getInstance("Utils").clear();
        KotlinUtils.udid = null;
        String fromAndroidId = KotlinUtils.getUdid();
        // The expected value uses the default charset's bytes of the android_id passed to
        // nameUUIDFromBytes.
        assertEquals("2" + UUID.nameUUIDFromBytes("a1b2c3d4e5f60718".getBytes()).toString().replace("-", ""), fromAndroidId);
        KotlinUtils.udid = null;
        assertEquals(fromAndroidId, KotlinUtils.getUdid());
        assertNotEquals(random, fromAndroidId);
    }

    /**
     * The second entry's name climbs out of the target folder, and it holds a single byte. It is
     * there to check that unpacking skips it.
     */
    private static File zip(File dir, String json) throws Exception {
        File file = new File(dir, "push.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("index.json"));
            out.write(json.getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("../outside.txt"));
            out.write(1);
            out.closeEntry();
        }
        return file;
    }

    @Test
    public void pushedZipIsUnpackedAndDispatchedBySitesUrlsOrStoreHouse() throws Exception {
        File tmp = Files.createTempDirectory("push").toFile();
        // The mounted state makes the external storage path usable for unpacking.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String dest = PathUtils.getExternalStoragePath() + "/push/";
        File index = new File(dest, "index.json");

        // storeHouse: unpacked (the entry leaving the folder is skipped), then only a toast.
        KotlinUtils.importSourceConfig(dest, zip(tmp, "{\"storeHouse\":[]}"), "mine");
        // Running the main looper's pending work lets the posted toast appear before it is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals("index.json", KotlinUtils.indexFileName);
        assertEquals("{\"storeHouse\":[]}", new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8));
        // Resolving the canonical path follows the ".." so the test looks exactly where the
        // escaping entry would have landed.
        assertFalse(new File(dest, "../outside.txt").getCanonicalFile().exists());
        assertEquals("暂不支持多仓本地包推送", ShadowToast.getTextOfLatestToast());

        // urls: clan://localhost/ links in the config are rewritten to the unpacked folder, and the
        // entry is saved as the selected store house.
        KotlinUtils.importSourceConfig(dest, zip(tmp, "{\"urls\":[{\"url\":\"clan://localhost/a.json\"}]}"), "mine");
        assertEquals("{\"urls\":[{\"url\":\"clan://localhost/push/a.json\"}]}",
                new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8));
        // The settings store is read through ExceptionUtils.getString.
        assertTrue(ExceptionUtils.getString("custom_store_house_selected", "").contains("clan://localhost/push/index.json"));

        // sites: the config becomes the api url the settings read, and joins the history.
        KotlinUtils.importSourceConfig(dest, zip(tmp, "{\"sites\":[{\"api\":\"./a.js\"}]}"), "mine");
        // The relative "./a.js" is resolved against the unpacked folder, and the history entry
        // takes its sourceName from the third argument.
        assertEquals("clan://localhost/push/index.json", ExceptionUtils.getString("api_url", ""));
        assertEquals("{\"sites\":[{\"api\":\"clan://localhost/push/a.js\"}]}",
                new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8));
        assertTrue(ExceptionUtils.getString("api_history_list", "").contains("\"sourceName\":\"mine\""));
    }
}
