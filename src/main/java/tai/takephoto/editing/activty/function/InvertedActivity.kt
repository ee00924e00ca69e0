/*
 * Plays the chosen video and, on save, reverses its video track, its audio track or both,
 * depending on two check boxes. The same pause and resume handling keeps the playback position in
 * msec. doSave builds an FFmpeg-style argument array and passes it, together with the source
 * duration, to EpEditor.execCmd, writing to a random file name with the source extension.
 */
package tai.takephoto.editing.activty.function

import Jni.VideoUitls

import VideoHandle.EpEditor

import android.content.Context
import android.widget.Toast

import kotlinx.android.synthetic.main.activity_fun_inverted.*

import org.jetbrains.anko.startActivity

import tai.takephoto.editing.App
import tai.takephoto.editing.R
import tai.takephoto.editing.util.FileUtils

class InvertedActivity : BaseFunActivity() {
    override fun getContentViewId() = R.layout.activity_fun_inverted

    override fun init() {
        initTopBar(topBar)
        if (loadVideoPath()) playVideo(video_view, videoPath)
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

    private var msec = 0

    override fun doSave() {
        // At least one box must be checked; if neither is, a toast is shown and nothing is
        // processed.
        if (!cb_inverted_audio.isChecked && !cb_inverted_video.isChecked){
            Toast.makeText(this,"至少有一个视频或音频倒放！",Toast.LENGTH_SHORT).show()
            return
        }
        if (video_view.isPlaying) video_view.pause()
        showLoading("处理中")
        val output = App.getContext().videoPath +
                "/video_" + FileUtils.getRandomFileName() + videoPath.substring(videoPath.lastIndexOf("."))
        // The default command covers both boxes being checked; the two checks below replace it for
        // the single-track cases.
        var cmd = arrayOf("-i", videoPath, "-vf", "reverse", "-af", "areverse", "-preset", "superfast", output)
        if (cb_inverted_video.isChecked && !cb_inverted_audio.isChecked){
            // Video only: the audio gets no filter, so it stays in its forward order.
            cmd = arrayOf("-i", videoPath, "-vf", "reverse", output)
        }
        if (!cb_inverted_video.isChecked && cb_inverted_audio.isChecked){
            // Audio only: -map 0 keeps every input stream, and the video is copied without
            // re-encoding while only the audio is reversed.
            cmd = arrayOf("-i", videoPath, "-map", "0", "-c:v", "copy", "-af", "areverse", output)
        }
        EpEditor.execCmd(
            cmd,
            VideoUitls.getDuration(videoPath),
            onEditorListenerShowVideo(output)
        )
    }

    companion object {
        @JvmStatic
        fun show(context: Context, path: String, title: String) {
            context.startActivity<InvertedActivity>(VIDEO_PATH to path, TITLE to title)
        }
    }
}
