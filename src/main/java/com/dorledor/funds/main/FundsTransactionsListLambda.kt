/*
 * Builds the lazy list for the funds screen from one FundsState snapshot. Items are emitted top to
 * bottom in a fixed order: the header, a button row picked by the ordinal of state.c, the action
 * item, then content picked by the type of state.d. Every item that takes a dispatcher gets the
 * one this instance holds, and the state is only read, never changed.
 */
package com.dorledor.funds.main

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.error.FbsErrorItem
import com.dorledor.funds.main.mvu.FundsEvent
import com.dorledor.funds.main.mvu.FundsState

internal class FundsTransactionsListLambda(
    private val state: FundsState,
    private val eventDispatcher: UiEventDispatcher<FundsEvent>,
) : LazyListScope.() -> Unit {
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(scope: LazyListScope) {
        with(scope) {
            item {
                FundsHeaderItem(
                    state = state,
                    eventDispatcher = eventDispatcher,
                )
            }

            // Ordinal 1 is FundsState.ActionButtons.Regular
            when (state.c.ordinal) {
                // Only this button row also receives state. An ordinal other than 0 or 1 falls
                // through the when with no else, so no button row is added.
                0 -> {
                    item {
                        FundsButtonsItem(
                            state = state,
                            eventDispatcher = eventDispatcher,
                        )
                    }
                }
                1 -> {
                    item {
                        // This variant gets only the dispatcher, not state.
                        FundsAltButtonsItem(eventDispatcher = eventDispatcher)
                    }
                }
            }

            item {
                FundsActionItem(
                    eventDispatcher = eventDispatcher,
                )
            }

            // Exactly one branch runs for each type of state.d. EmptySpace adds no items, so the
            // list ends at the action item.
            when (val data = state.d) {
                is FundsState.TransactionsList.EmptySpace -> {
                    // Nothing
                }
                FundsState.TransactionsList.Error -> {
                    item {
                        FbsErrorItem(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 120.dp),
                            onRetry = remember(eventDispatcher) {
                                // Remembered with eventDispatcher as the key, so the same retry
                                // callback is reused across recompositions until the dispatcher
                                // changes.
                                FundsErrorRetry(eventDispatcher = eventDispatcher)
                            },
                        )
                    }
                }
                is FundsState.TransactionsList.Data -> {
                    // One spacer item comes before all groups, added once per Data list.
                    item(content = spacerItemLambda)

                    // Each group in data.a emits a sticky header and then its transactions. Header
                    // keys are "groupTitle_" plus the group's a, so for a = 5 the key is
                    // "groupTitle_5". Because lazy list keys must be unique, a values must differ
                    // across groups.
                    data.a.forEach { transactionGroupUiState ->
                        stickyHeader(
                            key = "groupTitle_${transactionGroupUiState.a}",
                            contentType = "transactionGroupTitle",
                            content = {
                                FundsTransactionGroupTitle(transactionGroupUiState = transactionGroupUiState)
                            }
                        )

                        // The key, content type and item lambdas below all capture this list, so
                        // every index lookup goes against the same items.
                        val items = transactionGroupUiState.b

                        // One lazy item per transaction; key and contentType are resolved per
                        // index through IndexedItemKey and IndexedItemContentType.
                        items(
                            count = items.size,
                            key = IndexedItemKey(transactionKeyLambda, items),
                            contentType = IndexedItemContentType(items),
                            itemContent = { index ->
                                FundsTransactionItem(
                                    transaction = items[index],
                                    eventDispatcher = eventDispatcher,
                                )
                            },
                        )
                    }

                    // Ordinal 0 adds no footer
                    when (data.b.ordinal) {
                        // Ordinal 1 appends a footer that gets only the dispatcher, and ordinal 2
                        // appends a loading item. Any ordinal above 2 adds nothing after the
                        // groups.
                        1 -> {
                            item {
                                FundsTransactionsFooter(
                                    eventDispatcher = eventDispatcher
                                )
                            }
                        }
                        // Giving the loading item its own content type keeps Compose from reusing
                        // its composition for transaction rows.
                        2 -> {
                            item(
                                contentType = "loadingItem",
                                content = loadingItemLambda,
                            )
                        }
                    }
                }
                // Loading and NoTransactionsYet each add a single shared item lambda after the
                // action item, with no spacer before it.
                FundsState.TransactionsList.Loading -> {
                    item(content = transactionsLoadingLambda)
                }
                FundsState.TransactionsList.NoTransactionsYet -> {
                    item(content = noTransactionsTextLambda)
                }
            }
        }
    }
}
