/*
 * A suspend lambda that classifies a Throwable. invoke builds a fresh copy holding the Throwable
 * and runs it at once, returning Boolean true only when the Throwable is an RpcException.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.ddl.protofit.JavaGrpcClient$rpcImpl$2", f = "JavaGrpcClient.kt", l = {}, m = "invokeSuspend", v = 1)
public final class RpcFailureCheck extends SuspendLambda implements Function2 {

    public Object value;

    public RpcFailureCheck(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each call gets its own instance with arity 2, so the captured Throwable belongs to that
        // one call only.
        RpcFailureCheck rpcFailureCheck = new RpcFailureCheck(2, continuation);
        rpcFailureCheck.value = obj;
        return (Continuation<Unit>) (Continuation) rpcFailureCheck;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RpcFailureCheck) (Object) create((Throwable) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Throwable th = (Throwable) this.value;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result in the resume value is rethrown here; invoke always resumes with Unit,
        // so that path continues.
        ResultUtils.throwOnFailure(obj);
        // A null value gives false, because instanceof is false for null.
        return Boolean.valueOf(th instanceof RpcException);
    }
}
