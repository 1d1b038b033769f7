/*
 * Flat-map step for pending orders: for a downstream collector and the latest order list, it
 * builds a flow and passes it with the collector to jo3.n. Orders are matched to AccountInfo
 * entries in the captured accounts map and converted by repository.mapOrder, keyed by order id.
 * Account updates come from repository.accountsSource.observe for the account number of every
 * order. An empty list yields yw7(f66.a) instead.
 */
package com

import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.Pair
import kotlin.Unit

@gs4(
    c = "com.dorledor.positions.main.PendingOrdersRepository\$listenOrders\$\$inlined\$flatMapLatest\$1",
    f = "PendingOrdersRepository.kt",
    l = [189],
    m = "invokeSuspend",
    v = 1,
)
class PendingOrdersFlatMapCoroutine(
    completion: b14<*>?,
    val repository: PendingOrdersRepository,
    val accounts: Map<*, *>,
) : nvg(3, completion), zb8 {
    /**
     * collector and orders are set by invoke and cleared before suspending; label marks the resume
     * point.
     */
    var label = 0
    var collector: qw7<Any?>? = null
    var orders: Any? = null

    /**
     * Each invoke works on a new instance that holds p1 as collector and p2 as orders.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val pendingOrdersFlatMapCoroutine = PendingOrdersFlatMapCoroutine(p3 as b14<*>?, repository, accounts)
        pendingOrdersFlatMapCoroutine.collector = p1 as qw7<Any?>?
        pendingOrdersFlatMapCoroutine.orders = p2
        return pendingOrdersFlatMapCoroutine.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = m64.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                n5f.b(result)
                val collector = this.collector
                val orders = this.orders as List<*>
                val flow: pw7<*>
                if (!orders.isEmpty()) {
                    // Holds one account number per order, duplicates kept; for example orders A
                    // (account 1) and B (account 2) give [1, 2].
                    val accountNumbers = ArrayList<AccountNumber>(x63.n(orders, 10))
                    for (order in orders) {
                        accountNumbers.add(AccountNumber((order as PendingOrder).accountNumber))
                    }
                    val ordersById = LinkedHashMap<Any?, Any?>()
                    val pairs = ArrayList<Any?>()
                    for (item in orders) {
                        val order = item as PendingOrder
                        val account = accounts[AccountNumber(order.accountNumber)] as AccountInfo?
                        val pair = if (account == null) {
                            null
                        } else {
                            Pair(order.id, repository.mapOrder(order, account, order.details))
                        }
                        if (pair != null) {
                            pairs.add(pair)
                        }
                    }
                    cgb.j(ordersById, pairs)
                    val updates = repository.accountsSource.observe(accountNumbers)
                    flow = PendingOrdersFlow(updates, repository, orders, accounts, ordersById)
                } else {
                    flow = yw7(f66.a)
                }
                // The fields are cleared before the call, so the suspended coroutine holds no list
                // or collector.
                this.collector = null
                this.orders = null
                label = 1
                if (jo3.n(collector, flow, this) === suspended) {
                    return suspended
                }
            }
            1 -> n5f.b(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
