package com.pelrivia.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Surface;

/**
 * A surface that a web view draws into and native code shows, as GLWebSurface implements it.
 */
public interface IWebSurface
{
    void Destroy();

    void Update();

    void Resize(int width, int height);

    Surface GetSurface();

    void UpdateSurface(Surface surface);

    Bitmap GetBitmap();

    Canvas GetCanvas();

    boolean UnlockAndPostCanvas(Canvas canvas);
}
