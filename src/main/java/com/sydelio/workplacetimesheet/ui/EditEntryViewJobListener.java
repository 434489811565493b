/*
 * Dialog button handler that opens JobDetailActivity for the activity's current jobId, passed as
 * the "jobid" extra, closing any activities above an existing detail screen in the task.
 */
package com.sydelio.workplacetimesheet.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class EditEntryViewJobListener implements DialogInterface.OnClickListener {

    private EditEntryActivity activity;

    EditEntryViewJobListener(EditEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(
                new Intent(activity, JobDetailActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                        .putExtra("jobid", activity.jobId)
        );
    }

}
