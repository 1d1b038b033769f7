/*
 * Shows a bottom sheet that lets the user continue the onboarding tour or skip it, and reports the
 * result through a nullable-Boolean callback. Both buttons pass null to onClose. The sheet's own
 * dismiss callback passes a remembered flag instead, which the Continue button clears first. Skip
 * also logs an analytics event and ends onboarding through the manager taken from the composition
 * local. trackCloseDialogViewed logs a view of the sheet, and nothing in this file calls it.
 */
package com.dorledor.onboarding.manager.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pellaza.pa.id.R
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.button.FbsButtonProperty
import com.pellaza.uikit.dialog.FbsBottomSheetDialog
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.onboarding.manager.LocalOnboardingManager
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams

/**
 * The caller owns visible and must hide the sheet when onClose fires, because the sheet never
 * hides itself. step only fills the analytics screen_name, so step 3 gives "step3".
 */
@Composable
fun OnboardingCloseDialog(
    visible: Boolean,
    step: Int,
    tracker: Tracker,
    onClose: (close: Boolean?) -> Unit
) {
    // Read during composition so that the Skip click lambda can call finishOnboarding later.
    val onboardingManager = LocalOnboardingManager.current
    
    // Set to false when the user chooses to continue the tour, reset after the dialog closes
    val visibleState = remember { mutableStateOf(true) }
    
    FbsBottomSheetDialog(
        visible = visible,
        onDismiss = {
            onClose.invoke(visibleState.value)
            visibleState.value = true
        }
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            Spacer(modifier = Modifier.size(16.dp))
            
            Text(
                text = stringResource(id = R.string.fbs_2_0_onboarding_skip_tour_bottom_sheet_title),
                color = FbsTheme.colors.textPrimary,
                style = FbsTheme.typography.title,
                modifier = Modifier.padding(end = 40.dp)
            )
            
            Spacer(modifier = Modifier.size(8.dp))
            
            Text(
                text = stringResource(id = R.string.fbs_2_0_onboarding_skip_tour_bottom_sheet_description),
                color = FbsTheme.colors.textPrimary,
                style = FbsTheme.typography.body
            )
            
            Spacer(modifier = Modifier.size(24.dp))
            
            FbsButton(
                text = stringResource(R.string.fbs_2_0_onboarding_skip_tour_bottom_sheet_sontinue_tour_button),
                onClick = {
                    visibleState.value = false
                    onClose.invoke(null)
                },
                modifier = Modifier.fillMaxWidth()
            )
            
            Spacer(modifier = Modifier.size(10.dp))
            
            FbsButton(
                text = stringResource(R.string.fbs_2_0_onboarding_skip_tour_bottom_sheet_skip_tour_button),
                appearance = FbsButtonProperty.Appearance.secondaryAppearance,
                onClick = {
                    tracker.trackEvent(
                        name = "skipButton_tapped",
                        params = AnalyticsEventParams().apply {
                            putParam("context", "ondoarding")
                            putParam("object", "skipButton")
                            putParam("action", "tapped")
                            putParam("screen_name", "step" + step)
                        }.toMap()
                    )
                    
                    onClose.invoke(null)
                    onboardingManager.finishOnboarding()
                },
                modifier = Modifier.fillMaxWidth()
            )
            
        }
    }
}

/**
 * Uses the same context and screen_name keys as the skip event, so both events can be matched for
 * each step.
 */
fun trackCloseDialogViewed(tracker: Tracker, step: Int) {
    tracker.trackEvent(
        name = "screen_view",
        params = AnalyticsEventParams().apply {
            putParam("context", "ondoarding")
            putParam("object", "closeOnboardingDialog")
            putParam("action", "viewed")
            putParam("screen_name", "step" + step)
        }.toMap()
    )
}
