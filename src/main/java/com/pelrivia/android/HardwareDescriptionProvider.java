/*
 * Collects device, locale, app version, advertising and display details as plain values for native
 * code, with failures reported through native Log. Most getters fall back to an empty string or
 * false when a lookup throws, so callers get a default rather than an exception. GetAdvertisingId
 * and IsTrackingLimited read the info cached by UpdateAdvertisingInfo, so that call must succeed
 * first. The three display getters share one DisplayMetrics object that is filled on first use and
 * then reused.
 */
package com.pelrivia.android;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Locale;

public class HardwareDescriptionProvider {
    private long peer;
    private DisplayMetrics displaymetrics = null;
    private Activity mainActivity;
    private AdvertisingIdClient.Info adIdInfo = null;

    HardwareDescriptionProvider(Activity activity, long peer)
    {
        this.peer = peer;
        mainActivity = activity;
    }

    public String GetSystemLocale()
    {
        // Language and country joined by an underscore, e.g. "en_US"; a locale without a country
        // gives "en_".
        return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
    }

    public String GetOSName()
    {
        // Produces "Android <release>, SDK <level>", with the API level formatted as an integer.
        return String.format("Android %s, SDK %d", android.os.Build.VERSION.RELEASE, android.os.Build.VERSION.SDK_INT);
    }

    public String GetModelName(){
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        // Case-insensitive prefix check avoids repeating the maker: manufacturer "acme" with model
        // "Acme X1" gives "Acme X1", while model "X1" gives "Acme X1" too.
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase()))
        {
            return Capitalize(model);
        } else {
            return Capitalize(manufacturer) + " " + model;
        }
    }

    public String GetApplicationVersion(){
        try {
            PackageInfo pInfo = mainActivity.getApplicationContext().getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0);
            // versionName and the long version code joined by a colon, e.g. "2.3.1:45".
            return pInfo.versionName + ":" +  pInfo.getLongVersionCode();
        } catch (Exception e){
            Log("Failed to get application's version");
            return "";
        }
    }

    public boolean UpdateAdvertisingInfo(){
        try {
            // Replaces the cached info on every call; catching NoClassDefFoundError keeps this
            // from crashing when the advertising identifier library is absent at runtime.
            adIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(mainActivity.getApplicationContext());
            return true;
        } catch (Exception | NoClassDefFoundError e) {
            Log(e.toString());
            return false;
        }
    }

    public String GetAdvertisingId()
    {
        String id = "";
        try {
            // If UpdateAdvertisingInfo has not succeeded, adIdInfo is null; the resulting
            // exception is caught and logged, and "" is returned.
            id = adIdInfo.getId();
        } catch (Exception e) {
            Log(e.toString());
        }
        return id;
    }

    public boolean IsTrackingLimited()
    {
        boolean limited = false;
        try {
            // Same as GetAdvertisingId: missing info yields false after the exception is logged.
            limited = adIdInfo.isLimitAdTrackingEnabled();
        } catch (Exception e) {
            Log(e.toString());
        }
        return limited;
    }

    public String GetUserAgent(){
        String userAgent = "";
        try {
            userAgent = WebSettings.getDefaultUserAgent(mainActivity.getApplicationContext());
        } catch (Exception | NoClassDefFoundError e) {
            Log(e.toString());
        }
        return userAgent;
    }

    public int GetHeightPixels()
    {
        // Metrics are captured once, so the values reflect the display at the first call and do
        // not follow later changes.
        UpdateDisplayMetricsIfNeeded();
        return displaymetrics.heightPixels;
    }

    public int GetWidthPixels()
    {
        UpdateDisplayMetricsIfNeeded();
        return displaymetrics.widthPixels;
    }

    public float GetDensity()
    {
        UpdateDisplayMetricsIfNeeded();
        return displaymetrics.density;
    }

    private void UpdateDisplayMetricsIfNeeded(){
        if (displaymetrics == null) {
            displaymetrics = new DisplayMetrics();
            mainActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        }
    }

    private String Capitalize(String name){
        // Null or empty names yield an empty string.
        if (name == null || name.isEmpty()) {
            return "";
        }
        char first = name.charAt(0);
        // Only the first character is changed: "acme" becomes "Acme", and a name already starting
        // uppercase is returned unchanged.
        if (Character.isUpperCase(first)) {
            return name;
        } else {
            return Character.toUpperCase(first) + name.substring(1);
        }
    }

    // Native callback
    public native void Log(String message);
}
