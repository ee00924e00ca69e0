// Replacement for pickmedialib (not served by any registry): only what this app calls.
package com.quexin.pickmedialib;

/** Pictures unless video() is called; the request code comes back in the result. */
public class PickerMediaParameter {
    boolean video;
    int requestCode;

    public PickerMediaParameter video() {
        video = true;
        return this;
    }

    public PickerMediaParameter requestCode(int code) {
        requestCode = code;
        return this;
    }
}
