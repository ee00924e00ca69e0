// Replacement for LitePal (not served by any registry): only what this app calls.
package org.litepal.crud;

public class LitePalSupport {
}
