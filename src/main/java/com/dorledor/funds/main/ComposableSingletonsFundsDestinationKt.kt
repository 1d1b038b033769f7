/*
 * Holds reusable composable lambdas for a funds screen: small list-item pieces (a spacer, loaders,
 * an empty-history message, an info icon) and whole-screen renderings of FundsContent with fixed
 * sample data. Because each lambda is a val on a singleton object, it is created once when the
 * object is first used, and every caller then gets the same instance rather than a new lambda per
 * call. The screen renderings build a FundsState with identical financial and pending figures and
 * change only the transactionsList variant, so each shows one branch of how FundsContent treats
 * the transaction history. They all pass the Stub member of AccountSettingsOnboardingUiContract
 * and an empty emitAction, so user actions are dropped.
 */
package com.dorledor.funds.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.pellaza.pa.id.R
import com.pellaza.uikit.icon.info242
import com.pellaza.uikit.loader.FbsLoader
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.accountSettings.widget.AccountSettingsOnboardingUiContract
import com.dorledor.funds.common.TransactionUiStatus
import com.dorledor.funds.main.mvu.FundsState

/**
 * The lint rule is suppressed because none of these lambdas takes a Modifier parameter. Each
 * lambda builds its own Modifier internally, so callers cannot resize or reposition these items
 * from outside.
 */
