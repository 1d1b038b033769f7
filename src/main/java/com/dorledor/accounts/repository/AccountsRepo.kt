/*
 * Keeps the user's accounts in one AccountsResponse state flow and derives the primary-account and
 * account-list flows from it through the selectors. getAccounts fetches the list, stores only the
 * accounts the filter accepts, and remembers the ids of the rest, so that updateAccount only warns
 * about ids it has no reason to miss. selectPrimaryAccount moves primaryAccountId and clears the
 * primary account string. Leverages go through the CachingRepo helper's cache, with one key per
 * account.
 */
package com.dorledor.accounts.repository

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.flow.mapState
import com.pellaza.archBase.log.FbsLog
import com.pellaza.archBase.network.map
import com.pellaza.archBase.network.onSuccess
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.authData.token.tokenHolder.getUserId
import com.pellaza.repo.CachingRepo
import com.pellaza.repo.cache.CachePolicy
import com.pellaza.repo.cache.InMemoryCache
import com.dorledor.accounts.api.IAccountsApi
import com.dorledor.accounts.models.Account
import com.dorledor.accounts.models.AccountsResponse
import com.dorledor.accounts.models.LeverageChangeRequest
import com.dorledor.accounts.models.LeverageResponse
import com.dorledor.accounts.models.SelectPrimaryAccountBody
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.CopyOnWriteArraySet

class AccountsRepo(
    val accountsApi: IAccountsApi,
    val tokenHolder: ITokenHolder,
    private val accountsFilter: AccountsFilter
) : CachingRepo(InMemoryCache()) {

    val accountsResponseState = MutableStateFlow(AccountsResponse())
    private val primaryAccountFlow = mapState(PrimaryAccountSelector, accountsResponseState)
    val accountsFlow = mapState(AccountsListSelector, accountsResponseState)
    // Ids of the accounts rejected by the filter on the last load
    private val accountIds = CopyOnWriteArraySet<Long>()

    suspend fun selectPrimaryAccount(connectId: Long): Result<Unit> {
        // The local state changes only when the call succeeds. The string is cleared because it
        // described the previous primary account.
        return accountsApi.selectPrimaryAccount(tokenHolder.token?.userId ?: 0L, SelectPrimaryAccountBody(connectId)).map {
            // After a successful primary account change, update the cached state
            accountsResponseState.update {
                it.copy(primaryAccountId = connectId)
            }
            primaryAccountStringState.update { null }
        }
    }

    suspend fun getAccounts(forced: Boolean): Result<List<Account>> {
        if (!forced) {
            // An empty cache always triggers a fetch, so a user whose accounts are all filtered
            // out refetches on every non-forced call.
            val cached = accountsResponseState.value.items
            if (cached.isNotEmpty()) return Result.Success(cached)
        }
            
        return accountsApi.getAccounts(tokenHolder.getUserId(), null, 1)
            .map { response ->
                val groups = response.items.groupBy { accountsFilter.matches(it) }
                val filteredItems = groups[true] ?: emptyList()
                accountsResponseState.update {
                    // The response's other fields, primaryAccountId included, are kept. If the
                    // primary account is filtered out, PrimaryAccountSelector yields a default
                    // Account.
                    response.copy(items = filteredItems)
                }
                // Clearing first keeps ids from earlier loads from lingering.
                accountIds.clear()
                val otherItems = groups[false] ?: emptyList()
                otherItems.forEach { accountIds.add(it.id) }
                filteredItems
            }
    }

    internal suspend fun getLeverages(accountId: Long, policy: CachePolicy): Result<LeverageResponse> {
        // Never bypasses the cache entirely. Refresh always fetches and overwrites the entry only
        // on success, so a failed fetch leaves the old value in place.
        if (policy == CachePolicy.Never) {
            return accountsApi.getLeverage(accountId)
        }
        // For example, account 42 uses the key "leverages;acc:42".
        val leveragesKey = "leverages;acc:$accountId"
        if (policy == CachePolicy.Refresh) {
            return helper.getMutex(leveragesKey).withLock {
                accountsApi.getLeverage(accountId).onSuccess {
                    helper.cache.put(leveragesKey, it)
                }

            }
        }

        // policy=always: try getting from cache
        // A cached value is returned as is; otherwise one caller at a time fetches and caches it
        return helper.getOrFetch(leveragesKey) { accountsApi.getLeverage(accountId) }
    }

    internal suspend fun changeLeverage(accountId: Long, request: LeverageChangeRequest): Result<Unit> =
        accountsApi.changeLeverage(accountId, request)

    fun updateAccount(accountId: Long, transform: (Account) -> Account) {
        // update may rerun its lambda on contention, so transform can run more than once.
        accountsResponseState.update { response ->
            val accounts = response.items
            val accountIndex = accounts.indexOfFirst { it.id == accountId }
            // update is inline, so the return leaves updateAccount with the state untouched. No
            // warning is logged when nothing has loaded yet or when the id was filtered out.
            if (accountIndex < 0) {
                if (accounts.isNotEmpty() && accountId !in accountIds) {
                    FbsLog.w { "Cannot find account to update. Account id: $accountId; cached accounts: ${accounts.map { it.id }}; filtered out accounts: $accountIds" }
                }
                return
            }
            val updatedAccount = transform(accounts[accountIndex])
            // A new list is built, so the previously emitted value stays unchanged.
            response.copy(items = accounts.toMutableList().apply {
                this[accountIndex] = updatedAccount
            })
        }
    }

    fun updatePrimaryAccountState(accountId: Long, state: String) {
        // The string is stored only for the current primary account; any other id is ignored.
        if (primaryAccountFlow.value.id == accountId) {
            primaryAccountStringState.update { state }
        }
    }

    /**
     * Null means no state string is known for the primary account.
     */
    private val primaryAccountStringState = MutableStateFlow<String?>(null)
    val primaryAccountStringFlow = primaryAccountStringState.asStateFlow()
    val selectedAccountFlow = primaryAccountFlow
}
