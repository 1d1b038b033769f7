/*
 * Renders the internal transfer screen in Compose and connects it to a store-driven view model.
 * The destination's Content gets the view model, sends a one-time screen-shown event, observes
 * effects, and forwards any nonzero id written into selectedAccountId as AccountSelected. The
 * internal Content switches on TransferState: a loader, an error with retry, a disabled amount
 * card for NoData, or for Data the full form with an amount card, a from/to block and a
 * bottom-pinned button. All user input goes back as events through the dispatcher, and amount
 * edits pass through filterAmountInput before anything is dispatched.
 */
package com.pellaza.transfers.transfer.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.layout.onSizeChanged
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.archBase.helpers.LocaleHelper
import com.pellaza.mvucore.IEventDispatcher
import com.pellaza.pa.id.R
import com.pellaza.transfers.transfer.ui.mvu.TransferEvent
import com.pellaza.transfers.transfer.ui.mvu.TransferState
import com.pellaza.transfers.transfer.ui.mvu.TransferUiEvent
import com.pellaza.uikit.AmountInputFilter
import com.pellaza.uikit.AmountVisualTransformation
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.error.FbsErrorItem
import com.pellaza.uikit.loader.FbsLoader
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.textField.rememberOnValueChange
import kotlinx.coroutines.android.awaitFrame
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.core.navigation2.ui.toolbar.FbsShevronBackToolbar
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize


/**
 * Transfer between the user's own accounts or to the partner's. The account picker sheet writes
 * the chosen destination into [selectedAccountId].
 */
@Parcelize
class TransferDestination : RegularDestination, ResultFromSelectTransferAccount {

    /**
     * Not written to the parcel, so after restoration it starts again at 0L, which Content treats
     * as no selection; the account picker sheet sets it through the
     * ResultFromSelectTransferAccount contract.
     */
    @IgnoredOnParcel
    override val selectedAccountId: MutableState<Long> = mutableLongStateOf(0L)

    @Composable
    override fun Content() {
        val viewModel = hiltViewModel<TransferViewModel>()
        val store = viewModel.store
        // Keyed on Unit, so ScreenShown is sent once when Content enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) { store.send(TransferUiEvent.ScreenShown) }
        // Effects are collected only while the lifecycle is active and each is handed to
        // effectHandler.handleEffect.
        store.effects.observeWithLifecycle(viewModel.effectHandler::handleEffect)
        LaunchedEffect(Unit) {
            // snapshotFlow emits the current value first and then only when it differs, so picking
            // the same account twice sends one AccountSelected; 0L is skipped because it means
            // nothing has been chosen yet.
            snapshotFlow { selectedAccountId.value }.collect { if (it != 0L) store.send(TransferEvent.AccountSelected(it)) }
        }
        Column {
            FbsShevronBackToolbar(stringResource(R.string.fbs_2_0_funds_internal_transfer_screen_title))
            // State is collected with lifecycle awareness, and store::dispatch is wrapped as the
            // dispatcher every child composable sends events through.
            Content(store.state.collectAsStateWithLifecycle().value, IEventDispatcher(store::dispatch))
        }
    }
}

/**
 * Card showing an editable amount with a label beside it and a subtitle below; the text field is
 * controlled, so it only changes when state comes back with a new value. Changing key refocuses
 * the field.
 */
