/*
 * Renders a format string whose arguments are link texts, then makes each link text clickable in
 * the theme colour.
 */
package com

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString

@Composable
fun formattedText(
    format: String,
    links: List<LinkSpec>,
    modifier: Modifier = Modifier,
    style: TextStyle,
) {
    val color = ThemeColors.get().value
    // Reformatted only when format, links or colour change.
    val text = remember(format, links, color) {
        // Link texts fill the format arguments in list order. For example, "Read %s and %s" with
        // links terms and privacy becomes "Read terms and privacy".
        val bind = links.map { it.text }.toTypedArray()
        val formatted = String.format(format, *bind)
        buildAnnotatedString {
            append(formatted)

            links.forEach { link ->
                val urlText = link.text
                // Finds the first occurrence, so in the example terms spans 5 to 10. A link text
                // that also appears earlier in the string gets that earlier span.
                val start = formatted.indexOf(urlText)
                val end = start + urlText.length

                // The link's own text serves as its URL, and a null onClick leaves the annotation
                // with no listener.
                addLink(
                    url = LinkAnnotation.Url(
                        urlText,
                        TextLinkStyles(SpanStyle(color = color)),
                        link.onClick?.let { onClick -> ListenerAdapter { onClick() } }
                    ),
                    start,
                    end,
                )
            }
        }
    }
    Text(text, modifier, style = style)
}
