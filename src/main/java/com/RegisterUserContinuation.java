/*
 * Continuation frame for the suspending registerUser call. On resume it stores the incoming
 * result, flags its label, and calls registerUser again with null arguments and this frame. A
 * COROUTINE_SUSPENDED return is passed straight back to the caller; any other value is wrapped in
 * a Result.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.pellaza.registrationData.api._IRegistrationApiImpl", f = "_IRegistrationApiImpl.kt", l = 42, m = "registerUser-0E7RQCE", v = 1)
public final class RegisterUserContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RegistrationApi api;

    public RegisterUserContinuation(RegistrationApi registrationApi, ContinuationImpl continuation) {
        super(continuation);
        this.api = registrationApi;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // sign bit marks this frame as being resumed
        this.label |= Integer.MIN_VALUE;
        Object a2 = this.api.registerUser(null, null, this);
        if (a2 == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return a2;
        }
        return new Result(a2);
    }
}
