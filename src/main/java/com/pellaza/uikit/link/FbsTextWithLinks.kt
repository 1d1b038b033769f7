/*
 * Builds an annotated copy of text in which each link's first occurrence gets the theme accent
 * color and a string annotation tagged with the link's own text. The annotation turns a tap back
 * into a link: on click, the annotations at the tapped offset are matched by tag against links,
 * and the matching link's onClick runs.
 */
package com.pellaza.uikit.link

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import com.pellaza.uikit.style.FbsTheme

@Composable
fun FbsTextWithLinks(
    text: String,
    links: List<FbsLink>,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
) {
    val annotatedString = with(AnnotatedString.Builder()) {
        append(text)
        links.forEach { link ->
            val start = text.indexOf(link.text)
            // A link whose text never occurs gets no style and cannot be clicked.
            if (start < 0) return@forEach
            val end = start + link.text.length
            addStyle(
                style = SpanStyle(color = FbsTheme.colors.accent),
                start = start,
                end = end,
            )
            addStringAnnotation(
                tag = link.text,
                annotation = link.text,
                start = start,
                end = end,
            )
        }
        toAnnotatedString()
    }

    ClickableText(
        text = annotatedString,
        onClick = onClick@{ offset ->
            val clickedLink = annotatedString
                .getStringAnnotations(start = offset, end = offset)
                .firstNotNullOfOrNull { range -> links.firstOrNull { range.tag == it.text } }
                ?: return@onClick
            clickedLink.onClick()
        },
        modifier = modifier,
        style = style,
    )
}
