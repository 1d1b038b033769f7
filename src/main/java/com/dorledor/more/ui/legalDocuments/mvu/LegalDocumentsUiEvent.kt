/*
 * UI events of the legal documents screen: the screen was shown, or a web or PDF link was tapped,
 * with each click carrying its link.
 */
package com.dorledor.more.ui.legalDocuments.mvu

import com.dorledor.more.ui.legalDocuments.LegalDocumentsContract

sealed interface LegalDocumentsUiEvent : LegalDocumentsEvent {
    object ScreenShown : LegalDocumentsUiEvent
    class WebDocumentClicked(val link: LegalDocumentsContract.Link) : LegalDocumentsUiEvent
    class PdfDocumentClicked(val link: LegalDocumentsContract.Link) : LegalDocumentsUiEvent
}
