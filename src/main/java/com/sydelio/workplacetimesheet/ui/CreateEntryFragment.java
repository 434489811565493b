/*
 * Backs a form for creating or editing one time entry: a job name, an order number, notes, and
 * start and end date-times. Text watchers copy each field into the job, order and notes fields.
 * Date and time pickers report back through onDateSet and onTimeSet, which route changes through
 * updateStartDateTime and updateEndDateTime so that moving the start keeps the stored duration.
 * When arguments carry a "jobid", the form loads that job from JobDatabase; otherwise both times
 * start at now. sendEntry packs the current values into a Bundle for the host activity's
 * BundleCallback, which onAttach captures.
 */
package com.sydelio.workplacetimesheet.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.sydelio.workplacetimesheet.R;
import com.sydelio.workplacetimesheet.data.Job;
import com.sydelio.workplacetimesheet.data.JobDatabase;
import com.sydelio.workplacetimesheet.callbacks.BundleCallback;
import com.sydelio.workplacetimesheet.pickers.DatePickerDialogFragment;
import com.sydelio.workplacetimesheet.pickers.DatePickerListener;
import com.sydelio.workplacetimesheet.pickers.TimePickerListener;
import com.sydelio.workplacetimesheet.util.AppHelper;
import com.sydelio.workplacetimesheet.util.DateFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;

public final class CreateEntryFragment extends Fragment implements TimePickerListener, DatePickerListener {

    /**
     * Current job name, written by JobTextWatcher and read by sendEntry; it stays empty until the
     * field or a loaded job sets it.
     */
    String job = "";

    String order = "";

    /**
     * Order and notes follow the same pattern, written by OrderTextWatcher and NotesTextWatcher.
     */
    String notes = "";

    /**
     * Package access lets the date click listeners seed their pickers from these values; changes
     * should pass through updateStartDateTime and updateEndDateTime so that interval stays in
     * step.
     */
    DateTime startDateTime;

    DateTime endDateTime;

    /**
     * Span from start to end, kept by updateEndDateTime and used by updateStartDateTime to move
     * the end along with the start; it is negative if the end is set before the start.
     */
    private Duration interval;

    private int jobId;

    /**
     * True when the fragment had no arguments; in that case nothing is loaded and entry stays
     * null.
     */
    private boolean isNewEntry;

    private Job entry;

    /**
     * Host activity captured in onAttach; it stays null when the activity does not implement
     * BundleCallback.
     */
    private BundleCallback callback;

    /**
     * Watchers are kept in fields so onSaveInstanceState and onResume can detach and reattach the
     * same instances.
     */
    private TextWatcher jobWatcher;
    private TextWatcher orderWatcher;
    private TextWatcher notesWatcher;

    private Button startDateButton;
    private Button startTimeButton;
    private Button endDateButton;
    private Button endTimeButton;

    private EditText notesField;
    private AutoCompleteTextView jobField;
    private AutoCompleteTextView orderField;

    /**
     * Formats a date to the format "yyyy-MM-dd HH:mm:ss" as a string
     *
     * @param date The date to format.
     * @return The date formatted as a string.
     */
    private static String formatDateTime(DateTime date) {
        // A new formatter is built on each call, using the device's default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return formatter.format(date.toDate());
    }

    /**
     * Sets a new startDateTime and updates endDateTime to reflect the current interval's value
     * Dependent on endDateTime, so must be called before setting endDateTime
     *
     * @param startDateTime The new start date
     */
    private void updateStartDateTime(DateTime startDateTime) {
        this.startDateTime = startDateTime;

        // Example: start 09:00, end 17:00, interval 8h; moving the start to 10:00 gives a 7h span,
        // so the end becomes 18:00 and both end buttons are relabelled.
        Duration newEndInterval = new Duration(this.startDateTime, this.endDateTime);
        long millis = interval.getMillis();
        // The end is rebuilt only when the span from the new start to the current end differs from
        // the stored duration. It becomes the new start plus that duration.
        if (millis != newEndInterval.getMillis()) {
            endDateTime = this.startDateTime.plus(millis);

            endTimeButton.setText(DateFormatter.formatTime(endDateTime));
            endDateButton.setText(DateFormatter.formatShortWeekdayDate(endDateTime));
        }
    }

