/*
 * Collects front events from the gRPC stream and applies account changes to AccountsRepo: balance
 * and limits, leverage, the enabled flag and restore-related status changes. Because handle
 * returns null for every event, mapNotNull drops them all and the toast flow never emits; the
 * repository updates happen only while something collects this flow.
 */
package com.dorledor.accountSettings.stream

import com.pellaza.frontEventsData.grpc.FrontEventsStreamManager
import com.pellaza.grpc.filterDataOnly
import com.pellaza.grpc.stream.StreamToastListener
import com.dorledor.accounts.models.Account
import com.dorledor.accounts.repository.AccountsRepo

import frontevents.GrpcPublic

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

class AccountStreamToastListener @Inject constructor(
    private val frontEventsStreamManager: FrontEventsStreamManager,
    private val accountsRepo: AccountsRepo,
) : StreamToastListener {

    override fun getToastMessages(): Flow<String> =
        frontEventsStreamManager.frontEvents.filterDataOnly().mapNotNull { event -> handle(event) }

    // Applies account changes from the event stream; no toast text is produced
    private fun handle(event: GrpcPublic.Event): String? {
        when (event.type) {
            GrpcPublic.EventType.EventAccountBalanceUpdated -> {
                // Limits are written only when the account already has extras; null extras stay
                // null while the balance is still updated.
                accountsRepo.updateAccount(event.accountBalanceUpdated.accountId) { account ->
                    account.copy(
                        balance = event.accountBalanceUpdated.balance,
                        extras = account.extras?.copy(
                            limitFrom = event.accountBalanceUpdated.limitFrom,
                            limitTo = event.accountBalanceUpdated.limitTo
                        )
                    )
                }
            }
            GrpcPublic.EventType.EventAccountLeverageUpdated -> {
                // Leverage from the event is widened with toLong to fit the account model.
                accountsRepo.updateAccount(event.accountLeverageUpdated.accountId) { account ->
                    account.copy(
                        leverage = event.accountLeverageUpdated.leverage.toLong()
                    )
                }
            }
            GrpcPublic.EventType.EventAccountIsEnabledUpdated -> {
                accountsRepo.updateAccount(event.accountIsEnabledUpdated.accountId) { account ->
                    account.copy(
                        extras = account.extras?.copy(
                            isEnabled = event.accountIsEnabledUpdated.isEnabled
                        )
                    )
                }
            }
            GrpcPublic.EventType.EventAccountUpdated -> {
                // If the account is not in the current list, oldStatus is null, no condition below
                // matches and the event is ignored.
                val oldStatus = accountsRepo.accountsFlow.value
                    .firstOrNull { it.id == event.accountUpdated.accountId }?.status
                // newStatus is a raw string; the checks compare it case-sensitively, but the
                // mapping below ignores case.
                val newStatus = event.accountUpdated.status
                // Only restore transitions are applied locally
                if (oldStatus == Account.AccountStatus.ARCHIVED && newStatus == "restoring" ||
                    oldStatus == Account.AccountStatus.ARCHIVED && newStatus == "active" ||
                    oldStatus == Account.AccountStatus.RESTORING && newStatus == "active"
                ) {
                    // For example, ARCHIVED with "active" becomes the enum whose value equals
                    // "active" ignoring case, or UNKNOWN if none matches.
                    accountsRepo.updateAccount(event.accountUpdated.accountId) { account ->
                        account.copy(status = Account.AccountStatus.values()
                            .firstOrNull { it.value.equals(newStatus, ignoreCase = true) } ?: Account.AccountStatus.UNKNOWN)
                    }
                }
            }
            else -> {}
        }
        // Always null, so no toast is emitted for any event type.
        return null
    }
}
