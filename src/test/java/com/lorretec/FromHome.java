/*
 * Starts the app's home screen under Robolectric with storage already granted, then waits until
 * its user page has a tab row, so tests can begin where the launcher would. open clicks a tab by
 * its id and builds the activity that click started. next does the same for a screen started by
 * any other activity, and close destroys the home. The constructor's wait must finish before open
 * is used, since open relies on the tab row.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.github.tvbox.osc.ui.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app from its start: the launcher's home, its user page's tab row, and the screen a tab click starts. */
final class FromHome {
    final ActivityController<HomeActivity> home;
    final UserFragment user;

    FromHome() throws InterruptedException {
        // Granted storage: the home asks for nothing at its start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(HomeActivity.STORAGE);
        LocalSource.hotListOfToday();
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Up to 400 polls, 25 ms apart (about 10 s), draining the main looper each time, until the
        // pager exists and its first page has built homeTabContainer. The assert after the loop
        // fails construction if that never happened.
        for (int i = 0; i < 400 && !(home.get().pageAdapter != null && ((UserFragment) home.get().pageAdapter.getItem(0)).homeTabContainer != null); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        user = (UserFragment) home.get().pageAdapter.getItem(0);
        assertTrue(user.homeTabContainer != null);
    }

    /** Clicks the tab (by its id) and opens the screen it started, as the app would. */
    <T extends Activity> T open(String tabId, Class<T> screen) {
        // Tab views use the hash of their string id as their view id, so the same hash finds them.
        user.homeTabContainer.findViewById(tabId.hashCode()).performClick();
        return next(home.get(), screen);
    }

    /** Opens the screen another one started. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        // Checks that the started intent targets the expected class before building it. setup and
        // visible then start the screen fully and attach its window.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().visible().get();
    }

    void close() {
        home.destroy();
    }
}
