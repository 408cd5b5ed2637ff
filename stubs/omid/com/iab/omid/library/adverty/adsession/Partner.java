// Stand-in for the OMID SDK's Partner (see Omid.java).
package com.iab.omid.library.adverty.adsession;

public final class Partner {
    private final String nameAndVersion;

    private Partner(String nameAndVersion) {
        this.nameAndVersion = nameAndVersion;
    }

    /**
     * Accepts any name and version here, empty ones included, while the OMID SDK throws
     * IllegalArgumentException for an empty name or version.
     */
    public static Partner createPartner(String name, String version) {
        return new Partner(name + " " + version);
    }

    @Override
    public String toString() {
        return nameAndVersion;
    }
}
