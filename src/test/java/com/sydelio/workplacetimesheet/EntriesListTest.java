/*
 * Robolectric tests of the entries list: grouping, navigation, item taps and the add button.
 * Entries are saved through AppHelper.insertEntry before the activity starts. rows then renders
 * each adapter row to a string, so a whole list can be compared at once. grouped selects
 * navigation state 0 to 3, which the expected rows show as day, week, month and job, and idles the
 * looper so the list is rebuilt first. save is package-visible because BillingTest reuses it.
 */
package com.sydelio.workplacetimesheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sydelio.workplacetimesheet.list.EntryItem;
import com.sydelio.workplacetimesheet.preferences.AppPreferences;
import com.sydelio.workplacetimesheet.ui.EntriesListActivity;
import com.sydelio.workplacetimesheet.ui.JobDetailActivity;
import com.sydelio.workplacetimesheet.ui.NewEntryActivity;
import com.sydelio.workplacetimesheet.util.AppHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntriesListTest {

    /**
     * Writes straight to the database before any activity exists, so the next start() loads these
     * entries.
     */
    static void save(String job, String order, DateTime start, DateTime end, String notes) {
        AppHelper.insertEntry(RuntimeEnvironment.getApplication(), job, order, start, end, notes);
    }

    static EntriesListActivity start() {
        EntriesListActivity activity = Robolectric.buildActivity(EntriesListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Each row as shown: "# title time" for a header, "title | subtitle | start - end" for an entry. */
    static List<String> rows(EntriesListActivity activity) {
        ListView list = activity.findViewById(R.id.list_fragment_entries_list);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is inflated fresh with no convertView. A row with tv_list_header is read as
            // a header; any other row is read as an entry.
            View row = adapter.getView(i, null, list);
            TextView header = row.findViewById(R.id.tv_list_header);
            rows.add(header != null
                    ? "# " + header.getText() + " " + text(row, R.id.tv_list_header_time)
                    : text(row, R.id.tv_entry_title) + " | " + text(row, R.id.tv_entry_subtitle) + " | "
                            + text(row, R.id.tv_entry_starttime) + " - " + text(row, R.id.tv_entry_endtime));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> grouped(EntriesListActivity activity, int state) {
        // The same value is passed as position and id; the job-mode check later shows the choice
        // is stored in AppPreferences.
        activity.onNavigationItemSelected(state, state);
        shadowOf(Looper.getMainLooper()).idle();
        return rows(activity);
    }

    /**
     * Four entries that cover job names differing only in case, two entries on one day, a Sunday,
     * and a week in another month.
     */
    private static void saveFour() {
        save("Acme", "", new DateTime(2026, 3, 1, 9, 0), new DateTime(2026, 3, 1, 11, 30), "roof");
        save("acme", "", new DateTime(2026, 3, 2, 8, 0), new DateTime(2026, 3, 2, 9, 45), "");
        save("Beta", "", new DateTime(2026, 3, 2, 13, 0), new DateTime(2026, 3, 2, 14, 0), "");
        save("Beta", "", new DateTime(2026, 4, 6, 10, 0), new DateTime(2026, 4, 6, 10, 30), "");
    }

    @Test
    public void groupsEntriesWithTotalsByDayWeekMonthAndJob() {
        saveFour();
        EntriesListActivity activity = start();

        // Day mode: newest day first, and within a day newest entry first. Each header sums its
        // entries' durations, so March 2 gives 1h + 1h45m = 2h45m.
        assertEquals(Arrays.asList(
                "# Monday, April 6, 2026 0h30m",
                "Beta | Monday, April 6, 2026 | 10:00 AM - 10:30 AM",
                "# Monday, March 2, 2026 2h45m",
                "Beta | Monday, March 2, 2026 | 01:00 PM - 02:00 PM",
                "acme | Monday, March 2, 2026 | 08:00 AM - 09:45 AM",
                "# Sunday, March 1, 2026 2h30m",
                "Acme | Sunday, March 1, 2026 | 09:00 AM - 11:30 AM"), grouped(activity, 0));

        // Week mode with the default start: March 1 is a Sunday, so all three March entries fall
        // into Mar 1 to Mar 7, giving 2h30m + 1h45m + 1h = 5h15m.
        assertEquals(Arrays.asList(
                "# Apr 5, 2026 - Apr 11, 2026 0h30m",
                "Beta | Monday, April 6, 2026 | 10:00 AM - 10:30 AM",
                "# Mar 1, 2026 - Mar 7, 2026 5h15m",
                "Beta | Monday, March 2, 2026 | 01:00 PM - 02:00 PM",
                "acme | Monday, March 2, 2026 | 08:00 AM - 09:45 AM",
                "Acme | Sunday, March 1, 2026 | 09:00 AM - 11:30 AM"), grouped(activity, 1));

        // Month mode is checked through its headers only: April's single half hour, and March's
        // 5h15m.
        assertEquals(Arrays.asList("# April 2026 0h30m", "# March 2026 5h15m"),
                headers(grouped(activity, 2)));

        // Job mode groups Acme and acme under one header, 2h30m + 1h45m = 4h15m, and Beta as 30m +
        // 1h = 1h30m. Entry rows here show the date as the title and the notes as the subtitle.
        assertEquals(Arrays.asList(
                "# Acme 4h15m",
                "Sunday, March 1, 2026 | roof | 09:00 AM - 11:30 AM",
                "Monday, March 2, 2026 |  | 08:00 AM - 09:45 AM",
                "# Beta 1h30m",
                "Monday, April 6, 2026 |  | 10:00 AM - 10:30 AM",
                "Monday, March 2, 2026 |  | 01:00 PM - 02:00 PM"), grouped(activity, 3));

        // The choice is kept for the next launch.
        assertEquals(3, AppPreferences.getInstance().getNavigationState());
        // start() builds a second activity over the same database and preferences, so its first
        // row shows that job mode was restored.
        assertEquals("# Acme 4h15m", rows(start()).get(0));
    }

    private static List<String> headers(List<String> rows) {
        List<String> headers = new ArrayList<>();
        for (String row : rows) if (row.startsWith("# ")) headers.add(row);
        return headers;
    }

    @Test
    public void weekWithMondayStartBeginsBeforeASundayEntry() {
        save("Acme", "", new DateTime(2026, 3, 1, 9, 0), new DateTime(2026, 3, 1, 10, 0), "");
        save("Acme", "", new DateTime(2026, 3, 2, 9, 0), new DateTime(2026, 3, 2, 10, 0), "");
        Context context = RuntimeEnvironment.getApplication();
        // Preferences are initialised by hand because no activity has run setUp yet. With this
        // week-start value, the expected headers run Monday to Sunday, so the Sunday entry falls
        // into the week of Feb 23 and the Monday entry opens a new week.
        AppPreferences.getInstance().init(context);
        AppPreferences.getInstance().putString(context.getString(R.string.prefid_bookweekstart), "1");

        assertEquals(Arrays.asList("# Mar 2, 2026 - Mar 8, 2026 1h0m", "# Feb 23, 2026 - Mar 1, 2026 1h0m"),
                headers(grouped(start(), 1)));
    }

    @Test
    public void tappingAnEntryOpensItsDetailAndTheAddButtonANewEntry() {
        saveFour();
        EntriesListActivity activity = start();
        ListView list = activity.findViewById(R.id.list_fragment_entries_list);
        // Row 0 is a header, so row 1 is the first entry, and the test expects it to be a Beta
        // entry.
        String id = ((EntryItem) list.getAdapter().getItem(1)).getJobId();

        assertTrue(list.getAdapter().getView(0, null, list).isClickable());
        // A null view still reaches the activity's item listener, which must start the detail
        // screen with the id as a string extra.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("jobid"));
        assertEquals("Beta", new com.sydelio.workplacetimesheet.data.JobDatabase(activity)
                .getJob(Integer.parseInt(id)).getJobName());

        // getNextStartedActivity takes intents off the queue, so the detail intent read above is
        // not returned again here.
        activity.findViewById(R.id.fabbutton).performClick();
        assertEquals(NewEntryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scrollingUpSlidesTheAddButtonOutAndDownBack() {
        // Twenty one-hour entries on separate days give the list enough rows to scroll.
        for (int day = 1; day <= 20; day++) {
            save("Acme", "", new DateTime(2026, 3, day, 9, 0), new DateTime(2026, 3, day, 10, 0), "");
        }
        EntriesListActivity activity = start();
        ListView list = activity.findViewById(R.id.list_fragment_entries_list);
        View fab = activity.findViewById(R.id.fabbutton);

        // Scrolling the content up by 30 pixels must hide the button, and scrolling back by only
        // 10 must show it again, so the direction of the scroll decides, not a return to the top.
        list.scrollListBy(30);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, fab.getVisibility());
        list.scrollListBy(-10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fab.getVisibility());
    }
}
