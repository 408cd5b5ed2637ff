/*
 * Checks that OmidDisplaySession adds a proxy view sized like the WebView to the activity's decor
 * view, registers that proxy with an OMID session, reports loaded and one impression, and removes
 * the proxy on Stop. Each OMID call shows up as a log line under the tag OMID, and omidCalls
 * counts the lines that contain a given call name. setUp clears the session's static activation
 * flag and records the decor view's child count before any Start, as the baseline for later
 * counts.
 */
package com.pelrivia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OmidDisplaySessionTest {
    private Activity activity;
    private ViewGroup decorView;
    /**
     * The decor view's child count before any Start; the proxy is expected at this index.
     */
    private int decorChildren;
    private WebView webView;

    @Before
    public void setUp() {
        // A new process: the SDK is not activated yet.
        ReflectionHelpers.setStaticField(OmidDisplaySession.class, "isOmidActivated", false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorChildren = decorView.getChildCount();
        webView = new WebView(activity);
        // Robolectric's WebView drops the frame that layout gives; Chromium's would keep it.
        ReflectionHelpers.setField(webView, "mRight", 300);
        ReflectionHelpers.setField(webView, "mBottom", 250);
    }

    /**
     * Counts by substring, so a name matches every line that contains it, for example
     * impressionOccurred within "impressionOccurred, impressions: 1".
     */
    private static long omidCalls(String call) {
        return ShadowLog.getLogsForTag("OMID").stream().filter(log -> log.msg.contains(call)).count();
    }

    /**
     * Idles first so layout posted by UpdateGeometry has applied; the proxy is taken as the last
     * child because Start appends it.
     */
    private View proxy() {
        shadowOf(Looper.getMainLooper()).idle();
        return decorView.getChildAt(decorView.getChildCount() - 1);
    }

    @Test
    public void startMeasuresAProxyOfTheWebViewsSize() {
        // Two sessions are built but activate is logged once, so activation happens only while the
        // static flag is still false.
        new OmidDisplaySession(activity);
        OmidDisplaySession session = new OmidDisplaySession(activity);
        session.Start(webView, "1.0", false);

        assertEquals(1, omidCalls("activate"));
        assertEquals(decorChildren + 1, decorView.getChildCount());
        View proxy = decorView.getChildAt(decorChildren);
        // The view registered is the proxy, identified by its toString, not the WebView.
        assertEquals(1, omidCalls("registerAdView " + proxy));
        assertEquals(1, omidCalls("start"));
        assertEquals(1, omidCalls("loaded"));
        // An impression is reported even with false as the last argument to Start.
        assertEquals(1, omidCalls("impressionOccurred"));
        // The proxy's size applies only after the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300, proxy.getWidth());
        assertEquals(250, proxy.getHeight());
    }

    @Test
    public void startDoesNothingWithoutTheSdk() {
        // With a null context activation fails, and Start then adds no view and makes no OMID
        // call.
        OmidDisplaySession session = new OmidDisplaySession(null); // activation fails
        session.Start(webView, "1.0", true);
        assertEquals(decorChildren, decorView.getChildCount());
        assertTrue(ShadowLog.getLogsForTag("OMID").isEmpty());
    }

    @Test
    public void impressionIsReportedOnceUntilStop() {
        OmidDisplaySession session = new OmidDisplaySession(activity);
        session.Start(webView, "1.0", false);
        session.Impress();
        assertEquals(1, omidCalls("impressionOccurred"));

        session.Stop();
        // A second Stop does nothing more: finish is logged once and the proxy is gone.
        session.Stop();
        assertEquals(decorChildren, decorView.getChildCount());
        assertEquals(1, omidCalls("finish"));

        session.Start(webView, "1.0", false);
        session.Impress();
        // After Stop, a new Start may report its impression again, so the count rises to 2.
        assertEquals(2, omidCalls("impressionOccurred"));
    }

    @Test
    public void updateGeometryMovesTheProxyAndIgnoresEmptyOrInvertedBounds() {
        OmidDisplaySession session = new OmidDisplaySession(activity);
        session.Start(webView, "1.0", false);
        // The first call moves the proxy to 100,50 at 300x250; the second has zero width and the
        // third has top below bottom, so both are skipped.
        session.UpdateGeometry(100, 400, 50, 300);
        session.UpdateGeometry(100, 100, 50, 300);
        session.UpdateGeometry(100, 400, 300, 50);
        View proxy = proxy();
        assertEquals(100, proxy.getLeft());
        assertEquals(50, proxy.getTop());
        assertEquals(300, proxy.getWidth());
        assertEquals(250, proxy.getHeight());
    }
}
