/*
 * Holds a suspended readScope call on a FileStorageConnection. The fields keep the saved locals,
 * the resume label and the last result across suspension, and resuming calls readScope again with
 * this object.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "androidx.datastore.core.FileStorageConnection", f = "FileStorage.kt", l = 96, m = "readScope", v = 1)
public final class ReadScopeContinuation<R> extends ContinuationImpl {
    public boolean Z$0;
    public FileReadScope L$0;
    public int label;
    public Object result;
    public final FileStorageConnection<Object> this$0;

    public ReadScopeContinuation(FileStorageConnection connection, ContinuationImpl completion) {
        super(completion);
        this.this$0 = connection;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting the top bit of label is the usual coroutine marker that readScope is being
        // resumed with this continuation, not entered fresh.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.readScope(null, this);
    }
}
