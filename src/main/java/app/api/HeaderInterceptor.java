/*
 * An OkHttp interceptor that rebuilds every outgoing request with session headers, reading
 * AppSession and AppProperty afresh on each request. It assembles a user-agent string and an
 * authorization token. The authorized flag, fixed at construction, selects one of two header sets,
 * and both sets include Cookie, app, device, appToken, user-agent, ru, rc and version. After the
 * response returns, it logs the user-agent with the token value masked.
 */
package app.api;

import android.os.Build;

import app.config.AppProperty;
import app.helpers.AppSession;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

import java.io.IOException;

/**
 * HTTP Header 攔截器
 * 設定 API 請求共用的 Header
 */
public final class HeaderInterceptor implements Interceptor {

    /**
     * When true, the interceptor adds Authorization and deviceID; when false, it adds md, tio, os
     * and pf instead. HttpClientProvider.buildClient sets this flag.
     */
    public final boolean authorized;

    public HeaderInterceptor(boolean authorized) {
        this.authorized = authorized;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The values are read per request, so a login or logout takes effect on the next call
        // without rebuilding the client; a device id of abc, for example, yields "deviceID:abc;".
        StringBuilder agentBuilder = new StringBuilder();
        agentBuilder.append(" [MOMOApp ");
        agentBuilder.append("monet:" + AppProperty.getVersionName() + ";");
        agentBuilder.append("device:android;");
        agentBuilder.append("deviceID:" + AppSession.getDeviceId() + ";");
        agentBuilder.append("platform:3;");
        agentBuilder.append("userToken:" + AppSession.getUserToken() + ";");
        agentBuilder.append("custNo:" + AppSession.getCustNo() + ";");
        agentBuilder.append("TVAPP;");
        agentBuilder.append(" MOMOApp] showTB=0 ");

        // At most one suffix is appended, and the first true flag in this order wins. If both
        // logEnabled and debugMode are true, only the monet:99 suffix appears; if none are true,
        // nothing is added.
        if (AppProperty.logEnabled) {
            agentBuilder.append("MOMOSHOP_TVAPP monet:99;");
        } else if (AppProperty.cacheEnabled) {
            agentBuilder.append("MOMOSHOP_TVAPP monet:66;");
        } else if (AppProperty.trackingEnabled) {
            agentBuilder.append("MOMOSHOP_TVAPP monet:APP1;");
        } else if (AppProperty.crashReportEnabled) {
            agentBuilder.append("MOMOSHOP_TVAPP monet:APP2;");
        } else if (AppProperty.debugMode) {
            agentBuilder.append("MOMOSHOP_TVAPP monet:APP5;");
        }

        // A logged-in session with token t1 gives "U_t1"; otherwise a device id of d9 gives
        // "D_d9". Only the authorized branch sends this token.
        String token = (AppSession.isLoggedIn() ? "U_" + AppSession.getUserToken() : "D_" + AppSession.getDeviceId());

        Request originalRequest = chain.request();

        // 如果是授權 API，添加 Authorization Header
        if (authorized) {
            // header() replaces any value that the caller set under the same name. Re-applying
            // method and body keeps the original verb and payload.
            Request.Builder builder = originalRequest.newBuilder()
                    .header("Cookie", "JSESSIONID=" + AppSession.getSessionId())
                    .header("app", "tv")
                    .header("device", "android")
                    .header("appToken", AppSession.getUserToken())
                    .header("user-agent", agentBuilder.toString())
                    .header("ru", AppSession.getUserId())
                    .header("rc", AppSession.getCustNo())
                    .header("version", AppProperty.getVersionName().toString())
                    .header("Authorization", token)
                    .header("deviceID", AppSession.getDeviceId())
                    .method(originalRequest.method(), originalRequest.body());
            // Logging runs only after proceed returns, so an IOException from the chain propagates
            // and nothing is logged. The regex masks up to the first semicolon: "userToken:abc;"
            // becomes "userToken:***;".
            Response response = chain.proceed(builder.build());
            // 記錄時隱藏 userToken
            Timber.tag("IRIS").d("MomoAPI UserAgent:"
                    + agentBuilder.toString().replaceAll("userToken:[^;]*;", "userToken:***;"));
            return response;
        }
        // 否則加入裝置與系統資訊 Header
        else {
            // In this branch the device id goes out as md, the user token as tio, the SDK level as
            // os, and pf is set to 1.
            Request.Builder builder = originalRequest.newBuilder()
                    .header("Cookie", "JSESSIONID=" + AppSession.getSessionId())
                    .header("app", "tv")
                    .header("device", "android")
                    .header("appToken", AppSession.getUserToken())
                    .header("user-agent", agentBuilder.toString())
                    .header("ru", AppSession.getUserId())
                    .header("rc", AppSession.getCustNo())
                    .header("version", AppProperty.getVersionName().toString())
                    .header("md", AppSession.getDeviceId())
                    .header("tio", AppSession.getUserToken())
                    .header("os", String.valueOf(Build.VERSION.SDK_INT))
                    .header("pf", "1")
                    .method(originalRequest.method(), originalRequest.body());
            Response response = chain.proceed(builder.build());
            // 記錄時隱藏 userToken
            Timber.tag("IRIS").d("MomoAPI UserAgent:"
                    + agentBuilder.toString().replaceAll("userToken:[^;]*;", "userToken:***;"));
            return response;

        }
    }
}
