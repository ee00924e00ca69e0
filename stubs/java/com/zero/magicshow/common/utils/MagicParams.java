// Small replacement for the camera library (com.zero.magicshow); a camera is a device, so this is a
// plain stand-in: the application context the app hands over.
package com.zero.magicshow.common.utils;

import android.content.Context;

public class MagicParams {
    public static Context context;
}
