/*
 * Routes main activity effects to the toaster.
 */
package com.dorledor.app.common.ui.mvu

import com.pellaza.archBase.helpers.IToaster
import javax.inject.Inject

/**
 * Shows each ShowToast effect through the toaster.
 */
class MainActivityEffectHandler @Inject constructor(
    val toaster: IToaster
) {
    /**
     * The when is an expression, so any new effect subtype needs a branch here to compile.
     */
    fun handleEffect(effect: MainActivityEffect) = when (effect) {
        is MainActivityEffect.ShowToast -> toaster.showText(effect.message)
    }
}
