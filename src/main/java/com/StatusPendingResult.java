/*
 * Pending result that holds a Status and is built without a GoogleApiClient; a failed result is a
 * StatusHolder whose only method returns the status passed to createFailedResult.
 */
package com;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class StatusPendingResult<R extends StatusHolder> extends BasePendingResult<R> {
    public final Status status;

    public StatusPendingResult(Status status) {
        super((GoogleApiClient) null);
        this.status = status;
    }

    @Override
    public final R createFailedResult(Status status) {
        // The lambda returns the status argument, not the status field set in the constructor.
        return (R) (StatusHolder) () -> status;
    }
}
