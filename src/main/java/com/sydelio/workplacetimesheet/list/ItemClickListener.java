/*
 * Dialog click handler that uses the clicked index to look up the string in the list it was given
 * and passes it to the chooser's listener; index must be valid and elements Strings.
 */
package com.sydelio.workplacetimesheet.list;

import android.content.DialogInterface;

import java.util.List;

final class ItemClickListener implements DialogInterface.OnClickListener {

    private SendChooserDialog chooser;
    private List items;

    
    
    ItemClickListener( SendChooserDialog chooser, List items ) {
        
        this.chooser = chooser;
        this.items = items;
    }
    

    @Override
    public final void onClick( DialogInterface dialog, int index ) {
    
        chooser.listener.onChoice( ( String ) items.get( index ) );
    }
}
