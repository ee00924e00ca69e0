/*
 * Sets up the whole app when the process starts and hands out folder paths for saved media.
 * onCreate stores the instance in a static field before anything else, then prepares permissions,
 * the LitePal database, swipe-back tracking, the HTTP helper, the media library context and Umeng
 * pre-initialisation. The static getAlbumDir reads that field, so it only works after onCreate has
 * run. The instance path methods build folders named after the app under public storage
 * directories, create them, and return the path.
 */
package tai.takephoto.editing;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.quexin.pickmedialib.FileUtils;
import com.umeng.commonsdk.UMConfigure;
import com.zero.magicshow.common.utils.MagicParams;

import java.io.File;

import org.litepal.LitePal;

import tai.takephoto.editing.ad.AdConfig;
import tai.takephoto.editing.util.RxHttpManager;

public class App extends Application {
    /**
     * Set once in onCreate. getContext returns null if called before the Application has been
     * created.
     */
    private static App context;

    public static App getContext() {
        return context;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Switches the permission library to scoped-storage mode before any screen can ask for
        // permissions.
        XXPermissions.setScopedStorage(true);
        LitePal.initialize(this);
        QMUISwipeBackActivityManager.init(this);
        RxHttpManager.init(this);
        MagicParams.context = this;
        UMConfigure.preInit(this, AdConfig.UmengId, getString(R.string.channel));//与友盟统计相关的预初始化
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must follow super.attachBaseContext so that classes in the secondary
        // dex files can load before onCreate runs.
        MultiDex.install(this);
    }

    public static String getAlbumDir() {
        // Private internal folder such as <filesDir>/album/. It ends with a slash so callers can
        // append a file name. The mkdirs result is not checked, so the path is returned even if
        // creation failed.
        String dir = context.getFilesDir() + "/album/";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    /**
     * 获取照片路径.
     *
     * @return the path
     */
    public String getImgPath() {
        // Gives a path like <Pictures>/<app name> with no trailing slash, unlike getAlbumDir. The
        // result of creating the folder is only printed to stdout.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(path));
        return path;
    }

    /**
     * 获取视频路径.
     *
     * @return the path
     */
    public String getVideoPath() {
        // Same pattern as getImgPath, under the public Movies directory.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath()
                + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(path));
        return path;
    }


    /**
     * 获取下载路径.
     *
     * @return the path
     */
    public String getDownloadPath() {
        // Same pattern again, under the public Downloads directory.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(path));
        return path;
    }

    /**
     * 获取系统截屏路径.
     *
     * @param type 1 使用 DCIM 目录，其他使用 Pictures 目录
     * @return the system screenshot path
     */
    public String getSystemScreenshotPath(int type) {
        String pictures;
        // Only type 1 selects DCIM. Any other value, such as 0, gives <Pictures>/Screenshots.
        if (type == 1) {
            pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    .getAbsolutePath();
        } else {
            pictures = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).getAbsolutePath();
        }
        String path = pictures + "/Screenshots";
        System.out.println("getSystemScreenshotPath: " + path);
        FileUtils.createFolder(path);
        return path;
    }


    /**
     * Gets audio path.
     *
     * @return the audio path
     */
    public String getAudioPath() {
        // App-specific external folder named ringtones, returned with a trailing slash.
        return getExternalFilesDir("ringtones").getPath() + "/";
    }
}
