/*
 * Continuation object for the suspending PagerModel scroll. Its fields hold the scroll priority,
 * the block and the owner across suspension points. invokeSuspend stores the resumed result and
 * re-enters PagerModel.scrollSuspendImpl with this object.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "androidx.compose.foundation.pager.PagerState", f = "PagerState.kt", l = {691, 696}, m = "scroll$suspendImpl", v = 1)
public final class PagerScrollContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public ScrollPriority mutatePriority;
    public SuspendLambda block;
    public PagerModel stateOwner;
    public final PagerModel pagerState;

    public PagerScrollContinuation(PagerModel pagerState, ContinuationImpl continuation) {
        super(continuation);
        this.pagerState = pagerState;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The high bit of label is set before re-entering, so scrollSuspendImpl can tell this call
        // is a resume.
        this.label |= Integer.MIN_VALUE;
        // The null arguments are not used on this path, because the saved state is read from this
        // continuation.
        return PagerModel.scrollSuspendImpl(this.pagerState, null, null, this);
    }
}
