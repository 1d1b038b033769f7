/*
 * Models the new-account screen as loading, failure, or data. Data holds the server's raw tariffs
 * next to their screen forms. AvailableOptions is what the form may offer, and SelectedOptions is
 * the user's current pick, which the screen draws against the matching available list.
 */
package com.dorledor.createAccount.main.mvu

import android.os.Parcelable
import androidx.annotation.StringRes
import com.dorledor.accounts.models.Account
import com.dorledor.accounts.models.TariffType
import com.dorledor.data.createAccount.models.Tariff
import kotlinx.parcelize.Parcelize

/**
 * The new-account screen: loading the tariffs, their failure, or the options offered and chosen.
 */
sealed interface CreateAccountState {

    data object Loading : CreateAccountState

    data object Error : CreateAccountState

    data class Data(
        val tariffs: List<Tariff>,
        val selectedOptions: SelectedOptions,
        val availableOptions: AvailableOptions,
        val buttonStatus: ButtonStatus,
    ) : CreateAccountState {

        enum class AccountTab { REAL, DEMO }

        enum class ButtonStatus { Enabled, Disabled }

        /**
         * name is a string resource id, which the screen resolves with stringResource.
         */
        @Parcelize
        data class ServerUi(
            val serverType: Account.ServerType,
            @StringRes val name: Int,
            val technology: String,
            val isEnable: Boolean = true,
        ) : Parcelable

        /**
         * amount is a string resource id; comment and informationMessage may be null, and
         * informationMessage is drawn only when isEnabled is false.
         */
        data class TariffUi(
            val type: TariffType,
            val name: String,
            val comment: String?,
            val informationMessage: String?,
            val isEnabled: Boolean,
            val features: List<Int>,
            @StringRes val amount: Int,
        )

        /**
         * isSwapFreeAvailable hides or shows the swap-free row entirely, while fixRateLocked only
         * disables the fix-rate switch.
         */
        data class AvailableOptions(
            val tariffs: List<TariffUi>,
            val servers: List<ServerUi>,
            val currencies: List<String>,
            val leverages: List<Long>,
            val isSwapFreeAvailable: Boolean,
            val fixRateLocked: Boolean,
            val deposits: String?,
            val knownLeverages: List<Long>,
            val allAvailableLeverages: List<Long>,
        )

        /**
         * The tab's ordinal is the index the TabRow selects.
         */
        data class SelectedOptions(
            val tab: AccountTab,
            val tariffType: TariffType,
            val server: ServerUi,
            val currency: String,
            val leverage: Long,
            val swapFree: Boolean,
            val fixRate: Boolean,
        )
    }
}
