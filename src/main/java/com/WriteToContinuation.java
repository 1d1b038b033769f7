/*
 * Holds the file, the sink and the resume label of the suspending writeTo in coil3's Ktor network
 * utilities between resumptions. invokeSuspend records the resumed value, sets the top bit of
 * labelFlags, and calls WriteToUtils.writeTo again with this continuation as the last argument.
 */
package com;

import java.io.RandomAccessFile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "coil3.network.ktor3.internal.Utils_jvmCommonKt", f = "utils.jvmCommon.kt", l = {18, 23}, m = "writeTo")
public final class WriteToContinuation extends ContinuationImpl {
    public RandomAccessFile file;
    public ByteSink sink;
    public Object result;
    public int labelFlags;

    public WriteToContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.labelFlags |= Integer.MIN_VALUE;
        return WriteToUtils.writeTo(null, null, null, this);
    }
}
