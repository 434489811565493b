/*
 * Holds shared Joda-Time formatters for clock times and several date styles. The 12-hour and
 * short-weekday formatters are private and reached only through the static helpers here, while the
 * public formatters are also read directly elsewhere, for example as grouping keys for the entry
 * list headers.
 */
package com.sydelio.workplacetimesheet.util;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class DateFormatter {

    public static final DateTimeFormatter timeFormat = DateTimeFormat.forPattern("HH:mm");
    private static DateTimeFormatter time12HourFormat = DateTimeFormat.forPattern("hh:mm aa");

    public static final DateTimeFormatter isoDateFormat = DateTimeFormat.forPattern("yyyy MM d");

    public static final DateTimeFormatter longDateFormat = DateTimeFormat.forPattern("EEEE, MMMM d, yyyy");
    private static DateTimeFormatter shortWeekdayDateFormat = DateTimeFormat.forPattern("EEE, MMM d, yyyy");
    public static final DateTimeFormatter monthYearFormat = DateTimeFormat.forPattern("MMMM yyyy");
    public static final DateTimeFormatter shortDateFormat = DateTimeFormat.forPattern("MMM d, yyyy");

    /**
     * Parses 24-hour text and reprints it in 12-hour form, so "14:05" becomes "02:05 PM". Text
     * that does not match HH:mm makes Joda throw IllegalArgumentException.
     */
    public static String formatTimeText(String timeText) {

        return time12HourFormat.print(timeFormat.parseDateTime(timeText));
    }

    public static String formatTime(DateTime time) {
        return time12HourFormat.print(time);
    }

    public static String formatLongDate(DateTime date) {
        return longDateFormat.print(date);
    }

    public static String formatShortWeekdayDate(DateTime date) {
        return shortWeekdayDateFormat.print(date);
    }

    /**
     * Prints the long date, one space, then the 12-hour time of the same instant.
     */
    public static String formatDateAndTime(DateTime date) {
        return formatLongDate(date) + " " + formatTime(date);
    }
}
