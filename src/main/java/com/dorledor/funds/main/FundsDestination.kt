/*
 * Renders the funds screen with Jetpack Compose. FundsDestination.Content gets the view model,
 * sends ScreenShown, passes the store's effects to the effect handler, and hands FundsContent the
 * lifecycle-collected state and a dispatcher that forwards events to the store. FundsContent
 * stacks the account settings widget above a Scaffold whose LazyColumn is filled by
 * fundsListItems. The same list state drives two things: the slide-in top bar, and a pagination
 * flag that a LaunchedEffect turns into LoadNextTransactionsPage. Every click handler except the
 * blocking overlay sends a FundsUiEvent back through the dispatcher. Nothing here keeps state
 * beyond remembered scroll, derived and interaction state.
 */
package com.dorledor.funds.main

import android.annotation.SuppressLint
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.accountSettings.widget.AccountSettingsOnboardingUiContract
import com.dorledor.accountSettings.widget.AccountSettingsWidget
import com.dorledor.funds.main.mvu.FundsEvent
import com.dorledor.funds.main.mvu.FundsState
import com.pellaza.pa.id.R
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorledor.funds.common.TransactionDeposit
import com.dorledor.funds.common.TransactionTransfer
import com.dorledor.funds.common.TransactionWithdrawal
import com.dorledor.funds.main.mvu.FundsState.TransactionsList
import com.dorledor.funds.main.mvu.FundsUiEvent
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.error.FbsErrorItem
import com.pellaza.uikit.loader.FbsLoader
import com.pellaza.uikit.style.FbsIcons
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize


/**
 * The funds tab of the main screen: the account's values, deposit, withdrawal and transfer (or the
 * demo top-up), and the operation history.
 */
@Parcelize
class FundsDestination : RegularDestination {

    @Composable
    override fun Content() {
        val viewModel = hiltViewModel<FundsViewModel>()
        val store = viewModel.store
        // Keyed on Unit, so ScreenShown is sent once each time this content enters composition,
        // not on every recomposition.
        LaunchedEffect(Unit) { store.send(FundsUiEvent.ScreenShown) }
        // Each effect the store emits is handed to the view model's effect handler.
        store.effects.observeWithLifecycle(viewModel.effectHandler::handleEffect)
        // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED. The
        // adapter object forwards every FundsEvent unchanged to store.dispatch.
        FundsContent(
            store.state.collectAsStateWithLifecycle().value,
            viewModel.accountSettingsUiContract,
            object : UiEventDispatcher<FundsEvent> {
                override fun dispatch(event: FundsEvent) = store.dispatch(event)
            },
        )
    }
}

/**
 * Compact bar shown once the values card has scrolled away. Its title is the same equity string
 * the card shows. The scroll behavior is the pinned one created in FundsContent and shared with
 * the Scaffold, so the bar stays in place rather than collapsing with the list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FundsTopBar(state: FundsState, scrollBehavior: TopAppBarScrollBehavior) {
    TopAppBar(
        title = { Text(text = state.financialMetrics.equity, style = FbsTheme.typography.title, color = FbsTheme.colors.text) },
        scrollBehavior = scrollBehavior,
    )
}

/**
 * Asks for the next page when the list has been scrolled to its loading end and more pages exist.
 */
private fun fundsContentEffect(
    shouldStartPaginate: State<Boolean>,
    state: FundsState,
    dispatcher: UiEventDispatcher<FundsEvent>,
) {
    // Both checks must hold. The flag is true only while the last row and the loading row are both
    // on screen, and hasMore stops requests past the final page. Any list state other than Data
    // casts to null, the comparison with true fails, and nothing is sent.
    if (shouldStartPaginate.value && (state.transactionsList as? TransactionsList.Data)?.hasMore == true) {
        dispatcher.dispatch(FundsUiEvent.LoadNextTransactionsPage)
    }
}

/**
 * The values card, the action buttons (or the demo top-up), the in-app content block, then the
 * history by day and its end.
 * The last operation and the loading end carry the keys that the pagination check looks for.
 */
