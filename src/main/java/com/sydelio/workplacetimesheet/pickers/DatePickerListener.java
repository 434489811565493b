/*
 * Callback through which DatePickerDialogFragment reports a chosen date, passing itself as the
 * source.
 */
package com.sydelio.workplacetimesheet.pickers;

/**
 * Receives the date picked in a DatePickerDialogFragment; the month is zero-based.
 */
public interface DatePickerListener {

    void onDateSet( DatePickerDialogFragment dialog, int year, int month, int day );
}
