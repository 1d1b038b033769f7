/*
 * One two-argument lambda class does two unrelated jobs, and the constructor picks which one by
 * setting i. Mode 0 logs the outcome of a gRPC request. Mode 1 draws a notice item. The untyped
 * payload holds the request in mode 0 and the item in mode 1.
 */
package com;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ErrorLoggerOrContent implements Function2 {
    public final Object payload;
    public final int i;

    public ErrorLoggerOrContent(final GrpcLoggingInterceptor grpcLoggingInterceptor, final ChainedRequest chainedRequest) {
        this.i = 0;
        this.payload = chainedRequest;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (i) {
            case 0: {
                ChainedRequest request = (ChainedRequest) payload;
                GrpcStatus status = (GrpcStatus) o;
                GrpcStatus.Code code = status.code;
                Throwable cause = status.cause;
                // An INTERNAL status is logged as an error only when it has a cause; an INTERNAL
                // status whose cause is null logs nothing here.
                if (code == GrpcStatus.Code.INTERNAL && cause != null) {
                    Log.logError(null, cause, new InternalErrorMessage(), 1);
                }
                // This check does not depend on the one above, so an INTERNAL status caused by a
                // StatusException reaches both log calls. The tag comes from the request name.
                if (cause instanceof StatusException) {
                    Log.INSTANCE.log(GrpcLoggingInterceptor.tagFor(request.name), cause, new LogMessageProvider(2));
                }
                return Unit.INSTANCE;
            }
            // Any mode other than 0 reads the payload as a notice item and o as the Composer. o2
            // is not used, and the flags are fixed.
            default: {
                Notice.Item item = (Notice.Item) payload;
                Composer composer = (Composer) o;
                NoticeViews.item(item, composer, ChangedFlags.update(1));
                return Unit.INSTANCE;
            }
        }
    }

    public ErrorLoggerOrContent(final Notice.Item item, final int changed) {
        this.i = 1;
        this.payload = item;
    }
}
