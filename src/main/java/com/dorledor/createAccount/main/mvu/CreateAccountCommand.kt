/*
 * Describes the work the create-account update asks to run outside itself: loading tariffs,
 * building confirmation data, grouping leverages and recalculating options. Each ChangeOptions
 * variant carries the whole current Data snapshot alongside one new choice.
 */
package com.dorledor.createAccount.main.mvu

import com.dorledor.accounts.models.Account
import com.dorledor.accounts.models.TariffType
import com.dorledor.data.createAccount.models.Tariff

sealed interface CreateAccountCommand {

    data object GetTariffs : CreateAccountCommand

    /**
     * Built only on CreateAccountClicked, copying tariffs, available options and selected options
     * straight from the current Data.
     */
    data class PrepareDataForCreating(
        val tariffs: List<Tariff>,
        val availableOptions: CreateAccountState.Data.AvailableOptions,
        val selectedOptions: CreateAccountState.Data.SelectedOptions
    ) : CreateAccountCommand

    /**
     * Built on LeverageMoreOptionsClicked from availableOptions.allAvailableLeverages, the
     * ungrouped list.
     */
    data class GetLeverageGroups(val allAvailableLeverages: List<Long>) : CreateAccountCommand

    /**
     * Every subclass passes the state it was built from to this base, so a handler can read data
     * without knowing the variant.
     */
    sealed class ChangeOptions(open val data: CreateAccountState.Data) : CreateAccountCommand {
        class SelectTab(data: CreateAccountState.Data, val tab: CreateAccountState.Data.AccountTab) :
            ChangeOptions(data)

        class SwitchSwapFree(data: CreateAccountState.Data, val swapFree: Boolean) :
            ChangeOptions(data)

        class SwitchFixRate(data: CreateAccountState.Data, val fixRate: Boolean) :
            ChangeOptions(data)

        class SelectServer(data: CreateAccountState.Data, val server: Account.ServerType) :
            ChangeOptions(data)

        class SelectLeverage(data: CreateAccountState.Data, val leverage: Long) : ChangeOptions(data)

        class SelectCurrency(data: CreateAccountState.Data, val currency: String) :
            ChangeOptions(data)

        class SelectTariff(data: CreateAccountState.Data, val tariff: TariffType) :
            ChangeOptions(data)

    }
}
