// Stand-in for the OMID SDK's AdSession (see Omid.java): keeps the registered view and whether the
// session is started or finished, and logs each call with the session's id.
package com.iab.omid.library.adverty.adsession;

import android.util.Log;
import android.view.View;

import com.iab.omid.library.adverty.Omid;

import java.util.UUID;

public final class AdSession {
    final String id = UUID.randomUUID().toString();
    private View adView;
    private PossibleObstructionListener possibleObstructionListener;
    boolean started;
    boolean finished;

    private AdSession() {}

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        if (!Omid.isActive()) {
            throw new IllegalStateException("Method called before OM SDK activation");
        }
        AdSession session = new AdSession();
        session.log("created for " + context.partner + ": " + configuration);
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
        possibleObstructionListener = null;
        log("finish");
    }

    void log(String message) {
        Log.i(Omid.TAG, "session " + id + ": " + message);
    }
}
