// Stand-in for the OMID SDK's AdEvents (see Omid.java): records loaded and impression events on a
// started, unfinished session.
package com.iab.omid.library.adverty.adsession;

public final class AdEvents {
    private final AdSession session;
    private boolean loaded;
    private int impressions;

    private AdEvents(AdSession session) {
        this.session = session;
    }

    public static AdEvents createAdEvents(AdSession session) {
        return new AdEvents(session);
    }

    public void loaded() {
        checkSessionLive();
        loaded = true;
        session.log("loaded");
    }

    public void impressionOccurred() {
        checkSessionLive();
        impressions++;
        session.log("impressionOccurred, impressions: " + impressions);
    }

    private void checkSessionLive() {
        if (!session.started || session.finished) {
            throw new IllegalStateException("AdSession is not started or already finished");
        }
    }
}
