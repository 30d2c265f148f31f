package rendavik.cs.com.rendavik.common;

/**
 * Holds app-wide settings as statics: endpoint addresses and preference keys, plus mutable fields
 * such as userName that the login bridge sets and the payment bridge reads.
 */
public class Constants {
    public static   String    IMAGEURL="/mouse/sdcard/test/";
    /**
     * sharedpreferences的key
     */
    public static   String    SP="sp";
    public static String Login = "http://wvw.h5game.example/api/app_yxbb.php?act=login";
    public static  String   ISFIRST="isFirst";
    public static  String   CHANNID ="";
    public static  String   SERVICE_URL="";
    /**
     * Null until a successful SDK login stores the user name.
     */
    public static String userName;

    public static final int HTTP_REQUEST_TIMEOUT = 1014;

    public static String ALIPAYURL = "http://wvw.h5game.example/h5/pay.php";

    public static String URL_COMMIT_LOG = "http://wvw.h5game.example/form/submit.php?";

    public static String URL_GET_GAMEURL = "https://wvw.h5game.example/h5/api/sdk.php?";

    public static String URL_GET_QQMEMBER = "https://wvw.h5game.example/h5/api/combine_sdk/gift/qqvip.php?";

}
