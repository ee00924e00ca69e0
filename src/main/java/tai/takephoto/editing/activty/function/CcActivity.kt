/*
 * Plays the chosen video and lets the user cut it in both time and space before saving. When the
 * player is prepared, the crop overlay is resized to the video's aspect ratio and the slice seek
 * bar is set to the full duration. These steps run once, guarded by isPrepared. The seek bar
 * writes start and end, and the aspect-ratio list changes how the crop window behaves. doSave
 * needs the videoWidth, videoHeight, start and end values left by those callbacks, maps the crop
 * edges to video pixels, and runs one EpEditor clip-and-crop job.
 */
package tai.takephoto.editing.activty.function

import VideoHandle.EpEditor
import VideoHandle.EpVideo

import android.content.Context
import android.graphics.Bitmap

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.cropper.adapter.CropAdapter
import com.edmodo.cropper.cropwindow.edge.Edge
import com.edmodo.cropper.model.CropModel
import com.quexin.pickmedialib.MediaUtils

import kotlinx.android.synthetic.main.activity_fun_cc.*

import org.jetbrains.anko.startActivity

import tai.takephoto.editing.App
import tai.takephoto.editing.R
import tai.takephoto.editing.util.FileUtils
import tai.takephoto.editing.view.VideoSliceSeekBar

class CcActivity: BaseFunActivity() {
    /**
     * x, y, w and h hold the crop rectangle in video pixels and are filled only inside doSave.
     */
    private var w: Float = 0f
    private var h: Float = 0f
    private var x: Float = 0f
    private var y: Float = 0f
    var videoWidth = 0//视频宽
    var videoHeight = 0//视频高
    /**
     * Keeps the sizing and seek bar setup in the prepared listener to its first call, so a later
     * prepare does not reset the user's range.
     */
    var isPrepared = false//是否已经预处理
    /**
     * start and end are whole seconds, made by integer division of the seek bar's milliseconds, so
     * 65400 ms becomes 65.
     */
    var start = 0
    var end = 0
    /**
     * Playback position in milliseconds, saved in onPause and used for seekTo in onResume and in
     * the prepared listener.
     */
    var msec = 0
    override fun getContentViewId() = R.layout.activity_fun_cc

    override fun init() {
        initTopBar(topBar)
        // If loadVideoPath returns false, no player, listener or crop list is set up.
        if (loadVideoPath()) initView()
        showSecondPage_SmallBanner(bannerView)
    }

    override fun onPause() {
        if (video_view.isPlaying) {
            msec = video_view.currentPosition
            video_view.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (!video_view.isPlaying) {
            video_view.seekTo(msec)
            video_view.start()
        }
    }

    private fun initView() {
        video_view.setOnPreparedListener {
            if (!video_view.isPlaying) {
                video_view.seekTo(msec)
                video_view.start()
            }
            if (isPrepared) return@setOnPreparedListener
            videoWidth = it.videoWidth
            videoHeight = it.videoHeight
            val params = crop_view.layoutParams
            // Resize crop_view to the video's aspect ratio inside its current box. A 1920x1080
            // video (videoRatio ≈ 1.78) in a 1080x1080 view (viewRatio = 1) gives 1080x607.
            val videoRatio = videoWidth.toFloat() / videoHeight.toFloat()
            val viewRatio = crop_view.width.toFloat() / crop_view.height.toFloat()
            if (videoRatio > viewRatio) {
                params.width = crop_view.width
                params.height = (crop_view.width / videoRatio).toInt()
            } else {
                params.width = (videoRatio * crop_view.height).toInt()
                params.height = crop_view.height
            }
            crop_view.layoutParams = params
            // A blank ARGB_8888 bitmap of the resized dimensions gives the crop view an image
            // exactly as large as the new box, so the crop window is bounded by it.
            val bitmap = Bitmap.createBitmap(
                params.width,
                params.height, Bitmap.Config.ARGB_8888
            )
            crop_view.setImageBitmap(bitmap)
            video_seek_bar.setSeekBarChangeListener(object : VideoSliceSeekBar.SeekBarChangeListener {
                override fun SeekBarValueChanged(leftValue: Int, rightValue: Int) {
                    tv_time1.text = MediaUtils.updateTime2(leftValue)
                    tv_time2.text = MediaUtils.updateTime2(rightValue)
                    start = leftValue / 1000
                    end = rightValue / 1000
                    tv_video_cutter_time.text = MediaUtils.formatTimeUnit1("裁剪时长：", end, start)
                }
            })
            // Seek bar values are milliseconds; both thumbs start at the two ends, and a minimum
            // gap of 0 lets them meet.
            video_seek_bar.setMaxValue(it.duration)
            video_seek_bar.setLeftProgress(0)
            video_seek_bar.setRightProgress(it.duration)
            video_seek_bar.setProgressMinDiff(0)
            isPrepared = true
        }
        playVideo(video_view, videoPath)
        recycler_crop.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler_crop.adapter =
            CropAdapter()
                .setCheckColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setListener(object : CropAdapter.Listener {
                    override fun onItemClick(model: CropModel) {
                        // Free-form presets only switch off the fixed ratio and leave the last
                        // ratio values unchanged.
                        crop_view.setFixedAspectRatio(model.isFixAspectRatio)
                        if (model.isFixAspectRatio) {
                            crop_view.setAspectRatio(model.aspectRatioX, model.aspectRatioY)
                        }
                    }
                })

    }

    /**
     * 保存并处理数据
     */
    override fun doSave() {
        showLoading("裁剪中")
        // Edge coordinates are in crop_view pixels and are scaled by the video-to-view size ratio,
        // e.g. view width 1080, video width 1920, left edge 270 gives x = 480, and right edge 810
        // gives w = 1440 - 480 = 960.
        x = (Edge.LEFT.coordinate * videoWidth) / crop_view.width
        y = (Edge.TOP.coordinate * videoHeight) / crop_view.height
        w = (Edge.RIGHT.coordinate * videoWidth) / crop_view.width - x
        h = (Edge.BOTTOM.coordinate * videoHeight) / crop_view.height - y
        // The output goes to the app's video folder under a random name and keeps the source
        // file's extension.
        val outPath = App.getContext().videoPath +
                "/video_" + FileUtils.getRandomFileName() + videoPath.substring(videoPath.lastIndexOf("."))
        val epVideo = EpVideo(videoPath)
        // clip takes a start time and a length, both in seconds, so the length is end - start.
        epVideo.clip(start, end - start)
        epVideo.crop(w, h, x, y)
        //输出选项，参数为输出文件路径
        val outputOption = EpEditor.OutputOption(outPath)
        // The listener from onEditorListenerShowVideo receives the result for outPath.
        EpEditor.exec(epVideo, outputOption, onEditorListenerShowVideo(outPath))
    }

    companion object {
        @JvmStatic
        fun show(context: Context, path: String, title: String) {
            // The path and title are passed as extras under the VIDEO_PATH and TITLE keys.
            context.startActivity<CcActivity>(VIDEO_PATH to path, TITLE to title)
        }
    }
}
