/*
 * Exposes a single static BufferedFlowConfig for Float values that all callers share.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class FloatSpec {
    @NotNull
    public static final BufferedFlowConfig<Float> floatSpec = new BufferedFlowConfig<>(15, BufferOverflow.DEFAULT, 2);
}
