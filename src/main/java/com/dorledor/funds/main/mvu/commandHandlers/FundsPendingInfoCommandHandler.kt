/*
 * Builds the pending deposit and withdrawal totals for the selected account from its recent
 * transactions. The handler only takes LoadPendingInfo commands and passes them to
 * computePendingInfo. That method fetches recent transactions and reads the currently selected
 * account. It then emits PendingUiInfoLoaded with two formatted strings, or
 * PendingUiInfoLoadingFailed when the repository returns Fail.
 */
package com.dorledor.funds.main.mvu.commandHandlers

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.extensions.Currency
import com.pellaza.archBase.extensions.getFormattedSignedMoneyFormatted
import com.pellaza.archBase.extensions.isAnyOf
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.accounts.models.Account
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.transactions.model.RecentTransactionResponse
import com.dorledor.data.transactions.repo.TransactionsRepo
import com.dorledor.funds.main.mvu.FundsCommand
import com.dorledor.funds.main.mvu.FundsEvent
import com.dorledor.funds.main.mvu.FundsState
import javax.inject.Inject

class FundsPendingInfoCommandHandler @Inject constructor(
    private val transactionsRepo: TransactionsRepo,
    private val accountsRepo: AccountsRepo
) : FilteringHandler<FundsCommand.LoadPendingInfo, FundsCommand, FundsEvent>(FundsCommand.LoadPendingInfo::class) {

    override suspend fun handleCommand(
        command: FundsCommand.LoadPendingInfo
    ): FundsEvent = computePendingInfo()

    suspend fun computePendingInfo(): FundsEvent =
        when (val res = transactionsRepo.getRecentTransactions()) {
            is Result.Success -> {
                // Reads the selected account's current value at call time, so the totals reflect
                // whichever account is selected when the command runs.
                val account: Account = accountsRepo.selectedAccountFlow.value
                // The result is keyed by account id; with no entry this is null, and both totals
                // fall through to empty strings.
                val recentTransactions = res.value[account.id]

                val currencySymbol = Currency.getCurrencySymbol(account.currency)
                // Only positive DEPOSIT amounts in IN_PROGRESS, IN_PROGRESS_BY_VENDOR or NEW
                // status count, each scaled by its divisor (1500 with divisor 100 adds 15.0); a
                // zero sum becomes an empty string rather than a formatted zero.
                val deposits = recentTransactions?.filter { transaction ->
                    transaction.amount > 0 &&
                        transaction.type == RecentTransactionResponse.RecentTransactionType.DEPOSIT
                    &&
                        arrayOf(
                            RecentTransactionResponse.Status.IN_PROGRESS,
                            RecentTransactionResponse.Status.IN_PROGRESS_BY_VENDOR,
                            RecentTransactionResponse.Status.NEW
                        ).contains(transaction.status)

                }?.sumByDouble { it.amount.toDouble() / it.divisor }?.takeIf { it != 0.0 }?.let {
                    it.getFormattedSignedMoneyFormatted(currencySymbol, true)
                }.orEmpty()
                // Mirrors the deposit rule for negative WITHDRAWAL amounts, so the sum is negative
                // (-2000 with divisor 100 adds -20.0) and is formatted with false instead of true.
                val withdrawals = recentTransactions?.filter { transaction ->
                    transaction.amount < 0 &&
                        transaction.type == RecentTransactionResponse.RecentTransactionType.WITHDRAWAL
                    &&
                        arrayOf(
                            RecentTransactionResponse.Status.IN_PROGRESS,
                            RecentTransactionResponse.Status.IN_PROGRESS_BY_VENDOR,
                            RecentTransactionResponse.Status.NEW
                        ).contains(transaction.status)

                }?.sumByDouble { it.amount.toDouble() / it.divisor }?.takeIf { it != 0.0 }?.let {
                    it.getFormattedSignedMoneyFormatted(currencySymbol, false)
                }.orEmpty()

                // An empty string in either field means nothing was pending for that side.
                FundsEvent.PendingUiInfoLoaded(
                    FundsState.PendingUiInfo(
                        deposit = deposits,
                        withdrawal = withdrawals
                    )
                )
            }
            is Result.Fail -> FundsEvent.PendingUiInfoLoadingFailed
        }
}
