/*
 * Reads the event store's stream as typed events and turns each known event type into a field
 * update on the accounts repository. Events of other types, and events whose payload for their
 * type is null, change nothing. The nested factory builds the handler from two instance providers.
 * The repository changes are side effects inside the flow, so they happen only while the returned
 * flow is being collected.
 */
package com

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

class AccountStreamEventsHandler(
    val repository: AccountsRepo,
    val store: EventStore,
) : EventProvider {

    @GeneratedFactory
    class ProviderFactory(
        repositoryProvider: InstanceProvider<AccountsRepo>,
        storeProvider: InstanceProvider<EventStore>,
    ) : Provider<AccountStreamEventsHandler> {
        val repositoryProvider: Provider<AccountsRepo> = repositoryProvider
        val storeProvider: Provider<EventStore> = storeProvider

        /**
         * Builds a new handler on every call, using whatever the two providers return at that
         * moment.
         */
        override fun invoke(): AccountStreamEventsHandler {
            return AccountStreamEventsHandler(
                repository = repositoryProvider.invoke(),
                store = storeProvider.invoke()
            )
        }
    }

    // Applies stream events to the accounts repository; no value is ever emitted downstream.
    override fun handleEvents(): Flow<String> = store.stream()
        .asEventFlow()
        .mapNotNull { event ->
            when (event.type) {
                // A null accountChange skips this event without touching the repository.
                AccountStreamEventType.ACCOUNT_UPDATE -> event.accountChange?.let {
                    val accountId = it.accountId
                    // Reads the current snapshot before modifying it so that the old status can be
                    // captured; if no account has this id, previousStatus is null.
                    val currentAccount = repository.accountsFlow.value().firstOrNull { account -> account.id == accountId }
                    val previousStatus = currentAccount?.status
                    // The new status is derived from the totalMarginBalance string, not from a
                    // separate status field.
                    val currentStatus = Account.Status.fromString(it.totalMarginBalance)
                    // Passing both statuses lets the update see the transition, for example from
                    // null to a status for a newly seen account.
                    repository.modifyAccount(accountId, UpdateStatusField(previousStatus, currentStatus, it))
                }

                AccountStreamEventType.ACCOUNT_CONFIG_UPDATE -> event.leverage?.let {
                    repository.modifyAccount(
                        it.accountId,
                        UpdateLeverageField(
                            leverage = it
                        )
                    )
                }

                AccountStreamEventType.MARGIN_CALL -> event.details?.let {
                    repository.modifyAccount(
                        it.accountId,
                        UpdateDetailsField(
                            marginCall = it
                        )
                    )
                }

                AccountStreamEventType.POSITION -> event.position?.let {
                    repository.modifyAccount(
                        it.accountId,
                        UpdateOrAddPosition(
                            position = it
                        )
                    )
                }

                else -> {
                }
            }
            // The lambda always ends in null, whatever branch ran above, so mapNotNull drops every
            // event after it has been applied.
            null
        }
}
