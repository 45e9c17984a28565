/*
 * Passes a delivered AppConfigResult to SdkSwitch.updateFromConfig. When that call returns true,
 * it asks the App instance to initialise its SDKs, and it returns Unit in both cases.
 */
package app.events;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.util2.SdkSwitch;

import com.dorviria.mobile.domain.data.model.system.AppConfigResult;
import com.dorviria.shop.activitys.app.App;


public final class AppConfigUpdater implements AppConfigListener {

    @Override
    public Object handleAppConfig(AppConfigResult cfgResult, Continuation<? super Unit> continuation) {
        boolean present = SdkSwitch.updateFromConfig(cfgResult);
        if (present) {
            App.getInstance().initSdk();
        }
        return Unit.INSTANCE;
    }
}
