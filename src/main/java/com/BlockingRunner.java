/*
 * Runs the stored Headers2 block as a coroutine body on the default dispatcher, combined with the
 * given context. It returns the result field of the runner's output, starting a new run on every
 * invoke.
 */
package com;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

public final class BlockingRunner implements Function0 {
    public final CoroutineContext context;
    public final Headers2 block;

    public BlockingRunner(CoroutineContext context, Headers2 block) {
        this.context = context;
        this.block = block;
    }

    @Override
    public final Object invoke() {
        Headers2 block = this.block;
        BlockingCoroutines.Body body = new BlockingCoroutines.Body(block, null);
        Object result = CoroutineRunner.run(Dispatchers.Default, this.context, body, 2).result;
        return result;
    }
}
