/*
 * On start, fetches and tracks the push token if needed, then initializes the Bloomreach SDK;
 * permission requests ask the permission manager for POST_NOTIFICATIONS.
 */
package com.pellaza.notifications.push

import android.Manifest
import com.pellaza.archBase.permissions.IPermissionManager
import com.pellaza.notifications.token.IPushTokenTracker

class PushTokenTrackingPushManager(
  private val tokenTracker: IPushTokenTracker,
  private val permissionManager: IPermissionManager,
  bloomreachSdkInitializer: BloomreachPushSdkInitializer
) : IPushManager {
  /**
   * Held as the interface type, so start depends only on initialize.
   */
  private val sdkInitializer: IPushSdkInitializer = bloomreachSdkInitializer

  override fun start() {
    tokenTracker.fetchAndTrackIfNeeded()
    sdkInitializer.initialize()
  }

  override suspend fun requestNotificationPermission() {
    permissionManager.requestPermissions(123, Manifest.permission.POST_NOTIFICATIONS)
  }
}
