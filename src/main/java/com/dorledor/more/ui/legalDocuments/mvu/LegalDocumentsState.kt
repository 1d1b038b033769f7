/*
 * Immutable screen state that holds the legal document links and starts empty.
 */
package com.dorledor.more.ui.legalDocuments.mvu

import androidx.compose.runtime.Immutable

import com.dorledor.more.ui.legalDocuments.LegalDocumentsContract

@Immutable
data class LegalDocumentsState(
    val items: List<LegalDocumentsContract.Link> = emptyList()
)
