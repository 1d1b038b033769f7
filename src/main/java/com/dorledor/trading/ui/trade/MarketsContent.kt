/*
 * Draws the markets screen in Compose: a folder toolbar, the selected folder's instrument list
 * with sell and buy buttons per row, and a chart sheet over the list. State comes in as
 * MarketsState, and every user action leaves as a MarketsUiEvent through the dispatcher; only
 * local UI flags such as the folder sheet's visibility and the chart sheet's height are changed
 * here. The onboarding contract runs through every layer. Its stateFlow gates clicks, scrolling
 * and swipes, while isOverlayVisible and onHintLaidOut keep the first row's buy button active and
 * report where it sits. Folder content is found by looking up the selected folder's id in
 * folderInstrumentsLce, so that map must hold an entry for it.
 */
package com.dorledor.trading.ui.trade

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.markets.model.InstrumentFolderId
import com.dorledor.data.quotes.model.Quote
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.trade.common.formatPercent
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import com.dorledor.trading.ui.trade.mvu.MarketsState
import com.dorledor.trading.ui.trade.mvu.MarketsUiEvent
import com.dorledor.tradingViewChart.sheet.ChartSheet
import com.dorledor.tradingViewChart.sheet.OpenChartSheetButton
import com.dorledor.utils.trading.isBuyable
import com.dorledor.utils.trading.isSellable
import com.pellaza.archBase.lce.LceState
import com.pellaza.archBase.lce.getContentOrNull
import com.pellaza.bloomreach.BloomreachInAppContentBlock
import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.banner.FbsInformer
import com.pellaza.uikit.cell.Cell
import com.pellaza.uikit.dialog.FbsBottomSheetDialog
import com.pellaza.uikit.error.FbsErrorItem
import com.pellaza.uikit.icon.Fingerprint
import com.pellaza.uikit.loader.FbsLoader
import com.pellaza.uikit.style.FbsIcon
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.style.IconProvider
import com.pellaza.uikit.swipe.SwipeAndAction
import com.pellaza.uikit.utils.wrapPainter
import java.math.BigDecimal

// Lazy list item that only adds a 16dp gap
internal val spacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.size(16.dp))
}

/**
 * No-op composable for slots that must be filled but should draw nothing.
 */
internal val emptyContent: @Composable () -> Unit = {}

internal val emptyPlaceholder: @Composable () -> Unit = {}

/**
 * Adds a MarketsFavourites icon to FbsIcons as a delegated extension property; the provider lambda
 * wraps the drawable with wrapPainter in the primary icon colour.
 */
val FbsIcons.MarketsFavourites: FbsIcon by IconProvider { wrapPainter(painterResource(R.drawable.ic_markets_favourites), FbsTheme.colors.iconPrimary) }

/**
 * Embeds the in-app content block with the given id, padded 16dp at the sides and 8dp above and
 * below. Any action it reports is forwarded unchanged as InAppContentWebViewLinkClick.
 */
@Composable
fun ContentBlock(
    contentId: String,
    dispatch: UiEventDispatcher<in MarketsEvent>
) {
    BloomreachInAppContentBlock(
        blockId = contentId,
        onAction = {
            dispatch.dispatch(MarketsUiEvent.InAppContentWebViewLinkClick(it))
        },
        paddingValues = PaddingValues(
            start = 16.dp,
            end = 16.dp,
            top = 8.dp,
            bottom = 8.dp
        )
    )
}

/**
 * Wires the scaffold's inner padding into ContentData and draws overlay after it in the same Box,
 * so the overlay sits on top of the whole list.
 */
