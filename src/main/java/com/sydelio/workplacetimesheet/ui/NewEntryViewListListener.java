/*
 * Dialog button handler that opens EntriesListActivity, with FLAG_ACTIVITY_CLEAR_TOP closing any
 * activities above an existing list screen.
 */
package com.sydelio.workplacetimesheet.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class NewEntryViewListListener implements DialogInterface.OnClickListener {

    private NewEntryActivity activity;

    NewEntryViewListListener(NewEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(
                new Intent(activity, EntriesListActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        );
    }

}
