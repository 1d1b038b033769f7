/*
 * Wraps Compose's autofill in a modifier: each composition registers an AutofillNode in the
 * autofill tree and keeps the node's window bounds current on every layout pass. Focus drives the
 * request: gaining focus asks for autofill on the node, and losing it cancels.
 */
package com.dorledor.auth.common.util

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalAutofillTree

/**
 * Offers the system's autofill for the field while it has focus; a filled value goes to [onFill].
 */
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.autofill(autofillTypes: List<AutofillType>, onFill: (String) -> Unit): Modifier = composed {
    val node = AutofillNode(autofillTypes = autofillTypes, onFill = onFill)
    LocalAutofillTree.current += node
    val autofill = LocalAutofill.current
    onGloballyPositioned { node.boundingBox = it.boundsInWindow() }
        .onFocusChanged {
            // LocalAutofill can be null, and then focus changes do nothing.
            if (it.isFocused) autofill?.requestAutofillForNode(node) else autofill?.cancelAutofillForNode(node)
        }
}
