/*
 * Coroutine lambda that cancels the job in the first holder, clears that holder, and closes the
 * handle in the second holder with ErrorCode.CANCELLED. invoke ignores its first two arguments,
 * builds a new instance sharing the same two holders, and runs its body at once with Unit.
 */
package com;

import kotlin.Unit;

@CoroutineDebugMetadata(c = "com.dorledor.data.trading.repo.TradingStreamRepo$listenPendingOrdersV2UpdatesStream$2", f = "TradingStreamRepo.kt", l = {}, m = "invokeSuspend", v = 1)
public final class PendingOrdersStreamCleanup extends SuspendLambda implements ComposableLambda3 {
    public final ObjectHolder<CancellableJob> cleanupJob;
    public final ObjectHolder<StreamHandle> cancelJob;

    public PendingOrdersStreamCleanup(ObjectHolder<CancellableJob> cleanupRef, ObjectHolder<StreamHandle> cancelRef, Continuation<? super PendingOrdersStreamCleanup> continuation) {
        // Arity 3 matches the three-argument invoke below.
        super(3, continuation);
        this.cleanupJob = cleanupRef;
        this.cancelJob = cancelRef;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        PendingOrdersStreamCleanup pendingOrdersStreamCleanup = new PendingOrdersStreamCleanup(this.cleanupJob, this.cancelJob, (Continuation) obj3);
        return pendingOrdersStreamCleanup.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CancellableJob job = this.cleanupJob.value;
        if (job != null) {
            job.cancel(null);
        }
        // Clearing the holder after cancelling means a later run finds null and skips the cancel.
        this.cleanupJob.value = null;
        Logger2 logger2 = this.cancelJob.value;
        if (logger2 != null) {
            // Unlike the job holder, this holder keeps its value after close.
            logger2.close(ErrorCode.CANCELLED);
        }
        return Unit.INSTANCE;
    }
}
