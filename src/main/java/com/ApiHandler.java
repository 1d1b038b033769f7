/*
 * Adapts an ApiConnection to the ApiClientBase contract: getLooper returns the connection's
 * looper, and post sends a pending call to the connection's manager as a Handler message. post
 * returns the same call object at once, and the work runs later on that handler's thread.
 */
package com;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.concurrent.atomic.AtomicInteger;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

public final class ApiHandler extends ApiClientBase {

    @NotOnlyInitialized
    public final ApiConnection client;

    public ApiHandler(ApiConnection connection) {
        this.client = connection;
    }

    @Override
    public final Looper getLooper() {
        return this.client.looper;
    }

    public final com.google.android.gms.common.api.internal.a post(@NonNull PendingApiCall call) {
        ApiConnection connection = this.client;
        // A forceResult that is already true stays true; otherwise the value held by
        // BasePendingResult.j decides it.
        call.forceResult = call.forceResult || (Boolean) BasePendingResult.j.get();
        ApiManager manager = connection.manager;
        QueuedCall queuedCall = new QueuedCall(call);
        AtomicInteger requestIds = manager.nextRequestId;
        // The envelope records the counter's current value through get, so posting does not
        // advance nextRequestId.
        CallEnvelope envelope = new CallEnvelope(queuedCall, requestIds.get(), connection);
        Handler handler = manager.handler;
        handler.sendMessage(handler.obtainMessage(4, envelope));
        return call;
    }
}
