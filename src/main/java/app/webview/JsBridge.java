/*
 * Exposes methods, marked for WebView JavaScript access, that page scripts call to reach the app.
 * Some calls forward to a JsCallbackListener: action and notifyApp. Others start activities for
 * login and full-screen video, or store session values and post a login event. The rest schedule
 * or cancel alarms, show toasts, open product pages or URLs, and open a share chooser.
 * Activity-starting methods use the given activity, while toasts, URL opening, sharing and alarms
 * use the given context.
 */
package app.webview;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.widget.Toast;

import app.config.AppProperty;

import com.dorviria.mobile.domain.data.model.homepage.GoFBItemResult;
import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.common.tv.AlarmReceiver;
import com.dorviria.shop.activitys.common.tv.UrlIntentUnits;
import com.dorviria.shop.activitys.login.LogInActivity;
import com.dorviria.shop.activitys.main.MomoVideoFullscreenActivity;

import app.helpers.NetworkUtils;
import app.helpers.AppSession;

import org.greenrobot.eventbus.EventBus;

import app.event.LabelFlag;

import logging.Logger;

import navigation.Navigator;
import navigation.NavigationRequest;

public class JsBridge {

    /**
     * This is the name scripts use to reach these methods once the bridge is added to a WebView
     * under it.
     */
    public static String interfaceName = "jsObject";
    public Context context;
    public Activity activity;
    public JsCallbackListener listener;

    public JsBridge(Activity activity, Context context, JsCallbackListener listener) {
        this.activity = activity;
        this.context = context;
        this.listener = listener;
        new WebChromeClient();
    }

    @JavascriptInterface
    public void action(int actionType, String actionValue) {
        // Both action and notifyApp do nothing when no listener was supplied.
        if ( listener != null ) {
            listener.onAction(actionType, actionValue);
        }
    }

    @JavascriptInterface
    public void appLogin(String url_tag, String tar_url) {
        Intent i = new Intent(activity, LogInActivity.class);
        Bundle bundle = new Bundle();
        // The "intent_login_url" key is the same one LoginWebFragment reads from its arguments for
        // its page path.
        bundle.putString("intent_login_url", tar_url);
        bundle.putString("intent_login_type", url_tag);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtras(bundle);
        // Request code 102 lets the activity's result handling tell a login return apart from a
        // video return, which uses 101.
        activity.startActivityForResult(i, 102);
    }

    @JavascriptInterface
    public void doPlayVideoStream(String urlcode, String url, String producturl, String buyable, String phone, boolean islive, boolean b ){
        Intent i = new Intent(activity, MomoVideoFullscreenActivity.class);
        i.putExtra("urlcode_bundle",url);
        i.putExtra("player_bundle",urlcode);
        // The product path is appended to baseUrl with no separator added.
        i.putExtra("producturl_bundle", AppProperty.baseUrl + producturl); //full url

        // The buyable flag is sent as the string "1" or "0", not as a boolean extra.
        if(b){
            i.putExtra("buyable_bundle","1");
        }else {
            i.putExtra("buyable_bundle","0");
        }
        i.putExtra("phone_bundle",phone);
        i.putExtra("islive_bundle",islive);
        activity.startActivityForResult(i, 101);
    }

    @JavascriptInterface
    public void finishLogin(String tag, String app_token, String session_id) {
        AppSession.setAppToken(app_token);
        AppSession.setToken(session_id);
        AppSession.setLoggedIn(true);
        App.getInstance().getTracker().setUserId(session_id);
        // The event is posted only after token, session and logged-in state are stored, so
        // subscribers see the new session.
        EventBus.getDefault().post(new LabelFlag(true, tag));
    }

    // 呼叫Pushnotification
    // Param 1:時間 ，2:消息文字內容，3: 接收參數(網址 or GoodsId) ，4: 0：取消, 1：新增
    @JavascriptInterface
    public void pushNotification(String time, String Msg, String ParamId, String Mode){
        // A non-numeric time throws NumberFormatException before anything is scheduled. The value
        // is treated as epoch milliseconds because it is passed to RTC_WAKEUP.
        long millis = Long.valueOf(time);// parse time to millis

        // ParamId becomes the intent action, which is part of PendingIntent matching. So a later
        // call with Mode "0" and the same ParamId finds the alarm made with Mode "1".
        Intent i = new Intent(ParamId);
        i.setClass(context, AlarmReceiver.class);
        i.putExtra("intent_notification_message", Msg);
        i.putExtra("intent_notification_id", ParamId);
        i.putExtra("intent_notification_good_id", ParamId);
        i.setAction(ParamId);
        int ParamId_int = 0;
        try {
            // A non-numeric id falls back to request code 0. For example, "abc" and "xyz" share
            // code 0 but still differ by action.
            ParamId_int = Integer.valueOf(ParamId);
        }catch(Exception e){
            Logger.log("push notification convert String fail");
            ParamId_int = 0;
        }
        PendingIntent pi = PendingIntent.getBroadcast(context, ParamId_int, i, PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Any Mode other than "1" or "0", including null, neither schedules nor cancels.
        if ("1".equals(Mode)) {
            if (alarmManager != null) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, millis, pi);
            }
        } else if ("0".equals(Mode)){
            if (alarmManager != null) {
                alarmManager.cancel(pi);
            }
        }
    }

    @JavascriptInterface
    public void goApp(String Param1, String Param2, String Param3, String Param4){
        GoFBItemResult item;
        item = new GoFBItemResult(Param1, Param2, Param3, Param4);
        try {
            UrlIntentUnits.openProductItem(activity, item);
        } catch (Exception e) {
            // Failures opening the product are printed and not passed back to the page.
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void shareWithApp(String url){
        UrlIntentUnits.openUrl(context, url);
    }

    @JavascriptInterface
    public void goInnerBrowser(String url) {
        Navigator.navigate(new NavigationRequest(1, url), activity.getClass());
    }

    @JavascriptInterface
    public void goWeb(String url) {
        NetworkUtils.openWeb(context, url);
    }

    // 通知app(目前 html to app)
    @JavascriptInterface
    public void notifyApp(String s, String s1) {
        if ( listener != null ) {
            listener.onNotify(s, s1);
        }
    }

    @JavascriptInterface
    public void showMsg(final String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void showMsgLong(final String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * share url
     */
    @JavascriptInterface
    public void shareUrl(String urlValue, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, urlValue);
        // JavaScript undefined arrives as the text "undefined"; both it and an empty title fall
        // back to a fixed chooser heading.
        if ( TextUtils.isEmpty(title) || "undefined".equals(title) ) {
            title = "分享至";
        }
        context.startActivity(Intent.createChooser(intent, title));
    }
}