    /**
     * Sets endDateTime and updates internal interval to reflect the change
     *
     * @param endDateTime The new end date.
     */
    private void updateEndDateTime(DateTime endDateTime) {
        this.endDateTime = endDateTime;
        // Recomputed from the current start, so setting only the end changes the duration that
        // later start changes will preserve.
        this.interval = new Duration(this.startDateTime, this.endDateTime);
    }

    public final void sendEntry() {

        // Values go under fixed VALUE_ keys; both dates are sent as text in the yyyy-MM-dd
        // HH:mm:ss pattern.
        Bundle bundle = new Bundle();
        bundle.putString("VALUE_JOB", this.job);
        bundle.putString("VALUE_ORDER", this.order);
        bundle.putString("VALUE_NOTES", this.notes);
        bundle.putString("VALUE_STARTDATE", formatDateTime(this.startDateTime));
        bundle.putString("VALUE_ENDDATE", formatDateTime(this.endDateTime));

        callback.deliverBundle(bundle);
    }

    @Override
    public final void onTimeSet(int which, int hour, int minute) {

        // Hours of 24 or more are capped at 23, so 24:30 becomes 23:30; withTime then zeroes
        // seconds and milliseconds.
        hour = (hour >= 24) ? 23 : hour;

        switch (which) {
            case 0: // start time
                // The start goes through updateStartDateTime first, which may shift and relabel
                // the end; only then is the start button's own label refreshed.
                updateStartDateTime(startDateTime.withTime(
                        hour,
                        minute,
                        0,
                        0
                ));
                startTimeButton.setText(DateFormatter.formatTime(startDateTime));
                break;
            case 1: // end time
                // Setting the end time changes the stored interval instead of moving the start.
                updateEndDateTime(endDateTime.withTime(
                        hour,
                        minute,
                        0,
                        0
                ));
                endTimeButton.setText(DateFormatter.formatTime(endDateTime));
                break;
            default:
                break;
        }
    }

    @Override
    public final void onDateSet(DatePickerDialogFragment dialog, int year, int month, int day) {

        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            // The picker reports months from 0, while Joda's withDate expects 1 to 12, so 0
            // becomes 1 for January.
            month = month + 1;

            // The calling dialog is matched by identity against the fragment registered under each
            // tag used by the date click listeners; a dialog under neither tag changes nothing.
            if (fragmentManager.findFragmentByTag("fragment_startdate_picker_name") == dialog) {
                updateStartDateTime(startDateTime.withDate(year, month, day));
                startDateButton.setText(DateFormatter.formatShortWeekdayDate(startDateTime));
            } else if (fragmentManager.findFragmentByTag("fragment_enddate_picker_name") == dialog) {
                updateEndDateTime(endDateTime.withDate(year, month, day));
                endDateButton.setText(DateFormatter.formatShortWeekdayDate(endDateTime));
            }
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A ClassCastException here is caught and ignored, which leaves callback null.
            callback = (BundleCallback) activity;
        } catch (ClassCastException e) {
            //The activity does not support callbacks
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_entry, container, false);

        Bundle bundle = this.getArguments();
        //Get the id of the job to edit.
        if (bundle != null) {
            // The "jobid" argument is held as a String and parsed here; a non-numeric value throws
            // NumberFormatException.
            jobId = Integer.parseInt(bundle.getString("jobid"));
            isNewEntry = false;
        } else {
            isNewEntry = true;
        }

