package com

import android.os.VibrationEffect

/**
 * The effect of Fbs2VibrationManager.vibrateDefault from API 29: the platform's click.
 */
object PredefinedVibrationEffects {
    fun createEffect(): VibrationEffect = VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK)
}
