package com.pellaza.notifications.token

/**
 * For accessing to track Push Token
 */
interface IPushTokenTracker {
  /**
   * Fetch the current push token and track it.
   */
  fun fetchAndTrackIfNeeded()

  /**
   * Track the push token in integrated platform
   *
   * @param token the push token from Firebase
   */
  fun track(token: String)
}
