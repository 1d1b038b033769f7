/*
 * Reduces each funds-screen event and the current FundsState into a Next holding the new state,
 * the commands to run and the one-off effects. Initialisation is two steps: Init only asks for the
 * account type, and InitWithAccountType starts different command sets for demo and regular
 * accounts. Paging, load failures and live single-transaction updates all edit one date-grouped
 * transaction list, merging page boundaries and removing duplicates. Click events become
 * navigation effects without touching state. The only mutable member is eventLog, which every
 * update call appends to and which is dumped to the debug log when duplicate transactions are
 * found.
 */
package com.dorledor.funds.main.mvu

import com.pellaza.archBase.log.FbsLog
import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import com.dorledor.funds.common.TransactionUiStatus
import com.dorledor.funds.main.mvu.FundsState.TransactionUiState
import com.dorledor.funds.main.mvu.FundsState.TransactionsGroupedByDateUiState
import com.dorledor.funds.main.mvu.FundsState.TransactionsList
import javax.inject.Inject

class FundsUpdate @Inject constructor() : Update<FundsState, FundsEvent, FundsCommand, FundsEffect> {

    /**
     * Holds the toString of every event handled by this instance, in arrival order; nothing
     * removes entries, and it is read only when the duplicate check in TransactionsLoaded fails.
     */
    val eventLog = mutableListOf<String>()

