package app.api;

import android.os.Build;

import app.config.AppProperty;
import app.helpers.AppSession;

import bf.a0_2;
import bf.c0_2;
import bf.u_2;

import java.io.IOException;

/**
 * HTTP Header 攔截器
 * 設定 API 請求共用的 Header
 */
public final class HeaderInterceptor implements u_2 {

    public final boolean authorized;

    public HeaderInterceptor(boolean authorized) {
        // getNonCertClient passes true and getClient passes false.
        this.authorized = authorized;
    }

    @Override
    public c0_2 a(u_2.a_2 chain) throws IOException {
        StringBuilder agentBuilder = new StringBuilder();
        agentBuilder.append(" [MOMOApp ");
        agentBuilder.append("monet:" + AppProperty.getVersionName() + ";");
        agentBuilder.append("device:android;");
        // String concatenation writes a null session value as the text "null".
        agentBuilder.append("deviceID:" + AppSession.getDeviceId() + ";");
        agentBuilder.append("platform:3;");
        agentBuilder.append("userToken:" + AppSession.getUserToken() + ";");
        agentBuilder.append("custNo:" + AppSession.getCustNo() + ";");
        agentBuilder.append("TVAPP;");
        agentBuilder.append(" MOMOApp] showTB=0 ");

        // Only the first enabled flag in this order adds a suffix; with no flag set, nothing is
        // appended.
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

        // Logged-in users send their token and others their device ID. For example, token abc
        // gives "U_abc" and device ID xyz gives "D_xyz".
        String token = (AppSession.isLoggedIn() ? "U_" + AppSession.getUserToken() : "D_" + AppSession.getDeviceId());

        a0_2 originalRequest = chain.request();

        // 如果是授權 API，添加 Authorization Header
        if (authorized) {
            // Both branches set the same common headers. This one then adds Authorization and
            // deviceID, and the other adds md, tio, os and pf.
            a0_2.a_2 builder = originalRequest.i()
                    .d("Cookie", "JSESSIONID=" + AppSession.getSessionId())
                    .d("app", "tv")
                    .d("device", "android")
                    .d("appToken", AppSession.getUserToken())
                    .d("user-agent", agentBuilder.toString())
                    .d("ru", AppSession.getUserId())
                    .d("rc", AppSession.getCustNo())
                    .d("version", AppProperty.getVersionName().toString())
                    .d("Authorization", token)
                    .d("deviceID", AppSession.getDeviceId())
                    .f(originalRequest.h(), originalRequest.a());
            // The log line is written only after the request returns, so an IOException from the
            // chain skips it. The masking turns "userToken:abc;" into "userToken:***;".
            c0_2 response = chain.e(builder.b());
            // 記錄時隱藏 userToken
            vg.a_2.a.q("IRIS").a("MomoAPI UserAgent:"
                    + agentBuilder.toString().replaceAll("userToken:[^;]*;", "userToken:***;"));
            return response;
        }
        // 否則加入裝置與系統資訊 Header
        else {
            a0_2.a_2 builder = originalRequest.i()
                    .d("Cookie", "JSESSIONID=" + AppSession.getSessionId())
                    .d("app", "tv")
                    .d("device", "android")
                    .d("appToken", AppSession.getUserToken())
                    .d("user-agent", agentBuilder.toString())
                    .d("ru", AppSession.getUserId())
                    .d("rc", AppSession.getCustNo())
                    .d("version", AppProperty.getVersionName().toString())
                    .d("md", AppSession.getDeviceId())
                    .d("tio", AppSession.getUserToken())
                    .d("os", String.valueOf(Build.VERSION.SDK_INT))
                    .d("pf", "1")
                    .f(originalRequest.h(), originalRequest.a());
            c0_2 response = chain.e(builder.b());
            // 記錄時隱藏 userToken
            vg.a_2.a.q("IRIS").a("MomoAPI UserAgent:"
                    + agentBuilder.toString().replaceAll("userToken:[^;]*;", "userToken:***;"));
            return response;

        }
    }
}
