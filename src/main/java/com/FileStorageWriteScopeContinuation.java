/*
 * Holds the suspended state of StorageConnection.writeScope, so that the call can be resumed after
 * it suspends. When it is resumed, it stores the incoming result, marks the label and calls
 * writeScope again, passing itself as the continuation and null as the first argument.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ContinuationDebugInfo(className = "androidx.datastore.core.FileStorageConnection", sourceFile = "FileStorage.kt", lineNumbers = {238, 112}, methodName = "writeScope", version = 1)
public final class FileStorageWriteScopeContinuation extends SuspendContinuation {
    public Object L$0;
    public Object connection;
    public StorageWriteScope scope;
    public Object result;
    public int label;
    public final StorageConnection<Object> this$0;

    public FileStorageWriteScopeContinuation(StorageConnection owner, SuspendContinuation completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit of label follows the Kotlin coroutine convention that tells
        // writeScope it is being resumed rather than entered fresh.
        this.label |= 1 << 31;
        return this.this$0.writeScope(null, this);
    }
}
