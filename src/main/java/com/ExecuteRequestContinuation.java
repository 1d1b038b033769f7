/*
 * Holds the suspended state of an executeRequest call, its scope, response handler, step label and
 * last result, and re-enters executeRequest with itself when resumed.
 */
package com;

import java.io.EOFException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "coil3.network.ktor3.internal.KtorNetworkClient", f = "utils.kt", l = {34, 34}, m = "executeRequest-impl")
public final class ExecuteRequestContinuation<T> extends ContinuationImpl {
    public RequestScope scope;
    public ResponseHandler handler;
    public int label;
    public Object result;

    public ExecuteRequestContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) throws EOFException {
        this.result = result;
        // ORing in Integer.MIN_VALUE sets only the sign bit, keeping whatever lower bits label
        // already holds.
        this.label |= Integer.MIN_VALUE;
        return KtorExecutor.executeRequest(null, null, null, this);
    }
}
