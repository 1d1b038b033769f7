/*
 * One-call setup hook for a push SDK.
 */
package com.pellaza.notifications.push

interface IPushSdkInitializer {
  fun initialize()
}
