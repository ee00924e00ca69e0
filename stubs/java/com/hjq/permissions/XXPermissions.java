// Replacement for XXPermissions (not served by any registry): only what this app calls.
package com.hjq.permissions;

import static com.hjq.permissions.Permission.MANAGE_EXTERNAL_STORAGE;
import static com.hjq.permissions.Permission.READ_EXTERNAL_STORAGE;
import static com.hjq.permissions.Permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** Checks and requests permissions through Android's own permission API. */
public final class XXPermissions {
    /** Request code of startPermissionActivity: the result comes back to onActivityResult. */
    public static final int REQUEST_CODE = 1025;
    private static final AtomicInteger SEQ = new AtomicInteger();
    private static final Map<String, Boolean> NONE = Collections.emptyMap();
    private final ComponentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(ComponentActivity activity) {
        this.activity = activity;
    }

    /** The app declares scoped storage: READ/WRITE storage stay runtime permissions of their own. */
    public static void setScopedStorage(boolean scoped) {
    }

    public static XXPermissions with(ComponentActivity activity) {
        return new XXPermissions(activity);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public XXPermissions permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    /**
     * All granted: onGranted(all, true) at once. Otherwise the missing ones a dialog can grant are
     * requested through the activity's result registry, then the answer is reported.
     */
    public void request(final OnPermissionCallback callback) {
        List<String> ask = new ArrayList<>();
        for (String p : permissions) {
            List<String> need = MANAGE_EXTERNAL_STORAGE.equals(p) ? (Build.VERSION.SDK_INT < 30
                    ? Arrays.asList(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE) : Collections.<String>emptyList())
                    : Collections.singletonList(p);
            for (String d : need) {
                if (!ask.contains(d) && !granted(activity, d, NONE)) {
                    ask.add(d);
                }
            }
        }
        if (ask.isEmpty()) {
            report(callback, NONE);
            return;
        }
        final ActivityResultLauncher<?>[] self = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> launcher = activity.getActivityResultRegistry().register(
                "XXPermissions#" + SEQ.incrementAndGet(), new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    self[0].unregister();
                    report(callback, result);
                });
        self[0] = launcher;
        launcher.launch(ask.toArray(new String[0]));
    }

    private void report(OnPermissionCallback callback, Map<String, Boolean> answers) {
        List<String> yes = new ArrayList<>();
        List<String> no = new ArrayList<>();
        for (String p : permissions) {
            if (granted(activity, p, answers)) {
                yes.add(p);
            } else {
                no.add(p);
            }
        }
        if (!yes.isEmpty()) {
            callback.onGranted(yes, no.isEmpty());
        }
        if (!no.isEmpty()) {
            callback.onDenied(no, false);
        }
    }

    private static boolean granted(Context c, String p, Map<String, Boolean> answers) {
        if (MANAGE_EXTERNAL_STORAGE.equals(p)) {
            // For the primary shared storage, as the no-argument form (which first reads the volume list).
            return Build.VERSION.SDK_INT >= 30
                    ? Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())
                    : granted(c, READ_EXTERNAL_STORAGE, answers) && granted(c, WRITE_EXTERNAL_STORAGE, answers);
        }
        return Boolean.TRUE.equals(answers.get(p))
                || ContextCompat.checkSelfPermission(c, p) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when every named permission is granted now (false for a null context). */
    public static boolean isGranted(Context context, String... names) {
        if (context == null) {
            return false;
        }
        for (String p : names) {
            if (!granted(context, p, NONE)) {
                return false;
            }
        }
        return true;
    }

    /** Opens the system page for these permissions (all-files access or the app's details). */
    public static void startPermissionActivity(Activity activity, String... names) {
        activity.startActivityForResult(settings(activity, names), REQUEST_CODE);
    }

    @SuppressWarnings("deprecation")
    public static void startPermissionActivity(Fragment fragment, String... names) {
        fragment.startActivityForResult(settings(fragment.requireContext(), names), REQUEST_CODE);
    }

    private static Intent settings(Context c, String... names) {
        boolean manage = false;
        for (String p : names) {
            manage |= MANAGE_EXTERNAL_STORAGE.equals(p);
        }
        return new Intent(manage && Build.VERSION.SDK_INT >= 30 ? Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                : Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + c.getPackageName()));
    }
}
