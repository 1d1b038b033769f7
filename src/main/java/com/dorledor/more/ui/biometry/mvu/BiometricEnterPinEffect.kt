/*
 * One-off navigation outcomes: go back with a result, or leave without one.
 */
package com.dorledor.more.ui.biometry.mvu

sealed interface BiometricEnterPinEffect {
    data object NavigateBackWithResult : BiometricEnterPinEffect
    data object NavigateToPreviousScreen : BiometricEnterPinEffect
}
