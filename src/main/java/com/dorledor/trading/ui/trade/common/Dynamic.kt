/*
 * Builds the styled label for a quote's percentage change. formatPercent rounds the value to two
 * decimals and picks an arrow key from the sign of the rounded value. For a nonzero value it puts
 * that key in front as an inline placeholder, then adds the absolute value followed by a percent
 * sign. The arrow only draws when inlineContent is passed to the Text along with the string,
 * because inlineContent maps each key to an 18sp image.
 */
package com.dorledor.trading.ui.trade.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp

import com.pellaza.archBase.helpers.LocaleHelper
import com.pellaza.pa.id.R
import com.dorledor.data.quotes.model.Quote
import com.dorledor.data.quotes.model.Quote.Dynamic.Companion.ARROW_DOWN
import com.dorledor.data.quotes.model.Quote.Dynamic.Companion.ARROW_UP

import java.math.RoundingMode

/**
 * Keys must equal the ids that formatPercent passes to appendInlineContent, otherwise the
 * placeholder space stays empty.
 */
internal val inlineContent: Map<String, InlineTextContent> = mapOf(
    Pair(
        ARROW_UP,
        InlineTextContent(
            Placeholder(
                width = 18.sp,
                height = 18.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
            )
        ) {
            Image(painterResource(R.drawable.ic_price_up), contentDescription = "")
        }
    ),
    Pair(
        ARROW_DOWN,
        InlineTextContent(
            Placeholder(
                width = 18.sp,
                height = 18.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
            )
        ) {
            Image(painterResource(R.drawable.ic_price_down), contentDescription = "")
        }
    )
)

fun formatPercent(percent: Quote.Percent) = buildAnnotatedString {
    // Rounding comes before the sign check, so 0.004 becomes 0.00 and gets no arrow, while -0.006
    // becomes -0.01 and gets the down arrow.
    val percentValue = percent.value.setScale(2, RoundingMode.HALF_UP)
    val arrow = when {
        percentValue.signum() < 0 -> ARROW_DOWN
        percentValue.signum() > 0 -> ARROW_UP
        else -> ""
    }

    if (arrow.isNotEmpty()) {
        // The key serves as both the lookup id and the alternate text.
        appendInlineContent(arrow, arrow)
        append(" ")
    }
    // The value is printed without its sign because the arrow shows the direction, so -1.234 reads
    // as the down arrow followed by " 1.23%". The decimal separator follows
    // LocaleHelper.defaultLocale.
    append(String.format(LocaleHelper.defaultLocale, "%.2f%%", percentValue.abs()))
}
