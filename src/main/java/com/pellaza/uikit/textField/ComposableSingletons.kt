/*
 * Holds shared composable lambdas that render sample content for the text field, the trade-option
 * text field and the search field. Each nested object groups one component's lambdas as @JvmField
 * vals, so every lambda is built once when its object is first used and then reused. The
 * file-level suppression lets this code construct Compose's internal ComposableLambdaImpl
 * directly. The two trade-option samples differ only by an extra trailing string, and the search
 * sample wires two fields to one remembered query.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.pellaza.uikit.textField

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

object ComposableSingletons {

    /**
     * Both lambdas render the same FbsTextFieldSamples content, and only their first constructor
     * argument differs.
     */
    object FbsTextFieldKt {
        @JvmField
        val lambda1: ComposableLambdaImpl = ComposableLambdaImpl(
            1899496129,
            false,
            @Composable { FbsTextFieldSamples() },
        )

        @JvmField
        val lambda2: ComposableLambdaImpl = ComposableLambdaImpl(
            -631972301,
            false,
            @Composable { FbsTextFieldSamples() },
        )
    }

    object FbsTradeOptionTextFieldKt {
        @JvmField
        val lambda1: ComposableLambdaImpl = ComposableLambdaImpl(
            742064729,
            false,
            @Composable {
                // Fixed value "14,250" with no visual transformation and three no-op callbacks,
                // and the annotated margin text goes in as the sixth argument.
                FbsTradeOptionTextField(
                    TextFieldValue("14,250"),
                    VisualTransformation.None,
                    {},
                    {},
                    {},
                    AnnotatedString("Required margin: $1.425 | Free margin $2.000"),
                )
            },
        )

        @JvmField
        val lambda2: ComposableLambdaImpl = ComposableLambdaImpl(
            -421030929,
            false,
            @Composable {
                // Same call as lambda1, with one extra seventh argument.
                FbsTradeOptionTextField(
                    TextFieldValue("14,250"),
                    VisualTransformation.None,
                    {},
                    {},
                    {},
                    AnnotatedString("Required margin: $1.425 | Free margin $2.000"),
                    "minimum is 0",
                )
            },
        )
    }

    object FbsSearchFieldKt {
        @JvmField
        val lambda1: ComposableLambdaImpl = ComposableLambdaImpl(
            819326588,
            false,
            @Composable {
                Column {
                    // Both fields share one query state
                    val query = remember { mutableStateOf("Srch") }
                    // remember keeps one callback instance across recompositions instead of
                    // passing a new lambda each time.
                    val onQueryChange = remember { { text: String -> query.value = text } }
                    FbsSearchField(
                        query.value,
                        onQueryChange,
                        Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    )
                    val secondModifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                    // This separate callback writes the same state, so typing in either field
                    // updates both, since both read query.value.
                    val onSecondQueryChange = remember { { text: String -> query.value = text } }
                    // Only this field sets cancelText, and the first field keeps FbsSearchField's
                    // default.
                    FbsSearchField(
                        query.value,
                        onSecondQueryChange,
                        secondModifier,
                        cancelText = "\u0417\u0430\u043a\u0440\u044b\u0442\u044c",
                    )
                }
            },
        )
    }
}
