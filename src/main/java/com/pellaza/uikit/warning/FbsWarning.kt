/*
 * Renders a full-width banner tinted with the appearance's colour, with its icon beside body text
 * and, when given, a tappable link line. By default the banner uses the theme's neutral colour and
 * the Success28 icon. FbsWarningProperty supplies the other colour and icon presets. Preview
 * stacks one banner per preset on a white background.
 */
package com.pellaza.uikit.warning

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.icon.Success28
import com.pellaza.uikit.preview.FbsPreviewTheme
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme

/**
 * An empty linkText hides the link line, so onLinkClick can only fire when linkText is non-empty.
 */
@Composable
fun FbsWarning(
    text: String,
    modifier: Modifier = Modifier,
    appearance: FbsWarningProperty.Appearance = FbsWarningProperty.Appearance(
        color = FbsTheme.colors.neutral,
        icon = FbsIcons.Success28
    ),
    linkText: String = "",
    onLinkClick: () -> Unit = {}
) {
    // The caller's modifier is applied first, so padding passed in, as in Preview, sits outside
    // the tinted box. clip comes before background so the rectangular fill is cut to 12 dp rounded
    // corners. The final padding keeps content 12 dp inside the tint.
    Column(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(color = appearance.color, shape = RectangleShape)
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The FbsIcon draws itself at its own size. The text column starts 8 dp to its right.
            appearance.icon.drawIcon()
            // align(CenterVertically) overrides the Row's Top alignment for this column only, so
            // short text is centred against the icon rather than pinned to its top.
            Column(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = text,
                    style = FbsTheme.typography.body
                )
                // The empty string means no link, so the 10 dp spacer between message and link is
                // added only when a link exists.
                if (linkText.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(10.dp))
                    // Only this line is clickable, not the whole banner. It always uses the
                    // theme's link-text colour, whatever appearance is chosen.
                    Text(
                        text = linkText,
                        modifier = Modifier.clickable(onClick = onLinkClick),
                        style = FbsTheme.typography.body,
                        color = FbsTheme.colors.linkText
                    )
                }
            }
        }
    }
}

/**
 * The first banner uses the default neutral appearance and the next four use the presets in order.
 * Only the last one sets linkText, so it is the only banner with a clickable line.
 */
@Composable
fun Preview() {
    FbsPreviewTheme {
        Column(
            modifier = Modifier.background(color = Color.White, shape = RectangleShape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            FbsWarning(
                modifier = Modifier.padding(12.dp),
                text = "Now you can trade in the MetaTrader app. "
            )
            FbsWarning(
                modifier = Modifier.padding(12.dp),
                text = "Make sure that the amount you have entered is the same as in the attached payment proof.",
                appearance = FbsWarningProperty.Appearance.primaryAppearance()
            )
            FbsWarning(
                modifier = Modifier.padding(12.dp),
                text = "Normally, the Northwind Financial Department processes transactions within 15 min. " +
                    "In rare cases, it can take up to 1 hour.",
                appearance = FbsWarningProperty.Appearance.secondaryAppearance()
            )
            FbsWarning(
                modifier = Modifier.padding(12.dp),
                text = "Offline deposit is no longer available. Make a commission-free deposit via QR Code or choose " +
                    "any other online method. ",
                appearance = FbsWarningProperty.Appearance.tertiaryAppearance()
            )
            FbsWarning(
                modifier = Modifier.padding(12.dp),
                text = "Rejected by the payment system. Please either contact your bank and make a new request or " +
                    "try another payment system",
                linkText = "Some link",
                appearance = FbsWarningProperty.Appearance.linkAppearance()
            )
        }
    }
}
