/*
 * Handles GetPasswordFromCache by taking the value currently held in AccountsRepo's
 * primaryAccountStringFlow and emitting a success event with that string, or a failure event with
 * a generic localized message when nothing is held.
 */
package com.dorledor.accountSettings.metaTraderPassword.mvu.commandHandler

import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.archBase.log.FbsLog
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.accountSettings.metaTraderPassword.mvu.MetaTraderPasswordCommand
import com.dorledor.accountSettings.metaTraderPassword.mvu.MetaTraderPasswordEvent
import com.dorledor.accounts.repository.AccountsRepo

import javax.inject.Inject

class MetaTraderPasswordGetFromCacheCommandHandler @Inject constructor(
    private val accountsRepo: AccountsRepo,
    private val resourcesInteractor: IResourcesInteractor
) : FilteringHandler<MetaTraderPasswordCommand.GetPasswordFromCache, MetaTraderPasswordCommand, MetaTraderPasswordEvent>(MetaTraderPasswordCommand.GetPasswordFromCache::class) {

    override suspend fun handleCommand(command: MetaTraderPasswordCommand.GetPasswordFromCache): MetaTraderPasswordEvent {
        // A single snapshot read, so a value that arrives later is not awaited.
        val password = accountsRepo.primaryAccountStringFlow.value
        // Null is the only failure case; any non-null string is passed on as the generated
        // password.
        return if(password == null) {
            FbsLog.d("MetaTraderPasswordGetFromCache") { "MT password is null" }
            // Logs at debug level, then gives the UI the generic "something went wrong" string
            // resource.
            MetaTraderPasswordEvent.PasswordGeneratedFail(resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong))
        } else {
            MetaTraderPasswordEvent.PasswordGeneratedSuccess(password)
        }
    }
}
