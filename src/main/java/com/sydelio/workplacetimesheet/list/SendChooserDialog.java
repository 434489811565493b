package com.sydelio.workplacetimesheet.list;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.sydelio.workplacetimesheet.preferences.AppPreferences;
import com.sydelio.workplacetimesheet.util.EntryLoader;

import java.util.List;

/**
 * Lists the send choices from EntryLoader; tapping one hands its string to the host activity's
 * ChoiceListener.
 */
public final class SendChooserDialog extends DialogFragment {


    /**
     * Set in onAttach, so it is non-null once the dialog is attached; ItemClickListener reads it
     * directly.
     */
    ChoiceListener listener;


    /*
        The activity passed in is the one that receives the chosen item.
     */
    @Override
    public final void onAttach(Activity activity) {

        super.onAttach(activity);

        try {

            /*
                Cast listener to the activity passed in. This will throw a ClassCastException
                if the activity does not implement ChoiceListener.
             */
            listener = (ChoiceListener) activity;
        }
        catch ( ClassCastException e ) {

            // Rethrows with the activity's name so the failure shows which host is missing the
            // interface.
            throw new ClassCastException( activity.toString() +
                    " must implement ChoiceListener" );
        }
    }


    @Override
    public final Dialog onCreateDialog( Bundle savedInstanceState ) {

        AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );

        List items = EntryLoader.loadGroupNames( getActivity() );
        // The same list backs both the labels and ItemClickListener, so a clicked index maps back
        // to the same entry.
        String[] choices = ( String[] ) items.toArray( new String[ items.size() ] );

        /*
            Name the kind of item to choose, based on the navigation state.
         */
        int navState = AppPreferences.getInstance().getNavigationState();
        String chosen = "";  //Used in the choice prompt

        // Navigation states 0 to 3 map to day, week, month and job; the stored default of 1 gives
        // "week".
        switch ( navState ) {

            case 0:
                chosen = "day";
                break;

            case 1:
                chosen = "week";
                break;

            case 2:
                chosen = "month";
                break;

            case 3:
                chosen = "job";
                break;

            default:
                break;
        }

        builder.setTitle( "Choose a " + chosen + " to send" )
               .setItems( choices, new ItemClickListener( this, items ) );

        return builder.create();
    }
}
