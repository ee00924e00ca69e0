/*
 * Main screen: a three-tab bottom segment switches between three fragments in a pager that cannot
 * be swiped. init builds the tabs before the pages because setupWithViewPager links the tabs that
 * already exist to pages by position. The ads come last and are skipped entirely when
 * AdConfig.adDisable is set. PageAdapter hands the prebuilt fragments to the pager.
 */
package tai.takephoto.editing;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tai.takephoto.editing.ad.AdActivity;
import tai.takephoto.editing.ad.AdConfig;
import tai.takephoto.editing.ad.AdManager;
import tai.takephoto.editing.base.BaseFragment;
import tai.takephoto.editing.fragment.HomeFrament;
import tai.takephoto.editing.fragment.SettingFragment;
import tai.takephoto.editing.fragment.Tab2Frament;

public class MainActivity extends AdActivity {
    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(com.quexin.pickmedialib.R.id.bannerView)
    FrameLayout bannerView;
    /**
     * Fragments in display order. Index 0 to 2 must match the order in which initTabs adds the
     * tabs.
     */
    private ArrayList<BaseFragment> mPages;
    private Map<String, Boolean> dialogMap = new HashMap<>();

    @Override
    protected void init() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initTabs();
        initPages();
        showDialogAd();
    }

    private void showDialogAd() {
        // This early return skips both the full-screen video ad and the banner.
        if (AdConfig.adDisable) {
            return;
        }
        // The activity is passed to AdManager before loading so the ad has a host screen.
        AdManager.getInstance().setActivity(this).loadFullVideoAd(false);
        showSecondPage_SmallBanner(bannerView);

    }

    private void initTabs() {
        // One builder is reused for all three tabs. The bold font, the 13sp text size and the icon
        // scale set here carry into every build() call.
        QMUITabBuilder builder = tabSegment.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);
        builder.setSelectedIconScale(1)
                .setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 13))
                .setDynamicChangeIconColor(false);
        // Because the builder is shared, each tab must set its own drawables and text, or it would
        // inherit those of the previous tab.
        QMUITab tab = builder
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor))
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel))
                .setText("首页")
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);

        QMUITab tab1 = builder
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor))
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel))
                .setText("相机")
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);

        QMUITab tab2 = builder
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor))
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel))
                .setText("我的")
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);


        tabSegment.addTab(tab);
        tabSegment.addTab(tab1);
        tabSegment.addTab(tab2);
        // Makes the segment lay out the three tabs it has just been given.
        tabSegment.notifyDataChanged();
    }

    private void initPages() {
        mPages = new ArrayList<>();
        mPages.add(new HomeFrament());
        mPages.add(new Tab2Frament());
        mPages.add(new SettingFragment());
        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), mPages));
        // With swiping off, pages change only when a tab is tapped.
        viewPager.setSwipeable(false);
        // The false argument keeps the tabs built by hand instead of rebuilding them from adapter
        // titles.
        tabSegment.setupWithViewPager(viewPager, false);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }


    /**
     * Serves the same prebuilt fragment instances by position and never creates new ones. Its
     * count is the size of the list, three here.
     */
    private class PageAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> list;

        public PageAdapter(FragmentManager fm, List<BaseFragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }


        @Override
        public int getCount() {
            return list.size();
        }
    }
}
