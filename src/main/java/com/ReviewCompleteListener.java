/*
 * Continues a review request once its first task completes: when task.o() is true it launches the
 * review flow in the host activity with the task's k() value as ReviewInfo; the continuation
 * resumes with false if no host activity is available or o() is false.
 */
package com;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

public final class ReviewCompleteListener<TResult>
        implements OnCompleteListener {
    public final CancellableContinuation2 continuation;

    public final ReviewFlow manager;

    public ReviewCompleteListener(ReviewFlow reviewFlow, CancellableContinuation2 cancellableContinuation) {
        manager = reviewFlow;
        continuation = cancellableContinuation;
    }


    @Override
    public final void onComplete(Task task) {

        if (task.o()) {
            ReviewFlow instance = manager;

            HostActivity ctx = instance.activityProvider.get();
            if (ctx == null) {
                CancellableContinuation2 actor2 = continuation;
                ResultCompanion companion3 = Result.ResultFailure;
                actor2.resumeWith(Boolean.FALSE);
                return;
            }
            // ReviewSuccessListener takes over the same continuation, so it resumes once the
            // launched flow completes.
            instance.client.launchReview(ctx, (ReviewInfo)task.k()).addOnCompleteListener(new ReviewSuccessListener(this.continuation));
        } else {

            Logger3.info("AppReviewManager", null, new ReviewExceptionMessage(task), 2);
            CancellableContinuation2 actor = continuation;
            ResultCompanion companion2 = Result.ResultFailure;
            actor.resumeWith(Boolean.FALSE);
        }
    }
}
