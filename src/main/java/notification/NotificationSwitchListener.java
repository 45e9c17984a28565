package notification;

import android.widget.Switch;

import com.dorviria.mobile.domain.data.model.NotificationSwitchParams;

/**
 * Told when the side menu's notification switch is flipped; the callback reports the server's answer.
 */
public interface NotificationSwitchListener {
    void onNotificationSwitchChanged(NotificationSwitchParams params, Switch itemView, Callback callback);

    interface Callback {
        void onSuccess();

        void onFailure();
    }
}
