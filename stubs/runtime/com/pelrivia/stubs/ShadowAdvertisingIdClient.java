// Stand-in for Google Play services' advertising-ID service, which the real client binds to and
// which no Robolectric device has. Like the real client it refuses the main thread; it answers with
// an ID made once and kept, and the device's limit-ad-tracking setting (Settings.Secure
// "limit_ad_tracking").
package com.pelrivia.stubs;

import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.internal.Preconditions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.UUID;

@Implements(AdvertisingIdClient.class)
public class ShadowAdvertisingIdClient {
    private static final String ADVERTISING_ID = UUID.randomUUID().toString();

    @Implementation
    protected static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
        Preconditions.checkNotMainThread("Calling this from your main thread can lead to deadlock");
        boolean limited = Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking", 0) != 0;
        return new AdvertisingIdClient.Info(ADVERTISING_ID, limited);
    }
}
