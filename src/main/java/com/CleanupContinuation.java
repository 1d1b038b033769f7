/*
 * Continuation for a suspending cleanup call on an HttpStatement. When resumed, it records the
 * incoming result, flags its label and calls statement.cleanup again with itself.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "io.ktor.client.statement.HttpStatement", f = "HttpStatement.kt", l = 225, m = "cleanup", v = 1)
public final class CleanupContinuation extends Continuation2 {
    public final HttpStatement statement;
    public Object result;
    public int label;
    public ResponseJob resultHolder;

    public CleanupContinuation(HttpStatement statement, Continuation2 completion) {
        super(completion);
        this.statement = statement;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Sets only the sign bit and keeps the lower label bits before re-entering cleanup;
        // whatever cleanup returns, including a suspension marker, is passed straight back.
        label |= 0x80000000;
        return statement.cleanup(null, this);
    }
}
