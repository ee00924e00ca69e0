/*
 * Displays the photo held in ThisUtils.currentPhoto and offers retake, save and share. A missing
 * photo ends the activity at once with a failure toast. Retake recycles and clears the shared
 * bitmap before closing. Save and share both request storage permission and write the bitmap as a
 * JPG to the app image path, and share then hands the saved file to Util.shareFile. The local
 * isSave flag links the two, so a photo already written while sharing is not written again.
 */
package tai.takephoto.editing.activty

import android.widget.Toast
import com.hjq.permissions.Permission
import com.quexin.pickmedialib.ImageUtils
import kotlinx.android.synthetic.main.activity_photo.*
import tai.takephoto.editing.App
import tai.takephoto.editing.R
import tai.takephoto.editing.ad.AdActivity
import tai.takephoto.editing.util.MyPermissionsUtils
import tai.takephoto.editing.util.ThisUtils
import tai.takephoto.editing.util.Util

class PhotoActivity : AdActivity() {

    override fun getContentViewId(): Int = R.layout.activity_photo

    override fun init() {
        if (ThisUtils.currentPhoto == null) {
            Toast.makeText(this, "拍摄失败！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        iv_photo.setImageBitmap(ThisUtils.currentPhoto)
        qtv_rephotograph.setOnClickListener {
            try {
                // Recycling frees the bitmap's pixels, and clearing the reference keeps later
                // screens from drawing a recycled bitmap. Any exception is only logged, so the
                // activity still closes.
                ThisUtils.currentPhoto.recycle()
                ThisUtils.currentPhoto = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
            finish()
        }
        // Set once the photo has been saved while sharing, so saving skips it
        var isSave = false
        qtv_save.setOnClickListener {
            if (!isSave) {
                // Permission is requested on each tap; the save, toast and finish happen only in
                // the grant callback.
                MyPermissionsUtils.requestPermissionsTurn(
                    this,
                    object : MyPermissionsUtils.HavePermissionListener {
                        override fun havePermission() {
                            ImageUtils.saveBitmapJPG(
                                this@PhotoActivity,
                                ThisUtils.currentPhoto,
                                App.getContext().getImgPath()
                            )
                            Toast.makeText(this@PhotoActivity, "保存成功~", Toast.LENGTH_SHORT).show()
                            finish()
                        }

                    },
                    Permission.MANAGE_EXTERNAL_STORAGE
                )
            } else {
                // The photo was already written during sharing, so this only confirms and closes.
                Toast.makeText(this, "保存成功~", Toast.LENGTH_SHORT).show()
                finish()
            }
        }

        qtv_share.setOnClickListener {
            MyPermissionsUtils.requestPermissionsTurn(
                this,
                object : MyPermissionsUtils.HavePermissionListener {
                    override fun havePermission() {
                        // Set before writing so that a later save tap skips making a second copy.
                        isSave = true
                        val path = ImageUtils.saveBitmapJPG(
                            this@PhotoActivity,
                            ThisUtils.currentPhoto,
                            App.getContext().getImgPath()
                        )
                        // The path returned by saveBitmapJPG is the file that gets shared. The
                        // activity stays open, so the user can still save or retake.
                        Util.shareFile(this@PhotoActivity, path)
                    }

                },
                Permission.MANAGE_EXTERNAL_STORAGE
            )
        }
        showSecondPage_SmallBanner(bannerView)
    }
}
