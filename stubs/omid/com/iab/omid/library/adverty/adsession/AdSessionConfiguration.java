// Stand-in for the OMID SDK's AdSessionConfiguration (see Omid.java).
package com.iab.omid.library.adverty.adsession;

import java.util.Arrays;

public final class AdSessionConfiguration {
    private final String description;

    private AdSessionConfiguration(String description) {
        this.description = description;
    }

    /**
     * Nothing is validated and isolateVerificationScripts is dropped here, while the OMID SDK
     * keeps that flag and rejects an impression owner of NONE.
     */
    public static AdSessionConfiguration createAdSessionConfiguration(CreativeType creativeType,
            ImpressionType impressionType, Owner impressionOwner, Owner mediaEventsOwner,
            boolean isolateVerificationScripts) {
        return new AdSessionConfiguration(Arrays.asList(creativeType, impressionType, impressionOwner,
                mediaEventsOwner).toString());
    }

    @Override
    public String toString() {
        return description;
    }
}
