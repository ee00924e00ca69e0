/*
 * Previews a picked video with a MediaPlayer and a seek bar, and extracts its audio track into an
 * AAC file through FFmpeg. The MediaModel arrives as the "videoPath" extra that show puts in the
 * intent. init reads it, then initView prepares the player and wires play, pause and seeking.
 * While playback runs, a main-looper handler polls the position, and msec carries that position
 * between the buttons, the seek bar and the lifecycle callbacks. Extraction runs in a coroutine,
 * and its callback drives the loading dialog and the result handling on the UI thread.
 */
package tai.takephoto.editing.activty.function

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.SeekBar
import android.widget.Toast

import com.bumptech.glide.Glide
import com.coder.ffmpeg.call.CommonCallBack
import com.coder.ffmpeg.jni.FFmpegCommand
import com.coder.ffmpeg.utils.FFmpegUtils
import com.quexin.pickmedialib.MediaModel
import com.quexin.pickmedialib.MediaUtils

import android.util.Log

import kotlinx.android.synthetic.main.activity_video_to_audio.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.jetbrains.anko.internals.AnkoInternals

import tai.takephoto.editing.App
import tai.takephoto.editing.R
import tai.takephoto.editing.ad.AdActivity
import tai.takephoto.editing.util.FileUtils
import tai.takephoto.editing.util.ThisUtils
import tai.takephoto.editing.util.ToastUtils

class VideoToAudioActivity : AdActivity() {
    private lateinit var mediaModel: MediaModel
    /**
     * Picked once per activity instance, so every extraction from this screen writes to the same
     * "$targetPath/$name.aac".
     */
    private var name: String = FileUtils.getRandomFileName()
    private val targetPath = App.getContext().audioPath
    //播放时间
    var msec = 100
    /**
     * True while the user drags, so the handler stops overwriting the thumb position.
     */
    var isScrollSeekBar = false
    override fun getContentViewId(): Int {
        return R.layout.activity_video_to_audio
    }

    override fun init() {
        topBar.setTitle("音频提取")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        start.setOnClickListener { extractAudio() }
        // Without the extra, the screen shows a toast and finishes, returning before the lateinit
        // mediaModel is read.
        val model = intent.getParcelableExtra<MediaModel>("videoPath")
        if (model != null) {
            mediaModel = model
        } else {
            Toast.makeText(this, "音频文件有误！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        Glide.with(mActivity)
            .load(mediaModel.path)
            .into(ib_logo)
        initView()
        showSecondPage_SmallBanner(bannerView)
    }


    /**
     * Built with the activity, and released only in onDestroy.
     */
    private val mMediaPlayer = MediaPlayer()

    private fun initView() {
        mMediaPlayer.setDataSource(mediaModel.path)
        mMediaPlayer.isLooping = false
        mMediaPlayer.prepare()
        mMediaPlayer.setOnPreparedListener {
            tv_start_time.text = ThisUtils.updateTime(mMediaPlayer.duration)
            seek_bar_audio.max = mMediaPlayer.duration
        }

        //播放完成，初始化
        mMediaPlayer.setOnCompletionListener {
            ib_play.setImageResource(R.mipmap.play)
            // Resetting to 0 makes the next play start from the beginning instead of the end.
            msec = 0
            seek_bar_audio.progress = msec
            mMediaPlayer.seekTo(msec)
        }

        //音乐播放、暂停按钮监听器
        ib_play.setOnClickListener {
            if (mMediaPlayer.isPlaying) {
                // Saved before pausing so the else branch can seekTo it and resume at the same
                // spot.
                msec = mMediaPlayer.currentPosition
                ib_play.setImageResource(R.mipmap.play)
                mMediaPlayer.pause()
            } else {
                mMediaPlayer.seekTo(msec)
                ib_play.setImageResource(R.mipmap.pause_icon)
                mMediaPlayer.start()
                // Each play restarts polling, because handleMessage ends the loop as soon as the
                // player is not playing.
                mHandler.start()
            }
        }

        //拖动
        seek_bar_audio.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isScrollSeekBar = false
                // The seek happens only when the finger lifts, not on every progress change while
                // dragging.
                msec = seek_bar_audio.progress
                mMediaPlayer.seekTo(msec)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isScrollSeekBar = true
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Runs for both user drags and handler updates, so the time label follows either
                // source.
                tv_start_time.text = ThisUtils.updateTime(progress)
            }
        })
    }

    private val mHandler = object : Handler(Looper.getMainLooper()) {

        private val runnable = Runnable {
            start()
        }

        fun start() {
            sendEmptyMessage(0)
        }

        override fun handleMessage(msg: Message) {
            // Ends the polling loop after pause or completion, with no message rescheduled.
            if (!mMediaPlayer.isPlaying) {
                return
            }
            msec = mMediaPlayer.currentPosition //当前的播放位置
            if (!isScrollSeekBar) {
                seek_bar_audio.progress = msec
            }
            // The runnable calls start, which posts message 0 again, giving about one update per
            // 50 ms.
            postDelayed(runnable, 50)
        }
    }

    fun extractAudio() {
        GlobalScope.launch {
            // The same path goes to the callback so it can refresh or delete exactly this output
            // file.
            FFmpegCommand.runCmd(FFmpegUtils.extractAudio(mediaModel.path, "$targetPath/$name.aac"),callback("视频声音提取","$targetPath/$name.aac"))
        }
    }

    override fun onResume() {
        super.onResume()
        mMediaPlayer.seekTo(msec)
    }

    override fun onPause() {
        // Keeps the position so onResume can seek back to it.
        msec = mMediaPlayer.currentPosition
        ib_play.setImageResource(R.mipmap.ic_play)
        if (mMediaPlayer.isPlaying) {
            mMediaPlayer.pause()
        }
        super.onPause()
    }

    override fun onDestroy() {
        // Pending polls are dropped before release so handleMessage never queries a released
        // player.
        mHandler.removeCallbacksAndMessages(null)
        mMediaPlayer.release()
        super.onDestroy()
    }

    /**
     * Every UI step is wrapped in runOnUiThread; onError logs the FFmpeg message before switching
     * threads.
     */
    private fun callback(msg: String, targetPath: String): CommonCallBack {
        return object : CommonCallBack() {
            override fun onComplete() {
                runOnUiThread {
                    hideLoading()
                    ToastUtils.show("提取成功")
                    MediaUtils.refreshSystemMedia(mActivity, targetPath)
                    // Finishing closes the screen only after a successful extraction; cancel and
                    // error leave it open to retry.
                    finish()
                }
            }

            override fun onCancel() {
                runOnUiThread {
                    hideLoading()
                    ToastUtils.show("用户取消")
                    FileUtils.delFile(targetPath)
                }
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                errorMsg?.let { Log.d("FFmpegCmd", it) }
                runOnUiThread {
                    hideLoading()
                    MediaUtils.deleteAudio(mActivity, targetPath)
                    ToastUtils.show("提取失败")
                }

            }

            override fun onProgress(progress: Int, pts: Long) {
            }

            override fun onStart() {
                runOnUiThread { showLoading("提取中") }
            }

        }
    }


    companion object {
        @JvmStatic
        fun show(context: Context, path: MediaModel) {
            AnkoInternals.internalStartActivity(
                context,
                VideoToAudioActivity::class.java,
                arrayOf("videoPath" to path)
            )
        }
    }

}
