/*
 * Runs a camera screen. Once camera and storage permission are granted, a MagicCameraView2 is
 * built inside fl_camera. The shutter either captures at once or starts the countdown view, whose
 * onFinish captures. The captured bitmap is stored and saved on a worker thread, then
 * PhotoActivity opens and the shutter is clickable again. The size popup keeps the camera ratio
 * and the container's layout ratio in step. onStop releases the camera after a delay, and
 * onDestroy releases the engine's thread.
 */
package tai.takephoto.editing.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction
import com.quexin.pickmedialib.ImageUtils
import com.zero.magicshow.common.iface.TakePhotoListener
import com.zero.magicshow.core.filter.utils.MagicFilterType
import com.zero.magicshow.core.widget.MagicCameraView2

import kotlin.concurrent.thread

import kotlinx.android.synthetic.main.activity_camera.*

import org.jetbrains.anko.support.v4.startActivity

import tai.takephoto.editing.R
import tai.takephoto.editing.App
import tai.takephoto.editing.activty.DetailssActivity
import tai.takephoto.editing.activty.PhotoActivity
import tai.takephoto.editing.ad.AdFragment
import tai.takephoto.editing.util.MyPermissionsUtils
import tai.takephoto.editing.util.ThisUtils
import tai.takephoto.editing.view.CountdownView

class Tab2Frament : AdFragment(), View.OnClickListener {
    /**
     * Stays null until the posted block in initCamera runs; every camera call goes through ?. so
     * taps before then do nothing.
     */
    var mCameraView2: MagicCameraView2? = null
    private var clickType = -1

    private var clickFilterType = MagicFilterType.NONE

    // 2 = 4:3, 4 = 1:1
    private var sizeType = 1
    /**
     * Picks the shutter path: 0 captures immediately, and 1 to 3 show the countdown for that many
     * seconds first.
     */
    private var countdownSeconds = 0

    override fun initKotlinWidget() {
        super.initKotlinWidget()
        ib_flashing.setOnClickListener(this)
        ib_size.setOnClickListener(this)
        ib_switch.setOnClickListener(this)
        back.setOnClickListener(this)
        ib_wd.setOnClickListener(this)
        ib_wg.setOnClickListener(this)
        ib_wg.setColorFilter(Color.parseColor("#ffffff"))
        ib_size.setColorFilter(Color.parseColor("#ffffff"))
        ib_flashing.setColorFilter(Color.parseColor("#ffffff"))
        // The lambda listener set further down replaces this one, so shutter taps never reach
        // onClick.
        ib_take_photo.setOnClickListener(this)
        // Countdown shots end here, and the shutter stays unclickable until onTakePhoto re-enables
        // it.
        tv_countdown.setListener(object : CountdownView.Listener {
            override fun onFinish() {
                mCameraView2?.cameraEngine2?.takePicture()

            }
        })

        // havePermission builds the camera when both permissions are held; coming back from the
        // system settings screen is handled by turnSystemPermissionBack.
        MyPermissionsUtils.requestPermissionsTurn(
            this,
            object : MyPermissionsUtils.HavePermissionListener {
                override fun havePermission() {
                    initCamera()
                }
            }, Permission.CAMERA,
            Permission.MANAGE_EXTERNAL_STORAGE
        )
        ib_take_photo.setOnClickListener {
            // With no camera yet nothing would be captured, so the button stays enabled.
            if (mCameraView2 == null) {
                return@setOnClickListener
            }
            // Disabled so repeated taps cannot start overlapping captures; only the UI-thread
            // block in onTakePhoto turns it back on.
            ib_take_photo.isClickable=false
            // For example, with countdownSeconds = 3 the countdown shows, downSecond(3) runs, and
            // its onFinish calls takePicture.
            when (countdownSeconds) {
                0->{
                    tv_countdown.visibility = View.GONE
                    mCameraView2?.cameraEngine2?.takePicture()
                }
                1->{
                    tv_countdown.visibility = View.VISIBLE
                    tv_countdown.downSecond(countdownSeconds)
                }
                2->{
                    tv_countdown.visibility = View.VISIBLE
                    tv_countdown.downSecond(countdownSeconds)
                }
                3->{
                    tv_countdown.visibility = View.VISIBLE
                    tv_countdown.downSecond(countdownSeconds)
                }
            }

        }
    }

    private fun initCamera() {
        // The work is queued on the container's message queue and runs later on the UI thread.
        // removeAllViews keeps a single camera view even when both permission paths call
        // initCamera.
        fl_main_container.post {
            fl_camera.removeAllViews()
            mCameraView2 = MagicCameraView2(mActivity)
            mCameraView2?.setZOrderOnTop(false)
            // 1.3333334f is 4/3, the same value the 4:3 size option sets.
            mCameraView2?.setRatio(1.3333334f)
            mCameraView2?.setTakePhotoListener(object : TakePhotoListener {
                override fun onTakePhoto(it: Bitmap) {
                    ib_flashing.isSelected = false
                    // Saving runs off the main thread; starting the next screen and re-enabling
                    // the button go back through runOnUiThread, skipped once the fragment has left
                    // its activity.
                    thread {
                        // Set before the file is written, so the stored bitmap is already in place
                        // when PhotoActivity starts.
                        ThisUtils.currentPhoto = it
                        ImageUtils.saveBitmapJPG(activity, it, App.getContext().imgPath)
                        activity?.runOnUiThread {
                            startActivity<PhotoActivity>()
                            ib_take_photo.isClickable=true
                        }
                    }
                }
            })
            fl_camera.addView(mCameraView2)
        }
    }

