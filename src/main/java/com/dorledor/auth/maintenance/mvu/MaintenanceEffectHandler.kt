package com.dorledor.auth.maintenance.mvu

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.auth.auth2.Auth2Destination
import com.dorledor.auth.common.Auth2Contract
import com.dorledor.auth.onboarding.OnboardingDestination
import com.dorledor.auth.pinLogin.PinLoginDestination
import dagger.hilt.android.qualifiers.ApplicationContext
import dev.olshevski.navigation.reimagined.replaceAll
import javax.inject.Inject

/**
 * Takes the application context, not an activity one, so it can outlive any screen.
 */
class MaintenanceEffectHandler @Inject constructor(
    @ApplicationContext val context: Context,
    private val navControllers: NavControllersHolder,
    private val auth2Contract: Auth2Contract
) {
    /**
     * The status check's way onward replaces the start screen; a signed-in user goes through the
     * account set-up to the main screen. Links open outside the app.
     */
    fun handleEffect(effect: MaintenanceEffect) {
        when (effect) {
            MaintenanceEffect.NavigateToAuth -> navControllers.regularNavController.replaceAll(Auth2Destination())
            MaintenanceEffect.NavigateToOnboarding -> navControllers.regularNavController.replaceAll(OnboardingDestination())
            MaintenanceEffect.NavigateToPin -> navControllers.regularNavController.replaceAll(PinLoginDestination())
            MaintenanceEffect.NavigateToMain -> auth2Contract.openProcessingAccounts()
            MaintenanceEffect.NavigateToUpdateApp -> openLink(STORE_LINK + context.packageName)
            is MaintenanceEffect.NavigateToMaintenanceLink -> openLink(effect.link)
        }
    }

    private fun openLink(link: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // No installed app can open this link; leave the user on the current screen.
        }
    }

    companion object {
        private const val STORE_LINK = "market://details?id="
    }
}
