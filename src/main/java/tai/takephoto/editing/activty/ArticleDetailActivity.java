/*
 * Shows one article in a web view. showDetail puts an ArticleModel in the Intent under "model",
 * and init reads it back, starts the download and shows a banner. getArticle fetches the page with
 * Jsoup on a background thread, keeps only elements of class single-content, strips image styles,
 * link targets and reply-read blocks, then posts the HTML to the UI thread. Both the success and
 * failure paths hide the loading indicator there.
 */
package tai.takephoto.editing.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.R;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import tai.takephoto.editing.ad.AdActivity;
import tai.takephoto.editing.entity.ArticleModel;
import tai.takephoto.editing.view.ProgressWebView;

public class ArticleDetailActivity extends AdActivity {
    @BindView(tai.takephoto.editing.R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(tai.takephoto.editing.R.id.webView)
    ProgressWebView webView;
    /**
     * The R imported here is the media library's, so bannerView uses its id while the app ids are
     * written with the full package.
     */
    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    /**
     * init reads the extra back with getSerializableExtra, so ArticleModel must be Serializable.
     */
    public static void showDetail(Context context, ArticleModel articleModel) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("model", articleModel);
        context.startActivity(intent);
    }


    @Override
    protected void init() {
        topBar.addLeftImageButton(tai.takephoto.editing.R.mipmap.back_white_icon,
                tai.takephoto.editing.R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extra must be present, because model.url is read without a check.
        ArticleModel model = (ArticleModel) getIntent().getSerializableExtra("model");
        topBar.setTitle("详情");
        getArticle(model.url);
        showSecondPage_SmallBanner(bannerView);
    }

    private void getArticle(String url) {
        showLoading("加载中...");
        // The network call runs off the main thread, since Android forbids network access on the
        // main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Document doc = Jsoup.connect(url).get();
                    // Collected before the img and a edits. Elements hold live nodes, so those
                    // edits still appear in elements.html().
                    Elements elements = doc.getElementsByClass("single-content");
                    Elements imgs = doc.getElementsByTag("img");
                    for (Element img : imgs) {
                        img.removeAttr("style");
                        // A width of 100% with auto height makes images fit the web view width.
                        img.attr("width", "100%").attr("height", "auto");
                    }
                    Elements as = doc.getElementsByTag("a");
                    for (Element a : as) {
                        // Removing href keeps the link text but leaves nothing to navigate to.
                        a.removeAttr("href");
                    }
                    Elements reply = doc.getElementsByClass("reply-read");
                    if (reply != null) {
                        reply.remove();
                    }
                    // html() joins the inner HTML of every matched element. If nothing matches,
                    // the page shows nothing.
                    String finalResult = elements.html();
                    // Posting to a view moves the work back onto the UI thread, where views may be
                    // touched.
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            // With a null base URL, relative paths in the HTML are not resolved
                            // against the article's site.
                            webView.loadDataWithBaseURL(null, finalResult, "text/html", "utf-8", null);
                        }
                    });
                } catch (IOException e) {
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            showErrorTip(topBar, "加载失败，请重试！");
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    protected int getContentViewId() {
        return tai.takephoto.editing.R.layout.web_ui;
    }
}