@Composable
internal fun AmountBlock(
    value: TextFieldValue,
    label: String,
    subtitle: String,
    isHighlighted: Boolean,
    isEnabled: Boolean,
    key: Long,
    dispatcher: IEventDispatcher<TransferEvent>,
) {
    val focusRequester = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current
    val decimalFormat = LocaleHelper.integerFormat
    // Affects only how the digits are drawn, using the same locale format whose decimal separator
    // filterAmountInput reads; the value dispatched stays unformatted.
    val visualTransformation = AmountVisualTransformation(decimalFormat)

    // A tap anywhere on the card focuses the field and opens the keyboard, with no ripple because
    // indication is null.
    Column(
        modifier = Modifier
            .padding(start = 16.dp, top = 20.dp, end = 16.dp)
            .fillMaxWidth()
            .background(FbsTheme.colors.surface, RoundedCornerShape(12.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    focusRequester.requestFocus()
                    keyboard?.show()
                },
            )
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(verticalAlignment = Alignment.Top) {
            // Both callbacks given to rememberOnValueChange go through filterAmountInput first:
            // the first dispatches AmountValueChanged and the second StartCalculation. Text the
            // filter rejects dispatches nothing, and since the field is controlled the edit
            // disappears.
            BasicTextField(
                value = value,
                onValueChange = rememberOnValueChange(
                    {
                        filterAmountInput(it) { updated ->
                            dispatcher.dispatch(TransferUiEvent.AmountValueChanged(updated))
                        }
                    },
                    {
                        filterAmountInput(it) { updated ->
                            dispatcher.dispatch(TransferEvent.StartCalculation(updated))
                        }
                    },
                ),
                modifier = Modifier
                    .background(FbsTheme.colors.surface, RectangleShape)
                    .weight(1f, fill = false)
                    .width(IntrinsicSize.Min)
                    .alignByBaseline()
                    .focusRequester(focusRequester),
                enabled = isEnabled,
                textStyle = FbsTheme.typography.headline.copy(color = FbsTheme.colors.textPrimary),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                visualTransformation = visualTransformation,
                cursorBrush = SolidColor(FbsTheme.colors.accent),
            )
            // Fixed gap between the amount and its label. With weight(1f, fill = false) and
            // IntrinsicSize.Min on the field, the field only takes the width of its digits, so the
            // label stays next to the number until the row is full.
            Spacer(modifier = Modifier.width(6.dp))
            // Aligned by baseline with the field so the headline digits and the smaller label
            // share one text line.
            Text(
                text = label,
                modifier = Modifier.alignByBaseline(),
                color = FbsTheme.colors.textPrimary,
                style = FbsTheme.typography.title,
            )
        }
        // Drawn in the highlight color when isHighlighted is set, otherwise in the secondary text
        // color.
        Text(
            text = subtitle,
            color = if (isHighlighted) FbsTheme.colors.highlight else FbsTheme.colors.textSecondary,
            style = FbsTheme.typography.subtitle,
        )

        // Focus the field and show the keyboard once the next frame is drawn
        LaunchedEffect(key) {
            // Waiting a frame lets the focusRequester modifier attach before requestFocus is
            // called. The effect runs again whenever key changes, so the field regains focus after
            // each change of key.
            awaitFrame()
            focusRequester.requestFocus()
            keyboard?.show()
        }
    }
}

/**
 * Screen body below the toolbar; the Scaffold's topBar is empty because TransferDestination draws
 * the toolbar above it.
 */
