/*
 * Records a Sentry breadcrumb in the "push" category for each incoming push message and each new
 * token. Each override first runs the base service's handling.
 */
package com.dorledor.app.common.service

import android.annotation.SuppressLint
import com.pellaza.notifications.push.SimpleFbsMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
class SentryBreadcrumbsFbsMessagingService : SimpleFbsMessagingService() {
  override fun onMessageReceived(message: RemoteMessage) {
    super.onMessageReceived(message)

    val breadcrumb =
        Breadcrumb().apply {
          level = SentryLevel.INFO
          category = "push"
          // Uses the "title" entry of the data payload, so the breadcrumb message is null when
          // that key is absent.
          this.message = message.data["title"]
        }
    Sentry.addBreadcrumb(breadcrumb)
  }

  override fun onNewToken(token: String) {
    super.onNewToken(token)

    val breadcrumb =
        Breadcrumb().apply {
          level = SentryLevel.INFO
          category = "push"
          // Only the event is recorded; the token value itself is never put into the breadcrumb.
          this.message = "onNewToken"
        }
    Sentry.addBreadcrumb(breadcrumb)
  }
}
