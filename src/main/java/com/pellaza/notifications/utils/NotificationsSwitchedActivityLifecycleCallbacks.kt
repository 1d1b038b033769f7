/*
 * Records whether notifications are enabled as a Firebase Analytics user property each time any
 * activity resumes. Every other activity lifecycle callback is left empty.
 */
package com.pellaza.notifications.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class NotificationsSwitchedActivityLifecycleCallbacks @Inject constructor(
  notificationsHelper: NotificationsHelper,
  @ApplicationContext context: Context
) : Application.ActivityLifecycleCallbacks {
  private val notificationsHelper: NotificationsHelper = notificationsHelper
  private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

  override fun onActivityDestroyed(activity: Activity) {}

  override fun onActivityPaused(activity: Activity) {}

  /**
   * The setting is read fresh from the system, and only the helper's context is used, not its flow
   * or LiveData. "push_enabled" becomes "1" when enabled and "0" otherwise. For example, turning
   * notifications off in settings and returning to any activity records "0".
   */
  override fun onActivityResumed(activity: Activity) {
    val enabled =
      NotificationManagerCompat.from(notificationsHelper.context).areNotificationsEnabled()
    val value = if (enabled) "1" else "0"
    analytics.setUserProperty("push_enabled", value)
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

  override fun onActivityStarted(activity: Activity) {}

  override fun onActivityStopped(activity: Activity) {}
}
