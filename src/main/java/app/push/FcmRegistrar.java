/*
 * Registers the device's FCM token with the backend: it assembles the request from the current
 * session token, user id and app version code, sends it through ApiFacade and only logs the
 * outcome.
 */
package app.push;

import com.dorviria.mobile.domain.data.model.PushRegisterParams;
import com.dorviria.mobile.domain.data.model.common.CommonBasicResult;

import app.api.ApiFacade;
import app.config.AppProperty;
import app.helpers.AppSession;

import observer.ApiObserver;

import timber.log.Timber;

public class FcmRegistrar {

    public static PushRegisterParams buildRegisterParams(String fcmToken) {
        String sessionId = AppSession.getToken();
        String userId = AppSession.getUserId();
        String appVer = String.valueOf(AppProperty.getVersionCode());
        // All values are read at call time, so the request reflects AppSession and AppProperty as
        // they stand at that moment.
        return new PushRegisterParams(userId, 2, 3, fcmToken, sessionId, appVer);
    }


    public static void registerFcmToken(String fcmToken) {
        // Fire-and-forget: nothing is returned to the caller, and success or failure shows up only
        // in the FcmRegisterUnit log.
        ApiFacade.registerPush(buildRegisterParams(fcmToken)).subscribeWith(new ApiObserver<CommonBasicResult>() {
                    @Override
                    public void onNext(CommonBasicResult result) {
                        Timber.tag("FcmRegisterUnit").d("FCM register result: %s", result.isSuccess());
                        Timber.tag("FcmRegisterUnit").d("FCM register ResultCode: %s", result.getResultCode());
                        Timber.tag("FcmRegisterUnit").d("FCM register ResultMessage: %s", result.getResultMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs ApiObserver's own error handling before logging the message.
                        super.onError(e);
                        Timber.tag("FcmRegisterUnit").d("FCM api call error: %s", e.getMessage());
                    }
                }
        );
    }
}
