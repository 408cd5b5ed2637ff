// Stand-in for the OMID SDK's CreativeType (see Omid.java).
package com.iab.omid.library.adverty.adsession;

public enum CreativeType {
    HTML_DISPLAY
}
