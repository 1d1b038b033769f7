/*
 * Shows the shared leverage picker as the create-account leverage step. It supplies localized
 * title, subtitle and button text, and builds a content state with no warning. Leverage selection
 * and confirm clicks go straight back to the caller. A preview renders the step with an empty
 * group list.
 */
package com.dorledor.createAccount.selectLeverage

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.pellaza.pa.id.R
import com.pellaza.uikit.preview.FbsPreview
import com.dorledor.utils.leveragePicker.Leverage
import com.dorledor.utils.leveragePicker.LeveragePicker
import com.dorledor.utils.leveragePicker.LeveragePickerState
import com.dorledor.utils.leveragePicker.LeverageGroup

import kotlinx.collections.immutable.persistentListOf

/**
 * The leverage argument becomes the picker's checked leverage id, and leverageGroups is passed
 * through as the picker's groups.
 */
@Composable
internal fun LeveragePickerContent(
    leverage: Long,
    leverageGroups: List<LeverageGroup>,
    onLeverageSelected: (Leverage) -> Unit,
    isEnabled: Boolean,
    onConfirm: () -> Unit,
) {
    // Loading is fixed to false and retry does nothing, so only the content state is ever shown
    // here, with an empty neutral warning.
    LeveragePicker(
        title = stringResource(R.string.fbs_2_create_account_leverage_title),
        subtitle = stringResource(R.string.fbs_2_create_account_leverage_description),
        state = LeveragePickerState.Content(
            checkedLeverageId = leverage,
            groups = leverageGroups,
            warningText = "",
            warningAppearance = LeveragePickerState.Content.WarningAppearance.Neutral,
        ),
        onLeverageSelected = onLeverageSelected,
        buttonText = stringResource(R.string.fbs_2_create_account_confirm_button),
        isEnabled = isEnabled,
        isLoading = false,
        onButtonClick = onConfirm,
        onRetry = {}
    )
}

/**
 * Renders with 1:1000 selected, no leverage groups and confirm enabled.
 */
@Composable
@Preview
private fun Preview() {
    // The trailing lambda is onConfirm, the last parameter.
    FbsPreview(false) { LeveragePickerContent(1000L, persistentListOf(), {}, true) {} }
}
