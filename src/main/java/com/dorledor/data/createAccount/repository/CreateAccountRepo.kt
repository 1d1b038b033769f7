package com.dorledor.data.createAccount.repository

import com.pellaza.repo.CachingRepo
import com.pellaza.repo.cache.CachePolicy
import com.pellaza.repo.cache.InMemoryCache
import com.dorledor.accounts.models.TariffType
import com.dorledor.data.createAccount.api.ICreateAccountApi
import com.dorledor.data.createAccount.models.CreateAccountRequest

/**
 * Each repo instance builds its own InMemoryCache, so no cache is shared.
 */
class CreateAccountRepo(
    val api: ICreateAccountApi,
) : CachingRepo(
    cache = InMemoryCache(),
) {

    /** Opens an account on [platform] (the server); only a demo account gets a starting deposit. */
    suspend fun createAccount(
        userId: Long,
        tariff: TariffType,
        currency: String,
        leverage: Long?,
        platform: String,
        isDemo: Boolean,
        initialBalance: Long?,
        swapFree: Boolean? = null,
    ) = api.createAccount(userId, CreateAccountRequest(platform, tariff, leverage, currency, swapFree, initialBalance.takeIf { isDemo }))

    /** The tariffs on offer; [policy] says whether a cached list will do. */
    internal suspend fun getTariffs(policy: CachePolicy) = when (policy) {
        CachePolicy.Never -> api.getTariffs()
        CachePolicy.Refresh -> helper.fetch("tariffs") { api.getTariffs() }
        CachePolicy.Always -> helper.getOrFetch("tariffs") { api.getTariffs() }
    }
}
