/*
 * Receiver that only sets a flag in the companion object, so other code can read it without a
 * receiver instance.
 */
package com.pellaza.notifications.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.annotation.Keep

/**
 * Keep stops shrinking from removing or renaming this class.
 */
@Keep
internal class PushNotificationOpenedReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context?, intent: Intent?) {
    pushWasOpened = true
  }
  companion object {
    var pushWasOpened = false
  }
}
