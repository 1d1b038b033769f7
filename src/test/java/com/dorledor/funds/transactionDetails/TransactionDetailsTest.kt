package com.dorledor.funds.transactionDetails

import androidx.lifecycle.SavedStateHandle
import com.dorledor.data.transactions.api.ApiGatewayTransactionsApi
import com.dorledor.data.transactions.api.TransactionsApi
import com.dorledor.data.transactions.model.TransactionResponse
import com.dorledor.data.transactions.repo.TransactionsRepo
import com.dorledor.funds.FundsBackend
import com.dorledor.funds.common.TransactionUiStatus
import com.dorledor.funds.transactionDetails.mvu.TransactionDetailsEffectHandler
import com.dorledor.funds.transactionDetails.mvu.TransactionDetailsUpdater
import com.dorledor.funds.transactionDetails.mvu.commandHandlers.CancelTransactionCommandHandler
import com.dorledor.funds.transactionDetails.mvu.commandHandlers.CopyTransactionDetailsCommandHandler
import com.dorledor.funds.transactionDetails.mvu.commandHandlers.GetTransactionDetailsCommandHandler
import com.dorledor.utils.analytics.Tracker
import com.pellaza.archBase.helpers.IToaster
import com.pellaza.archBase.lce.LceState
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.core.network.glide.GlideUrlResolver
import com.pellaza.externalLinksExecutor.IExternalLinksExecutor
import com.pellaza.serviceData.api.IServiceApi
import com.pellaza.serviceData.repository.ServiceRepo
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The details sheet of one operation of the history, loaded from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class TransactionDetailsTest {

    /**
     * A new backend for each test instance.
     */
    private val server = FundsBackend()

    /**
     * Stops the backend after each test, whatever the outcome.
     */
    @After
    fun stop() = server.stop()

    /**
     * A java.lang.reflect.Proxy for the interface T whose handler returns null from every method;
     * this works only for interfaces, and a method returning a primitive throws
     * NullPointerException when it is called.
     */
    private inline fun <reified T> none(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun aDepositShowsItsTitleStatusAndSignedAmount() {
        // Opens the account with a deposit of 250_00 in hundredths, which is expected later as
        // "+250.00 USD".
        val account = server.primaryAccount(isDemo = false, deposit = 250_00)
        // Opening the account leaves exactly one operation for it, the deposit; single throws if
        // there is none or more than one.
        val deposit = server.state.operations.single { it.accountId == account.id }
        val repo = TransactionsRepo(
            server.retrofit.create(TransactionsApi::class.java),
            server.retrofit.create(ApiGatewayTransactionsApi::class.java),
        )
        val viewModel = TransactionDetailsViewModel(
            SavedStateHandle(mapOf(DESTINATION_KEY to TransactionDetailsDestination(deposit.id))),
            TransactionDetailsUpdater(),
            GetTransactionDetailsCommandHandler(
                server.accountsRepo, repo, server.tokenHolder, server.resources,
                GlideUrlResolver(server.endpoints, ServiceRepo(server.retrofit.create(IServiceApi::class.java))), server.fundsDataContract,
            ),
            CancelTransactionCommandHandler(repo, server.tokenHolder),
            CopyTransactionDetailsCommandHandler(server.context),
            TransactionDetailsAnalyticsObserver(none<Tracker>()),
            TransactionDetailsEffectHandler(NavControllersHolder(), none<IToaster>(), none<IExternalLinksExecutor>()),
        )
        val state = viewModel.store.state
        // Waits until lce leaves Loading; if it ends in any state other than Content, the cast
        // below fails.
        server.idleUntil { state.value.lce !is LceState.Loading }

        val details = (state.value.lce as LceState.Content).value
        // The operation's id is carried in number, while the transactionId field holds the title
        // "Deposit".
        assertEquals(deposit.id, details.number)
        assertEquals("Deposit", details.transactionId)
        assertEquals(TransactionUiStatus.Common.APPROVED, details.status)
        // The amount has a sign, two decimals and the currency code after it.
        assertEquals("+250.00 USD", details.amount)
        assertEquals(TransactionResponse.Type.DEPOSIT, details.type)
    }
}
