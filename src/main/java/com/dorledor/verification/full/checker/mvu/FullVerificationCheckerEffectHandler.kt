/*
 * Carries out effects from the update by popping or replacing the top entry of the regular nav
 * controller, starting the verification SDK, or requesting notification permission. The SDK's
 * outcome is handled later by listener objects built here. The completion listener reads this
 * handler's toaster and nav controller, so those fields must stay public.
 */
package com.dorledor.verification.full.checker.mvu

import com.pellaza.archBase.helpers.ActivityHolder
import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.notifications.push.IPushManager
import com.ixrevan.sns.core.SNSMobileSDK
import com.dorledor.verification.full.advanced.AdvancedVerificationDestination

import dev.olshevski.navigation.reimagined.pop
import dev.olshevski.navigation.reimagined.replaceLast

import javax.inject.Inject

class FullVerificationCheckerEffectHandler @Inject constructor(
    val navControllersHolder: NavControllersHolder,
    val activityHolder: ActivityHolder,
    val toaster: IToaster,
    private val pushManager: IPushManager,
) {

    suspend fun handleEffect(
        effect: FullVerificationCheckerEffect,
        consumer: suspend (FullVerificationCheckerEvent) -> Unit
    ) {
        when (effect) {
            FullVerificationCheckerEffect.NavigateBack -> navControllersHolder.regularNavController.pop()
            is FullVerificationCheckerEffect.NavigateToSumSub -> {
                // requireNotNull throws IllegalArgumentException when no activity is held, because
                // the SDK builder needs one.
                val snsSdk = SNSMobileSDK.Builder(requireNotNull(activityHolder.activity))
                    .withAccessToken(effect.config.appToken, onTokenExpiration = SnsTokenExpirationHandler(effect))
                    .withHandlers(
                        onError = SnsErrorLogger(),
                        onCompleted = SnsCompleteHandler(effect, this@FullVerificationCheckerEffectHandler)
                    )
                    .build()
                // Completion, errors and token renewal are reported later through the three
                // listeners passed above, not through this method.
                snsSdk.launch()
            }
            FullVerificationCheckerEffect.NavigateToManual -> {
                // Replaces the top entry instead of pushing a new one, so going back from the
                // manual flow does not return to it.
                navControllersHolder.regularNavController.replaceLast(AdvancedVerificationDestination())
            }
            FullVerificationCheckerEffect.NavigateToNotificationPermission -> {
                pushManager.requestNotificationPermission()
            }
        }
    }
}
