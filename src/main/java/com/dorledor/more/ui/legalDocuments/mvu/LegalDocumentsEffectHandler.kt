/*
 * Turns each legal documents effect into navigation on the regular nav controller. OpenWebView
 * pushes a web view destination and OpenPdf pushes the PDF viewer destination, each built from the
 * effect's URL. The handler keeps no state and only forwards what the update emits.
 */
package com.dorledor.more.ui.legalDocuments.mvu

import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.more.ui.pdfViewer.PdfViewerDestination
import com.dorledor.webview.ui.Fbs2WebViewDestination
import dev.olshevski.navigation.reimagined.navigate
import javax.inject.Inject

class LegalDocumentsEffectHandler  @Inject constructor(
    private val navControllersHolder: NavControllersHolder,
) {
    fun handleEffect(effect: LegalDocumentsEffect) {
        when (effect) {
            is LegalDocumentsEffect.OpenWebView -> navControllersHolder.regularNavController.navigate(Fbs2WebViewDestination(effect.url))
            is LegalDocumentsEffect.OpenPdf -> navControllersHolder.regularNavController.navigate(PdfViewerDestination(effect.url))
        }
    }
}
