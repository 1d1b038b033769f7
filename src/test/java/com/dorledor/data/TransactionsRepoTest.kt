/*
 * Builds TransactionsRepo over two proxy APIs and checks three things. A second request for the
 * same first page is served without a new fetch, a newly added transaction is put at the top of
 * that page, and the transaction is published on updates.
 */
package com.dorledor.data

import com.dorledor.data.transactions.api.ApiGatewayTransactionsApi
import com.dorledor.data.transactions.api.TransactionsApi
import com.dorledor.data.transactions.model.TransactionListResponse
import com.dorledor.data.transactions.model.TransactionResponse
import com.dorledor.data.transactions.repo.TransactionsRepo
import com.pellaza.archBase.common.Result
import java.lang.reflect.Proxy
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransactionsRepoTest {

    /**
     * Each call on the returned T is routed to answer, with the method's name and its arguments.
     */
    private inline fun <reified T> api(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    @Test
    fun theFirstPageIsFetchedOnceAndANewOperationJoinsItsTop() = runBlocking {
        var fetches = 0
        // Answers only fetchTransactions, counting each call. It returns a one-item page whose
        // accountId is the first argument.
        val gateway = api<ApiGatewayTransactionsApi> { name, args ->
            check(name == "fetchTransactions")
            fetches++
            Result.Success(TransactionListResponse(listOf(TransactionResponse(id = 1, accountId = args[0] as Long)), 1, 1, ""))
        }
        // Any call on this API throws with the method's name, so the test fails if the repo uses
        // it here.
        val repo = TransactionsRepo(api<TransactionsApi> { name, _ -> error(name) }, gateway)

        repo.getTransactions(page = 1, ownerId = 42, accountId = 7)
        // The collector starts before the transaction is added, and yield lets it subscribe first,
        // so the emission is not missed.
        val update = async { repo.updates.first() }
        yield()
        repo.addNewTransactionToCache(42, TransactionResponse(id = 2, accountId = 7))
        val page = repo.getTransactions(page = 1, ownerId = 42, accountId = 7) as Result.Success

        // A single fetch shows the second page came from the cache, with item 2 placed above item
        // 1 and the count raised from 1 to 2.
        assertEquals(1, fetches)
        assertEquals(listOf(2L, 1L), page.value.items.map { it.id })
        assertEquals(2, page.value.itemsCount)
        assertEquals(2L, update.await().id)
    }
}
