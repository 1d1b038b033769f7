/*
 * Supplies the fixed onboarding step sequence and the hooks that start and end a run. Steps -1 and
 * -2 are the start and end screens, which carry title and button text. Steps 1 to 6 highlight UI
 * elements by tag, some of them on fake markets, instrument and positions destinations.
 * markStarted starts the repo's price-changing job. setOnboardingShown cancels that job and
 * restores the repo's price and volume, and it navigates to the main destination first when its
 * argument is true.
 */
package com.dorledor.app.di

import com.pellaza.archBase.coroutines.cancelIfActive
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.pa.id.R
import com.dorledor.app.remoteConfig.Fbs2RemoteConfigController
import com.dorledor.app.ui.Fbs2MainDestination
import com.dorledor.data.onboarding.OnboardingRepo
import com.dorledor.funds.main.FundsDestination
import com.dorledor.onboarding.fakeInstrument.FakeInstrumentDestination
import com.dorledor.onboarding.fakeMarkets.FakeMarketsDestination
import com.dorledor.onboarding.fakePositions.FakePositionsDestination
import com.dorledor.onboarding.manager.OnboardingContract
import com.dorledor.onboarding.manager.OnboardingPadding
import com.dorledor.onboarding.manager.OnboardingStep
import com.pellaza.uikit.utils.isDeviceSmall
import androidx.compose.ui.unit.dp
import dev.olshevski.navigation.reimagined.replaceAll

/**
 * Defines the onboarding steps and resets the onboarding state of [OnboardingRepo].
 */
class OnboardingContractImpl(
    private val remoteConfigController: Fbs2RemoteConfigController,
    private val onboardingRepo: OnboardingRepo,
    private val navControllersHolder: NavControllersHolder,
) : OnboardingContract {

    /**
     * Listed in display order; stepNumber does not follow that order, because the intro and outro
     * screens use -1 and -2. Each tag must equal the string a UI contract passes to
     * updateStepCoordinates. TabBarOnboardingUiContractImpl compares stepNumber with 6, so
     * renumbering the funds step changes when the tab bar is clickable.
     */
    private val steps: List<OnboardingStep> = listOf(
        OnboardingStep(
            stepNumber = -1,
            title = R.string.fbs_2_0_onboarding_start_screen_title,
            description = R.string.fbs_2_0_onboarding_start_screen_description,
            buttonText = R.string.fbs_2_0_onboarding_start_screen_button_lets_go,
        ),
        OnboardingStep(
            destination = FakeMarketsDestination(),
            stepNumber = 1,
            description = R.string.fbs_2_0_onboarding_account_and_balance_description,
            tags = listOf("AccountSettingsWidget"),
        ),
        OnboardingStep(
            stepNumber = 2,
            description = R.string.fbs_2_0_onboarding_instrument_description,
            tags = listOf("InstrumentItem"),
            componentPadding = {
                if (isDeviceSmall()) {
                    // isDeviceSmall is checked each time the lambda runs. Small screens get
                    // 8/8/6/0 dp padding (start/end/top/bottom) instead of 4 dp on every side.
                    OnboardingPadding(startDp = 8, endDp = 8, topDp = 6, bottomDp = 0)
                } else {
                    OnboardingPadding(4, 4, 4, 4)
                }
            },
            cutoutCornerRadiusDp = {
                if (isDeviceSmall()) {
                    // Small devices get a rounder cutout: 20 dp instead of 12 dp.
                    20.dp
                } else {
                    12.dp
                }
            },
            analyticsButtonType = "buy",
        ),
        OnboardingStep(
            destination = FakeInstrumentDestination(),
            stepNumber = 3,
            description = R.string.fbs_2_0_onboarding_volume_in_lots_description,
            tags = listOf("VolumeLargeLineItem", "BuyButton"),
            componentPadding = { OnboardingPadding(startDp = 14, endDp = 14, topDp = 10, bottomDp = 10) },
            analyticsButtonType = "buy",
        ),
        OnboardingStep(
            destination = FakePositionsDestination(),
            stepNumber = 4,
            description = R.string.fbs_2_0_onboarding_positions_description,
            tags = listOf("OpenPositionItem"),
            descriptionInlineTextIcon = {},
            analyticsButtonType = "closePosition",
        ),
        OnboardingStep(
            stepNumber = 5,
            description = R.string.fbs_2_0_onboarding_switch_accs_description,
            tags = listOf("AccountSwitcher"),
            componentPadding = { OnboardingPadding(8, 8, 8, 8) },
            cutoutCornerRadiusDp = { 20.dp },
            analyticsButtonType = "account",
        ),
        OnboardingStep(
            destination = Fbs2MainDestination(),
            stepNumber = 6,
            description = R.string.fbs_2_0_onboarding_funds_description,
            tags = listOf("TabBar:Funds"),
            analyticsButtonType = "funds",
        ),
        OnboardingStep(
            destination = Fbs2MainDestination(FundsDestination()),
            stepNumber = -2,
            title = R.string.fbs_2_0_onboarding_end_screen_title,
            description = R.string.fbs_2_0_onboarding_end_screen_description,
            buttonText = R.string.fbs_2_0_onboarding_end_screen_button_got_it,
        ),
    )

    /**
     * Returns the same list instance on every call.
     */
    override fun getSteps(): List<OnboardingStep> = steps

    /**
     * The answer comes only from the remote config flag, read on each call; setOnboardingShown
     * stores nothing that affects it.
     */
    override fun isOnboardingShown(): Boolean = remoteConfigController.isAbOnboardingEnabled

    /**
     * For either argument the repo is reset. Only shown = true also replaces the whole regular
     * back stack with the main destination.
     */
    override fun setOnboardingShown(shown: Boolean) {
        if (shown) {
            // navigates the main view to the first tab
            navControllersHolder.regularNavController.replaceAll(Fbs2MainDestination())
        }
        // The price job is stopped before price and volume are reset, so a new run needs
        // markStarted to restart it.
        onboardingRepo.priceJob.cancelIfActive()
        onboardingRepo.price.value = OnboardingRepo.INITIAL_PRICE
        onboardingRepo.volume.value = OnboardingRepo.INITIAL_VOLUME
    }

    override fun markStarted() {
        // Starts the repo job that setOnboardingShown later cancels.
        onboardingRepo.startChangePriceJob()
    }
}
