/*
 * Static window and display helpers: one toggles the activity window's fullscreen flag, the other
 * reads the screen width.
 */
package app.helpers;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    /** Hides (true) or shows again (false) the status bar of the activity. */
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Width in pixels, not dp, taken from the resources' display metrics.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
