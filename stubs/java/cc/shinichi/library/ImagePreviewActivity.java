// Replacement for ImagePreview (not served by any registry): only what this app calls.
package cc.shinichi.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/** Full-screen pager of images, with a close button when asked (no download button). */
public class ImagePreviewActivity extends Activity {
    static final String IMAGES = "preview.images";
    static final String INDEX = "preview.index";
    static final String CLOSE = "preview.close";
    private ArrayList<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        images = getIntent().getStringArrayListExtra(IMAGES);
        if (images == null) {
            images = new ArrayList<>();
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a plain ImageView that Glide fills, so it cannot be pinch-zoomed,
                // unlike the ImagePreview library, whose preview pages support gesture zoom.
                ImageView iv = new ImageView(container.getContext());
                Glide.with(ImagePreviewActivity.this).load(images.get(position)).into(iv);
                container.addView(iv, -1, -1);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(INDEX, 0), false);
        root.addView(pager, -1, -1);
        if (getIntent().getBooleanExtra(CLOSE, false)) {
            button(root, android.R.drawable.ic_menu_close_clear_cancel, "关闭", Gravity.TOP)
                    .setOnClickListener(v -> finish());
        }
        setContentView(root);
    }

    private View button(FrameLayout root, int icon, String description, int gravity) {
        ImageButton b = new ImageButton(this);
        b.setImageResource(icon);
        b.setBackgroundColor(Color.TRANSPARENT);
        b.setContentDescription(description);
        root.addView(b, new FrameLayout.LayoutParams(-2, -2, gravity | Gravity.END));
        return b;
    }
}
