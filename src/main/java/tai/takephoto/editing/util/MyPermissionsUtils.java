/*
 * Two overloads, one for an activity and one for a fragment, share one callback builder. They
 * differ only in which object makes the request and opens the settings page. That way the result
 * comes back to that object's onActivityResult, where BaseActivity or BaseFragment passes it on.
 */
package tai.takephoto.editing.util;

import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * Runs the listener once all permissions are granted; on a refusal turns the user to the system
 * page that grants the refused ones, whose return reaches turnSystemPermissionBack().
 */
public class MyPermissionsUtils {

    public interface HavePermissionListener {
        void havePermission();
    }

    public static void requestPermissionsTurn(FragmentActivity activity, HavePermissionListener listener, String... permissions) {
        XXPermissions.with(activity).permission(permissions).request(callback(listener,
                denied -> XXPermissions.startPermissionActivity(activity, denied)));
    }

    public static void requestPermissionsTurn(Fragment fragment, HavePermissionListener listener, String... permissions) {
        XXPermissions.with(fragment).permission(permissions).request(callback(listener,
                denied -> XXPermissions.startPermissionActivity(fragment, denied)));
    }

    private static OnPermissionCallback callback(HavePermissionListener listener, Consumer<String[]> turn) {
        return new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                // A partial grant, with all false, does not run the listener.
                if (all) {
                    listener.havePermission();
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                // The never flag is ignored: a one-time refusal and a permanent one both open the
                // settings page. The list becomes an array for startPermissionActivity.
                turn.accept(denied.toArray(new String[0]));
            }
        };
    }
}