@Composable
fun MarketsContent(
    state: MarketsState,
    selectedFolderId: InstrumentFolderId?,
    dispatch: UiEventDispatcher<in MarketsEvent>,
    accountId: String,
    serverName: String,
    isBlurred: Boolean,
    contract: TradingOnboardingUiContract,
    contentBlockId: String? = null,
    overlay: @Composable () -> Unit,
) {
    Scaffold(containerColor = FbsTheme.colors.background) { innerPadding ->
        Box {
            ContentData(
                state = state,
                dispatch = dispatch,
                values = innerPadding,
                accountId = accountId,
                serverName = serverName,
                isBlurred = isBlurred,
                contract = contract,
                contentBlockId = contentBlockId,
            )
            overlay()
        }
        // Runs on first composition and again whenever selectedFolderId changes. A matching folder
        // in state.folders is dispatched as FolderClicked, just as if the user had picked it; a
        // null or unknown id dispatches nothing. The effect is keyed only on the id, so folders
        // that arrive later do not trigger it again.
        LaunchedEffect(selectedFolderId) {
            state.folders.firstOrNull { it.id == selectedFolderId }?.let {
                dispatch.dispatch(MarketsUiEvent.FolderClicked(it))
            }
        }
    }
}

/**
 * Empty state for the favourites folder. As a BoxScope extension it can centre itself with align,
 * so it can only be called inside a Box.
 */
