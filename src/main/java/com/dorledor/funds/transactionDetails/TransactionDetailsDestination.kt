/*
 * Shows one funds transaction in a bottom sheet. The destination puts itself into the Hilt view
 * model's default arguments under DESTINATION_KEY, where requireDestination reads it back from the
 * SavedStateHandle. It then sends store effects to the effect handler and draws the store state
 * through Content. Content picks the loader, the error item or ComposeContent from the LCE state.
 * ComposeContent lays out the detail rows and sends the user's actions as
 * TransactionDetailsUiEvent through the same dispatcher that Content uses for retry.
 */
package com.dorledor.funds.transactionDetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.core.navigation2.BottomSheetDestination
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize
import com.pellaza.pa.id.R
import com.pellaza.archBase.lce.LceState
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.button.FbsButtonProperty
import com.pellaza.uikit.error.FbsErrorItem
import com.pellaza.uikit.loader.FbsLoader
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.warning.FbsWarning
import com.pellaza.uikit.warning.FbsWarningProperty
import com.dorledor.data.transactions.model.TransactionResponse
import com.dorledor.funds.common.TransactionArrow
import com.dorledor.funds.common.TransactionUiStatus
import com.dorledor.funds.transactionDetails.mvu.TransactionDetailsEvent
import com.dorledor.funds.transactionDetails.mvu.TransactionDetailsState
import com.dorledor.funds.transactionDetails.mvu.TransactionDetailsUiEvent
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage


/**
 * The sheet of one operation of the history (from the funds list or a deeplink). The view model
 * reads this destination from its SavedStateHandle.
 */
@Parcelize
class TransactionDetailsDestination(val transactionId: Long) : BottomSheetDestination {

    /**
     * Connects the view model's store to the stateless Content below, so previews and other
     * callers can draw the sheet from a plain state and dispatcher.
     */
    @Composable
    override fun Content() {
        // The @Parcelize destination goes into the default arguments under DESTINATION_KEY so the
        // view model can recover it with requireDestination; the key must match on both sides or
        // the view model's read throws.
        val viewModel = hiltViewModel<TransactionDetailsViewModel>(defaultArguments = bundleOf(DESTINATION_KEY to this))
        val store = viewModel.store
        // Store effects are collected only while the lifecycle is active and are passed one by one
        // to the effect handler, so one-shot actions stay outside the rendered state.
        store.effects.observeWithLifecycle(viewModel.effectHandler::handleEffect)
        // The state is collected with lifecycle awareness, and each new value recomposes Content
        // with the latest LCE status and cancel flag.
        Content(
            store.state.collectAsStateWithLifecycle().value,
            object : UiEventDispatcher<TransactionDetailsEvent> {
                // An anonymous adapter that sends every event, including the UI events from
                // ComposeContent, straight to store.dispatch.
                override fun dispatch(event: TransactionDetailsEvent) = store.dispatch(event)
            },
        )
    }
}

/**
 * The single key shared by bundleOf in Content and requireDestination, so both read and write the
 * same SavedStateHandle entry.
 */
internal const val DESTINATION_KEY = "destination"

/**
 * Reads the destination stored under DESTINATION_KEY; requireNotNull throws
 * IllegalArgumentException when nothing was saved under that key.
 */
internal inline fun <reified T : Parcelable> SavedStateHandle.requireDestination(): T =
    requireNotNull(get<T>(DESTINATION_KEY))

/**
 * Draws a rounded, faintly bordered pill with a 20dp image followed by the text; the padding is
 * uneven (8dp start, 12dp end) to balance the icon against the text.
 */
