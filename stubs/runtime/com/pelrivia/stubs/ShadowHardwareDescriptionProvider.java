// Stand-in for the native library behind HardwareDescriptionProvider's `native` callback (see
// NativeCallbacks).
package com.pelrivia.stubs;

import com.pelrivia.android.HardwareDescriptionProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(HardwareDescriptionProvider.class)
public class ShadowHardwareDescriptionProvider {
    @RealObject private HardwareDescriptionProvider realProvider;

    @Implementation
    protected void Log(String message) {
        NativeCallbacks.receive(realProvider, "Log: " + message);
    }
}
