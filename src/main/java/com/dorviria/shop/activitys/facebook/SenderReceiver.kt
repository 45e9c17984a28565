/*
 * Receives the callback after the user picks a target in a share chooser, and reports which app
 * was picked as an analytics event. The clipboard gets a fixed label, and any other target gets
 * its application label from the package manager.
 */
package com.dorviria.shop.activitys.facebook

import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import com.dorviria.shop.activitys.R
import com.dorviria.shop.activitys.app.App

class SenderReceiver : BroadcastReceiver() {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    override fun onReceive(context: Context?, intent: Intent?) {
        // The chosen component is turned into a string once and checked for "clipboard" without
        // regard to case.
        val componentInfo = intent?.extras?.get(Intent.EXTRA_CHOSEN_COMPONENT).toString()
        intent?.extras?.keySet()?.forEach {
            try {
                // Every extras key is cast to ComponentName. Keys with other values throw here and
                // are printed, so only ComponentName extras send an event.
                val target = intent?.extras?.get(it) as ComponentName
                val pm = context?.packageManager
                var destApp = ""
                if (componentInfo.contains("clipboard", true)) {
                    destApp = (context
                            ?: App.getAppContext()).getString(R.string.copy_to_clipboard)
                } else {
                    // Looks up the label of the target's package through its ApplicationInfo.
                    destApp = pm?.getApplicationLabel(pm.getApplicationInfo(target.packageName, PackageManager.GET_META_DATA)) as String
                }
                App.getInstance().sendEvent(context?.getString(R.string.ga_event_category_homepage), context?.getString(R.string.ga4f_event_label_facebook_live_share, destApp))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
