// Stand-in for the analytics exception report (no analytics service can be reached here): it only
// logs the exception.
package com.google.b.a.a;

import android.util.Log;

public class b {
    public static void a(Exception e) {
        Log.w("Analytics", "exception", e);
    }
}
