package helpers;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.dorviria.shop.activitys.R;

/**
 * Full-screen launch screen shown over the activity for a fixed time; then it closes and runs the
 * finish callback.
 */
public class SplashDialog extends Dialog {
    private final Runnable onFinished;
    private long displayTime;

    public SplashDialog(Activity activity, Runnable onFinished) {
        super(activity, R.style.DialogMomoProgress);
        this.onFinished = onFinished;
        setContentView(R.layout.lay_launch);
        setCancelable(false);
    }

    public SplashDialog setDisplayTime(long displayTime) {
        this.displayTime = displayTime;
        return this;
    }

    @Override
    public void show() {
        super.show();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (isShowing()) {
                dismiss();
            }
            onFinished.run();
        }, displayTime);
    }
}
