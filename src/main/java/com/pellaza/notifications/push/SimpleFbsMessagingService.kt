/*
 * Hilt-injected concrete service whose base, per the annotation, is BaseFbsMessagingService; it
 * returns the injected tracker that the base's onNewToken uses.
 */
package com.pellaza.notifications.push

import android.annotation.SuppressLint
import com.pellaza.notifications.token.IPushTokenTracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseFbsMessagingService::class)
@SuppressLint()
open class SimpleFbsMessagingService : Hilt_SimpleFbsMessagingService() {

  /**
   * Hilt injects this field in onCreate, before the service's callbacks run.
   */
  @Inject
  lateinit var tokenTracker: IPushTokenTracker

  override fun getPushTokenTracker() = tokenTracker
}
