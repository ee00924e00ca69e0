// Replacement for ImagePreview (not served by any registry): only what this app calls.
package cc.shinichi.library;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.quexin.pickmedialib.ImageUtils;

import java.util.ArrayList;

/** Full-screen pager of images, with a close and a download button when asked. */
public class ImagePreviewActivity extends Activity {
    static final String IMAGES = "preview.images";
    static final String INDEX = "preview.index";
    static final String CLOSE = "preview.close";
    static final String DOWN = "preview.down";
    private ArrayList<String> images;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        images = getIntent().getStringArrayListExtra(IMAGES);
        if (images == null) images = new ArrayList<>();
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(this);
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
        if (getIntent().getBooleanExtra(DOWN, false)) {
            button(root, android.R.drawable.ic_menu_save, "下载", Gravity.BOTTOM).setOnClickListener(v -> download());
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

    /** Saves the shown image as a JPG in the public Pictures folder off the main thread, then toasts. */
    private void download() {
        if (images.isEmpty()) return;
        final String path = images.get(pager.getCurrentItem());
        new Thread(() -> {
            String saved = ImageUtils.saveBitmapJPG(this, BitmapFactory.decodeFile(path),
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
            runOnUiThread(() -> Toast.makeText(this, saved != null ? "已保存到 " + saved : "保存失败",
                    Toast.LENGTH_SHORT).show());
        }).start();
    }
}
