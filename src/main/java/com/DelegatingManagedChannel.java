/*
 * Abstract channel that forwards authority, call creation, idling, state queries, state listeners
 * and backoff resets to a wrapped io.grpc.internal.h0. Authority and newCall go through the
 * wrapped object's D member; the rest call the wrapped object directly. All of these overrides are
 * final, so subclasses cannot change how any of them forwards.
 */
package com;

public abstract class DelegatingManagedChannel extends ManagedChannel {
    public final io.grpc.internal.h0 delegate;

    public DelegatingManagedChannel(io.grpc.internal.h0 channel) {
        super(19);
        this.delegate = channel;
    }

    @Override
    public final String authority() {
        return this.delegate.D.K0();
    }

    @Override
    public final <ReqT, RespT> ClientCall<ReqT, RespT> newCall(
            MethodDescriptor<ReqT, RespT> method,
            CallOptions callOptions
    ) {
        return this.delegate.D.g1(method, callOptions);
    }

    @Override
    public final String toString() {
        ToStringHelpers.Helper helper = ToStringHelpers.of(this);
        helper.add(this.delegate, "delegate");
        return helper.toString();
    }

    @Override
    public final void enterIdle() {
        this.delegate.w1();
    }

    @Override
    public final ConnectivityState getState() {
        return this.delegate.x1();
    }

    @Override
    public final void notifyWhenStateChanged(ConnectivityState state, StateListener listener) {
        this.delegate.y1(state, listener);
    }

    @Override
    public final void resetConnectBackoff() {
        this.delegate.z1();
    }
}
