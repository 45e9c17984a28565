/*
 * Reads notification text and ids from string extras on a broadcast and posts a notification.
 * Tapping the notification opens the main activity with the same action and category the launcher
 * uses.
 */
package com.dorviria.shop.activitys.common.tv;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorviria.shop.activitys.R;

import app.helpers.NotificationHelper;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String message = intent.getStringExtra("intent_notification_message");
        String title = intent.getStringExtra("intent_notification_title") == null ? context.getString(R.string.app_name)
                : intent.getStringExtra("intent_notification_title");

        // Optional and defaults to zero. If present, it must parse as an int or
        // NumberFormatException is thrown.
        int mallGoodId = intent.hasExtra("intent_notification_good_id") && intent.getStringExtra("intent_notification_good_id") != null
                ? Integer.valueOf(intent.getStringExtra("intent_notification_good_id"))
                : 0;

        // Required: a missing or non-numeric id throws NumberFormatException before anything is
        // posted.
        int notificationId = Integer.parseInt(intent.getStringExtra("intent_notification_id"));

        Intent clickIntent = new Intent(context, com.dorviria.shop.activitys.main.MainActivity.class);
        clickIntent.setAction(Intent.ACTION_MAIN);
        clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        clickIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // The click intent is identical every time, so the request code is the only thing telling
        // these pending intents apart.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, mallGoodId,
                clickIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationHelper helper = new NotificationHelper(context);
        helper.notify(notificationId, helper.buildNotification(title, message)
                .setContentIntent(pendingIntent));
    }
}