private fun LazyListScope.fundsListItems(state: FundsState, dispatcher: UiEventDispatcher<FundsEvent>) {
    // The spacers, the card and the buttons form one item at index 0. That is why FundsContent
    // shows the top bar as soon as firstVisibleItemIndex exceeds 0.
    item {
        Spacer(modifier = Modifier.height(16.dp))
        Info(state, dispatcher)
        Spacer(modifier = Modifier.height(16.dp))
        when (state.actionButtons) {
            // internalTransferAvailable is passed as isWithdrawEnabled, which in ActionButtons
            // decides whether the transfer cell is added.
            FundsState.ActionButtons.Regular -> ActionButtons(state.internalTransferAvailable, dispatcher)
            FundsState.ActionButtons.Demo -> FbsButton(
                text = stringResource(R.string.fbs_2_0_funds_demo_add_funds_button),
                onClick = { dispatcher.dispatch(FundsUiEvent.AddFundsClick) },
                modifier = Modifier.padding(horizontal = 16.dp).testTag("add_funds").fillMaxWidth(),
                icon = painterResource(R.drawable.ic_funds_deposit),
            )
        }
    }
    item { InAppContentBlockItem(dispatcher)(this) }
    when (val list = state.transactionsList) {
        TransactionsList.EmptySpace -> Unit
        // The full-list loader, error and empty text each take a 120dp top gap so they sit well
        // below the header.
        TransactionsList.Loading -> item { FbsLoader(modifier = Modifier.fillMaxWidth().padding(top = 120.dp)) }
        // Both error items retry by dispatching LoadNextTransactionsPage, the same event used for
        // pagination.
        TransactionsList.Error -> item {
            FbsErrorItem(
                modifier = Modifier.fillMaxWidth().padding(top = 120.dp),
                onClick = { dispatcher.dispatch(FundsUiEvent.LoadNextTransactionsPage) },
            )
        }
        TransactionsList.NoTransactionsYet -> item {
            Text(
                text = stringResource(R.string.fbs_2_0_funds_transaction_history_no_data),
                modifier = Modifier.fillMaxWidth().padding(top = 120.dp),
                color = FbsTheme.colors.textSecondary,
                style = FbsTheme.typography.body,
                textAlign = TextAlign.Center,
            )
        }
        is TransactionsList.Data -> {
            // The final row of the final day, used by identity below. Example: days [[a, b], [c]]
            // give c. It is null when there are no days or the last day has no rows, and then no
            // row carries the pagination key.
            val last = list.transactions.lastOrNull()?.transactions?.lastOrNull()
            list.transactions.forEach { day ->
                item(key = "day_${day.date}") {
                    Text(
                        text = day.date,
                        modifier = Modifier.padding(start = 16.dp, top = 20.dp),
                        color = FbsTheme.colors.text,
                        style = FbsTheme.typography.titleSmall,
                    )
                }
                day.transactions.forEach { transaction ->
                    item(key = if (transaction === last) "transactionItem" else transaction.id) {
                        TransactionRow(transaction, dispatcher)
                    }
                }
            }
            // Only Loading emits the loadingItem key, so No and Error never satisfy the pagination
            // check; Error instead offers a manual retry.
            when (list.lastItem) {
                TransactionsList.Data.LastItem.No -> Unit
                TransactionsList.Data.LastItem.Loading -> item(key = "loadingItem") {
                    FbsLoader(modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp))
                }
                TransactionsList.Data.LastItem.Error -> item {
                    FbsErrorItem(
                        modifier = Modifier.fillMaxWidth(),
                        onClick = { dispatcher.dispatch(FundsUiEvent.LoadNextTransactionsPage) },
                    )
                }
            }
        }
    }
}

