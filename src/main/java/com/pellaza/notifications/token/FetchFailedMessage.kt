/*
 * Supplies, on each call, a fixed message saying that fetching the FCM registration token failed.
 */
package com.pellaza.notifications.token

internal class FetchFailedMessage : () -> String {
  override fun invoke(): String = "Fetching FCM registration token failed"
}
