/*
 * Hides the position for the stored order id through the repository.
 */
package com

class ErrorMessageCoroutine(
    private val interactor: CloseOrderInteractor,
    private val orderId: Long
) {
    suspend operator fun invoke() {
        interactor.repository.hidePosition(orderId)
    }
}
