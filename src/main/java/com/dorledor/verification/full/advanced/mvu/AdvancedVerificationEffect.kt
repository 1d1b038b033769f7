/*
 * Lists the side effects the update emits: a toast, back navigation and opening the document
 * picker sheet.
 */
package com.dorledor.verification.full.advanced.mvu

sealed interface AdvancedVerificationEffect {

    class ShowToast(
        val message: String
    ) : AdvancedVerificationEffect

    object NavigateBack : AdvancedVerificationEffect

    object NavigateToPickDocumentBottomSheet : AdvancedVerificationEffect
}
