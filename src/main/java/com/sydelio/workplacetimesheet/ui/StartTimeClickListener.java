/*
 * Click handler for the start-time button; it builds a time picker with the fragment as listener,
 * so the chosen time reaches CreateEntryFragment.onTimeSet in its start-time branch, which may
 * also shift the end.
 */
package com.sydelio.workplacetimesheet.ui;

import android.view.View;

import com.sydelio.workplacetimesheet.R;
import com.sydelio.workplacetimesheet.pickers.TimePickerBuilder;

final class StartTimeClickListener implements View.OnClickListener {

    private CreateEntryFragment fragment;

    StartTimeClickListener(CreateEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Reference 0 marks the start time
        TimePickerBuilder tpb = new TimePickerBuilder()
                .setReference(0)
                .setFragmentManager(fragment.getFragmentManager())
                .setListener(fragment)
                .setStyle(R.style.BetterPickersDialogFragment);
        tpb.show();
    }

}