@Composable
fun BoxScope.NoFavorites() {
    Column(
        modifier = Modifier
            .align(Alignment.Center)
            .padding(horizontal = 52.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.fbs_2_0_instrument_list_saved_empty_title),
            color = FbsTheme.colors.textSecondary,
            style = FbsTheme.typography.headline,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = stringResource(id = R.string.fbs_2_0_instrument_list_saved_empty_description),
            color = FbsTheme.colors.textSecondary,
            style = FbsTheme.typography.body,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Header row with the selected folder's name and a search icon, plus the folder picker bottom
 * sheet, whose visibility is held locally.
 */
@Composable
fun Toolbar(
    state: MarketsState,
    contract: TradingOnboardingUiContract,
    dispatch: UiEventDispatcher<in MarketsEvent>
) {
    // Shared with FolderSelector, which clears it when a folder is chosen; the sheet's dismiss
    // also clears it. remember keeps it across recompositions but not across configuration
    // changes.
    val isSelectFolder = remember { mutableStateOf(false) }
    // While the contract reports false, the folder title and the search icon ignore taps.
    val canProceed by contract.stateFlow.collectAsStateWithLifecycle()

    Row(
        modifier = Modifier
            .height(44.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.clickable(enabled = canProceed) {
                isSelectFolder.value = true
                dispatch.dispatch(MarketsUiEvent.FolderSelectorShown)
            }
        ) {
            // If getContentOrNull gives null, for example while the folder is still loading, the
            // title is an empty string.
            val folder = state.selectedFolder.getContentOrNull()
            Text(
                text = folder?.name ?: "",
                style = FbsTheme.typography.title
            )
            Spacer(modifier = Modifier.width(6.dp))
            Icon(
                painter = painterResource(id = R.drawable.ic_fbs_arrow_down),
                contentDescription = null
            )
        }

        // The weighted spacer takes all free width, pushing the search icon to the end of the row.
        Spacer(modifier = Modifier.weight(1f))

        // Clipping before clickable keeps the ripple circular. The padding after clickable shrinks
        // the drawn icon to 20dp while the touch area stays 32dp.
        Icon(
            painter = painterResource(R.drawable.ic_markets_search),
            contentDescription = null,
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .clickable(enabled = canProceed) {
                    dispatch.dispatch(MarketsUiEvent.SearchClicked)
                }
                .padding(6.dp),
            tint = FbsTheme.colors.icon
        )
    }

    FbsBottomSheetDialog(
        visible = isSelectFolder.value,
        onDismiss = { isSelectFolder.value = false },
        content = {
            FolderSelector(state, dispatch, isSelectFolder)
        }
    )
}

/**
 * Shows the banner's description as the button text, with an empty title. The button dispatches
 * whatever event the banner carries, and close dispatches CloseBanner with the banner's id.
 */
@Composable
fun ClosableBanner(
    banner: MarketsState.Banner.Closable,
    dispatch: UiEventDispatcher<in MarketsEvent>
) {
    FbsInformer(
        modifier = Modifier.padding(16.dp),
        buttonText = banner.description,
        title = "",
        onButtonClick = { dispatch.dispatch(banner.buttonAction) },
        onClose = { dispatch.dispatch(MarketsUiEvent.CloseBanner(banner.id)) },
    )
}

/**
 * Lays out the toolbar and then, based on the selected folder's load state, either the instrument
 * list with its chart sheet, the favourites empty state, an error with retry, or a loader. It also
 * reports which list items are visible.
 */
@Composable
fun ContentData(
    state: MarketsState,
    dispatch: UiEventDispatcher<in MarketsEvent>,
    values: PaddingValues,
    accountId: String,
    serverName: String,
    isBlurred: Boolean,
    contract: TradingOnboardingUiContract,
    contentBlockId: String?,
) {
    val listState = rememberLazyListState()
    // derivedStateOf recomputes when layoutInfo changes but only notifies readers when the range
    // itself changes, so scrolling inside the same items causes no recomposition. The indices are
    // LazyColumn item indices, not instrument indices. With a content block present and items 0..5
    // on screen, the range 0..5 covers the block plus instruments 0..4, and near the end it can
    // include the trailing spacer.
    val visibleItemsRange by remember {
        derivedStateOf {
            val visibleItems = listState.layoutInfo.visibleItemsInfo
            // An empty layout, such as before the first measure or with no items, gives
            // IntRange.EMPTY.
            if (visibleItems.isEmpty()) {
                IntRange.EMPTY
            } else {
                visibleItems.first().index..visibleItems.last().index
            }
        }
    }
    val canProceed by contract.stateFlow.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier.padding(values),
    ) {
        Toolbar(
            state = state,
            contract = contract,
            dispatch = dispatch
        )
        // When getContentOrNull gives null, the lookup key is null. If the map has no entry for
        // the key, error throws IllegalStateException during composition.
        val instruments = state.folderInstrumentsLce[state.selectedFolder.getContentOrNull()?.id]
            ?: error("Incorrect selected folder")
        when (instruments) {
            is LceState.Content -> {
                // Only the favourites folder gets an empty state. An empty list in any other
                // folder falls through to the list branch and shows only the content block and the
                // spacer.
                if (state.selectedFolder.getContentOrNull()?.id == InstrumentFolderId.FAVORITES &&
                    instruments.value.isEmpty()
                ) {
                    Box(modifier = Modifier.fillMaxSize()) {
                        NoFavorites()
                        if (contentBlockId != null) {
                            ContentBlock(
                                contentId = contentBlockId,
                                dispatch = dispatch
                            )
                        }
                    }
                } else {
                    // Filled by ChartSheet's size callback. It lives inside this branch, so it
                    // resets to 0dp whenever the branch leaves composition, for example during an
                    // error or a reload.
                    var chartSheetHeight by remember { mutableStateOf(0.dp) }
                    Box {
                        // Scrolling is turned off while the contract blocks progress. The divider
                        // modifier reads listState, so it must be given the same state as the
                        // list.
                        LazyColumn(
                            modifier = Modifier.withTopDividerOnScroll(listState),
                            state = listState,
                            userScrollEnabled = canProceed
                        ) {
                            if (contentBlockId != null) {
                                item {
                                    ContentBlock(
                                        contentId = contentBlockId,
                                        dispatch = dispatch
                                    )
                                }
                            }
                            // The index passed on is the position within instruments, so index 0
                            // is the first instrument even when a content block sits above it. A
                            // row is highlighted when its symbol equals the selected instrument's
                            // symbol.
                            itemsIndexed(instruments.value) { index, item ->
                                InstrumentItem(
                                    dispatch = dispatch,
                                    selected = item.symbol == state.selectedInstrument?.symbol,
                                    instrument = item,
                                    index = index,
                                    isBlurred = isBlurred,
                                    contract = contract
                                )
                            }
                            // keeps the last items reachable above the chart sheet
                            item {
                                // The height starts at 0dp, so this spacer takes no space until
                                // the chart sheet reports its height.
                                Spacer(modifier = Modifier.height(chartSheetHeight))
                            }
                        }

                        val selectedInstrument = state.selectedInstrument
                        // Gets true as its first argument only when the chart is hidden and the
                        // contract allows progress. A click dispatches OpenChartClicked.
                        OpenChartSheetButton(
                            !state.chartVisible && canProceed,
                            selectedInstrument?.ticker,
                            { dispatch.dispatch(MarketsUiEvent.OpenChartClicked) }
                        )
                        // With no selected instrument, the sheet gets an empty symbol, an empty
                        // description and 0 digits. It is offset 156dp from the top of the Box,
                        // and its height callback writes chartSheetHeight, which sizes the spacer
                        // at the list's end.
                        ChartSheet(
                            selectedInstrument?.symbol?.value ?: "",
                            selectedInstrument?.description ?: "",
                            selectedInstrument?.digits ?: 0,
                            Modifier.padding(top = 156.dp),
                            state.chartVisible,
                            { dispatch.dispatch(MarketsUiEvent.CloseChartClicked) },
                            { chartSheetHeight = it },
                            accountId,
                            serverName
                        )
                    }
                    // Sends the range once when this branch enters composition and again each time
                    // it changes. The values are LazyColumn indices, offset by one when a content
                    // block is shown.
                    LaunchedEffect(visibleItemsRange) {
                        dispatch.dispatch(MarketsUiEvent.VisibleInstruments(visibleItemsRange))
                    }
                }
            }

            is LceState.Error -> {
                // Retry re-dispatches FolderClicked for the selected folder; if selectedFolder has
                // no content, the tap does nothing.
                Box(modifier = Modifier.fillMaxSize()) {
                    FbsErrorItem(
                        modifier = Modifier.align(Alignment.Center),
                        onClick = {
                            state.selectedFolder.getContentOrNull()?.let { dispatch.dispatch(MarketsUiEvent.FolderClicked(it)) }
                        }
                    )
                }
            }

            is LceState.Loading.Initial -> {
                // Only the initial load shows a full-screen loader. Any state not matched above
                // draws nothing below the toolbar.
                Box(modifier = Modifier.fillMaxSize()) {
                    FbsLoader(modifier = Modifier.align(Alignment.Center))
                }
            }

            else -> Unit
        }
    }
}

/**
 * Draws a 1dp divider across the top edge only while the list is scrolled. It is drawn after the
 * content, so it lies on top of the first visible item.
 */
@Composable
private fun Modifier.withTopDividerOnScroll(listState: LazyListState): Modifier {
    val color = FbsTheme.colors.divider
    val thickness = 1.dp
    // listState is read inside the draw block, so scroll changes only cause a redraw, not a
    // recomposition.
    return drawWithContent {
        drawContent()
        // the divider is shown only once the list is scrolled away from its top
        if (listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0) {
            drawLine(color, Offset.Zero, Offset(size.width, 0f), thickness.toPx())
        }
    }
}

/**
 * Converting through value.toString() keeps the short decimal form. For example, 0.1 becomes
 * BigDecimal 0.1, whereas BigDecimal(0.1) would hold the full binary expansion.
 */
fun dynamicPercentText(value: Double, dynamic: Quote.Dynamic): AnnotatedString {
    return formatPercent(Quote.Percent(BigDecimal(value.toString()), dynamic))
}

/**
 * Builds the same Quote.Percent as dynamicPercentText; only the value argument is passed by name.
 */
fun dynamicPercentLabel(value: Double, dynamic: Quote.Dynamic): AnnotatedString {
    return formatPercent(Quote.Percent(value = BigDecimal(value.toString()), dynamic))
}

/**
 * Full-width centred banner text, padded 24dp vertically and 32dp horizontally.
 */
@Composable
fun FixedBanner(
    banner: MarketsState.Banner.Fixed
) {
    Text(
        text = banner.description,
        modifier = Modifier
            .padding(
                vertical = 24.dp,
                horizontal = 32.dp
            )
            .fillMaxWidth(),
        style = FbsTheme.typography.label,
        textAlign = TextAlign.Center
    )
}

/**
 * Sheet content listing state.folders in their given order. Tapping a folder first hides the sheet
 * through the shared flag, then dispatches FolderClicked.
 */
@Composable
fun FolderSelector(
    state: MarketsState,
    dispatch: UiEventDispatcher<in MarketsEvent>,
    isFolderSelectorShown: MutableState<Boolean>
) {
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
    ) {
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = stringResource(id = R.string.fbs_2_0_instrument_list_categories),
            modifier = Modifier.padding(horizontal = 16.dp),
            style = FbsTheme.typography.subtitle
        )
        Spacer(modifier = Modifier.height(20.dp))
        for (folder in state.folders) {
            // The icon is chosen by the raw id string; any id not listed here gets the placeholder
            // drawable.
            val iconRes = when (folder.id.value) {
                "favorites" -> R.drawable.ic_instrument_folder_saved
                "stocks" -> R.drawable.ic_instrument_folder_stocks
                "crypto" -> R.drawable.ic_instrument_folder_crypto
                "metals" -> R.drawable.ic_instrument_folder_metals
                "popular" -> R.drawable.ic_instrument_folder_popular
                "forex" -> R.drawable.ic_instrument_folder_forex
                "energies" -> R.drawable.ic_instrument_folder_energies
                "indices" -> R.drawable.ic_instrument_folder_indices
                else -> R.drawable.ic_debug_placeholder
            }
            val icon = painterResource(id = iconRes)
            // Only the folder whose id equals the selected folder's id gets the Fingerprint end
            // icon; every other folder gets none.
            val isSelected = folder.id == state.selectedFolder.getContentOrNull()?.id
            val end = if (isSelected) {
                FbsIcons.Fingerprint.painter()
            } else {
                null
            }
            Cell(
                title = folder.name,
                modifier = Modifier.clickable {
                    isFolderSelectorShown.value = false
                    dispatch.dispatch(MarketsUiEvent.FolderClicked(folder))
                },
                startIcon = icon,
                endIcon = end,
                textColor = FbsTheme.colors.text
            )
        }
    }
}

