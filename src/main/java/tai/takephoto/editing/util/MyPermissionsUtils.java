package tai.takephoto.editing.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * Runs the listener once all permissions are granted; on a refusal turns the user to the system
 * permission page, whose return reaches turnSystemPermissionBack().
 */
public class MyPermissionsUtils {

    public interface HavePermissionListener {
        void havePermission();
    }

    public static void requestPermissionsTurn(FragmentActivity activity, HavePermissionListener listener, String... permissions) {
        XXPermissions.with(activity).permission(permissions).request(callback(listener,
                () -> XXPermissions.startPermissionActivity(activity, permissions)));
    }

    public static void requestPermissionsTurn(Fragment fragment, HavePermissionListener listener, String... permissions) {
        XXPermissions.with(fragment).permission(permissions).request(callback(listener,
                () -> XXPermissions.startPermissionActivity(fragment, permissions)));
    }

    private static OnPermissionCallback callback(HavePermissionListener listener, Runnable turn) {
        return new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                if (all) {
                    listener.havePermission();
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                turn.run();
            }
        };
    }
}