@Composable
fun ChipWithIcon(
    icon: TransactionDetailsState.Icon,
    text: String,
) {
    Row(
        modifier = Modifier
            .border(
                width = 1.dp,
                color = FbsTheme.colors.border.copy(alpha = 0.2f),
                shape = RoundedCornerShape(24.dp)
            )
            .padding(
                start = 8.dp,
                top = 6.dp,
                end = 12.dp,
                bottom = 6.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both icon variants go to Glide as the image model, either a drawable resource id or a
        // URL, so one image call covers local and remote icons; previewPlaceholder is shown only
        // in previews.
        GlideImage(
            imageModel = {
                when (icon) {
                    is TransactionDetailsState.Icon.ResourceId -> icon.resourceId
                    is TransactionDetailsState.Icon.Url -> icon.url
                }
            },
            modifier = Modifier
                .size(20.dp),
            imageOptions = ImageOptions(
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit
            ),
            previewPlaceholder = R.drawable.ic_funds_transfer
        )
        Text(
            text = text,
            modifier = Modifier
                .padding(start = 6.dp),
            style = FbsTheme.typography.chip,
        )
    }
}

/**
 * Draws one label/value row: the label takes all the leftover width through weight, so the value
 * hugs the end edge. The style argument changes only the value, and the label always stays
 * caption; for example, the amount row passes typography.amount.
 */
@Composable
fun InfoBlock(
    label: String,
    value: String,
    style: TextStyle = FbsTheme.typography.caption,
) {
    Row(
        modifier = Modifier
            .padding(vertical = 10.dp, horizontal = 16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = label,
            modifier = Modifier.weight(1f, fill = true),
            color = FbsTheme.colors.textSecondary,
            style = FbsTheme.typography.caption,
        )
        Text(
            text = value,
            modifier = Modifier
                .padding(start = 8.dp),
            color = FbsTheme.colors.textPrimary,
            style = style,
            textAlign = TextAlign.End,
        )
    }
}

/**
 * Draws the transaction's direction: Chips.One gives a single chip, while Chips.Two gives chip,
 * arrow, chip to show where funds move from and to.
 */
@Composable
fun TransactionDirection(
    details: TransactionDetailsState.TransactionDetails,
) {
    Row(
        modifier = Modifier
            .padding(
                start = 16.dp,
                end = 16.dp,
                top = 14.dp,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically

    ) {
        val chips = details.chips
        when (chips) {
            is TransactionDetailsState.Chips.One -> {
                ChipWithIcon(
                    chips.icon,
                    chips.text,
                )
            }
            is TransactionDetailsState.Chips.Two -> {
                ChipWithIcon(
                    chips.icon1,
                    chips.text1,
                )
                FbsIcons.TransactionArrow.drawIcon(
                    modifier = Modifier
                        .padding(horizontal = 5.dp),
                )
                ChipWithIcon(
                    chips.icon2,
                    chips.text2,
                )
            }
        }
    }
}

/**
 * Lays out the loaded details in a vertically scrolling column. The state argument is read only
 * for isCancelling, while every displayed value comes from details.
 */
@Composable
internal fun ComposeContent(
    state: TransactionDetailsState,
    details: TransactionDetailsState.TransactionDetails,
    dispatchUi: UiEventDispatcher<in TransactionDetailsUiEvent>,
) {
    Column(
        modifier = Modifier
            .verticalScroll(state = rememberScrollState())
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null icon skips the whole 72dp circle, so the content then starts with the transaction
        // id.
        details.icon?.let {
            Box(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .size(72.dp)
                    .clip(CircleShape)
                    .background(FbsTheme.colors.background),
                contentAlignment = Alignment.Center
            ) {
                it.drawIcon(
                    modifier = Modifier
                        .size(32.dp),
                )
            }
        }
        // An empty string is treated as absent, and the same rule hides the local-currency,
        // commission and request-date rows below.
        if (details.transactionId.isNotEmpty()) {
            Text(
                text = details.transactionId,
                modifier = Modifier
                    .padding(top = 8.dp),
                style = FbsTheme.typography.body,
            )
        }
        // The status supplies both its title resource and a colour selector; textColor() returns a
        // function that is then applied to the theme colours.
        details.status?.let {
            Text(
                text = stringResource(id = it.titleRes()),
                color = it.textColor()(FbsTheme.colors),
                style = FbsTheme.typography.status,
            )
        }
        TransactionDirection(details)
        // NONE yields null so no warning is drawn; NEUTRAL maps to the tertiary look and NEGATIVE
        // to the primary look.
        val warningAppearance = when (details.warningType) {
            TransactionUiStatus.CommentType.NONE -> null
            TransactionUiStatus.CommentType.NEUTRAL -> FbsWarningProperty.Appearance.tertiaryAppearance()
            TransactionUiStatus.CommentType.NEGATIVE -> FbsWarningProperty.Appearance.primaryAppearance()
        }
        warningAppearance?.let {
            FbsWarning(
                text = details.warningText,
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        top = 12.dp,
                    ),
                appearance = it,
                linkText = details.warningLink,
                onLinkClick = {
                    dispatchUi.dispatch(TransactionDetailsUiEvent.WarningLinkClicked)
                },
            )
        }
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, start = 16.dp, end = 16.dp),
            color = FbsTheme.colors.background
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Deposits and withdrawals get their own amount label, and any other type falls back to
        // the generic amount label.
        val amountTitle = when (details.type) {
            TransactionResponse.Type.DEPOSIT -> {
                stringResource(R.string.fbs_2_0_funds_bottomsheet_transaction_amount_deposit)
            }
            TransactionResponse.Type.WITHDRAWAL -> {
                stringResource(R.string.fbs_2_0_funds_bottomsheet_transaction_amount_withdrawal)
            }
            else -> {
                stringResource(R.string.fbs_2_0_funds_bottomsheet_transaction_amount)
            }
        }
        InfoBlock(
            amountTitle,
            details.amount,
            FbsTheme.typography.amount
        )
        if (details.localCurrencyAmount.isNotEmpty()) {
            InfoBlock(
                stringResource(R.string.fbs_2_0_funds_bottomsheet_transaction_amount_local_currency),
                details.localCurrencyAmount,
            )
        }
        if (details.commission.isNotEmpty()) {
            InfoBlock(
                stringResource(R.string.fbs_2_0_funds_bottomsheet_transaction_commission),
                details.commission,
            )
        }
        if (details.requestDate.isNotEmpty()) {
            InfoBlock(
                stringResource(R.string.fbs_2_0_funds_bottomsheet_transaction_date_of_request),
                details.requestDate,
            )
        }
        // A number of 0L hides the row. Because clickable comes before padding in the modifier
        // chain, the whole padded row is the tap target for copying.
        if (details.number != 0L) {
            Row(
                modifier = Modifier
                    .clickable {
                        // Tapping the row sends the copy event; the row itself copies nothing and
                        // only reports the tap.
                        dispatchUi.dispatch(TransactionDetailsUiEvent.CopyTransactionDetailsClicked)
                    }
                    .padding(vertical = 10.dp, horizontal = 16.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.fbs_2_0_funds_bottomsheet_transaction_id),
                    modifier = Modifier.weight(1f, fill = true),
                    color = FbsTheme.colors.textSecondary,
                    style = FbsTheme.typography.caption,
                )
                Text(
                    text = details.number.toString(),
                    modifier = Modifier
                        .padding(start = 8.dp),
                    color = FbsTheme.colors.textPrimary,
                    style = FbsTheme.typography.caption,
                    textAlign = TextAlign.End,
                )
                // The copy icon is decorative (no content description) and is centred vertically,
                // while the two texts align to the top.
                Image(
                    painter = painterResource(id = R.drawable.ic_transaction_copy),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .align(Alignment.CenterVertically),
                )
            }
        }
        // While a cancel is in progress the button is disabled and shows a loader, so repeated
        // taps cannot dispatch several cancel events.
        if (details.isCancelAvailable) {
            FbsButton(
                text = stringResource(R.string.fbs_2_0_funds_bottomsheet_transaction_cancel_button),
                onClick = {
                    dispatchUi.dispatch(TransactionDetailsUiEvent.CancelTransactionClicked)
                },
                modifier = Modifier
                    .padding(vertical = 20.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                appearance = FbsButtonProperty.Appearance.secondaryAppearance,
                enabled = !state.isCancelling,
                loading = state.isCancelling,
            )
        } else {
            // Without the cancel button this smaller spacer keeps some bottom space under the last
            // row.
            Spacer(modifier = Modifier.height(10.dp))
        }
    }
}