/**
 * One swipeable instrument row: a swipe dispatches FavouriteToggleClicked, a tap dispatches
 * InstrumentClicked, and the sell and buy buttons sit at the right.
 */
@Composable
fun InstrumentItem(
    dispatch: UiEventDispatcher<in MarketsEvent>,
    selected: Boolean,
    instrument: MarketsState.InstrumentUi,
    index: Int,
    isBlurred: Boolean,
    contract: TradingOnboardingUiContract,
) {
    val canProceed by contract.stateFlow.collectAsStateWithLifecycle()

    // Android 12 (API 31) is the first level where Compose blur takes effect. Example: with a
    // blurred list on API 30, rows 1 and later get placeholders while row 0 keeps its prices; on
    // API 31 no row does.
    val sdkGood = Build.VERSION.SDK_INT >= 31

    // placeholders stand in for the blur on older systems
    val isAnimate = isBlurred && !sdkGood && index != 0

    val isDarkTheme = isSystemInDarkTheme()
    // In dark theme the enabled drawable is used even for non-favourites, so there only the tint
    // below tells the two apart.
    val bookmark = painterResource(
        id = if (isDarkTheme || instrument.isFavourite) {
            R.drawable.ic_instrument_favorite_enabled
        } else {
            R.drawable.ic_instrument_favorite_disabled
        }
    )
    // A non-favourite's icon is tinted with the background colour.
    val tint = if (instrument.isFavourite) {
        FbsTheme.colors.iconActive
    } else {
        FbsTheme.colors.background
    }
    val rowBackground = if (selected) {
        FbsTheme.colors.highlight
    } else {
        FbsTheme.colors.background
    }

    // canProceed is passed as enabled, so swiping follows the same onboarding gate as the row's
    // tap.
    SwipeAndAction(
        backgroundColor = rowBackground,
        enabled = canProceed,
        icon = bookmark,
        iconTint = tint,
        onSwipe = {
            dispatch.dispatch(MarketsUiEvent.FavouriteToggleClicked(instrument))
        },
        content = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(enabled = canProceed) {
                        dispatch.dispatch(MarketsUiEvent.InstrumentClicked(instrument))
                    }
                    .padding(
                        vertical = 12.dp,
                        horizontal = 16.dp
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = instrument.ticker,
                        style = FbsTheme.typography.title,
                        maxLines = 1
                    )
                    Text(
                        text = instrument.description,
                        style = FbsTheme.typography.caption,
                        color = FbsTheme.colors.textSecondary,
                        maxLines = 1
                    )
                }
                // The arguments are positional: selected goes to isBordered and the literal to
                // isSell. This is the sell button, and it is bordered only on the selected row.
                SellBuyButtonNormal(
                    dispatch,
                    instrument,
                    selected,
                    true,
                    index,
                    isAnimate,
                    contract
                )
                Spacer(modifier = Modifier.width(4.dp))
                // The buy button. On row 0 during onboarding it is the one that stays enabled and
                // reports its layout to the contract.
                SellBuyButtonNormal(
                    dispatch,
                    instrument,
                    selected,
                    false,
                    index,
                    isAnimate,
                    contract
                )
            }
        }
    )
}