        if (!isNewEntry) {
            JobDatabase database = new JobDatabase(getActivity());

            //Get the job from the database
            entry = database.getJob(jobId);
            job = entry.getJobName();
            order = entry.getOrderNumber();
            notes = entry.getComments();

            startDateTime = entry.getStartDate();
            endDateTime = entry.getEndDate();

        } else {
            // New entries start and end at the current moment, so the initial interval is about
            // zero and moving the start keeps the end close to it.
            startDateTime = DateTime.now(DateTimeZone.getDefault());
            endDateTime = DateTime.now(DateTimeZone.getDefault());
        }

        // This must run after both dates are set, because later start changes rely on it.
        interval = new Duration(startDateTime, endDateTime);

        if (view != null) {

            jobField = (AutoCompleteTextView) view.findViewById(R.id.et_new_job);
            orderField = (AutoCompleteTextView) view.findViewById(R.id.et_new_sonum);

            notesField = (EditText) view.findViewById(R.id.et_new_notes);

            startDateButton = (Button) view.findViewById(R.id.spin_new_start_date);
            startTimeButton = (Button) view.findViewById(R.id.spin_new_start_time);
            endDateButton = (Button) view.findViewById(R.id.spin_new_end_date);
            endTimeButton = (Button) view.findViewById(R.id.spin_new_end_time);
        }

        jobWatcher = new JobTextWatcher(this);
        // The watcher is attached before setText, so the loaded job name also flows through it
        // into job.
        jobField.addTextChangedListener(jobWatcher);
        jobField.setText(job);

        JobDatabase database = new JobDatabase(getActivity());
        List<Job> data = database.getAllJobs();
        ArrayList<String> jobNames = new ArrayList<>();
        for (Job entry : data) {
            String jobName = entry.getJobName();
            // Empty names are left out of the suggestions; repeated names are kept, since each job
            // adds its own.
            if (!jobName.equals("")) {
                jobNames.add(jobName);
            }
        }

        //Populate the jobField list with used jobs
        ArrayAdapter<String> jobAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, jobNames);
        jobField.setAdapter(jobAdapter);


        orderWatcher = new OrderTextWatcher(this);
        orderField.addTextChangedListener(orderWatcher);
        orderField.setText(order);

        ArrayList orderNumbers = AppHelper.getOrderNumbers(getActivity());

        //Populate the orderField list with used order numbers
        ArrayAdapter<String> orderAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, orderNumbers);
        orderField.setAdapter(orderAdapter);

        startTimeButton.setText(DateFormatter.formatTime(startDateTime));
        startTimeButton.setOnClickListener(new StartTimeClickListener(this));

        endTimeButton.setText(DateFormatter.formatTime(endDateTime));
        endTimeButton.setOnClickListener(new EndTimeClickListener(this));

        startDateButton.setText(DateFormatter.formatShortWeekdayDate(startDateTime));
        startDateButton.setOnClickListener(new StartDateClickListener(this));

        endDateButton.setText(DateFormatter.formatShortWeekdayDate(endDateTime));
        endDateButton.setOnClickListener(new EndDateClickListener(this));


        notesWatcher = new NotesTextWatcher(this);
        notesField.addTextChangedListener(notesWatcher);

        // Only edit mode prefills the notes; a new entry keeps notes as the empty string.
        if (!isNewEntry) {
            notesField.setText(entry.getComments());
        }

        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // From here on, text changes no longer reach job, order or notes, until onResume attaches
        // the watchers again.
        jobField.removeTextChangedListener(jobWatcher);
        orderField.removeTextChangedListener(orderWatcher);
        notesField.removeTextChangedListener(notesWatcher);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Each watcher is removed first, so one still attached is not attached twice.
        jobField.removeTextChangedListener(jobWatcher);
        jobField.addTextChangedListener(jobWatcher);
        orderField.removeTextChangedListener(orderWatcher);
        orderField.addTextChangedListener(orderWatcher);
        notesField.removeTextChangedListener(notesWatcher);
        notesField.addTextChangedListener(notesWatcher);
    }


}
