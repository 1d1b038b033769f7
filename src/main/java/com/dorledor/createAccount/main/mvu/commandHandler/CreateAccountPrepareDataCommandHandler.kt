/*
 * Turns the selected create-account options into the payload for the confirm screen and returns it
 * as DataForCreatingPrepared. It resolves the selected tariff by type, chooses the currency to
 * send, and maps server type, tariff code and demo balance to request fields. It also builds a
 * readable summary line from localized strings.
 */
package com.dorledor.createAccount.main.mvu.commandHandler

import com.pellaza.archBase.extensions.Currency
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.accounts.models.TariffType
import com.dorledor.createAccount.confirm.mvu.CreateAccountConfirmState
import com.dorledor.createAccount.main.mvu.CreateAccountCommand
import com.dorledor.createAccount.main.mvu.CreateAccountEvent
import java.util.Locale
import javax.inject.Inject

class CreateAccountPrepareDataCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor,
) : FilteringHandler<CreateAccountCommand.PrepareDataForCreating, CreateAccountCommand, CreateAccountEvent>(
    CreateAccountCommand.PrepareDataForCreating::class
) {

    override suspend fun handleCommand(command: CreateAccountCommand.PrepareDataForCreating): CreateAccountEvent {
        val selectedOptions = command.selectedOptions
        val tariff = command.tariffs.firstOrNull { it.type == selectedOptions.tariffType }
        // With fix rate on and the tariff found, the tariff's first USD-variant currency is sent.
        // If its currency list is null or has no such entry, the selected currency is used.
        val currentCurrency =
            if (selectedOptions.fixRate && tariff != null) {
                tariff.currencies?.firstOrNull { it in Currency.usdVariantCodes } ?: selectedOptions.currency
            } else {
                selectedOptions.currency
            }
        val serverUi = selectedOptions.server

        // English-locale lowercasing keeps the server type independent of the device language. A
        // tariff type that is not Known gives an empty tariffCode. Only demo tariffs get a demo
        // balance of 1000; anything else, including a tariff not found, gets null.
        val data = CreateAccountConfirmState.CreateAccountConfirmData(
            serverType = serverUi.serverType.name.lowercase(Locale.ENGLISH),
            tariffCode = (selectedOptions.tariffType as? TariffType.Known)?.value.orEmpty(),
            leverage = selectedOptions.leverage,
            currency = currentCurrency,
            swapFree = selectedOptions.swapFree,
            demoBalance = if (tariff?.isDemo == true) 1000L else null,
            description = buildString {
                // The description takes the tariff name from availableOptions.tariffs and shows
                // selectedOptions.currency, not currentCurrency. With fix rate on, the text can
                // therefore name another currency than the one sent. A missing tariff name leaves
                // the text starting with a space.
                append(command.availableOptions.tariffs.firstOrNull { it.type == selectedOptions.tariffType }?.name.orEmpty())
                append(" ")
                append(resourcesInteractor.getString(serverUi.name))
                append(", ")
                append(selectedOptions.currency)
                append(", ")
                // The leverage goes into the localized template as "1:N", e.g. "1:200".
                append(resourcesInteractor.formatString(R.string.fbs_2_create_account_confirm_leverage, "1:${selectedOptions.leverage}"))
            }
        )

        return CreateAccountEvent.DataForCreatingPrepared(data)
    }
}
