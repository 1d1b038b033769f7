/*
 * Provides a do-nothing Sentry hub. Every capture method returns the same io.sentry.protocol.v.b
 * value, and the setters, flush and close ignore their input. Getters return null or shared no-op
 * objects. One INSTANCE is shared, and forkScope and withScope hand back that same instance, so
 * any scope obtained from it stays inert. Status methods report disabled and closed, yet healthy.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NoOpSentryHub implements SentryScopes {
    /**
     * Shared singleton; apart from the scope holder, the class keeps no state.
     */
    public static final NoOpSentryHub INSTANCE = new NoOpSentryHub();
    @NotNull
    public final io.sentry.util.l<SentryOptionsHolder> scopes = new io.sentry.util.l<>(new OptionsFactory());

    @Override
    @Deprecated
    @NotNull
    public final LegacyHub clone() {
        // Cloning yields the legacy no-op hub, not this class, to match the LegacyHub return type.
        return NoOpLegacyHub.INSTANCE;
    }

    @Override
    public final void close() {
    }

    @Override
    @NotNull
    public final io.sentry.protocol.v captureReplay(@NotNull ReplayEvent replay, @Nullable CaptureHint hint) {
        // Every capture variant returns this same constant, so results from different calls can't
        // be told apart.
        return io.sentry.protocol.v.b;
    }

    @Override
    @NotNull
    public final ScopeApi getOptions() {
        return NoOpScope.INSTANCE;
    }

    @Override
    @Nullable
    public final AnalyticsEvent getTransaction() {
        // No transaction or session is kept, so getTransaction and getSession return null.
        return null;
    }

    /**
     * isEnabled is false while isHealthy and isClosed are true. Callers checking only health will
     * not notice that nothing is sent.
     */
    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void addBreadcrumb(@NotNull Breadcrumb breadcrumb) {
    }

    @Override
    public final void setUser(@Nullable io.sentry.protocol.g0 user) {
    }

    @Override
    @NotNull
    public final io.sentry.protocol.v captureFeedback(@NotNull FeedbackData feedback) {
        return io.sentry.protocol.v.b;
    }

    @Override
    @NotNull
    public final SentryScopes forkScope(@NotNull String name) {
        // Forking returns the singleton itself, so no child scope is created.
        return INSTANCE;
    }

    @Override
    @NotNull
    public final io.sentry.protocol.v captureException(@NotNull Throwable e, @Nullable CaptureHint hint, @NotNull ScopeCallback callback) {
        return io.sentry.protocol.v.b;
    }

    @Override
    @NotNull
    public final io.sentry.protocol.v captureError(@NotNull Exception e, @Nullable CaptureHint hint) {
        return io.sentry.protocol.v.b;
    }

    @Override
    @NotNull
    public final io.sentry.protocol.v captureEnvelope(@NotNull io.sentry.protocol.c0 transaction, @Nullable TraceState traceState, @Nullable CaptureHint hint,
            @Nullable ProfileData profileData) {
        return io.sentry.protocol.v.b;
    }

    @Override
    @NotNull
    public final io.sentry.protocol.v captureItem(@NotNull io.sentry.protocol.i item) {
        return io.sentry.protocol.v.b;
    }

    @Override
    @NotNull
    public final io.sentry.protocol.v captureProfile(@NotNull ProfileChunk profileChunk, @Nullable CaptureHint hint) {
        return io.sentry.protocol.v.b;
    }

    @Override
    @Nullable
    public final Trace2 getSession() {
        return null;
    }

    @Override
    @NotNull
    public final AnalyticsEvent startSpan(@NotNull TransactionContext context, @NotNull RequestParams requestParams) {
        // Spans always come from NoOpTransaction.INSTANCE, whatever the context or parameters.
        return NoOpTransaction.INSTANCE;
    }

    @Override
    public final boolean isHealthy() {
        return true;
    }

    @Override
    @NotNull
    public final io.sentry.logger.b getLogger() {
        return io.sentry.logger.g.a;
    }

    @Override
    @Nullable
    public final io.sentry.transport.m getTransport() {
        // No transport is kept, so callers must handle a null result.
        return null;
    }

    @Override
    public final void captureCheckIn(@NotNull Throwable e, @NotNull SpanHandle span, @NotNull String name) {
    }

    @Override
    public final void setLogger(@NotNull ScopeCallback callback) {
    }

    @Override
    public final void captureBreadcrumb(@NotNull Breadcrumb breadcrumb, @Nullable CaptureHint hint) {
    }

    @Override
    public final void flush() {
    }

    @Override
    @NotNull
    public final io.sentry.protocol.v captureTransaction(@NotNull TransactionPayload transaction, @Nullable CaptureHint hint) {
        return io.sentry.protocol.v.b;
    }

    @Override
    public final boolean isClosed() {
        return true;
    }

    @Override
    public final void setTag(@Nullable String key, @Nullable String value) {
    }

    @Override
    public final void setTimeout(long timeoutMillis) {
    }

    @Override
    public final void setTracingEnabled(boolean enabled) {
    }

    @Override
    public final void setTransaction(@Nullable String transaction) {
    }

    @Override
    @NotNull
    public final SentryScopes withScope(@NotNull String name) {
        return INSTANCE;
    }

    @Override
    @NotNull
    public final SentryOptionsHolder getScope() {
        // Scope lookups go through the holder field; nothing else is read or set.
        return scopes.a();
    }
}
