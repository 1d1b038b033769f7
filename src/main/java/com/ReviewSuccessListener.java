/*
 * Resumes the held continuation with true whenever the launched review task completes, whatever
 * its outcome, since the task is never read.
 */
package com;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ReviewSuccessListener<TResult>
        implements OnCompleteListener {
    public final CancellableContinuation2 continuation;

    public ReviewSuccessListener(CancellableContinuation2 cancellableContinuation) {
        continuation = cancellableContinuation;
    }

    @Override
    public final void onComplete(Task task) {

        CancellableContinuation2 actor = continuation;
        ResultCompanion companion2 = Result.ResultFailure;
        actor.resumeWith(Boolean.TRUE);
    }
}
