/*
 * Keeps an in-memory cache of transaction list pages, keyed by owner, account and page, and serves
 * reads from it before calling the gateway API. Only successful page fetches are stored. Fetches
 * share one mutex and check the cache a second time once inside the lock. Adding or replacing a
 * single transaction rewrites the cached page under a separate cacheMutex, then publishes the
 * transaction on updates. Cancel and reject calls go straight to the other API and never touch the
 * cache.
 */
package com.dorledor.data.transactions.repo

import com.pellaza.archBase.common.Result
import com.dorledor.data.transactions.api.ApiGatewayTransactionsApi
import com.dorledor.data.transactions.api.TransactionsApi
import com.dorledor.data.transactions.model.RecentTransactionResponse
import com.dorledor.data.transactions.model.TransactionListResponse
import com.dorledor.data.transactions.model.TransactionResponse
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class TransactionsRepo(
    private val transactionsApi: TransactionsApi,
    private val apiGatewayApi: ApiGatewayTransactionsApi,
) {

    private val mutex = Mutex()

    private val cacheMutex = Mutex()

    /**
     * Keys come from cacheKey; each value is one fetched page, which may later be rewritten by the
     * add and update methods.
     */
    private val cache = ConcurrentHashMap<String, TransactionListResponse>()

    /**
     * With no replay or buffer, emit suspends until every current subscriber has taken the value,
     * and a value emitted with no subscribers is lost.
     */
    private val mutableUpdates = MutableSharedFlow<TransactionResponse>()
    val updates: SharedFlow<TransactionResponse> = mutableUpdates.asSharedFlow()

    suspend fun addNewTransactionToCache(
        ownerId: Long,
        response: TransactionResponse
    ) = withContext(Dispatchers.IO) {
        // Only page 1 receives new transactions. If that page was never fetched, the method
        // returns without caching or emitting anything.
        val key = cacheKey(1, ownerId, response.accountId)
        val added = cacheMutex.withLock {
            val cachedResponse = cache[key] ?: return@withContext
            if (cachedResponse.items.none { it.id == response.id }) {
                val items = arrayListOf<TransactionResponse>()
                    .apply {
                        // The new transaction goes in front of the cached items and itemsCount
                        // rises by one. An id already on the page leaves the cache unchanged, and
                        // nothing is emitted.
                        add(response)
                        addAll(cachedResponse.items)
                    }
                cache[key] = cachedResponse.copy(
                    items = items,
                    itemsCount = cachedResponse.itemsCount + 1
                )
                true
            } else {
                false
            }
        }
        // Emitting after the lock is released means a slow subscriber cannot hold up other cache
        // writers.
        if (added) mutableUpdates.emit(response)
    }

    suspend fun updateTransactionInCache(
        response: TransactionResponse
    ) = withContext(Dispatchers.IO) {
        cacheMutex.withLock {
            // This scans every cached page of every owner, and only the first entry holding the id
            // is changed. When none holds it, nothing is emitted. itemsCount stays the same.
            val entry = cache.entries.firstOrNull { entry ->
                entry.value.items.any { it.id == response.id }
            } ?: return@withContext null
            val responseIndex = entry.value.items.indexOfFirst { it.id == response.id }
            val responses = ArrayList(entry.value.items)
            // Removing and then inserting at the same index keeps the transaction's position in
            // the page.
            responses.removeAt(responseIndex)
            responses.add(responseIndex, response)
            cache[entry.key] = entry.value.copy(items = responses)
        }
        mutableUpdates.emit(response)
    }

    private fun getTransactionByIdCache(
        ownerId: Long,
        accountId: Long,
        responseId: Long
    ): Result.Success<TransactionResponse>? {
        return cache.entries
            .asSequence()
            .filter { entry -> entry.key.contains(ownerId.toString()) }
            .flatMap { it.value.items }
            .firstOrNull { it.accountId == accountId && it.id == responseId }
            ?.let { Result.Success(it) }
    }

    suspend fun getTransactionById(
        ownerId: Long,
        accountId: Long,
        transactionId: Long
    ): Result<TransactionResponse> {
        getTransactionByIdCache(ownerId, accountId, transactionId)?.let {
            return it
        }
        mutex.withLock {
            // Check again under the lock: another caller may have filled the cache meanwhile
            getTransactionByIdCache(ownerId, accountId, transactionId)?.let {
                return it
            }
            // A transaction fetched here is returned but not added to the cache, so later lookups
            // for it fetch again.
            return apiGatewayApi.fetchTransaction(
                transactionId, accountId
            )
        }
    }

    suspend fun getTransactions(
        page: Int,
        ownerId: Long,
        accountId: Long,
    ): Result<TransactionListResponse> {
        cache[cacheKey(page, ownerId, accountId)]
            ?.let { return Result.Success(it) }
        // This is the same mutex getTransactionById uses, so at most one fetch of either kind is
        // in flight at a time.
        mutex.withLock {
            cache[cacheKey(page, ownerId, accountId)]
                ?.let { return Result.Success(it) }
            val response = apiGatewayApi.fetchTransactions(accountId, page)
            // Failures are not cached, so the next call retries the API.
            if (response is Result.Success)
                cache[cacheKey(page, ownerId, accountId)] = response.value
            return response
        }
    }

    /** Deposits and withdrawals still being processed, by account id. */
    suspend fun getRecentTransactions(): Result<Map<Long, List<RecentTransactionResponse>>> =
        apiGatewayApi.fetchProcessingTransactions()

    suspend fun cancelInternalTransfer(psRequestId: Long): Result<Unit> =
        transactionsApi.cancelInternalTransfer(psRequestId)

    suspend fun cancelPartnerTransfer(userId: Long, psRequestId: Long): Result<Unit> =
        transactionsApi.cancelPartnerTransfer(userId, psRequestId)

    suspend fun rejectTransaction(psRequestId: Long): Result<Unit> =
        transactionsApi.rejectTransaction(psRequestId)

    companion object {
        fun cacheKey(page: Int, ownerId: Long, accountId: Long): String {
            // For example, owner 7, account 3 and page 1 give "7_3_1".
            return "${ownerId}_${accountId}_$page"
        }
    }
}
