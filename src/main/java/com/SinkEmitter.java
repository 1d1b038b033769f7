/*
 * Flow collector that sends each emitted value on a client call and then waits on the call scope
 * before returning. Because emit does not return before suspendUntilReady resumes, the upstream
 * flow cannot emit again until then.
 */
package com;

import kotlin.Unit;

public final class SinkEmitter<T> implements FlowCollector {
    public final ClientCall<Object, Object> sink;
    public final ChainedRequest.ClientCallScope source;

    public SinkEmitter(
            ClientCall<Object, Object> call,
            ChainedRequest.ClientCallScope clientCallScope
    ) {
        this.sink = call;
        this.source = clientCallScope;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        this.sink.sendMessage(value);
        Object suspendUntilReady = this.source.suspendUntilReady(continuation);
        // The suspension marker is returned as is so the caller suspends; otherwise the result is
        // Unit.
        return suspendUntilReady == CoroutineSingletons.COROUTINE_SUSPENDED ? suspendUntilReady : Unit.INSTANCE;
    }
}
