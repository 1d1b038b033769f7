/*
 * Records in a process-wide flag that this broadcast arrived. The flag is never cleared here and
 * resets only when the process restarts.
 */
package com.common.notifications.push.opened

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.annotation.Keep

@Keep
class PushNotificationOpenedReceiver : BroadcastReceiver() {
    companion object {
        // Set once any push notification has been opened.
        var pushWasOpened = false
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        pushWasOpened = true
    }
}
