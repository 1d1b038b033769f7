/*
 * Suspend lambda that takes no real input and finishes straight away with Outcome.Confirmed
 * carrying the text given at construction. invoke builds a fresh copy through create and then runs
 * invokeSuspend with Unit, so each call starts from a new instance while the captured text is
 * shared.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "com.dorledor.utils.biometric.BiometricAuthenticator$askToEnableBiometrics$confirmed$1", f = "BiometricAuthenticator.kt", l = {}, m = "invokeSuspend", v = 1)
public final class AskToEnableBiometricsConfirmed extends SuspendLambdaBase implements Function1 {
    // Text captured at construction and copied into every instance that create makes.
    public final String $text;

    public AskToEnableBiometricsConfirmed(String str, Continuation<? super AskToEnableBiometricsConfirmed> continuation) {
        super(1, (Continuation) continuation);
        this.$text = str;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new AskToEnableBiometricsConfirmed(this.$text, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here, before any outcome is built.
        ResultKt.throwOnFailure(obj);
        return new Outcome.Confirmed(this.$text);
    }

    @Override
    public final Object invoke(Object obj) {
        AskToEnableBiometricsConfirmed askToEnableBiometricsConfirmed = (AskToEnableBiometricsConfirmed) (Object) create((Continuation) obj);
        return askToEnableBiometricsConfirmed.invokeSuspend(Unit.INSTANCE);
    }
}
