/*
 * Builds the sectioned entry list shown to the user. Each job from the database is placed under a
 * header whose key depends on the saved navigation state: day, week, month or lowercased job name.
 * Each header carries the summed duration of its jobs. formatTotal and loadGroupedEntries both
 * derive keys through groupKey, so group totals and group membership always agree. A separate
 * static helper checks Google Play services and shows its error dialog.
 */
package com.sydelio.workplacetimesheet.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.b.a.a.aD;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.sydelio.workplacetimesheet.data.Job;
import com.sydelio.workplacetimesheet.data.JobDatabase;
import com.sydelio.workplacetimesheet.list.EntryBuilder;
import com.sydelio.workplacetimesheet.list.EntryItem;
import com.sydelio.workplacetimesheet.list.HeaderEntry;
import com.sydelio.workplacetimesheet.list.ListItem;
import com.sydelio.workplacetimesheet.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.apache.commons.lang3.StringUtils;

public class EntryLoader {

    public static String formatDate(Job j) {
        return DateFormatter.longDateFormat.print(j.getStartDate());
    }

    /**
     * Reset to zero at the start of each loadGroupedEntries call and raised once per entry item
     * added, so after a call it holds the number of non-header rows.
     */
    private static int entryCount = 0;
    /**
     * Sums the whole hours and remainder minutes of every job whose key equals groupName, so the
     * full list is scanned once per header.
     */
    private static String formatTotal(List jobs, int navState, String groupName) {
        int numHours = 0;
        int numMinutes  = 0;

        for (int i = 0; i < jobs.size(); i++) {
            Job j = (Job) jobs.get(i);
            if (groupKey(navState, j).equals(groupName)) {
                numHours += j.getWholeHours();
                numMinutes += j.getRemainderMinutes();
            }
        }
        // Carries minutes into hours. For example, 2h50m plus 1h30m gives 3 hours and 80 minutes;
        // 3 + 80/60.0 = 4.33 truncates to 4, and 80 % 60 leaves 20, printed as "4h20m".
        if (numMinutes >= 60) {
            numHours = (int) (numHours + numMinutes / 60.0);
            numMinutes = (int) (numMinutes % 60.0);
        }
        return numHours + "h" + numMinutes + "m";
    }

    /**
     * Throws IllegalStateException when sdk.u() returns null. Otherwise that value becomes the
     * context, and the preferences file is named after the runtime class of sdk.
     */
    public EntryLoader(aD sdk) {
        if (sdk.u() == null) {
            throw new IllegalStateException("Cannot get directory before context has been set. Call Sdk.start() first");
        } else {
            context = sdk.u();
            prefsName = sdk.getClass().getName();
        }
    }

    private final Context context;
    private final String prefsName;

