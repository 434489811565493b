/*
 * Static helpers shared by the screens. setUp initialises preferences and arms a repeating daily
 * alarm. insertEntry and updateEntry build a Job through one shared builder chain and pass it to a
 * new JobDatabase. sendReport walks the grouped list that EntryLoader produces, keeps the entries
 * under one header and turns each into e-mail lines and a CSV row before opening a chooser. Every
 * method opens its own JobDatabase, and none keeps state between calls.
 */
package com.sydelio.workplacetimesheet.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sydelio.workplacetimesheet.data.Job;
import com.sydelio.workplacetimesheet.data.JobBuilder;
import com.sydelio.workplacetimesheet.data.JobDatabase;
import com.sydelio.workplacetimesheet.list.EntryItem;
import com.sydelio.workplacetimesheet.list.HeaderEntry;
import com.sydelio.workplacetimesheet.list.ListItem;
import com.sydelio.workplacetimesheet.preferences.AppPreferences;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * The app's shared helper: set-up of every screen with the daily reminder, saving entries, the
 * order numbers used so far, rounding, and the e-mailed report of one group of entries.
 */
public final class AppHelper {

    /**
     * Loads AppPreferences and schedules the daily reminder broadcast to NotifyService at the
     * reminder time, from its next occurrence on.
     */
    public static void setUp(Activity activity) {
        Context context = activity.getApplicationContext();
        // Must run before any AppPreferences getter below, because setUp is what initialises it
        // for each screen.
        AppPreferences.getInstance().init(context);

        // Only the hour and minute of the parsed value are used; the next line grafts them onto
        // today's date.
        DateTime time = DateFormatter.timeFormat.parseDateTime(AppPreferences.getInstance().getNotificationTime());
        // Example: at 18:00 with a reminder time of 17:30 this gives today at 17:30, which is
        // past, so the first alarm fires tomorrow at 17:30. A call at exactly 17:30:00.000 is also
        // not after now and moves a day too.
        DateTime next = DateTime.now().withTime(time.getHourOfDay(), time.getMinuteOfHour(), 0, 0);
        if (!next.isAfterNow()) {
            next = next.plusDays(1);
        }

        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call, so
        // each setUp replaces the earlier alarm instead of adding another.
        PendingIntent reminder = PendingIntent.getBroadcast(context, 0,
                new Intent(context, NotifyService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP fires at wall-clock time even while the device sleeps, and the alarm then
        // repeats about every 24 hours from that first trigger.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, next.getMillis(), AlarmManager.INTERVAL_DAY, reminder);
    }

    /**
     * Rounds the value to the given number of decimal places, halves up.
     */
    public static double round(double value, int places) {
        // BigDecimal.valueOf works from the double's shortest decimal string, so 2.675 rounds to
        // 2.68 at two places, where new BigDecimal(2.675) would give 2.67.
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Saves a new entry.
     */
    public static void insertEntry(Context context, String job, String order, DateTime start, DateTime end, String notes) {
        new JobDatabase(context).insertJob(entry(job, order, start, end, notes).build());
    }

    /**
     * Saves the entry with the given id.
     */
    public static void updateEntry(Context context, int id, String job, String order, DateTime start, DateTime end, String notes) {
        new JobDatabase(context).updateJob(entry(job, order, start, end, notes).setId(id).build());
    }

    /**
     * Shared field chain for both saves; updateEntry adds only setId on top of it.
     */
    private static JobBuilder entry(String job, String order, DateTime start, DateTime end, String notes) {
        return new JobBuilder().setJobName(job).setOrderNumber(order)
                .setStartDate(start).setEndDate(end).setComments(notes);
    }

    /**
     * The distinct non-empty order numbers of the saved entries, in list order.
     */
    public static ArrayList getOrderNumbers(Context context) {
        ArrayList<String> orders = new ArrayList<String>();
        for (Object item : new JobDatabase(context).getAllJobs()) {
            String order = ((Job) item).getOrderNumber();
            // Empty orders are skipped, and duplicates keep their first position: orders A, B, A
            // and an empty one give [A, B].
            if (!order.isEmpty() && !orders.contains(order)) {
                orders.add(order);
            }
        }
        return orders;
    }

    /**
     * Sends the report of the entries listed under the group title through an e-mail chooser: one
     * block per entry with the fields the report settings include, then the totals, and the same
     * rows as an attached CSV file when that is on.
     */
    public static void sendReport(Context context, String group) {
        AppPreferences preferences = AppPreferences.getInstance();
        JobDatabase database = new JobDatabase(context);

        StringBuilder body = new StringBuilder(preferences.getReportsName()).append("\n");
        StringBuilder csv = new StringBuilder();
        String totalTime = "";
        double totalAmount = 0;
        boolean inGroup = false;

        // The loaded list is flat: each header row is followed by its entries until the next
        // header. inGroup therefore carries the latest header's match over to the rows after it.
        for (Object item : EntryLoader.loadGroupedEntries(context)) {
            if (((ListItem) item).isHeader()) {
                // The title must match exactly, case included. If several headers share the title,
                // all their entries are included and totalTime ends as the last matching header's
                // time; a non-matching header leaves totalTime unchanged.
                inGroup = ((HeaderEntry) item).getTitle().equals(group);
                totalTime = inGroup ? ((HeaderEntry) item).getTime() : totalTime;
                continue;
            }
            if (!inGroup) {
                continue;
            }
            // The list row carries the id as text, so it is parsed back to the int database key.
            Job job = database.getJob(Integer.parseInt(((EntryItem) item).getJobId()));
            String amount = job.getEarningsText();

            // LinkedHashMap keeps insertion order, so the body lines and CSV columns follow Date,
            // Start and End first, then whichever optional fields are enabled.
            Map<String, String> fields = new LinkedHashMap<String, String>();
            fields.put("Date", DateFormatter.formatLongDate(job.getStartDate()));
            fields.put("Start", DateFormatter.formatTime(job.getStartDate()));
            fields.put("End", DateFormatter.formatTime(job.getEndDate()));
            if (preferences.isIncludeName()) fields.put("Job", job.getJobName());
            if (preferences.isIncludeSoNum()) fields.put("Order number", job.getOrderNumber());
            if (preferences.isIncludeNotes()) fields.put("Notes", job.getComments());
            if (preferences.isIncludeLength()) fields.put("Length", job.getDurationText());
            if (preferences.isIncludeAmount()) fields.put("Amount", amount);
            // Parses the earnings text after dropping its first character, so a text of "$12.50"
            // adds 12.5. It is summed even when the Amount field is left out of the report.
            totalAmount += Double.parseDouble(amount.substring(1));

            body.append("\n");
            // The CSV header comes from the first entry's keys. The include settings do not change
            // inside the loop, so every later row has the same columns.
            if (csv.length() == 0) {
                csv.append(csvRow(fields.keySet()));
            }
            csv.append(csvRow(fields.values()));
            for (Map.Entry<String, String> field : fields.entrySet()) {
                body.append(field.getKey()).append(": ").append(field.getValue()).append("\n");
            }
        }

        // The total is rounded to two places but appended as a double, so 12.5 prints as 12.5, not
        // 12.50.
        if (preferences.isIncludeTotals()) {
            body.append("\nTotal time: ").append(totalTime)
                .append("\nTotal amount: $").append(round(totalAmount, 2)).append("\n");
        }

        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_EMAIL, new String[] { preferences.getEmailAddress() })
                .putExtra(Intent.EXTRA_SUBJECT, preferences.getReportsHeader() + ": " + group)
                .putExtra(Intent.EXTRA_TEXT, body.toString());

        // The same file name is overwritten on every report. If writing fails, no attachment is
        // added and the report still goes out as text.
        if (preferences.isIncludeCsv()) {
            File file = new File(context.getExternalCacheDir(), "timesheet.csv");
            try (Writer writer = new FileWriter(file)) {
                writer.write(csv.toString());
                send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            } catch (IOException e) {
                com.google.b.a.a.b.a(e);
            }
        }

        // createChooser shows the picker even when only one app can handle the send.
        context.startActivity(Intent.createChooser(send, "Send report"));
    }

    /**
     * Each value is wrapped in double quotes with any inner quotes doubled, so say "hi" becomes
     * "say ""hi""". Values are separated by commas, and each row ends with a newline.
     */
    private static String csvRow(Iterable<String> values) {
        StringBuilder row = new StringBuilder();
        for (String value : values) {
            row.append(row.length() == 0 ? "" : ",").append('"').append(value.replace("\"", "\"\"")).append('"');
        }
        return row.append("\n").toString();
    }
}
