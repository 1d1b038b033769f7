/*
 * Shows the account settings widget with fixed demo data and no live account behind it. A
 * controller object serves a constant metrics state and ignores every callback. A remembered
 * widget state supplies the demo account button. Both go to AccountSettingsWidgetContent together
 * with the caller's contract, and any events it dispatches are discarded.
 */
package com.dorledor.onboarding.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.pellaza.archBase.extensions.getFormattedSignedMoneyFormatted
import com.pellaza.pa.id.R
import com.pellaza.uikit.style.FbsColors
import com.dorledor.accountSettings.widget.AccountSettingsOnboardingUiContract
import com.dorledor.accountSettings.widget.AccountSettingsWidgetContent
import com.dorledor.accountSettings.widget.mvu.AccountSettingsWidgetState
import com.dorledor.financialMetrics.widget.MetricsWidgetController
import com.dorledor.financialMetrics.widget.MetricsWidgetViewModel
import com.dorledor.financialMetrics.widget.mvu.MetricsWidgetState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Composable
fun FakeAccountsWidget(uiContract: AccountSettingsOnboardingUiContract) {
    // A new controller object is made on each recomposition. setLabels and dismiss do nothing, and
    // viewModel is always null.
    val fakeWidgetController = object : MetricsWidgetController {

        override fun setLabels(context: String, screenName: String) {
        }

        override fun dismiss() {
        }

        override val viewModel: MetricsWidgetViewModel? get() {
            return null
        }

        // The flow is built lazily on first read and never updated, so the widget always shows
        // zero floating P/L and margin, 1000 free margin and equity, and a visible demo account.
        override val state: StateFlow<MetricsWidgetState> by lazy {
            MutableStateFlow(
                MetricsWidgetState(
                    floatingPl = 0.0.getFormattedSignedMoneyFormatted(),
                    freeMargin = 1000.0.getFormattedSignedMoneyFormatted(),
                    equity = 1000.0.getFormattedSignedMoneyFormatted(),
                    margin = 0.0.getFormattedSignedMoneyFormatted(),
                    isDemoAccount = true,
                    showWidget = true
                )
            )
        }
    }

    // This is read outside remember because remember's calculation lambda cannot call composable
    // functions such as stringResource.
    val demoAccountName = stringResource(R.string.fbs_2_0_account_switcher_button_demo)

    // With no keys, this state is built once when the composable enters composition and reused on
    // later recompositions.
    val accountSettingsState = remember {
        AccountSettingsWidgetState(
            accountButtonText = demoAccountName,
            accountButtonColor = FbsColors::accentLink,
            accountSwitchData = AccountSettingsWidgetState.ListAccountSwitch
        )
    }

    // The dispatcher lambda is empty, so any event the content sends through it has no effect.
    AccountSettingsWidgetContent(
        uiState = accountSettingsState,
        controller = fakeWidgetController,
        contract = uiContract,
        dispatcher = {}
    )
}
