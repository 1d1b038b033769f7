/*
 * Renders a sheet that asks whether to stop verification, with a headline, a body text and two
 * stacked full-width buttons. The caller owns the visibility flag. The continue button only writes
 * false into that shared MutableState. The stop button hands control to onStopVerification and
 * leaves the flag untouched, so hiding the sheet after stopping is up to that callback.
 */
package com.dorledor.verification.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pellaza.pa.id.R
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.button.FbsButtonProperty
import com.pellaza.uikit.style.FbsTheme

@Composable
fun StopVerificationBottomSheet(
    isVisible: MutableState<Boolean>,
    onStopVerification: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(32.dp))
        // The extra 32 dp end padding adds to the 16 dp horizontal inset, so the title stops 48 dp
        // from the right edge while the description stops at 16 dp.
        Text(
            text = stringResource(R.string.fbs_2_0_stop_verification_bottom_sheet_title),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(end = 32.dp),
            style = FbsTheme.typography.headline
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.fbs_2_0_stop_verification_bottom_sheet_description),
            modifier = Modifier
                .padding(horizontal = 16.dp),
            style = FbsTheme.typography.body
        )
        Spacer(Modifier.height(24.dp))
        // Continuing the verification only hides the sheet
        FbsButton(
            text = stringResource(R.string.fbs_2_0_verification_continue_button),
            onClick = remember(isVisible) {
                {
                    // Writing to the caller's state recomposes wherever that state is read. The
                    // lambda is remembered per isVisible instance, so onClick keeps the same
                    // identity across recompositions until another state object is passed.
                    isVisible.value = false
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        )
        Spacer(Modifier.height(10.dp))
        // Only this button passes the secondary appearance; the continue button keeps FbsButton's
        // own default.
        FbsButton(
            text = stringResource(R.string.fbs_2_0_stop_verification_bottom_sheet_button),
            onClick = onStopVerification,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            appearance = FbsButtonProperty.Appearance.secondaryAppearance
        )
        Spacer(Modifier.height(16.dp))
    }
}
