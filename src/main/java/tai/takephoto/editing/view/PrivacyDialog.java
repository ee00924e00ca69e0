/*
 * showPrivacy reads the "agreed" flag from the private "privacy" preferences. Without it, the
 * method builds a dialog that cannot be cancelled, whose text carries two clickable names opening
 * PrivacyActivity. Agree writes the flag before calling onPositiveClick. Disagree writes nothing,
 * so the dialog appears again on the next call.
 */
package tai.takephoto.editing.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import tai.takephoto.editing.R;
import tai.takephoto.editing.activty.PrivacyActivity;

// Consent dialog of the first start; once agreed (kept in SharedPreferences) it does not show again.
public class PrivacyDialog {

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    // Returns false when the user agreed before; otherwise shows the dialog and returns true.
    public static boolean showPrivacy(Activity activity, OnClickBottomListener listener) {
        SharedPreferences sp = activity.getSharedPreferences("privacy", Activity.MODE_PRIVATE);
        if (sp.getBoolean("agreed", false)) {
            return false;
        }
        SpannableString text = new SpannableString(activity.getText(R.string.privacy_dialog_content));
        // Type 1 opens the user agreement and type 0 the privacy policy, the values
        // PrivacyActivity reads from its extra.
        link(text, "《用户协议》", 1);
        link(text, "《隐私政策》", 0);
        TextView content = new TextView(activity);
        // Padding is given in raw pixels, not dp.
        content.setPadding(60, 30, 60, 0);
        content.setText(text);
        // LinkMovementMethod is what lets the ClickableSpans receive taps in a plain TextView.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_dialog_title)
                .setView(content)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree, (dialog, which) -> {
                    // apply writes to disk in the background, but the in-memory value is already
                    // true, so a showPrivacy call right after returns false.
                    sp.edit().putBoolean("agreed", true).apply();
                    listener.onPositiveClick();
                })
                .setNegativeButton(R.string.privacy_disagree, (dialog, which) -> listener.onNegtiveClick())
                .show();
        return true;
    }

    // Makes the name a link to PrivacyActivity of that type.
    private static void link(SpannableString text, String name, int type) {
        // The name must occur in the content string, because indexOf returns -1 otherwise and
        // setSpan rejects that start. Only the first occurrence becomes a link.
        int start = text.toString().indexOf(name);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.showRule(widget.getContext(), type);
            }
        }, start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
