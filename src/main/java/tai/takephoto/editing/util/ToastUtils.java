package tai.takephoto.editing.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import tai.takephoto.editing.App;

public class ToastUtils {

    // From another thread the toast is posted to the main one.
    public static void show(String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> show(msg));
        }
    }
}
