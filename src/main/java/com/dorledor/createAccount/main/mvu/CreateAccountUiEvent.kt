/*
 * User actions on the create-account screen. Because the interface extends CreateAccountEvent, the
 * update handles them in the same when as internal results. Selection events become ChangeOptions
 * commands, while the more-options, info, back and create clicks lead to navigation or preparation
 * work.
 */
package com.dorledor.createAccount.main.mvu

import androidx.annotation.StringRes
import com.dorledor.accounts.models.Account
import com.dorledor.accounts.models.TariffType

sealed interface CreateAccountUiEvent : CreateAccountEvent {

    /**
     * The update leaves the state as it is and emits nothing for this event.
     */
    object ScreenShown : CreateAccountUiEvent

    class TabSelected(val tab: CreateAccountState.Data.AccountTab) : CreateAccountUiEvent

    class SwapFreeChecked(val checked: Boolean) : CreateAccountUiEvent

    class FixRateChecked(val checked: Boolean) : CreateAccountUiEvent

    class ServerSelected(val server: Account.ServerType) : CreateAccountUiEvent

    object LeverageMoreOptionsClicked : CreateAccountUiEvent

    class LeverageSelected(val leverageId: Long) : CreateAccountUiEvent

    object ServerMoreOptionsClicked : CreateAccountUiEvent

    class TariffSelected(val tariff: TariffType) : CreateAccountUiEvent

    class CurrencySelected(val currency: String) : CreateAccountUiEvent

    class InfoClicked(
        @StringRes val titleRes: Int,
        @StringRes val descriptionRes: Int
    ) : CreateAccountUiEvent

    object BackClicked : CreateAccountUiEvent

    object CreateAccountClicked : CreateAccountUiEvent
}