/**
 * Single-line variant: the label and price sit side by side in a 32dp-high row. It uses the same
 * enabled and alpha rules and dispatches the same events as SellBuyButtonNormal.
 */
@Composable
fun SellBuyButtonCompact(
    dispatch: UiEventDispatcher<in MarketsEvent>,
    instrument: MarketsState.InstrumentUi,
    isSell: Boolean,
    index: Int,
    isAnimate: Boolean,
    contract: TradingOnboardingUiContract
) {
    val canProceed by contract.stateFlow.collectAsStateWithLifecycle()
    val enabled = isSellBuyEnabled(index, isSell, instrument, canProceed, contract)
    // Sell aligns its content to the bottom of the row and buy to the top.
    val verticalAlignment = if (isSell) Alignment.Bottom else Alignment.Top

    Row(
        modifier = Modifier
            .height(32.dp)
            .alpha(
                alpha = instrumentAlpha(index, isSell, instrument, canProceed, contract)
            )
            .clip(RoundedCornerShape(8.dp))
            .clickable(enabled = enabled) {
                dispatch.dispatch(if (isSell) MarketsUiEvent.SellClicked(instrument) else MarketsUiEvent.BuyClicked(instrument))
            }
            .padding(horizontal = 12.dp, vertical = 2.dp)
            .onGloballyPositioned { coordinates ->
                if (index == 0 && !isSell) {
                    // Only the first row's buy button reports its coordinates, and it does so each
                    // time its global position changes.
                    contract.onHintLaidOut(coordinates)
                }
            },
        verticalAlignment = verticalAlignment
    ) {
        Text(
            text = stringResource(id = if (isSell) R.string.fbs_2_0_general_sell_button else R.string.fbs_2_0_general_buy_button),
            color = FbsTheme.colors.text,
            style = FbsTheme.typography.label
        )
        Spacer(
            modifier = Modifier
                .width(8.dp)
        )
        SellBuyPrice(instrument, isSell, isAnimate, enabled)
    }
}

