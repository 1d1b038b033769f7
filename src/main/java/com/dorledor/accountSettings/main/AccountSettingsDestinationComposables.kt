/*
 * Holds composable lambdas for the account settings destination: the back-arrow toolbar, the title
 * and body of the "you will be logged out" dialog, and two previews. The dialog texts use the
 * theme's title and description typography in the primary color. The previews render Content and
 * YouWillBeLoggedOutDialog with fixed sample data and empty callbacks.
 */
package com.dorledor.accountSettings.main

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pellaza.core.navigation2.ui.toolbar.FbsShevronBackToolbar
import com.pellaza.pa.id.R
import com.pellaza.uikit.account.FbsAccountCardModel
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.accountSettings.main.mvu.AccountSettingsState
import com.dorledor.accounts.models.TariffType

internal object AccountSettingsDestinationComposables {

    val toolbar: @Composable () -> Unit = {
        FbsShevronBackToolbar(stringResource(id = R.string.fbs_2_0_more_screen_trading_account_title))
    }

    val loggedOutDialogTitle: @Composable () -> Unit = { Text(
        text = stringResource(id = R.string.fbs_2_0_account_settings_mt_password_modal_logged_out_title),
        style = FbsTheme.typography.title,
        color = FbsTheme.colors.primary,
    )}

    val loggedOutDialogText: @Composable () -> Unit = { Text(
        text = stringResource(id = R.string.fbs_2_0_account_settings_mt_password_modal_logged_out_description),
        style = FbsTheme.typography.description,
        color = FbsTheme.colors.primary,
    )}

    /**
     * Most Data arguments are passed by position, so they must follow the order of Data's
     * constructor parameters. Only the last four are named, so reordering that constructor can
     * silently swap the sample values shown here.
     */
    val accountSettingsPreview: @Composable () -> Unit = {
        val data = AccountSettingsState.Data(
            629,
            FbsAccountCardModel(
                id = 629,
                name = "My lucky account",
                number = "110214749",
                badges = FbsAccountCardModel.Badges(
                    platform = "MT5",
                    leverage = "1:25",
                    type = "Fix Rate",
                    allowedAction = "Swap Free",
                    partner = "Partner",
                ),
                max = "$91 535 657.45",
                imageRes = TariffType.NONE.iconRes
            ),
            "MetaTrader 5",
            "21031996",
            "FBS-MT5",
            "6296 4150 2197 2261",
            "1:629",
            false,
            true,
            null,
            false,
            accountCardButtonText = "Generate new paswword",
            hasMTPassword = false,
            serverType = null,
            showYouWillBeLoggedOutDialog = false,
        )
        val uiState = AccountSettingsUiContract.Preview

        Content(
            data,
            uiState,
            {},
        )
    }

    /**
     * Both callbacks do nothing, so the preview shows the dialog's layout but cannot be dismissed.
     */
    val loggedOutDialogPreview: @Composable () -> Unit = { YouWillBeLoggedOutDialog(
        onOkClick = {},
        onCloseClick = {},
    )}
}
