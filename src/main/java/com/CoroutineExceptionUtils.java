/*
 * Routes an uncaught coroutine exception to the context's ExceptionHandlerElement. It falls back
 * to FallbackExceptionHandler when the context has no such element or the handler itself throws.
 */
package com;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class CoroutineExceptionUtils {
   public static final void handleUncaught(@NotNull CoroutineContext context, @NotNull Throwable exception) {
      // A DispatchFailure is unwrapped, so handlers see the underlying exception.
      if (exception instanceof DispatchFailure) {
         exception = ((DispatchFailure)exception).original;
      }

      try {
         ExceptionHandlerElement exceptionHandler = context.get(ExceptionHandlerElement.Key.INSTANCE);
         if (exceptionHandler != null) {
            exceptionHandler.handleException(context, exception);
            return;
         }
      } catch (Throwable cause) {
         // If the handler rethrew the same exception, it is passed on as is; otherwise the
         // handler's failure wraps it, and the exception is kept as a suppressed one.
         if (exception != cause) {
            RuntimeException wrapped = new RuntimeException("Exception while trying to handle coroutine exception", cause);
            ThrowableUtils.addSuppressed(wrapped, exception);
            exception = wrapped;
         }

         FallbackExceptionHandler.handle(context, exception);
         return;
      }

      FallbackExceptionHandler.handle(context, exception);
   }
}
