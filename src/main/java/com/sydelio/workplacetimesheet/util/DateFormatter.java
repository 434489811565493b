package com.sydelio.workplacetimesheet.util;

import org.c.a.b_2;

public final class DateFormatter {

    /**
     * 24-hour pattern; formatTimeText only accepts input in this shape.
     */
    public static final org.c.a.e.c timeFormat = org.c.a.e.a_2.a("HH:mm");
    /**
     * 12-hour pattern with an am/pm marker, used for every time shown to the user.
     */
    private static org.c.a.e.c time12HourFormat = org.c.a.e.a_2.a("hh:mm aa");

    /**
     * Day of month is not zero-padded, while the month is.
     */
    public static final org.c.a.e.c isoDateFormat = org.c.a.e.a_2.a("yyyy MM d");

    static {
        // The resulting formatter is not kept
        org.c.a.e.a_2.a("EEEE MMMM d yyyy");
    }

    public static final org.c.a.e.c longDateFormat = org.c.a.e.a_2.a("EEEE, MMMM d, yyyy");
    private static org.c.a.e.c shortWeekdayDateFormat = org.c.a.e.a_2.a("EEE, MMM d, yyyy");
    public static final org.c.a.e.c monthYearFormat = org.c.a.e.a_2.a("MMMM yyyy");
    public static final org.c.a.e.c shortDateFormat = org.c.a.e.a_2.a("MMM d, yyyy");

    public static String formatTimeText(String timeText) {

        org.c.a.e.c inputFormat = timeFormat;

        // The text is parsed with the 24-hour pattern and printed with the 12-hour one.
        return time12HourFormat.a(inputFormat.b(timeText));
    }

    public static String formatTime(b_2 time) {
        return time12HourFormat.a(time);
    }

    public static String formatLongDate(b_2 date) {
        return longDateFormat.a(date);
    }

    public static String formatShortWeekdayDate(b_2 date) {
        return shortWeekdayDateFormat.a(date);
    }

    public static String formatDateAndTime(b_2 date) {
        // Long date, a single space, then the 12-hour time.
        return formatLongDate(date) + " " + formatTime(date);
    }
}
