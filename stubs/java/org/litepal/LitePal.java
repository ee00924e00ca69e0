// Replacement for LitePal (not served by any registry): only what this app calls.
package org.litepal;

import android.content.Context;

/** The app only sets it up; nothing it calls stores or queries rows, so no context is kept. */
public final class LitePal {

    public static void initialize(Context c) {
    }
}
