// Stand-in for Google Pay (play-services-wallet, not served): hands a finished task's answer back to
// the activity as a result for the request code, as the library does (a failed task is cancelled).
package com.google.android.gms.wallet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;

    public static Status getStatusFromIntent(Intent data) {
        return null;
    }

    public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(t -> {
            try {
                PendingIntent result = activity.createPendingResult(requestCode, new Intent(), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                if (result != null) {
                    result.send(t.isSuccessful() ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
                }
            } catch (PendingIntent.CanceledException ignored) {
            }
        });
    }
}
