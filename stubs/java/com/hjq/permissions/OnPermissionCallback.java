// Replacement for XXPermissions (not served by any registry): only what this app calls.
package com.hjq.permissions;

import java.util.List;

/** onGranted (when any is granted) is called before onDenied (when any is denied). */
public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    /** never: always false (the dialog may be asked again). */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
