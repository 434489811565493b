/*
 * Wraps a DatePickerDialog in a DialogFragment. newInstance stores the listener and the starting
 * date on the fragment, and onCreateDialog opens the dialog on that date. onDateSet then passes
 * the picked values, with the fragment itself, on to the listener. None of these values is put
 * into fragment arguments, so they exist only on the instance that newInstance built.
 */
package com.sydelio.workplacetimesheet.pickers;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import com.sydelio.workplacetimesheet.R;

/**
 * The framework's date picker dialog, opened on the given date (month zero-based), which hands the
 * picked date to its listener.
 */
public final class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Set only by newInstance and never restored, so a fragment rebuilt by the framework has a
     * null listener and a zero date, which is the case onCreate checks for.
     */
    private DatePickerListener listener;

    private int year, month, day;


    public static DatePickerDialogFragment newInstance( DatePickerListener listener, int year, int month, int day ) {

        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        fragment.listener = listener;
        fragment.year = year;
        fragment.month = month;
        fragment.day = day;
        return fragment;
    }

    @Override
    public final void onCreate( Bundle savedInstanceState ) {

        super.onCreate( savedInstanceState );
        // Re-created by the framework after a turn, without its listener and date: the turn closes it
        if ( listener == null ) {

            setShowsDialog( false );
            dismiss();
        }
    }

    @Override
    public final Dialog onCreateDialog( Bundle savedInstanceState ) {

        // The theme is a fixed resource, not a parameter, unlike TimePickerBuilder, which takes
        // its style from the caller.
        return new DatePickerDialog( getActivity(), R.style.BetterPickersDialogFragment, this, year, month, day );
    }

    @Override
    public final void onDateSet( DatePicker view, int year, int month, int day ) {

        listener.onDateSet( this, year, month, day );
    }
}
