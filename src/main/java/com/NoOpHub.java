/*
 * Scope that does nothing. Every setter and capture method has an empty body, and getters return
 * null, newly made empty collections, or fixed static values. clone returns the single shared
 * instance. The only field, scopes, wraps a ScopeOptionsFactory, and getScopes is the only getter
 * that reads it.
 */
package com;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NoOpHub implements Scope {

  /**
   * Shared instance; clone hands back this same object, so copies made through clone are never
   * distinct.
   */
  @NotNull public static final NoOpHub instance = new NoOpHub();

  @NotNull
  public final io.sentry.util.l<ScopeOptions> scopes =
      new io.sentry.util.l<>(new ScopeOptionsFactory());

  /**
   * The throwable, span and string are dropped; nothing is recorded.
   */
  @Override
  public final void captureError(@NotNull Throwable th, @NotNull TraceSpan span, @NotNull String str) {}

  @Override
  @NotNull
  public final SentryHubClient getClient() {
    return NoOpClient.INSTANCE;
  }

  @NotNull
  @Override
  public final ScopeOptions getScopes() {
    // Returns a() of the wrapper built when the field was initialized, the only per-instance state
    // read by any method here.
    return this.scopes.a();
  }

  @Override
  public final void captureItem(@NotNull QueuedEvent event, @Nullable ItemHint hint) {}

  @NotNull
  @Override
  public final Scope clone() {
    // Returns the shared instance instead of a copy, so calls made on the clone are no-ops too.
    return instance;
  }

  @Nullable
  @Override
  public final Span getSpan(ScopeCallbacks.SpanCallback callback) {
    // The callback is never invoked, and the result is always null.
    return null;
  }

  @Nullable
  @Override
  public final Span getRootSpan() {
    return null;
  }

  @Override
  public final void setSdkVersion(@NotNull io.sentry.protocol.v vVar) {}

  @NotNull
  @Override
  public final Queue<QueuedEvent> getEventQueue() {
    // A new empty ArrayDeque on each call, so items a caller adds are lost; the next call returns
    // another empty queue.
    return new ArrayDeque<>();
  }

  @Override
  public final void clear() {}

  @Nullable
  @Override
  public final io.sentry.protocol.p getRequest() {
    return null;
  }

  @Nullable
  @Override
  public final Session getSession() {
    return null;
  }

  @Override
  public final void setAttribute(@Nullable Object o) {}

  @NotNull
  @Override
  public final Map<String, String> getTags() {
    // A new empty HashMap each time; entries put into it are not seen by later calls, and setTag
    // does nothing.
    return new HashMap<>();
  }

  @Override
  public final void setTag(@Nullable String str, @Nullable String str2) {}

  @Nullable
  @Override
  public final Span getActiveSpan() {
    return null;
  }

  /**
   * The callback is never invoked.
   */
  @Override
  public final void setTransactionContext(ScopeCallbacks.TransactionCallback callback) {}

  @NotNull
  @Override
  public final List<io.sentry.internal.eventprocessor.a> getEventProcessors() {
    // A new empty list on each call, so there are never any event processors to run.
    return new ArrayList<>();
  }

  @NotNull
  @Override
  public final io.sentry.protocol.c getContexts() {
    // A new contexts object per call; changes to it are not kept.
    return new io.sentry.protocol.c();
  }

  @Override
  public final void setContext(@Nullable String str, @Nullable String str2) {}

  @Override
  public final void setProfiler(@NotNull Profiler profiler) {}

  @Nullable
  @Override
  public final String getEnvironment() {
    return null;
  }

  @Nullable
  @Override
  public final String getTransactionName() {
    return null;
  }

  @Override
  public final void setTransactionName(@Nullable String str) {}

  @Nullable
  @Override
  public final Transaction getTransaction() {
    return null;
  }

  @Override
  public final void setTransaction(@Nullable Transaction transaction) {}

  @Override
  public final void clearBreadcrumbs() {}

  @NotNull
  @Override
  public final List<String> getFingerprint() {
    // A new empty list each call, so the empty setFingerprint below is never reflected here.
    return new ArrayList<>();
  }

  @Override
  public final void setFingerprint(@NotNull List<String> list) {}

  @NotNull
  @Override
  public final ScopeContext cloneScope() {
    // Returns a fresh ScopeContext, not a shared one, so callers may change it freely.
    return new ScopeContext();
  }

  @Override
  public final void setScopeContext(@NotNull ScopeContext context) {}

  @NotNull
  @Override
  public final ScopeContext updateScopeContext(ScopeCallbacks.ContextCallback callback) {
    // Ignores the callback and returns a new ScopeContext, so the callback never runs.
    return new ScopeContext();
  }

  @Nullable
  @Override
  public final io.sentry.protocol.g0 getUser() {
    return null;
  }

  @Override
  public final void setUser(@Nullable io.sentry.protocol.g0 user) {}

  @NotNull
  @Override
  public final List<EventProcessorEntry> getEventProcessorList() {
    return new ArrayList<>();
  }

  @NotNull
  @Override
  public final List<Attachment> getAttachments() {
    return new ArrayList<>();
  }

  @NotNull
  @Override
  public final io.sentry.protocol.v getEventId() {
    // Returns the static field b of v rather than null, so the NotNull contract holds.
    return io.sentry.protocol.v.b;
  }

  @Override
  public final void setEventId(@Nullable io.sentry.protocol.v vVar) {}

  @Nullable
  @Override
  public final SeverityLevel getLevel() {
    return null;
  }

  @Override
  public final void setEnvironment(@Nullable String str) {}

  @NotNull
  @Override
  public final Map<String, Object> getExtras() {
    return new HashMap<>();
  }

  @NotNull
  @Override
  public final io.sentry.featureflags.b getFeatureFlags() {
    // Returns the static field a of c, the same object on every call.
    return io.sentry.featureflags.c.a;
  }

  @Nullable
  @Override
  public final io.sentry.protocol.h getReplayController() {
    return null;
  }

  @Nullable
  @Override
  public final ScopeCallbacks.ScopeListener getListener() {
    return null;
  }
}
