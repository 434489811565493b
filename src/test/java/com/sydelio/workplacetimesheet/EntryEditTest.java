package com.sydelio.workplacetimesheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.sydelio.workplacetimesheet.data.Job;
import com.sydelio.workplacetimesheet.data.JobDatabase;
import com.sydelio.workplacetimesheet.ui.EditEntryActivity;
import com.sydelio.workplacetimesheet.ui.EntriesListActivity;
import com.sydelio.workplacetimesheet.ui.JobDetailActivity;
import com.sydelio.workplacetimesheet.ui.NewEntryActivity;

import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EntryEditTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int field, String text) {
        ((TextView) activity.findViewById(field)).setText(text);
    }

    private static void pickDate(Activity activity, int button, int year, int month0, int day) {
        activity.findViewById(button).performClick();
        idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month0, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void pickTime(Activity activity, int button, int hour, int minute) {
        activity.findViewById(button).performClick();
        idle();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static List<Job> saved() {
        return new JobDatabase(RuntimeEnvironment.getApplication()).getAllJobs();
    }

    private static <T extends Activity> T open(Class<T> type, String jobId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("jobid", jobId);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void newEntryIsSavedFromTypedFieldsAndPickedDateAndTime() {
        NewEntryActivity activity = open(NewEntryActivity.class, null);
        type(activity, R.id.et_new_job, "Acme");
        type(activity, R.id.et_new_sonum, "SO-7");
        type(activity, R.id.et_new_notes, "roof");
        pickDate(activity, R.id.spin_new_start_date, 2026, 2, 10);
        pickTime(activity, R.id.spin_new_start_time, 9, 0);
        pickTime(activity, R.id.spin_new_end_time, 17, 15);
        assertEquals("Tue, Mar 10, 2026", ((TextView) activity.findViewById(R.id.spin_new_end_date)).getText());

        shadowOf(activity).clickMenuItem(R.id.action_save);

        Job job = saved().get(0);
        assertEquals(1, saved().size());
        assertEquals("Acme", job.getJobName());
        assertEquals("SO-7", job.getOrderNumber());
        assertEquals("roof", job.getComments());
        assertEquals(new DateTime(2026, 3, 10, 9, 0), job.getStartDate());
        assertEquals(new DateTime(2026, 3, 10, 17, 15), job.getEndDate());
        assertEquals(EntriesListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fieldsEditedAfterReturningFromTheBackgroundAreSaved() {
        ActivityController<NewEntryActivity> controller = Robolectric.buildActivity(NewEntryActivity.class).setup();
        controller.pause().saveInstanceState(new Bundle()).stop().restart().start().resume();
        NewEntryActivity activity = controller.get();
        type(activity, R.id.et_new_job, "Acme");
        type(activity, R.id.et_new_sonum, "SO-7");
        type(activity, R.id.et_new_notes, "roof");
        shadowOf(activity).clickMenuItem(R.id.action_save);

        Job job = saved().get(0);
        assertEquals("Acme", job.getJobName());
        assertEquals("SO-7", job.getOrderNumber());
        assertEquals("roof", job.getComments());
    }

    @Test
    public void pickersLeftOpenAcrossATurnAreClosedAndTheFormStillSaves() {
        ActivityController<NewEntryActivity> controller = Robolectric.buildActivity(NewEntryActivity.class).setup();
        for (int button : new int[] { R.id.spin_new_start_time, R.id.spin_new_start_date }) {
            controller.get().findViewById(button).performClick();
            idle();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            controller.recreate();
            idle();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        NewEntryActivity activity = controller.get();
        pickTime(activity, R.id.spin_new_start_time, 9, 0);
        pickDate(activity, R.id.spin_new_start_date, 2026, 2, 10);
        shadowOf(activity).clickMenuItem(R.id.action_save);

        assertEquals(new DateTime(2026, 3, 10, 9, 0), saved().get(0).getStartDate());
    }

    @Test
    public void editUpdatesTheSameRowAndMovingTheStartKeepsTheDuration() {
        DateTime today = DateTime.now().withTime(9, 0, 0, 0);
        EntriesListTest.save("Acme", "SO-7", today, today.withHourOfDay(17), "");
        EntriesListTest.save("Beta", "", today.withHourOfDay(8), today.withHourOfDay(10), "");
        Job first = saved().get(0);
        EditEntryActivity activity = open(EditEntryActivity.class, String.valueOf(first.getId()));
        assertEquals("Acme", ((TextView) activity.findViewById(R.id.et_new_job)).getText().toString());

        type(activity, R.id.et_new_job, "Acme Ltd");
        pickTime(activity, R.id.spin_new_start_time, 10, 0);
        assertEquals("06:00 PM", ((TextView) activity.findViewById(R.id.spin_new_end_time)).getText());
        shadowOf(activity).clickMenuItem(R.id.action_save);

        assertEquals(2, saved().size());
        Job edited = new JobDatabase(activity).getJob(first.getId());
        assertEquals("Acme Ltd", edited.getJobName());
        assertEquals("SO-7", edited.getOrderNumber());
        assertEquals(today.withHourOfDay(10), edited.getStartDate());
        assertEquals(today.withHourOfDay(18), edited.getEndDate());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(first.getId()), detail.getStringExtra("jobid"));
    }

    @Test
    public void lengthSecondsShortOfTwoHoursRoundsUpIntoTheHours() {
        JobDetailTest.setPayRate("20");
        EntriesListTest.save("Acme", "", new DateTime(2026, 3, 2, 7, 3, 14), new DateTime(2026, 3, 2, 8, 0), "");
        EditEntryActivity activity = open(EditEntryActivity.class, String.valueOf(saved().get(0).getId()));
        pickTime(activity, R.id.spin_new_end_time, 9, 3);
        shadowOf(activity).clickMenuItem(R.id.action_save);

        JobDetailActivity detail = JobDetailTest.open(saved().get(0));
        assertEquals("2h0m", JobDetailTest.text(detail, R.id.tv_detail_length));
        assertEquals("$40.0", JobDetailTest.text(detail, R.id.tv_detail_amountowed));
        assertEquals("# Mar 1, 2026 - Mar 7, 2026 2h0m", EntriesListTest.rows(EntriesListTest.start()).get(0));
    }

    @Test
    public void backAsksAndDiscardSavesNothingWhileSaveStoresAnEmptyJobName() {
        NewEntryActivity activity = open(NewEntryActivity.class, null);
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(0, saved().size());
        assertEquals(EntriesListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, saved().size());
        assertEquals("", saved().get(0).getJobName());
    }
}
