// Stand-in for the OMID SDK's ImpressionType (see Omid.java).
package com.iab.omid.library.adverty.adsession;

public enum ImpressionType {
    BEGIN_TO_RENDER
}
