/*
 * Boots the application under Robolectric and follows the launch path: the application object must
 * be the one App.getInstance returns, the package's launch intent must name HomeActivity, and the
 * HomeActivity built from that intent must head ActivityLifecycleTracker's list and show the app
 * name in tvName.
 */
package com.github.tvbox.osc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.widget.TextView;


import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void appStartsAndLauncherShowsHome() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        // getLaunchIntentForPackage resolves the manifest's launcher entry, so the next assertion
        // fails if another activity takes the MAIN/LAUNCHER filter.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        com.lorretec.LocalSource.hotListOfToday();
        // setup() runs create, start, resume and makes the activity visible, so the view lookups
        // below see the inflated layout.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        // the app tracks its screens from the start
        assertSame(home, com.lorretec.ActivityLifecycleTracker.INSTANCE.getActivities().get(0));
        TextView name = home.findViewById(R.id.tvName);
        assertNotNull(name);
        assertEquals(app.getString(R.string.app_name), name.getText().toString());
    }
}
