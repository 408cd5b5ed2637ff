// Stand-in for the OMID SDK's AdSessionContext (see Omid.java): the partner and the WebView that
// supplies the HTML context.
package com.iab.omid.library.adverty.adsession;

import android.webkit.WebView;

public final class AdSessionContext {
    final Partner partner;
    final WebView webView;

    private AdSessionContext(Partner partner, WebView webView) {
        this.partner = partner;
        this.webView = webView;
    }

    public static AdSessionContext createHtmlAdSessionContext(Partner partner, WebView webView,
            String contentUrl, String customReferenceData) {
        return new AdSessionContext(partner, webView);
    }
}
