/*
 * Effects the update emits; ShowToast carries the text to display.
 */
package com.dorledor.app.common.ui.mvu

sealed interface MainActivityEffect {
    data class ShowToast(val message: String) : MainActivityEffect
}
