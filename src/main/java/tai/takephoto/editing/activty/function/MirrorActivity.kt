/*
 * Mirrors one video left to right with a single FFmpeg command. init previews the video only when
 * loadVideoPath succeeds. doSave pauses playback, shows a loading tip and writes a new file in the
 * app's video folder, reporting through onEditorListenerShowVideo.
 */
package tai.takephoto.editing.activty.function

import Jni.VideoUitls

import VideoHandle.EpEditor

import android.content.Context

import kotlinx.android.synthetic.main.activity_fun_video.*

import org.jetbrains.anko.startActivity

import tai.takephoto.editing.App
import tai.takephoto.editing.R
import tai.takephoto.editing.util.FileUtils

class MirrorActivity : BaseFunActivity() {
    override fun getContentViewId() = R.layout.activity_fun_video

    override fun init() {
        initTopBar(topBar)
        if (loadVideoPath()) playVideo(video_view, videoPath)
        showSecondPage_SmallBanner(bannerView)
    }

    override fun doSave() {
        if (video_view.isPlaying) video_view.pause()
        showLoading("处理中")
        // A random name plus the source extension, so repeated saves write separate files of the
        // same container type.
        val output = App.getContext().videoPath +
                "/video_" + FileUtils.getRandomFileName() + videoPath.substring(videoPath.lastIndexOf("."))
        // hflip mirrors every frame left to right; the audio is kept.
        EpEditor.execCmd(
            arrayOf("-i", videoPath, "-vf", "hflip", output),
            VideoUitls.getDuration(videoPath),
            onEditorListenerShowVideo(output)
        )
    }

    companion object {
        @JvmStatic
        fun show(context: Context, path: String, title: String) {
            // Anko's startActivity builds the intent with the path and title as extras under
            // VIDEO_PATH and TITLE.
            context.startActivity<MirrorActivity>(VIDEO_PATH to path, TITLE to title)
        }
    }
}
