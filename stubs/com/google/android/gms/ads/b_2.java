// Stand-in for the ad request (no ad network can be reached here).
package com.google.android.gms.ads;

public class b_2 {
}
