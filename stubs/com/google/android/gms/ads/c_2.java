// Stand-in for the ad request builder (no ad network can be reached here).
package com.google.android.gms.ads;

public class c_2 {
    public b_2 a() {
        return new b_2();
    }
}
