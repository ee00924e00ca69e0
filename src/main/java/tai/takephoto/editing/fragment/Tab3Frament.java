/*
 * Wallpaper tab whose init only titles the top bar; the bound list gets no setup here, and the
 * ad-close hook does nothing.
 */
package tai.takephoto.editing.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import tai.takephoto.editing.R;
import tai.takephoto.editing.ad.AdFragment;

public class Tab3Frament extends AdFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @BindView(R.id.list)
    RecyclerView list;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void init() {
        topbar.setTitle("壁纸");
    }

    /**
     * No-op: closing an ad changes nothing on this tab.
     */
    @Override
    protected void fragmentAdClose() {

    }

}
