// Small replacement for the camera library (com.zero.magicshow). A camera is a device, so this is a
// plain stand-in: a SurfaceView whose engine "takes" a solid-colour frame of the view's size and
// ratio, and keeps the front/back and flash state.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.zero.magicshow.common.iface.TakePhotoListener;

public class MagicCameraView2 extends SurfaceView {
    private final CameraEngine2 engine = new CameraEngine2();
    private final Handler main = new Handler(Looper.getMainLooper());
    private TakePhotoListener listener;
    private float ratio = 4f / 3f;
    private boolean front, flash;

    public MagicCameraView2(Context context) {
        super(context);
    }

    /** Picture height / width, e.g. 4:3 gives 1.3333334f. */
    public void setRatio(float heightToWidth) {
        if (heightToWidth > 0) {
            ratio = heightToWidth;
        }
    }

    public void setTakePhotoListener(TakePhotoListener listener) {
        this.listener = listener;
    }

    /** Toggles front/back camera; the front one has no flash. */
    public void switchCamera() {
        front = !front;
        if (front) {
            flash = false;
        }
    }

    public CameraEngine2 getCameraEngine2() {
        return engine;
    }

    public class CameraEngine2 {
        /** Hands the listener, on the main thread, a plain frame of the view's width and ratio. */
        public void takePicture() {
            int w = getWidth() > 0 ? getWidth() : 480;
            Bitmap frame = Bitmap.createBitmap(w, Math.max(1, Math.round(w * ratio)), Bitmap.Config.ARGB_8888);
            frame.eraseColor(front ? Color.DKGRAY : Color.GRAY);
            final TakePhotoListener l = listener;
            if (l != null) {
                main.post(() -> l.onTakePhoto(frame));
            }
        }

        /** Asks for flash on/off; returns whether it is now on (never on the front camera). */
        public boolean switchFlash(boolean on) {
            flash = on && !front;
            return flash;
        }

        public void releaseCamera() {
            flash = false;
        }

        /** Drops pictures not yet delivered. */
        public void releaseThread() {
            main.removeCallbacksAndMessages(null);
        }
    }
}
