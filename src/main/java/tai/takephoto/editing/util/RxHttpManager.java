package tai.takephoto.editing.util;

import android.app.Application;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

// Holds the app's one HTTP client; nothing sends requests through it yet.
public class RxHttpManager {
    private static OkHttpClient client;

    public static void init(Application application) {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }
}
