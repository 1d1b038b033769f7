/*
 * Applies incoming account events to the locally held accounts by passing updateAccount a
 * transform that copies the matching account and changes only the fields the event carries. Four
 * event types are handled: balance, currency, flags and status. Every branch, including unrelated
 * event types, returns null, so this handler never asks the activity to show anything.
 */
package com.dorledor.app.ui.mvu.frontEvents

import com.dorledor.accounts.models.Account
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.app.ui.mvu.Fbs2ActivityEvent
import frontevents.GrpcPublic.Event
import frontevents.GrpcPublic.EventType
import javax.inject.Inject

class AccountEventsHandler @Inject constructor(
    private val accountsRepo: AccountsRepo,
    ) : FrontEventsHandler {

    override suspend fun onStartListening(): Fbs2ActivityEvent? {
        return null
    }

    override suspend fun handle(event: Event): Fbs2ActivityEvent? {
        return when (event.eventType) {
            EventType.EventUserAccountBalance -> {
                // If the account's extras is null it stays null, so the limits are dropped for
                // such accounts while the balance is still written.
                accountsRepo.updateAccount(event.accountDetails.id) {
                    it.copy(
                        balance = event.accountDetails.balance,
                        extras = it.extras?.copy(
                            limitA = event.accountDetails.limitA,
                            limitB = event.accountDetails.limitB,
                        )
                    )
                }
                null
            }

            EventType.EventUserAccountCurrency -> {
                // Only credit changes here; every other field keeps its current value.
                accountsRepo.updateAccount(event.accountCurrency.id) {
                    it.copy(
                        credit = event.accountCurrency.credit
                    )
                }
                null
            }

            EventType.EventUserAccountField -> {
                // Only the verified flag inside extras changes, and nothing changes in extras if
                // extras is null.
                accountsRepo.updateAccount(event.accountFlags.id) {
                    it.copy(
                        extras = it.extras?.copy(
                            verified = event.accountFlags.verified
                        )
                    )
                }
                null
            }

            EventType.EventUserAccountStatus -> {
                // The previous status comes from the current snapshot of the accounts list; if the
                // id is not in it, prevStatus is null and none of the allowed transitions match,
                // so the event is ignored.
                val account = accountsRepo.accounts.value.find { it.id == event.accountStatus.id }
                val prevStatus = account?.status
                val newStatus = event.accountStatus.statusLabel

                // Only restore transitions out of archived/restoring states are applied
                if ((prevStatus == Account.AccountStatus.ARCHIVED && newStatus == "restoring") ||
                    (prevStatus == Account.AccountStatus.ARCHIVED && newStatus == "active") ||
                    (prevStatus == Account.AccountStatus.RESTORING && newStatus == "active")
                ) {

                    // Maps the label to an enum constant ignoring case, so "active" matches a
                    // constant whose label is "Active"; a label with no match becomes UNKNOWN.
                    val targetStatus = Account.AccountStatus.values().firstOrNull {
                        it.label.equals(newStatus, ignoreCase = true)
                    } ?: Account.AccountStatus.UNKNOWN

                    accountsRepo.updateAccount(event.accountStatus.id) {
                        it.copy(status = targetStatus)
                    }
                }
                null
            }

            else -> null
        }
    }
}
