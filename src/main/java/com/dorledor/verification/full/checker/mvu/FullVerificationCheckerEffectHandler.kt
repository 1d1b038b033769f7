package com.dorledor.verification.full.checker.mvu

import com.pellaza.archBase.helpers.ActivityHolder
import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.core.navigation2.RootDestination
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.ixrevan.sns.core.SNSMobileSDK

import dev.olshevski.navigation.reimagined.navigate
import dev.olshevski.navigation.reimagined.pop
import dev.olshevski.navigation.reimagined.replaceLast

import javax.inject.Inject

class FullVerificationCheckerEffectHandler @Inject constructor(
    val navControllersHolder: NavControllersHolder,
    val activityHolder: ActivityHolder,
    val toaster: IToaster
) {

    suspend fun handleEffect(
        effect: FullVerificationCheckerEffect,
        consumer: suspend (FullVerificationCheckerEvent) -> Unit
    ) {
        when (effect) {
            // Pops the root stack, and does nothing when no root controller is held.
            FullVerificationCheckerEffect.NavigateBack -> navControllersHolder.rootNavController?.pop()
            is FullVerificationCheckerEffect.NavigateToSumSub -> {
                // The SDK is built on the current activity, and token refresh and completion both
                // read this effect's config.
                val snsSdk = SNSMobileSDK.Builder(activityHolder.activity)
                    .withAccessToken(effect.config.accessToken, onTokenExpiration = SnsTokenExpirationHandler(effect))
                    .withHandlers(
                        onError = SnsErrorLogger(),
                        onCompleted = SnsCompleteHandler(effect, this@FullVerificationCheckerEffectHandler)
                    )
                    .build()
                snsSdk.launch()
            }
            FullVerificationCheckerEffect.NavigateToManual -> {
                // Replaces the checker entry with Help, so back from Help skips the checker.
                navControllersHolder.rootNavController?.replaceLast(RootDestination.Help)
            }
            FullVerificationCheckerEffect.NavigateToNotificationPermission -> {
                // Uses the regular stack, while the other routes use the root stack.
                navControllersHolder.regularNavController?.navigate(RegularDestination.NotificationPermission)
            }
        }
    }
}
