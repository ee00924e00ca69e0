/*
 * Process-wide static ad settings that AdActivity and AdFragment read before each ad call. They
 * cover the app and ad unit identifiers, exposed through paired getters and setters so they can be
 * replaced at runtime, and a global disable switch. They also hold counters and amounts, and a
 * vacation mode that picks between two ad paths.
 */
package tai.takephoto.editing.ad;

public class AdConfig {
    /**
     * Public and assigned directly; unlike the ids below it has no getter or setter.
     */
    public static String UmengId = "YOUR_UMENG_APP_KEY";

    private static String AD_APP_ID = "1";
    private static String SplashCodeId = "";//开屏
    private static String VideoCodeId = "";//视频
    private static String DialogCodeId = "";//对话
    private static String BannerCodeId = "";//banner
    private static String BannerCodeId_600x150 = "";//banner


    public static String getAdAppId() {
        return AD_APP_ID;
    }

    public static String getSplashCodeId() {
        return SplashCodeId;
    }

    public static String getVideoCodeId() {
        return VideoCodeId;
    }

    public static String getDialogCodeId() {
        return DialogCodeId;
    }

    public static String getBannerCodeId() {
        return BannerCodeId;
    }

    public static void setAdAppId(String adAppId) {
        AD_APP_ID = adAppId;
    }

    public static void setSplashCodeId(String splashCodeId) {
        SplashCodeId = splashCodeId;
    }

    public static void setVideoCodeId(String videoCodeId) {
        VideoCodeId = videoCodeId;
    }

    public static void setDialogCodeId(String dialogCodeId) {
        DialogCodeId = dialogCodeId;
    }

    public static void setBannerCodeId(String bannerCodeId) {
        BannerCodeId = bannerCodeId;
    }

    public static String getBannerCodeId_600x150() {
        return BannerCodeId_600x150;
    }

    public static void setBannerCodeId_600x150(String bannerCodeId_600x150) {
        BannerCodeId_600x150 = bannerCodeId_600x150;
    }

    public static final String AD_LOG_TAG = "广告TAG";

    /**
     * When true, the shown ad methods return early, and the video paths run the close callback at
     * once.
     */
    public static boolean adDisable = false;//广告不开启

    public static int showVideoCount = 0;
    public static int showDialogAdCount = 0;
    public static int rewardAmount = 8;
    public static int dialogAdAmount = 6;


    public static boolean isShowAd = true;

    /**
     * Day-type codes for vacation; the shown code only compares vacation with VACATION_WORKING, so
     * OFF_WORK and HOLIDAY behave the same there.
     */
    public static final int VACATION_WORKING = 0;           //正常上班日
    public static final int VACATION_OFF_WORK = 1;          //调休日
    public static final int VACATION_HOLIDAY = 2;           //节假日
    public static int vacation = VACATION_WORKING;


}
