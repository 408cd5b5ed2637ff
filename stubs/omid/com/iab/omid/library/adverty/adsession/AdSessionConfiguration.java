// Stand-in for the OMID SDK's AdSessionConfiguration (see Omid.java): what the creative is and who
// reports its impression and media events.
package com.iab.omid.library.adverty.adsession;

public final class AdSessionConfiguration {
    private final String description;

    private AdSessionConfiguration(String description) {
        this.description = description;
    }

    public static AdSessionConfiguration createAdSessionConfiguration(CreativeType creativeType,
            ImpressionType impressionType, Owner impressionOwner, Owner mediaEventsOwner,
            boolean isolateVerificationScripts) {
        return new AdSessionConfiguration(creativeType + ", " + impressionType + ", impression owner "
                + impressionOwner + ", media events owner " + mediaEventsOwner);
    }

    @Override
    public String toString() {
        return description;
    }
}