@Composable
private fun TransactionRow(transaction: FundsState.TransactionUiState, dispatcher: UiEventDispatcher<FundsEvent>) {
    // clickable comes before padding, so the padded margin is part of the touch target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { dispatcher.dispatch(FundsUiEvent.TransactionClick(transaction.id)) }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // WITHDRAWAL gets the withdrawal icon, and both transfer directions share the transfer
        // icon. Every other type falls back to the deposit icon.
        when (transaction.type) {
            FundsState.TransactionUiState.Type.WITHDRAWAL -> FbsIcons.TransactionWithdrawal
            FundsState.TransactionUiState.Type.TRANSFER_TO, FundsState.TransactionUiState.Type.TRANSFER_FROM -> FbsIcons.TransactionTransfer
            else -> FbsIcons.TransactionDeposit
        }.drawIcon(Modifier.height(40.dp).widthIn(min = 40.dp))
        // Weight 1 gives the text column the width left over after the icon and the amount are
        // measured. A long title then wraps instead of pushing the amount off the row.
        Column(modifier = Modifier.weight(1f).padding(horizontal = 16.dp)) {
            Text(text = transaction.title, color = FbsTheme.colors.text, style = FbsTheme.typography.titleSmall)
            transaction.status?.let {
                // textColor returns a function of the theme palette, which is applied to
                // FbsTheme.colors here to get the status color.
                Text(text = stringResource(it.titleRes()), color = it.textColor()(FbsTheme.colors), style = FbsTheme.typography.labelMedium)
            }
            // A null or empty note shows nothing. Any other note is cut to a single line.
            transaction.note?.takeIf { it.isNotEmpty() }?.let {
                Text(text = it, color = FbsTheme.colors.textSecondary, style = FbsTheme.typography.bodyMedium, maxLines = 1)
            }
        }
        Text(text = transaction.amount, color = FbsTheme.colors.text, style = FbsTheme.typography.bodyMedium)
    }
}

/**
 * The Scaffold's inner padding is ignored, hence the suppressed lint. The list fills the whole
 * Scaffold, and the top bar slides in over its top edge.
 */
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
@Composable
fun FundsContent(
    state: FundsState,
    contract: AccountSettingsOnboardingUiContract,
    dispatcher: UiEventDispatcher<FundsEvent>,
) {
    // When onboardingVisible is false, the list cannot be scrolled and the full-size
    // click-swallowing Box below is emitted. When it is true, both restrictions are lifted.
    val onboardingVisible by contract.onboardingVisible.collectAsState()
    val lazyListState = rememberLazyListState()
    // One behavior object is shared by the Scaffold's nestedScroll and the top bar, so the bar
    // reacts to the list's scrolling.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()

    // derivedStateOf reruns on each layout change but notifies readers only when the Boolean
    // flips. Example: visible keys [day_x, 12, transactionItem, loadingItem] put transactionItem
    // at index size-2 = 2 and loadingItem last, so the result is true. With a single visible item,
    // getOrNull(-1) is null, so it is false.
    val shouldStartPaginate = remember {
        derivedStateOf {
            val visibleItems = lazyListState.layoutInfo.visibleItemsInfo
            val lastVisibleItem = visibleItems.getOrNull(visibleItems.size - 2)
            val lastVisibleItemKey = lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()
            lastVisibleItem?.key == "transactionItem" && lastVisibleItemKey?.key == "loadingItem"
        }
    }

    Column {
        // The widget sits above the Scaffold in the Column, so it does not scroll with the list.
        AccountSettingsWidget("funds", "funds", contract, false)
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(connection = scrollBehavior.nestedScrollConnection)
                .semantics {
                    // Exposes testTag values such as button_deposit as resource ids, so UI
                    // Automator tests can find them.
                    testTagsAsResourceId = true
                },
            topBar = {
                val isTopBarVisible by remember {
                    // True once item 0, the whole header, is no longer the first visible item. The
                    // offsets of -it slide the bar in and out by its full height from above.
                    derivedStateOf { lazyListState.firstVisibleItemIndex > 0 }
                }
                AnimatedVisibility(
                    visible = isTopBarVisible,
                    enter = slideInVertically { -it },
                    exit = slideOutVertically { -it },
                ) {
                    FundsTopBar(state = state, scrollBehavior = scrollBehavior)
                }
            },
            content = { _ ->
                LazyColumn(
                    modifier = Modifier
                        .background(
                            color = FbsTheme.colors.background,
                            shape = RectangleShape,
                        )
                        .fillMaxSize(),
                    state = lazyListState,
                    userScrollEnabled = onboardingVisible,
                ) {
                    fundsListItems(state, dispatcher)
                }
            },
        )
    }
    // Keyed on the flag's value, so the effect runs once per flip, not on every recomposition. A
    // run with false does nothing. A run with true requests at most one page until the flag
    // changes again, and it reads the state from the composition that started it.
    LaunchedEffect(shouldStartPaginate.value) {
        fundsContentEffect(
            shouldStartPaginate = shouldStartPaginate,
            state = state,
            dispatcher = dispatcher,
        )
    }

    if (!onboardingVisible) {
        // Remembered so the same source survives recomposition. With indication null, the
        // swallowed taps show no ripple.
        val interactionSource = remember {
            MutableInteractionSource()
        }
        // Swallows clicks so the content underneath can't be interacted with
        Box(
            modifier = Modifier
                .fillMaxSize().clickable(
                    interactionSource = interactionSource,
                    indication = null,
                ) {
                },
        )
    }
}

