/*
 * Dialog button handler that looks up the form fragment under "createentryfragment", stores it on
 * the activity's entryFragment, and calls its sendEntry.
 */
package com.sydelio.workplacetimesheet.ui;

import android.content.DialogInterface;

final class NewEntrySaveListener implements DialogInterface.OnClickListener {

    private NewEntryActivity activity;

    NewEntrySaveListener(NewEntryActivity activity) {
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
