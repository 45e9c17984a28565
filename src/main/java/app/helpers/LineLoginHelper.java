package app.helpers;

import android.app.Activity;
import android.content.Context;

import com.linecorp.linesdk.auth.LineLoginApi;

/**
 * Starts LINE sign-in (login, or binding LINE to the signed-in member) for a result in the
 * calling activity.
 */
public class LineLoginHelper {
    /** Outside the app's other request codes (101-119, 991, 4096). */
    public static int loginRequestCode = 120;
    public static int bindRequestCode = 121;
    /** The app's LINE channel; the first commit configures none. */
    public static String channelId = "";

    public static void startLineLogin(Context context, int requestCode) {
        ((Activity) context).startActivityForResult(LineLoginApi.getLoginIntent(context, channelId), requestCode);
    }
}
