/*
 * Drives HardwareDescriptionProvider, two GLWebSurface instances and OmidDisplaySession under
 * Robolectric in the order the runtime would call them, printing each result through print. One
 * resumed activity serves as the Context for the provider and hosts the WebView whose decor view
 * receives the session's proxy view. After each posted canvas and each geometry change the main
 * looper is idled, so that callbacks and layout posted to it have run before the next value is
 * printed.
 */
package com.pelrivia.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Executors;

/**
 * Plays the native ad runtime's part: creates the classes with a peer value, calls each job as the
 * runtime does over JNI and prints every result. Its callbacks reach the stand-ins in stubs/runtime.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeRuntimeExample {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out; // shows what reaches the OMID stand-in
        // setup() takes the activity to resumed, so it has a window and decor view; setContentView
        // and the decor-view lookups below need both.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        System.out.println("== HardwareDescriptionProvider, peer 1");
        // The second argument is the peer; NativeCallbacks reads it back, so log callbacks from
        // this object show up as HardwareDescriptionProvider#1.
        HardwareDescriptionProvider hardware = new HardwareDescriptionProvider(activity, 1);
        print("GetSystemLocale", hardware.GetSystemLocale());
        print("GetOSName", hardware.GetOSName());
        print("GetModelName", hardware.GetModelName());
        print("GetApplicationVersion", hardware.GetApplicationVersion());
        // The runtime asks from its own thread, never the main one.
        print("UpdateAdvertisingInfo",
                Executors.newSingleThreadExecutor().submit(hardware::UpdateAdvertisingInfo).get());
        // Read only after the update has returned: before a successful update these give an empty
        // string and false.
        print("GetAdvertisingId", hardware.GetAdvertisingId());
        print("IsTrackingLimited", hardware.IsTrackingLimited());
        print("GetUserAgent", hardware.GetUserAgent());
        print("GetWidthPixels", hardware.GetWidthPixels());
        print("GetHeightPixels", hardware.GetHeightPixels());
        print("GetDensity", hardware.GetDensity());

        System.out.println("== GLWebSurface 256x128, peer 2");
        // This constructor makes its own texture from the size; after Destroy its surface is null
        // and drawing reports false.
        GLWebSurface owned = new GLWebSurface(256, 128, 2);
        draw(owned);
        // These texture calls come after the first frame and add no native callback of their own.
        owned.AttachTexture(7);
        owned.Update();
        owned.Resize(512, 256);
        owned.DetachTexture();
        print("GetBitmap", owned.GetBitmap());
        owned.Destroy();
        // GetCanvas now gives null, so draw passes null on and UnlockAndPostCanvas prints false.
        draw(owned);

        System.out.println("== GLWebSurface on a Surface handed in");
        // Wraps a Surface made here; Destroy leaves a Surface it was handed valid.
        GLWebSurface wrapping = new GLWebSurface(new Surface(new SurfaceTexture(0)));
        draw(wrapping);
        Surface other = new Surface(new SurfaceTexture(0));
        // Later draws go to the replacement Surface.
        wrapping.UpdateSurface(other);
        draw(wrapping);
        wrapping.Destroy();
        // Expected to print true, since Destroy does not release the handed-in Surface.
        print("handed-in Surface valid after Destroy", other.isValid());

        System.out.println("== OmidDisplaySession on a 300x250 WebView");
        WebView webView = new WebView(activity);
        activity.setContentView(webView);
        // Robolectric's WebView drops the frame that layout gives; Chromium's would keep it.
        ReflectionHelpers.setField(webView, "mRight", 300);
        ReflectionHelpers.setField(webView, "mBottom", 250);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        OmidDisplaySession session = new OmidDisplaySession(activity);
        // Start adds a proxy view as the decor view's last child, sized to the WebView's 300x250
        // once the looper has run.
        session.Start(webView, "1.0", true);
        printProxy(decorView);
        // Arguments read as left, right, top, bottom: 400-100 gives width 300 and 300-50 gives
        // height 250, so this prints 100,50 300x250.
        session.UpdateGeometry(100, 400, 50, 300);
        printProxy(decorView);
        // Left above right is skipped, so the proxy keeps 100,50 300x250.
        session.UpdateGeometry(400, 100, 50, 300); // inverted: ignored
        printProxy(decorView);
        session.Impress(); // already reported by Start
        session.Stop();
        // Stop removes the proxy, so the count is back to what it was before Start.
        print("decor view children after Stop", decorView.getChildCount());
        // A second Start after Stop opens a new session on the same WebView.
        session.Start(webView, "1.0", false);
        session.Stop();
    }

    /**
     * The canvas is posted even when null, so the printed result shows whether drawing worked.
     */
    private static void draw(GLWebSurface webSurface) {
        Canvas canvas = webSurface.GetCanvas(); // null once destroyed
        if (canvas != null) {
            canvas.drawColor(Color.BLUE);
        }
        print("UnlockAndPostCanvas", webSurface.UnlockAndPostCanvas(canvas));
        shadowOf(Looper.getMainLooper()).idle(); // delivers the frame-available event
    }

    /**
     * Idling first lets posted layout apply; the proxy is taken as the last child because Start
     * appends it.
     */
    private static void printProxy(ViewGroup decorView) {
        shadowOf(Looper.getMainLooper()).idle();
        View proxy = decorView.getChildAt(decorView.getChildCount() - 1);
        print("proxy view", proxy.getLeft() + "," + proxy.getTop() + " " + proxy.getWidth() + "x" + proxy.getHeight());
    }

    /**
     * String concatenation turns a null result into the text null instead of throwing.
     */
    private static void print(String call, Object result) {
        System.out.println(call + " = " + result);
    }
}