    /**
     * Called on return from the system permission screen; the camera is only built if both
     * permissions are now granted.
     */
    override fun turnSystemPermissionBack() {
        super.turnSystemPermissionBack()
        if (
            XXPermissions.isGranted(
                activity, Permission.CAMERA,
                Permission.MANAGE_EXTERNAL_STORAGE
            )
        ) {
            initCamera()
        }
    }

    override fun onClick(v: View) {
        when {
            v == ib_wd -> {
                DetailssActivity.showDetail(mActivity, 1)
            }

            v == ib_flashing -> {
                // The new state is whatever switchFlash returns; with no camera or engine the
                // elvis gives false, so the off icon is shown.
                ib_flashing.isSelected =
                    mCameraView2?.cameraEngine2?.switchFlash(!ib_flashing.isSelected) ?: false
                if (ib_flashing.isSelected) {
                    ib_flashing.setImageResource(R.mipmap.ic_main_flash)
                } else {
                    ib_flashing.setImageResource(R.mipmap.ic_main_flash_f)
                }
            }

            v == ib_switch -> {
                // performClick goes through the flash branch above, so the flash is switched off
                // before the camera changes.
                if (ib_flashing.isSelected) {
                    ib_flashing.performClick()
                }
                mCameraView2?.switchCamera()
            }

            v == ib_size -> {
                updateSize()
            }

            v == ib_wg -> {
                // Toggles the overlay: any state other than VISIBLE becomes VISIBLE, and VISIBLE
                // becomes GONE.
                if (ivMask.visibility != View.VISIBLE) {
                    ivMask.visibility = View.VISIBLE
                } else {
                    ivMask.visibility = View.GONE
                }
            }
        }
    }

    private fun updateSize() {
        QMUIPopups.quickAction(
            mContext,
            QMUIDisplayHelper.dp2px(mContext, 60),
            QMUIDisplayHelper.dp2px(mContext, 70)
        )
            .borderColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
            .bgColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
            .radius(QMUIDisplayHelper.dp2px(mContext, 5))
            .skinManager(QMUISkinManager.defaultInstance(mContext))
            .shadow(false)
            .addAction(
                QMUIQuickAction.Action()
                    .icon(R.mipmap.ic_main_size2)
                    .text("4:3")
                    .onClick { quickAction, action, pos ->
                        quickAction.dismiss()
                        // sizeType starts at 1, so the first choice of either option always
                        // applies. Picking the current option again only closes the popup.
                        if (sizeType == 2) {
                            return@onClick
                        }
                        sizeType = 2
                        mCameraView2?.setRatio(1.3333334f)
                        ib_size.setImageResource(R.mipmap.ic_main_size2)
                        val params =
                            fl_main_container.layoutParams as ConstraintLayout.LayoutParams
                        // ConstraintLayout reads dimensionRatio as width:height, so 3:4 gives a
                        // frame whose height is 4/3 of its width. Assigning layoutParams back
                        // requests a new layout.
                        params.dimensionRatio = "3:4"
                        fl_main_container.layoutParams = params
                    }
            )
            .addAction(
                QMUIQuickAction.Action()
                    .icon(R.mipmap.ic_main_size3)
                    .text("1:1")
                    .onClick { quickAction, action, pos ->
                        quickAction.dismiss()
                        if (sizeType == 4) {
                            return@onClick
                        }
                        sizeType = 4
                        mCameraView2?.setRatio(1f)
                        ib_size.setImageResource(R.mipmap.ic_main_size3)
                        val params =
                            fl_main_container.layoutParams as ConstraintLayout.LayoutParams
                        // A 1:1 ratio gives a square frame to match setRatio(1f).
                        params.dimensionRatio = "1:1"
                        fl_main_container.layoutParams = params
                    }
            )
            .show(ib_size)
    }

    override fun onStop() {
        super.onStop()
        // The release is posted on the camera view with a 200 ms delay instead of running inside
        // onStop.
        mCameraView2?.postDelayed({
            mCameraView2?.cameraEngine2?.releaseCamera()
        }, 200)
    }

    override fun onDestroy() {
        // The engine's thread is released before the fragment's own teardown in super.onDestroy.
        mCameraView2?.cameraEngine2?.releaseThread()
        super.onDestroy()
    }

    override fun getLayoutId(): Int = R.layout.activity_camera


}
