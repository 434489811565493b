/*
 * Click handler for the end-time button; it builds a time picker with the fragment as listener, so
 * the chosen time reaches CreateEntryFragment.onTimeSet in its end-time branch.
 */
package com.sydelio.workplacetimesheet.ui;

import android.view.View;

import com.sydelio.workplacetimesheet.R;
import com.sydelio.workplacetimesheet.pickers.TimePickerBuilder;

final class EndTimeClickListener implements View.OnClickListener {

    private CreateEntryFragment fragment;

    EndTimeClickListener(CreateEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Reference 1 marks the end time
        TimePickerBuilder tpb = new TimePickerBuilder()
                .setReference(1)
                .setFragmentManager(fragment.getFragmentManager())
                .setListener(fragment)
                .setStyle(R.style.BetterPickersDialogFragment);
        tpb.show();
    }

}