    public SharedPreferences getPreferences() {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    // Navigation state: 0 = by date, 1 = by week, 2 = by month, 3 = by job name
    private static String groupKey(int navState, Job j) {
        // Any navState outside 0 to 3 yields the empty string, so every job lands in one group
        // whose header title is empty.
        return navState == 0 ? formatDate(j) :
                (navState == 1 ? formatWeekRange(j) :
                        (navState == 2 ? formatMonthYear(j) :
                                (navState == 3 ? j.getJobName().toLowerCase() : "")));
    }


    public static ArrayList loadGroupedEntries(Context context) {

        List jobs = new JobDatabase(context).getAllJobs();
        int navState = AppPreferences.getInstance().getNavigationState();

        List<String> itemKeys = new ArrayList<String>();

        entryCount = 0;

        ArrayList<ListItem> entries = new ArrayList<ListItem>();

        // Name mode sorts first, so groups and the jobs inside them follow name order. Other modes
        // keep database order, and groups appear in the order their first job is met.
        if (navState == 3) {
            // Sort items by job name
            Collections.sort(jobs, new EntryLabelComparator());
        }


        // Check if there is an existing section (grouping)
        for (int i = 0; i < jobs.size(); i++) {

            Job j = (Job) jobs.get(i);

            String currentKey = groupKey(navState, j);

            Boolean addGroup = false;

            // A match means this job was already written under an earlier header, so it is skipped
            // here.
            for (String key : itemKeys) {
                key = navState == 3 ? key.toLowerCase() : key;
                addGroup = key.equals(currentKey) ? true : addGroup;
            }

            if (!addGroup) {
                itemKeys.add(currentKey);

                if (navState == 3) {
                    // The header shows the lowercased key with its first letter upper-cased, so
                    // "ACME" and "acme" share one header titled "Acme".
                    String capitalKey = StringUtils.capitalize(currentKey);
                    entries.add(new HeaderEntry(capitalKey, formatTotal(jobs, navState, currentKey)));
                } else {
                    entries.add(new HeaderEntry(currentKey, formatTotal(jobs, navState, currentKey)));
                }


                // Rescans the whole list and adds every job with the same key directly after its
                // header. This is why later jobs of an already seen group are skipped above, and
                // it makes the loop quadratic in the number of jobs.
                for (int l = 0; l < jobs.size(); l++) {
                    Job newJob = (Job) jobs.get(l);

                    if (currentKey.equals(groupKey(navState, newJob))) {
                        String jobStartDate = DateFormatter.formatTime(newJob.getStartDate());
                        String jobEndDate = DateFormatter.formatTime(newJob.getEndDate());
                        // The job id travels as text, so readers of the item must parse it back.
                        String jobId = Integer.toString(newJob.getId());

                        String jobTitle;
                        String jobSubtitle;
                        entryCount++;

                        // In name mode the header already shows the name, so each row shows the
                        // date and comments instead; otherwise a row shows the name and date.
                        if (navState == 3) {
                            jobTitle = DateFormatter.formatLongDate(newJob.getStartDate());
                            jobSubtitle = newJob.getComments();
                        } else {
                            jobTitle = newJob.getJobName();
                            jobSubtitle = DateFormatter.formatLongDate(newJob.getStartDate());
                        }
                        ListItem entryItem = new EntryItem(new EntryBuilder()
                                .setJobId(jobId)
                                .setTitle(jobTitle)
                                .setSubtitle(jobSubtitle)
                                .setEndTime(jobEndDate)
                                .setStartTime(jobStartDate));

                        entries.add(entryItem);
                    }
                }
            }
        }
        return entries;
    }



    /**
     * Returns true only for SUCCESS. For the four listed error codes it shows the Play services
     * error dialog, and cancelling that dialog finishes the activity. Any other code returns false
     * with no dialog.
     */
    public static boolean checkPlayServices(Activity activity) {
        boolean playServicesAvailable = false;

        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);

        switch (resultCode) {
            case ConnectionResult.SUCCESS:
                playServicesAvailable = true;
                break;
            case ConnectionResult.SERVICE_MISSING:
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
            case ConnectionResult.SERVICE_DISABLED:
            case ConnectionResult.SERVICE_INVALID:
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, activity, 0);
                dialog.setOnCancelListener(new FinishOnCancelListener(activity));
                dialog.show();
                break;
        }
        return playServicesAvailable;
    }

    public static String formatWeekRange(Job j) {
        // first set correct day for week start (1-7)
        int dayPreference = AppPreferences.getInstance().getWeekStart() + 1;

        // get Date for the entry
        DateTime itemDate = j.getStartDate();

        // get day of week, MON is 1, SUN is 7
        int currentDayValue = itemDate.getDayOfWeek();

        // convert to SUN = 1 ... SAT = 7
        int convertedCurrentDayValue = currentDayValue == 7 ? 1 : currentDayValue + 1;

        // get difference between currentDay and preferredWeekStart
        int difference = -(convertedCurrentDayValue - dayPreference);

        // A positive gap means the preferred week start falls after the entry's day, so it is
        // wrapped back a week. A Sunday entry (converted 1) with a Monday start (2) gives 1, then
        // -(7-1) = -6, the previous Monday; a Wednesday entry (4) gives -2, the Monday of the same
        // week.
        difference = difference > 0 ? -(7 - difference) : difference;

        // set start of week
        DateTime start = itemDate.plusDays(difference);
        // last day of week is 6 days after the first day
        DateTime end = start.plusDays(6);

        // format date range to show
        return DateFormatter.shortDateFormat.print(start) + " - " + DateFormatter.shortDateFormat.print(end);
    }

    public static String formatMonthYear(Job j) {
        return DateFormatter.monthYearFormat.print(j.getStartDate());
    }

    /**
     * Rebuilds the full grouped list and keeps only the header titles, in display order.
     */
    public static List loadGroupNames(Context context) {
        List<ListItem> entries = loadGroupedEntries(context);

        List<String> groupNames = new ArrayList<String>();

        for (ListItem item : entries) {
            if (item.isHeader()) {
                HeaderEntry header = (HeaderEntry) item;
                groupNames.add(header.getTitle());
            }
        }
        return groupNames;
    }
}
