// Small replacement for the camera library (com.zero.magicshow), a plain stand-in for a device:
// the filter kinds (the stand-in has no filters).
package com.zero.magicshow.core.filter.utils;

public enum MagicFilterType {
    NONE
}
