/*
 * Converts an Android Spanned into a Compose AnnotatedString with the same text. The whole text is
 * appended first, then each span on it is read with its start and end and mapped by type to a
 * SpanStyle over the same range. The mapped types are style, typeface, absolute and relative size,
 * strikethrough, underline, superscript and subscript, and foreground colour. The density is
 * needed only to turn absolute pixel or dp sizes into sp.
 */
package com.pellaza.uikit.utils

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.TypefaceSpan
import android.text.style.UnderlineSpan
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

/**
 * Shared empty value, visible only inside this module, for callers that need an AnnotatedString
 * with no text and no styles.
 */
internal val EMPTY_ANNOTATED_STRING = AnnotatedString("")

fun toAnnotatedString(spanned: Spanned, density: Density): AnnotatedString {
    return if (spanned is Spanned) {
        buildAnnotatedString {
            // Appending the full text before any style means the offsets read from the source with
            // getSpanStart and getSpanEnd apply unchanged to the builder.
            append(spanned.toString())
            // Querying Any over the full length returns every span attached to the text, whatever
            // its type, so unrecognised spans still reach the when below.
            val spans = spanned.getSpans(0, spanned.length, Any::class.java)
            for (span in spans) {
                val start = spanned.getSpanStart(span)
                val end = spanned.getSpanEnd(span)
                // Each branch adds one SpanStyle over the span's range, so overlapping spans stack
                // in the builder. RelativeSizeSpan maps its factor to em, so 1.5 becomes 1.5.em,
                // one and a half times the surrounding size. ForegroundColorSpan's ARGB int
                // becomes a Compose Color. BulletSpan and any unrecognised span add an empty
                // SpanStyle, which changes nothing visually.
                when (span) {
                    is StyleSpan -> when (span.style) {
                        // Only the four Typeface style constants are matched; any other style
                        // value adds no style, since this inner when has no else branch.
                        Typeface.BOLD -> addStyle(
                            SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Normal),
                            start,
                            end,
                        )

                        Typeface.BOLD_ITALIC -> addStyle(
                            SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic),
                            start,
                            end,
                        )

                        Typeface.ITALIC -> addStyle(
                            SpanStyle(fontWeight = FontWeight.Normal, fontStyle = FontStyle.Italic),
                            start,
                            end,
                        )

                        Typeface.NORMAL -> addStyle(
                            SpanStyle(fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal),
                            start,
                            end,
                        )
                    }

                    is TypefaceSpan -> addStyle(
                        SpanStyle(
                            fontFamily = when (span.family) {
                                // The span's family string is compared with the name of each
                                // generic Compose family; a custom family or none falls back to
                                // FontFamily.Default.
                                FontFamily.Monospace.name -> FontFamily.Monospace
                                FontFamily.Cursive.name -> FontFamily.Cursive
                                FontFamily.SansSerif.name -> FontFamily.SansSerif
                                FontFamily.Serif.name -> FontFamily.Serif
                                else -> FontFamily.Default
                            },
                        ),
                        start,
                        end,
                    )

                    is BulletSpan -> addStyle(
                        SpanStyle(),
                        start,
                        end,
                    )

                    is AbsoluteSizeSpan -> addStyle(
                        SpanStyle(
                            fontSize = with(density) {
                                // With dip set the size is in dp, otherwise in pixels, and the
                                // density turns either into sp: at density 2 and font scale 1, 20
                                // px gives 10.sp while 20 dp gives 20.sp.
                                if (span.dip) span.size.dp.toSp() else span.size.toSp()
                            },
                        ),
                        start,
                        end,
                    )

                    is RelativeSizeSpan -> addStyle(
                        SpanStyle(
                            fontSize = span.sizeChange.em,
                        ),
                        start,
                        end,
                    )

                    is StrikethroughSpan -> addStyle(
                        SpanStyle(textDecoration = TextDecoration.LineThrough),
                        start,
                        end,
                    )

                    is UnderlineSpan -> addStyle(
                        SpanStyle(textDecoration = TextDecoration.Underline),
                        start,
                        end,
                    )

                    is SuperscriptSpan -> addStyle(
                        SpanStyle(baselineShift = BaselineShift.Superscript),
                        start,
                        end,
                    )

                    is SubscriptSpan -> addStyle(
                        SpanStyle(baselineShift = BaselineShift.Subscript),
                        start,
                        end,
                    )

                    is ForegroundColorSpan -> addStyle(
                        SpanStyle(color = Color(span.foregroundColor)),
                        start,
                        end,
                    )

                    else -> addStyle(
                        SpanStyle(),
                        start,
                        end,
                    )
                }
            }
        }
    } else {
        AnnotatedString(text = spanned.toString())
    }
}
