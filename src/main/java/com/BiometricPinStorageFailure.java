/*
 * Builds a message for a failed biometric pin storage when invoked, lazily appending the stored
 * reason's string form.
 */
package com;

import kotlin.jvm.functions.Function0;

public final class BiometricPinStorageFailure implements Function0<Object> {
    public final BiometricFailureReason reason;

    public BiometricPinStorageFailure(BiometricFailureReason failureReason) {
        this.reason = failureReason;
    }

    @Override
    public final Object invoke() {
        return "Biometric pin storage failed: " + this.reason;
    }
}
