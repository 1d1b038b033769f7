/*
 * Loads one page of the user's transactions for the selected account and turns the result into a
 * single event for the funds screen. The base handler is given the LoadTransactions class, and
 * handleCommand receives only that command type. A failed result becomes
 * TransactionsLoadingFailed, an empty page becomes NoMoreTransactions, and any other page becomes
 * TransactionsLoaded. For a loaded page, items are deduplicated by id, filtered by account,
 * converted to UI state, grouped under a day label, and the groups are ordered newest first. The
 * date formatter is per instance and is shared by every call on this handler.
 */
package com.dorledor.funds.main.mvu.commandHandlers

import android.text.format.DateUtils
import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.archBase.log.FbsLog
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.dateUtils.DateFormats
import com.pellaza.dateUtils.TimeZones
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.transactions.repo.TransactionsRepo
import com.dorledor.funds.common.FundsDataContract
import com.dorledor.funds.main.mvu.FundsCommand
import com.dorledor.funds.main.mvu.FundsEvent
import com.dorledor.funds.main.mvu.FundsState
import com.dorledor.funds.main.mvu.commandHandlers.util.toTransactionUiState
import java.text.SimpleDateFormat
import javax.inject.Inject

class FundsTransactionsPagingCommandHandler @Inject constructor(
    private val transactionsRepo: TransactionsRepo,
    private val tokenHolder: ITokenHolder,
    private val accountsRepo: AccountsRepo,
    private val resourcesInteractor: IResourcesInteractor,
    private val fundsDataContract: FundsDataContract,
) : FilteringHandler<FundsCommand.LoadTransactions, FundsCommand, FundsEvent>(FundsCommand.LoadTransactions::class) {

    /**
     * The shared format is cloned before its time zone is changed, so setting EET here does not
     * alter DateFormats.longDateFormat for other code.
     */
    private val dateFormat = (DateFormats.longDateFormat.clone() as SimpleDateFormat).apply {
        timeZone = TimeZones.eetZone
    }

    override suspend fun handleCommand(command: FundsCommand.LoadTransactions): FundsEvent {
        val primaryAccountId = accountsRepo.selectedAccountFlow.value.id
        // Without a token the owner id falls back to 0.
        val userId = tokenHolder.token?.userId ?: 0L
        val page = command.page
        return transactionsRepo.getTransactions(
            page = page,
            ownerId = userId,
            accountId = primaryAccountId
        ).let { result ->
            when (result) {
                is Result.Fail -> FundsEvent.TransactionsLoadingFailed
                is Result.Success -> {
                    val items = result.value.items
                    // An empty page ends paging even if pageAmount reports more pages.
                    if (items.isEmpty()) {
                        FundsEvent.NoMoreTransactions
                    } else {
                        // distinctBy keeps the first item for each id, so ids [5, 7, 5] become [5,
                        // 7]. Duplicates are only logged, and loading still succeeds.
                        val itemsWithoutDuplications = items.distinctBy { it.id }
                        if (items.size != itemsWithoutDuplications.size) {
                            FbsLog.d(
                                tag = "FundsTransactionsDuplication",
                                message = {
                                    "Got duplicated transactions from backend. " +
                                    "UserId: $userId, primaryAccountId: $primaryAccountId, page: $page. " +
                                    "Transactions ids: ${items.joinToString { it.id.toString() } }"
                                }
                            )
                        }

                        // Items are kept only if they match the account selected when the sequence
                        // runs, which is read again for each item. hasMore: with pageAmount 3,
                        // pages 1 and 2 have more and page 3 is last.
                        FundsEvent.TransactionsLoaded(
                            page = page,
                            transactions = itemsWithoutDuplications.asSequence()
                                .filter { it.accountId == accountsRepo.selectedAccountFlow.value.id }
                                .map {
                                    // The extra status converter is passed as a function
                                    // reference, so each item uses the contract's own conversion.
                                    it.toTransactionUiState(
                                        resourcesInteractor,
                                        fundsDataContract::extraStatusConverter
                                    )
                                }
                                .groupBy {
                                    val isToday = DateUtils.isToday(it.timestamp)
                                    // Shifting the timestamp forward one day and asking isToday
                                    // detects yesterday; for example, 23:00 yesterday plus 24
                                    // hours falls within today.
                                    val isYesterday = DateUtils.isToday(it.timestamp + DateUtils.DAY_IN_MILLIS)
                                    if (isToday) {
                                        // The label string is the group key, so every item from
                                        // the same day lands in one group, kept in its original
                                        // order.
                                        resourcesInteractor.getString(R.string.fbs_2_0_funds_transaction_history_date_today)
                                    } else if (isYesterday) {
                                        resourcesInteractor.getString(R.string.fbs_2_0_funds_transaction_history_date_yesterday)
                                    } else {
                                        // Days older than yesterday are keyed by their long date
                                        // in the EET zone, while the today and yesterday checks
                                        // use DateUtils.
                                        dateFormat.format(it.timestamp)
                                    }
                                }
                                .map {
                                    // Groups are then sorted by their first item's timestamp,
                                    // newest first. first() cannot throw here, because groupBy
                                    // never creates an empty group.
                                    FundsState.TransactionsGroupedByDateUiState(
                                        date = it.key,
                                        transactions = it.value,
                                    )
                                }
                                .sortedByDescending { it.transactions.first().timestamp }
                                .toList(),
                            hasMore = page < result.value.pageAmount

                        )
                    }
                }
            }
        }
    }
}
