/*
 * Client contract for capturing events, transactions, replays, session updates, profiles, feedback
 * and raw envelopes. It also covers enabling the client, flushing with a timeout and exposing its
 * transport.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SentryHubClient {
   @NotNull
   io.sentry.protocol.v captureEvent(@NotNull EventRecord event, @Nullable EventScope scope, @Nullable CaptureHint hint);

   @NotNull
   io.sentry.protocol.v captureTransaction(@NotNull io.sentry.protocol.c0 transaction, @Nullable TraceHeader traceHeader, @Nullable EventScope scope, @Nullable CaptureHint hint, @Nullable ProfileData profileData);

   /**
    * Unlike the other capture methods, a replay capture may return null.
    */
   @Nullable
   io.sentry.protocol.v captureReplayEvent(@NotNull ReplayRecord replay, @Nullable CaptureHint hint);

   @NotNull
   io.sentry.protocol.v captureSessionUpdate(@NotNull SessionUpdate update);

   @NotNull
   io.sentry.protocol.v captureProfile(@NotNull ProfileRecord profile, @Nullable EventScope scope, @Nullable CaptureHint hint);

   /**
    * Here the scope is required, whereas the other scoped captures accept null.
    */
   @NotNull
   io.sentry.protocol.v captureFeedbackId(@NotNull io.sentry.protocol.i feedback, @NotNull EventScope scope);

   void captureEnvelope(@NotNull EventEnvelope envelope, @Nullable CaptureHint hint);

   boolean isEnabled();

   void setEnabled(boolean enabled);

   /**
    * Implementations that don't override this report the feature as on.
    */
   default boolean isFeatureEnabled() {
      return true;
   }

   void flush(long timeoutMillis);

   @Nullable
   io.sentry.transport.m getTransport();
}
