package com.pelrivia.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.iab.omid.library.adverty.Omid;
import com.iab.omid.library.adverty.adsession.AdEvents;
import com.iab.omid.library.adverty.adsession.AdSession;
import com.iab.omid.library.adverty.adsession.AdSessionConfiguration;
import com.iab.omid.library.adverty.adsession.AdSessionContext;
import com.iab.omid.library.adverty.adsession.CreativeType;
import com.iab.omid.library.adverty.adsession.ImpressionType;
import com.iab.omid.library.adverty.adsession.Owner;
import com.iab.omid.library.adverty.adsession.Partner;

/**
 * Manages a single Open Measurement (OMID) display ad session.
 *
 * Responsible for:
 *  - Activating the OMID SDK (once, on first construction)
 *  - Creating the per-ad-view session bound to a native WebView
 *  - Signalling impression via {@link AdEvents#impressionOccurred()}
 *  - Cleaning up resources on {@link #Stop()}
 */
public final class OmidDisplaySession {

    private static final String DEBUG_TAG = "PelriviaOMID";
    private static final int DEBUG_PROXY_COLOR = Color.argb(0x66, 0, 0xFF, 0); // ~40% green
    private AdSession adSession;
    private AdEvents adEvents;
    private boolean impressionSent = false;
    private boolean sessionStarted = false;
    private boolean isAvailable = false;
    private boolean debugEnabled = false;
    private Activity mainActivity;
    /**
     * Shared by all sessions so the SDK is activated once per process. A failed activation is
     * retried by the next constructor.
     */
    private static boolean isOmidActivated = false;

    // proxy view to be used as AdView for OMID measurements
    private View proxyView;
    private FrameLayout.LayoutParams proxyViewLayoutParams;
    private static WindowManager windowManager;


    public OmidDisplaySession(Activity activity) {
        mainActivity = activity;

        // OMID SDK activation – log warning on failure, but do not crash
        try {
            if (!isOmidActivated) {
                Omid.activate(activity);
                Omid.updateLastActivity();
                isOmidActivated = Omid.isActive();
            }
            // Availability is fixed here; Start, Impress and UpdateGeometry all check it.
            isAvailable = isOmidActivated;
        } catch (Throwable activationError) {
            Log.w("Pelrivia", "Pelrivia: OMID SDK activation error: ", activationError);
            isAvailable = false;
        }
    }

    private void debugLog(String msg) {
        if (debugEnabled) {
            Log.i(DEBUG_TAG, msg);
        }
    }

    /**
     * Initialise the OMID session for the supplied WebView.
     * No-op when OMID SDK is unavailable.
     *
     * @param webView WebView that will host the ad
     * @param version partner version string
     * @param debug   enable OMID debug logging
     */
    public void Start(WebView webView, String version, boolean debug) {
        debugEnabled = debug;
        debugLog("Start: OMID SDK version " + Omid.getVersion() + ", active: " + isOmidActivated);
        if (!isAvailable) {
            debugLog("Start: session not started, OMID SDK is not available");
            return;
        }

        // create proxy view same size as webview itself
        createProxyView(webView.getWidth(), webView.getHeight());

        Partner partner = Partner.createPartner("pelrivia", version);
        AdSessionContext context = AdSessionContext.createHtmlAdSessionContext(
                partner, webView, null, null);

        // Display creative, impression counted from first render, owned by native code, so OMID
        // records one only when Impress fires. There are no media events.
        AdSessionConfiguration config = AdSessionConfiguration.createAdSessionConfiguration(
                CreativeType.HTML_DISPLAY,
                ImpressionType.BEGIN_TO_RENDER,
                Owner.NATIVE,
                Owner.NONE,
                false);

        adSession = AdSession.createAdSession(config, context);
        // OMID measures this proxy, not the WebView, which only supplies the HTML context. The
        // proxy must therefore cover where the ad actually appears, and UpdateGeometry keeps it
        // aligned.
        adSession.registerAdView(proxyView);
        if (debugEnabled) {
            adSession.setPossibleObstructionListener((viewId, friendlyObstructions) ->
                debugLog("Possible obstructions detected for OMID SDK session " + viewId
                        + ": " + friendlyObstructions.size() + " view(s)")
            );
        }
        adSession.start();
        adEvents = AdEvents.createAdEvents(adSession);
        adEvents.loaded();
        // Marks the session live; Stop clears it.
        sessionStarted = true;
        debugLog("OMID SDK Start: session started, proxy size: "
                + webView.getWidth() + "x" + webView.getHeight());
        // Fires the impression right after loaded, since with a native owner only this call
        // reports it.
        Impress();
    }

