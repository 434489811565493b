/*
 * Fluent builder that collects a reference number, a fragment manager, a listener and a dialog
 * style, then shows a nested DialogFragment. show() hands the builder itself to that fragment,
 * which keeps no copy of the settings. onCreateDialog reads the style when the dialog is built,
 * and onTimeSet reads the listener and reference only when a time is picked. So every setter must
 * be called before show(), and a later setListener or setReference call still changes where an
 * open dialog reports.
 */
package com.sydelio.workplacetimesheet.pickers;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Shows the framework's time picker dialog, opened on the current time, in the given style. The
 * picked time goes to the listener together with the reference.
 */
public final class TimePickerBuilder {

    /**
     * Passed back unchanged with the picked time, which gives one listener serving several pickers
     * a way to tell them apart.
     */
    private int reference;

    private FragmentManager fragmentManager;

    private TimePickerListener listener;

    private int style;


    public final TimePickerBuilder setReference( int reference ) {

        this.reference = reference;
        return this;
    }

    public final TimePickerBuilder setFragmentManager( FragmentManager fragmentManager ) {

        this.fragmentManager = fragmentManager;
        return this;
    }

    public final TimePickerBuilder setListener( TimePickerListener listener ) {

        this.listener = listener;
        return this;
    }

    public final TimePickerBuilder setStyle( int style ) {

        this.style = style;
        return this;
    }

    public final void show() {

        TimePickerDialogFragment fragment = new TimePickerDialogFragment();
        fragment.builder = this;
        // The tag is a fixed string, so every picker shown through this builder is added under the
        // same name.
        fragment.show( fragmentManager, "fragment_time_picker_name" );
    }


    public static final class TimePickerDialogFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

        private TimePickerBuilder builder;

        @Override
        public final void onCreate( Bundle savedInstanceState ) {

            super.onCreate( savedInstanceState );
            // Re-created by the framework after a turn, without its builder: the turn closes it
            if ( builder == null ) {

                setShowsDialog( false );
                dismiss();
            }
        }

        @Override
        public final Dialog onCreateDialog( Bundle savedInstanceState ) {

            Calendar now = Calendar.getInstance();
            // The dialog always opens on the current clock time, not on an earlier choice, and the
            // final false selects the 12-hour layout whatever the device setting.
            return new TimePickerDialog( getActivity(), builder.style, this,
                    now.get( Calendar.HOUR_OF_DAY ), now.get( Calendar.MINUTE ), false );
        }

        @Override
        public final void onTimeSet( TimePicker view, int hour, int minute ) {

            builder.listener.onTimeSet( builder.reference, hour, minute );
        }
    }
}
