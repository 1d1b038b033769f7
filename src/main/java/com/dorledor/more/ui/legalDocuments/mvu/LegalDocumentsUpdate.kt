/*
 * Reducer for the legal documents screen that never changes the state and emits no commands.
 * ScreenShown returns the state unchanged. A click on a web or PDF link returns the same state
 * plus an OpenWebView or OpenPdf effect carrying that link's URL, which the effect handler turns
 * into navigation.
 */
package com.dorledor.more.ui.legalDocuments.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update

import javax.inject.Inject

class LegalDocumentsUpdate @Inject constructor() : Update<LegalDocumentsState, LegalDocumentsEvent, LegalDocumentsCommand, LegalDocumentsEffect> {

    override fun update(
        state: LegalDocumentsState,
        event: LegalDocumentsEvent,
    ): Next<LegalDocumentsState, LegalDocumentsCommand, LegalDocumentsEffect> {
        return when (event) {
            is LegalDocumentsUiEvent.ScreenShown -> Next(state)
            is LegalDocumentsUiEvent.WebDocumentClicked -> Next(
                state, effect = LegalDocumentsEffect.OpenWebView(event.link.url)
            )
            is LegalDocumentsUiEvent.PdfDocumentClicked -> Next(
                state, effect = LegalDocumentsEffect.OpenPdf(event.link.url)
            )
        }
    }
}
