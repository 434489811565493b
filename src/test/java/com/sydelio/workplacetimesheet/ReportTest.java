package com.sydelio.workplacetimesheet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.sydelio.workplacetimesheet.preferences.AppPreferences;
import com.sydelio.workplacetimesheet.ui.EntriesListActivity;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    private static void set(int key, String value) {
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance().init(context);
        AppPreferences.getInstance().putString(context.getString(key), value);
    }

    private static void include(int... keys) {
        Context context = RuntimeEnvironment.getApplication();
        for (int key : keys) {
            android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putBoolean(context.getString(key), true).commit();
        }
    }

    /** Saves three entries over two weeks, opens the report chooser and picks the week of March 1. */
    private static Intent sendWeekOfMarch1() {
        set(R.string.prefid_reportsemailaddress, "boss@example.com");
        set(R.string.prefid_reportsheader, "Hours");
        set(R.string.prefid_reportsname, "Jane Doe");
        set(R.string.prefid_reportspayrate, "20");
        EntriesListTest.save("Acme", "SO-7", new DateTime(2026, 3, 2, 9, 0), new DateTime(2026, 3, 2, 11, 30), "roof, east");
        EntriesListTest.save("Beta", "", new DateTime(2026, 3, 3, 13, 0), new DateTime(2026, 3, 3, 14, 0), "");
        EntriesListTest.save("Beta", "", new DateTime(2026, 3, 9, 13, 0), new DateTime(2026, 3, 9, 14, 0), "");
        EntriesListActivity activity = EntriesListTest.start();

        shadowOf(activity).clickMenuItem(R.id.action_report);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Choose a week to send", shadowOf(chooser).getTitle().toString());
        assertEquals("Mar 1, 2026 - Mar 7, 2026", chooser.getListView().getAdapter().getItem(1));
        chooser.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(new String[] { "boss@example.com" }, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hours: Mar 1, 2026 - Mar 7, 2026", send.getStringExtra(Intent.EXTRA_SUBJECT));
        return send;
    }

    @Test
    public void reportOfAGroupHasTheIncludedFieldsAndTotals() {
        include(R.string.prefid_includename, R.string.prefid_includenotes, R.string.prefid_includeamount,
                R.string.prefid_includetotals);
        Intent send = sendWeekOfMarch1();

        assertEquals("Jane Doe\n"
                + "\nDate: Tuesday, March 3, 2026\nStart: 01:00 PM\nEnd: 02:00 PM\nJob: Beta\nNotes: \nAmount: $20.0\n"
                + "\nDate: Monday, March 2, 2026\nStart: 09:00 AM\nEnd: 11:30 AM\nJob: Acme\nNotes: roof, east\nAmount: $50.0\n"
                + "\nTotal time: 3h30m\nTotal amount: $70.0\n", send.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void reportWithoutTotalsAttachesTheSameRowsAsCsv() throws Exception {
        include(R.string.prefid_includesonum, R.string.prefid_includelength, R.string.prefid_includecsv);
        Intent send = sendWeekOfMarch1();

        assertEquals("Jane Doe\n"
                + "\nDate: Tuesday, March 3, 2026\nStart: 01:00 PM\nEnd: 02:00 PM\nOrder number: \nLength: 1h0m\n"
                + "\nDate: Monday, March 2, 2026\nStart: 09:00 AM\nEnd: 11:30 AM\nOrder number: SO-7\nLength: 2h30m\n",
                send.getStringExtra(Intent.EXTRA_TEXT));
        Uri csv = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("\"Date\",\"Start\",\"End\",\"Order number\",\"Length\"\n"
                + "\"Tuesday, March 3, 2026\",\"01:00 PM\",\"02:00 PM\",\"\",\"1h0m\"\n"
                + "\"Monday, March 2, 2026\",\"09:00 AM\",\"11:30 AM\",\"SO-7\",\"2h30m\"\n",
                new String(Files.readAllBytes(Paths.get(csv.getPath()))));
    }

    @Test
    public void reportWithNoEntriesOnlyToasts() {
        EntriesListActivity activity = EntriesListTest.start();
        shadowOf(activity).clickMenuItem(R.id.action_report);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.entrieslist_report_noentries), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
