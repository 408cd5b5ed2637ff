// Stand-in for the native library behind GLWebSurface's `native` callbacks (see NativeCallbacks).
package com.pelrivia.stubs;

import com.pelrivia.android.GLWebSurface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(GLWebSurface.class)
public class ShadowGLWebSurface {
    @RealObject private GLWebSurface realSurface;

    @Implementation
    protected void NotifyFrameAvailable() {
        // Only records the call, where native code would act on it; NativeCallbacks reads a long
        // field named peer from realSurface.
        NativeCallbacks.receive(realSurface, "NotifyFrameAvailable");
    }

    @Implementation
    protected void Log(String message) {
        NativeCallbacks.receive(realSurface, "Log: " + message);
    }
}
