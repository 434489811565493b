/*
 * Dialog button handler that ignores both the click and the activity passed to its constructor.
 */
package com.sydelio.workplacetimesheet.ui;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {

    NoOpDialogListener(JobDetailActivity activity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
