/*
 * Checks, through Robolectric, that the manifest's application class and launcher entry lead to a
 * main screen whose layout holds the views that the code looks up by fixed id.
 */
package com.solteno;

import android.content.Intent;

import androidx.drawerlayout.widget.DrawerLayout;

import com.solteno.customsettings.SettingsView;
import com.solteno.customsettings.SwitchView;
import com.solteno.lockscreennotificationsios.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.StringRes;
import unnamed.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The app as it joins itself: its application, its launcher screen and its fixed resource ids. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void launcherShowsTheMainScreen() {
        // The manifest must name MyApplication as the application class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch intent comes from the manifest's launcher entry, and setup() runs the
        // activity until its layout is inflated.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertTrue(activity.findViewById(ViewIds.drawer_layout) instanceof DrawerLayout);
        assertTrue(activity.findViewById(ViewIds.switch_enable) instanceof SwitchView);
        assertTrue(activity.findViewById(ViewIds.scroll_settings) instanceof SettingsView);
        // For each settings row, only its presence in the inflated hierarchy is checked, not its
        // type.
        for (int row : new int[] {ViewIds.rate, ViewIds.download, ViewIds.launcher, ViewIds.assistive_touch,
                ViewIds.control_center, ViewIds.wallpaper, ViewIds.pass_code, ViewIds.notifications,
                ViewIds.disable_system_lock}) {
            assertNotNull(activity.findViewById(row));
        }
        // The label the package manager reports for the app must equal the app_name string.
        assertEquals(activity.getString(StringRes.app_name),
                activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
    }
}
