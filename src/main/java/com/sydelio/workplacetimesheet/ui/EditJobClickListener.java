package com.sydelio.workplacetimesheet.ui;

import android.view.View;

final class EditJobClickListener implements View.OnClickListener {

    private JobDetailActivity activity;

    EditJobClickListener(JobDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Editing is delegated to the host activity's listener.
        activity.listener.start();
    }

}
