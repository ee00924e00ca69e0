/*
 * Shows a four-column grid of device pictures or videos, chosen by the "type" extra that
 * showDetail passes in. init builds the grid and then asks for storage access. On a full grant it
 * loads media through MediaUtils, whose callback replaces the adapter data and switches the empty
 * view on or off. A denial shows a message with a button to the system permission page, and
 * turnSystemPermissionBack retries loading once read and write storage are granted.
 */
package tai.takephoto.editing.activty

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import cc.shinichi.library.ImagePreview
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.quexin.pickmedialib.MediaModel
import com.quexin.pickmedialib.MediaUtils
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.activity_picker_media.*
import tai.takephoto.editing.R
import tai.takephoto.editing.ad.AdActivity
import tai.takephoto.editing.adapter.PicAdapter

class DetailssActivity : AdActivity() {

    private var list = ArrayList<MediaModel>()
    private lateinit var adapter: PicAdapter
    /**
     * Media kind: 1 selects pictures and any other value selects videos. It also picks the title
     * text used in the top bar and empty messages.
     */
    private var type = 1
    private var title = "相册"

    override fun getContentViewId(): Int = R.layout.activity_picker_media

    override fun isStatusTextBlack() = false

    override fun init() {
        showSecondPage_SmallBanner(bannerView)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // Falls back to the current value 1 when the extra is absent, so a plain launch shows
        // pictures.
        type = intent.getIntExtra("type", type)
        title = if (type == 1) "相册" else "视频"
        topBar.setTitle(title)
        recycler_picker_media.isVisible = true
        adapter = PicAdapter(ArrayList())
        recycler_picker_media.layoutManager = GridLayoutManager(this, 4)
        recycler_picker_media.adapter = adapter
        (recycler_picker_media.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        XXPermissions.with(this)
            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // A partial grant is treated the same as a denial.
                    if (all) {
                        if (type == 1) {
                            loadPic();
                        } else {
                            loadVideo();
                        }
                    } else {
                        noPermission();
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    noPermission()
                }

            })
        // Only picture mode reacts to taps. The previewer gets every loaded path, so the user can
        // swipe onward from the tapped position.
        adapter.setOnItemClickListener { _, view, position ->
            if (type == 1) {
                var paths = java.util.ArrayList<String>()
                for (mediaModel in adapter.data) {
                    paths.add(mediaModel.path)
                }
                ImagePreview.getInstance()
                    .setContext(mActivity)
                    .setIndex(position)
                    .setImageList(paths)
                    .setShowCloseButton(true)
                    .setShowDownButton(false)
                    .start()
            }
        }
    }

    private fun noPermission() {
        // The button opens the system permission page. When control comes back,
        // turnSystemPermissionBack decides whether to load.
        empty_picker_media.show(false, "未授予访问存储权限，无法访问本地"+title+"！", "", "去授权",
            View.OnClickListener { v: View? ->
            XXPermissions.startPermissionActivity(
                this@DetailssActivity, Permission.WRITE_EXTERNAL_STORAGE,
                Permission.READ_EXTERNAL_STORAGE
            )
        })
    }

    override fun turnSystemPermissionBack() {
        super.turnSystemPermissionBack()
        // Loading restarts only when both read and write storage are granted; otherwise the
        // permission message stays.
        if (XXPermissions.isGranted(
                this,
                Permission.WRITE_EXTERNAL_STORAGE,
                Permission.READ_EXTERNAL_STORAGE
            )
        ) {
            // Replaces the permission message with a loading state before the media query runs.
            empty_picker_media.show(true, "正在加载...", null, null, null)
            if (type == 1) {
                loadPic();
            } else {
                loadVideo();
            }
        }
    }

    private fun loadPic() {
        MediaUtils.loadPictures(this, object : MediaUtils.LoadMediaCallback {
            // Replaces the adapter data wholesale and then refreshes the empty view; loadVideo
            // follows the same path.
            override fun callback(models: ArrayList<MediaModel>) {
                list = models
                adapter.setNewInstance(models)
                isEmpty()
            }

        })
    }

    private fun loadVideo() {
        MediaUtils.loadVideos(this, object : MediaUtils.LoadMediaCallback {
            override fun callback(models: ArrayList<MediaModel>) {
                list = models
                adapter.setNewInstance(models)
                isEmpty()
            }

        })
    }

    /**
     * Hides the placeholder when the adapter has items; otherwise shows a no-media message built
     * from title.
     */
    private fun isEmpty() {
        if (adapter.itemCount > 0) {
            empty_picker_media.hide()
        } else {
            empty_picker_media.show(false, "暂无"+title, null, null, null)
        }
    }

    companion object {
        @JvmStatic
        fun showDetail(context: Context, type:Int) {
            val intent = Intent(context, DetailssActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

}
