/*
 * Receives Firebase Cloud Messaging data messages and token refreshes. onMessageReceived logs the
 * message and reads the "mtype" entry from the data payload. The value "-1" takes a simple path
 * built from contentText and url. Any other value is packed into a PushMpnsResult, whose numeric
 * type chooses how the target URL is built, if one is built at all. Every path that shows
 * something goes through showNotification to PushNotifier. onNewToken hands each new token to
 * FcmRegistrar.
 */
package com.dorviria.shop.activitys.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dorviria.mobile.domain.data.model.PushMpnsResult;
import com.dorviria.mobile.domain.data.model.PushMsgResult;
import com.dorviria.shop.activitys.app.App;

import app.helpers.UrlUtils;

import app.push.FcmRegistrar;
import app.push.PushNotifier;

import java.util.Map;

import logging.Logger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    public MyFirebaseMessagingService() {
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger.tag(TAG).debug("From: %s", remoteMessage.getFrom());
        Logger.tag(TAG).debug("Type: %s", remoteMessage.getMessageType());
        if (remoteMessage.getNotification() != null) {
            Logger.tag(TAG).debug("Notification Message Body: %s", remoteMessage.getNotification().getBody());
        }

        Map<String, String> data = remoteMessage.getData();

        // Messages whose data payload has no mtype are dropped after logging, even if they carry a
        // notification body.
        if (!data.containsKey("mtype"))
            return;

            // On this path contentText must be non-empty after trimming, or nothing is shown. url
            // defaults to empty, the id passed is empty and the type passed is -1.
            if (data.get("mtype").equals("-1")) {
                String message = "";
                String url = "";
                String contentText = "";
                if (data.containsKey("message"))
                    message = data.get("message").trim();
                if (data.containsKey("url"))
                    url = data.get("url").trim();
                if (data.containsKey("contentText"))
                    contentText = data.get("contentText").trim();
                if ("".equals(contentText))
                    return;
                showNotification("Acme Channel 報好康", contentText, url, true, "", -1);
            } else {
                // Every field defaults to an empty string. The mtype default of "0" is always
                // overwritten, because the check above guarantees the key exists.
                String mid = "";
                String mg = "";
                String mtype = "0";
                String md = "";
                String mt = "";
                String alert = "";
                if (data.containsKey("mid"))
                    mid = data.get("mid");
                if (data.containsKey("mg"))
                    mg = data.get("mg");
                if (data.containsKey("mtype"))
                    mtype = data.get("mtype");
                if (data.containsKey("md"))
                    md = data.get("md");
                if (data.containsKey("mt"))
                    mt = data.get("mt");
                if (data.containsKey("alert"))
                    alert = data.get("alert");
                // Integer.valueOf throws NumberFormatException on a non-numeric mtype, and nothing
                // in this method catches it.
                PushMpnsResult result = new PushMpnsResult(mid, mg, Integer.valueOf(mtype), md, mt, alert);
                switch (result.getMessageType()) {
                    case 1:
                        String url = "";
                        try {
                            // Here the message data is parsed as JSON into a PushMsgResult to get
                            // its url. Any failure while parsing or showing is caught and printed,
                            // and in that case no notification appears.
                            PushMsgResult msgResult = App.getGson().fromJson(result.getMessageData(), PushMsgResult.class);
                            url = msgResult.getUrl();
                            showNotification(result.getMessageTitle(), result.getAlert(), url, true, result.getId(), result.getMessageType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 11:
                        // This reuses the url variable declared in case 1, since switch cases
                        // share one scope. The message data becomes the i_code query value: data
                        // "123" gives the goods page URL followed by "?i_code=123".
                        url = UrlUtils.GoodsUrls.getGoodsPageUrl() + "?i_code=" + result.getMessageData();
                        showNotification(result.getMessageTitle(), result.getAlert(), url, true, result.getId(), result.getMessageType());
                        break;
                    // These types show a notification with an empty url.
                    case 4:
                    case 9:
                    case 10:
                    case 27:
                        showNotification(result.getMessageTitle(), result.getAlert(), "", true, result.getId(), result.getMessageType());
                        break;
                    default:
                        // Other message types are not shown
                        break;
                }
            }
    }

    @Override
    public void onNewToken(String refreshedToken) {
        // The token is registered before the superclass method runs.
        FcmRegistrar.registerFcmToken(refreshedToken);
        super.onNewToken(refreshedToken);
    }

    public final void showNotification(String title, String body, String url, boolean containsNewLine, String id, int messageType) {
        // PushNotifier takes url before body, so these two arguments are passed in the reverse
        // order of this method's own parameters.
        PushNotifier.showPushNotification(MyFirebaseMessagingService.this, title, url, body, containsNewLine, id, messageType);
    }

}
