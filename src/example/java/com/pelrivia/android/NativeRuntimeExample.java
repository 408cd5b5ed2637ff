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
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the native ad runtime's part: creates the classes with a peer value, calls each job as the
 * runtime does over JNI and prints every result. Its callbacks reach the stand-ins in stubs/runtime.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeRuntimeExample {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out; // shows what reaches the OMID stand-in
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        System.out.println("== HardwareDescriptionProvider, peer 1");
        HardwareDescriptionProvider hardware = new HardwareDescriptionProvider(activity, 1);
        print("GetSystemLocale", hardware.GetSystemLocale());
        print("GetOSName", hardware.GetOSName());
        print("GetModelName", hardware.GetModelName());
        print("GetApplicationVersion", hardware.GetApplicationVersion());
        // The runtime asks for advertising info from its own thread, never the main one.
        boolean[] updated = new boolean[1];
        Thread runtimeThread = new Thread(() -> updated[0] = hardware.UpdateAdvertisingInfo());
        runtimeThread.start();
        runtimeThread.join();
        print("UpdateAdvertisingInfo", updated[0]);
        print("GetAdvertisingId", hardware.GetAdvertisingId());
        print("IsTrackingLimited", hardware.IsTrackingLimited());
        print("GetUserAgent", hardware.GetUserAgent());
        print("GetWidthPixels", hardware.GetWidthPixels());
        print("GetHeightPixels", hardware.GetHeightPixels());
        print("GetDensity", hardware.GetDensity());

        System.out.println("== GLWebSurface 256x128, peer 2");
        GLWebSurface owned = new GLWebSurface(256, 128, 2);
        draw(owned);
        owned.AttachTexture(7);
        owned.Update();
        owned.Resize(512, 256);
        owned.DetachTexture();
        print("GetBitmap", owned.GetBitmap());
        owned.Destroy();
        print("GetSurface after Destroy", owned.GetSurface());
        print("GetCanvas after Destroy", owned.GetCanvas());

        System.out.println("== GLWebSurface on a Surface handed in");
        Surface handedIn = new Surface(new SurfaceTexture(0));
        GLWebSurface wrapping = new GLWebSurface(handedIn);
        draw(wrapping);
        Surface other = new Surface(new SurfaceTexture(0));
        wrapping.UpdateSurface(other);
        print("GetSurface after UpdateSurface is the new one", wrapping.GetSurface() == other);
        draw(wrapping);
        wrapping.Destroy();
        print("handed-in Surface still valid after Destroy", other.isValid());

        System.out.println("== OmidDisplaySession on a 300x250 WebView");
        WebView webView = new WebView(activity);
        activity.addContentView(webView, new FrameLayout.LayoutParams(300, 250));
        shadowOf(Looper.getMainLooper()).idle();
        // In the app Chromium's WebView provider takes the frame that layout gives; Robolectric's
        // drops it, so the frame is set here as Chromium would set it.
        ReflectionHelpers.setField(webView, "mRight", 300);
        ReflectionHelpers.setField(webView, "mBottom", 250);
        OmidDisplaySession session = new OmidDisplaySession(activity);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        session.Start(webView, "1.0", true);
        printProxy(decorView);
        session.UpdateGeometry(100, 400, 50, 300);
        printProxy(decorView);
        session.UpdateGeometry(400, 100, 50, 300); // inverted: ignored
        printProxy(decorView);
        session.Impress(); // already reported by Start: no second impression
        session.Stop();
        print("decor view children after Stop", decorView.getChildCount());
        session.Start(webView, "1.0", false);
        session.Stop();
    }

    private static void draw(GLWebSurface webSurface) {
        Canvas canvas = webSurface.GetCanvas();
        print("GetCanvas", canvas);
        if (canvas != null) {
            canvas.drawColor(Color.BLUE);
        }
        print("UnlockAndPostCanvas", webSurface.UnlockAndPostCanvas(canvas));
        // The frame-available event is posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void printProxy(ViewGroup decorView) {
        shadowOf(Looper.getMainLooper()).idle();
        View proxy = decorView.getChildAt(decorView.getChildCount() - 1);
        print("proxy view", proxy.getLeft() + "," + proxy.getTop() + " " + proxy.getWidth() + "x" + proxy.getHeight());
    }

    private static void print(String call, Object result) {
        System.out.println(call + " = " + result);
    }
}
