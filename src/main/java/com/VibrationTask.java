/*
 * Suspending lambda that performs one vibration for a VibrationManager and picks the platform path
 * by API level. On API 31 and above it sends a combined vibration through VibratorManager; from
 * API 26 it plays the VibrationEffect on the Vibrator. With no effect, or on older APIs, it
 * vibrates for a plain duration in milliseconds. Any throwable is logged, and the task always
 * completes with Unit.
 */
package com;

import android.os.Build;
import android.os.CombinedVibration;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.pellaza.uikit.vibration.Fbs2VibrationManager$vibrate$1", f = "Fbs2VibrationManager.kt", l = {}, m = "invokeSuspend", v = 1)
public final class VibrationTask extends SuspendLambda implements Function2 {
    public final VibrationEffect effect;
    public final VibrationManager manager;
    public final long durationMs;

    public VibrationTask(VibrationEffect effect, VibrationManager manager, long durationMs, Continuation<? super VibrationTask> completion) {
        this.effect = effect;
        this.manager = manager;
        this.durationMs = durationMs;
        super(2, (Continuation) completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Builds a fresh task with the same effect, manager and duration, bound to the new
        // completion.
        return (Continuation<Unit>) (Continuation) new VibrationTask(effect, manager, durationMs, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        // Creates a task for this call and runs its body right away with Unit.
        return ((VibrationTask) (Object) create((CoroutineScope) param1, (Continuation) param2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        VibrationManager manager = this.manager;
        LazyValue vibratorHolder = manager.vibrator;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption result is rethrown before any vibration starts.
        ResultUtils.throwOnFailure(result);
        try {
            VibrationEffect effect = this.effect;
            int sdkInt;
            // A null effect falls through to the duration path even on newer API levels.
            if (effect != null && (sdkInt = Build.VERSION.SDK_INT) >= 26) {
                if (sdkInt >= 31) {
                    // createParallel plays the same effect on every vibrator the manager controls.
                    CombinedVibration vibration = CombinedVibration.createParallel(effect);
                    VibratorManager vibratorManager = (VibratorManager) manager.vibratorManager.getValue();
                    // A missing manager or vibrator value means no vibration rather than an error.
                    if (vibratorManager != null) {
                        vibratorManager.vibrate(vibration);
                    }
                } else {
                    Vibrator vibrator = (Vibrator) vibratorHolder.getValue();
                    if (vibrator != null) {
                        vibrator.vibrate(this.effect);
                    }
                }
            } else {
                Vibrator vibrator = (Vibrator) vibratorHolder.getValue();
                if (vibrator != null) {
                    vibrator.vibrate(durationMs);
                }
            }
        } catch (Throwable e) {
            // Errors are logged under the VibrationManager tag and are not rethrown.
            Logger2.Default.error("VibrationManager", e, new LogMessageLambda(1));
        }
        return Unit.INSTANCE;
    }
}
