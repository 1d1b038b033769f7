/*
 * Builds, only when invoked, a log line from the task, appending the message of the throwable from
 * j(), or null when j() returns null.
 */
package com;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

import kotlin.jvm.functions.Function0;

public final class ReviewExceptionMessage
        implements Function0 {
    public final Task<ReviewInfo> task;

    public ReviewExceptionMessage(Task<ReviewInfo> task2) {
        task = task2;
    }

    @Override
    public final Object invoke() {
        Throwable e = task.j();
        return Strings.concat("reviewManager.requestReviewFlow exception message=", e != null ? e.getMessage() : null);
    }
}
