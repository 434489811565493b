// Stand-in for the crash-report service (no crash-report server can be reached here): starting it
// only logs that reports would be sent.
package com.b.a;

import android.content.Context;
import android.util.Log;

public class d {
    public static void a(Context context) {
        Log.i("CrashReports", "started for " + context.getPackageName());
    }
}
