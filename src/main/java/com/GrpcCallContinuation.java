/*
 * Continuation for the suspending grpc call on RequestHelpers: on resumption it stores the result,
 * flags its label and calls grpc again with itself, wrapping any finished value.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.pellaza.grpc.RequestHelpers", f = "RequestHelpers.kt", l = 12, m = "grpc-gIAlu-s", v = 1)
public final class GrpcCallContinuation<T> extends Continuation2 {
    public final RequestHelpers service;
    public Object result;
    public int label;

    public GrpcCallContinuation(RequestHelpers service, Continuation2 completion) {
        super(completion);
        this.service = service;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        label |= 0x80000000;
        Object response = service.grpc(null, this);
        // The suspension marker is returned unwrapped so the caller suspends instead of receiving
        // it as a value.
        if (response == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return response;
        }
        // Any other response is a finished value and is wrapped in a Result.
        return new Result<>(response);
    }
}