/**
 * The title sits on the left and the value takes the remaining width, right-aligned through weight
 * 1. Separate test tags let the title and value of each row be found on their own.
 */
@Composable
fun ValueRow(
    @StringRes titleRes: Int,
    value: String,
    testTagTitle: String,
    testTagValue: String,
) {
    Row {
        Text(
            text = stringResource(titleRes),
            modifier = Modifier.testTag(testTagTitle),
            color = FbsTheme.colors.secondary,
            style = FbsTheme.typography.body,
        )
        Text(
            text = value,
            modifier = Modifier.weight(1f).testTag(testTagValue),
            color = FbsTheme.colors.primary,
            style = FbsTheme.typography.body,
            textAlign = TextAlign.End,
        )
    }
}

/**
 * Puts deposit and withdraw cells, plus a transfer cell when isWithdrawEnabled is true, into one
 * rounded surface strip as equal-weight boxes, each dispatching its own click event. With three
 * cells, deposit content aligns to its end and transfer content to its start, so the three icons
 * gather around the centered withdraw cell.
 */
@Composable
fun ActionButtons(
    isWithdrawEnabled: Boolean,
    dispatcher: UiEventDispatcher<FundsEvent>,
) {
    // With only two buttons the outer ones are pushed towards the center
    val sidePadding = if (isWithdrawEnabled) 0.dp else 32.dp
    val padding = 16.dp
    // clip comes before background and before the cells' clickables, so the fill and every ripple
    // are both cut to the 12dp corners.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = padding)
            .clip(RoundedCornerShape(12.dp))
            .background(FbsTheme.colors.surface),
    ) {
        // sidePadding comes after clickable, so the 32dp inset moves the content inward while the
        // whole cell stays tappable.
        Box(
            modifier = Modifier
                .weight(1f)
                .clickable { dispatcher.dispatch(FundsUiEvent.DepositClick) }
                .padding(start = sidePadding)
                .testTag("button_deposit"),
            contentAlignment = if (isWithdrawEnabled) Alignment.CenterEnd else Alignment.Center,
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 4.dp, vertical = padding),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_funds_deposit),
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.height(6.dp))
                // The 85dp minimum width keeps a short label from narrowing the column under the
                // icon.
                Text(
                    text = stringResource(R.string.fbs_2_0_funds_deposit_verb_button),
                    modifier = Modifier.widthIn(min = 85.dp),
                    color = FbsTheme.colors.accent,
                    textAlign = TextAlign.Center,
                    style = FbsTheme.typography.body,
                )
            }
        }

        Box(
            modifier = Modifier
                .weight(1f)
                .clickable { dispatcher.dispatch(FundsUiEvent.WithdrawClick) }
                .padding(end = sidePadding)
                .testTag("button_withdraw"),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 4.dp, vertical = padding),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_funds_withdrawal),
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = stringResource(R.string.fbs_2_0_funds_withdraw_verb_button),
                    modifier = Modifier.widthIn(min = 85.dp),
                    color = FbsTheme.colors.accent,
                    textAlign = TextAlign.Center,
                    style = FbsTheme.typography.body,
                )
            }
        }
        if (isWithdrawEnabled) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clickable { dispatcher.dispatch(FundsUiEvent.TransferClick) }
                    .testTag("button_transfer"),
                contentAlignment = Alignment.CenterStart,
            ) {
                Column(
                    modifier = Modifier.padding(horizontal = 4.dp, vertical = padding),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_funds_transfer),
                        contentDescription = null,
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(
                        text = stringResource(R.string.fbs_2_0_funds_transfer_verb_button),
                        modifier = Modifier.widthIn(min = 85.dp),
                        color = FbsTheme.colors.accent,
                        textAlign = TextAlign.Center,
                        style = FbsTheme.typography.body,
                    )
                }
            }
        }
    }
}

