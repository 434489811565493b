/*
 * Read-only list row that returns an entry's title, subtitle, start and end times and job id
 * straight from the builder it was given, and reports itself as a non-header to any list code that
 * checks isHeader().
 */
package com.sydelio.workplacetimesheet.list;

/**
 * Entry row; isHeader() is always false. The builder carries the entry's id as text.
 */
public final class EntryItem implements ListItem {

    private final EntryBuilder builder;


    public EntryItem( EntryBuilder builder ) {

        this.builder = builder;
    }

    public final String getTitle() {

        return builder.title;
    }

    public final String getSubtitle() {

        return builder.subtitle;
    }

    public final String getStartTime() {

        return builder.startTime;
    }

    public final String getEndTime() {

        return builder.endTime;
    }

    public final String getJobId() {

        return builder.jobId;
    }

    @Override
    public final boolean isHeader() {

        return false;
    }
}
