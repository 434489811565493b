/*
 * Click handler for the start-date button; it opens a date picker seeded with the fragment's
 * current start date and reporting back to the fragment.
 */
package com.sydelio.workplacetimesheet.ui;

import android.app.FragmentManager;
import android.view.View;

import com.sydelio.workplacetimesheet.pickers.DatePickerDialogFragment;

final class StartDateClickListener implements View.OnClickListener {

    private CreateEntryFragment fragment;

    StartDateClickListener(CreateEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        DatePickerDialogFragment dpd = DatePickerDialogFragment.newInstance(
                fragment,
                fragment.startDateTime.getYear(),
                (fragment.startDateTime.getMonthOfYear() - 1), // Subtract 1 b/c January is 0
                fragment.startDateTime.getDayOfMonth()
        );
        FragmentManager fm = fragment.getFragmentManager();
        // The tag check keeps a second picker from opening while one is shown; the tag must match
        // the one CreateEntryFragment.onDateSet looks up to tell start from end.
        if (fm != null && fm.findFragmentByTag
                ("fragment_startdate_picker_name") == null) {
            dpd.show(fm, "fragment_startdate_picker_name");
        }
    }

}
