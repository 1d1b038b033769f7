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
 * Leverage step body. The picker always gets a Content state with neutral warning appearance,
 * confirm never shows loading, and closing does nothing.
 */
@Composable
private fun Content(
    leverage: Long,
    leverageGroups: List<LeverageGroup>,
    onLeverageSelected: (Leverage) -> Unit,
    isEnabled: Boolean,
    onConfirm: () -> Unit,
) {
    LeveragePicker(
        selectLeverageTitle = stringResource(R.string.fbs_2_create_account_leverage_title),
        selectLeverageDescription = stringResource(R.string.fbs_2_create_account_leverage_description),
        state = LeveragePickerState.Content(
            selectedLeverage = leverage,
            leverageGroups = leverageGroups,
            warning = "",
            warningAppearance = LeveragePickerState.Content.WarningAppearance.Neutral,
        ),
        onLeverageSelected = onLeverageSelected,
        confirmButtonText = stringResource(R.string.fbs_2_create_account_confirm_button),
        isConfirmEnabled = isEnabled,
        isConfirmLoading = false,
        onConfirm = onConfirm,
        onClose = {}
    )
}

/**
 * Renders with Leverage.Max selected, no leverage groups and confirm enabled.
 */
@Composable
@Preview
private fun Preview() {
    FbsPreview { Content(Leverage.Max.value, persistentListOf(), {}, true) {} }
}
