/*
 * Decides whether a transaction is traced and profiled. An explicit decision on the transaction
 * wins, then a parent decision. Otherwise the configured trace rate, reduced under backpressure,
 * is compared against the input's random value.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class SamplingDecider {

    @NotNull
    public final TracingOptions options;

    public SamplingDecider(@NotNull TracingOptions tracingOptions) {
        this.options = tracingOptions;
    }

    @NotNull
    public final SamplingDecision sample(@NotNull SamplingInput input) {
        Double randomValue = input.randomValue;
        TransactionInfo transaction = input.transaction;
        SamplingDecision explicitDecision = transaction.explicitDecision;
        if (explicitDecision != null) {
            return io.sentry.util.w.a(
                explicitDecision
            );
        }
        TracingOptions options = this.options;
        options.getProfilesSampler();
        Double profilesSampleRate = options.getProfilesSampleRate();
        boolean z = true;
        // Profiling is sampled when a profile rate is set and the random value does not exceed it;
        // this result is used only when a trace rate exists.
        Boolean profileSampled = profilesSampleRate != null && !(profilesSampleRate < randomValue);
        options.getTracesSampler();
        SamplingDecision parentDecision = transaction.parentDecision;
        if (parentDecision != null) {
            return io.sentry.util.w.a(
                parentDecision
            );
        }
        Double tracesSampleRate = options.getTracesSampleRate();
        // the trace rate is halved for every downsampling step
        double pow = Math.pow(2.0d, options.getBackpressureMonitor().downsampleFactor());
        Double dValueOf;
        if (tracesSampleRate == null) {
            dValueOf = null;
        } else {
            dValueOf = tracesSampleRate / pow;
        }
        if (dValueOf != null) {
            // A random value equal to the rate is still sampled; for example, rate 0.5 with
            // downsample factor 2 gives 0.125, so 0.2 is not sampled and 0.1 is.
            if (dValueOf.doubleValue() < randomValue.doubleValue()) {
                z = false;
            }
            return new SamplingDecision(Boolean.valueOf(z), dValueOf, randomValue, profileSampled, profilesSampleRate);
        }
        Boolean bool = Boolean.FALSE;
        // With no trace rate, nothing is traced or profiled.
        return new SamplingDecision(bool, (Double) null, randomValue, bool, (Double) null);
    }
}
