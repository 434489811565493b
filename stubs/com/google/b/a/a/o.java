// Stand-in for the analytics tracker (no analytics service can be reached here): it only logs the
// screens it would track.
package com.google.b.a.a;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class o {
    private static final o tracker = new o();

    public static o a(Context context) {
        return tracker;
    }

    public void a(Activity activity) {
        Log.i("Analytics", "start " + activity.getClass().getSimpleName());
    }

    public void a() {
        Log.i("Analytics", "stop");
    }
}
