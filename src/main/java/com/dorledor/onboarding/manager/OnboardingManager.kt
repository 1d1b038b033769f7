/*
 * Runs a step-by-step onboarding flow over the steps the contract supplies. It keeps the current
 * step, the layout coordinates for each step and a started flag in state flows, which callers can
 * only read. startOnboarding must run first to set the first step. After that, nextStep and
 * previousStep move by position in the contract's list, navigating with the regular nav controller
 * and sending analytics events. Moving past the last step calls finishOnboarding, which clears the
 * state and reports whether a non-negative step was reached, while coordinates are collected on
 * their own, keyed by step number and tag.
 */
package com.dorledor.onboarding.manager

import androidx.compose.ui.layout.LayoutCoordinates
import com.pellaza.archBase.helpers.IStorage
import com.pellaza.archBase.helpers.withPrefix
import com.pellaza.archBase.log.FbsLog
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.authData.token.tokenHolder.getUserId
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import dev.olshevski.navigation.reimagined.navigate
import dev.olshevski.navigation.reimagined.pop
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toPersistentMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class OnboardingManager @Inject constructor(
    val navControllersHolder: NavControllersHolder,
    val contract: OnboardingContract,
    val tokenHolder: ITokenHolder,
    private val storage: IStorage,
    private val tracker: Tracker,
) {

    private val currentStep = MutableStateFlow<OnboardingStep?>(null)
    /**
     * The outer key is a step's stepNumber and the inner key is one of that step's tags, and each
     * tag keeps its own from and to coordinates.
     */
    private val coordinatesByStep =
        MutableStateFlow<ImmutableMap<Int, ImmutableMap<String, OnboardingFromToCoordinates>>>(persistentMapOf())
    /**
     * Makes repeated startOnboarding calls do nothing while a flow is running, and only
     * finishOnboarding resets it.
     */
    private val isStarted = MutableStateFlow(false)
    
    val currentStepState: StateFlow<OnboardingStep?> = currentStep
    val coordinatesByStepState: StateFlow<ImmutableMap<Int, ImmutableMap<String, OnboardingFromToCoordinates>>> =
        coordinatesByStep
    val isStartedState: StateFlow<Boolean> = isStarted

    /**
     * Stores one side of a tag's coordinate pair and keeps whatever was recorded for the other
     * side. The first step whose tags contain the tag is used, and a tag that is in no step is
     * logged and ignored.
     */
    fun updateStepCoordinates(
        onboardingTag: String,
        coordinates: LayoutCoordinates,
        isFrom: Boolean,
    ) {
        val step = contract.getSteps().find { it.tags.contains(onboardingTag) }
        if (step == null) {
            FbsLog.d(tag = "OnboardingManager") {
                "cannot update step coordinates in list=${contract.getSteps()} for tag=$onboardingTag"
            }
            return
        }

        // Builds fresh maps and assigns a new persistent map, so the state flow gets a new value
        // while the maps it already holds stay unchanged.
        val stepCoordinates = coordinatesByStep.value[step.stepNumber]?.toMutableMap() ?: mutableMapOf()
        val fromTo = stepCoordinates[onboardingTag] ?: OnboardingFromToCoordinates()
        // For example, when isFrom is true the pair takes these coordinates as from and keeps the
        // earlier to, which may still be null.
        val updatedFromTo = OnboardingFromToCoordinates(
            from = if (isFrom) coordinates else fromTo.from,
            to = if (isFrom) fromTo.to else coordinates
        )
        stepCoordinates[onboardingTag] = updatedFromTo
        val updatedCoordinates = coordinatesByStep.value.toMutableMap()
        updatedCoordinates[step.stepNumber] = stepCoordinates.toPersistentMap()
        coordinatesByStep.value = updatedCoordinates.toPersistentMap()
    }

    fun nextStep(fromButton: Boolean) {
        // The lookup uses equality, so a null current step (not started or already finished) gives
        // -1 and the call is only logged.
        val currentIndex = contract.getSteps().indexOf(currentStep.value)

        if (currentIndex == -1) {
            FbsLog.d(tag = "OnboardingManager:nextStep") {
                "currentStep=${currentStepState} is not in steps list=${contract.getSteps()}"
            }
            return
        }

        val currentStepData = contract.getSteps()[currentIndex]

        // Analytics
        run {
            // Step number -2 is the closing "got it" step and -1 is the start step, and any other
            // number counts as a regular step.
            val eventName = when (currentStepData.stepNumber) {
                -2 -> "gotItButton_tapped"
                -1 -> "startButton_tapped"
                else -> "nextStepButton_tapped"
            }

            val params = AnalyticsEventParams()
            params.putParam("context", "ondoarding")
            params.putParam("object", when (currentStepData.stepNumber) {
                -2 -> "gotItButton"
                -1 -> "startButton"
                else -> "nextStepButton"
            })
            params.putParam("action", "tapped")
            params.putParam("screen_name", currentStepData.stepKey())
            // Negative-numbered steps send no buttonType, while for other steps an advance that
            // did not come from the button reports the step's own analyticsButtonType.
            if (currentStepData.stepNumber >= 0) {
                params.putParam(
                    "buttonType",
                    if (fromButton) "next" else currentStepData.analyticsButtonType
                )
            }
            tracker.trackEvent(eventName, params.toMap())
        }

        // If there is no step after the current one, the flow is complete.
        val nextStepData = contract.getSteps().getOrNull(currentIndex + 1)
        if (nextStepData == null) {
            finishOnboarding()
            return
        }

        val navController = navControllersHolder.regularNavController

        // A step with no destination changes only the current step and leaves the screen as it is.
        nextStepData.destination?.let { navController.navigate(it) }

        currentStep.value = nextStepData

        trackStepViewed(nextStepData)

        // Looks two positions ahead, and if that step is numbered -2 it clears the per-user
        // shouldStart flag early. For example, with steps numbered -1, 0, 1, -2, moving from 0 to
        // 1 finds -2 after it and clears the flag.
        val nextOnNextStep = contract.getSteps().getOrNull(currentIndex + 2)
        
        if (nextOnNextStep?.stepNumber == -2) {
            getOnboardingStorage().setFlagEnabled("shouldStart", false, false)
        }
    }

    // Analytics
    private fun trackStepViewed(step: OnboardingStep) {
        val params = AnalyticsEventParams()
        params.putParam("context", "ondoarding")
        params.putParam("object", "onboardingScreen")
        params.putParam("action", "viewed")
        params.putParam("screen_name", step.stepKey())
        tracker.trackEvent("screen_view", params.toMap())
    }

    /**
     * Moves back one position, and at the first step it only sends the back-button event when
     * fromButton is true.
     */
    fun previousStep(fromButton: Boolean) {
        val currentIndex = contract.getSteps().indexOf(currentStep.value)

        if (currentIndex == -1) {
            FbsLog.d(tag = "OnboardingManager:previousStep") {
                "currentStep=${currentStepState} is not in steps list=${contract.getSteps()}"
            }
            return
        }

        val currentStepData = contract.getSteps()[currentIndex]

        // Analytics
        run {
            if (fromButton) {
                val params = AnalyticsEventParams()
                params.putParam("context", "ondoarding")
                params.putParam("object", "backstepButton")
                params.putParam("action", "tapped")
                params.putParam("screen_name", currentStepData.stepKey())
                tracker.trackEvent("backStepButton_tapped", params.toMap())
            }
        }

        val prevStepData = contract.getSteps().getOrNull(currentIndex - 1) ?: return

        val navController = navControllersHolder.regularNavController
        // Pops only when the step being left has a destination, which undoes the navigation that
        // nextStep or startOnboarding made on entering it.
        if (currentStepData.destination != null) {
            navController.pop()
        }
        currentStep.value = prevStepData

        trackStepViewed(prevStepData)
    }

    /**
     * This is public, so it can end the flow from any step and not only after the last one.
     */
    fun finishOnboarding() {
        // This is read before currentStep is cleared, so onboarding counts as shown only when it
        // ends on a step numbered 0 or more. Ending on a negative step, or with no current step,
        // passes false.
        val shown = currentStepState.value?.let { it.stepNumber >= 0 } ?: false
        currentStep.value = null
        getOnboardingStorage().setFlagEnabled("shouldStart", false, false)
        contract.setOnboardingShown(shown)
        isStarted.value = false
    }

    /**
     * An empty step list is logged and ignored, and a call made while a flow is already started
     * does nothing.
     */
    fun startOnboarding() {
        if (contract.getSteps().isEmpty()) {
            FbsLog.d(tag = "OnboardingManager") { "steps cannot be empty at start" }
            return
        }

        if (isStarted.value == false) {
            val firstStep = contract.getSteps().first()
            firstStep.destination?.let { destination ->
                navControllersHolder.regularNavController
                    .navigate(destination)
            }
            // Sets the first step and notifies the contract before raising isStarted, so anyone
            // watching the flag finds the first step already set.
            currentStep.value = firstStep
            contract.markStarted()

            isStarted.value = true

            trackStepViewed(firstStep)
        }
    }

    // Throws NoSuchElementException when there are no steps
    fun getMaxStepIndex(): Int = contract.getSteps().maxOf { it.stepNumber }

    /**
     * Prefixes keys with the current user id, so flags such as shouldStart are kept per user, and
     * because the prefix is rebuilt on every call it follows a change of user.
     */
    fun getOnboardingStorage(): IStorage = storage.withPrefix("${tokenHolder.getUserId()}_onboarding_")

    companion object {
    }
}
