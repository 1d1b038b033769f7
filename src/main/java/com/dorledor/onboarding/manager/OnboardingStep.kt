/*
 * Holds the settings for one onboarding step as immutable data: string resource ids for its text,
 * an optional destination and tags, and composable lambdas that give padding, corner radius and an
 * inline icon when composition runs.
 */
package com.dorledor.onboarding.manager

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.uikit.style.FbsIcon
import com.pellaza.uikit.style.FbsIcons
import com.dorledor.onboarding.manager.ui.OnboardingNextStep

data class OnboardingStep(
    val stepNumber: Int,
    val destination: RegularDestination? = null,
    @field:StringRes val title: Int? = null,
    @field:StringRes val description: Int,
    val tags: List<String> = emptyList(),
    val componentPadding: @Composable () -> OnboardingPadding = { OnboardingPadding(0, 0, 0, 0) },
    val descriptionInlineTextIcon: (@Composable () -> Unit)? = null,
    val cutoutCornerRadiusDp: @Composable () -> Dp = { 12.dp },
    val isDescriptionBelow: Boolean = true,
    val analyticsButtonType: String = "",
    @field:StringRes val buttonText: Int? = null,
    val buttonIcon: FbsIcon? = FbsIcons.OnboardingNextStep,
) {
    // Big mode is on whenever a title resource is set; it is computed in the constructor, so
    // copy() recomputes it from the new title.
    val isBigMode: Boolean = title != null

    // -1 and -2 map to fixed keys; any other number, including 0, gives "step" plus the number, so
    // 3 gives "step3".
    fun stepKey(): String = when (stepNumber) {
        -1 -> "intro"
        -2 -> "final"
        else -> "step$stepNumber"
    }

    companion object
}