/**
 * Values card showing equity in large type, with balance and free margin always listed. Margin,
 * margin level and floating PnL appear only when their strings are non-empty, followed by the
 * pending deposit and withdrawal rows. The info button shares the Box with the card and dispatches
 * AboutClick.
 */
@Composable
fun Info(
    state: FundsState,
    dispatcher: UiEventDispatcher<FundsEvent>,
) {
    // The horizontal padding is on the Box, so the TopEnd info button lines up with the card's
    // corner rather than the screen edge.
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = FbsTheme.colors.card,
                    shape = RoundedCornerShape(12.dp),
                )
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = stringResource(R.string.fbs_2_0_funds_values_equity),
                modifier = Modifier.testTag("equity_title"),
                color = FbsTheme.colors.secondary,
                style = FbsTheme.typography.body,
            )
            Text(
                text = state.financialMetrics.equity,
                style = FbsTheme.typography.value,
            )
            Spacer(modifier = Modifier.height(8.dp))
            ValueRow(
                titleRes = R.string.fbs_2_0_funds_values_balance,
                value = state.financialMetrics.balance,
                testTagTitle = "balance_title",
                testTagValue = "value_balance",
            )
            if (state.financialMetrics.margin.isNotEmpty()) {
                ValueRow(
                    titleRes = R.string.fbs_2_0_funds_values_margin,
                    value = state.financialMetrics.margin,
                    testTagTitle = "margin_title",
                    testTagValue = "value_margin",
                )
            }
            ValueRow(
                titleRes = R.string.fbs_2_0_funds_values_free_margin,
                value = state.financialMetrics.freeMargin,
                testTagTitle = "free_margin_title",
                testTagValue = "free_margin_value",
            )
            if (state.financialMetrics.marginLevel.isNotEmpty()) {
                ValueRow(
                    titleRes = R.string.fbs_2_0_funds_values_margin_level,
                    value = state.financialMetrics.marginLevel,
                    testTagTitle = "margin_level_title",
                    testTagValue = "margin_level_value",
                )
            }
            if (state.financialMetrics.floatingPnl.isNotEmpty()) {
                ValueRow(
                    titleRes = R.string.fbs_2_0_funds_values_floating_pnl,
                    value = state.financialMetrics.floatingPnl,
                    testTagTitle = "floating_title",
                    testTagValue = "floating_value",
                )
            }
            val pendingUiInfo = state.pendingUiInfo
            // The 10dp gap is added only when at least one pending row follows. An empty string
            // hides its own row.
            if (pendingUiInfo.deposit.isNotEmpty() || pendingUiInfo.withdrawal.isNotEmpty()) {
                Spacer(modifier = Modifier.height(10.dp))
                if (pendingUiInfo.deposit.isNotEmpty()) {
                    ValueRow(
                        titleRes = R.string.fbs_2_0_funds_values_pending_deposit,
                        value = pendingUiInfo.deposit,
                        testTagTitle = "deposit_pending_title",
                        testTagValue = "deposit_pending_value",
                    )
                }
                if (pendingUiInfo.withdrawal.isNotEmpty()) {
                    ValueRow(
                        titleRes = R.string.fbs_2_0_funds_values_pending_withdrawal,
                        value = pendingUiInfo.withdrawal,
                        testTagTitle = "withdrawal_pending_title",
                        testTagValue = "withdrawal_pending_value",
                    )
                }
            }
        }
        // Drawn after the Column in the same Box, so it lies on top of the card's top-end corner.
        IconButton(
            onClick = {
                dispatcher.dispatch(FundsUiEvent.AboutClick)
            },
            modifier = Modifier
                .align(Alignment.TopEnd)
                .testTag("terms_info")
                .padding(8.dp),
            content = {
                Icon(
                    painter = painterResource(R.drawable.ic_info_circle),
                    contentDescription = null,
                )
            },
        )
    }
}