/**
 * Stacked label-over-price button, at least 80x46dp, padded 12dp above and below.
 */
@Composable
fun SellBuyButtonNormal(
    dispatch: UiEventDispatcher<in MarketsEvent>,
    instrument: MarketsState.InstrumentUi,
    isBordered: Boolean,
    isSell: Boolean,
    index: Int,
    isAnimate: Boolean,
    contract: TradingOnboardingUiContract
) {
    val canProceed by contract.stateFlow.collectAsStateWithLifecycle()
    val enabled = isSellBuyEnabled(index, isSell, instrument, canProceed, contract)

    // Order matters here: alpha fades the whole button, and clipping before background rounds the
    // highlight fill and the later ripple to 8dp corners.
    var buttonModifier = Modifier
        .padding(vertical = 12.dp)
        .alpha(
            instrumentAlpha(index, isSell, instrument, canProceed, contract)
        )
        .clip(RoundedCornerShape(8.dp))
        .background(
            FbsTheme.colors.highlight,
            RectangleShape
        )
    // The border uses the same 8dp corners and is drawn over the clipped fill.
    if (isBordered) {
        buttonModifier = buttonModifier.border(1.dp, FbsTheme.colors.divider, RoundedCornerShape(8.dp))
    }

    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = buttonModifier
            .clickable(enabled = enabled) {
                dispatch.dispatch(if (isSell) MarketsUiEvent.SellClicked(instrument) else MarketsUiEvent.BuyClicked(instrument))
            }
            .sizeIn(minWidth = 80.dp, minHeight = 46.dp)
            .onGloballyPositioned { coordinates ->
                if (index == 0 && !isSell) {
                    // The coordinates describe the visible button: they exclude the 12dp outer
                    // padding but include the 4dp inner padding.
                    contract.onHintLaidOut(coordinates)
                }
            }
            .padding(4.dp)
    ) {
        Text(
            text = stringResource(if (isSell) R.string.fbs_2_0_general_sell_button else R.string.fbs_2_0_general_buy_button),
            style = FbsTheme.typography.label,
            color = FbsTheme.colors.text
        )
        SellBuyPrice(instrument, isSell, isAnimate, enabled)
    }
}

