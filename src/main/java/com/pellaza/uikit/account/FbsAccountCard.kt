/*
 * Draws an account card in Compose: a bordered, rounded surface with a title and subtitle, an
 * optional icon, an optional description, a row of badges and an optional text button, all driven
 * by an FbsAccountCardModel. The first overload does all the drawing, and the three shorter
 * overloads only rename their arguments and pass them on to it. Selection animates only the border
 * colour, while the disabled flag only lowers the opacity of the text, icon and badge sections.
 * The preview at the end renders four sample cards.
 */
package com.pellaza.uikit.account

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.R
import com.pellaza.uikit.button.FbsTextButton
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme

/**
 * A null onClick leaves the card without a click handler. isDisabled dims the content at 0.6 alpha
 * but leaves the border, the background, the click handler and the button as they are.
 */
@Composable
fun FbsAccountCard(
    model: FbsAccountCardModel,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    isSelected: Boolean = false,
    isDisabled: Boolean = false,
    buttonText: String = "",
    onButtonClick: () -> Unit = {},
    isButtonLoading: Boolean = false,
) {
    // When the card is unselected, the border takes the surface colour, the same colour as the
    // background, so it blends in. Selecting the card fades the border to the accent colour over
    // 100 ms, and deselecting it fades back.
    val borderColor by animateColorAsState(
        targetValue = if (isSelected) FbsTheme.colors().accent else FbsTheme.colors().surface,
        animationSpec = tween(durationMillis = 100),
        label = "BorderColorAnimation"
    )

    // Modifier order matters here. The clip comes before clickable, so the press feedback stays
    // inside the rounded corners. The border wraps the background, so it is drawn over the
    // background instead of being covered by it. The padding comes last, so the 20 dp inset sits
    // inside both.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .then(
                if (onClick != null) {
                    Modifier.clickable(onClick = onClick)
                } else {
                    Modifier
                }
            )
            .border(
                width = 2.dp,
                color = borderColor,
                shape = RoundedCornerShape(12.dp)
            )
            .background(FbsTheme.colors().surface)
            .padding(20.dp)
    ) {
        // The header row is dimmed on its own, and the description and badge sections each apply
        // the same graphicsLayer alpha separately.
        Row(
            modifier = Modifier
                .then(if (isDisabled) Modifier.graphicsLayer { alpha = 0.6f } else Modifier)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight gives the text column all the width the icon does not take, so long
            // titles wrap instead of pushing the icon out of the row.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = model.title,
                    style = FbsTheme.typography().title,
                    modifier = Modifier
                        .fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = model.subtitle,
                    style = FbsTheme.typography().caption,
                    color = FbsTheme.colors().textSecondary,
                    modifier = Modifier
                        .fillMaxWidth()
                )
            }

            // An iconRes of 0 means the card has no icon, and the text column then fills the whole
            // row.
            if (model.iconRes != 0) {
                // A non-positive iconSize falls back to 40. For example, an iconSize of 0 or -5
                // gives 40.dp, while 24 gives 24.dp.
                Image(
                    painter = painterResource(id = model.iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .size((model.iconSize.takeIf { it > 0 } ?: 40).dp)
                )
            }
        }

        // With an empty description, both the text and its 12 dp gap are left out.
        if (model.description.isNotEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = model.description,
                style = FbsTheme.typography().body,
                modifier = Modifier
                    .then(if (isDisabled) Modifier.graphicsLayer { alpha = 0.6f } else Modifier)
                    .fillMaxWidth()
            )
        }

        // The badge row and its gap are drawn unless the Badges value reports itself empty.
        if (!model.badges.isEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                modifier = Modifier
                    .then(if (isDisabled) Modifier.graphicsLayer { alpha = 0.6f } else Modifier)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each badge has its own AnimatedVisibility. An empty string is hidden and takes
                // no space, and a badge whose text changes between empty and non-empty animates in
                // or out.
                model.badges.items.forEach { badgeText ->
                    AnimatedVisibility(visible = badgeText.isNotEmpty()) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = badgeText,
                                style = FbsTheme.typography().caption,
                                modifier = Modifier
                                    .background(FbsTheme.colors().badgeBackground, RoundedCornerShape(4.dp))
                                    .padding(start = 8.dp, top = 2.dp, end = 8.dp, bottom = 3.dp),
                            )
                            // The 4 dp spacer sits inside the animated block, so a hidden badge
                            // leaves no gap. The last visible badge still carries a trailing 4 dp.
                            Spacer(modifier = Modifier.width(4.dp))
                        }
                    }
                }
            }
        }

        // The button appears when it has text or is loading. A loading button therefore shows even
        // when buttonText is empty.
        if (buttonText.isNotEmpty() || isButtonLoading) {
            Spacer(modifier = Modifier.height(20.dp))
            FbsTextButton(
                text = buttonText,
                onClick = onButtonClick,
                loading = isButtonLoading
            )
        }
    }
}

