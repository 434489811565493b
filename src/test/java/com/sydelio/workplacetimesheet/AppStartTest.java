/*
 * Starts the app the way the launcher would. It asks the package manager for the launch intent,
 * builds whatever activity that intent names through Robolectric, and drains the main looper so
 * work posted during start-up runs before the checks. It then expects the entries list with four
 * navigation items, an empty list, a visible add button, and at least one log line under each of
 * the Analytics and CrashReports tags.
 */
package com.sydelio.workplacetimesheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.sydelio.workplacetimesheet.ui.EntriesListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsTheEntriesList() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.sydelio.workplacetimesheet");
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Without idling, work that the activity posted during setup may not have run when the
        // assertions read the views and logs.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity instanceof EntriesListActivity);
        assertEquals(4, activity.getActionBar().getNavigationItemCount());
        assertEquals(0, ((ListView) activity.findViewById(R.id.list_fragment_entries_list)).getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fabbutton).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("Analytics").size() > 0);
        assertTrue(ShadowLog.getLogsForTag("CrashReports").size() > 0);
    }
}
