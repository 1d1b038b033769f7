/*
 * Applies one user change to the create-account form and returns the result as UpdateState. It
 * takes the current data carried by the command and returns a copy with the change and its
 * dependent options recomputed. Tab and tariff changes rebuild the form through buildAccountData.
 * Currency, leverage, server, fix-rate and swap-free changes copy only the affected fields. The
 * handler keeps no state of its own. Several branches look up the selected tariff or server with
 * first, which throws NoSuchElementException when it is missing from data.tariffs.
 */
package com.dorledor.createAccount.main.mvu.commandHandler

import com.pellaza.archBase.extensions.Currency
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.createAccount.main.mvu.CreateAccountCommand
import com.dorledor.createAccount.main.mvu.CreateAccountEvent
import com.dorledor.createAccount.main.mvu.CreateAccountState
import com.dorledor.createAccount.main.mvu.commandHandler.utils.buildAccountData
import com.dorledor.createAccount.main.mvu.commandHandler.utils.isUsdMetaTraderTariff
import com.dorledor.createAccount.main.mvu.commandHandler.utils.standardLeverages
import com.dorledor.createAccount.main.mvu.commandHandler.utils.toServerUi
import javax.inject.Inject

class CreateAccountOptionsCommandHandler @Inject constructor() : FilteringHandler<CreateAccountCommand.ChangeOptions, CreateAccountCommand, CreateAccountEvent>(
    CreateAccountCommand.ChangeOptions::class
) {

    override suspend fun handleCommand(command: CreateAccountCommand.ChangeOptions): CreateAccountEvent {
        val data = command.data
        val newData = when (command) {
            is CreateAccountCommand.ChangeOptions.SelectTab -> {
                // Takes the first tariff in list order that matches the tab: demo tariffs for
                // DEMO, non-demo tariffs for any other tab. It throws if none matches.
                val selectedTariff = data.tariffs.first {
                    if (command.tab == CreateAccountState.Data.AccountTab.DEMO) {
                        it.isDemo
                    } else !it.isDemo
                }
                // Everything else in the new form is derived by buildAccountData from the chosen
                // tariff's type and the full tariff list.
                buildAccountData(selectedTariff.type, data.tariffs)
            }
            is CreateAccountCommand.ChangeOptions.SelectTariff -> buildAccountData(command.tariff, data.tariffs)
            is CreateAccountCommand.ChangeOptions.SelectCurrency -> {
                val selectedOptions = data.selectedOptions
                val currentTariff = data.tariffs.first { it.type == selectedOptions.tariffType }
                // fixRateLocked is recomputed for the new currency against the currently selected
                // server type and tariff.
                val fixRateLocked = isUsdMetaTraderTariff(
                    type = selectedOptions.server.serverType,
                    currency = command.currency,
                    tariff = currentTariff
                )
                val availableOptions = data.availableOptions.copy(
                    fixRateLocked = fixRateLocked
                )
                data.copy(
                    selectedOptions = selectedOptions.copy(currency = command.currency),
                    availableOptions = availableOptions
                )
            }
            is CreateAccountCommand.ChangeOptions.SelectLeverage -> {
                val availableOptions = data.availableOptions
                val availableLeverages = data.availableOptions.knownLeverages
                // A known leverage resets the offered list to availableOptions.leverages. Any
                // other value is put in front of a copy of knownLeverages, so known [100, 200,
                // 500] with 3000 gives [3000, 100, 200, 500].
                val leverages: List<Long> = if (availableLeverages.contains(command.leverage)) {
                    availableOptions.leverages
                } else {
                    // A new mutable list is built so that add(0, …) does not touch knownLeverages
                    // held in the current state.
                    MutableList(availableOptions.knownLeverages.size) { i ->
                        availableOptions.knownLeverages[i]
                    }.apply { add(0, command.leverage) }
                }
                data.copy(
                    selectedOptions = data.selectedOptions.copy(leverage = command.leverage),
                    availableOptions = availableOptions.copy(leverages = leverages)
                )
            }
            is CreateAccountCommand.ChangeOptions.SelectServer -> {
                val selectedOptions = data.selectedOptions
                val currentTariff = data.tariffs.first { it.type == selectedOptions.tariffType }
                val server = currentTariff.servers.first { it.type == command.server }
                // A server without a leverage list makes this command fail with
                // IllegalStateException.
                val leverages: List<Long> = server.leverages ?: throw IllegalStateException("Leverages cannot be null")
                // The server's own leverages are offered, in this server's order, followed by the
                // standard ones it lacks, as buildAccountData does.
                val finalLeverages = leverages.union(standardLeverages).toList()
                // Suppose the server offers [500, 200] and standardLeverages holds 100 and 200.
                // Then the list is [500, 200, 100] and 200 is selected; without 200 the first
                // entry, 500, is selected.
                data.copy(
                    selectedOptions = selectedOptions.copy(
                        server = server.toServerUi(),
                        // 1:200 is preferred when the server offers it
                        leverage = finalLeverages.find { it == 200L } ?: finalLeverages.first()
                    ),
                    availableOptions = data.availableOptions.copy(
                        leverages = finalLeverages
                    ),
                    buttonStatus = if (currentTariff.availability.isAvailable && server.isEnabled == true) {
                        // Creation is enabled only if the tariff is available and the server's
                        // isEnabled is exactly true; null counts as disabled.
                        CreateAccountState.Data.ButtonStatus.Enabled
                    } else {
                        CreateAccountState.Data.ButtonStatus.Disabled
                    }
                )
            }
            is CreateAccountCommand.ChangeOptions.SwitchFixRate -> {
                val selectedOptions = data.selectedOptions
                val tariff = data.tariffs.first { it.type == selectedOptions.tariffType }
                // With fix rate on, USD is the only currency offered. With it off, the tariff's
                // currencies minus every USD variant code are offered. The selected currency
                // itself is left unchanged here.
                val newCurrencies: List<String> = if (command.fixRate) {
                    listOf("USD")
                } else {
                    tariff.currencies.filterNot { it in Currency.usdVariantCodes }
                }
                data.copy(
                    selectedOptions = selectedOptions.copy(fixRate = command.fixRate),
                    availableOptions = data.availableOptions.copy(
                        currencies = newCurrencies
                    )
                )
            }
            is CreateAccountCommand.ChangeOptions.SwitchSwapFree ->
                data.copy(selectedOptions = data.selectedOptions.copy(swapFree = command.swapFree))
        }
        // Every branch, including swap-free, ends in the same UpdateState event carrying the whole
        // new data.
        return CreateAccountEvent.UpdateState(newData)
    }
}
