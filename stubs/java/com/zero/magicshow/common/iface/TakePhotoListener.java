// Small replacement for the camera library (com.zero.magicshow), a plain stand-in for a device:
// receives the taken picture.
package com.zero.magicshow.common.iface;

import android.graphics.Bitmap;

public interface TakePhotoListener {
    void onTakePhoto(Bitmap bitmap);
}