/** The card as the account list shows it: a locked card is dimmed, an archived one has a button. */
@Composable
fun FbsAccountCard(
    account: FbsAccountCardModel,
    onActionClick: (() -> Unit)?,
    actionSelected: Boolean,
    isLocked: Boolean,
    buttonTitle: String,
    onButtonClick: () -> Unit,
    isButtonLoading: Boolean = false,
) = FbsAccountCard(
    model = account,
    onClick = onActionClick,
    isSelected = actionSelected,
    isDisabled = isLocked,
    buttonText = buttonTitle,
    onButtonClick = onButtonClick,
    isButtonLoading = isButtonLoading,
)

/** The card of the account settings screen, with its switch button. */
@Composable
fun FbsAccountCard(
    accountCardModel: FbsAccountCardModel,
    buttonText: String,
    onButtonClick: () -> Unit,
) = FbsAccountCard(model = accountCardModel, buttonText = buttonText, onButtonClick = onButtonClick)

/** A selectable card of an account picker. */
@Composable
fun FbsAccountCard(
    account: FbsAccountCardModel,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    selected: Boolean = false,
) = FbsAccountCard(model = account, modifier = modifier, onClick = onClick, isSelected = selected)

/**
 * Four sample cards cover the plain, selected-with-button, disabled and loading states.
 */
@Preview(showBackground = true)
@Composable
private fun AccountCardPreview() {
    FbsPreview(false) {
        Column(
            modifier = Modifier.background(FbsTheme.colors().background),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            FbsAccountCard(
                model = FbsAccountCardModel(
                    title = "Live Account",
                    subtitle = "STANDARD",
                    description = "Ideal as a first step into the world of real trading",
                    iconRes = R.drawable.ic_currency_chf,
                    badges = FbsAccountCardModel.Badges(listOf("Crypto", "Forex", "CFD"))
                )
            )

            FbsAccountCard(
                model = FbsAccountCardModel(
                    title = "Demo Account",
                    subtitle = "VIRTUAL FUNDS",
                    description = "Get familiar with trading instruments in a secure environment",
                    iconRes = R.drawable.ic_currency_chf,
                    badges = FbsAccountCardModel.Badges(listOf("Stocks", "Fuel", "Commodities"))
                ),
                isSelected = true,
                buttonText = "Selected",
                onButtonClick = { }
            )

            // This card still gets a click-free, full-opacity button, because isDisabled only dims
            // the sections above the button.
            FbsAccountCard(
                model = FbsAccountCardModel(
                    title = "Disabled Account",
                    subtitle = "LOCKED",
                    description = "This account is currently unavailable",
                    iconRes = R.drawable.ic_currency_chf,
                    badges = FbsAccountCardModel.Badges(listOf("Disabled", "Locked", "Unavailable"))
                ),
                isDisabled = true,
                buttonText = "Unavailable",
                onButtonClick = { }
            )

            // No onButtonClick is given here, so the button uses the default no-op handler.
            FbsAccountCard(
                model = FbsAccountCardModel(
                    title = "Loading Account",
                    subtitle = "PROCESSING",
                    description = "Account is being processed",
                    iconRes = R.drawable.ic_currency_chf,
                    badges = FbsAccountCardModel.Badges(listOf("Loading", "Processing"))
                ),
                buttonText = "Processing...",
                isButtonLoading = true
            )
        }
    }
}
