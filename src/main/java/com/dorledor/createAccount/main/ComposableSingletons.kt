/*
 * Supplies two composable lambdas for the create account screen: a back-chevron top bar whose
 * title comes from a string resource, and a preview. The preview builds a fully populated
 * CreateAccountState.Data by hand and renders CreateAccountDestination with it, passing a
 * NoOpEventHandler as the event handler. Nothing in this object reads a view model or other live
 * data, so the preview shows only the fixed values written here.
 */
package com.dorledor.createAccount.main

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pellaza.core.navigation2.ui.toolbar.FbsShevronBackToolbar
import com.pellaza.pa.id.R
import com.dorledor.accounts.models.Account
import com.dorledor.accounts.models.TariffType
import com.dorledor.createAccount.main.mvu.CreateAccountState
import com.dorledor.createAccount.main.mvu.commandHandler.utils.standardLeverages

// Top bar and sample preview content for the create account screen.
object CreateAccountDestinationLambdas {
    /**
     * The title has to be looked up inside the lambda body because stringResource is itself
     * composable and can only be called during composition. Resolving it when the object is
     * initialised would not compile. Keeping the lambda in a val means the same instance is handed
     * out on every access.
     */
    val toolbar: @Composable () -> Unit = {
        FbsShevronBackToolbar(
            title = stringResource(id = R.string.fbs_2_create_account_title)
        )
    }

    /**
     * The sample state shows the REAL tab with the Standard tariff, MT5, USD and leverage 200
     * selected. It also lists a second tariff, CENT, with isDisabled set to true, so the enabled
     * and disabled tariff cards render side by side. The in-progress flags differ on purpose:
     * isDemoInProgress is true while isRealInProgress is false. The leverage lists all reuse
     * standardLeverages, error is null so no error state appears, and the button is shown Enabled.
     */
    val preview: @Composable () -> Unit = {
        CreateAccountDestination(
            state = CreateAccountState.Data(
                items = emptyList(),
                selectedOptions = CreateAccountState.Data.SelectedOptions(
                    atTab = CreateAccountState.Data.AccountTab.REAL,
                    tariff = TariffType.STANDARD,
                    server = CreateAccountState.Data.ServerUi(
                        server = Account.ServerType.MT5,
                        title = R.string.fbs_2_meta_trader_5,
                        description = "Metatrade 5 is good",
                        isRecommendedTag = true
                    ),
                    currency = "USD",
                    leverage = 200,
                    accountExistsNotification = true,
                    isInProgress = false
                ),
                availableOptions = CreateAccountState.Data.AvailableOptions(
                    tariffs = listOf(
                        CreateAccountState.Data.TariffUi(
                            tariff = TariffType.STANDARD,
                            title = "Standard",
                            description = "A trader\u2019s must-have. The most balanced conditions.",
                            disabledNotificationText = "You cannot create any more accounts of this type. Select a different type.",
                            isDisabled = false,
                            benefits = listOf(R.string.fbs_2_no_commissions, R.string.fbs_2_deposit_from_5),
                            minSpreadRes = R.string.fbs_2_standard_pips
                        ),
                        CreateAccountState.Data.TariffUi(
                            tariff = TariffType.CENT,
                            title = "Cent",
                            description = "Low-risk trading with micro-lots. Best for testing strategies.",
                            disabledNotificationText = "",
                            isDisabled = true,
                            benefits = listOf(R.string.fbs_2_no_commissions, R.string.fbs_2_deposit_from_5),
                            minSpreadRes = R.string.fbs_2_cent_pips
                        )
                    ),
                    platforms = listOf(
                        CreateAccountState.Data.ServerUi(
                            server = Account.ServerType.MT5,
                            title = R.string.fbs_2_meta_trader_5,
                            description = "Metatrade 5 is good",
                            isRecommendedTag = true
                        ),
                        CreateAccountState.Data.ServerUi(
                            server = Account.ServerType.MT4,
                            title = R.string.fbs_2_meta_trader_4,
                            description = "Metatrade 4 is good",
                            isRecommendedTag = true
                        )
                    ),
                    currencies = listOf("USD", "EUR"),
                    leverages = standardLeverages,
                    isDemoInProgress = true,
                    isRealInProgress = false,
                    error = null,
                    realLeveragesBase = standardLeverages,
                    demoLeveragesBase = standardLeverages
                ),
                buttonStatus = CreateAccountState.Data.ButtonStatus.Enabled
            ),
            eventHandler = NoOpEventHandler()
        )
    }
}
