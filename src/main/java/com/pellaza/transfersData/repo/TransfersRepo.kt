/*
 * Reads transfer settings and performs transfer calculations and transfers through ITransfersApi,
 * keeping settings per user in an in-memory cache supplied to CachingRepo. The settings getters
 * choose by CachePolicy: Never calls the API directly, while Refresh and Always go through the
 * inherited helper under a shared key. getPrimaryAccountTransferSettings loads the user's
 * accounts, fetches internal and partner settings concurrently, and merges the selected account's
 * destinations into one AccountsRelations. calculateTransfer and transfer build one
 * TransferRequest and send it to the partner or internal endpoint depending on a flag.
 */
package com.pellaza.transfersData.repo

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.extensions.successValueOrNull
import com.pellaza.dateUtils.DateFormats
import com.pellaza.repo.CachingRepo
import com.pellaza.repo.cache.CachePolicy
import com.pellaza.repo.cache.InMemoryCache
import com.pellaza.transfersData.api.ITransfersApi
import com.pellaza.transfersData.api.model.TransferCalculation
import com.pellaza.transfersData.api.model.TransferSettings
import com.pellaza.transfersData.api.model.TransferSuccess
import com.pellaza.transfersData.api.model.request.TransferRequest
import com.dorledor.accounts.models.Account
import com.dorledor.accounts.repository.AccountsRepo
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class TransfersRepo(
    private val api: ITransfersApi,
    private val accountsRepo: AccountsRepo
) : CachingRepo(
    InMemoryCache()
) {
    internal suspend fun getInternalTransferSettings(policy: CachePolicy, userId: Long) =
        when(policy) {
            CachePolicy.Never -> api.getInternalTransferSettings(userId)

            // The cache key includes userId, so each user gets its own entry.
            CachePolicy.Refresh -> helper.fetch("getInternalTransferSettings$userId") {
                api.getInternalTransferSettings(userId)
            }

            // Uses the same key as the Refresh branch above.
            CachePolicy.Always -> helper.getOrFetch("getInternalTransferSettings$userId") {
                api.getInternalTransferSettings(userId)
            }
        }

    /**
     * Partner entries use their own key prefix, so they never collide with internal-settings
     * entries for the same user.
     */
    internal suspend fun getPartnerTransferSettings(policy: CachePolicy, userId: Long) =
        when(policy) {
            CachePolicy.Never -> api.getPartnerTransferSettings(userId)

            CachePolicy.Refresh -> helper.fetch("getPartnerTransferSettings$userId") {
                api.getPartnerTransferSettings(userId)
            }

            CachePolicy.Always -> helper.getOrFetch("getPartnerTransferSettings$userId") {
                api.getPartnerTransferSettings(userId)
            }
        }

    suspend fun calculateTransfer(
        source: Long,
        dest: Long,
        sum: Long,
        isCompanyTransfer: Boolean
    ): Result<TransferCalculation> = TransferRequest(source, dest, sum).run {
        // The same request goes to either endpoint; only the flag decides which one.
        if(isCompanyTransfer)
            api.calculatePartnerTransfer(this)
        else api.calculateInternalTransfer(this)
    }

    internal suspend fun getPrimaryAccountTransferSettings(
        userId: Long,
        cachePolicy: CachePolicy
    ) = coroutineScope {
        // A failed account load is returned unchanged, before either settings request is started.
        val accountsResult = accountsRepo.getAccounts(false)
        if (accountsResult is Result.Fail) return@coroutineScope accountsResult
        val accounts = (accountsResult as Result.Success).value
        // Unparseable dates map to 0L, so those accounts sort ahead of any account with a parsed
        // date.
        val accountIdToCreationDateMillis = accounts.associate { it.id to (it.creationDate.let(DateFormats::parseDateOrNull)?.time ?: 0L)  }
        // The primary account is whatever the flow currently holds, not an entry looked up in the
        // loaded accounts.
        val primaryAccount = accountsRepo.selectedAccountFlow.value

        // Both requests run concurrently; an early return below still waits for the partner
        // request to finish, because coroutineScope waits for its children.
        val partnerSettingsDeferred = async { getPartnerTransferSettings(cachePolicy, userId) }
        val internalSettingsDeferred = async { getInternalTransferSettings(cachePolicy, userId) }

        val internalSettingsResult = internalSettingsDeferred.await()

        // Internal settings are required, so their failure cause is rewrapped and returned.
        if (internalSettingsResult !is Result.Success)
            return@coroutineScope Result.Fail((internalSettingsResult as Result.Fail).cause)

        // that we may fail to obtain, so doesn't matter
        val partnerSettings = partnerSettingsDeferred.await().successValueOrNull()
        val partnerSettingsAdapted = partnerSettings?.toTransferSettings()

        // Null when partner settings failed or have no entry for the primary account.
        val primaryAccountPartnerRelations = partnerSettingsAdapted
            ?.accounts
            ?.firstOrNull { it.fromAccount.accountId == primaryAccount.id }

        val baseInternalSettings = internalSettingsResult.value

        // With no internal entry, relations are built from the selected account itself, using the
        // constructor's default destinations.
        val primaryAccountInternalRelations = baseInternalSettings.accounts
            .firstOrNull { it.fromAccount.accountId == primaryAccount.id }
            ?: TransferSettings.AccountsRelations(primaryAccount.toTransferAccount())

        val sortedPrimaryAccountInternalRelations = primaryAccountInternalRelations
            .copy(
                toAccounts = primaryAccountInternalRelations
                    .toAccounts
                    .sortedBy { accountIdToCreationDateMillis[it.accountId] }
            )

        // The set gives constant-time membership checks in the filter below.
        val accountsIdsSet = accounts.mapTo(HashSet()) { it.id }

        // Keeps only destinations that are the user's own accounts, preserving the creation-date
        // order.
        val removeUserDebts = sortedPrimaryAccountInternalRelations
            .run {
                toAccounts.filterTo(ArrayList()) { it.accountId in accountsIdsSet }
            }

        // Partner destinations are appended after internal ones, unsorted and unfiltered.
        val allAccountsTransfersIds = removeUserDebts + (primaryAccountPartnerRelations?.toAccounts ?: emptyList())

        // fromAccount is unchanged by the copy above, so the unsorted relations give the same
        // source account.
        val primaryAccountPartnerRelationsWithUserDebts = TransferSettings.AccountsRelations(
            primaryAccountInternalRelations.fromAccount,
            allAccountsTransfersIds
        )

        return@coroutineScope Result.Success(primaryAccountPartnerRelationsWithUserDebts)
    }

    suspend fun transfer(
        source: Long,
        dest: Long,
        sum: Long,
        isCompanyTransfer: Boolean
    ): Result<TransferSuccess> = TransferRequest(source, dest, sum).run {
        // Routes exactly as calculateTransfer does.
        if(isCompanyTransfer)
            api.createPartnerTransfer(this)
        else api.createInternalTransfer(this)
    }
}

/**
 * Copies the account fields into the transfer model in constructor order.
 */
private fun Account.toTransferAccount() =
    TransferSettings.TransferAccount(id, currency, balance, login, tariffType)
