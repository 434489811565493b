/*
 * Caches a row's TextViews: header rows fill the first two fields, entry rows the other four.
 */
package com.sydelio.workplacetimesheet.list;

import android.widget.TextView;

public final class ViewHolder {

    //For section headers:
    TextView headerTitle;
    TextView headerTime;

    //For entries:
    TextView title;
    TextView subtitle;
    TextView startTime;
    TextView endTime;
}
