/*
 * Firebase messaging service base: each incoming message's data goes to the Dorsalin SDK with the
 * system notification manager. Each new token goes first to AppsFlyer as the uninstall token, then
 * to the tracker the subclass supplies.
 */
package com.pellaza.notifications.push

import android.app.NotificationManager
import com.appsflyer.AppsFlyerLib
import com.dorsalin.sdk.Dorsalin
import com.pellaza.notifications.token.IPushTokenTracker
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

abstract class BaseFbsMessagingService : FirebaseMessagingService() {

  /**
   * Lazy, so getSystemService runs on first use after the service has a Context; NONE skips
   * locking.
   */
  private val notificationManager by lazy(LazyThreadSafetyMode.NONE) {
    getSystemService(NOTIFICATION_SERVICE) as NotificationManager
  }

  override fun onMessageReceived(message: RemoteMessage) {
    Dorsalin.handleRemoteMessage(applicationContext, message.data, notificationManager)
  }

  override fun onNewToken(token: String) {
    AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, token)
    // Runs after the AppsFlyer update, so an exception from AppsFlyer would skip tracking.
    getPushTokenTracker().track(token)
  }

  abstract fun getPushTokenTracker(): IPushTokenTracker
}