    private void createProxyView(int width, int height) {
        // proxy view is inserted into the activity's decor view
        final ViewGroup decorView = (ViewGroup) mainActivity.getWindow().getDecorView();
        // Without a decor view no proxy is created.
        if (decorView == null) return;

        proxyView = new View(mainActivity);
        if (debugEnabled) {
            proxyView.setBackgroundColor(DEBUG_PROXY_COLOR);
        }

        if (windowManager == null) {
            windowManager =  (WindowManager) mainActivity.getSystemService(Context.WINDOW_SERVICE);
        }

        // floating window manager params + TYPE_APPLICATION_PANEL type mark view as child window for application
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON,
                PixelFormat.TRANSLUCENT
        );

        // params could be updated flying
        params.gravity = Gravity.START | Gravity.TOP;
        params.x = 0;
        params.y = 0;
        // make new view same size as webview
        params.width = width;
        params.height = height;

        // Together with the not-touchable, not-touch-modal window flags, this keeps the proxy from
        // taking input meant for the app below.
        proxyView.setClickable(false);
        proxyView.setEnabled(false);
        proxyView.setFocusable(true);

        // The decor view converts these params to its own FrameLayout params. That is why the cast
        // below holds and why margins position the proxy.
        decorView.addView(proxyView, params);

        proxyViewLayoutParams = (FrameLayout.LayoutParams) proxyView.getLayoutParams();
    }

    /** Signal that the ad creative was visually presented to the user. Idempotent. */
    public void Impress() {
        // impressionSent makes repeated calls no-ops until Stop resets it.
        if (!isAvailable || adEvents == null || impressionSent) {
            return;
        }
        adEvents.impressionOccurred();
        impressionSent = true;
        debugLog("OMID SDK Impress: impression sent");
    }

    /**
     * Update the proxy view geometry to match the current ad element bounds.
     */
    public void UpdateGeometry(int left, int right, int top, int bottom) {
        if (!isAvailable || proxyView == null) {
            return;
        }

        // Bounds are in decor-view pixels: left 100, right 400, top 50, bottom 300 give a 300x250
        // proxy at (100, 50).
        final int width = right - left;
        final int height = bottom - top;
        // Empty or inverted bounds are ignored, keeping the previous geometry.
        if (width <= 0 || height <= 0) {
            return;
        }

        proxyViewLayoutParams.leftMargin = left;
        proxyViewLayoutParams.topMargin  = top;
        proxyViewLayoutParams.width      = width;
        proxyViewLayoutParams.height     = height;
        proxyView.requestLayout();
    }

    /** Finish the OMID session and release all resources. Idempotent. */
    public void Stop() {
        // Removal errors are swallowed so the OMID session below is still finished.
        if (proxyView != null) {
            try {
                ViewGroup parent = (ViewGroup) proxyView.getParent();
                if (parent != null) {
                    parent.removeView(proxyView);
                }
            } catch (Exception ignored) {
            }
            proxyView = null;
            proxyViewLayoutParams = null;
        }
        sessionStarted = false;
        // Only an existing session is finished, so repeated calls do nothing further. Resetting
        // impressionSent lets the next Start report a new impression.
        if (adSession != null) {
            debugLog("OMID SDK Stop: session finished");
            adSession.finish();
            adSession = null;
            adEvents = null;
            impressionSent = false;
        }
    }
}