@Composable
internal fun Content(
    state: TransferState,
    dispatcher: IEventDispatcher<TransferEvent>,
) {
    Scaffold(
        topBar = {},
        containerColor = FbsTheme.colors.background,
    ) { padding ->
        val modifier = Modifier.padding(padding)
        // Any state not covered by these four branches renders an empty Scaffold.
        when (state) {
            is TransferState.Loading -> Box(Modifier.fillMaxSize().padding(padding)) {
                FbsLoader(modifier = Modifier.align(Alignment.Center))
            }
            is TransferState.Error -> Box(Modifier.fillMaxSize().padding(padding)) {
                FbsErrorItem(
                    modifier = Modifier.align(Alignment.Center),
                    onClick = {
                        dispatcher.dispatch(TransferUiEvent.Refresh)
                    },
                )
            }
            is TransferState.NoData -> Box(modifier.fillMaxSize()) {
                // In NoData the field is disabled and always highlighted, and it gets the constant
                // key -1 so the focus effect never restarts.
                AmountBlock(
                    value = state.amount,
                    label = state.amountLabel,
                    subtitle = state.amountCurrency,
                    isHighlighted = true,
                    isEnabled = false,
                    key = -1,
                    dispatcher = dispatcher,
                )
                // The button is forced to Disabled here no matter what the state holds.
                TransferButton(status = TransferState.ButtonStatus.Disabled, dispatcher = dispatcher)
            }
            is TransferState.Data -> Box(modifier) {
                // Scrolls the whole form; the trailing 88dp spacer leaves room so the last block
                // can scroll clear of the button that overlays the bottom of the Box.
                Column(
                    modifier = Modifier.fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Highlight follows isAmountLabelError, and keying on fromAccount.id refocuses
                    // the amount whenever the source account changes.
                    AmountBlock(
                        value = state.amount,
                        label = state.amountLabel,
                        subtitle = state.amountCurrency,
                        isHighlighted = state.isAmountLabelError,
                        isEnabled = true,
                        key = state.fromAccount.id,
                        dispatcher = dispatcher,
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    FromToBlock(data = state, dispatcher = dispatcher)
                    Spacer(modifier = Modifier.height(88.dp))
                }
                // Placed after the column inside the same Box, so it is drawn on top of the
                // scrolled content at the bottom edge.
                TransferButton(status = state.buttonStatus, dispatcher = dispatcher)
            }
            else -> {}
        }
    }
}

/**
 * Two cards: the destination account on top and the source account below. A 3dp vertical line runs
 * from under the top icon, through an 8dp connector box, down to above the bottom icon.
 */
@Composable
private fun FromToBlock(
    data: TransferState.Data,
    dispatcher: IEventDispatcher<TransferEvent>,
) {

    // The keyboard controller is captured here so the source card can hide the keyboard before the
    // picker opens.
    val keyboard = LocalSoftwareKeyboardController.current
    Column {
        // IntrinsicSize.Min gives the row a fixed height, so the icon column's fillMaxHeight and
        // its weighted spacers have a height to share.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .padding(start = 16.dp, end = 16.dp)
                .background(FbsTheme.colors.surface, RoundedCornerShape(12.dp)),
        ) {
            // The two weight(1f) spacers put the icon in the vertical middle; the lower one also
            // draws the line below the icon, starting 13dp under it because of the padding placed
            // before the background.
            Column(
                modifier = Modifier
                    .padding(start = 20.dp)
                    .width(36.dp)
                    .fillMaxHeight(),
            ) {
                // Empty spacer balancing the line spacer below it, which keeps the icon centered.
                Spacer(modifier = Modifier.weight(1f))
                Image(painterResource(data.toAccount.iconRes), contentDescription = null)
                Spacer(
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 13.dp)
                        .background(
                            FbsTheme.colors.textPrimary,
                            RoundedCornerShape(topStart = 1.5.dp, topEnd = 1.5.dp),
                        )
                        .width(3.dp),
                )
            }

            // Gap between the icon column and the account texts.
            Spacer(modifier = Modifier.width(12.dp))

            // Texts of the destination account; unlike the source card, this column carries its
            // own 20dp end padding.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 20.dp, end = 20.dp, bottom = 20.dp),
            ) {
                Text(
                    text = data.toAccount.title,
                    color = FbsTheme.colors.textPrimary,
                    style = FbsTheme.typography.title,
                )
                Text(
                    text = data.toAccount.subtitle,
                    color = FbsTheme.colors.textSecondary,
                    style = FbsTheme.typography.subtitle,
                )
            }
        }

        // Line connecting the two account icons
        Box(
            modifier = Modifier
                .padding(start = 36.dp)
                .width(36.dp)
                .height(8.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Fills the 8dp connector height. The box starts at 36dp (16dp outer plus 20dp inner
            // padding) and is 36dp wide like the icon columns, so its centered line sits directly
            // under both icons.
            Spacer(
                modifier = Modifier
                    .fillMaxHeight()
                    .background(FbsTheme.colors.textPrimary, RectangleShape)
                    .width(3.dp),
            )
        }

        // Measured pixel height of the source row, reset to 0 when fromAccount changes. This row
        // has no IntrinsicSize.Min, so the icon column gets its height one frame later; for
        // example, 180px at density 3 gives 60dp, and on the first frame the column is 0dp tall.
        var height by remember(data.fromAccount) { mutableIntStateOf(0) }
        // Clipping before the background and the clickable rounds both the fill and the press
        // ripple to 12dp corners.
        var rowModifier = Modifier
            .padding(start = 16.dp, end = 16.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(FbsTheme.colors.surface, RectangleShape)
        // The row is clickable only when another account can be chosen; otherwise it is inert.
        if (data.isAccountSelectionAvailable) {
            rowModifier = rowModifier.clickable {
                // Hides the keyboard before the picker is requested, so the keyboard is not open
                // behind the sheet.
                keyboard?.hide()
                dispatcher.dispatch(TransferUiEvent.SelectAccountClicked)
            }
        }
        // onSizeChanged writes into height, which sets the icon column's size on the next
        // composition.
        Row(
            modifier = rowModifier.onSizeChanged { height = it.height },
        ) {
            Column(
                modifier = Modifier
                    .padding(start = 20.dp)
                    .width(36.dp)
                    .height(with(LocalDensity.current) { height.toDp() }),
            ) {
                // Line from the top of the card down to the source icon, stopping 13dp above it
                // because of the bottom padding placed before the background.
                Spacer(
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterHorizontally)
                        .padding(bottom = 13.dp)
                        .background(
                            FbsTheme.colors.textPrimary,
                            RoundedCornerShape(bottomEnd = 1.5.dp, bottomStart = 1.5.dp),
                        )
                        .width(3.dp),
                )
                // The spacer after the icon keeps it centered against the line spacer above.
                Image(painterResource(data.fromAccount.iconRes), contentDescription = null)
                Spacer(modifier = Modifier.weight(1f))
            }

            Spacer(modifier = Modifier.width(12.dp))

            // Texts of the source account; the right-hand gap comes from the arrow and the
            // trailing spacers instead of padding.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 20.dp, bottom = 20.dp),
            ) {
                Text(
                    text = data.fromAccount.title,
                    color = FbsTheme.colors.textPrimary,
                    style = FbsTheme.typography.title,
                )
                Text(
                    text = data.fromAccount.subtitle,
                    color = FbsTheme.colors.textSecondary,
                    style = FbsTheme.typography.subtitle,
                )
            }

            // The arrow hint is shown only when the row is clickable.
            if (data.isAccountSelectionAvailable) {
                Spacer(modifier = Modifier.width(12.dp))
                Icon(
                    painterResource(R.drawable.ic_transfer_account_arrow),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    tint = FbsTheme.colors.textSecondary,
                )
            }

            // Right padding for the source card, applied whether or not the arrow is present.
            Spacer(modifier = Modifier.width(20.dp))
        }
    }
}

