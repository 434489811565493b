/*
 * Receives the string a user picked, through a single callback.
 */
package com.sydelio.workplacetimesheet.list;

public interface ChoiceListener {

    void onChoice( String choice );
}
