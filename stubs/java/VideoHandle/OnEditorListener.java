// Small replacement for the VideoHandle (EpEditor) library: the editor's result callbacks.
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    /** Fraction done, 0..1. */
    void onProgress(float progress);
}
