/*
 * Models a crypto outcome as either Failure, holding a FailureReason and an optional cause, or
 * Success, holding a value; neither toString prints the value or the cause's message.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CryptoResult<T> {
   final class Failure implements CryptoResult {
      @NotNull
      public final FailureReason reason;
      @Nullable
      public final Throwable cause;

      public Failure(@NotNull FailureReason reason, @Nullable Exception cause) {
         this.reason = reason;
         this.cause = cause;
      }

      @Override
      @NotNull
      public final String toString() {
         Throwable cause = this.cause;
         // Only the cause's simple class name appears, e.g. an AEADBadTagException cause prints
         // cause=AEADBadTagException and a null cause prints cause=null.
         String causeName = cause != null ? cause.getClass().getSimpleName() : null;
         return "CryptoResult.Failure(reason=" + reason + ", cause=" + causeName + ")";
      }
   }

   final class Success<T> implements CryptoResult<T> {
      public final T value;

      public Success(T value) {
         this.value = value;
      }

      @Override
      @NotNull
      public final String toString() {
         return "CryptoResult.Success(<redacted>)";
      }
   }
}
