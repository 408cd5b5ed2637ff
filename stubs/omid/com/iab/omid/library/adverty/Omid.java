// Stand-in for the OMID SDK, which no registry serves: the members that OmidDisplaySession calls,
// keeping the state it is told and logging each call under the tag "OMID".
package com.iab.omid.library.adverty;

import android.content.Context;
import android.util.Log;

public final class Omid {
    public static final String TAG = "OMID";
    private static boolean active;

    private Omid() {}

    public static void activate(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Application Context cannot be null");
        }
        active = true;
        Log.i(TAG, "activate");
    }

    public static void updateLastActivity() {
        Log.i(TAG, "updateLastActivity");
    }

    public static boolean isActive() {
        return active;
    }

    public static String getVersion() {
        return "stand-in";
    }
}
