/*
 * Failure callback tied to one attempt number. Any failure asks the task to retry with the next
 * number, so attempt 2 retries as 3.
 */
package com;

public final class RetryCallback implements FailureCallback {
    public final RetryableTask target;
    public final int attempt;

    public RetryCallback(RetryableTask target, int attempt) {
        this.target = target;
        this.attempt = attempt;
    }

    @Override
    public final void onFailure(Exception throwable) {
        int next = this.attempt + 1;
        target.retry(next);
    }
}
