/*
 * Dialog button handler that deletes one job's row from "jobtable" by its id, then returns to
 * EntriesListActivity.
 */
package com.sydelio.workplacetimesheet.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.sydelio.workplacetimesheet.data.Job;
import com.sydelio.workplacetimesheet.data.JobDatabase;

final class DeleteJobListener implements DialogInterface.OnClickListener {

    private JobDatabase database;

    private Job entry;

    private JobDetailActivity activity;

    DeleteJobListener(JobDetailActivity activity, JobDatabase database, Job entry) {
        this.activity = activity;
        this.database = database;
        this.entry = entry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SQLiteDatabase writableDatabase = database.getWritableDatabase();
        // When no writable database is returned, the delete is skipped but navigation still
        // happens.
        if (writableDatabase != null) {
            // The id is bound to the "?" placeholder, so only the row whose _id equals
            // entry.getId() is removed.
            writableDatabase.delete("jobtable", "_id = ?", new String[]{String.valueOf(entry.getId())});
            writableDatabase.close();
        }
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing list activity and closes those above it in
        // the task.
        activity.startActivity(
                new Intent(activity, EntriesListActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)

        );
    }

}
