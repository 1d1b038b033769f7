/*
 * Suspend body that encrypts and stores a PIN through BiometricPinStorage.encryptAndStore and
 * returns a CryptoResult, turning exceptions from that call into Failure values with a
 * FailureReason. When CryptoErrorMapper reports KEY_INVALIDATED the key is deleted, and other
 * reported reasons are logged with their cause. A Failure whose own reason is KEY_INVALIDATED gets
 * exactly one more attempt, handled the same way.
 */
package com;

import android.security.keystore.KeyPermanentlyInvalidatedException;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.ProviderException;

import javax.crypto.AEADBadTagException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
   c = "com.pellaza.coreSecurity.pin.BiometricPinStorage$setPin$2",
   f = "BiometricPinStorage.kt",
   l = {},
   m = "invokeSuspend",
   v = 1
)
public final class SetPinContinuation extends SuspendLambda implements Function2 {
   // Both fields are passed into every instance create builds, so each run uses the same storage
   // and PIN.
   public final BiometricPinStorage storage;
   public final String pin;

   public SetPinContinuation(BiometricPinStorage storage, String pin, Continuation<? super SetPinContinuation> continuation) {
      super(2, (Continuation) continuation);
      this.storage = storage;
      this.pin = pin;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      // The incoming value is ignored; only the caller's continuation is taken.
      return (Continuation)(new SetPinContinuation(this.storage, this.pin, (Continuation) continuation));
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Starts the body at once with Unit as its resume value.
      return ((SetPinContinuation) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object value) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the resume value carries a failure, before any encryption starts.
      ResultKt.throwOnFailure(value);
      BiometricPinStorage storage = this.storage;
      String pin = this.pin;

      CryptoResult result;
      try {
         result = BiometricPinStorage.encryptAndStore(storage, pin);
      } catch (KeyPermanentlyInvalidatedException e) {
         result = new CryptoResult.Failure(FailureReason.KEY_INVALIDATED, (Exception)e);
      } catch (AEADBadTagException e) {
         result = new CryptoResult.Failure(FailureReason.CORRUPTED, (Exception)e);
      } catch (GeneralSecurityException e) {
         result = new CryptoResult.Failure(FailureReason.KEY_UNAVAILABLE, (Exception)e);
      } catch (ProviderException e) {
         result = new CryptoResult.Failure(FailureReason.KEY_UNAVAILABLE, (Exception)e);
      } catch (IOException e) {
         result = new CryptoResult.Failure(FailureReason.KEY_UNAVAILABLE, (Exception)e);
      } catch (IllegalArgumentException e) {
         // IllegalArgumentException counts as CORRUPTED; any other Exception becomes UNKNOWN.
         result = new CryptoResult.Failure(FailureReason.CORRUPTED, (Exception)e);
      } catch (Exception e) {
         result = new CryptoResult.Failure(FailureReason.UNKNOWN, e);
      }

      FailureReason reason = CryptoErrorMapper.failureReason(result);
      if (reason != null) {
         // The invalidated key is deleted before the retry below, and this case is not logged.
         if (reason == FailureReason.KEY_INVALIDATED) {
            BiometricPinStorage.deleteKey(storage);
         } else {
            Logger3 logger = Logger3.INSTANCE;
            // The cast relies on the mapper returning a reason only for a Failure; a Success here
            // would throw ClassCastException.
            Throwable cause = ((CryptoResult.Failure)result).cause;
            logger.logError("BiometricPinStorage", cause, new BiometricPinStorageFailure(reason));
         }
      }

      // Retry once when the key was invalidated.
      if (result instanceof CryptoResult.Failure && ((CryptoResult.Failure)result).reason == FailureReason.KEY_INVALIDATED) {
         try {
            result = BiometricPinStorage.encryptAndStore(storage, pin);
         } catch (KeyPermanentlyInvalidatedException e) {
            result = (CryptoResult)(new CryptoResult.Failure(FailureReason.KEY_INVALIDATED, (Exception)e));
         } catch (AEADBadTagException e) {
            result = (CryptoResult)(new CryptoResult.Failure(FailureReason.CORRUPTED, (Exception)e));
         } catch (GeneralSecurityException e) {
            result = (CryptoResult)(new CryptoResult.Failure(FailureReason.KEY_UNAVAILABLE, (Exception)e));
         } catch (ProviderException e) {
            result = (CryptoResult)(new CryptoResult.Failure(FailureReason.KEY_UNAVAILABLE, (Exception)e));
         } catch (IOException e) {
            result = (CryptoResult)(new CryptoResult.Failure(FailureReason.KEY_UNAVAILABLE, (Exception)e));
         } catch (IllegalArgumentException e) {
            result = (CryptoResult)(new CryptoResult.Failure(FailureReason.CORRUPTED, (Exception)e));
         } catch (Exception e) {
            result = (CryptoResult)(new CryptoResult.Failure(FailureReason.UNKNOWN, e));
         }

         FailureReason retryReason = CryptoErrorMapper.failureReason(result);
         if (retryReason != null) {
            if (retryReason == FailureReason.KEY_INVALIDATED) {
               BiometricPinStorage.deleteKey(storage);
            } else {
               Logger3 retryLogger = Logger3.INSTANCE;
               Throwable retryCause = ((CryptoResult.Failure)result).cause;
               retryLogger.logError("BiometricPinStorage", retryCause, new BiometricPinStorageFailure(retryReason));
            }
         }
      }

      // Returns the retry's result when a retry ran, otherwise the first result.
      return result;
   }
}