/**
 * BoxScope receiver so the button can align itself to the bottom of the caller's Box. The
 * background fill hides content scrolling underneath it.
 */
@Composable
private fun BoxScope.TransferButton(
    status: TransferState.ButtonStatus,
    dispatcher: IEventDispatcher<TransferEvent>,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(FbsTheme.colors.background, RectangleShape)
            .align(Alignment.BottomCenter),
    ) {
        // Enabled only for ButtonStatus.Enabled and showing progress only for
        // ButtonStatus.Loading; the other status leaves it both disabled and idle.
        FbsButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            text = stringResource(R.string.fbs_2_0_funds_internal_transfer_screen_button),
            onClick = { dispatcher.dispatch(TransferUiEvent.TransferButtonClicked) },
            enabled = status == TransferState.ButtonStatus.Enabled,
            loading = status == TransferState.ButtonStatus.Loading,
        )
    }
}

/**
 * Gatekeeper for amount edits: onChange is called only with a replacement or an accepted,
 * formatted value, and otherwise not at all.
 */
private fun filterAmountInput(
    value: TextFieldValue,
    onChange: (TextFieldValue) -> Unit,
) {
    // Blank input, including a fully erased field, becomes "0" with the cursor after it at offset
    // 1, so the field is never empty.
    if (value.text.isBlank()) {
        onChange(TextFieldValue("0", TextRange(1, 1)))
        return
    }

    // Uses the same locale format that AmountBlock uses for display, so accepted input and shown
    // text agree on the separator.
    val decimalSeparator = LocaleHelper.integerFormat.decimalFormatSymbols.decimalSeparator
    // Rebuilt on every call from the current separator with two-digit precision, so a locale
    // change takes effect on the next keystroke.
    val regex = AmountInputFilter.buildAmountRegex(decimalSeparator, precision = 2)

    // Text that does not match is dropped with no callback, so the controlled field keeps its
    // previous value.
    if (regex.matches(value.text)) {
        onChange(with(AmountInputFilter) { value.formatAmount(decimalSeparator) })
    }
}

@Preview
@Composable
private fun TransferUiStateData() {
    FbsPreview(false) {
    }
}

@Preview
@Composable
private fun TransferUiStateNoData() {
    FbsPreview(false) {
    }
}
