/*
 * One-off navigation requests, each carrying the URL of a document to open.
 */
package com.dorledor.more.ui.legalDocuments.mvu

sealed interface LegalDocumentsEffect {
    data class OpenWebView(val url: String) : LegalDocumentsEffect
    data class OpenPdf(val url: String) : LegalDocumentsEffect
}
