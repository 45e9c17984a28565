/*
 * Presenter that fetches the side menu through ApiFacade and hands the result to its MainMenuView,
 * falling back to the default menu on any API error. It also sends a notification on/off change to
 * the server and reports the outcome through a callback. Both calls add their observers to one
 * CompositeDisposable, so stop() cancels whatever is still in flight.
 */
package mainmenu;

import android.app.Activity;

import com.dorviria.mobile.domain.data.model.MomoBasicApiRequest;
import com.dorviria.mobile.domain.data.model.NotificationSwitchParams;
import com.dorviria.mobile.domain.data.model.common.CommonBasicResult;
import com.dorviria.mobile.domain.data.model.mainMenu.MainMenuResult;
import com.dorviria.shop.activitys.app.App;

import app.api.ApiFacade;
import io.reactivex.disposables.CompositeDisposable;
import notification.NotificationSwitchListener;
import observer.ApiObserver;

/**
 * Loads the side menu (getCategoriesTVAPP; on failure the default rows) and sends the notification
 * switch (receiveSwitch), keeping the choice in the preference isReceiveNotification.
 */
public class MainMenuPresenterImpl implements MainMenuPresenter {
    public final MainMenuView view;
    public final Activity activity;
    /**
     * Holds every in-flight API subscription. clear() in stop disposes them but, unlike dispose(),
     * leaves the container usable, so later loadMainMenu or updateNotificationSwitch calls can
     * still add new ones.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public MainMenuPresenterImpl(MainMenuView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void loadMainMenu() {
        disposables.add(ApiFacade.getSideMenu2(new MomoBasicApiRequest()).subscribeWith(new ApiObserver<MainMenuResult>() {
            @Override
            public void onNext(MainMenuResult result) {
                view.showMainMenu(result);
            }

            @Override
            public void onError(Throwable e) {
                // super is ApiObserver's onError, which logs the failure before the default rows
                // replace the menu.
                super.onError(e);
                view.showDefaultMenu();
            }
        }));
    }

    @Override
    public void updateNotificationSwitch(NotificationSwitchParams params, final boolean checked, final NotificationSwitchListener.Callback callback) {
        // Builds a new params object from the device fields plus the new checked state, so the
        // caller's params object is not modified.
        NotificationSwitchParams switchParams = new NotificationSwitchParams(params.getDeviceID(), params.getDevice(),
                params.getPlatform(), params.getPushType(), checked);
        disposables.add(ApiFacade.switchNotification(switchParams).subscribeWith(new ApiObserver<CommonBasicResult>() {
            @Override
            public void onNext(CommonBasicResult result) {
                // The preference is written only after the server accepts the change. On error it
                // keeps its previous value and only onFailure is called.
                App.getInstance().getPreferences().edit().putBoolean("isReceiveNotification", checked).apply();
                callback.onSuccess();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onFailure();
            }
        }));
    }
}
