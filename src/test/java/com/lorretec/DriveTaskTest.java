/*
 * Checks drive listing and storage-permission handling built around DriveTaskHandler. waitFor
 * polls DriveActivity.refreshCount while idling the main looper, since folder loads complete off
 * the main thread and reach the screen through it. The first test lists a folder from one queued
 * JSON response and checks the request, the parent entry, the order, the file types and that
 * loading the same folder again reuses the kept children. The other two check the toasts and
 * settings intent a permission result gives, and that HomeActivity asks for storage at start and a
 * grant sets pythonLoaded.
 */
package com.lorretec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.FrameLayout;

import com.github.tvbox.osc.bean.DriveFolderFile;
import com.github.tvbox.osc.cache.StorageDrive;
import com.github.tvbox.osc.ui.activity.DriveActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class DriveTaskTest {

    /**
     * Up to 500 rounds of 10 ms, about five seconds; on timeout it returns quietly and the
     * caller's next assertions report the missed refresh.
     */
    private static void waitFor(DriveActivity activity, int refreshes) throws InterruptedException {
        for (int i = 0; i < 500 && activity.refreshCount < refreshes; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void alistListingSortsFilesPutsParentFirstAndTypesByExtension() throws Exception {
        MockWebServer server = new MockWebServer();
        // Only one response is queued, so the second load at the end of the test must be answered
        // from the kept children.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"content\":["
                + "{\"name\":\"b.movie.mkv\",\"type\":2,\"is_dir\":false,\"modified\":\"2024-01-02T03:04:05.123Z\"},"
                + "{\"name\":\"Shows\",\"type\":1,\"is_dir\":true,\"modified\":\"2024-01-01T00:00:00Z\"},"
                + "{\"name\":\"a.mp4\",\"type\":2,\"is_dir\":false,\"modified\":\"2024-01-03T00:00:00Z\"},"
                + "{\"name\":\"readme.txt\",\"type\":4,\"is_dir\":false,\"modified\":\"2024-01-03T00:00:00Z\"}]}}"));
        server.start();
        try {
            DriveActivity activity = Robolectric.buildActivity(DriveActivity.class).setup().get();
            StorageDrive drive = new StorageDrive();
            // The drive config gives the server's base URL and /media as the folder loadFolder
            // starts in and returns.
            drive.configJson = new JSONObject().put("url", server.url("/").toString()).put("initPath", "/media").toString();
            AlistDriveViewModel model = new AlistDriveViewModel();
            model.currentDrive = drive;
            DriveTaskHandler screen = new DriveTaskHandler(activity, 0);

            assertEquals("/media", model.loadFolder(screen));
            waitFor(activity, 1);
            RecordedRequest request = server.takeRequest();
            assertEquals("/api/fs/list", request.getPath());
            // The listing call posts a JSON body whose path is the folder being loaded.
            assertEquals("/media", new JSONObject(request.getBody().readUtf8()).getString("path"));

            List<DriveFolderFile> children = model.currentFolder.getChildren();
            DriveFolderFile parent = children.get(0);
            // The first child is the entry that leads up: its name is null and it is its own
            // parentFolder.
            assertNull(parent.name);
            assertSame(parent, parent.parentFolder);
            List<String> names = new ArrayList<>();
            List<String> types = new ArrayList<>();
            for (DriveFolderFile f : children.subList(1, children.size())) {
                names.add(f.name);
                types.add(f.fileType);
                assertSame(model.currentFolder, f.parentFolder);
            }
            // Folders first, then files by name; type "2" becomes the extension, other types stay.
            assertEquals(Arrays.asList("Shows", "a.mp4", "b.movie.mkv", "readme.txt"), names);
            // Folders keep their type "1"; type 2 files take the text after the last dot, so
            // "b.movie.mkv" gives "mkv"; type 4 stays "4".
            assertEquals(Arrays.asList("1", "mp4", "mkv", "4"), types);
            assertFalse(children.get(1).isFile);
            assertTrue(children.get(2).isFile);
            // A file's accessing path is its folder's path with a trailing slash, "/media/".
            assertEquals("/media/", children.get(2).getAccessingPathStr());

            // Loading the same folder again uses the kept children, without a request.
            model.loadFolder(screen);
            waitFor(activity, 2);
            assertEquals(2, activity.refreshCount);
            // The second load raised refreshCount to 2 yet the server still saw only one request.
            assertEquals(1, server.getRequestCount());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void storagePermissionResultIsToldAndNeverAskOpensSettings() {
        DriveActivity activity = Robolectric.buildActivity(DriveActivity.class).setup().get();
        // The handler here wraps a StoragePermissionHost over a bare FrameLayout, with 17 as its
        // second argument.
        DriveTaskHandler viewHost = new DriveTaskHandler(new StoragePermissionHost(new FrameLayout(activity)), 17);
        ShadowActivity shadow = shadowOf(activity);

        viewHost.onPermissionsGranted(new ArrayList<>(), true);
        assertEquals("已获得存储权限", ShadowToast.getTextOfLatestToast());
        // A denial with false shows the failure toast and starts no settings screen.
        viewHost.onPermissionsDenied(new ArrayList<>(), false);
        assertEquals("获取存储权限失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivityForResult());

        // A denial with the permission listed and true opens the app's details settings under
        // request code 1025.
        viewHost.onPermissionsDenied(new ArrayList<>(Arrays.asList("android.permission.READ_EXTERNAL_STORAGE")), true);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(1025, started.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.intent.getAction());
        // The intent's data is a package URI, so its scheme-specific part is this app's package
        // name.
        assertEquals(activity.getPackageName(), started.intent.getData().getSchemeSpecificPart());
    }

    @Test
    public void theHomeAsksForStorageAtItsStartAndAGrantLoadsPython() {
        LocalSource.hotListOfToday();
        com.github.tvbox.osc.ui.activity.HomeActivity home = Robolectric.buildActivity(com.github.tvbox.osc.ui.activity.HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Activity.requestPermissions shows up under Robolectric as a started-for-result intent
        // carrying the asked names in the REQUEST_PERMISSIONS_NAMES extra.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        String[] asked = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(Arrays.asList(com.github.tvbox.osc.ui.activity.HomeActivity.STORAGE), Arrays.asList(asked));
        PermissionFragment asking = null;
        for (android.app.Fragment fragment : home.getFragmentManager().getFragments()) {
            if (fragment instanceof PermissionFragment) asking = (PermissionFragment) fragment;
        }
        // Both results are 0, PackageManager.PERMISSION_GRANTED, one for each name
        // HomeActivity.STORAGE asked for.
        asking.onRequestPermissionsResult(PermissionFragment.REQUEST_CODE, asked, new int[]{0, 0});
        assertEquals("已获得存储权限", ShadowToast.getTextOfLatestToast());
        assertTrue(ActivityHelper.getApp().pythonLoaded);
        // Finishing the home keeps it from lingering into later tests.
        home.finish();
    }
}
