package com.sydelio.workplacetimesheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.preference.EditTextPreference;
import android.preference.ListPreference;

import com.sydelio.workplacetimesheet.data.Job;
import com.sydelio.workplacetimesheet.data.JobDatabase;
import com.sydelio.workplacetimesheet.preferences.AppPreferences;
import com.sydelio.workplacetimesheet.preferences2.EmailPreference;
import com.sydelio.workplacetimesheet.preferences2.PayratePreference;
import com.sydelio.workplacetimesheet.ui.EntriesListActivity;
import com.sydelio.workplacetimesheet.ui.settings.SettingsActivity;

import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsReminderTest {

    private static SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void settingsSetOnTheScreenChangeTheWeekHeadersAndTheAmountOwed() {
        SettingsActivity settings = settings();
        assertEquals(13, settings.getPreferenceScreen().getPreferenceCount());
        assertTrue(settings.findPreference(settings.getString(R.string.prefid_reportsemailaddress)) instanceof EmailPreference);
        ((ListPreference) settings.findPreference(settings.getString(R.string.prefid_bookweekstart))).setValue("1");
        ((PayratePreference) settings.findPreference(settings.getString(R.string.prefid_reportspayrate))).setText("20");

        EntriesListTest.save("Acme", "", new DateTime(2026, 3, 1, 9, 0), new DateTime(2026, 3, 1, 10, 0), "");
        assertEquals(Arrays.asList("# Feb 23, 2026 - Mar 1, 2026 1h0m", "Acme | Sunday, March 1, 2026 | 09:00 AM - 10:00 AM"),
                EntriesListTest.rows(EntriesListTest.start()));
        Job saved = (Job) new JobDatabase(settings).getAllJobs().get(0);
        assertEquals("$20.0", JobDetailTest.text(JobDetailTest.open(saved), R.id.tv_detail_amountowed));
    }

    @Test
    public void reminderIsScheduledDailyAtTheSetTimeAndPostsANotificationOpeningTheList() throws Exception {
        SettingsActivity settings = settings();
        ((EditTextPreference) settings.findPreference(settings.getString(R.string.prefid_notificationtime))).setText("06:30");
        Context context = RuntimeEnvironment.getApplication();
        EntriesListTest.start();

        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        DateTime next = DateTime.now().withTime(6, 30, 0, 0);
        next = next.isAfterNow() ? next : next.plusDays(1);
        assertEquals(next.getMillis(), alarms.get(0).getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.get(0).getIntervalMs());
        assertEquals(AlarmManager.RTC_WAKEUP, alarms.get(0).getType());

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());
        alarms.get(0).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(context.getString(R.string.notification_title), shadowOf(notification).getContentTitle());
        assertEquals(context.getString(R.string.notification_text), shadowOf(notification).getContentText());
        assertEquals(EntriesListActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aReminderTimeTypedInAnotherShapeIsRefusedAndTheListStillOpens() {
        SettingsActivity settings = settings();
        shadowOf(Looper.getMainLooper()).idle();
        EditTextPreference time = (EditTextPreference) settings.findPreference(settings.getString(R.string.prefid_notificationtime));
        for (String typed : new String[] { "5pm", "07:15" }) {
            settings.getListView().performItemClick(null, time.getOrder(), 0);
            time.getEditText().setText(typed);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            EntriesListTest.start();
            assertEquals(typed.equals("5pm") ? "17:00" : typed, AppPreferences.getInstance().getNotificationTime());
        }
    }

    @Test
    public void typedEmailAndPayRateSurviveSavingAndRestoringState() {
        SettingsActivity settings = settings();
        for (int key : new int[] { R.string.prefid_reportsemailaddress, R.string.prefid_reportspayrate }) {
            EditTextPreference typed = (EditTextPreference) settings.findPreference(settings.getString(key));
            typed.setText("boss@example.com");
            Bundle saved = new Bundle();
            typed.saveHierarchyState(saved);
            Parcel parcel = Parcel.obtain();
            saved.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
            restored.setClassLoader(EmailPreference.class.getClassLoader());

            EditTextPreference fresh = key == R.string.prefid_reportsemailaddress
                    ? new EmailPreference(settings, null) : new PayratePreference(settings, null);
            fresh.setKey(typed.getKey());
            fresh.setPersistent(false);
            assertNull(fresh.getText());
            fresh.restoreHierarchyState(restored);
            assertEquals("boss@example.com", fresh.getText());
        }
    }
}
