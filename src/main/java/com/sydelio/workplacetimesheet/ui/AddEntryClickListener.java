package com.sydelio.workplacetimesheet.ui;

import android.view.View;

final class AddEntryClickListener implements View.OnClickListener {

    private EntriesListActivity activity;

    AddEntryClickListener(EntriesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Adding an entry is delegated to the host activity's listener.
        activity.listener.start();
    }

}
