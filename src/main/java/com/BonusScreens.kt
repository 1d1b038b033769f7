/*
 * Renders the welcome-bonus screen from a BonusState and sends taps to an EventHandler.
 * BonusScaffold builds one scrolling column: the gift-box teaser, the promo-code title, one
 * BonusDetailsCard per promo code, then one BonusFundsSection per entry from getThanksFunds(). The
 * section functions emit sibling nodes with no layout of their own, so they depend on the caller's
 * Column to stack them vertically. Tapping a card sends BonusDetailsClick with that item, and
 * tapping a funds card sends BonusFundsClick.
 */
package com

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pellaza.pa.id.R

@Composable
fun BonusScaffold(
    state: BonusState,
    handler: EventHandler<in BonusEvent>,
) {
    // The content padding is applied before verticalScroll in the Column below, so the scrolled
    // content stays clear of the top bar.
    FbsScaffold(
        topBar = {
            FbsTopBar(
                title = "Welcome Bonus",
                leading = 56.dp to {
                    BackButton(handler)
                },
                trailing = null,
            )
        },
        containerColor = FbsTheme.color.backgroundSecondary,
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .verticalScroll(rememberScrollState()),
        ) {
            GiftBoxesSection()

            PromoCodesTitle()

            // Each promo code becomes one card, and each card ends with a 12.dp gap, so two codes
            // give two cards separated by 12.dp.
            state.promoCodes.forEach { item ->
                BonusDetailsCard(
                    item = item,
                    handler = handler,
                )
            }

            // Funds sections come after all the cards, and an empty list adds nothing.
            state.getThanksFunds().forEach { funds ->
                BonusFundsSection(funds, handler)
            }
        }
    }
}

/**
 * Emits a 39.dp gap, a title, a 20.dp gap and the teaser card as siblings in the caller's Column.
 */
@Composable
fun GiftBoxesSection() {
    Gap(39.dp)
    Text(
        text = stringResource(R.string.app_gift_boxes_title),
        modifier = Modifier.padding(horizontal = 16.dp),
        color = FbsTheme.color.textPrimary,
        style = FbsTheme.typography.headline6SemiBold,
    )
    Gap(20.dp)
    // Modifier order matters here: the horizontal padding makes a 16.dp margin, then clip rounds
    // the card, and paint draws the cropped background image inside that rounded shape, behind the
    // children.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(Shapes.medium)
            .paint(
                painterResource(R.drawable.gift_box_background_img),
                contentScale = ContentScale.Crop
            ),
    ) {
        // A null contentDescription makes accessibility services skip the image.
        Image(
            painter = painterResource(R.drawable.gift_box_unavailable_img),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth()
        )
        Gap(14.dp)
        // Both teaser texts use a fixed color rather than a theme color and are centered across
        // the card width, minus 16.dp on each side.
        Text(
            text = stringResource(R.string.app_gift_box_teaser_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = Color(0xFFF4F4F4),
            textAlign = TextAlign.Center,
            style = FbsTheme.typography.headline6SemiBold,
        )
        Gap(8.dp)
        Text(
            text = stringResource(R.string.app_gift_box_teaser_text),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = Color(0xFFF4F4F4),
            textAlign = TextAlign.Center,
            style = FbsTheme.typography.footnote,
        )
        Gap(38.dp)
    }
}

@Composable
fun PromoCodesTitle() {
    Gap(39.dp)
    Text(
        text = stringResource(R.string.app_promo_codes_title),
        modifier = Modifier.padding(horizontal = 16.dp),
        color = FbsTheme.color.textPrimary,
        style = FbsTheme.typography.headline6SemiBold,
    )
}

/**
 * Emits a title, a tappable funds card and a trailing 16.dp gap into the caller's Column.
 */
@Composable
fun BonusFundsSection(
    funds: BonusUiFunds,
    handler: EventHandler<in BonusEvent>
) {
    Gap(39.dp)
    Text(
        text = stringResource(R.string.app_funds_values_bonus),
        modifier = Modifier.padding(horizontal = 16.dp),
        color = FbsTheme.color.textPrimary,
        style = FbsTheme.typography.headline6SemiBold,
    )
    Gap(20.dp)
    // The modifiers run padding, background, clickable, then padding: the outer 16.dp is a margin
    // outside the tap area, and the inner 16.dp lies inside the colored, clickable card.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(FbsTheme.color.backgroundTertiary, Shapes.medium)
            .clickable(onClick = {
                handler.onEvent(BonusEvent.BonusFundsClick)
            })
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f, true) gives this column all the width the trailing element leaves free, which
        // pushes that element to the end of the row; the end padding keeps 16.dp between them.
        Column(
            modifier = Modifier
                .weight(1f, true)
                .padding(end = 16.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = funds.title,
                    color = FbsTheme.color.textPrimary,
                    style = FbsTheme.typography.body1SemiBold,
                )
                Gap(4.dp)
                Image(
                    painter = painterResource(R.drawable.ic_deposit_bonus_logo),
                    contentDescription = null,
                    modifier = Modifier.size(23.dp, 14.dp)
                )
            }
            // An empty value hides both the amount and its 4.dp gap, leaving only the title row.
            if (funds.value.isNotEmpty()) {
                Gap(4.dp)
                // The when is used as an expression, so it must cover every BonusUiChange case:
                // increase uses the winning color, decrease the red button color, and no change
                // the secondary text color.
                Text(
                    text = funds.value,
                    color = when (funds.change) {
                        BonusUiChange.IncreaseFunds -> FbsTheme.color.winningValues
                        BonusUiChange.DecreaseFunds -> FbsTheme.color.redButton
                        BonusUiChange.NoChanges -> FbsTheme.color.textSecondary
                    },
                    style = FbsTheme.typography.body2SemiBold,
                )
            }
        }
        AppContext.IconTrade16.value()
    }
    Gap(16.dp)
}

/**
 * Builds one tappable promo-code card with the same modifier order as the funds card; the event
 * carries the item, so the handler knows which code was tapped.
 */
@Composable
fun BonusDetailsCard(
    item: PromoCodeUiItem,
    handler: EventHandler<in BonusEvent>,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(FbsTheme.color.backgroundTertiary, Shapes.medium)
            .clickable(onClick = {
                handler.onEvent(BonusEvent.BonusDetailsClick(item))
            })
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Column(modifier = Modifier.weight(1f, true)) {
            Text(
                text = item.info,
                color = FbsTheme.color.textPrimary,
                style = FbsTheme.typography.body1,
            )
            Gap(4.dp)
            // The code chip has only horizontal padding, so its height follows the caption text,
            // and the expiry text sits 8.dp after it.
            Row {
                Text(
                    text = item.code,
                    modifier = Modifier
                        .background(FbsTheme.color.backgroundQuaternary, RoundedCornerShape(4.dp))
                        .padding(horizontal = 8.dp),
                    color = FbsTheme.color.textAccent,
                    style = FbsTheme.typography.caption1SemiBold,
                )

                Gap(8.dp)

                Text(
                    text = item.expiresIn,
                    color = FbsTheme.color.textSecondary,
                    style = FbsTheme.typography.body2SemiBold,
                )
            }
        }
        // Keeps at least 4.dp between the weighted text column and the trailing element.
        Gap(4.dp)
        AppContext.IconTrade16.value()
    }
    // This bottom gap also separates consecutive cards.
    Gap(12.dp)
}
