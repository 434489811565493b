/*
 * Immutable list item holding a section header's title and time text; isHeader always returns
 * true, which separates it from entry rows.
 */
package com.sydelio.workplacetimesheet.list;

public final class HeaderEntry implements ListItem {

    private final String title;
    private final String time;


    public HeaderEntry( String title, String time ) {

        this.title = title;
        this.time = time;
    }

    public final String getTime() {

        return time;
    }

    public final String getTitle() {

        return title;
    }

    @Override
    public final boolean isHeader() {

        return true;
    }
}
