package ysgq.yuehyf.com.communication.utils;

/**
 * App-wide settings and state shared by the network module and the app.
 */
public class GlobalUtils {
    //服务器地址，Retrofit 以它为 baseUrl
    public static String baseUrl;
    public static String url_extr;
    public static String versioncode;
    public static int versionOrder;
    //用户id和token，请求头使用
    public static String uid;
    public static String token;
    //语言
    public static boolean isEnglish;
    public static boolean isFanti;
    public static boolean goLandscape;
    //蓝牙钢琴
    public static boolean isConnetBle;
    public static boolean isPersonOprate;
    public static boolean isFromConnect;
    public static String BLEID = "";
    public static String NFCADDRESS = "";
    public static int devType = -1;
    public static int local_mainVersionCode = -1;
    public static int local_secondVersionCode = -1;
    //应用更新
    public static boolean isUpdate;
    public static boolean isDownLoad;

    /**
     * The language as the LANGUAGE_TYPE code kept in Hawk: "0" simplified Chinese, "1"
     * traditional Chinese, "2" English.
     */
    public static String getLanguageType() {
        return isEnglish ? "2" : isFanti ? "1" : "0";
    }
}
