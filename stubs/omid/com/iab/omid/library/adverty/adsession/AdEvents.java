// Stand-in for the OMID SDK's AdEvents (see Omid.java): the loaded and impression events.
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
        loaded = true;
        session.log("loaded");
    }

    public void impressionOccurred() {
        session.log("impressionOccurred, impressions: " + ++impressions);
    }
}
