/*
 * Resumes a suspended attachPartner call: invokeSuspend records the value it was resumed with,
 * marks label, and calls service.attachPartner again with this continuation.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.dorledor.userData.api._PartnerApiImpl", f = "_PartnerApiImpl.kt", l = {52}, m = "attachPartner-gIAlu-s", v = 1)
public final class AttachPartnerContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final PartnerApiImpl service;

    public AttachPartnerContinuation(PartnerApiImpl service, Continuation2 completion) {
        super(completion);
        this.service = service;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        Object value;
        this.result = obj;
        // The sign bit marks the call as a resumption of this continuation
        this.label |= Integer.MIN_VALUE;
        value = service.attachPartner(null, this);
        // A suspension marker is passed straight back so the caller suspends too; any other value
        // is wrapped in a Result.
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return new Result<>(value);
    }
}
