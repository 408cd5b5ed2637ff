// Stand-in for the OMID SDK's AdSession (see Omid.java): keeps the registered view and whether it
// is started or finished, and logs each call with the session's number.
package com.iab.omid.library.adverty.adsession;

import android.util.Log;
import android.view.View;

import com.iab.omid.library.adverty.Omid;

public final class AdSession {
    private static int sessions;
    private final int number = ++sessions;
    private View adView;
    private PossibleObstructionListener possibleObstructionListener;
    private boolean started;
    private boolean finished;

    private AdSession() {}

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        AdSession session = new AdSession();
        session.log("created for " + context.partner + ", " + configuration);
        return session;
    }

    public void registerAdView(View adView) {
        this.adView = adView;
        log("registerAdView " + adView);
    }

    public void setPossibleObstructionListener(PossibleObstructionListener listener) {
        possibleObstructionListener = listener;
        log("setPossibleObstructionListener");
    }

    public void start() {
        started = true;
        log("start");
    }

    public void finish() {
        finished = true;
        adView = null;
        log("finish");
    }

    void log(String message) {
        Log.i(Omid.TAG, "session " + number + ": " + message);
    }
}
