/*
 * Saved frame for a suspended PinLoginCommandHandler.handleCommand call. When resumed, it stores
 * the delivered result, marks the label and re-enters handleCommand with this frame.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuspendDebugInfo(c = "com.dorledor.auth.pinLogin.mvu.commandHandler.PinLoginCommandHandler", f = "PinLoginCommandHandler.kt", l = {19}, m = "handleCommand", v = 1)
public final class PinLoginContinuation extends CoroutineFrame {
    public Object result;
    public int label;
    public final PinLoginCommandHandler handler;

    public PinLoginContinuation(PinLoginCommandHandler handler, CoroutineCallback<? super PinLoginContinuation> continuation) {
        super((CoroutineCallback) continuation);
        this.handler = handler;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit marks the frame as resumed, in the same way as in ActualizeContinuation.
        this.label = this.label | Integer.MIN_VALUE;
        return handler.handleCommand(this);
    }
}