    override fun update(state: FundsState, event: FundsEvent): Next<FundsState, FundsCommand, FundsEffect> {
        // Recorded before the event is handled, so a duplication dump includes the event that
        // caused it.
        eventLog.add(event.toString())

        return when (event) {
            is FundsEvent.Init -> {
                // State is left untouched; the only output is the command that checks the account
                // type.
                Next(state, listOf(FundsCommand.CheckAccountTypeForInit))
            }
            is FundsEvent.InitWithAccountType -> {
                // Demo accounts show EmptySpace instead of a list and never start transaction
                // paging, cache listening or the internal transfer availability check; only funds
                // info and pending info are requested.
                if (event.isDemo) {
                    Next(
                        state.copy(
                            actionButtons = FundsState.ActionButtons.Demo,
                            transactionsList = FundsState.TransactionsList.EmptySpace
                        ),
                        listOf(
                            FundsCommand.ListenFundsInfoStream,
                            FundsCommand.LoadPendingInfo
                        )
                    )
                }
                else {
                    // Regular accounts start from Loading and request page 1; later pages are
                    // requested by LoadNextTransactionsPage from the page stored in Data.
                    Next(
                        state.copy(
                            actionButtons = FundsState.ActionButtons.Regular,
                            transactionsList = TransactionsList.Loading
                        ),
                        listOf(
                            FundsCommand.ListenFundsInfoStream,
                            FundsCommand.LoadPendingInfo,
                            FundsCommand.LoadTransactions(
                                page = 1
                            ),
                            FundsCommand.ListenTransactionsCacheUpdates,
                            FundsCommand.CheckInternalTransferAvailability
                        )
                    )
                }
            }
            is FundsEvent.UpdateInternalTransferAvailability -> {
                // Only the availability flag changes; no commands or effects follow.
                Next(
                    state.copy(
                        internalTransferAvailable = event.available
                    )
                )
            }

            // When a Data list is shown, its footer switches to Loading and hasMore is cleared
            // while the request runs. The page is the stored page plus one, or 1 for any other
            // list state: Data with page 3 requests page 4, while Loading requests page 1 and
            // keeps the list unchanged.
            FundsUiEvent.LoadNextTransactionsPage -> {
                Next(
                    state.copy(
                        transactionsList = when (state.transactionsList) {
                            is TransactionsList.Data -> {
                                state.transactionsList.copy(
                                    lastItem = TransactionsList.Data.LastItem.Loading,
                                    hasMore = false
                                )
                            }
                            else -> state.transactionsList
                        }
                    ),
                    command = FundsCommand.LoadTransactions(
                        page = ((state.transactionsList as? TransactionsList.Data)?.page ?: 0) + 1
                    )
                )
            }

            is FundsEvent.PendingUiInfoLoaded -> Next(
                state.copy(
                    pendingUiInfo = event.pendingUiInfo
                )
            )
            // On failure the previous pendingUiInfo is kept as it was.
            FundsEvent.PendingUiInfoLoadingFailed -> Next(state)
            is FundsEvent.UpdateFundsUiInfo -> Next(
                state.copy(
                    financialMetrics = event.financialMetrics
                )
            )

            // Loaded items survive a failed page: a Data list keeps its groups, gets an Error
            // footer and hasMore set back to true so paging can be requested again. Any other list
            // state becomes the full-screen Error.
            FundsEvent.TransactionsLoadingFailed -> {
                Next(
                    state.copy(
                        transactionsList =
                        if (state.transactionsList is TransactionsList.Data) {
                            state.transactionsList.copy(
                                lastItem = TransactionsList.Data.LastItem.Error,
                                hasMore = true
                            )
                        } else TransactionsList.Error
                    )
                )
            }
            is FundsEvent.TransactionsLoaded -> {
                // If the list is not Data yet, for example Loading after the first request, the
                // existing groups are treated as empty, so the loaded page becomes the whole list.
                val groupedTransactionState = state.transactionsList
                val groupedTransactions =
                    (groupedTransactionState as? TransactionsList.Data)?.transactions
                        ?: emptyList()

                /**
                 * Merge two lists of grouped by day transactions: old and new (loaded).
                 * In order not to have two items with the same date in some cases
                 * (next page returned one item for some date and more items for the same date)
                 */

                val newTransactions: MutableList<TransactionsGroupedByDateUiState> =
                    mutableListOf()

                // Pages are cut by count, not by day, so the last day of the shown list and the
                // first day of the new page can be the same date and must become one group.
                val lastDay = groupedTransactions.lastOrNull()
                val firstDay = event.transactions.firstOrNull()

                // if existing list has days with same date
                // at new position (page request position)
                if (lastDay != null && firstDay != null && firstDay.date == lastDay.date) {

                    //add all days without last
                    for (i in 0 until (groupedTransactions.size - 1)) {
                        // All groups except the last are copied unchanged; the last is rebuilt
                        // from both pages below.
                        newTransactions.add(groupedTransactions[i])
                    }

                    // order matters !
                    val newTransactionsForDay = lastDay.transactions.toMutableSet().apply {
                        // toMutableSet keeps insertion order, so the existing transactions stay
                        // first and the new ones are appended after them, dropping any that are
                        // equal to one already present. Example: last day [A, B] plus first new
                        // day [B, C] gives [A, B, C].
                        addAll(firstDay.transactions)
                    }.toList()

                    newTransactions.add(
                        TransactionsGroupedByDateUiState(
                            date = lastDay.date,
                            transactions = newTransactionsForDay
                        )
                    )

                    //add next days
                    for (i in 1 until event.transactions.size) {
                        // Starts at 1 because the first new group was already merged into the
                        // previous day.
                        newTransactions.add(event.transactions[i])
                    }
                } else {

                    //if no same day in existing list,
                    //just merge
                    newTransactions.addAll(groupedTransactions)
                    // Dates differ, or one side is empty, so the two lists are simply joined.
                    newTransactions.addAll(event.transactions)
                }

                // Duplicates are compared by equality across all groups, not only within the
                // merged day.
                val distinct = newTransactions.flatMap { it.transactions }.distinct()

                // A flattened size larger than the distinct size means at least one transaction
                // appears twice, possibly in different day groups.
                val transactionsList = if(newTransactions.flatMap { it.transactions }.size
                    != distinct.size
                ){

                    // The logged message is the full event history, so the event order that led to
                    // the duplicate can be traced.
                    FbsLog.d("FundsTransactionsDuplication") {
                        eventLog.toString()
                    }

                    // Only the first occurrence of each transaction is kept, scanning groups in
                    // order. Example: D1 [A, B] and D2 [B, C] become D1 [A, B] and D2 [C].
                    val distinctTransactions = mutableSetOf<TransactionUiState>()

                    newTransactions.map {
                        val date = it.date
                        // contains is checked before also adds the item, so the first copy passes
                        // the filter and later copies fail it.
                        val transactions = it.transactions.filter { transactionUiState ->
                            (distinctTransactions.contains(transactionUiState)).not()
                                .also { _ ->
                                    distinctTransactions.add(transactionUiState)
                                }
                        }
                        // A group whose transactions were all duplicates is dropped instead of
                        // being shown as an empty day.
                        if(transactions.isNotEmpty()){
                            TransactionsGroupedByDateUiState(
                                date = date,
                                transactions = transactions
                            )
                        } else null
                    }.filterNotNull()

                } else newTransactions

                // The Data list is rebuilt from scratch, and page comes from the event rather than
                // the previous state; the footer is Loading when more pages exist and No
                // otherwise.
                Next(
                    state.copy(
                        transactionsList = TransactionsList.Data(
                            transactions = transactionsList,
                            lastItem = if (event.hasMore)
                                TransactionsList.Data.LastItem.Loading
                            else TransactionsList.Data.LastItem.No,
                            hasMore = event.hasMore,
                            page = event.page
                        )
                    )
                )
            }
            // A Data list keeps its items and only loses its footer and paging; any other list
            // state becomes the empty NoTransactionsYet screen.
            FundsEvent.NoMoreTransactions -> {
                val groupedTransactionState = state.transactionsList
                if (groupedTransactionState is TransactionsList.Data) {
                    Next(
                        state.copy(
                            transactionsList =
                            groupedTransactionState.copy(
                                lastItem = TransactionsList.Data.LastItem.No,
                                hasMore = false
                            )
                        )
                    )
                } else {
                    Next(
                        state.copy(
                            transactionsList = TransactionsList.NoTransactionsYet
                        )
                    )
                }
            }

            is FundsEvent.UpdateTransaction -> {
                val groupedTransactionsState = state.transactionsList
                when (groupedTransactionsState) {
                    is TransactionsList.NoTransactionsYet -> {
                        // With nothing on screen, the update is not inserted; the whole list
                        // reloads from page 1, and pending info is reloaded too when the updated
                        // transaction is pending by FBS or by vendor.
                        Next(
                            state.copy(
                                transactionsList = TransactionsList.Loading
                            ),
                            buildList<FundsCommand> {
                                add(FundsCommand.LoadTransactions(page = 1))
                                if (event.transaction.status in listOf(
                                        TransactionUiStatus.Common.PENDING_BY_FBS,
                                        TransactionUiStatus.Common.PENDING_BY_VENDOR
                                    )
                                ) {
                                    add(FundsCommand.LoadPendingInfo)
                                }
                            }
                        )
                    }
                    is TransactionsList.Data -> {
                        val updatedTransactionId = event.transaction.id
                        val updatedTransactionStatus = event.transaction.status


                        val groupedTransactionsList = groupedTransactionsState.transactions

                        // The newest shown transaction is the first one of the first group. -1 is
                        // used when there are no groups or the first group is empty, so any
                        // non-negative timestamp then counts as newer.
                        val latestTransactionTimestamp =
                            groupedTransactionsList.firstOrNull()?.transactions?.firstOrNull()?.timestamp
                                ?: -1L
                        val newTransactionsTimestamp = event.transaction.timestamp

                        // A transaction newer than the latest shown one goes on top of the first day group,
                        // otherwise the matching transaction is replaced in place
                        if (newTransactionsTimestamp > latestTransactionTimestamp) {

                            // The new transaction goes to index 0 of the first group and takes
                            // that group's date. With no groups this is null, and the resulting
                            // list stays empty.
                            val firstDateItem =
                                groupedTransactionsList.firstOrNull()
                                    ?.let { item ->
                                        val newTransactions: MutableList<TransactionUiState> =
                                            item.transactions.toMutableList()
                                        newTransactions.add(0, event.transaction)

                                        TransactionsGroupedByDateUiState(
                                            date = item.date,
                                            transactions = newTransactions
                                        )
                                    }

                            val newGroupedTransactionState =
                                groupedTransactionsState.copy(
                                    transactions =
                                    buildList {
                                        firstDateItem?.let { firstItem ->
                                            add(firstItem)
                                        }
                                        // Every group after the first is copied unchanged.
                                        for (i in 1 until groupedTransactionsList.size) {
                                            add(groupedTransactionsList[i])
                                        }
                                    }
                                )

                            // Pending info is reloaded only when the inserted transaction is
                            // itself pending.
                            Next(
                                state.copy(
                                    transactionsList = newGroupedTransactionState
                                ),
                                command =
                                if (updatedTransactionStatus in listOf(
                                        TransactionUiStatus.Common.PENDING_BY_FBS,
                                        TransactionUiStatus.Common.PENDING_BY_VENDOR
                                    )
                                ) {
                                    FundsCommand.LoadPendingInfo
                                } else null
                            )
                        } else {

                            // Set from inside the map lambda when an id matches; it stays null
                            // when no shown transaction has that id, and with several matches it
                            // ends as the status of the last one.
                            var updatedTransactionStatusOld: TransactionUiStatus? = null
                            val updatedTransactions =
                                groupedTransactionsList.map { groupedTransactions ->
                                    val transactions = groupedTransactions.transactions.map {
                                        // Replacement is by id, so an entry keeps its position and
                                        // day group even if the new timestamp would sort it
                                        // elsewhere.
                                        if (it.id == updatedTransactionId) {
                                            updatedTransactionStatusOld = it.status
                                            event.transaction
                                        } else {
                                            it
                                        }
                                    }
                                    TransactionsGroupedByDateUiState(
                                        date = groupedTransactions.date,
                                        transactions = transactions
                                    )
                                }

                            val newGroupedTransactionState =
                                groupedTransactionsState.copy(
                                    transactions = updatedTransactions
                                )
                            // Pending info is reloaded when the transaction was pending before or
                            // is pending now. Example: PENDING_BY_VENDOR changing to any
                            // non-pending status still reloads, because it has left the pending
                            // set.
                            Next(
                                state.copy(
                                    transactionsList = newGroupedTransactionState
                                ),
                                command =
                                if (updatedTransactionStatusOld in listOf(
                                        TransactionUiStatus.Common.PENDING_BY_FBS,
                                        TransactionUiStatus.Common.PENDING_BY_VENDOR
                                    ) || updatedTransactionStatus in listOf(
                                        TransactionUiStatus.Common.PENDING_BY_FBS,
                                        TransactionUiStatus.Common.PENDING_BY_VENDOR
                                    )
                                ) {
                                    FundsCommand.LoadPendingInfo
                                } else null
                            )
                        }
                    }
                    else -> Next(state)
                }
            }

            is FundsUiEvent.AboutClick ->
                Next(state, effects = listOf(FundsEffect.NavigateToAbout))

            is FundsUiEvent.DepositClick ->
                Next(state, effects = listOf(FundsEffect.NavigateToDeposit))

            is FundsUiEvent.TransferClick ->
                Next(state, effects = listOf(FundsEffect.NavigateToTransfer))

            is FundsUiEvent.WithdrawClick ->
                Next(state, effects = listOf(FundsEffect.NavigateToWithdraw))

            is FundsUiEvent.AddFundsClick ->
                Next(state, effects = listOf(FundsEffect.NavigateToAddDemoFunds))

            is FundsUiEvent.TransactionClick -> {
                // Only the id is passed on; the details screen is responsible for loading the
                // rest.
                Next(
                    state,
                    effect = FundsEffect.NavigateToTransactionDetails(
                        transactionId = event.transactionId
                    )
                )
            }

            // Showing the screen changes nothing here; loading is driven by Init.
            FundsUiEvent.ScreenShown -> Next(state)

            is FundsUiEvent.InAppContentWebViewLinkClick ->
                Next(state, effect = FundsEffect.OpenWebView(url = event.url))
        }
    }
}
