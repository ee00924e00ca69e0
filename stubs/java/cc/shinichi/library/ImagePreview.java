// Replacement for ImagePreview (not served by any registry): only what this app calls.
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();
    private Context context;
    private final Intent extras = new Intent();

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        extras.putExtra(ImagePreviewActivity.INDEX, index);
        return this;
    }

    public ImagePreview setImageList(List<String> images) {
        extras.putStringArrayListExtra(ImagePreviewActivity.IMAGES, new ArrayList<>(images));
        return this;
    }

    public ImagePreview setShowCloseButton(boolean show) {
        extras.putExtra(ImagePreviewActivity.CLOSE, show);
        return this;
    }

    /** This preview has no download button: the app asks for none. */
    public ImagePreview setShowDownButton(boolean show) {
        return this;
    }

    /** Opens the full-screen preview of the list at the index (nothing without a context). */
    public void start() {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class).putExtras(extras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Context c = context;
        context = null;
        extras.replaceExtras((Bundle) null);
        c.startActivity(intent);
    }
}
