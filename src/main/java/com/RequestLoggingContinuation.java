/*
 * Suspend lambda that logs an outgoing gRPC request. create binds the interceptor, the chained
 * request and the argument as payload into a fresh instance, and invoke runs that instance.
 * invokeSuspend then writes the payload's text form with a "request " label, finishing in one step
 * and returning Unit without suspending.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@CoroutineDebugInfo(c = "com.pellaza.grpc.interceptor.GrpcLoggingInterceptor$intercept$wrappedRequest$1", f = "GrpcLoggingInterceptor.kt", l = {}, m = "invokeSuspend", v = 1)
public final class RequestLoggingContinuation extends SuspendLambdaBase implements Function2 {
    public Object payload;
    public final GrpcLoggingInterceptor interceptor;
    public final ChainedRequest logger;

    public RequestLoggingContinuation(GrpcLoggingInterceptor grpcLoggingInterceptor, ChainedRequest chainedRequest, CoroutineContinuation continuation) {
        super(2, continuation);
        this.interceptor = grpcLoggingInterceptor;
        this.logger = chainedRequest;
    }

    @Override
    public final CoroutineContinuation<Unit> create(Object obj, CoroutineContinuation<?> continuation) {
        RequestLoggingContinuation requestLoggingContinuation = new RequestLoggingContinuation(this.interceptor, this.logger, continuation);
        // payload is set on the new instance only, so each invocation logs its own argument.
        requestLoggingContinuation.payload = obj;
        return (CoroutineContinuation<Unit>) (CoroutineContinuation) requestLoggingContinuation;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be the continuation; the cast fails for any other type.
        return ((RequestLoggingContinuation) (Object) create(obj, (CoroutineContinuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = this.payload;
        CoroutineMarker coroutineState = CoroutineMarker.COROUTINE_SUSPENDED;
        // throwOnFailure is checked on the incoming result before anything is logged.
        ResultChecks.throwOnFailure(obj);
        // safeToString turns the payload into text through the interceptor, and logMetadata writes
        // it on the chained request after the "request " prefix.
        String text = GrpcLoggingInterceptor.safeToString(this.interceptor, obj2);
        GrpcLoggingInterceptor.logMetadata(this.logger, "request ", text);
        return Unit.a;
    }
}
