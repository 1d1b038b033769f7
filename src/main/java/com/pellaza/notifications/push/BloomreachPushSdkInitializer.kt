/*
 * Initializes the Bloomreach SDK, sets its language, then keeps its consent in step with
 * notification state: each value of the enabled flag maps true to ACCEPT and false to REJECT.
 */
package com.pellaza.notifications.push

import com.pellaza.bloomreach.BloomreachManager
import com.pellaza.fbscore.utils.FbsLanguage
import com.pellaza.notifications.utils.NotificationsHelper
import javax.inject.Inject

class BloomreachPushSdkInitializer @Inject constructor(
  private val notificationsHelper: NotificationsHelper,
  private val bloomreachManager: BloomreachManager,
) : IPushSdkInitializer {

  override fun initialize() {
    bloomreachManager.init()
    bloomreachManager.updateLanguage(FbsLanguage.languageCode)
    // observeForever needs no lifecycle owner and must be called on the main thread.
    notificationsHelper.notificationsEnabledLiveData.observeForever {
      if (it)
        bloomreachManager.updateConsent(com.pellaza.bloomreach.BloomreachManager.Consent.ACCEPT)
      else
        bloomreachManager.updateConsent(com.pellaza.bloomreach.BloomreachManager.Consent.REJECT)
    }
  }
}
