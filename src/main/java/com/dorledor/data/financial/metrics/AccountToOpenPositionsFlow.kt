package com.dorledor.data.financial.metrics

import com.pellaza.archBase.flow.mapState
import com.dorledor.accounts.models.Account
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlin.time.Duration.Companion.seconds

internal class AccountToOpenPositionsFlow(private val manager: FinancialMetricsManager) : (Account) -> StateFlow<OpenPositionsInfo> {
    override fun invoke(account: Account): StateFlow<OpenPositionsInfo> {
        val type = account.extras?.server?.serverType
        return when (type) {
            Account.ServerType.MT5 -> {
                var cache = manager.accountCache
                val accountId = account.id
                // A cache left from a different account is dropped, so its positions flow is never
                // reused.
                if (cache?.accountId != accountId) cache = null
                // Keeping the shared flow in the cache lets later emissions for the same account
                // reuse one upstream, which stops one second after the last subscriber leaves.
                if (cache == null) {
                    cache = AccountCache(accountId)
                    manager.accountCache = cache
                }
                (cache.openPositions
                    ?: flow<OpenPositionsInfo?> { mt5OpenPositionsInfoPreFlow(manager, accountId, account.login, account.groupName, account.currency) }
                        .filterNotNull()
                        .stateIn(
                            scope = CoroutineScope(Dispatchers.IO),
                            started = SharingStarted.WhileSubscribed(1.seconds),
                            initialValue = FinancialMetricsManager.buildOpenPositionsInfo(account)
                        ).also { cache.openPositions = it })
                    .mapState(transformer = Mt5OpenPositionsInfoMapper(account))
            }

            else -> {
                // Non-MT5 accounts get a fixed snapshot, refreshed only when a new account arrives
                // upstream.
                MutableStateFlow(
                    FinancialMetricsManager.buildOpenPositionsInfo(account)
                )
            }
        }
    }
}
