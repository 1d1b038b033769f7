/*
 * Asks Firebase Messaging for the current registration token and passes its completion to a
 * FetchTokenListener built with this tracker. Tokens given to track are registered with
 * Bloomreach, and the last one is kept in storage under a prefix.
 */
package com.pellaza.notifications.token

import com.pellaza.archBase.helpers.IStorage
import com.pellaza.archBase.helpers.stringDelegate
import com.pellaza.archBase.helpers.withPrefix
import com.pellaza.archBase.log.FbsLog
import com.pellaza.bloomreach.BloomreachManager
import com.google.firebase.messaging.FirebaseMessaging

class FirebasePushTokenTracker(
  private val bloomreach: BloomreachManager,
  storage: IStorage
) : IPushTokenTracker {
  private val pushTokenStorage = storage.withPrefix("FirebasePushTokenTrackerV2_").stringDelegate()
  private var storedPushToken: String? by pushTokenStorage

  override fun fetchAndTrackIfNeeded() {
    FirebaseMessaging.getInstance().token.addOnCompleteListener(FetchTokenListener(tracker = this))
  }

  override fun track(token: String) {
    bloomreach.registerPushToken(pushToken = token)

    // Bloomreach registration runs on every call, even for a repeated token. Only a token that
    // differs from the stored one is saved and logged.
    if (token != storedPushToken) {
      storedPushToken = token
      FbsLog.d { "New push token: $token" }
    }
  }
}
