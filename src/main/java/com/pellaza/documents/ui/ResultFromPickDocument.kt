/*
 * Exposes a Compose state holding the outcome of the document picking flow.
 */
package com.pellaza.documents.ui

import androidx.compose.runtime.MutableState

interface ResultFromPickDocument {
    val resultState: MutableState<DesignatedDocumentFlow.Result>
}
