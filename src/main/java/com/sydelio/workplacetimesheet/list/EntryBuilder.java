/*
 * Fluent builder that collects an entry's title, subtitle, start time, end time and job id as
 * strings; each setter stores its value and returns this builder so calls can be chained.
 */
package com.sydelio.workplacetimesheet.list;

public final class EntryBuilder {

    /**
     * Package-private fields, each null until its setter is called.
     */
    String title, subtitle, startTime, endTime, jobId;


    public final EntryBuilder setTitle( String title ) {

        this.title = title;
        return this;
    }

    public final EntryBuilder setSubtitle( String subtitle ) {

        this.subtitle = subtitle;
        return this;
    }

    public final EntryBuilder setStartTime( String startTime ) {

        this.startTime = startTime;
        return this;
    }

    public final EntryBuilder setEndTime( String endTime ) {

        this.endTime = endTime;
        return this;
    }

    public final EntryBuilder setJobId( String jobId ) {

        this.jobId = jobId;
        return this;
    }
}
