/*
 * One-shot outcomes the updater emits: leave the screen, show a success toast.
 */
package com.dorledor.more.ui.pin.mvu

sealed interface ChangePinEffect {

    data object Close : ChangePinEffect
    data object ShowSuccessToast : ChangePinEffect

}
