/*
 * Presenter contract for the main menu: start, stop, menu loading, and a notification-switch
 * update reported through a callback.
 */
package mainmenu;

import com.dorviria.mobile.domain.data.model.NotificationSwitchParams;

import notification.NotificationSwitchListener;

public interface MainMenuPresenter {
    void start();

    void stop();

    void loadMainMenu();

    void updateNotificationSwitch(NotificationSwitchParams params, boolean checked, NotificationSwitchListener.Callback callback);
}
