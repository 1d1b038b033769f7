/*
 * One-shot UI actions for the card verification screen: a toast, closing, or opening document
 * picking.
 */
package com.dorledor.cardVerification.main.mvu

sealed interface CardVerificationEffect {
    data class ShowToast(val message: String) : CardVerificationEffect
    data object CloseScreen : CardVerificationEffect
    data object ShowPickDocumentBottomSheet : CardVerificationEffect

}
