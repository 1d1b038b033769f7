/*
 * Plays a short haptic tick through whichever vibration API the running Android version supports.
 * Two system services are fetched lazily: VibratorManager, used from API 31, and the older
 * Vibrator, used below that. vibrateDefault picks an effect source by SDK level and passes it to
 * vibrate, which routes it to one of these services or falls back to a 25 ms timed vibration.
 */
package com.pellaza.uikit.vibration

import android.content.Context
import android.os.Build
import android.os.CombinedVibration
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import com.PredefinedVibrationEffects
import com.VibrationEffectFactory

class Fbs2VibrationManager(context: Context) {
    /**
     * This is null when the lookup throws or returns another type, so the later ?. calls skip
     * vibration without error.
     */
    private val vibratorManager by lazy {
        try {
            context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
        } catch (e: Throwable) {
            null
        }
    }

    private val oldVibrator by lazy {
        try {
            context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        } catch (e: Throwable) {
            null
        }
    }

    private fun vibrate(vibrationEffect: VibrationEffect?, duration: Long) {
        // Effects need API 26. A null effect also drops to the timed path below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && vibrationEffect != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The single effect is wrapped so it plays in parallel on every vibrator the
                // manager controls.
                vibratorManager?.vibrate(CombinedVibration.createParallel(vibrationEffect))
            } else {
                oldVibrator?.vibrate(vibrationEffect)
            }
        } else {
            // No effect available: fall back to a plain timed vibration
            oldVibrator?.vibrate(duration)
        }
    }

    internal fun vibrateDefault() {
        vibrate(
            vibrationEffect = when {
                // API 29+ and API 26–28 use different effect sources. Below 26 the effect is null,
                // which forces the 25 ms fallback.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                    PredefinedVibrationEffects.createEffect()
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    VibrationEffectFactory.createEffect()
                }
                else -> null
            },
            duration = 25L
        )
    }

    companion object
}
