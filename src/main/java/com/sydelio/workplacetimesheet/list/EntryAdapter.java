package com.sydelio.workplacetimesheet.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sydelio.workplacetimesheet.R;

import java.util.ArrayList;

/**
 * Feeds a ListView that mixes section headers and entries. Every element of items must be a
 * ListItem: a HeaderEntry when isHeader() is true, an EntryItem otherwise.
 */
public final class EntryAdapter extends ArrayAdapter {

    private ArrayList      items;

    private LayoutInflater inflater;


    public EntryAdapter( Context context, ArrayList items ) {

        // Resource id 0 is passed because getView inflates its own layouts and never uses the
        // ArrayAdapter default.
        super( context, 0, items );

        this.items   = items;

        /*
            Inflater used to create the row layouts.
         */
        inflater = ( LayoutInflater ) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }


    private ListItem getItemAt( int position ) {

        // Throws ClassCastException if the list holds anything that is not a ListItem.
        return  ( ListItem ) items.get( position );
    }


    /*
        This is always the size of the ArrayList.
     */
    @Override
    public final int getCount() {

        return items.size();
    }


    @Override
    public final Object getItem( int position ) {

       return getItemAt( position );
    }


    /*
        Returns the type of view (0 or 1) that should be used for the item
        at a given position. These values are used for the header and regular
        list items.
     */
    @Override
    public final int getItemViewType( int position ) {

        return getItemAt( position ).isHeader() ? 1 : 0;
    }


    @Override
    public final int getViewTypeCount() {

        // Must match the two values getItemViewType returns (0 entry, 1 header) so ListView keeps
        // a separate recycle pool per type.
        return 2;
    }



    /*
        position - The position of the ListView row to set up.
        convertView - A recyclable view, or null if a new one must be inflated.
        parent - The ListView that displays the rows.
     */
    @Override
    public final View getView( int position, View convertView, ViewGroup parent ) {

        // The holder caches a row's TextViews so recycled rows skip findViewById.
        ViewHolder holder;
        ListItem item = getItemAt( position );
        int viewType = getItemViewType( position );

        /*
            Start setting up the row.
         */
        if ( convertView == null ) {  //If no recyclable view available...

            holder = new ViewHolder();  //Create a new view holder

            switch ( viewType ) {  //Use the selected layout based on item type

                case 0:

                    convertView = inflater.inflate( R.layout.entries_list_item, null );

                    /*
                        Get the view elements within the inflated template.
                     */
                    holder.title     = ( TextView ) convertView.findViewById( R.id.tv_entry_title );
                    holder.subtitle  = ( TextView ) convertView.findViewById( R.id.tv_entry_subtitle );
                    holder.startTime = ( TextView ) convertView.findViewById( R.id.tv_entry_starttime );
                    holder.endTime   = ( TextView ) convertView.findViewById( R.id.tv_entry_endtime );
                    break;

                case 1:

                    convertView = inflater.inflate( R.layout.entries_list_header, null );
                    holder.headerTitle = ( TextView ) convertView.findViewById( R.id.tv_list_header );
                    holder.headerTime  = ( TextView ) convertView.findViewById( R.id.tv_list_header_time );

                    // setOnClickListener(null) still marks the view clickable, so header rows
                    // absorb taps instead of passing them to the ListView's item listener.
                    convertView.setOnClickListener( null );
                    convertView.setOnLongClickListener( null );
                    convertView.setLongClickable( false );
                    break;

                default:

                    break;
            }

            // Stored on the view so the recycle branch below can recover the holder.
            convertView.setTag( holder );
        }
        else {  //Otherwise recycle the view

            // Recycled views come from the pool for the same view type, so this holder has the
            // fields this row type fills.
            holder = ( ViewHolder ) convertView.getTag();
        }

        /*
            Change the display properties in the row to
            reflect the item at this position.
         */
        if ( item.isHeader() ) {

            /*
                Set the view elements with header data.
             */
            HeaderEntry header = ( HeaderEntry ) item;
            // Only type 1 rows fill headerTitle and headerTime; entry rows leave them null.
            holder.headerTitle.setText( header.getTitle() );
            holder.headerTime.setText( header.getTime() );
        }
        else { //The view must be for an entry

            /*
                Set the view elements with entry data.
             */
            EntryItem entry = ( EntryItem ) item;
            // Only type 0 rows fill these four fields, and the item must be an EntryItem.
            holder.title.setText( entry.getTitle() );
            holder.subtitle.setText( entry.getSubtitle() );
            holder.startTime.setText( entry.getStartTime() );
            holder.endTime.setText( entry.getEndTime() );
        }

        return convertView;  //Update the ListView with the edited row
    }
}
