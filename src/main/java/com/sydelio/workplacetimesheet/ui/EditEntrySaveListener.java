/*
 * Dialog button handler that finds the form fragment under the tag "createentryfragment", stores
 * it on the activity's entryFragment, and has it send its values through sendEntry.
 */
package com.sydelio.workplacetimesheet.ui;

import android.content.DialogInterface;

final class EditEntrySaveListener implements DialogInterface.OnClickListener {

    private EditEntryActivity activity;

    EditEntrySaveListener(EditEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.entryFragment =
                (CreateEntryFragment) activity.getFragmentManager().findFragmentByTag("createentryfragment");

        // When no fragment is registered under that tag, the click does nothing.
        if (activity.entryFragment != null) {
            activity.entryFragment.sendEntry();
        }
    }

}
