/*
 * Coroutine body that works out the readiness state of a stored biometric PIN. When there is no
 * PIN_PREF entry, or the stored-PIN check fails or returns false, it gives NONE. Otherwise it
 * initialises the cipher and sorts any exception into a failure reason. It invalidates storage
 * when the key is invalidated and logs other failures. Finally it maps the outcome to READY,
 * INVALIDATED or UNAVAILABLE.
 */
package com;

import android.security.keystore.KeyPermanentlyInvalidatedException;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.ProviderException;

import javax.crypto.AEADBadTagException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@DebugMetadata(className = "com.pellaza.coreSecurity.pin.BiometricPinStorage$pinState$2", sourceFile = "BiometricPinStorage.kt", lineNumbers = {}, methodName = "invokeSuspend", version = 1)
public final class PinStateCoroutine extends SuspendLambda implements Function2 {
    public Object L$0;
    public final BiometricPinStorage this$0;

    public PinStateCoroutine(BiometricPinStorage biometricPinStorage, Continuation<? super PinStateCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = biometricPinStorage;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        PinStateCoroutine pinStateCoroutine = new PinStateCoroutine(this.this$0, (Continuation) continuation);
        // The scope argument is stored in L$0 so invokeSuspend can read it after creation.
        pinStateCoroutine.L$0 = obj;
        return (Continuation<Unit>) (Continuation) pinStateCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each invoke builds a fresh instance and runs its body with Unit as the resume value.
        return ((PinStateCoroutine) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is thrown here, before any storage is read.
        ResultUtils.throwOnFailure(obj);
        BiometricPinStorage storage = this.this$0;
        PinCipherStore cipherStore = storage.cipherStore;
        if (storage.preferences.contains("PIN_PREF")) {
            Object hasPin;
            try {
                Result.Companion companion = Result.Companion;
                hasPin = cipherStore.hasStoredPin();
            } catch (Throwable e) {
                // Any Throwable from the check, including errors, becomes a Failure instead of
                // escaping.
                Result.Companion companion = Result.Companion;
                hasPin = new Result.Failure(e);
            }
            Boolean fallback = Boolean.FALSE;
            // A Failure is treated as false, so a broken check and a missing PIN both end in NONE.
            if ((Boolean) (hasPin instanceof Result.Failure ? fallback : hasPin)) {
                Outcome outcome;
                try {
                    if (false) {
                        throw (AEADBadTagException) null;
                    }
                    // The catch clauses below rely on their order.
                    // KeyPermanentlyInvalidatedException and AEADBadTagException are subclasses of
                    // GeneralSecurityException, so they must come first to get KEY_INVALIDATED and
                    // CORRUPTED. The unchecked ProviderException and IllegalArgumentException map
                    // to KEY_UNAVAILABLE and CORRUPTED.
                    cipherStore.initCipher();
                    Unit successValue = Unit.a;
                    outcome = new Outcome.Success<>(successValue);
                } catch (KeyPermanentlyInvalidatedException error) {
                    outcome = new Outcome.Failure(FailureReason.KEY_INVALIDATED, error);
                } catch (AEADBadTagException error) {
                    outcome = new Outcome.Failure(FailureReason.CORRUPTED, error);
                } catch (GeneralSecurityException error) {
                    outcome = new Outcome.Failure(FailureReason.KEY_UNAVAILABLE, error);
                } catch (ProviderException error) {
                    outcome = new Outcome.Failure(FailureReason.KEY_UNAVAILABLE, error);
                } catch (IOException error) {
                    outcome = new Outcome.Failure(FailureReason.KEY_UNAVAILABLE, error);
                } catch (IllegalArgumentException error) {
                    outcome = new Outcome.Failure(FailureReason.CORRUPTED, error);
                } catch (Exception error) {
                    // Any remaining Exception becomes UNKNOWN; Errors are not caught and leave the
                    // coroutine.
                    outcome = new Outcome.Failure(FailureReason.UNKNOWN, error);
                }
                // A null reason marks success, and neither invalidation nor logging happens.
                FailureReason mapped = CryptoErrorMapper.reasonOf(outcome);
                if (mapped != null) {
                    if (mapped == FailureReason.KEY_INVALIDATED) {
                        // An invalidated key clears storage through invalidate and is not logged;
                        // every other non-null reason is logged as a warning with its cause.
                        BiometricPinStorage.invalidate(storage);
                    } else {
                        Logger2 logger = Logger2.INSTANCE;
                        Outcome.Failure failure = (Outcome.Failure) outcome;
                        BiometricPinStorageFailure message = new BiometricPinStorageFailure(mapped);
                        logger.warn("BiometricPinStorage", failure.cause, message);
                    }
                }
                // The reason is looked up again on the same outcome to pick the state; for example
                // AEADBadTagException gives CORRUPTED, which maps to UNAVAILABLE.
                FailureReason finalReason = CryptoErrorMapper.reasonOf(outcome);
                if (finalReason == null) {
                    return ReadyState.READY;
                }
                // KEY_INVALIDATED and NO_DATA give INVALIDATED. Every other reason gives
                // UNAVAILABLE.
                switch (finalReason) {
                    case KEY_INVALIDATED:
                    case NO_DATA:
                        return ReadyState.INVALIDATED;
                    default:
                        return ReadyState.UNAVAILABLE;
                }
            }
        }
        return ReadyState.NONE;
    }
}