/**
 * Chooses what the sheet shows from state.lce: a centred loader, a centred error item with retry,
 * or the full details.
 */
@Composable
internal fun Content(
    state: TransactionDetailsState,
    dispatchUi: UiEventDispatcher<TransactionDetailsEvent>,
) {
    Box(
        modifier = Modifier
            .run {
                // Fixed height while there is no content to show
                if (state.lce !is LceState.Content) {
                    // Loading and error states get a fixed 470dp height so the centred loader or
                    // error has room; with content the box wraps ComposeContent instead.
                    this.height(470.dp).fillMaxWidth()
                } else {
                    this
                }
            },
        contentAlignment = Alignment.TopStart
    ) {
        when (state.lce) {
            is LceState.Loading -> {
                FbsLoader(
                    modifier = Modifier
                        .align(Alignment.Center)
                )
            }
            is LceState.Content -> {
                // The loaded TransactionDetails value is passed separately from the whole state,
                // which ComposeContent still needs for the cancel flag.
                ComposeContent(state, state.lce.value, dispatchUi)
            }
            is LceState.Error -> FbsErrorItem(
                modifier = Modifier
                    .align(Alignment.Center),
                onClick = {
                    dispatchUi.dispatch(TransactionDetailsEvent.RetryTransactionDetailsUpdate(state.transactionId))
                },
            )
        }
    }
}

@Preview
@Composable
private fun PreviewDeposit() {
    FbsPreview(false) { }
}
