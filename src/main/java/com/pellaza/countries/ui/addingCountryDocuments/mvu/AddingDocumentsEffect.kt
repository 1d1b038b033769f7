/*
 * One-shot UI actions emitted by the update, carried out by AddingDocumentsEffectHandler: toasts,
 * back navigation, and opening the document picker sheet.
 */
package com.pellaza.countries.ui.addingCountryDocuments.mvu

sealed interface AddingDocumentsEffect {
    /**
     * The message is shown as given, with no resource lookup.
     */
    class ShowErrorToast(val message: String): AddingDocumentsEffect
    object ShowSuccessToast: AddingDocumentsEffect
    object NavigateToPreviousScreen: AddingDocumentsEffect
    class ShowPickDocumentBottomSheet(val title: String) : AddingDocumentsEffect
    object NavigateBackToPersonalAndSecurity: AddingDocumentsEffect
}
