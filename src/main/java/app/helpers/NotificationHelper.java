/*
 * Posts the app's notifications. The constructor makes sure the single default channel exists, and
 * buildNotification prepares an auto-cancelling text notification on that channel. notify then
 * posts a built notification under an id. Callers may adjust the returned builder before passing
 * it to notify.
 */
package app.helpers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dorviria.shop.activitys.R;

/** Builds and shows the app's notifications on its one channel, created on construction. */
public class NotificationHelper {
    public static final String CHANNEL_ID = "tvshop_default";

    private final Context context;

    public NotificationHelper(Context context) {
        // Keeps the application context, so the helper holds no activity.
        this.context = context.getApplicationContext();
        // Channels exist only from Android 8.0. Creating one whose id already exists changes
        // nothing, so each construction can call this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    this.context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public NotificationCompat.Builder buildNotification(String title, String body) {
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true);
    }

    public void notify(int id, NotificationCompat.Builder builder) {
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }
}