@Suppress("ModifierMissing")
internal object ComposableSingletonsFundsDestinationKt {
    /**
     * Fixed 16.dp vertical gap for use as a lazy-list item. Its LazyItemScope receiver means it
     * can only be invoked inside a lazy list's item content.
     */
    val spacerItemLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(16.dp),
        )
    }

    /**
     * The modifier chain is built first and handed to FbsLoader through let, so the loader gets
     * fillMaxSize plus a 120.dp top offset. This is the same modifier shape as
     * noTransactionsTextLambda, which places the loading indicator and the empty message at the
     * same vertical position.
     */
    val loadingItemLambda: @Composable LazyItemScope.() -> Unit = {
        Modifier
            .fillMaxSize()
            .padding(top = 120.dp)
            .let { FbsLoader(it) }
    }

    /**
     * Shown when the history is empty; it shares the 120.dp top padding with loadingItemLambda so
     * switching between the two does not shift the content.
     */
    val noTransactionsTextLambda: @Composable LazyItemScope.() -> Unit = {
        Modifier
            .fillMaxSize()
            .padding(top = 120.dp)
            .let {
                // Text comes from a string resource, so it follows the device locale. Colour and
                // typography are read from FbsTheme, and the text is centred across the full width
                // given by fillMaxSize.
                Text(
                    stringResource(R.string.fbs_2_0_funds_transaction_history_no_data),
                    modifier = it,
                    color = FbsTheme.colors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = FbsTheme.typography.body,
                )
            }
    }

    /**
     * Unlike loadingItemLambda, the loader sits inside a Box with 30.dp padding above and below
     * and no large top offset. That makes it a compact indicator rather than a full-area one.
     */
    val loadingBoxLambda: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.padding(vertical = 30.dp),
        ) {
            // fillMaxSize here fills the Box's content area, which is the space left after the
            // Box's own vertical padding, not the whole list item.
            Modifier
                .fillMaxSize()
                .let { FbsLoader(it) }
        }
    }

    /**
     * Takes no LazyItemScope receiver, so unlike the item lambdas above it can be placed in any
     * composable content slot.
     */
    val iconLambda: @Composable () -> Unit = {
        FbsIcons.info242.Icon()
    }
    /**
     * The FundsState is built with no remember, so it is recreated on every recomposition. That
     * costs only allocation, because every field is a literal. All money figures are preformatted
     * strings, and FundsState receives them as given with no number formatting. The
     * NoTransactionsYet variant carries no list, so none of the sample transaction rows used
     * further down appear here.
     */
    val noTransactionsYetStateLambda: @Composable () -> Unit = {
        val state =
            FundsState(
                financialMetrics =
                    FundsState.FinancialMetrics(
                        virtualBalance = "$23 942.13",
                        dayVirtualBalance = "$24 000.00",
                        netPl = "$81.50",
                        margin = "$23 000.70",
                        freeMarginPercentage = "25%",
                        balancePercentage = "+4.85",
                    ),
                pendingUiInfo =
                    FundsState.PendingUiInfo(
                        pendingProfit = "+$734.57",
                        pendingLoss = "-$64.00",
                    ),
                transactionsList = FundsState.TransactionsList.NoTransactionsYet,
                availableSkeletonsCount = 20,
            )
        FundsContent(
            state = state,
            onboardingItems = AccountSettingsOnboardingUiContract.Stub,
            emitAction = {},
        )
    }

    /**
     * Same metrics as the other state lambdas, but transactionsList is Loading and
     * availableSkeletonsCount is 4 rather than the 20 used everywhere else. How many skeleton rows
     * actually appear is decided inside FundsContent from this count.
     */
    val loadingStateLambda: @Composable () -> Unit = {
        val state =
            FundsState(
                financialMetrics =
                    FundsState.FinancialMetrics(
                        virtualBalance = "$23 942.13",
                        dayVirtualBalance = "$24 000.00",
                        netPl = "$81.50",
                        margin = "$23 000.70",
                        freeMarginPercentage = "25%",
                        balancePercentage = "+4.85",
                    ),
                pendingUiInfo =
                    FundsState.PendingUiInfo(
                        pendingProfit = "+$734.57",
                        pendingLoss = "-$64.00",
                    ),
                transactionsList = FundsState.TransactionsList.Loading,
                availableSkeletonsCount = 4,
            )
        FundsContent(
            state = state,
            onboardingItems = AccountSettingsOnboardingUiContract.Stub,
            emitAction = {},
        )
    }

    /**
     * Renders the Error variant of transactionsList with the same metrics and pending figures. Any
     * difference from the other state lambdas on screen therefore comes only from how FundsContent
     * handles a failed history load.
     */
    val errorStateLambda: @Composable () -> Unit = {
        val state =
            FundsState(
                financialMetrics =
                    FundsState.FinancialMetrics(
                        virtualBalance = "$23 942.13",
                        dayVirtualBalance = "$24 000.00",
                        netPl = "$81.50",
                        margin = "$23 000.70",
                        freeMarginPercentage = "25%",
                        balancePercentage = "+4.85",
                    ),
                pendingUiInfo =
                    FundsState.PendingUiInfo(
                        pendingProfit = "+$734.57",
                        pendingLoss = "-$64.00",
                    ),
                transactionsList = FundsState.TransactionsList.Error,
                availableSkeletonsCount = 20,
            )
        FundsContent(
            state = state,
            onboardingItems = AccountSettingsOnboardingUiContract.Stub,
            emitAction = {},
        )
    }

    /**
     * Renders a Data list holding one "Today" group with a single PENDING_BY_FBS deposit, followed
     * by a LastItem.Loading footer. This shows already-loaded rows with more still being fetched
     * below them. The MagicNumber suppression covers the literal Long ids passed positionally to
     * TransactionUiState, where 1L is the first argument and 0L the second. The sixth argument is
     * null here, which shows that that parameter accepts null.
     */
    @Suppress("MagicNumber")
    val loadingFooterStateLambda: @Composable () -> Unit = {
        val state =
            FundsState(
                financialMetrics =
                    FundsState.FinancialMetrics(
                        virtualBalance = "$23 942.13",
                        dayVirtualBalance = "$24 000.00",
                        netPl = "$81.50",
                        margin = "$23 000.70",
                        freeMarginPercentage = "25%",
                        balancePercentage = "+4.85",
                    ),
                pendingUiInfo =
                    FundsState.PendingUiInfo(
                        pendingProfit = "+$734.57",
                        pendingLoss = "-$64.00",
                    ),
                transactionsList =
                    FundsState.TransactionsList.Data(
                        listOf(
                            FundsState.TransactionsGroupedByDateUiState(
                                "Today",
                                listOf(
                                    FundsState.TransactionUiState(
                                        1L,
                                        0L,
                                        FundsState.TransactionUiState.Type.DEPOSIT,
                                        TransactionUiStatus.Common.PENDING_BY_FBS,
                                        "+$734.57",
                                        null,
                                        "Deposit",
                                    ),
                                ),
                            ),
                        ),
                        FundsState.TransactionsList.Data.LastItem.Loading,
                    ),
                availableSkeletonsCount = 20,
            )
        FundsContent(
            state = state,
            onboardingItems = AccountSettingsOnboardingUiContract.Stub,
            emitAction = {},
        )
    }

    /**
     * Identical to loadingFooterStateLambda except that the footer is LastItem.Error. Keeping the
     * rows the same isolates the footer's failure state, so the two renderings differ only in that
     * footer.
     */
    @Suppress("MagicNumber")
    val errorFooterStateLambda: @Composable () -> Unit = {
        val state =
            FundsState(
                financialMetrics =
                    FundsState.FinancialMetrics(
                        virtualBalance = "$23 942.13",
                        dayVirtualBalance = "$24 000.00",
                        netPl = "$81.50",
                        margin = "$23 000.70",
                        freeMarginPercentage = "25%",
                        balancePercentage = "+4.85",
                    ),
                pendingUiInfo =
                    FundsState.PendingUiInfo(
                        pendingProfit = "+$734.57",
                        pendingLoss = "-$64.00",
                    ),
                transactionsList =
                    FundsState.TransactionsList.Data(
                        listOf(
                            FundsState.TransactionsGroupedByDateUiState(
                                "Today",
                                listOf(
                                    FundsState.TransactionUiState(
                                        1L,
                                        0L,
                                        FundsState.TransactionUiState.Type.DEPOSIT,
                                        TransactionUiStatus.Common.PENDING_BY_FBS,
                                        "+$734.57",
                                        null,
                                        "Deposit",
                                    ),
                                ),
                            ),
                        ),
                        FundsState.TransactionsList.Data.LastItem.Error,
                    ),
                availableSkeletonsCount = 20,
            )
        FundsContent(
            state = state,
            onboardingItems = AccountSettingsOnboardingUiContract.Stub,
            emitAction = {},
        )
    }

    /**
     * Two date groups, "Today" and "Yesterday", each hold three rows covering the DEPOSIT,
     * WITHDRAWAL and TRANSFER_TO types with PENDING_BY_FBS, APPROVED and REJECTED statuses. Ids
     * run 1L to 6L across both groups, so no id repeats between groups. Only the transfer rows
     * pass a non-null sixth argument. Data is called with no LastItem argument, so its constructor
     * must declare a default for that parameter, and whatever footer that default produces is what
     * appears here.
     */
    @Suppress("MagicNumber")
    val groupedTransactionsStateLambda: @Composable () -> Unit = {
        val state =
            FundsState(
                financialMetrics =
                    FundsState.FinancialMetrics(
                        virtualBalance = "$23 942.13",
                        dayVirtualBalance = "$24 000.00",
                        netPl = "$81.50",
                        margin = "$23 000.70",
                        freeMarginPercentage = "25%",
                        balancePercentage = "+4.85",
                    ),
                pendingUiInfo =
                    FundsState.PendingUiInfo(
                        pendingProfit = "+$734.57",
                        pendingLoss = "-$64.00",
                    ),
                transactionsList =
                    FundsState.TransactionsList.Data(
                        listOf(
                            FundsState.TransactionsGroupedByDateUiState(
                                "Today",
                                listOf(
                                    FundsState.TransactionUiState(
                                        1L,
                                        0L,
                                        FundsState.TransactionUiState.Type.DEPOSIT,
                                        TransactionUiStatus.Common.PENDING_BY_FBS,
                                        "+$734.57",
                                        null,
                                        "Deposit",
                                    ),
                                    FundsState.TransactionUiState(
                                        2L,
                                        0L,
                                        FundsState.TransactionUiState.Type.WITHDRAWAL,
                                        TransactionUiStatus.Common.APPROVED,
                                        "-$74.23",
                                        null,
                                        "Withdrawal",
                                    ),
                                    FundsState.TransactionUiState(
                                        3L,
                                        0L,
                                        FundsState.TransactionUiState.Type.TRANSFER_TO,
                                        TransactionUiStatus.Common.REJECTED,
                                        "-$734.57",
                                        "BNI Bank Transfer",
                                        "Transfer to Cent 3456",
                                    ),
                                ),
                            ),
                            FundsState.TransactionsGroupedByDateUiState(
                                "Yesterday",
                                listOf(
                                    FundsState.TransactionUiState(
                                        4L,
                                        0L,
                                        FundsState.TransactionUiState.Type.DEPOSIT,
                                        TransactionUiStatus.Common.PENDING_BY_FBS,
                                        "+$734.57",
                                        null,
                                        "Deposit",
                                    ),
                                    FundsState.TransactionUiState(
                                        5L,
                                        0L,
                                        FundsState.TransactionUiState.Type.WITHDRAWAL,
                                        TransactionUiStatus.Common.APPROVED,
                                        "-$74.23",
                                        null,
                                        "Withdrawal",
                                    ),
                                    FundsState.TransactionUiState(
                                        6L,
                                        0L,
                                        FundsState.TransactionUiState.Type.TRANSFER_TO,
                                        TransactionUiStatus.Common.REJECTED,
                                        "-$734.57",
                                        "BNI Bank Transfer",
                                        "Transfer to Cent 3456",
                                    ),
                                ),
                            ),
                        ),
                    ),
                availableSkeletonsCount = 20,
            )
        FundsContent(
            state = state,
            onboardingItems = AccountSettingsOnboardingUiContract.Stub,
            emitAction = {},
        )
    }
}
