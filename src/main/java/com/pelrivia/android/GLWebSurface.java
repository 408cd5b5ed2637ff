/*
 * Wraps a Surface that web content is drawn into, either backed by its own SurfaceTexture or
 * supplied from outside. In texture mode, each new frame triggers onFrameAvailable, which calls
 * native NotifyFrameAvailable; native code then calls Update to copy that frame into the GL
 * texture bound through AttachTexture. Destroy sets isDestroying, after which the frame callback
 * and the texture and canvas methods return early. Content can also be drawn directly by pairing
 * GetCanvas with UnlockAndPostCanvas.
 */
package com.pelrivia.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.atomic.AtomicBoolean;

public class GLWebSurface implements IWebSurface, SurfaceTexture.OnFrameAvailableListener
{
    private SurfaceTexture texture;
    private Surface surface;
    private long peer;
    private int textureWidth;
    private int textureHeight;

    /**
     * Atomic because SurfaceTexture frame callbacks can arrive on a different thread from the one
     * calling Destroy.
     */
    private final AtomicBoolean isDestroying = new AtomicBoolean(false);

    public GLWebSurface(int width, int height, long peer){
        this.peer = peer;
        textureWidth = width;
        textureHeight = height;
        texture = new SurfaceTexture(0);
        surface = new Surface(texture);
        texture.setOnFrameAvailableListener(this);
        // Sets the size of the buffers the producer draws into; without it frames would not match
        // width by height.
        texture.setDefaultBufferSize(textureWidth, textureHeight);
    }

    /**
     * Wrapped-surface mode: texture stays null, so only the canvas path applies here.
     */
    public GLWebSurface(Surface surface){
        this.surface = surface;
        texture = null;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (isDestroying.get()){
            return;
        }
        NotifyFrameAvailable();
    }

    void DetachTexture(){
        if (isDestroying.get()){
            return;
        }
        // attachToGLContext needs a detached texture, so this must run before AttachTexture moves
        // it to another context.
        texture.detachFromGLContext();
    }

    void AttachTexture(int textureId){
        try {
            if (isDestroying.get()) {
                return;
            }
            texture.attachToGLContext(textureId);
        } catch (Exception e){
            Log(e.toString());
        }
    }

    @Override
    public void Destroy() {
        // Set first so a frame callback racing with release returns instead of calling into native
        // code.
        isDestroying.set(true);

        if (texture != null) {
            // The listener is cleared before release so no callback fires on a released texture.
            texture.setOnFrameAvailableListener(null);
            texture.release();
            surface.release();
            texture = null;
            surface = null;
        } else {
            // The supplied Surface is only dropped, not released, leaving its release to whoever
            // passed it in.
            surface = null;
        }
    }

    @Override
    public void Update() {
        try {
            if (isDestroying.get()) {
                return;
            }
            // Latches the newest frame into the attached GL texture; it must run on the thread
            // whose GL context holds that texture.
            texture.updateTexImage();
        } catch (Exception e){
            Log(e.toString());
        }
    }

    @Override
    public void Resize(int width, int height) {
        // The new size is recorded even when destroying; only the buffer resize is skipped.
        textureWidth = width;
        textureHeight = height;
        try {
            if (isDestroying.get()) {
                return;
            }
            texture.setDefaultBufferSize(textureWidth, textureHeight);
        } catch (Exception e){
            Log(e.toString());
        }
    }

    @Override
    public Surface GetSurface() {
        return surface;
    }

    @Override
    public void UpdateSurface(Surface surface) {
        // The previous surface is replaced without being released.
        this.surface = surface;
    }

    @Override
    public Bitmap GetBitmap() {
        // only texture updates allowed
        return null;
    }

    @Override
    public Canvas GetCanvas() {
        // lockCanvas on an invalid surface throws, so these checks return null instead; a returned
        // canvas must be handed back through UnlockAndPostCanvas.
        if (isDestroying.get() || (surface == null) || !surface.isValid()) {
            return null;
        }
        return surface.lockCanvas(null);
    }

    @Override
    public boolean UnlockAndPostCanvas(Canvas canvas) {
        if (isDestroying.get() || (canvas == null) || (surface == null) || !surface.isValid()) {
            return false;
        }
        surface.unlockCanvasAndPost(canvas);
        return true;
    }

    // Native callback
    public native void NotifyFrameAvailable();

    // Native callback
    public native void Log(String message);
}
