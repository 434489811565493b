package com.sydelio.workplacetimesheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sydelio.workplacetimesheet.data.Job;
import com.sydelio.workplacetimesheet.data.JobDatabase;
import com.sydelio.workplacetimesheet.preferences.AppPreferences;
import com.sydelio.workplacetimesheet.ui.EditEntryActivity;
import com.sydelio.workplacetimesheet.ui.EntriesListActivity;
import com.sydelio.workplacetimesheet.ui.JobDetailActivity;

import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class JobDetailTest {

    static JobDetailActivity open(Job job) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobDetailActivity.class)
                .putExtra("jobid", String.valueOf(job.getId()));
        JobDetailActivity activity = Robolectric.buildActivity(JobDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String text(JobDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<Job> saved() {
        return new JobDatabase(RuntimeEnvironment.getApplication()).getAllJobs();
    }

    static void setPayRate(String rate) {
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance().init(context);
        AppPreferences.getInstance().putString(context.getString(R.string.prefid_reportspayrate), rate);
    }

    @Test
    public void showsTheEntryWithLengthAndAmountOwed() {
        setPayRate("20");
        EntriesListTest.save("Acme", "SO-7", new DateTime(2026, 3, 2, 9, 0, 0),
                new DateTime(2026, 3, 2, 11, 30, 10), "roof");
        JobDetailActivity activity = open(saved().get(0));

        assertEquals("Acme", text(activity, R.id.tv_detail_job));
        assertEquals("SO-7", text(activity, R.id.tv_detail_sonum));
        assertEquals("Monday, March 2, 2026 09:00 AM", text(activity, R.id.tv_detail_startdate));
        assertEquals("Monday, March 2, 2026 11:30 AM", text(activity, R.id.tv_detail_enddate));
        assertEquals("2h31m", text(activity, R.id.tv_detail_length));
        assertEquals("$50.33", text(activity, R.id.tv_detail_amountowed));
        assertEquals("roof", text(activity, R.id.tv_detail_notes));
    }

    @Test
    public void emptyOrderNumberNotesAndPayRateHideTheirRows() {
        EntriesListTest.save("Acme", "", new DateTime(2026, 3, 2, 9, 0), new DateTime(2026, 3, 2, 10, 0), "");
        JobDetailActivity activity = open(saved().get(0));

        assertEquals(View.GONE, activity.findViewById(R.id.rl_detail_sonum).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_detail_notes).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_detail_amountowed).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_detail_length).getVisibility());
    }

    @Test
    public void deleteAsksAndRemovesOnlyThatEntry() {
        EntriesListTest.save("Acme", "", new DateTime(2026, 3, 2, 9, 0), new DateTime(2026, 3, 2, 10, 0), "");
        EntriesListTest.save("Beta", "", new DateTime(2026, 3, 3, 9, 0), new DateTime(2026, 3, 3, 10, 0), "");
        JobDetailActivity activity = open(saved().get(1));

        shadowOf(activity).clickMenuItem(R.id.action_delete);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete this entry for Acme?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, saved().size());

        shadowOf(activity).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, saved().size());
        assertEquals("Beta", saved().get(0).getJobName());
        assertEquals(EntriesListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editOpensTheEditorForTheEntryAndBackReturnsToTheList() {
        EntriesListTest.save("Acme", "", new DateTime(2026, 3, 2, 9, 0), new DateTime(2026, 3, 2, 10, 0), "");
        Job job = saved().get(0);
        JobDetailActivity activity = open(job);

        shadowOf(activity).clickMenuItem(R.id.action_edit);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditEntryActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(String.valueOf(job.getId()), edit.getStringExtra("jobid"));

        activity.onBackPressed();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertNotNull(list);
        assertEquals(EntriesListActivity.class.getName(), list.getComponent().getClassName());
    }
}
