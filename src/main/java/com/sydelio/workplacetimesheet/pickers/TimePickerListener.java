/*
 * Callback that receives a picked hour (0 to 23) and minute, together with the caller's reference
 * number.
 */
package com.sydelio.workplacetimesheet.pickers;

/**
 * Receives the time picked in a TimePickerBuilder's dialog, with the builder's reference.
 */
public interface TimePickerListener {

    void onTimeSet( int reference, int hour, int minute );
}
