/*
 * Checks each HardwareDescriptionProvider getter against Robolectric's default device, or against
 * the Build fields, package, settings and display qualifiers that a test changes. Failures are
 * expected to come back as the native Log callback, which is counted in NativeCallbacks.received.
 * A new activity and a provider with peer 11 are made for each test, and the static list is
 * cleared first.
 */
package com.pelrivia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.webkit.WebSettings;

import com.pelrivia.stubs.NativeCallbacks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class HardwareDescriptionProviderTest {
    private Activity activity;
    private HardwareDescriptionProvider provider;

    @Before
    public void setUp() {
        NativeCallbacks.received.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        provider = new HardwareDescriptionProvider(activity, 11);
    }

    @Test
    public void describesTheDeviceNamingTheMakerOnce() {
        // Both values follow Robolectric's default locale and the SDK level it runs at, 35 here.
        assertEquals("en_US", provider.GetSystemLocale());
        assertEquals("Android 15, SDK 35", provider.GetOSName());
        // The traced cases fit the manufacturer being prefixed only when the model does not
        // already start with it, then the first letter being capitalised: maker plus m1 gives
        // Maker m1, model maker m1 stays Maker m1, and x gives X maker m1.
        ShadowBuild.setManufacturer("maker");
        ShadowBuild.setModel("m1");
        assertEquals("Maker m1", provider.GetModelName());
        ShadowBuild.setModel("maker m1");
        assertEquals("Maker m1", provider.GetModelName());
        ShadowBuild.setManufacturer("x");
        assertEquals("X maker m1", provider.GetModelName());
    }

    @Test
    public void applicationVersionIsTheManifestsOrEmptyAndLogged() {
        // The expected text comes from the test app's own package info.
        assertEquals("6.9.2:692", provider.GetApplicationVersion());
        // With the package gone the lookup fails, so the getter returns an empty string and sends
        // one log line, the first one received.
        shadowOf(activity.getPackageManager()).removePackage(activity.getPackageName());
        assertEquals("", provider.GetApplicationVersion());
        assertEquals("HardwareDescriptionProvider#11 Log: Failed to get application's version",
                NativeCallbacks.received.get(0));
    }

    @Test
    public void advertisingInfoComesFromTheService() throws Exception {
        // Any nonzero value makes the answer tracking-limited.
        Settings.Secure.putInt(activity.getContentResolver(), "limit_ad_tracking", 1);
        // As the runtime does, off the main thread, which the advertising-ID client refuses.
        assertTrue(Executors.newSingleThreadExecutor().submit(provider::UpdateAdvertisingInfo).get());
        assertFalse(provider.GetAdvertisingId().isEmpty());
        assertTrue(provider.IsTrackingLimited());
        // A successful update logs nothing.
        assertTrue(NativeCallbacks.received.isEmpty());
    }

    @Test
    public void advertisingGettersAreEmptyAndLoggedBeforeAndAfterAFailedUpdate() {
        assertEquals("", provider.GetAdvertisingId());
        assertFalse(provider.IsTrackingLimited());
        assertFalse(provider.UpdateAdvertisingInfo()); // on the main thread
        assertEquals("", provider.GetAdvertisingId());
        assertFalse(provider.IsTrackingLimited());
        // Five calls are made and five log lines are expected.
        assertEquals(5, NativeCallbacks.received.size());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void screenIsTheActivitysDisplay() {
        assertEquals(720, provider.GetWidthPixels());
        assertEquals(1280, provider.GetHeightPixels());
        assertEquals(2.0f, provider.GetDensity(), 0f);
    }

    @Test
    public void userAgentIsTheWebViews() {
        // The expected value is read from WebSettings, so it holds whatever user agent Robolectric
        // reports.
        assertEquals(WebSettings.getDefaultUserAgent(activity), provider.GetUserAgent());
    }
}
