/*
 * Holds the onboarding-shown flag, reading and writing it through a Boolean delegate taken from
 * the injected storage.
 */
package com.dorledor.auth.onboarding

import com.pellaza.archBase.helpers.IStorage
import com.pellaza.archBase.helpers.StorageDelegate
import com.pellaza.archBase.helpers.flagDelegate
import javax.inject.Inject

class OnboardingSettings @Inject constructor(storage: IStorage) {
  val storageDelegate: StorageDelegate<Boolean> = storage.flagDelegate()
  var isOnboardingShown: Boolean by storageDelegate
}
