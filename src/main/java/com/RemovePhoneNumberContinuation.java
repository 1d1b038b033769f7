/*
 * Continuation for the suspending removePhoneNumber call on UserApiImpl. On resumption it stores
 * the result and re-enters removePhoneNumber with itself as the continuation. It passes the
 * suspend marker through and wraps any other result in a ResultBox.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuspendDebugInfo(c = "com.dorledor.userData.api._UserApiImpl", f = "_UserApiImpl.kt", l = 91, m = "removePhoneNumber-gIAlu-s", v = 1)
public final class RemovePhoneNumberContinuation extends SuspendContinuation {
    public Object result;
    public int label;
    public final UserApiImpl api;

    public RemovePhoneNumberContinuation(UserApiImpl userApiImpl, SuspendContinuation continuation) {
        super(continuation);
        this.api = userApiImpl;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // ORing with Integer.MIN_VALUE sets the top bit of label; for example, a label of 1
        // becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        Object removePhoneNumber;
        removePhoneNumber = this.api.removePhoneNumber(null, this);
        if (removePhoneNumber == SuspendSignal.COROUTINE_SUSPENDED) {
            return removePhoneNumber;
        }
        return new ResultBox(removePhoneNumber);
    }
}
