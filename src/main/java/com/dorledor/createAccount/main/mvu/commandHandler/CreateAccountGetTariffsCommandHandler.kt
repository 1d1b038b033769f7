/*
 * Fetches tariffs from the repository with the Refresh cache policy and drops PARTNER tariffs. It
 * orders the rest by their sort field and builds the first account form with the lowest-sorted
 * tariff selected. A failed fetch, or a list left empty after filtering, yields
 * TariffsLoadingFailed instead.
 */
package com.dorledor.createAccount.main.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.repo.cache.CachePolicy
import com.dorledor.accounts.models.TariffType
import com.dorledor.createAccount.main.mvu.CreateAccountCommand
import com.dorledor.createAccount.main.mvu.CreateAccountEvent
import com.dorledor.createAccount.main.mvu.commandHandler.utils.buildAccountData
import com.dorledor.data.createAccount.repository.CreateAccountRepo
import javax.inject.Inject

class CreateAccountGetTariffsCommandHandler @Inject constructor(
    private val repo: CreateAccountRepo
) : FilteringHandler<CreateAccountCommand.GetTariffs, CreateAccountCommand, CreateAccountEvent>(
    CreateAccountCommand.GetTariffs::class
) {

    override suspend fun handleCommand(command: CreateAccountCommand.GetTariffs): CreateAccountEvent =
        loadTariffs()

    private suspend fun loadTariffs(): CreateAccountEvent {
        return when (val resp = repo.getTariffs(CachePolicy.Refresh)) {
            is Result.Success -> {
                // PARTNER tariffs are never offered here. sortedBy is stable, so tariffs with
                // equal sort values keep the repository's order.
                val tariffs = resp.value.items
                    .filterNot { it.type == TariffType.PARTNER }
                    .sortedBy { it.sort }

                // If every tariff was PARTNER or none came back, this is null and loading counts
                // as failed.
                tariffs.firstOrNull()?.let {
                    CreateAccountEvent.TariffsLoaded(buildAccountData(it.type, tariffs))
                } ?: CreateAccountEvent.TariffsLoadingFailed
            }
            is Result.Fail -> CreateAccountEvent.TariffsLoadingFailed
        }
    }
}
