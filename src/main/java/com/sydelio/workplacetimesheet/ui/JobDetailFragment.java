package com.sydelio.workplacetimesheet.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydelio.workplacetimesheet.R;
import com.sydelio.workplacetimesheet.data.Job;
import com.sydelio.workplacetimesheet.data.JobDatabase;
import com.sydelio.workplacetimesheet.preferences.AppPreferences;
import com.sydelio.workplacetimesheet.util.DateFormatter;

/**
 * A {@link Fragment} that displays details about a single Job object.
 */
public final class JobDetailFragment extends Fragment {

    /**
     * Stays 0 when no arguments are given, and job 0 is then requested from the database.
     */
    private int jobId = 0;

    private Job entry;

    private TextView jobView;

    private TextView amountOwedView;

    private TextView startDateView;

    private TextView endDateView;

    private TextView lengthView;

    private TextView notesView;

    private TextView sonumView;

    private View root;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_job_detail, container, false);

        Bundle bundle = this.getArguments();

        //Get the id of the job to display.
        if (bundle != null) {
            // "jobid" is stored as a string and must parse as an integer.
            jobId = Integer.parseInt(bundle.getString("jobid"));
        }

        //Reference to JobDatabase
        JobDatabase database = new JobDatabase(this.getActivity());

        //Get the job from the database
        entry = database.getJob(jobId);

        jobView = (TextView) root.findViewById(R.id.tv_detail_job);
        sonumView = (TextView) root.findViewById(R.id.tv_detail_sonum);
        startDateView = (TextView) root.findViewById(R.id.tv_detail_startdate);
        endDateView = (TextView) root.findViewById(R.id.tv_detail_enddate);
        lengthView = (TextView) root.findViewById(R.id.tv_detail_length);
        amountOwedView = (TextView) root.findViewById(R.id.tv_detail_amountowed);
        notesView = (TextView) root.findViewById(R.id.tv_detail_notes);

        jobView.setText(entry.getJobName());

        //If the order number is not set, hide the view that shows it
        if (entry.getOrderNumber().isEmpty()) {
            RelativeLayout soNumRL = (RelativeLayout) root.findViewById(R.id.rl_detail_sonum);
            soNumRL.setVisibility(View.GONE);
        } else {
            sonumView.setText(entry.getOrderNumber());
        }

        startDateView.setText(DateFormatter.formatDateAndTime(entry.getStartDate()));
        endDateView.setText(DateFormatter.formatDateAndTime(entry.getEndDate()));
        lengthView.setText(entry.getDurationText());

        //If the pay rate is not set, hide the view that shows it
        String payRate = AppPreferences.getInstance().getPayRate();
        // Visibility depends on the app-wide pay rate preference, not on this entry.
        if (payRate.isEmpty()) {
            RelativeLayout owedRL = (RelativeLayout) root.findViewById(R.id.rl_detail_amountowed);
            owedRL.setVisibility(View.GONE);
        } else {
            amountOwedView.setText(entry.getEarningsText());
        }

        //If notes are not set, hide the view that shows them
        if (entry.getComments().isEmpty()) {
            RelativeLayout notesRL = (RelativeLayout) root.findViewById(R.id.rl_detail_notes);
            notesRL.setVisibility(View.GONE);
        } else {
            notesView.setText(entry.getComments());
        }

        return root;
    }

}
