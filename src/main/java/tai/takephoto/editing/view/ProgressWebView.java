/*
 * Adds a horizontal ProgressBar as a child of the WebView itself, full width, 8 pixels high and
 * tinted with the primary colour. A WebChromeClient feeds the page-load progress into it. Setting
 * another WebChromeClient later replaces this one and stops the updates.
 */
package tai.takephoto.editing.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import tai.takephoto.editing.R;

// A WebView with a thin progress bar along its top that follows loading and hides when done.
public class ProgressWebView extends WebView {

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary)));
        addView(bar, ViewGroup.LayoutParams.MATCH_PARENT, 8);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                bar.setProgress(newProgress);
                // Progress runs from 0 to 100, and the bar shows again whenever a new load reports
                // less than 100.
                bar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
            }
        });
    }
}
