/*
 * Checks GLWebSurface in its two modes, one making its own texture from a size and peer and one
 * drawing on a Surface passed in, by counting what reaches NativeCallbacks.received. That list is
 * static and outlives each test instance, so setUp empties it first. The draw helper posts
 * whatever canvas GetCanvas gave, null included, then idles the main looper so that a
 * frame-available callback has run before the counts are checked.
 */
package com.pelrivia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;

import com.pelrivia.stubs.NativeCallbacks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GLWebSurfaceTest {

    @Before
    public void setUp() {
        NativeCallbacks.received.clear();
    }

    private static boolean draw(GLWebSurface webSurface) {
        Canvas canvas = webSurface.GetCanvas();
        boolean posted = webSurface.UnlockAndPostCanvas(canvas);
        shadowOf(Looper.getMainLooper()).idle();
        return posted;
    }

    @Test
    public void ownedTextureReportsFramesUntilDestroyed() {
        GLWebSurface webSurface = new GLWebSurface(256, 128, 21);
        assertTrue(draw(webSurface));
        // One posted frame gives exactly one callback, tagged with the peer 21.
        assertEquals(List.of("GLWebSurface#21 NotifyFrameAvailable"), NativeCallbacks.received);

        webSurface.DetachTexture();
        webSurface.AttachTexture(7);
        webSurface.Update();
        webSurface.Resize(512, 256);
        // Still 1: detaching, attaching, updating and resizing make no native callback.
        assertEquals(1, NativeCallbacks.received.size());

        webSurface.Destroy();
        assertNull(webSurface.GetSurface());
        assertFalse(draw(webSurface));
        // Calling the listener directly after Destroy reports nothing.
        webSurface.onFrameAvailable(null);
        // No texture call after Destroy: each would throw, or log, on the released texture.
        webSurface.DetachTexture();
        webSurface.AttachTexture(7);
        webSurface.Update();
        webSurface.Resize(64, 64);
        assertEquals(1, NativeCallbacks.received.size());
    }

    @Test
    public void drawsOnAHandedInSurfaceAndLeavesItUnreleased() {
        GLWebSurface webSurface = new GLWebSurface(new Surface(new SurfaceTexture(0)));
        assertTrue(draw(webSurface));
        // A null canvas is refused.
        assertFalse(webSurface.UnlockAndPostCanvas(null));
        assertNull(webSurface.GetBitmap());

        Surface other = new Surface(new SurfaceTexture(0));
        webSurface.UpdateSurface(other);
        assertSame(other, webSurface.GetSurface());
        // Releasing the current Surface makes it invalid, so the next draw fails.
        other.release();
        assertFalse(draw(webSurface)); // an invalid surface

        Surface handedIn = new Surface(new SurfaceTexture(0));
        webSurface.UpdateSurface(handedIn);
        assertTrue(draw(webSurface));
        webSurface.Destroy();
        // Destroy leaves valid a Surface it did not create.
        assertTrue(handedIn.isValid());
    }
}
