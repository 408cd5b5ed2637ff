// Stand-in for the OMID SDK's Owner (see Omid.java).
package com.iab.omid.library.adverty.adsession;

public enum Owner {
    NATIVE,
    NONE
}
