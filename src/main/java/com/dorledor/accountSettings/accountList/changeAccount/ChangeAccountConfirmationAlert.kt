/*
 * Shows a bottom sheet that asks the user to confirm switching to the account held in a shared
 * MutableState, and a non-null value opens it. The confirm button passes the account id to the
 * view model's changePrimaryAccount. When that call's callback runs, it sets isLoading, which
 * hides the sheet. The sheet's dismiss handler then clears the shared state and calls the caller's
 * onDismiss. ChangeAccountConfirmationContent draws the sheet body, with the account name in bold
 * inside the localized description.
 */
package com.dorledor.accountSettings.accountList.changeAccount

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.uikit.account.FbsAccountCardModel
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.dialog.FbsBottomSheetDialog
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun ChangeAccountConfirmationAlert(
    accountState: MutableState<FbsAccountCardModel?>,
    onDismiss: () -> Unit = { },
) {
    // The view model cannot be created in the layout preview
    if (LocalInspectionMode.current) return
    val isLoading = remember { mutableStateOf(false) }
    // The sheet shows only while an account is selected and loading has not started. For example,
    // a selected account with isLoading false gives true, and the same account after the callback
    // sets isLoading gives false.
    val visible = accountState.value != null && !isLoading.value
    // Keyed on both inputs, so the lambda is rebuilt if the caller passes a different state or
    // callback. isLoading is read when the lambda runs, not when it is created.
    val onDismissAction = remember(accountState, onDismiss) {
        {
            // The selection is always cleared. The caller's onDismiss runs only when the change
            // callback has already set isLoading, and isLoading is reset first so a later dismiss
            // does not call onDismiss again.
            accountState.value = null
            if (isLoading.value) {
                isLoading.value = false
                onDismiss()
            }
        }
    }
    FbsBottomSheetDialog(
        visible = visible,
        onDismiss = onDismissAction,
    ) {
        // The view model is obtained inside the sheet content, and its isEnabled flow drives the
        // button's enabled state.
        val viewModel = hiltViewModel<ChangeAccountConfirmationViewModel>()
        val enabled by viewModel.isEnabled.collectAsStateWithLifecycle()
        val account = accountState.value
        // The state is read again here, so the content is drawn only while an account is selected.
        if (account != null) {
            ChangeAccountConfirmationContent(
                enabled = enabled,
                model = account,
                onClick = {
                    val id = account.id
                    viewModel.changePrimaryAccount(id) {
                        // Setting isLoading makes visible false and marks that the next dismiss
                        // should notify the caller.
                        isLoading.value = true
                    }
                }
            )
        }
    }
}

@Composable
fun ChangeAccountConfirmationContent(
    enabled: Boolean,
    model: FbsAccountCardModel,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = FbsTheme.colors.background,
                shape = RectangleShape,
            )
            .padding(start = 16.dp, end = 16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = stringResource(id = com.pellaza.pa.id.R.string.fbs_2_0_account_settings_switch_account_bottomsheet_title),
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 0.dp),
            color = FbsTheme.colors.textPrimary,
            style = FbsTheme.typography.title
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The name is trimmed and joined to the number with one space, so a name of " Main " and a
        // number of "123" give "Main 123".
        val accountName = model.name.trim().toString() + " " + model.number
        val description = stringResource(
            id = com.pellaza.pa.id.R.string.fbs_2_0_account_settings_switch_account_specified_bottomsheet_description,
            accountName
        )
        // The span bolds accountName.length characters starting where the name was inserted. For
        // example, if the description were "Switch to Main 123?", startIndex would be 10 and end
        // would be 18.
        val startIndex = description.indexOf(accountName)
        val styledDescription = AnnotatedString(
            text = description,
            spanStyles = listOf(
                AnnotatedString.Range(
                    item = SpanStyle(fontWeight = FontWeight.Bold),
                    start = startIndex,
                    end = startIndex + accountName.length
                )
            )
        )
        Text(
            text = styledDescription,
            color = FbsTheme.colors.textPrimary,
            style = FbsTheme.typography.body
        )
        Spacer(modifier = Modifier.height(20.dp))
        FbsButton(
            text = stringResource(id = com.pellaza.pa.id.R.string.fbs_2_0_account_settings_switch_account_bottomsheet_button),
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}

@Preview
@Composable
private fun Preview() {
    // The alert returns early in inspection mode, so this preview draws no sheet.
    FbsPreview(false) {
        ChangeAccountConfirmationAlert(
            accountState = remember { mutableStateOf<FbsAccountCardModel?>(null) }
        )
    }
}
