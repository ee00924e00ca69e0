// Replacement for QMUI arch (not served by any registry): only what this app calls.
package com.qmuiteam.qmui.arch;

import android.app.Application;

/** The app only sets it up; nothing it calls reads the activity stack, so none is kept. */
public final class QMUISwipeBackActivityManager {

    public static void init(Application application) {
    }
}
