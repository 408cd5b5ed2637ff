// Stand-in for the OMID SDK's Partner (see Omid.java): the name and version of the integration.
package com.iab.omid.library.adverty.adsession;

public final class Partner {
    private final String name;
    private final String version;

    private Partner(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static Partner createPartner(String name, String version) {
        return new Partner(name, version);
    }

    @Override
    public String toString() {
        return name + " " + version;
    }
}
