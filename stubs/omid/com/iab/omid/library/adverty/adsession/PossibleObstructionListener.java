// Stand-in for the OMID SDK's PossibleObstructionListener (see Omid.java).
package com.iab.omid.library.adverty.adsession;

import android.view.View;

import java.util.List;

public interface PossibleObstructionListener {
    void onPossibleObstructionsDetected(String viewId, List<View> friendlyObstructions);
}
