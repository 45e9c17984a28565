package app.events;

import be.d_2;

import app.util2.SdkSwitch;

import com.dorviria.mobile.domain.data.model.system.AppConfigResult;
import com.dorviria.shop.activitys.app.App;

import yd.n_2;

public final class AppConfigUpdater implements AppConfigListener {

    @Override
    public Object onAppConfig(AppConfigResult cfgResult, d_2<? super n_2> continuation) {
        // initSdk runs only when SdkSwitch.updateFromConfig returns true for this result.
        boolean present = SdkSwitch.updateFromConfig(cfgResult);
        if (present) {
            App.getInstance().initSdk();
        }
        return n_2.a;
    }
}
