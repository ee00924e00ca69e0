/*
 * Compresses one or more picked videos one after another by running FFmpeg commands through
 * EpEditor, lowering bit rate and frame rate. init reads the MediaModel list from the intent,
 * leaves with a toast when it is missing or empty, and previews the first video. doSave pauses
 * playback, shows a loading tip and starts compress at index 0. Each success before the last
 * refreshes the media store and calls compress with the next index, so two commands never run at
 * once.
 */
package tai.takephoto.editing.activty.function

import Jni.VideoUitls

import VideoHandle.EpEditor
import VideoHandle.OnEditorListener

import android.content.Context
import android.content.Intent
import android.widget.Toast

import com.quexin.pickmedialib.MediaModel
import com.quexin.pickmedialib.MediaUtils

import kotlinx.android.synthetic.main.activity_fun_video.*

import tai.takephoto.editing.App
import tai.takephoto.editing.R
import tai.takephoto.editing.entity.RxFFmpegMediaInfo
import tai.takephoto.editing.util.FileUtils

class CompressVidActivity : BaseFunActivity() {
    /**
     * Replaced by the intent list in init; doSave returns at once while it is empty.
     */
    private var models = ArrayList<MediaModel>()

    override fun getContentViewId() = R.layout.activity_fun_video

    override fun init() {
        initTopBar(topBar)
        val list = intent.getParcelableArrayListExtra<MediaModel>(paramMediaModel)
        if (list.isNullOrEmpty()) {
            Toast.makeText(mContext, "视频有误或不存在！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        models = list
        playVideo(video_view, models[0].path)
        showSecondPage_SmallBanner(bannerView)
    }

    override fun doSave() {
        if (models.isEmpty()) return
        if (video_view.isPlaying) video_view.pause()
        showLoading("压缩中")
        compress(0)
    }

    // Compresses models[index]; its success starts the next, the last reports as the other tools do.
    private fun compress(index: Int) {
        val input = models[index].path
        val info = RxFFmpegMediaInfo(input)
        // Half the measured bit rate (kb/s), at most 25 frames a second.
        val bitRate = (info.bitRate / 2).toInt().coerceAtLeast(50)
        // A 30 fps source is written at 25, and a zero or negative rate becomes 1. The fraction is
        // cut after clamping, so 23.976 gives 23.
        val frameRate = info.frameRate.coerceIn(1f, 25f).toInt()
        // The output goes to the app's video folder under a random name and keeps the input's
        // extension, so FFmpeg writes the same container type.
        val output = App.getContext().videoPath +
                "/video_" + FileUtils.getRandomFileName() + input.substring(input.lastIndexOf("."))
        val report = onEditorListenerShowVideo(output)
        // Only the last index reports success directly. Earlier ones wrap report so that failure
        // and progress still reach it, but their success moves on to the next file instead.
        val listener = if (index == models.size - 1) report else object : OnEditorListener {
            override fun onSuccess() {
                MediaUtils.refreshSystemMedia(mContext, output)
                compress(index + 1)
            }

            override fun onFailure() = report.onFailure()

            override fun onProgress(progress: Float) = report.onProgress(progress)
        }
        EpEditor.execCmd(arrayOf("-i", input, "-b:v", "${bitRate}k", "-r", "$frameRate", output), VideoUitls.getDuration(input), listener)
    }

    companion object {
        /**
         * Entry point: puts the list under paramMediaModel, the key init reads, and sets the
         * screen title.
         */
        fun show(context: Context, list: ArrayList<MediaModel>) {
            context.startActivity(Intent(context, CompressVidActivity::class.java)
                .putParcelableArrayListExtra(paramMediaModel, list)
                .putExtra(TITLE, "视频压缩"))
        }
    }
}
