/*
 * Keeps a rolling in-memory debug log of timestamped lines and reports token restore failures and
 * null tokens to Sentry. log writes to a copy-on-write list capped at twenty entries. The
 * reporting helpers log, build a ProcessingException with tags and extra details, and hand it to
 * Sentry.capture with a ScopeConfigurer that receives this logger. In the static helpers, set bits
 * of mask replace optional arguments with null before use.
 */
package com;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DebugLogger {
   @NotNull
   public final CopyOnWriteArrayList<String> logLines = new CopyOnWriteArrayList<>();
   @NotNull
   public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());
   @NotNull
   public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
   @Nullable
   public Boolean isValid;
   @Nullable
   public Throwable lastError;
   public long lastErrorTime;
   public long lastSuccessTime;
   public long lastRestoreTime;
   public boolean isActive;
   @NotNull
   public final Object lock = new Object();

   /**
    * Logs the failure, wraps the message into a StorageFailure with error as its cause, tags it
    * RestoreFailed plus the source, and attaches source and details as extras. Bit 4 of mask drops
    * error and bit 16 drops details; for example, mask 20 sends neither a cause nor details.
    */
   public static void reportRestoreFailure(DebugLogger logger, String source, String message, Throwable error, String details, int mask) {
      if ((mask & 4) != 0) {
         error = null;
      }

      if ((mask & 16) != 0) {
         details = null;
      }

      logger.log("Token restore failed (" + source + "): " + message);
      ProcessingException failure = new ProcessingException.StorageFailure(TwoPartConcat.join("Token restore failed: ", message), error);
      List tags = Arrays.asList("RestoreFailed", source);
      RestoreFailureDetails extras = new RestoreFailureDetails(source, details);
      Sentry.capture(failure, new ScopeConfigurer(tags, logger, null, extras));
   }

   /**
    * Sends an already built error to Sentry with the given tags. Bit 4 of mask drops context, and
    * the extras here are always an empty NoDetails.
    */
   public static void reportError(DebugLogger logger, ProcessingException error, List tags, CaptureContext context, int mask) {
      if ((mask & 4) != 0) {
         context = null;
      }

      NoDetails extras = new NoDetails();
      // Dereferences logger so that a null logger throws NullPointerException before anything is
      // captured.
      logger.getClass();
      Sentry.capture(error, new ScopeConfigurer(tags, logger, context, extras));
   }

   /**
    * Logs the source, then reports an IoFailure with no cause, tagged NullToken plus the source.
    * Mask 8 leaves bit 4 clear, so the given context is passed on unchanged.
    */
   public final void reportNullToken(@NotNull String source, @Nullable CaptureContext context) {
      this.log(source);
      ProcessingException error = new ProcessingException.IoFailure(TwoPartConcat.join("Null token: ", source), null);
      List tags = Arrays.asList("NullToken", source);
      reportError(this, error, tags, context, 8);
   }

   /**
    * Formats a millisecond epoch time as yyyy-MM-dd HH:mm:ss; zero or negative values give never,
    * so formatDate(0) returns never.
    */
   public final String formatDate(long timestamp) {
      String formatted;
      if (timestamp > 0L) {
         Date date = new Date(timestamp);
         formatted = this.dateFormat.format(date);
      } else {
         formatted = "never";
      }

      return formatted;
   }

   public final void log(@NotNull String message) {
      Date now = new Date();
      // Each line has the shape time | message, for example 14:03:07.215 | Token refreshed.
      String line = ThreePartConcat.join(this.timeFormat.format(now), " | ", message);
      CopyOnWriteArrayList<String> lines = this.logLines;
      // Keep only the most recent 20 entries
      if (lines.size() >= 20) {
         // Removing before adding keeps the size at 20 once the list is full: the 21st call drops
         // the oldest line.
         lines.remove(0);
      }

      lines.add(line);
   }

   /**
    * Flow names, each holding its lowercase string form in value.
    */
   public enum FlowType {
      AUTH_FLOW("auth_flow"),
      OUTER_FLOW("outer_flow");

      @NotNull
      public final String value;

      FlowType(String value) {
         this.value = value;
      }
   }

   /**
    * Provider that builds a fresh DebugLogger on each invoke; it holds no state, so the single
    * INSTANCE can be shared.
    */
   @Keep
   public static final class DebugLoggerFactory implements Provider {
      @NotNull
      public static final DebugLoggerFactory INSTANCE = new DebugLoggerFactory();

      @Override
      public final Object invoke() {
         return new DebugLogger();
      }
   }

   /**
    * Token manager status, token state and app activity captured alongside an error; equality and
    * hashing use all three fields.
    */
   public static final class CaptureContext {
      @NotNull
      public final String tokenManagerStatus;
      @NotNull
      public final String tokenState;
      public final boolean isAppActive;

      public CaptureContext(@NotNull String tokenManagerStatus, @NotNull String tokenState, boolean isAppActive) {
         super();
         this.tokenManagerStatus = tokenManagerStatus;
         this.tokenState = tokenState;
         this.isAppActive = isAppActive;
      }

      @Override
      public final boolean equals(@Nullable Object other) {
         if (this != other) {
            if (other instanceof CaptureContext) {
               CaptureContext that = (CaptureContext) other;
               if (this.tokenManagerStatus.equals(that.tokenManagerStatus) && this.tokenState.equals(that.tokenState) && this.isAppActive == that.isAppActive) {
                  return true;
               }
            }

            return false;
         }

         return true;
      }

      @Override
      public final int hashCode() {
         // Starts from tokenManagerStatus times 31, mixes in tokenState through HashMix, then adds
         // the Boolean hash of isAppActive.
         int result = this.tokenManagerStatus.hashCode() * 31;
         int mixed = HashMix.mix(this.tokenState, result, 31);
         return Boolean.hashCode(this.isAppActive) + mixed;
      }

      @NotNull
      @Override
      public final String toString() {
         // Produces text of the form CaptureContext(tokenManagerStatus=..., tokenState=...,
         // isAppActive=...).
         return BuilderFinish.appendBoolean(")", BuilderStart.of("CaptureContext(tokenManagerStatus=", this.tokenManagerStatus, ", tokenState=", this.tokenState, ", isAppActive="), this.isAppActive);
      }
   }
}