/** The side's price: hidden under a placeholder while it animates; a disabled side loses its up/down colour. */
@Composable
private fun SellBuyPrice(instrument: MarketsState.InstrumentUi, isSell: Boolean, isAnimate: Boolean, enabled: Boolean) {
    val priceModifier = if (isAnimate) {
        Modifier.background(FbsTheme.colors.placeholder, RoundedCornerShape(20.dp))
    } else {
        Modifier
    }
    // Placeholder colour wins over every other colour. On the placeholder background it hides
    // the price digits.
    val priceColor = if (isAnimate) {
        FbsTheme.colors.placeholder
    } else if (!enabled) {
        FbsTheme.colors.text
    } else {
        // Sell follows the bid's dynamic and buy the ask's. The when has no else, so it must cover
        // every Quote.Dynamic value to compile.
        when (if (isSell) instrument.dynamicBid else instrument.dynamicAsk) {
            Quote.Dynamic.POSITIVE -> FbsTheme.colors.positive
            Quote.Dynamic.NEGATIVE -> FbsTheme.colors.negative
            Quote.Dynamic.STABLE -> FbsTheme.colors.text
        }
    }
    // Sell shows priceBid and buy shows priceAsk, matching the dynamic chosen above.
    Text(
        text = if (isSell) instrument.priceBid else instrument.priceAsk,
        modifier = priceModifier,
        color = priceColor,
        style = FbsTheme.typography.caption
    )
}

/**
 * Returns 0.4 for a side the instrument's status does not allow and 1 otherwise. It forces 1 while
 * the contract blocks progress, and for row 0's buy button while the overlay is shown. Example:
 * overlay visible, index 0, canProceed true gives 1f for buy even if not buyable, but 0.4f for
 * sell if not sellable.
 */
fun instrumentAlpha(
    index: Int,
    isSell: Boolean,
    instrument: MarketsState.InstrumentUi,
    canProceed: Boolean,
    contract: TradingOnboardingUiContract
): Float {
    // the first buy button stays fully visible during onboarding
    return if ((!contract.isOverlayVisible || index != 0 || isSell) && canProceed) {
        // Picks the status flag for the side: isSellable for sell, isBuyable for buy.
        if (if (isSell) {
                !instrument.status.isSellable
            } else {
                !instrument.status.isBuyable
            }
        ) {
            .4f
        } else {
            1f
        }
    } else {
        // While canProceed is false, every button stays fully opaque, even though isSellBuyEnabled
        // disables it.
        1f
    }
}

/**
 * Takes the same inputs as instrumentAlpha. The onboarding case is checked first, so row 0's buy
 * button stays clickable while the overlay shows, even when canProceed is false or the instrument
 * is not buyable.
 */
fun isSellBuyEnabled(
    index: Int,
    isSell: Boolean,
    instrument: MarketsState.InstrumentUi,
    canProceed: Boolean,
    contract: TradingOnboardingUiContract
): Boolean {
    // the first buy button stays enabled during onboarding
    return if (contract.isOverlayVisible && index == 0 && !isSell) {
        true
    } else if (!canProceed) {
        // Every other button is disabled while the contract blocks progress.
        false
    } else if (isSell) {
        // Otherwise the status decides. Example: overlay hidden, canProceed true, sell side with a
        // status that is not sellable gives false.
        instrument.status.isSellable
    } else {
        instrument.status.isBuyable
    }
}
