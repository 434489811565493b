// Stand-in for the crash-report service's core object (no crash-report server can be reached here):
// it holds the app's Context.
package com.b.a.a;

import android.content.Context;

public class aD {
    private Context context;

    public Context u() {
        return context;
    }
}
