package com

import android.os.VibrationEffect

/**
 * The effect of Fbs2VibrationManager.vibrateDefault on API 26-28: one short shot (its 25 ms) at
 * the device's default strength.
 */
object VibrationEffectFactory {
    fun createEffect(): VibrationEffect = VibrationEffect.createOneShot(25L, VibrationEffect.DEFAULT_AMPLITUDE)
}
