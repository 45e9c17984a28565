/*
 * Shows a system notification for a backend push message that opens MainActivity with the
 * message's URL, id and type as extras. A call is dropped unless token, title, URL and message id
 * are all set and the token differs from the cached session id; a shown token is stored through
 * DeviceInfoCache.setToken. The static requestCode serves as both PendingIntent request code and
 * notification id, cycling through 0 to 49.
 */
package app.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;


import app.device.DeviceInfoCache;
import app.helpers.NotificationHelper;

import androidx.core.app.NotificationCompat;

public class PushNotifier {
    /**
     * Starts at 0 and is never reset between calls, so it carries over across every notification
     * shown in the process.
     */
    public static int requestCode;

    /**
     * 顯示一則從後端訊息推送出來的通知
     *
     * @param context    context
     * @param title      通知欄位的內容
     * @param bundleUrl  按下之後，會跳轉到這個連結
     * @param token      與上一則通知的token相同時，不再顯示
     * @param isPushMsg  是否為推播訊息
     * @param messageId  訊息 ID
     * @param messageTye 通知的型態
     */
    public static void showPushNotification(Context context, String title, String bundleUrl, String token, boolean isPushMsg, String messageId, int messageTye) {
        if (token != null && title != null && bundleUrl != null && messageId != null) {
            if (DeviceInfoCache.getSessionId() == null || !token.equals(DeviceInfoCache.getSessionId())) {
                DeviceInfoCache.setToken(token);

                //加入URL並執行 點了通知觸發一下這個
                Bundle bundle = new Bundle();
                bundle.putString("bundle_url", bundleUrl);
                bundle.putBoolean("IS_PUSHMSG", isPushMsg);
                bundle.putString("MSG_ID", messageId);
                bundle.putInt("MSG_TYPE", messageTye);

                Intent notificationIntent = new Intent(context, com.dorviria.shop.activitys.main.MainActivity.class);
                notificationIntent.putExtras(bundle);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                // Reusing a request code an earlier notification holds makes FLAG_UPDATE_CURRENT
                // overwrite that PendingIntent's extras, matching the notification it replaces.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationHelper notificationHelper = new NotificationHelper(context);
                NotificationCompat.Builder nb = notificationHelper.buildNotification(title, token).setContentIntent(pendingIntent);
                notificationHelper.notify(requestCode, nb);

                //50則之後，歸零重新當
                requestCode++;
                // After the 50th notification the counter reaches 50 and wraps to 0, so the 51st
                // reuses id 0 and replaces the first.
                if (requestCode == 50) {
                    requestCode = 0;
                }
            }
        }
    }

}
